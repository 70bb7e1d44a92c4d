// Stand-in for AndEngine (GLES2-AnchorCenter): runs its modifiers together; finishes with the longest one.
package org.andengine.util.modifier;

public abstract class ParallelModifier<T> extends BaseModifier<T> {
	protected final IModifier<T>[] mModifiers;

	@SafeVarargs
	public ParallelModifier(final IModifier<T>... pModifiers) {
		this(null, pModifiers);
	}

	@SafeVarargs
	public ParallelModifier(final IModifierListener<T> pModifierListener, final IModifier<T>... pModifiers) {
		super(pModifierListener);
		if(pModifiers.length == 0) {
			throw new IllegalArgumentException("pModifiers must not be empty!");
		}
		this.mModifiers = pModifiers;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final T pItem) {
		if(!this.onUpdateBegin(pItem)) {
			return 0;
		}
		float used = 0;
		boolean allFinished = true;
		for(final IModifier<T> modifier : this.mModifiers) {
			if(!modifier.isFinished()) {
				used = Math.max(used, modifier.onUpdate(pSecondsElapsed, pItem));
				allFinished &= modifier.isFinished();
			}
		}
		if(allFinished && !this.mFinished) {
			this.mFinished = true;
			this.onModifierFinished(pItem);
		}
		return used;
	}

	@Override
	public void reset() {
		super.reset();
		for(final IModifier<T> modifier : this.mModifiers) {
			modifier.reset();
		}
	}
}
