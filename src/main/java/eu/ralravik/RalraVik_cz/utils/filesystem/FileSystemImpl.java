/*
 * Implements the library's FileSystem for Android. Raw resources are addressed by android.resource
 * URIs built from the app's package name and are read through the ContentResolver. Files are
 * created as FileImpl wrappers. copyFileFromAssets copies a raw resource to a given path and makes
 * the copy readable by all users.
 */
package eu.ralravik.RalraVik_cz.utils.filesystem;

import android.content.Context;
import android.net.Uri;

import eu.ralravik.RalraVik_cz.Kocka;
import eu.ralravik.RalraVik_cz.utils.FileUtils;
import eu.ralravik.javalib.utils.filesystem.File;
import eu.ralravik.javalib.utils.filesystem.FileSystem;

import java.io.IOException;
import java.io.InputStream;

public class FileSystemImpl implements FileSystem {

    private final Context context;

    public FileSystemImpl(Context context) {
        this.context = context;
    }

    @Override
    public boolean assetExists(String name) {
        // Builds the same URI as getAssetsFileUri. Opening and closing a stream is the existence
        // test, and a missing resource raises FileNotFoundException, an IOException, so the method
        // returns false.
        Uri fileUri = Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + name);
        try {
            InputStream in = context.getContentResolver().openInputStream(fileUri);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public boolean copyFileFromAssets(String name, File file) {
        Uri fileUri = getAssetsFileUri(name);

        // The target is rebuilt from the absolute path because the interface type gives no direct
        // java.io.File.
        java.io.File targetFile = new java.io.File(file.getAbsolutePath());
        try {
            FileUtils.copyFile(targetFile, context.getContentResolver().openAssetFileDescriptor(fileUri, "r").createInputStream());
            // Passing false as ownerOnly grants read access to every user, not just the owning
            // app.
            targetFile.setReadable(true, false);
        } catch (IOException e) {
            // Any IOException from opening or copying is logged and reported as false.
            Kocka.log("Cannot load notification sound!");
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public Uri getAssetsFileUri(String name) {
        return Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + name);
    }

    @Override
    public File makeFile(File dir, String fileName) {
        // The directory's absolute path becomes a java.io.File, and the file name is resolved
        // against it.
        return new FileImpl(new java.io.File(dir.getAbsolutePath()), fileName);
    }

    @Override
    public File makeFile(String path) {
        return new FileImpl(path);
    }
}
