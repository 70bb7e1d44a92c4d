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

/**
 * Beam weapon. While it is active the hero's normal shooting is paused and a stretched sprite
 * extends ahead of the hero. An invisible rectangle of matching size serves as the hit box.
 */
public class MegaBeam extends BaseWeapon
{
	private static final int DURATION = 7;
	
	/**
	 * Damage per second of contact. It is multiplied by the frame time, so a 1/60 s frame deals
	 * about 0.58.
	 */
	private static final int DAMAGE = 35;
	
	private STESprite mChargeSprite;
	
	private Rectangle mRectangle;

	private float mCurrentTime = 0.0f;
	
	/**
	 * Constructor.
	 * 
	 * @param pResourceManager -> Resource manager holding the icon and beam textures.
	 * @param pCost -> The cost of the weapon
	 * @param pCharge -> The amount of charge the item weapon will give when the attack is hit.
	 */
	public MegaBeam(final ResourceManager pResourceManager, final float pCost, final int pCharge)
	{
		super(pCost, pCharge);
		
		mIconTextureRegion = pResourceManager.mWeaponMegaBeamIconTextureRegion;
		
		mWeaponTextureRegion = pResourceManager.mWeaponMegaBeamRayTextureRegion;

		mResourceManager = pResourceManager;
	}

	/**
	 * Initializes the item.
	 * 
	 * @param pHero -> Hero who uses the item. (e.g use this item)
	 * @param pEnemyLayer -> Layer holding the enemies.
	 * @param pGameLayer -> Game layer.
	 * @param pEngine -> Engine.
	 */
	@Override
	public void setupItem(final Hero pHero, final Entity pEnemyLayer, final Entity pGameLayer, final Engine pEngine)
	{
		mItemDuration = DURATION;
		
		// Must run before the rectangle is built, because the rectangle's height is read from
		// mWeaponSprite.
		super.setupItem(pHero, pEnemyLayer, pGameLayer, pEngine);
		
		//Sprite which represents the beam when it starts to grow
		mChargeSprite = new STESprite(0.0f, 0.0f, true, mResourceManager.mWeaponMegaBeamChargeTextureRegion, mResourceManager);
		// Hidden and skipped by updates until activation.
		mChargeSprite.setVisible(false);
        mChargeSprite.setIgnoreUpdate(true);
		((GameLayer)mGameLayer).getWeaponsLayer().attachChild(mChargeSprite);
		
		//In order to calculate the collisions I will use a Rectangle with the same size as the mWeaponSprite... they must match.
		mRectangle = new Rectangle(0.0f,
				   				   0.0f,
								   0.0f, //Width will increase as the sprite does, see executeActive()
								   mWeaponSprite.getHeight(),
								   mResourceManager.getEngine().getVertexBufferObjectManager());
		
		// Used only as a hit box: it is never drawn and never updated by the engine.
		mRectangle.setVisible(false);
		mRectangle.setIgnoreUpdate(true);
		((GameLayer)mGameLayer).getWeaponsLayer().attachChild(mRectangle);
	}
	
	@Override
	protected void executePassive() {}

	@Override
	public int getItemId()
	{
		return ItemsCatalog.ITEM_MEGA_BEAM;
	}
	
	@Override
	public String getName() 
	{
		return (String)mResourceManager.getActivity().getText(R.string.megabeamTitle);
	}

	@Override
	public String getDescription()
	{
		return (String)mResourceManager.getActivity().getText(R.string.megabeamDesc);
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
		
		// Paused on activation and resumed on deactivation, so the hero fires nothing else while
		// the beam is up.
		mHero.setShootingPaused(pActivated);
		
		if (pActivated)
		{
			mChargeSprite.setVisible(true);
			mChargeSprite.setIgnoreUpdate(false);
			
			/* Scale Sprite */
			this.mWeaponSprite.setScaleCenterX(0.0f);
			// Over 0.25 s the X scale goes from 0 to 13 while Y stays at 1. The beam stretches to
			// 13 times its texture width without getting taller.
			this.mWeaponSprite.registerEntityModifier(new ScaleModifier(0.25f, 0.0f, 13.0f, 1.0f, 1.0f));
			
			//Play sound
			mResourceManager.getSoundManager().playFX(SoundManager.SUPER_BEAM, 1.0f, true);
		}
		else
		{
			//Stop sound
			mResourceManager.getSoundManager().stopFX(SoundManager.SUPER_BEAM);
			mChargeSprite.setVisible(false);
			mChargeSprite.setIgnoreUpdate(true);
		}
	}
	
	@Override
	 public void onUpdate(final float pSecondsElapsed) 
	 {
		super.onUpdate(pSecondsElapsed);
	 }

	@Override
	protected void executeActive(final float pSecondsElapsed) 
	{
		// The forward offsets scale with the camera's scale factor. For example, at a factor of 2
		// this start point is 60 ahead of the hero and the charge sprite 70 beyond it.
		final float fPositionX = mHero.getX() + 30 * ((ShakeCamera)mResourceManager.getEngine().getCamera()).getScaleFactor();

		final float fPositionY = mHero.getY() - 3;
		
		mChargeSprite.setPosition(
				fPositionX + 35 * ((ShakeCamera)mResourceManager.getEngine().getCamera()).getScaleFactor(), 
				fPositionY);

		mWeaponSprite.setPosition(
				fPositionX + mSpriteHalfWidth + 12,
				fPositionY);
		
		// Width follows the sprite's current X scale, so the hit box grows with the animation. For
		// example, a 20-wide sprite at scale 13 gives 260.
		mRectangle.setWidth(mWeaponSprite.getWidth() * mWeaponSprite.getScaleX());
		
		// Shifted by half its width so the box's near edge stays at fPositionX as it widens.
		mRectangle.setPosition(fPositionX + mRectangle.getWidth() * 0.5f, fPositionY);
		
		//Check all enemies with this rectangle that represents the beam
		EnemyCollision.checkBeamCollision(mEnemyLayer, mRectangle, DAMAGE * pSecondsElapsed);
	}

	@Override
	protected void onPreDraw() {}

	@Override
	protected void onDeactivate() {}
}
