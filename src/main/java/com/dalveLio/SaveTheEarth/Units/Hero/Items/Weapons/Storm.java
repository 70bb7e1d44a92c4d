/*
 * Drives a timed lightning power-up that, after a cinematic effect finishes, holds a bolt on one
 * enemy and drains its health each frame. setupItem builds the bolt and a pulsing charge sprite on
 * the weapons layer, both hidden. setActivated(true) pauses the hero's shots and starts the
 * cinematic with this object as listener, and onFXCompleted then sizes the bolt, loops the sound
 * and shows both visuals. executeActive is gated on the bolt being active, so the cinematic phase
 * deals no damage.
 */
package com.dalveLio.SaveTheEarth.Units.Hero.Items.Weapons;

import com.dalveLio.SaveTheEarth.Layers.GUILayers.WorldLayers.GameLayer;
import com.dalveLio.SaveTheEarth.R;
import com.dalveLio.SaveTheEarth.Resources.ExtendedTextureRegion;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Resources.SoundManager;
import com.dalveLio.SaveTheEarth.STEActivity;
import com.dalveLio.SaveTheEarth.Units.Enemies.BaseBoss;
import com.dalveLio.SaveTheEarth.Units.Enemies.BaseEnemy;
import com.dalveLio.SaveTheEarth.Units.Enemies.Bosses.BossBodyPart;
import com.dalveLio.SaveTheEarth.Units.Enemies.EnemyConstants;
import com.dalveLio.SaveTheEarth.Units.Hero.CinematicFXListener;
import com.dalveLio.SaveTheEarth.Units.Hero.Hero;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.ItemsCatalog;
import com.dalveLio.SaveTheEarth.Utils.Lightning.LightningBolt;
import com.dalveLio.SaveTheEarth.Utils.STESprite;

import java.util.ArrayList;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;

public class Storm extends BaseWeapon implements CinematicFXListener
{
	
	//-----------------
	// *** Constants ***
	//-----------------
	private static final float DAMAGE = 15F;
	private static final int DURATION = 10;
	
	
	//---------------
	// **** Logic ****
	//---------------
	private BaseEnemy mTarget;

	//-------------
	// *** Extra ***
	//-------------
	private STESprite mChargeSprite;
	/**
	 * Scales both axes from 0.5 to 1 in 0.1 seconds, then back in another 0.1, making one
	 * 0.2-second pulse.
	 */
	private SequenceEntityModifier mShootSequenceModifier = new SequenceEntityModifier(new ScaleModifier(0.1f, 0.5f, 1, 0.5f, 1), new ScaleModifier(0.1f, 1, 0.5f, 1, 0.5f));
	/**
	 * This one instance is reused on every activation, so it is reset before registering and
	 * unregistered on deactivation to avoid registering it twice.
	 */
	private LoopEntityModifier mShootEntityModifier = new LoopEntityModifier(mShootSequenceModifier);
	
	//--------------
	// *** Weapon ***
	//--------------
	private LightningBolt mLightningBolt;

	//----------------------------
	//--- ::: Constuctor ::: ---
	//----------------------------
	public Storm(ResourceManager pResourceManager, float pCost, int pCharge)
	{
		super(pCost, pCharge);
		
		mIconTextureRegion = pResourceManager.mWeaponStormIconTextureRegion;
		mResourceManager = pResourceManager;
	}
	
	
	//----------------------------------
	//--- ::: Level Initialization::: ---
	//----------------------------------
	@Override
    public void setupItem(Hero pHero, Entity pEnemyLayer, Entity pGameLayer, Engine pEngine)
	{
		// The base setupItem is not called here, so the engine, hero and layer fields are assigned
		// directly below.
		mItemDuration = DURATION;
		
		mEngine = pEngine;
		mHero = pHero;
		mEnemyLayer = pEnemyLayer;
		mGameLayer = pGameLayer;
		
		mLightningBolt = new LightningBolt(mResourceManager);
		((GameLayer) mGameLayer).getWeaponsLayer().attachChild(mLightningBolt);
		mLightningBolt.setActive(false);
		mLightningBolt.setTicknes(5);
		
		// Hidden and excluded from updates until onFXCompleted, so its pulse does not run
		// beforehand.
		mChargeSprite = new STESprite(0, 0, true, mResourceManager.mWeaponStormChargeTextureRegion, mResourceManager);
		mChargeSprite.setVisible(false);
		mChargeSprite.setIgnoreUpdate(true);
		((GameLayer) mGameLayer).getWeaponsLayer().attachChild(mChargeSprite);
    }

	//Powerups has no passive
	@Override
	protected void executePassive() {}

	//----------------------
	//--- ::: Changes ::: ---
	//----------------------
	@Override
	public int getItemId() { return ItemsCatalog.ITEM_STORM; }
	
	@Override
	public String getName() { return (String) mResourceManager.getActivity().getText(R.string.stromTitle); }

	@Override
	public String getDescription() { return (String) mResourceManager.getActivity().getText(R.string.stromDesc); }
	
	//--------------------------------
	//--- ::: Item Description ::: ---
	//--------------------------------
	@Override
	public float getItemDuration() { return DURATION; }
	
	@Override
	public ExtendedTextureRegion getIconTextureRegion() { return mIconTextureRegion; }
	
	
	@Override
	public void setActivated(boolean pActivated)
	{
		super.setActivated(pActivated);
		
		mHero.setShootingPaused(pActivated);
		if (pActivated)
			((GameLayer) mGameLayer).getCinematicFX().startFX(this, false);
		else
		{
			// Making the bolt inactive is what stops executeActive from dealing damage afterwards.
			mResourceManager.getSoundManager().stopFX(SoundManager.STORM);
			mLightningBolt.setActive(false);
			mChargeSprite.setVisible(false);
			mChargeSprite.setIgnoreUpdate(true);
			mChargeSprite.unregisterEntityModifier(mShootEntityModifier);
		}
			
	}
	
	@Override
	public void onFXCompleted()
	{		
		// With effects enabled the bolt is drawn as 3 strands at detail 8; otherwise it is a
		// single strand at detail 12.
		if (STEActivity.mItemsCatalog.areFXEnabled())
		{
			mLightningBolt.setNumberOfBolts(3);
			mLightningBolt.setDetail(8);
		}
		else
		{
			mLightningBolt.setNumberOfBolts(1);
			mLightningBolt.setDetail(12);
		}

		mResourceManager.getSoundManager().playFX(SoundManager.STORM, 1, true);
		
		mLightningBolt.setActive(true);
		mChargeSprite.setVisible(true);
		mChargeSprite.setIgnoreUpdate(false);
		

		// Restarts the reused loop from its first scale step.
		mShootEntityModifier.reset();
		mChargeSprite.registerEntityModifier(mShootEntityModifier);

	}

	@Override
	protected void executeActive(float pSecondsElapsed)
	{
		if (mLightningBolt.isActive())
		{
			// The target persists across frames and is replaced only when it is null or no longer
			// visible; a null result skips this frame.
			if (mTarget == null || !mTarget.isVisible())
				mTarget = ((GameLayer) mGameLayer).getStrongestEnemy(-50);
			
			if (mTarget != null)
			{
				// for a boss, damage its first living body part too
				if (mTarget.getEnemyType() == EnemyConstants.TYPE_BOSS)
				{
					ArrayList<BossBodyPart> bodyParts = ((BaseBoss) mTarget).getBodyParts();
					
					// Only the first part with hitpoints above zero is hit; if none qualifies,
					// only the boss itself takes damage below.
					for (int i = 0; i < bodyParts.size(); i++)
					{
						BossBodyPart bodyPart = bodyParts.get(i);
						if (bodyPart.getCurrentHitpoints() > 0)
						{
							bodyPart.addDamage(DAMAGE * pSecondsElapsed);
							break;
						}
					}
					
				}
				// Damage scales with frame time at 15 per second, so a 0.02-second frame deals
				// 0.3.
				mTarget.addDamage(DAMAGE * pSecondsElapsed);

				// The bolt runs from the hero's position plus 28 on x and minus 3 on y to the
				// target's position; the charge sprite sits 8 further along x.
				float x = mHero.getX() + 28;
				float y = mHero.getY() - 3;
				
				mLightningBolt.setPositions(x, y, mTarget.getX(), mTarget.getY());
				mChargeSprite.setPosition(x + 8, y);
			}
		}
	}
		

	@Override
	protected void onDeactivate() {}

	@Override
	protected void onPreDraw() {}

}
