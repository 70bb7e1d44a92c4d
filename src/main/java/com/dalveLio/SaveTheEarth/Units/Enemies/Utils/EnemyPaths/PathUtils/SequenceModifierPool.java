/*
 * Keeps one generic pool per flag for sequence paths, so paths are reused instead of built anew.
 * Items are created by reflection on first demand, reset before being handed out, and returned
 * under the flag each path reports.
 */
package com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.PathUtils;

import org.andengine.util.adt.pool.GenericPool;
import org.andengine.util.adt.pool.MultiPool;
import org.andengine.util.debug.Debug;

public class SequenceModifierPool<S extends  BaseSequencePath> {

    private final MultiPool<S> mSequencePathMultiPool = new MultiPool<S>();

    public void registerPath(final short pFlag, final Class<? extends S> pPathClass){

        this.mSequencePathMultiPool.registerPool(pFlag, new GenericPool<S>() {
            @Override
            protected S onAllocatePoolItem()
            {
                S path;
                try {
                    // The registered class needs a constructor taking a SequenceModifierPool; this
                    // pool is passed in. If construction throws, the error is logged and null is
                    // returned.
                    path = pPathClass.getDeclaredConstructor(SequenceModifierPool.class).newInstance(SequenceModifierPool.this);
                } catch (Throwable t) {
                    Debug.e(t);
                    path = null;
                }

                return path;
            }
        });
    }

    public S obtainPath(short pFlag){
        S path = this.mSequencePathMultiPool.obtainPoolItem(pFlag);
        // The inner path is reset so a recycled item starts from its beginning.
        path.getPath().reset();
        return path;
    }

    public void recyclePath(final S pPath){
        this.mSequencePathMultiPool.recyclePoolItem(pPath.getFlag(), pPath);
    }
}
