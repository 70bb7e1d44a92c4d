// Stand-in for AndEngine (GLES2-AnchorCenter): a sound effect; loop count -1 repeats forever.
package org.andengine.audio.sound;

import org.andengine.audio.BaseAudioEntity;

public class Sound extends BaseAudioEntity {
	private int mLoopCount;

	public void setLoopCount(final int pLoopCount) {
		this.mLoopCount = pLoopCount;
	}
}
