/*
 * Pools spline move modifiers so enemies reuse them instead of allocating new ones. Each new item
 * keeps a reference to this pool so its recycle can return it. The five-argument obtainPoolItem
 * takes an item and loads a route into it before handing it out.
 */
package com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.PathUtils;

import org.andengine.util.adt.pool.GenericPool;

public class CardinalSplineModifierPool extends GenericPool<ExtendedCardinalSplineMoveModifier>{

	@Override
	protected ExtendedCardinalSplineMoveModifier onAllocatePoolItem() {
		return new ExtendedCardinalSplineMoveModifier(this);
	}
	
	@Override
    protected void onHandleRecycleItem(ExtendedCardinalSplineMoveModifier pItem) {
        super.onHandleRecycleItem(pItem);
    }
	
	public synchronized ExtendedCardinalSplineMoveModifier obtainPoolItem(float pDuration, float pTension, boolean pInvertY, boolean pRandomizeCoordinates, BaseMovementPath pBaseMovementPath){
		// The route is loaded after taking the item, so a reused modifier starts fresh and does
		// not keep the previous route's points or elapsed time.
		ExtendedCardinalSplineMoveModifier extendedCardinalSplineMoveModifier = super.obtainPoolItem();
        extendedCardinalSplineMoveModifier.setupProperties(pDuration, pTension, pInvertY, pRandomizeCoordinates, pBaseMovementPath);

        return extendedCardinalSplineMoveModifier;
	}
    @Override
    protected void onHandleObtainItem(ExtendedCardinalSplineMoveModifier pItem) {
        super.onHandleObtainItem(pItem);
    }
}
