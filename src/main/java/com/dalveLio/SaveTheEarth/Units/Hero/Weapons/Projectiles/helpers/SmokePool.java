/*
 * Pool of SmokeParticleSystem instances. initialize must run first, because allocation needs the
 * layer and resource manager. obtain hands out a system that is already set up for spawning. Each
 * system returns itself here through its own recycle.
 */
package com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.helpers;

import android.util.Log;

import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Units.Hero.Hero;

import org.andengine.entity.Entity;
import org.andengine.util.adt.pool.GenericPool;

public class SmokePool extends GenericPool<SmokeParticleSystem>{

	//Initialize variables
	private ResourceManager mResourceManager;
	private Hero mHero;
	private Entity mLayer;
	
	public void initialize(Entity pLayer, Hero pHero, ResourceManager pResourceManager) {
		mHero = pHero;
		mResourceManager = pResourceManager;
		mLayer = pLayer;
	}
	
	@Override
	protected SmokeParticleSystem onAllocatePoolItem() {
		SmokeParticleSystem particleSystem = null;
		
		// mHero only acts as the initialized flag. Without initialize, this returns null and
		// obtain then throws a NullPointerException on setupParticleSystem.
		if(mHero != null)
			particleSystem = new SmokeParticleSystem(mLayer, this, mResourceManager, mResourceManager.getEngine().getVertexBufferObjectManager());
		else {
			Log.e("SaveTheEarth" , "SMOKE POOL NOT INITIALIZED");
		}
		return particleSystem;
	}

	/**
	 * Synchronized along with recyclePoolItem, so obtaining and returning from different threads
	 * do not interleave.
	 */
	public synchronized SmokeParticleSystem obtain() {
		SmokeParticleSystem particleSystem = super.obtainPoolItem();
		particleSystem.setupParticleSystem();
		return particleSystem;
	}

	@Override
	public synchronized void recyclePoolItem(SmokeParticleSystem pItem) {
		super.recyclePoolItem(pItem);
	}
}
