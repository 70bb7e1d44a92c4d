// Stand-in for AndEngine (GLES2-AnchorCenter): a duration modifier that eases two values from/to.
package org.andengine.util.modifier;

import org.andengine.util.modifier.ease.EaseLinear;
import org.andengine.util.modifier.ease.IEaseFunction;

public abstract class BaseDoubleValueSpanModifier<T> extends BaseDurationModifier<T> {
	protected final float mFromValueA, mToValueA, mFromValueB, mToValueB;
	protected final IEaseFunction mEaseFunction;

	public BaseDoubleValueSpanModifier(final float pDuration, final float pFromValueA, final float pToValueA, final float pFromValueB, final float pToValueB, final IModifierListener<T> pModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pModifierListener);
		this.mFromValueA = pFromValueA;
		this.mToValueA = pToValueA;
		this.mFromValueB = pFromValueB;
		this.mToValueB = pToValueB;
		this.mEaseFunction = (pEaseFunction != null) ? pEaseFunction : EaseLinear.getInstance();
	}

	@Override
	protected void onManagedInitialize(final T pItem) {
		this.onSetValues(pItem, this.mFromValueA, this.mFromValueB);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed, final T pItem) {
		final float p = this.mEaseFunction.getPercentage(this.getSecondsElapsed(), this.mDuration);
		this.onSetValues(pItem, lerp(this.mFromValueA, this.mToValueA, p), lerp(this.mFromValueB, this.mToValueB, p));
	}

	/**
	 * AndEngine has onSetInitialValues plus an onSetValues that also gets the eased percentage;
	 * this one method serves both, without the percentage.
	 */
	protected abstract void onSetValues(T pItem, float pValueA, float pValueB);
}
