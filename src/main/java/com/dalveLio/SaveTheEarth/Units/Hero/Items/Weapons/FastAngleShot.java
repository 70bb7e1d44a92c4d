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
 * Angled-shot item that, while the hero is firing, adds one down-angled and one up-angled
 * projectile every SHOTING_WAIT seconds.
 */
public class FastAngleShot extends AngleShot
{
	private static final int DURATION = 15;

	/**
	 * 2 / 10 = 0.2 s between pairs, so at most about five pairs per second.
	 */
	private static final float SHOTING_WAIT = 2.0f / 10.0f;
	
	private float mShootingSecondsCounter = 0.0f;
	
	/**
	 * Constructor.
	 * 
	 * @param pResourceManager -> Resource manager holding the icon texture.
	 * @param pCost -> The cost of the weapon
	 * @param pCharge -> The amount of charge the item weapon will give when the attack is hit.
	 */
	public FastAngleShot(final ResourceManager pResourceManager, final float pCost, final int pCharge)
	{
		super(pResourceManager, pCost, pCharge);
		
		// Assigned after the super call, so this icon replaces any icon the parent constructor
		// set.
		mIconTextureRegion = pResourceManager.mWeaponAngleFastIconTextureRegion;
		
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
		
		super.setupItem(pHero, pEnemyLayer, pGameLayer, pEngine);
	}
	
	@Override
	protected void executePassive() {}

	@Override
	public int getItemId()
	{
		return ItemsCatalog.ITEM_FAST_ANGLE_SHOT;
	}
	
	@Override
	public String getName() 
	{
		return (String)mResourceManager.getActivity().getText(R.string.fastAngleShotTitle);
	}

	@Override
	public String getDescription()
	{
		return (String)mResourceManager.getActivity().getText(R.string.fastAngleShotDesc);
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
	protected void executeActive(final float pSecondsElapsed)
	{
		// The counter only advances while the hero is firing. Releasing fire keeps the partial
		// progress, so the next pair can come sooner than 0.2 s after firing resumes.
		if (this.mHero.isFiring())
		{			
			mShootingSecondsCounter += pSecondsElapsed;
			
			if (mShootingSecondsCounter >= SHOTING_WAIT)
			{	
				//Fire the two angled projectiles
				this.mHero.obtainProjectile(BaseProjectile.ANGLE_DOWN_PROJECTILE);
				this.mHero.obtainProjectile(BaseProjectile.ANGLE_UP_PROJECTILE);
				
				// Reset to zero instead of subtracting SHOTING_WAIT, so any overshoot is dropped
				// and a long frame still fires only one pair.
				mShootingSecondsCounter = 0.0f;
			}
		}
	}

	@Override
	protected void onDeactivate() {}
}
