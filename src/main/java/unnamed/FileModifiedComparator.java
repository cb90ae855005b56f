/*
 * Orders files by last-modified time. It provides a shared ascending instance and a descending one
 * that wraps it and swaps the arguments.
 */
package unnamed;

import java.io.File;
import java.io.Serializable;
import java.util.Comparator;

public class FileModifiedComparator extends FileComparator implements Serializable {
    public static final Comparator<File> ASCENDING = new FileModifiedComparator();
    public static final Comparator<File> DESCENDING = new ReversedComparator(FileModifiedComparator.ASCENDING);

    @Override
    public int compare(File f1, File f2) {
        // The difference is reduced to its sign, so callers only ever see -1, 0 or 1.
        long result = f1.lastModified() - f2.lastModified();
        if (result < 0) {
            return -1;
        }
        if (result > 0) {
            return 1;
        }
        return 0;
    }

    static class ReversedComparator extends FileComparator implements Serializable {
        private final Comparator<File> delegate;

        public ReversedComparator(Comparator<File> delegate) {
            if (delegate != null) {
                this.delegate = delegate;
                return;
            }
            // A null delegate is rejected at construction, so compare never has to check it.
            throw new IllegalArgumentException("Delegate comparator is missing");
        }

        @Override
        public int compare(File file1, File file2) {
            return this.delegate.compare(file2, file1);
        }
    }
}
