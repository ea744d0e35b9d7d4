/*
 * Adapts java.io.File to the library's File interface by delegating each operation to a wrapped
 * instance. Equality and hashing also delegate, so two wrappers over equal paths compare equal.
 * listFiles wraps both the entries shown to the filter and the entries returned.
 */
package eu.ralravik.RalraVik_cz.utils.filesystem;

import eu.ralravik.javalib.utils.filesystem.File;
import eu.ralravik.javalib.utils.filesystem.FileFilter;

public class FileImpl implements File {

    private final java.io.File file;

    public FileImpl(java.io.File file) {
        this.file = file;
    }

    public FileImpl(java.io.File dir, String name) {
        file = new java.io.File(dir, name);
    }

    public FileImpl(String pathname) {
        file = new java.io.File(pathname);
    }

    @Override
    public boolean delete() {
        return file.delete();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class comparison means an instance of a subclass never equals a FileImpl.
        if (o == null || getClass() != o.getClass()) return false;
        FileImpl file1 = (FileImpl) o;
        return file.equals(file1.file);
    }

    @Override
    public boolean exists() {
        return file.exists();
    }

    @Override
    public String getAbsolutePath() {
        return file.getAbsolutePath();
    }

    @Override
    public int hashCode() {
        return file.hashCode();
    }

    @Override
    public long length() {
        return file.length();
    }

    @Override
    public File[] listFiles(final FileFilter fileFilter) {
        // Each candidate is wrapped in a new FileImpl so the library filter only ever sees the
        // interface type.
        java.io.File[] listFiles = file.listFiles(new java.io.FileFilter() {
            @Override
            public boolean accept(java.io.File pathname) {
                return fileFilter.accept(new FileImpl(pathname));
            }
        });

        File[] ret;
        // java.io.File.listFiles returns null when the path is not a directory or cannot be read.
        // That case becomes an empty array so callers can iterate without a null check.
        if (listFiles == null) {
            ret = new File[]{};
        } else {
            ret = new File[listFiles.length];
            for (int i = 0; i < listFiles.length; i++) {
                ret[i] = new FileImpl(listFiles[i]);
            }
        }
        return ret;
    }
}
