// Stand-in for AndEngine (GLES2-AnchorCenter): a modifier that changes an item over time.
package org.andengine.util.modifier;

public interface IModifier<T> {
	/** Advances by up to pSecondsElapsed and returns the seconds actually used. */
	public float onUpdate(float pSecondsElapsed, T pItem);
	public void reset();
	public boolean isFinished();
	public boolean isAutoUnregisterWhenFinished();
	public void addModifierListener(IModifierListener<T> pModifierListener);
	public IModifier<T> deepCopy();

	public static interface IModifierListener<T> {
		public void onModifierStarted(IModifier<T> pModifier, T pItem);
		public void onModifierFinished(IModifier<T> pModifier, T pItem);
	}
}
