package com.dalveLio.SaveTheEarth.Units.Hero.Items.Weapons;

import com.dalveLio.SaveTheEarth.R;
import com.dalveLio.SaveTheEarth.Resources.ExtendedTextureRegion;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Units.Hero.Hero;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.ItemsCatalog;
import com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.BaseProjectile;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;

/**
 * Weapon item that makes the hero fire rockets while active and default projectiles after
 * deactivation.
 */
public class Rockets extends BaseWeapon
{
	private static final int DURATION = 10;

	/**
	 * Constructor.
	 * 
	 * @param pResourceManager -> Resource manager holding the icon texture.
	 * @param pCost -> The cost of the weapon
	 * @param pCharge -> The amount of charge the item weapon will give when the attack is hit.
	 */
	public Rockets(final ResourceManager pResourceManager, final float pCost, final int pCharge)
	{
		super(pCost, pCharge);
		
		mIconTextureRegion = pResourceManager.mWeaponRocketsIconTextureRegion;
		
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
		// Stores the references directly instead of calling the base setupItem. mHero must be set
		// here before setActivated reads it.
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
		return ItemsCatalog.ITEM_ROCKETS;
	}
	
	@Override
	public String getName() 
	{
		return (String)mResourceManager.getActivity().getText(R.string.rocketsTitle);
	}

	@Override
	public String getDescription()
	{
		return (String)mResourceManager.getActivity().getText(R.string.rocketsDesc);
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
		// Deactivating always restores DEFAULT_PROJECTILE, not whichever projectile the hero had
		// before activation.
		super.setActivated(pActivated);
		
		//Rocket projectile while active, normal one otherwise
		if (pActivated)
			mHero.setFiringProjectile(BaseProjectile.ROCKET_PROJECTILE);
		else
			mHero.setFiringProjectile(BaseProjectile.DEFAULT_PROJECTILE);
	}

	@Override
	protected void executeActive(final float pSecondsElapsed) {}

	@Override
	protected void onPreDraw() {}

	@Override
	protected void onDeactivate() {}
}
