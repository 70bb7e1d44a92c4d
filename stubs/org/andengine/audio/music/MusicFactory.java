// Stand-in for AndEngine (GLES2-AnchorCenter): makes musics from assets under a base path (the asset is not opened).
package org.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

public class MusicFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		if(pAssetBasePath.endsWith("/") || pAssetBasePath.length() == 0) {
			MusicFactory.sAssetBasePath = pAssetBasePath;
		} else {
			throw new IllegalArgumentException("pAssetBasePath must end with '/' or be of length zero.");
		}
	}

	public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext, final String pAssetPath) throws IOException {
		// Never opens the asset or throws, unlike AndEngine.
		final Music music = new Music(MusicFactory.sAssetBasePath + pAssetPath);
		pMusicManager.add(music);
		return music;
	}
}
