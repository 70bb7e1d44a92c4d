// Stand-in for AndEngine (GLES2-AnchorCenter): a Runnable pool item.
package org.andengine.util.adt.pool;

public abstract class RunnablePoolItem extends PoolItem implements Runnable {
}
