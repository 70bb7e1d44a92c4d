// Stand-in for AndEngine (GLES2-AnchorCenter): runs its modifiers one after another; leftover seconds
// of a finished step go on to the next.
package org.andengine.util.modifier;

public abstract class SequenceModifier<T> extends BaseModifier<T> {
	protected final IModifier<T>[] mSubSequenceModifiers;
	private int mCurrentSubSequenceModifierIndex;

	@SafeVarargs
	public SequenceModifier(final IModifier<T>... pModifiers) {
		this(null, pModifiers);
	}

	/**
	 * Unlike AndEngine's SequenceModifier, no sub-sequence listener can be given here, so no step
	 * reports its own start or finish.
	 */
	@SafeVarargs
	public SequenceModifier(final IModifierListener<T> pModifierListener, final IModifier<T>... pModifiers) {
		super(pModifierListener);
		if(pModifiers.length == 0) {
			throw new IllegalArgumentException("pModifiers must not be empty!");
		}
		this.mSubSequenceModifiers = pModifiers;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final T pItem) {
		if(!this.onUpdateBegin(pItem)) {
			return 0;
		}
		float used = 0;
		while(!this.mFinished) {
			final IModifier<T> current = this.mSubSequenceModifiers[this.mCurrentSubSequenceModifierIndex];
			used += current.onUpdate(pSecondsElapsed - used, pItem);
			if(!current.isFinished()) {
				break;
			}
			if(this.mCurrentSubSequenceModifierIndex + 1 >= this.mSubSequenceModifiers.length) {
				this.mFinished = true;
				this.onModifierFinished(pItem);
				break;
			}
			this.mCurrentSubSequenceModifierIndex++;
			if(used >= pSecondsElapsed) {
				break;
			}
		}
		return used;
	}

	@Override
	public void reset() {
		super.reset();
		this.mCurrentSubSequenceModifierIndex = 0;
		for(final IModifier<T> modifier : this.mSubSequenceModifiers) {
			modifier.reset();
		}
	}
}
