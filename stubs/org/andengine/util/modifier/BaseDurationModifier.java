// Stand-in for AndEngine (GLES2-AnchorCenter): a modifier that runs for a fixed duration.
package org.andengine.util.modifier;

public abstract class BaseDurationModifier<T> extends BaseModifier<T> {
	protected float mDuration;
	private float mSecondsElapsed;

	public BaseDurationModifier(final float pDuration) {
		this(pDuration, null);
	}

	public BaseDurationModifier(final float pDuration, final IModifierListener<T> pModifierListener) {
		super(pModifierListener);
		this.mDuration = pDuration;
	}

	public float getSecondsElapsed() {
		return this.mSecondsElapsed;
	}

	@Override
	public void reset() {
		super.reset();
		this.mSecondsElapsed = 0;
	}

	@Override
	public final float onUpdate(final float pSecondsElapsed, final T pItem) {
		if(!this.onUpdateBegin(pItem)) {
			return 0;
		}
		final float used;
		if(this.mSecondsElapsed + pSecondsElapsed >= this.mDuration) {
			// last step: land exactly on the duration
			used = Math.max(0, this.mDuration - this.mSecondsElapsed);
			this.mSecondsElapsed = this.mDuration;
		} else {
			used = pSecondsElapsed;
			this.mSecondsElapsed += pSecondsElapsed;
		}
		this.onManagedUpdate(used, pItem);
		if(!this.mFinished && this.mStarted && this.mSecondsElapsed >= this.mDuration) {
			this.mFinished = true;
			this.onModifierFinished(pItem);
		}
		return used;
	}

	@Override
	protected void onModifierStarted(final T pItem) {
		this.onManagedInitialize(pItem);
		super.onModifierStarted(pItem);
	}

	protected abstract void onManagedInitialize(T pItem);

	protected abstract void onManagedUpdate(float pSecondsElapsed, T pItem);

	/** Linear interpolation that is exact at both ends. */
	protected static float lerp(final float pFrom, final float pTo, final float pPercentage) {
		return pFrom * (1 - pPercentage) + pTo * pPercentage;
	}
}
