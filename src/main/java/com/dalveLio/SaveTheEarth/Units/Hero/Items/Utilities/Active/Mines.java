/*
 * Timed active item that drops mines. While it is active, executeActive adds the elapsed seconds
 * to a counter and asks the hero for a MINES_PROJECTILE whenever the counter reaches SHOTING_WAIT,
 * then starts the count again. Activation presets the counter so that the first mine comes at
 * once.
 */
package com.dalveLio.SaveTheEarth.Units.Hero.Items.Utilities.Active;

import com.dalveLio.SaveTheEarth.R;
import com.dalveLio.SaveTheEarth.Resources.ExtendedTextureRegion;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Units.Hero.Hero;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.ItemsCatalog;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Weapons.BaseWeapon;
import com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.BaseProjectile;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;

public class Mines extends BaseWeapon {

	private static final int DURATION = 10;
	private static final float SHOTING_WAIT = 1;
	/**
	 * Seconds since the last mine was dropped.
	 */
	private float mShootingSecondsCounter = 0.0f;
	
	public Mines(ResourceManager pResourceManager, float pCost, int pCharge) {
		super(pCost, pCharge);
		this.mIconTextureRegion = pResourceManager.mUtilityMinesTextureRegion;
		
		this.mResourceManager = pResourceManager;
	}

	@Override
	public void setupItem(Hero pHero, Entity pEnemyLayer, Entity pGameLayer, Engine pEngine) {
		mItemDuration = Mines.DURATION;
		
		// Sets the duration, then calls BaseWeapon's setupItem instead of storing the fields
		// itself as BulletTime and Freeze do.
		super.setupItem(pHero, pEnemyLayer, pGameLayer, pEngine);
	}

	@Override
	protected void executePassive() {
		//there isn't passive effect for active items
	}

	@Override
	public int getItemId() {
		return ItemsCatalog.ITEM_MINES;
	}

	@Override
	public String getName() {
		return (String) mResourceManager.getActivity().getText(R.string.minesTitle);
	}

	@Override
	public String getDescription() {
		return (String) mResourceManager.getActivity().getText(R.string.minesDesc);
	}

	@Override
	public float getItemDuration() {
		return Mines.DURATION;
	}

	@Override
	public ExtendedTextureRegion getIconTextureRegion() {
		return mIconTextureRegion;
	}


	@Override
	public void setActivated(boolean pActivated) {
		super.setActivated(pActivated);
		//reset shot timer
		mShootingSecondsCounter = Mines.SHOTING_WAIT;
	}
	
	@Override
	protected void executeActive(float pSecondsElapsed) {
		//Shoot mines with a defined wait time
		mShootingSecondsCounter += pSecondsElapsed;
		
		if(mShootingSecondsCounter >= Mines.SHOTING_WAIT){
			mHero.obtainProjectile(BaseProjectile.MINES_PROJECTILE);
			// Reset to 0 instead of subtracting the wait, so any overshoot is dropped and each
			// call yields at most one mine; a 2.5 second step still drops just one.
			mShootingSecondsCounter = 0.0f;
		}
	}

	@Override
	protected void onPreDraw() {}

	@Override
	protected void onDeactivate() {}

}
