// Stand-in for AndEngine (GLES2-AnchorCenter): a sound effect; loop count -1 repeats forever.
package org.andengine.audio.sound;

import org.andengine.audio.BaseAudioEntity;

public class Sound extends BaseAudioEntity {
	private final String mAssetPath;
	private int mLoopCount;

	Sound(final String pAssetPath) {
		this.mAssetPath = pAssetPath;
	}

	public String getAssetPath() {
		return this.mAssetPath;
	}

	public int getLoopCount() {
		return this.mLoopCount;
	}

	public void setLoopCount(final int pLoopCount) {
		this.mLoopCount = pLoopCount;
	}
}
