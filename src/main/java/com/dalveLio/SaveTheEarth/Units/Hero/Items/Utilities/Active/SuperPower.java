/*
 * Timed power-up that waits for a cinematic effect to finish. It then pops a sprite over the hero,
 * turns on the hero's shield and switches shots to the blue projectile. setupItem creates that
 * sprite as a hidden child of the hero. setActivated(true) starts the cinematic with this object
 * as listener, and onFXCompleted applies the effects. onDeactivate restores the shield and
 * projectile, while setActivated(false) only shrinks and hides the sprite.
 */
package com.dalveLio.SaveTheEarth.Units.Hero.Items.Utilities.Active;

import com.dalveLio.SaveTheEarth.Layers.GUILayers.WorldLayers.GameLayer;
import com.dalveLio.SaveTheEarth.R;
import com.dalveLio.SaveTheEarth.Resources.ExtendedTextureRegion;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Resources.SoundManager;
import com.dalveLio.SaveTheEarth.Units.Hero.CinematicFXListener;
import com.dalveLio.SaveTheEarth.Units.Hero.Hero;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.ItemsCatalog;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Weapons.BaseWeapon;
import com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.BaseProjectile;
import com.dalveLio.SaveTheEarth.Utils.STESprite;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;

public class SuperPower extends BaseWeapon implements CinematicFXListener
{
	private final static int	DURATION	= 10;

	public SuperPower(ResourceManager pResourceManager, float pCost, int pCharge)
	{
		super(pCost, pCharge);
		mIconTextureRegion = pResourceManager.mUtilitySuperPowerIconTextureRegion;
		mWeaponTextureRegion = pResourceManager.mUtilitySuperPowerTextureRegion;
		mResourceManager = pResourceManager;
	}

	@Override
	public void setupItem(Hero pHero, Entity pEnemyLayer, Entity pGameLayer, Engine pEngine)
	{
		mItemDuration = DURATION;

		// References are stored directly instead of calling the base setup, so only this sprite is
		// created.
		mEngine = pEngine;
		mHero = pHero;
		mEnemyLayer = pEnemyLayer;
		mGameLayer = pGameLayer;

		// Half the hero's width and height is the hero's centre in its own coordinates; as a
		// child, the sprite moves with the hero.
		mWeaponSprite = new STESprite(mHero.getWidth() * 0.5f, mHero.getHeight() * 0.5f, true,
				mResourceManager.mUtilitySuperPowerTextureRegion, mResourceManager);
		mHero.attachChild(mWeaponSprite);
		mWeaponSprite.setVisible(false);
	}

	@Override
	protected void executeActive(float pSecondsElapsed)
	{}

	@Override
	protected void executePassive()
	{}

	@Override
	protected void onPreDraw()
	{}

	@Override
	public int getItemId()
	{
		return ItemsCatalog.ITEM_SUPERPOWER;
	}

	@Override
	public String getName()
	{
		return (String) mResourceManager.getActivity().getText(R.string.superPowerTitle);
	}

	@Override
	public String getDescription()
	{
		return (String) mResourceManager.getActivity().getText(R.string.superPowerDesc);
	}

	@Override
	public float getItemDuration()
	{
		return DURATION;
	}

	@Override
	public ExtendedTextureRegion getIconTextureRegion()
	{
		return mIconTextureRegion;
	}

	@Override
	public void setActivated(boolean pActivated)
	{
		super.setActivated(pActivated);
		if (pActivated)
		{
			((GameLayer) mGameLayer).getCinematicFX().startFX(this, true);
			// Zero scale keeps the sprite from appearing at full size before onFXCompleted grows
			// it.
			mWeaponSprite.setScale(0f);
		}
		else
		{
			// The sprite is made visible and updating so the 0.3 s shrink can run, and the
			// completion callback hides it again. The hero's shield and projectile are reset in
			// onDeactivate, not here.
			mWeaponSprite.setVisible(true);
			mWeaponSprite.setIgnoreUpdate(false);
			mWeaponSprite.registerEntityModifier(new ScaleModifier(.3f, 1f, 0f)
			{
				@Override
				protected void onModifierFinished(IEntity pItem)
				{
					super.onModifierFinished(pItem);
					pItem.setVisible(false);
					pItem.setIgnoreUpdate(true);
				}
			});

		}
	}

	@Override
	protected void onDeactivate()
	{
		mHero.setShieldEnabled(false);
		mHero.setFiringProjectile(BaseProjectile.DEFAULT_PROJECTILE);
	}

	@Override
	public void onFXCompleted()
	{
		mResourceManager.getSoundManager().playFX(SoundManager.SUPERPOWER);
		// Pop-in scales from 0 to 1.2 in 0.15 s, then settles back to 1 in another 0.15 s, 0.3 s
		// in all.
		mWeaponSprite.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(.15f, 0, 1.2f),
				new ScaleModifier(0.15f, 1.2f, 1)));

		// These two hero changes are the ones onDeactivate undoes.
		mHero.setShieldEnabled(true);
		mHero.setFiringProjectile(BaseProjectile.BLUE_PROJECTILE);
	}

}
