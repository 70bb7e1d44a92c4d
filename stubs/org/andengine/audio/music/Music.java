// Stand-in for AndEngine (GLES2-AnchorCenter): a music track.
package org.andengine.audio.music;

import org.andengine.audio.BaseAudioEntity;

public class Music extends BaseAudioEntity {
	private final String mAssetPath;

	Music(final String pAssetPath) {
		this.mAssetPath = pAssetPath;
	}

	public String getAssetPath() {
		return this.mAssetPath;
	}

	/**
	 * Does nothing here; AndEngine seeks its MediaPlayer.
	 */
	public void seekTo(final int pMilliseconds) {
	}
}
