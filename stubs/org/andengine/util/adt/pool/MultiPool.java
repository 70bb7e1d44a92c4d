// Stand-in for AndEngine (GLES2-AnchorCenter): GenericPools by id; an unknown id obtains null and recycles nothing.
package org.andengine.util.adt.pool;

import java.util.HashMap;

public class MultiPool<T> {
	private final HashMap<Integer, GenericPool<T>> mPools = new HashMap<Integer, GenericPool<T>>();

	public void registerPool(final int pID, final GenericPool<T> pPool) {
		this.mPools.put(pID, pPool);
	}

	public T obtainPoolItem(final int pID) {
		final GenericPool<T> pool = this.mPools.get(pID);
		return (pool == null) ? null : pool.obtainPoolItem();
	}

	public void recyclePoolItem(final int pID, final T pItem) {
		final GenericPool<T> pool = this.mPools.get(pID);
		if(pool != null) {
			pool.recyclePoolItem(pItem);
		}
	}
}
