// Stand-in for com.hbisoft.pickit.PickiTCallbacks (the PickiT library), written for this project:
// PickiT is not served here. What the stand-in PickiT reports while it turns a picked Uri into a
// file path.
package com.hbisoft.pickit;

public interface PickiTCallbacks {
    /** The Uri could not be read in place and is being copied into the app's cache. */
    void PickiTonUriReturned();

    /** The copy has started. */
    void PickiTonStartListener();

    /** Copy progress, 0 to 100. */
    void PickiTonProgressUpdate(int progress);

    /**
     * The result: the file's path (null when it failed), whether it came from a cloud drive,
     * whether it came from a provider the path could not be read from (so it was copied),
     * whether it succeeded, and the reason when it did not.
     */
    void PickiTonCompleteListener(String path, boolean wasDriveFile, boolean wasUnknownProvider,
                                  boolean wasSuccessful, String reason);
}
