// Stand-in for AndEngine (GLES2-AnchorCenter): a music track.
package org.andengine.audio.music;

import org.andengine.audio.BaseAudioEntity;

public class Music extends BaseAudioEntity {
	private final String mAssetPath;
	private int mPosition;

	Music(final String pAssetPath) {
		this.mAssetPath = pAssetPath;
	}

	public String getAssetPath() {
		return this.mAssetPath;
	}

	/** The playback position in milliseconds, as last sought (time does not pass here). */
	public int getPosition() {
		return this.mPosition;
	}

	public void seekTo(final int pMilliseconds) {
		this.mPosition = pMilliseconds;
	}
}
