/*
 * Keeps one pool of reusable projectiles for each short flag and creates new instances by
 * reflection. registerProjectile must be called for a flag before any projectile with that flag is
 * obtained. initializePool must also be called first, because allocation reads the hero, the
 * layers and the resource manager at that time. The obtainProjectile methods take a projectile
 * from its pool, set it up and attach it to the layer. recycleProjectile returns it to the pool
 * chosen by its getFlag. restart recycles every projectile that is a child of the layer.
 */
package com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles;

import java.lang.reflect.Constructor;

import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Units.Hero.Hero;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.util.adt.pool.GenericPool;
import org.andengine.util.adt.pool.MultiPool;
import org.andengine.util.debug.Debug;

public class ProjectilePool<P extends BaseProjectile> {
	// ===========================================================
	// Fields
	// ===========================================================

	private ResourceManager mResourceManager;
	private Entity mEnemyLayer;
	private Hero mHero;
	private IEntity mLayer;
	/**
	 * Each flag maps to its own GenericPool, so the flag returned by a projectile's getFlag must
	 * match the flag it was registered under.
	 */
	private final MultiPool<P> mProjectileMultiPool = new MultiPool<P>();

	// ===========================================================
	// Methods
	// ===========================================================

	public void registerProjectile(final short pFlag, final Class<? extends P> pProjectileClass){		
		this.mProjectileMultiPool.registerPool(pFlag, new GenericPool<P>() {
			@Override
			protected P onAllocatePoolItem() {
				BaseProjectile projectile;

				try {
					// The class must declare a constructor taking exactly Hero, Entity,
					// ProjectilePool and ResourceManager. Any error is logged and the pool item
					// becomes null.
					Constructor<? extends P> constructor = pProjectileClass.getDeclaredConstructor(new Class[] {Hero.class,Entity.class, ProjectilePool.class, ResourceManager.class});
					projectile = constructor.newInstance(mHero, mEnemyLayer, ProjectilePool.this, mResourceManager);
				} catch (final Throwable t) {
					Debug.e(t);
					projectile = null;
				}

				return (P)projectile;
			}
		});
	}

	public P obtainProjectile(final short pFlag){
		final P projectile = this.mProjectileMultiPool.obtainPoolItem(pFlag);

		projectile.setupProjectile();

		// The projectile is attached only if it has no parent, so one that is reused while still a
		// child is not attached a second time.
		if(!projectile.hasParent()) {
			this.mLayer.attachChild(projectile);
		}

		return projectile;
	}
	
	/**
	 * Unlike the first overload, this one attaches the projectile before calling setupProjectile,
	 * passing the given entity.
	 */
	public P obtainProjectile(final short pFlag, final IEntity pEntity){
		final P projectile = this.mProjectileMultiPool.obtainPoolItem(pFlag);

		if(!projectile.hasParent()) {
			this.mLayer.attachChild(projectile);
		}
		
		projectile.setupProjectile(pEntity);

		return projectile;
	}
	
	/**
	 * Attaches first and then sets up the projectile with the offsets and entity, in the same
	 * order as the two-argument overload.
	 */
	public P obtainProjectile(final float pOffsetX, final float pOffsetY, final short pFlag, final IEntity pEntity){
		final P projectile = this.mProjectileMultiPool.obtainPoolItem(pFlag);

		if(!projectile.hasParent()) {
			this.mLayer.attachChild(projectile);
		}

		projectile.setupProjectile(pOffsetX, pOffsetY, pEntity);

		return projectile;
	}

	public void recycleProjectile(final P pProjectile){
		// The projectile goes back to the pool registered under its own flag.
		this.mProjectileMultiPool.recyclePoolItem(pProjectile.getFlag(), pProjectile);
	}

	public void initializePool(Hero pHero, IEntity pLayer, Entity pEnemyLayer, ResourceManager pResourceManager) {
		this.mResourceManager = pResourceManager;
		this.mLayer = pLayer;	
		this.mHero = pHero;
		this.mEnemyLayer = pEnemyLayer;
	}
	
	public void restart(){
		// The child count is read once before the loop. Any exception from a child, such as one
		// that is not a BaseProjectile, is ignored and the loop goes on to the next index.
		int childSize = mLayer.getChildCount();
		for (int i = 0; i < childSize; i++){
			
			try{
				BaseProjectile entity = (BaseProjectile) mLayer.getChildByIndex(i);
				entity.recycle();
				
			}
			catch(Exception e){
			}
		}
	}
}
