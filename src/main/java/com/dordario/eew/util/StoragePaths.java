/*
 * Resolves every app folder and file from one root, which is read again from
 * AppPreferencesNonBackup on each call, so a changed storage location applies to every later path.
 * Folders are made only by createDirectories, and temp is emptied only by clearTemp; the other
 * methods build paths without creating anything. Download addresses join each configured server
 * base with a relative path, one address per server in list order. Zip extraction writes entries
 * under a destination folder, either on the io scheduler with main-thread callbacks or
 * synchronously for a folder import.
 */
package com.dordario.eew.util;

import android.content.Context;
import android.os.Environment;

import com.dordario.eew.R;
import com.dordario.eew.util.preferences.AppPreferencesNonBackup;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import unnamed.ZipEntryOutput;

/**
 * Where the app keeps its files, and the download addresses of its content.
 * <ul>
 * <li>Storage folder: AppPreferencesNonBackup.appStorageLocation (first set to getStoragePath, the
 * app's external files folder; the user may move it), else the app folder {@link #appName}.</li>
 * <li>Media: one folder a book, {@code <storage>/<book>/}, holds the book's sounds
 * ({@code <book>_<unit>_<n>.ogg}, the reading {@code <book>_<unit>.ogg}) and pictures, each picture
 * stored under the hash of its name ({@code String.valueOf("<book>_<unit>_<n>.jpg".hashCode())}).
 * Sound and picture packs hold {@code <book>/<file>} entries and are extracted into the storage
 * folder; a unit pack holds the unit's files without a folder and is extracted into the book's
 * folder.</li>
 * <li>Temporary files (downloaded packs) in {@code <storage>/temp/}, emptied at start.</li>
 * <li>Downloaded book databases and the downloaded backup: in the app's cache folder.</li>
 * <li>Backups: AppPreferencesNonBackup.appBackupLocation (default: the app folder).</li>
 * <li>Download addresses: each base of the download server list ({@code AppPreferencesNonBackup
 * .getServerUrls(2)}) + {@code sounds/book<b>.zip}, {@code pictures/book<b>.zip},
 * {@code units/<b>/<u>.zip}, {@code get?d=<payload>}; a picture:
 * {@code <first base>pictures/<b>/<name>.jpg}.</li>
 * </ul>
 * Folder paths returned as String end with the separator: ZipEntryToFile appends entry names to
 * them.
 */
public final class StoragePaths {
    public static final StoragePaths INSTANCE = new StoragePaths();

    /** The app's own folder on the shared storage. */
    public static final File appName = new File(Environment.getExternalStorageDirectory(), "EEW");

    private static final String TEMP_FOLDER = "temp";
    private static final String SOUND_EXTENSION = ".ogg";

    private StoragePaths() {
    }

    // ----- folders

    /** The default storage folder. */
    public static String getStoragePath(Context context) {
        // getExternalFilesDir returns null when shared storage is not available; the app's
        // internal files folder is used instead.
        File folder = context.getExternalFilesDir(null);
        if (folder == null) {
            folder = context.getFilesDir();
        }
        return folder.getPath();
    }

    private static File getStorageFolder() {
        String location = AppPreferencesNonBackup.INSTANCE.getAppStorageLocation2();
        // A null or whitespace-only setting counts as unset.
        return location == null || location.trim().isEmpty() ? appName : new File(location);
    }

    private static File getTempFolder() {
        return new File(getStorageFolder(), TEMP_FOLDER);
    }

    private static String withSeparator(File folder) {
        // Always appends the separator, so callers can concatenate file names directly.
        return folder.getPath() + File.separator;
    }

    public static void createDirectories() {
        // mkdirs returns false both when the folder exists and when creation fails; the result is
        // ignored.
        getStorageFolder().mkdirs();
        getTempFolder().mkdirs();
    }

    public static void clearTemp() {
        // Removes the temp folder itself along with its contents, so temp does not exist again
        // until createDirectories runs.
        deleteRecursive(getTempFolder());
    }

    public static boolean isStorageAvailable() {
        File folder = getStorageFolder();
        // mkdirs is tried only when the path is not already a directory.
        return folder.isDirectory() || folder.mkdirs();
    }

    /** The folder the sound and picture packs are extracted to. */
    public static String getSoundRoot() {
        return withSeparator(getStorageFolder());
    }

    public static String getBookFolderPath(int book) {
        // Book 3 gives <storage>/3/, with the trailing separator.
        return withSeparator(new File(getStorageFolder(), String.valueOf(book)));
    }

    // ----- files

    /** Where the sound or picture pack of a download item is downloaded. */
    public static String getDownloadPath(int uniqueId) {
        // Distinct ids give distinct files: id 42 gives <storage>/temp/download_42.zip.
        return new File(getTempFolder(), "download_" + uniqueId + ".zip").getPath();
    }

    /** Where a book's database is downloaded, and imported from (books download, database update). */
    public static String getBookFilePath(Context context, int book) {
        // The system can clear the cache folder when space runs low, so a file here may be gone
        // later.
        return new File(context.getCacheDir(), "book" + book + ".db").getPath();
    }

    /** Where the online backup is downloaded to be restored. */
    public static String getBackupFilePath(Context context) {
        return new File(context.getCacheDir(), "backup.db").getPath();
    }

    public static File getUnitZipFile(int book, int unit) {
        // Book 3, unit 12 gives <storage>/temp/unit_3_12.zip; clearTemp deletes it with the rest
        // of temp.
        return new File(getTempFolder(), "unit_" + book + "_" + unit + ".zip");
    }

    /** A unit counts as downloaded when its reading's sound is there. */
    public static boolean isUnitDownloaded(int book, int unit) {
        // Only the reading's sound is checked, for example <storage>/3/3_12.ogg; other files of
        // the unit may still be missing.
        return new File(getBookFolderPath(book), book + "_" + unit + SOUND_EXTENSION).exists();
    }

    /** The local file of a picture, by its name ({@code <book>_<unit>[_<n>].jpg}). */
    public static String getFilePath(String fileName) {
        String folder = getSoundRoot();
        // The book number is the text before the first underscore: "3_12_5.jpg" gives 3 and the
        // folder <storage>/3/.
        int end = fileName.indexOf('_');
        // With no underscore, an underscore at index 0, or a non-numeric prefix, the picture falls
        // back to the storage root itself.
        if (end > 0) {
            try {
                folder = getBookFolderPath(Integer.parseInt(fileName.substring(0, end)));
            } catch (NumberFormatException ignored) {
            }
        }
        // The file is named by the decimal hashCode of the whole name, with no extension.
        return new File(folder, String.valueOf(fileName.hashCode())).getPath();
    }

    // ----- deleting

    /** Deletes the sounds of a book (DownloadTaskController, on the user's delete). */
    public static void setSoundIndex(int book) {
        deleteBookFiles(book, true);
    }

    /** Deletes the pictures of a book (DownloadTaskController, on the user's delete). */
    public static void setPictureIndex(int book) {
        deleteBookFiles(book, false);
    }

    private static void deleteBookFiles(int book, boolean sounds) {
        File[] files = new File(getBookFolderPath(book)).listFiles();
        // listFiles returns null when the book folder is missing, so there is nothing to delete.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Compares the .ogg test with the flag. true deletes sounds; false deletes every other
            // file, which covers the pictures because they are stored under hash names without an
            // extension. Sub-folders are never touched.
            if (file.isFile() && file.getName().endsWith(SOUND_EXTENSION) == sounds) {
                file.delete();
            }
        }
    }

    /** Deletes a file or a folder with all it holds; true when nothing is left. */
    public static boolean deleteRecursive(File file) {
        // listFiles returns null for a plain file or an unreadable folder, which ends the
        // recursion there.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        // Also true when the file never existed, since !exists() holds. A folder whose child could
        // not be deleted stays, and the result is false.
        return file.delete() || !file.exists();
    }

    // ----- extracting

    /**
     * Extracts a zip into a folder on the io scheduler; the callbacks run on the main thread.
     */
    public static void extractZipAsync(String zipPath, String destDir, Function0<Unit> onComplete, Function1<? super Throwable, Unit> onError) {
        // An exception thrown by the task reaches onError rather than propagating, as fromCallable
        // routes it there; the returned Disposable is not kept.
        Completable.fromCallable(new ZipExtractTask<>(zipPath, destDir))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onComplete::invoke, onError::invoke);
    }

    /** Writes each file entry of the zip to destDir + its name. */
    public static void extractEntries(StoragePaths paths, ZipFile zipFile, String destDir) throws IOException {
        // Pairs each entry with its output file under destDir, which has to end with the
        // separator.
        ZipEntryToFile toOutput = new ZipEntryToFile(destDir);
        Enumeration<? extends ZipEntry> entries = zipFile.entries();
        // One buffer is reused for every entry.
        byte[] buffer = new byte[8192];
        while (entries.hasMoreElements()) {
            ZipEntryOutput item = toOutput.invoke(entries.nextElement());
            // Entries the filter rejects are skipped before anything is created for them.
            if (!NonDirectoryFilter.INSTANCE.accept(item)) {
                continue;
            }
            // Runs on the item before its output stream is opened.
            ParentDirCreator.INSTANCE.invoke(item);
            // FileOutputStream replaces an existing file of the same name.
            try (InputStream in = zipFile.getInputStream(item.getEntry());
                 OutputStream out = new FileOutputStream(item.getOutput())) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
        }
    }

    /**
     * Imports a folder the user chose as the new storage folder: extracts the packs (.zip) found in
     * it into it. Returns the message to show; R.string.importSucceededMessage on success.
     */
    public static int extractArchive(String folderPath) {
        File folder = new File(folderPath);
        File[] files = folder.listFiles();
        // listFiles returns null when the path is not a folder or can't be read; both cases give
        // directoryNotExist.
        if (!folder.isDirectory() || files == null) {
            return R.string.directoryNotExist;
        }
        try {
            for (File file : files) {
                // Only .zip files lying directly in the folder, in any letter case, are extracted;
                // sub-folders are not searched.
                if (file.isFile() && file.getName().toLowerCase().endsWith(".zip")) {
                    try (ZipFile zipFile = new ZipFile(file)) {
                        // Each pack is extracted into the same folder it lies in.
                        extractEntries(INSTANCE, zipFile, withSeparator(folder));
                    }
                }
            }
        } catch (IOException | SecurityException e) {
            // The first failing pack ends the import, and packs extracted before it keep their
            // files.
            return R.string.importFailedMessage;
        }
        return R.string.importSucceededMessage;
    }

    // ----- backups

    public static String getBackupPath() {
        // Returned as stored; unlike the folder paths above, no separator is appended.
        return AppPreferencesNonBackup.INSTANCE.getAppBackupLocation2();
    }

    /** Folder of the automatic backups without that permission. */
    public static String getInternalDirectory(Context context) {
        return new File(context.getFilesDir(), "backups").getPath();
    }

    /** Folder of the automatic backups when the chosen one is not writable. */
    public static String getFallbackDirectory(Context context) {
        File folder = context.getExternalFilesDir("backups");
        // Falls back to internal storage when external storage is not available.
        return folder != null ? folder.getPath() : getInternalDirectory(context);
    }

    // ----- addresses

    private static List<String> getDownloadServers() {
        return AppPreferencesNonBackup.INSTANCE.getServerUrls(2);
    }

    private static List<String> withEachServer(String path) {
        // An empty server list gives an empty address list.
        List<String> urls = new ArrayList<>();
        for (String base : getDownloadServers()) {
            // Plain concatenation, so each base has to end with '/': <base> plus sounds/book3.zip.
            urls.add(base + path);
        }
        return urls;
    }

    public static List<String> getSoundUrls(int book) {
        return withEachServer("sounds/book" + book + ".zip");
    }

    public static List<String> getPictureUrls(int book) {
        return withEachServer("pictures/book" + book + ".zip");
    }

    public static List<String> getUnitUrls(int book, int unit) {
        return withEachServer("units/" + book + "/" + unit + ".zip");
    }

    /** The addresses of a payload download (a book's database, or the backup to restore). */
    public static List<String> getDownloadUrls(String payload) {
        // The payload is appended as it is, with no URL encoding.
        return withEachServer("get?d=" + payload);
    }

    private static String getPictureUrl(int book, String fileName) {
        List<String> servers = getDownloadServers();
        // With no server configured, the address is just the relative path, for example
        // pictures/3/3_12.jpg.
        String base = servers.isEmpty() ? "" : servers.get(0);
        return base + "pictures/" + book + "/" + fileName;
    }

    /** The picture of a unit's reading. */
    public static String buildPath(int book, int unit) {
        // Book 3, unit 12 gives <first base>pictures/3/3_12.jpg.
        return getPictureUrl(book, book + "_" + unit + ".jpg");
    }

    /** The picture of a word: n is its place (1..20) in the unit. */
    public static String buildLabel(int book, int unit, int n) {
        // (3, 12, 5) gives <first base>pictures/3/3_12_5.jpg; the local copy is found through
        // getFilePath("3_12_5.jpg").
        return getPictureUrl(book, book + "_" + unit + "_" + n + ".jpg");
    }

}
