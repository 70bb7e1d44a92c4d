/*
 * Pool of Star sprites on one layer. After initialize, obtain gives back a clamped and activated
 * star. recyclePoolItem deactivates a star before storing it, and Star uses it both on timeout and
 * on pickup.
 */
package com.dalveLio.SaveTheEarth.Units.Stars;

import android.util.Log;

import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Units.Hero.Hero;

import org.andengine.entity.Entity;
import org.andengine.util.adt.pool.GenericPool;

public class StarsPool extends GenericPool<Star>{

	//Initialize variables
	private Hero mHero;
	private ResourceManager mResourceManager;
	private Entity mLayer;
	
	//Initialize pool
	public void initialize(Entity pLayer, Hero pHero, ResourceManager pResourceManager) {
		mHero = pHero;
		mResourceManager = pResourceManager;
		mLayer = pLayer;
	}
	
	@Override
	protected Star onAllocatePoolItem() {
		Star star = null;
		
		// mHero is passed to every star for collision and magnet checks. When it is null, null is
		// returned and obtain then throws on initialize.
		if(mHero != null)
			star = new Star(mLayer, mHero, this, mResourceManager);
		else {
			Log.e("SaveTheEarth" , "STAR POOL NOT INITIALIZED");
		}
		
		return star;
	}

	public synchronized Star obtain(float pX, float pY) {
		Star star = super.obtainPoolItem();
		star.initialize(pX, pY);
		return star;
	}

	@Override
	public synchronized void recyclePoolItem(Star pItem) {
		// Deactivation happens here, so callers only need this one call.
		pItem.recycle();
		super.recyclePoolItem(pItem);
	}

	/**
	 * Walks the layer's direct children and calls Star.recycle on each star, hiding and freezing
	 * it; children that are not stars are skipped.
	 */
	public void restart() {
		int childSize = mLayer.getChildCount();
		
		for(int i=0;i<childSize;i++) {
			Entity entity = (Entity)mLayer.getChildByIndex(i);
			if(entity instanceof Star) {
				((Star) entity).recycle();
			}
		}
	}
}
