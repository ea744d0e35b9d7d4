/*
 * Abstracts making file handles and checking or copying bundled asset files by relative path.
 */
package eu.ralravik.javalib.utils.filesystem;

public interface FileSystem {


    public File makeFile(File parent, String fileName);

    public File makeFile(String path);

    public boolean copyFileFromAssets(String relativePath, File destinationFile);

    public boolean assetExists(String relativePath);
}
