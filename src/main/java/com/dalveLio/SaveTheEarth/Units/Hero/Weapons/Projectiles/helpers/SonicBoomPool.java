/*
 * Pool of SonicBoom sprites attached to one layer. After initialize sets the layer and resources,
 * obtain returns a boom already placed, rotated and animating. Each boom returns itself here when
 * its animation finishes.
 */
package com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.helpers;

import android.util.Log;

import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Units.Hero.Hero;

import org.andengine.entity.Entity;
import org.andengine.util.adt.pool.GenericPool;

public class SonicBoomPool extends GenericPool<SonicBoom>{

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
	protected SonicBoom onAllocatePoolItem() {
		SonicBoom boom = null;
		
		// mHero is not passed to SonicBoom; it only shows that initialize has run. Without it,
		// null is returned and obtain then throws on initialize.
		if(mHero != null)
			boom = new SonicBoom (mLayer, this, mResourceManager);
		else {
			Log.e("SaveTheEarth" , "SONIC BOOM POOL NOT INITIALIZED");
		}
		
		return boom;
	}

	/**
	 * Synchronized with recyclePoolItem so obtaining and returning do not interleave.
	 */
	public synchronized SonicBoom obtain(float pX, float pY, float pAngle) {
		SonicBoom sonicBoom = super.obtainPoolItem();
		sonicBoom.initialize(pX, pY, pAngle);
		return sonicBoom;
	}

	@Override
	public synchronized void recyclePoolItem(SonicBoom pItem) {
		super.recyclePoolItem(pItem);
	}
}
