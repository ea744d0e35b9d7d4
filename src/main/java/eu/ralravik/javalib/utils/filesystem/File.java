package eu.ralravik.javalib.utils.filesystem;

/**
 * A file, without the platform's file class. Implementations compare by path.
 */
public interface File {
    boolean delete();

    boolean exists();

    /**
     * The path that implementations compare by.
     */
    String getAbsolutePath();

    long length();

    File[] listFiles(FileFilter filter);
}
