/*
 * Maps each ZipEntry to a ZipEntryOutput that pairs it with its target File under the destination
 * directory. Before pairing, the entry's resolved canonical path is checked against that
 * directory. An entry that would land outside it raises SecurityException instead of being paired.
 */
package com.dordario.eew.util;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipEntry;

import unnamed.ZipEntryOutput;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ZipEntryToFile extends Lambda<ZipEntryOutput> implements Function1<ZipEntry, ZipEntryOutput> {
    final String val$destDir;

    @Override
    public final ZipEntryOutput invoke(ZipEntry entry) {
        // The two strings are joined with no separator in between, so destDir must end with one.
        // For example, "/data/out/" plus "a/b.txt" gives "/data/out/a/b.txt". Without the trailing
        // slash the result is "/data/outa/b.txt", which fails the containment check.
        String resolvedPathForZipEntry = Intrinsics.stringPlus(val$destDir, entry.getName());
        File file = new File(resolvedPathForZipEntry);
        if (!isInsideDirectory(new File(val$destDir), file)) {
            // This is reached, for example, by a name like "../x.txt" whose canonical path climbs
            // above destDir.
            throw new SecurityException("Zip entry is outside of the target directory: " + entry.getName());
        }
        Intrinsics.checkNotNullExpressionValue(entry, "it");
        return new ZipEntryOutput(entry, file);
    }

    private static boolean isInsideDirectory(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            // Adding the separator stops a sibling such as "/data/outer/f" from matching the
            // directory "/data/out".
            String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
            return filePath.equals(dirPath) || filePath.startsWith(prefix);
        } catch (IOException e) {
            // A path that cannot be canonicalised counts as outside, so the caller throws
            // SecurityException.
            return false;
        }
    }

    ZipEntryToFile(String str) {
        super(1);
        val$destDir = str;
    }
}
