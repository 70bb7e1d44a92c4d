// Stand-in for AndEngine (GLES2-AnchorCenter): an unbounded pool; the most recently recycled item is handed out first.
package org.andengine.util.adt.pool;

import java.util.ArrayList;

import org.andengine.util.debug.Debug;

public abstract class GenericPool<T> {
	private final ArrayList<T> mAvailableItems = new ArrayList<T>();
	private int mUnrecycledItemCount;

	public GenericPool() {
	}

	/** May return null (the game's pools do when not initialised). */
	protected abstract T onAllocatePoolItem();

	protected void onHandleObtainItem(final T pItem) {
	}

	protected void onHandleRecycleItem(final T pItem) {
	}

	public synchronized T obtainPoolItem() {
		final int count = this.mAvailableItems.size();
		final T item = (count > 0) ? this.mAvailableItems.remove(count - 1) : this.onAllocatePoolItem();
		this.onHandleObtainItem(item);
		this.mUnrecycledItemCount++;
		return item;
	}

	/** A double recycle is not detected: the item would be handed out twice (as in the engine). */
	public synchronized void recyclePoolItem(final T pItem) {
		if(pItem == null) {
			throw new IllegalArgumentException("Cannot recycle null item!");
		}
		this.onHandleRecycleItem(pItem);
		this.mAvailableItems.add(pItem);
		this.mUnrecycledItemCount--;
		if(this.mUnrecycledItemCount < 0) {
			Debug.e("More items recycled than obtained!");
		}
	}
}
