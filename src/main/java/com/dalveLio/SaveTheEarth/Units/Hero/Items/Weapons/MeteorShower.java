/*
 * Runs a meteor-shower weapon in which activation first plays a cinematic effect, and meteors only
 * start falling once that effect calls back onFXCompleted. setupItem must run before activation,
 * because it stores the hero and layers and builds a pool of meteors on the weapons layer.
 * executeActive then drops pooled meteors one at a time, in turn, as frame time accumulates past
 * METEOR_FALL_TIME_DELAY. mIsActive is the gate shared by setActivated, onFXCompleted and
 * executeActive.
 */
package com.dalveLio.SaveTheEarth.Units.Hero.Items.Weapons;

import com.dalveLio.SaveTheEarth.Layers.GUILayers.WorldLayers.GameLayer;
import com.dalveLio.SaveTheEarth.R;
import com.dalveLio.SaveTheEarth.Resources.ExtendedTextureRegion;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Units.Hero.CinematicFXListener;
import com.dalveLio.SaveTheEarth.Units.Hero.Hero;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.ItemsCatalog;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Weapons.Helpers.Meteor;
import com.dalveLio.SaveTheEarth.Utils.ShakeCamera;

import java.util.Vector;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;

public class MeteorShower extends BaseWeapon implements CinematicFXListener 
{
	private static final int DURATION = 5;

	private static final float METEOR_FALL_TIME_DELAY = 0.3f;
	
	private static final int METEOR_NUMBER = 7;
	
	private static final int DAMAGE = 50; 
	
	/**
	 * Set only by onFXCompleted and cleared by every setActivated call, so no meteor falls while
	 * the cinematic effect plays.
	 */
	private boolean mIsActive = false;
	
	/**
	 * Time accumulated since the last meteor was dropped.
	 */
	private float mWeaponFallTime = 0.0f;
	
	/**
	 * Index of the next pooled meteor to drop.
	 */
	private int mCurrentMeteor = 0;
	
	private Vector<Meteor> mMeteors;
	
	/**
	 * Constructor.
	 * 
	 * @param pResourceManager -> Resource manager holding the icon texture.
	 * @param pCost -> The cost of the weapon
	 * @param pCharge -> The amount of charge the item weapon will give when the attack is hit.
	 */
	public MeteorShower(final ResourceManager pResourceManager, final float pCost, final int pCharge)
	{
		super(pCost, pCharge);
		
		mIconTextureRegion = pResourceManager.mWeaponMeteorShowerIconTextureRegion;
		
		mResourceManager = pResourceManager;
		
		mMeteors = new Vector<Meteor>(METEOR_NUMBER, 1);
	}
	

	@Override
	public void setupItem(final Hero pHero, final Entity pEnemyLayer, final Entity pGameLayer, final Engine pEngine)
	{
		mItemDuration = DURATION;
		
		mEngine = pEngine;
		mHero = pHero;
		mEnemyLayer = pEnemyLayer;
		mGameLayer = pGameLayer;

		/* Create number of pooled entities */
		for (int i = 0; i < METEOR_NUMBER; i++)
		{
			final Meteor meteor = new Meteor(mResourceManager, mEnemyLayer, DAMAGE);
			((GameLayer)mGameLayer).getWeaponsLayer().attachChild(meteor);
			
			// On a repeated setupItem the vector is already full, so each new meteor replaces slot
			// i instead of growing the pool past METEOR_NUMBER.
			if (mMeteors.size() < METEOR_NUMBER)
				mMeteors.add(meteor);
			else
				mMeteors.set(i, meteor);
		}
	}
	
	@Override
	protected void executePassive() {}

	@Override
	public int getItemId()
	{
		return ItemsCatalog.ITEM_METEOR_SHOWER;
	}
	
	@Override
	public String getName() 
	{
		return (String)mResourceManager.getActivity().getText(R.string.meteorTitle);
	}

	@Override
	public String getDescription()
	{
		return (String)mResourceManager.getActivity().getText(R.string.meteorDesc);
	}
	
	@Override
	public float getItemDuration() {
		return DURATION;
	}

	@Override
	public ExtendedTextureRegion getIconTextureRegion() {
		return mIconTextureRegion;
	}
	
	@Override
	public void setActivated(final boolean pActivated)
	{
		super.setActivated(pActivated);

		// Cleared on both activation and deactivation.
		mIsActive = false;
		
		if (pActivated)
		{
			// Priming the timer to the full delay means any positive elapsed time crosses the
			// threshold, so the first meteor drops on the first active frame after the effect
			// completes.
			mWeaponFallTime = METEOR_FALL_TIME_DELAY;
			((GameLayer)mGameLayer).getCinematicFX().startFX(this, true);
		}
	}

	@Override
	public void onFXCompleted() 
	{
		mIsActive = true;
		((ShakeCamera)mResourceManager.getEngine().getCamera()).shake(5.0f, 8.0f);
	}
	
	@Override
	protected void executeActive(final float pSecondsElapsed) 
	{
		if (mIsActive)
		{
			mWeaponFallTime += pSecondsElapsed;
			
			if (mWeaponFallTime > METEOR_FALL_TIME_DELAY)
			{
				mWeaponFallTime = 0.0f;
				
				mMeteors.get(mCurrentMeteor).setFalling(true);

				mCurrentMeteor++;
				
				// With 7 meteors, dropping index 6 makes the counter 7, which resets it to 0, so
				// the eighth drop reuses the first meteor.
				if (mCurrentMeteor == METEOR_NUMBER)
					mCurrentMeteor = 0;
			}
		}
	}

	@Override
	protected void onPreDraw() {}

	@Override
	protected void onDeactivate() {}
}
