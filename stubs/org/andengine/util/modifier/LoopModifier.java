// Stand-in for AndEngine (GLES2-AnchorCenter): restarts its modifier each time it finishes, forever
// (LOOP_CONTINUOUS) or the given number of times.
package org.andengine.util.modifier;

public abstract class LoopModifier<T> extends BaseModifier<T> {
	public static final int LOOP_CONTINUOUS = -1;

	protected final IModifier<T> mModifier;
	protected final int mLoopCount;
	private int mLoop;

	public LoopModifier(final IModifier<T> pModifier, final int pLoopCount) {
		this.mModifier = pModifier;
		this.mLoopCount = pLoopCount;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final T pItem) {
		if(!this.onUpdateBegin(pItem)) {
			return 0;
		}
		float used = 0;
		while(!this.mFinished) {
			final float stepUsed = this.mModifier.onUpdate(pSecondsElapsed - used, pItem);
			used += stepUsed;
			if(!this.mModifier.isFinished()) {
				break;
			}
			this.mLoop++;
			if(this.mLoopCount != LOOP_CONTINUOUS && this.mLoop >= this.mLoopCount) {
				this.mFinished = true;
				this.onModifierFinished(pItem);
				break;
			}
			this.mModifier.reset();
			if(stepUsed <= 0 || used >= pSecondsElapsed) {
				break; // a zero-length child restarts once per frame at most
			}
		}
		return used;
	}

	@Override
	public void reset() {
		super.reset();
		this.mLoop = 0;
		this.mModifier.reset();
	}
}
