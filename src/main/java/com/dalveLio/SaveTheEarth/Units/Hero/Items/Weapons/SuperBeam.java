/*
 * Runs a timed beam power-up that stretches a ray out from the hero and damages whatever enemies
 * it overlaps. setupItem relies on the base setup for the ray sprite, then adds a hidden charge
 * sprite and an invisible rectangle used only as a hit box. Activation pauses normal shots, shows
 * the charge, stretches the ray horizontally and loops a sound. executeActive then moves all three
 * with the hero each frame and passes the rectangle to EnemyCollision with frame-scaled damage.
 */
package com.dalveLio.SaveTheEarth.Units.Hero.Items.Weapons;

import com.dalveLio.SaveTheEarth.Layers.GUILayers.WorldLayers.GameLayer;
import com.dalveLio.SaveTheEarth.R;
import com.dalveLio.SaveTheEarth.Resources.ExtendedTextureRegion;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Resources.SoundManager;
import com.dalveLio.SaveTheEarth.Units.Hero.Hero;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.ItemsCatalog;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Weapons.Helpers.EnemyCollision;
import com.dalveLio.SaveTheEarth.Utils.STESprite;
import com.dalveLio.SaveTheEarth.Utils.ShakeCamera;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Rectangle;

public class SuperBeam extends BaseWeapon
{

	//-----------------
	// *** Constants ***
	//-----------------
	private static final int DAMAGE = 15;
	private static final int DURATION = 7;
	
	//-------------
	// *** Extra ***
	//-------------
	private STESprite mChargeSprite;
	private Rectangle mRectangle;
	
	//----------------------------
	//--- ::: Constuctor ::: ---
	//----------------------------
	public SuperBeam(ResourceManager pResourceManager, float pCost, int pCharge)
	{
		super(pCost, pCharge);
		
		mIconTextureRegion = pResourceManager.mWeaponSuperBeamIconTextureRegion;
		mWeaponTextureRegion = pResourceManager.mWeaponSuperBeamRayTextureRegion;
		mResourceManager = pResourceManager;
	}
	

	//----------------------------------
	//--- ::: Level Initialization ::: ---
	//----------------------------------
	@Override
    public void setupItem(Hero pHero, Entity pEnemyLayer, Entity pGameLayer, Engine pEngine)
	{
		// The duration is set before the base setup runs, and the base call must precede the
		// rectangle because its height is read from mWeaponSprite.
		mItemDuration = DURATION;
		super.setupItem(pHero, pEnemyLayer, pGameLayer, pEngine);
		mChargeSprite = new STESprite(0, 0, true, mResourceManager.mWeaponSuperBeamChargeTextureRegion, mResourceManager);
		mChargeSprite.setVisible(false);
		mChargeSprite.setIgnoreUpdate(true);
		((GameLayer) mGameLayer).getWeaponsLayer().attachChild(mChargeSprite);
		
		// Starts zero wide; its width is recomputed every frame from the ray's current scale.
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
	public int getItemId() { return ItemsCatalog.ITEM_SUPER_BEAM; }

	@Override
	public String getName() { return (String) mResourceManager.getActivity().getText(R.string.superbeamTitle); }

	@Override
	public String getDescription() { return (String) mResourceManager.getActivity().getText(R.string.superbeamDesc); }

	//--------------------------------
	//--- ::: Item Description ::: ---
	//--------------------------------
	@Override
	public float getItemDuration() { return DURATION; }

	@Override
	public ExtendedTextureRegion getIconTextureRegion() {return mIconTextureRegion; }
	
	//-----------------------
	//--- ::: Activate ::: ---
	//-----------------------
	@Override
	public void setActivated(boolean pActivated)
	{
		super.setActivated(pActivated);
		mHero.setShootingPaused(pActivated);
		
		if (pActivated)
		{
			mChargeSprite.setVisible(true);
			mChargeSprite.setIgnoreUpdate(false);
			
			// Scaling around the left edge makes the ray grow rightward from the hero; over 0.25
			// seconds its X scale goes from 0 to 30 while Y stays 1.
			mWeaponSprite.setScaleCenterX(0);
			mWeaponSprite.registerEntityModifier(new ScaleModifier(0.25f, 0, 30, 1, 1));
			
			mResourceManager.getSoundManager().playFX(SoundManager.SUPER_BEAM, 1.0F, true);
		}
		else
		{
			mResourceManager.getSoundManager().stopFX(SoundManager.SUPER_BEAM);
			
			mChargeSprite.setVisible(false);
			mChargeSprite.setIgnoreUpdate(true);
		}
	}
	
	//-------------
	//--- ::: Update ::: ---
	//-------------
	@Override
	protected void executeActive(float pSecondsElapsed)
	{
		// The gap from the hero follows the camera's scale factor; for example, a factor of 1.5
		// puts the beam 60 units from the hero's x.
		float offsetX = ((ShakeCamera) mResourceManager.getEngine().getCamera()).getScaleFactor() * 40; 
		float x = mHero.getX() + offsetX;
		float y = mHero.getY() - 3; 
		
		mWeaponSprite.setPosition(mSpriteHalfWidth + x, y);
		mChargeSprite.setPosition(x, y);
		
		// The hit box matches the ray's drawn width, so a sprite 10 wide at full scale 30 gives
		// 300; shifting it by half that width makes it span rightward from x.
		mRectangle.setWidth(mWeaponSprite.getWidth() * mWeaponSprite.getScaleX());
		mRectangle.setPosition(x + mRectangle.getWidth() * 0.5f, y);

		// DAMAGE is an int but the product is a float, so the amount passed works out to 15 per
		// second whatever the frame rate.
		EnemyCollision.checkBeamCollision(mEnemyLayer, mRectangle, DAMAGE * pSecondsElapsed);		
	}

	@Override
	protected void onDeactivate() {}
	
	@Override
	protected void onPreDraw() {}
}
