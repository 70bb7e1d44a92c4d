package com.dalveLio.SaveTheEarth.Units.Hero.Items.Weapons;

import com.dalveLio.SaveTheEarth.Layers.GUILayers.WorldLayers.GameLayer;
import com.dalveLio.SaveTheEarth.R;
import com.dalveLio.SaveTheEarth.Resources.ExtendedTextureRegion;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Units.Hero.CinematicFXListener;
import com.dalveLio.SaveTheEarth.Units.Hero.Hero;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.ItemsCatalog;
import com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.BaseProjectile;
import com.dalveLio.SaveTheEarth.Utils.ShakeCamera;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;

/**
 * Weapon item that plays a cinematic effect on activation. The hero switches to the haduken
 * projectile only when that effect reports completion.
 */
public class Haduken extends BaseWeapon implements CinematicFXListener
{
	private static final int DURATION = 1;

	/**
	 * Constructor.
	 * 
	 * @param pResourceManager -> Resource manager holding the icon texture.
	 * @param pCost -> The cost of the weapon
	 * @param pCharge -> The amount of charge the item weapon will give when the attack is hit.
	 */
	public Haduken(final ResourceManager pResourceManager, final float pCost, final int pCharge)
	{
		super(pCost, pCharge);
		
		mIconTextureRegion = pResourceManager.mWeaponHadukenIconTextureRegion;
		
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
		// The base setupItem is not called; only the references are stored. mHero and mGameLayer
		// must be set here before setActivated uses them.
		mItemDuration = DURATION;
		
		mEngine = pEngine;
		mHero = pHero;
		mEnemyLayer = pEnemyLayer;
		mGameLayer = pGameLayer;
	}
	
	@Override
	protected void executePassive() {}

	@Override
	public int getItemId()
	{
		return ItemsCatalog.ITEM_HADUKEN;
	}
	
	@Override
	public String getName() 
	{
		return (String)mResourceManager.getActivity().getText(R.string.hadukenTitle);
	}

	@Override
	public String getDescription()
	{
		return (String)mResourceManager.getActivity().getText(R.string.hadukenDesc);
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
	public void setActivated(boolean pActivated)
	{
		// mGameLayer must be a GameLayer, because activation casts it to reach the cinematic
		// effect. Deactivation restores DEFAULT_PROJECTILE directly.
		super.setActivated(pActivated);
		
		//The haduken projectile is only set once the cinematic effect completes
		if (pActivated)
			((GameLayer)mGameLayer).getCinematicFX().startFX(this, true);
		else
			mHero.setFiringProjectile(BaseProjectile.DEFAULT_PROJECTILE);
	}
	
	/**
	 * Callback from the effect started in setActivated. The engine camera must be a ShakeCamera,
	 * or the cast fails.
	 */
	@Override
	public void onFXCompleted() 
	{
		mHero.setFiringProjectile(BaseProjectile.HADUKEN_PROJECTILE);
		((ShakeCamera)mResourceManager.getEngine().getCamera()).shake(0.5f,4.0f);
	}

	@Override
	protected void executeActive(final float pSecondsElapsed) {}

	@Override
	protected void onPreDraw() {}

	@Override
	protected void onDeactivate() {}
}
