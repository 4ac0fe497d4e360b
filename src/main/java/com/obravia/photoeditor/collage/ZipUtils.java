/*
 * Extracts every entry of a zip file under one target folder, keeping the entry paths. It creates
 * folders as needed and streams each file's bytes through one shared 8 KB buffer.
 */
package com.obravia.photoeditor.collage;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a zip archive into a folder, keeping the archive's folder structure.
 */
public class ZipUtils {
    public static void unzip(String zipPath, String targetDir) throws IOException {
        // The canonical form resolves '..' segments and links, so the prefix test on each entry
        // compares real paths.
        File root = new File(targetDir).getCanonicalFile();
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(root, entry.getName()).getCanonicalFile();
                // An entry that resolves outside root stops the whole extraction with an
                // IOException, and files already written stay on disk. An entry naming root itself
                // also fails, because the separator is required.
                if (!out.getPath().startsWith(root.getPath() + File.separator)) {
                    throw new IOException("Entry outside the target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Creates parent folders for files whose folder entry comes later in the archive
                // or is absent.
                out.getParentFile().mkdirs();
                try (OutputStream os = new BufferedOutputStream(new FileOutputStream(out))) {
                    int n;
                    while ((n = zip.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                }
            }
        }
    }
}
