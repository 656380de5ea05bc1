/*
 * The external-storage methods resolve paths through getAbsolutePathOnExternalStorage; reading
 * accepts mounted or read-only storage, writing needs it fully mounted, a copy creates missing
 * parent folders before streaming the asset, and deleteDirectory removes children first, reporting
 * only the top delete's result.
 */
package org.anddev.andengine.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for AndEngine's FileUtils (see README, stubs/): files of this app on external storage,
 * under Android/data/PACKAGE/files/, copied from the assets. It throws IllegalStateException with
 * the engine's messages when the storage can't be read or written.
 */
public final class FileUtils {
	public static String getAbsolutePathOnExternalStorage(final Context pContext, final String pFilePath) {
		return Environment.getExternalStorageDirectory() + "/Android/data/" + pContext.getPackageName() + "/files/" + pFilePath;
	}

	public static boolean isFileExistingOnExternalStorage(final Context pContext, final String pFilePath) {
		if(!isExternalStorageReadable()) {
			throw new IllegalStateException("External Storage is not readable.");
		}
		return new File(getAbsolutePathOnExternalStorage(pContext, pFilePath)).isFile();
	}

	public static boolean ensureDirectoriesExistOnExternalStorage(final Context pContext, final String pDirectory) {
		if(!isExternalStorageWriteable()) {
			throw new IllegalStateException("External Storage is not writeable.");
		}
		final File directory = new File(getAbsolutePathOnExternalStorage(pContext, pDirectory));
		return directory.isDirectory() || directory.mkdirs();
	}

	public static void copyToExternalStorage(final Context pContext, final String pSourceAssetPath, final String pFilePath) throws FileNotFoundException, IOException {
		if(!isExternalStorageWriteable()) {
			throw new IllegalStateException("External Storage is not writeable.");
		}
		final File file = new File(getAbsolutePathOnExternalStorage(pContext, pFilePath));
		final File directory = file.getParentFile();
		if(!directory.isDirectory() && !directory.mkdirs()) {
			throw new IllegalStateException("External Storage is not writeable while creating a new file.");
		}
		final InputStream in = pContext.getAssets().open(pSourceAssetPath);
		try {
			final OutputStream out = new FileOutputStream(file);
			try {
				in.transferTo(out);
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}

	public static boolean deleteDirectory(final File pFileOrDirectory) {
		if(pFileOrDirectory.isDirectory()) {
			for(final File child : pFileOrDirectory.listFiles()) {
				deleteDirectory(child);
			}
		}
		return pFileOrDirectory.delete();
	}

	private static boolean isExternalStorageReadable() {
		final String state = Environment.getExternalStorageState();
		return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
	}

	private static boolean isExternalStorageWriteable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
