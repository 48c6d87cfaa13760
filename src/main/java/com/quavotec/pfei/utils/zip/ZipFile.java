/*
 * Holds where an archive is saved and where it came from, and unpacks it in place. The constructor
 * makes sure the target folder exists, and unzipAndClean() extracts every entry into that folder
 * and then calls clear() to delete the archive. A failed unpack keeps the archive and any entries
 * already written.
 */
package com.quavotec.pfei.utils.zip;

import com.quavotec.pfei.utils.Constants;
import com.quavotec.pfei.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * A downloaded zip archive: the file it is saved to, the link it comes from, and its unpacking
 * into the folder that holds it.
 */
public class ZipFile {

    private final String link;
    private final File file;

    /**
     * The folder is created if it is missing. If that fails the file is null.
     *
     * @param name the archive file name
     * @param link the download link
     * @param path the folder the archive is saved and unpacked in
     */
    public ZipFile(String name, String link, String path) {
        this.link = link;
        File folder = new File(path);
        // A path that exists but is not a folder also fails mkdirs(), which leaves the file null.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            Logger.e("Zip: can't create folder %s", path);
            this.file = null;
        } else {
            this.file = new File(folder, name);
        }
    }

    public File getFile() {
        return file;
    }

    public String getLink() {
        return link;
    }

    /**
     * Unpacks every entry into the archive's folder, keeping the entry paths, then deletes the
     * archive.
     *
     * @return false if the archive could not be read or an entry could not be written
     */
    public boolean unzipAndClean() {
        File folder = file.getParentFile();
        byte[] buffer = new byte[Constants.BUFFER];
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(file))) {
            // Canonical paths resolve ".." and links, so the check below compares real locations.
            String root = folder.getCanonicalPath();
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File target = new File(folder, entry.getName());
                String path = target.getCanonicalPath();
                // Example: an entry named ../other.txt resolves next to the folder, not inside it,
                // so the whole unpack stops and returns false.
                if (!path.equals(root) && !path.startsWith(root + File.separator)) {
                    throw new IOException("entry outside folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Parent folders are made here as well, since a file entry may come before its
                // folder entry or without one.
                target.getParentFile().mkdirs();
                try (OutputStream output = new FileOutputStream(target)) {
                    int count;
                    // read() returns -1 at the end of the current entry, so the shared buffer
                    // copies one entry at a time.
                    while ((count = zip.read(buffer)) != -1) {
                        output.write(buffer, 0, count);
                    }
                }
            }
        } catch (IOException e) {
            Logger.e("Zip: can't unzip %s: %s", file.getPath(), e.getMessage());
            return false;
        }
        // The archive is deleted only after every entry has been written.
        clear();
        return true;
    }

    /**
     * Deletes the archive file, if there is one.
     */
    public void clear() {
        // A failed delete is only logged; the caller is not told.
        if (file != null && file.exists() && !file.delete()) {
            Logger.w("Zip: can't delete %s", file.getPath());
        }
    }
}
