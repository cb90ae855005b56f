/*
 * Lets a type report through isEmpty whether it holds no content.
 */
package unnamed;

public interface Emptyable {
    boolean isEmpty();
}
