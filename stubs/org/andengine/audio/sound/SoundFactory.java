// Stand-in for AndEngine (GLES2-AnchorCenter): makes sounds (the asset is not opened).
package org.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

public class SoundFactory {
	public static void setAssetBasePath(final String pAssetBasePath) {
	}

	public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext, final String pAssetPath) throws IOException {
		final Sound sound = new Sound();
		pSoundManager.add(sound);
		return sound;
	}
}
