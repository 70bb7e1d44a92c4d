/*
 * Timed active item that slows only the enemies. Activation sets the GameLayer's enemy update
 * factor to TIME_SCALE and gives every current child of the enemy layer a colour fade.
 * Deactivation sets the factor back to 1.0. Like BulletTime, it stores the layers itself in
 * setupItem, which must run before setActivated.
 */
package com.dalveLio.SaveTheEarth.Units.Hero.Items.Utilities.Active;

import com.dalveLio.SaveTheEarth.Layers.GUILayers.WorldLayers.GameLayer;
import com.dalveLio.SaveTheEarth.R;
import com.dalveLio.SaveTheEarth.Resources.ExtendedTextureRegion;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Units.Hero.Hero;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.ItemsCatalog;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Weapons.BaseWeapon;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.ColorModifier;

public class Freeze extends BaseWeapon {
	
	private static final int DURATION = 12;
	private static final float TIME_SCALE = 0.5f;
	
	
	public Freeze(ResourceManager pResourceManager, float pCost, int pCharge) {
		super(pCost, pCharge);
		mIconTextureRegion = pResourceManager.mUtilityFreezeIconTextureRegion;
		
		mResourceManager = pResourceManager;
	}

	@Override
	public void setupItem(Hero pHero, Entity pEnemyLayer, Entity pGameLayer, Engine pEngine) {
		// The inherited duration field is set to 12, the same constant that getItemDuration
		// returns.
		mItemDuration = Freeze.DURATION;
		
		mEngine = pEngine;
		mHero = pHero;
		mEnemyLayer = pEnemyLayer;
		mGameLayer = pGameLayer;
	}

	@Override
	protected void executePassive() {
		//no passive effects for freeze item
	}

	@Override
	public int getItemId() {
		return ItemsCatalog.ITEM_FREZZE;
	}

	@Override
	public String getName() {
		return (String) mResourceManager.getActivity().getText(R.string.freezeTitle);
	}

	@Override
	public String getDescription() {
		return (String) mResourceManager.getActivity().getText(R.string.freezeDesc);
	}

	@Override
	public float getItemDuration() {
		return Freeze.DURATION;
	}

	@Override
	public ExtendedTextureRegion getIconTextureRegion() {
		return mIconTextureRegion;
	}

	@Override
	protected void executeActive(float pSecondsElapsed) {
		//no per-frame action needed for freeze
	}

	public float getTimeScale(){
		return Freeze.TIME_SCALE;
	}
	
	@Override
	public void setActivated(boolean pActivated) {
		super.setActivated(pActivated);
		if(pActivated){
			((GameLayer)mGameLayer).setEnemiesUpdateFactor(TIME_SCALE);
			// Only enemies attached at this moment are tinted; enemies added later keep their
			// normal colour.
			addFrostColorToEnemies();
		}else{
			((GameLayer)mGameLayer).setEnemiesUpdateFactor(1.0f);		
		}
	}
	
	private void addFrostColorToEnemies(){
		Entity entity;
		// The count is read once, so the loop assumes no enemy is added or removed while it runs.
		int childSize = mEnemyLayer.getChildCount();
		for(int i = 0; i < childSize; i++){
			// Every child of the enemy layer must be an Entity, or this cast throws.
			entity = (Entity) mEnemyLayer.getChildByIndex(i);
			// Fades from blue (red and green 0.2, blue 1) to white over half of getDuration(); if
			// that is 12, the fade lasts 6.
			entity.registerEntityModifier(new ColorModifier(getDuration() * TIME_SCALE, 
					0.2f, 1, 
					0.2f, 1, 
					
					1, 1));
		}
	}

	@Override
	protected void onPreDraw() {}

	@Override
	protected void onDeactivate() {}
}
