package unnamed;

import java.io.File;

/**
 * Resource that wraps a File and adds nothing to ResourceBase.
 */
public class FileResource extends ResourceBase<File> {
    public FileResource(File file) {
        super(file);
    }
}
