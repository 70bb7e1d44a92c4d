// Stand-in for AndEngine (GLES2-AnchorCenter): a duration modifier that eases three values from/to (linear).
package org.andengine.util.modifier;

import org.andengine.util.modifier.ease.EaseLinear;

/**
 * Sets the three from-values on initialize, then on each update moves each toward its to-value by
 * the fraction of the duration elapsed, always linearly; AndEngine also accepts an ease function.
 */
public abstract class BaseTripleValueSpanModifier<T> extends BaseDurationModifier<T> {
	protected final float mFromValueA, mToValueA, mFromValueB, mToValueB, mFromValueC, mToValueC;

	public BaseTripleValueSpanModifier(final float pDuration, final float pFromValueA, final float pToValueA, final float pFromValueB, final float pToValueB, final float pFromValueC, final float pToValueC, final IModifierListener<T> pModifierListener) {
		super(pDuration, pModifierListener);
		this.mFromValueA = pFromValueA;
		this.mToValueA = pToValueA;
		this.mFromValueB = pFromValueB;
		this.mToValueB = pToValueB;
		this.mFromValueC = pFromValueC;
		this.mToValueC = pToValueC;
	}

	@Override
	protected void onManagedInitialize(final T pItem) {
		this.onSetValues(pItem, this.mFromValueA, this.mFromValueB, this.mFromValueC);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed, final T pItem) {
		final float p = EaseLinear.getInstance().getPercentage(this.getSecondsElapsed(), this.mDuration);
		this.onSetValues(pItem, lerp(this.mFromValueA, this.mToValueA, p), lerp(this.mFromValueB, this.mToValueB, p), lerp(this.mFromValueC, this.mToValueC, p));
	}

	protected abstract void onSetValues(T pItem, float pValueA, float pValueB, float pValueC);
}
