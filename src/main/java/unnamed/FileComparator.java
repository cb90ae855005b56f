/*
 * Abstract base for comparators that order File objects; it adds no members.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

abstract class FileComparator implements Comparator<File> {
}
