/*
 * Runs a stronger timed beam that waits for a cinematic effect before firing. setActivated pauses
 * the hero's shots, clears mWeaponStarted and, when activating, starts the cinematic with this
 * object as listener. onFXCompleted then sets the flag, reveals and grows the ray, shows the
 * charge sprite and shakes the camera. executeActive does nothing until that flag is set, so no
 * damage lands during the cinematic; afterwards it moves the ray, charge sprite and invisible hit
 * rectangle with the hero and damages overlapped enemies.
 */
package com.dalveLio.SaveTheEarth.Units.Hero.Items.Weapons;

import com.dalveLio.SaveTheEarth.Layers.GUILayers.WorldLayers.GameLayer;
import com.dalveLio.SaveTheEarth.R;
import com.dalveLio.SaveTheEarth.Resources.ExtendedTextureRegion;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Resources.SoundManager;
import com.dalveLio.SaveTheEarth.Units.Hero.CinematicFXListener;
import com.dalveLio.SaveTheEarth.Units.Hero.Hero;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.ItemsCatalog;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Weapons.Helpers.EnemyCollision;
import com.dalveLio.SaveTheEarth.Utils.STESprite;
import com.dalveLio.SaveTheEarth.Utils.ShakeCamera;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Rectangle;

public class UltraBeam extends BaseWeapon implements CinematicFXListener
{

	//-----------------
	// *** Constants ***
	//-----------------
	private static final int DAMAGE = 85;
	private static final int DURATION = 7;
	
	//-------------------
	// **** Flags *** ***
	//-------------------
	private boolean mWeaponStarted = false;
	
	//-------------
	// *** Extra ***
	//-------------
	private STESprite mChargeSprite;
	private Rectangle mRectangle;
	
	//----------------------------
	//--- ::: Constuctor ::: ---
	//----------------------------
	public UltraBeam(ResourceManager pResourceManager, float pCost, int pCharge)
	{
		super(pCost, pCharge);
		
		mIconTextureRegion = pResourceManager.mWeaponUltraBeamIconTextureRegion;
		mWeaponTextureRegion = pResourceManager.mWeaponUltraBeamRayTextureRegion;
		mResourceManager = pResourceManager;
	}
	
	//----------------------------------
	//--- ::: Level Initialization ::: ---
	//----------------------------------
	@Override
    public void setupItem(Hero pHero, Entity pEnemyLayer, Entity pGameLayer, Engine pEngine)
	{
		mItemDuration = DURATION;
		// Called before the rectangle is built because the rectangle's height comes from
		// mWeaponSprite.
		super.setupItem(pHero, pEnemyLayer, pGameLayer, pEngine);
		mChargeSprite = new STESprite(0, 0, true, mResourceManager.mWeaponUltraBeamChargeTextureRegion, mResourceManager);
		mChargeSprite.setVisible(false);
		mChargeSprite.setIgnoreUpdate(true);
		((GameLayer) mGameLayer).getWeaponsLayer().attachChild(mChargeSprite);
		
		mRectangle = new Rectangle(0, 0, 0, mWeaponSprite.getHeight(), mResourceManager.getEngine().getVertexBufferObjectManager());
		mRectangle.setVisible(false);
		mRectangle.setIgnoreUpdate(true);
		((GameLayer) mGameLayer).getWeaponsLayer().attachChild(mRectangle);
    }

	//----------------------
	//--- ::: Passive ::: ---
	//----------------------
	@Override
	protected void executePassive() {}

	//----------------------
	//--- ::: Changes ::: ---
	//----------------------
	@Override
	public int getItemId() { return ItemsCatalog.ITEM_ULTRA_BEAM; }
	
	@Override
	public String getName() { return (String) mResourceManager.getActivity().getText(R.string.ultrabeamTitle); }

	@Override
	public String getDescription() { return (String) mResourceManager.getActivity().getText(R.string.ultrabeamDesc); }

	//--------------------------------
	//--- ::: Item Description ::: ---
	//--------------------------------
	@Override
	public float getItemDuration() { return DURATION; }

	@Override
	public ExtendedTextureRegion getIconTextureRegion() { return mIconTextureRegion; }

	//-----------------------
	//--- ::: Activate ::: ---
	//-----------------------
	@Override
	public void setActivated(boolean pActivated)
	{
		mHero.setShootingPaused(pActivated);
		// Cleared on both activation and deactivation, so each use waits for its own cinematic to
		// finish before dealing damage.
		mWeaponStarted = false;

		if (pActivated)
		{
			((GameLayer) mGameLayer).getCinematicFX().startFX(this, false);
			mResourceManager.getSoundManager().playFX(SoundManager.SUPER_BEAM, 1.0F, true);
		}
		else
		{
			mResourceManager.getSoundManager().stopFX(SoundManager.SUPER_BEAM);
			
			mChargeSprite.setVisible(false);
			mChargeSprite.setIgnoreUpdate(true);
		}
		
		// The ray is hidden after the base call so it stays invisible through the cinematic,
		// whatever state that call leaves it in.
		super.setActivated(pActivated);
		mWeaponSprite.setVisible(false);
	}
	
	@Override
	public void onFXCompleted()
	{
		mWeaponStarted = true;
		mWeaponSprite.setVisible(true);
		((ShakeCamera) mResourceManager.getEngine().getCamera()).shake(7.0f, 15.0f);
		mResourceManager.getSoundManager().playFX(SoundManager.SUPER_BEAM, 1.0F, true);
		
		mChargeSprite.setVisible(true);
		mChargeSprite.setIgnoreUpdate(false);
		
		mWeaponSprite.setScaleCenterX(0);
		// Grows from the left edge over 0.25 seconds, with X scale going from 0 to 10 and Y scale
		// from 0 to 1, so the ray opens out from a point.
		mWeaponSprite.registerEntityModifier(new ScaleModifier(0.25f, 0, 10, 0, 1));
	}
	
	@Override
	protected void executeActive(float pSecondsElapsed)
	{
		if (mWeaponStarted)
		{
			// Offsets scale with the camera factor: at factor 1 the ray base sits 65 right of the
			// hero and the charge sprite 75 beyond that, 140 in total.
			float offsetX = ((ShakeCamera) mResourceManager.getEngine().getCamera()).getScaleFactor() * 65; 
			float x = mHero.getX() + offsetX;
			float y = mHero.getY() - 3; 
					
			mChargeSprite.setPosition(((ShakeCamera) mResourceManager.getEngine().getCamera()).getScaleFactor() * 75 + x, y);
					
			mWeaponSprite.setPosition(mSpriteHalfWidth + x, y);
					
			// Width follows the ray's current X scale, and the half-width shift makes the box
			// extend rightward from x.
			mRectangle.setWidth(mWeaponSprite.getWidth() * mWeaponSprite.getScaleX());
			mRectangle.setPosition(x + mRectangle.getWidth() * 0.5f, y);
					
			// At 85 per second, a 0.02-second frame passes 1.7 as this frame's damage.
			EnemyCollision.checkBeamCollision(mEnemyLayer, mRectangle, DAMAGE * pSecondsElapsed);		
		}

	}
	
	@Override
	protected void onDeactivate() {}
	
	@Override
	protected void onPreDraw() {}
}
