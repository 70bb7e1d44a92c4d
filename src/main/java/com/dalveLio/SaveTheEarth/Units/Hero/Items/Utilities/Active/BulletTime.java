/*
 * Timed active item that slows the whole game. On activation it gives the GameLayer an update
 * factor of TIME_SCALE, starts the bullet-time sound effect and lowers the music to 0.6. On
 * deactivation it restores a factor of 1.0, stops the sound and sets the music back to full
 * volume. It passes cost and charges up to BaseWeapon, and setupItem must run before setActivated
 * so that mGameLayer is set.
 */
package com.dalveLio.SaveTheEarth.Units.Hero.Items.Utilities.Active;

import com.dalveLio.SaveTheEarth.Layers.GUILayers.WorldLayers.GameLayer;
import com.dalveLio.SaveTheEarth.R;
import com.dalveLio.SaveTheEarth.Resources.ExtendedTextureRegion;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Resources.SoundManager;
import com.dalveLio.SaveTheEarth.Units.Hero.Hero;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.ItemsCatalog;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Weapons.BaseWeapon;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;

public class BulletTime extends BaseWeapon {

	private static final int DURATION = 4;
	private static final float TIME_SCALE = 0.5f;
	
	public BulletTime(ResourceManager pResourceManager, float pCost, int pCharge) {
		super(pCost, pCharge);
		mIconTextureRegion = pResourceManager.mUtilityBulletTimeIconTextureRegion;
		
		mResourceManager = pResourceManager;
	}

	@Override
	public void setupItem(Hero pHero, Entity pEnemyLayer, Entity pGameLayer, Engine pEngine) {
		// Copies DURATION into the inherited duration field, then stores the layers here itself
		// instead of calling super.setupItem.
		mItemDuration = BulletTime.DURATION;

		mEngine = pEngine;
		mHero = pHero;
		mEnemyLayer = pEnemyLayer;
		mGameLayer = pGameLayer;
	}

	@Override
	protected void executePassive() {
		//no passive effects for bullet time item
	}

	@Override
	public int getItemId() {
		return ItemsCatalog.ITEM_BULLET_TIME;
	}

	@Override
	public String getName() {
		return (String) mResourceManager.getActivity().getText(R.string.bulletTimeTitle);
	}

	@Override
	public String getDescription() {
		return (String) mResourceManager.getActivity().getText(R.string.bulletTimeDesc);
	}

	@Override
	public float getItemDuration() {
		return BulletTime.DURATION;
	}

	@Override
	public ExtendedTextureRegion getIconTextureRegion() {
		return mIconTextureRegion;
	}

	@Override
	protected void executeActive(float pSecondsElapsed) {
		//no per-frame action needed for bullet time
	}

	/**
	 * Returns the same 0.5 factor that is sent to the GameLayer on activation.
	 */
	public float getTimeScale(){
		return BulletTime.TIME_SCALE;
	}
	
	@Override
	public void setActivated(boolean pActivated) {
		// The base state change runs first, and only then are the speed and sound applied.
		super.setActivated(pActivated);
		if(pActivated){
			((GameLayer)mGameLayer).setGameUpdateFactor(TIME_SCALE);
			mResourceManager.getSoundManager().playFX(SoundManager.BULLET_TIME, 1.0f, true);
			mResourceManager.getSoundManager().setMusicVolume(0.6f);
		}else{
			((GameLayer)mGameLayer).setGameUpdateFactor(1.0f);
			mResourceManager.getSoundManager().stopFX(SoundManager.BULLET_TIME);
			mResourceManager.getSoundManager().setMusicVolume(1.0f);
		}
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
	}
	
	@Override
	protected void onPreDraw() {}

	@Override
	protected void onDeactivate() {}
}
