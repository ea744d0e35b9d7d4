/*
 * Copies byte streams into files and finds the app's file storage root. While external storage is
 * mounted, the root is the public external directory named by the STORAGE_DIRECTORY config value;
 * otherwise it is the app's internal files directory. getFileUri builds a path under that root
 * from a category folder and an encoded name, and resolves it only when the file already exists.
 */
package eu.ralravik.RalraVik_cz.utils;

import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import eu.ralravik.RalraVik_cz.App;
import eu.ralravik.RalraVik_cz.config.Config;
import eu.ralravik.RalraVik_cz.config.Keys;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class FileUtils {

	/**
	 * Reads from the descriptor behind pfd; the stream built here is closed by the stream overload
	 * once the copy succeeds.
	 */
	public static boolean copyFile(File file, ParcelFileDescriptor pfd) {
		FileDescriptor fd = pfd.getFileDescriptor();
		InputStream input = new FileInputStream(fd);
		return copyFile(file, input);
	}

	/**
	 * Creates the file if absent and overwrites its content in 1 KB chunks. It closes both
	 * streams, and returns false after printing the stack trace on any I/O failure.
	 */
	public static boolean copyFile(File file, InputStream input) {
		try {
			file.createNewFile();
			OutputStream output = new FileOutputStream(file);
			byte[] buf = new byte[1024];
			int len;
			while ((len = input.read(buf)) != -1) {
				output.write(buf, 0, len);
			}
			output.flush();
			output.close();
			input.close();
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public static String getFileName(String styleUid) {
		try {
			// URL-encoding keeps characters such as '/' or spaces from forming extra path
			// segments, e.g. "a/b c" becomes "a%2Fb+c"; Java always supports UTF-8.
			styleUid = URLEncoder.encode(styleUid, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return styleUid;
	}

	public static Uri getFileUri(String category, String styleUid) {
		File root = FileUtils.getFilesRootDirectory();
		File file = new File(root, "/" + category + "/" + FileUtils.getFileName(styleUid));
		// Returns null rather than a Uri when nothing is stored under that name yet.
		Uri result = file.exists() ? Uri.fromFile(file) : null;
		return result;
	}

	static public File getFilesRootDirectory() {
		File _return;
		if (hasExternalStorage()) {
			_return = Environment.getExternalStoragePublicDirectory("/" + Config.get(Keys.STORAGE_DIRECTORY));
		} else {
			_return = App.getContext().getFilesDir();
		}

		return _return;
	}

	static public File getInternalFilesRootDirectory() {
		return App.getContext().getFilesDir();
	}

	static public boolean hasExternalStorage() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Creates the directory tree, then grants read and traverse rights to every user on the
	 * directory and on its immediate parent only.
	 */
	static public void makeDirRXForAll(File directory) {
		directory.mkdirs();
		directory.setReadable(true, false);
		directory.setExecutable(true, false);
		directory = directory.getParentFile();
		directory.setReadable(true, false);
		directory.setExecutable(true, false);
	}
}
