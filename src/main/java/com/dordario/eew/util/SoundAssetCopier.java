package com.dordario.eew.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The sounds that come with the app, and where a sound file is. Bundled sounds are the assets
 * under {@code sounds/<book>/}; copySounds puts those not there yet into the book's folder
 * (StoragePaths.getSoundDir).
 */
public final class SoundAssetCopier {
    public static final SoundAssetCopier INSTANCE = new SoundAssetCopier();

    private static final String ASSET_FOLDER = "sounds";

    private SoundAssetCopier() {
    }

    public static void copySounds(Context context) {
        AssetManager assets = context.getAssets();
        try {
            String[] books = assets.list(ASSET_FOLDER);
            if (books == null) {
                return;
            }
            for (String book : books) {
                String[] files = assets.list(ASSET_FOLDER + "/" + book);
                if (files == null) {
                    continue;
                }
                // getSoundRoot ends with the separator, and File(String, String) joins the book
                // name onto it, for example <storage>/3.
                File folder = new File(StoragePaths.getSoundRoot(), book);
                for (String name : files) {
                    File target = new File(folder, name);
                    // Existing files, whether copied earlier or downloaded, are never overwritten.
                    if (!target.exists()) {
                        // The folder is created only when a file is actually copied. mkdirs
                        // returns false without harm when the folder already exists.
                        folder.mkdirs();
                        copy(assets, ASSET_FOLDER + "/" + book + "/" + name, target);
                    }
                }
            }
        } catch (IOException e) {
            // Any I/O error stops the copy and is rethrown unchecked; files copied before the
            // error stay in place.
            throw new RuntimeException(e);
        }
    }

    private static void copy(AssetManager assets, String assetPath, File target) throws IOException {
        byte[] buffer = new byte[8192];
        try (InputStream in = assets.open(assetPath); OutputStream out = new FileOutputStream(target)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    /** The file of a sound: section is its book (the sound's section number). */
    public static String getSoundFilePath(int section, String fileName) {
        // Plain concatenation works because getBookFolderPath ends with the separator: section 3
        // and "3_12_1.ogg" give <storage>/3/3_12_1.ogg.
        return StoragePaths.getBookFolderPath(section) + fileName;
    }
}
