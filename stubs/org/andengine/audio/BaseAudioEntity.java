// Stand-in for AndEngine (GLES2-AnchorCenter): a sound or music. No audio is opened or played: the entity keeps
// its playing, looping and volume state.
package org.andengine.audio;

public abstract class BaseAudioEntity {
	protected boolean mPlaying;
	protected boolean mLooping;
	protected float mVolume = 1;

	public boolean isPlaying() {
		return this.mPlaying;
	}

	/**
	 * Only marks state; AndEngine starts real playback.
	 */
	public void play() {
		this.mPlaying = true;
	}

	public void pause() {
		this.mPlaying = false;
	}

	public void resume() {
		this.mPlaying = true;
	}

	public void stop() {
		this.mPlaying = false;
	}

	public void setLooping(final boolean pLooping) {
		this.mLooping = pLooping;
	}

	public void setVolume(final float pVolume) {
		this.mVolume = pVolume;
	}
}
