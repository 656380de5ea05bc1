package org.anddev.andengine.audio.sound;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for AndEngine's SoundFactory (see README, stubs/): loads a sound from an asset into a
 * manager. The SoundPool loads it from a copy of the asset in the
 * app's cache directory (an asset may be stored compressed in the package, where a SoundPool
 * can't read it). A missing asset throws IOException.
 */
public class SoundFactory {
	public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext, final String pAssetPath) throws IOException {
		final File copy = copyToCache(pContext, pAssetPath);
		final int soundID = pSoundManager.getSoundPool().load(copy.getAbsolutePath(), 1);
		final Sound sound = new Sound(pSoundManager, soundID);
		pSoundManager.add(sound);
		return sound;
	}

	private static synchronized File copyToCache(final Context pContext, final String pAssetPath) throws IOException {
		final InputStream in = pContext.getAssets().open(pAssetPath);
		try {
			final File directory = new File(pContext.getCacheDir(), "sounds");
			if(!directory.isDirectory() && !directory.mkdirs()) {
				throw new IOException("Could not create " + directory);
			}
			final File file = new File(directory, pAssetPath.replace('/', '_'));
			final OutputStream out = new FileOutputStream(file);
			try {
				in.transferTo(out);
			} finally {
				out.close();
			}
			return file;
		} finally {
			in.close();
		}
	}
}
