/*
 * Fires the basic shot, which moves fast to the right and drifts a little up or down. The shot is
 * centred on the hero and set 5 units above the hero's y. Its damage doubles while the Strong
 * Default passive item is equipped. setupProjectile picks the drift and places the shot, then runs
 * the base setup, then plays the shot sound. onManagedUpdate moves the shot each frame before
 * calling the base update.
 */
package com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles;

import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Resources.SoundManager;
import com.dalveLio.SaveTheEarth.STEActivity;
import com.dalveLio.SaveTheEarth.Units.Hero.Hero;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.ItemsCatalog;

import org.andengine.entity.Entity;

public class DefaultProjectile extends BaseProjectile {

	public final static short FLAG = 0;
	private static final float PROJECTILE_SPEED = 1000f;
	private static final int DAMAGE = 1;
	private int mTravelHeight;

	public DefaultProjectile(final Hero pHero	, final Entity pEnemyLayer, ProjectilePool<BaseProjectile> pProjectilePool, ResourceManager pResourceManager) {
		super(pHero, pEnemyLayer, pResourceManager.mDefaultProjectileTextureRegion, pProjectilePool, pResourceManager);
		mDamage = DAMAGE;
	}

	@Override
	public int getFlag() {
		return FLAG;
	}

	@Override
	public int getDamage() {
		// Strong Default doubles the default projectile damage
		if(STEActivity.mItemsCatalog.isPassiveUtilEquiped(ItemsCatalog.ITEM_STRONG_DEFAULT)) return DAMAGE *2;
		else return DAMAGE;
	}
	@Override
	public void setupProjectile() {
		// The vertical drift is a random 1 to 5, flipped to negative about half the time, so it is
		// never zero.
		mTravelHeight = (int) (Math.random() * 5) + 1;
		if (((int) (Math.random() * 2) + 1) == 1) mTravelHeight *= -1;
		
		setPosition(mHero.getX() + mHero.getWidth() * 0.5f - getWidth() * 0.5f, mHero.getY()- 5);
		super.setupProjectile();
		
		mResourceManager.getSoundManager().playFX(SoundManager.DEFAULT_PROJECTILE, 0.45f);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		// The x step is 1000 units per second scaled by the camera. The y step is the drift times
		// 10 per second, so a drift of -3 sinks 30 scaled units each second.
		setPosition(mX + PROJECTILE_SPEED * pSecondsElapsed * mCamera.getScaleFactor(), mY + mTravelHeight * pSecondsElapsed * 10 * mCamera.getScaleFactor());
		super.onManagedUpdate(pSecondsElapsed);
	}
}
