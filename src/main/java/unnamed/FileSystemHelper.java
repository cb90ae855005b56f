/*
 * Thin instance methods for checking a file's existence and length and for building a File from a
 * path.
 */
package unnamed;

import java.io.File;

/**
 * Wraps basic {@link File} operations.
 */
class FileSystemHelper {

    public boolean fileExists(File file) {
        return file.exists();
    }

    public File newFile(String path) {
        return new File(path);
    }
    
    public long fileLength(File file) {
        return file.length();
    }
}
