// Stand-in for AndEngine (GLES2-AnchorCenter): an item of a pool. The game only uses items outside any pool
// (this stand-in has no pool of PoolItems): such an item counts as recycled, and recycling it throws.
package org.andengine.util.adt.pool;

public abstract class PoolItem {
	public boolean isRecycled() {
		return true;
	}

	public void recycle() {
		throw new IllegalStateException("Item already recycled!");
	}
}
