/*
 * Rotating shield that follows the hero while active and damages any enemy it touches, scaled by
 * frame time. Turning it on grows the sprite in, starts the shield sound and sets the hero's
 * shield flag. Turning it off stops the sound, shrinks the sprite out and keeps mIsCooldownActive
 * true until the shrink ends. Timing and the sprite itself come from BaseActiveUtility.
 */
package com.dalveLio.SaveTheEarth.Units.Hero.Items.Utilities.Active;

import com.dalveLio.SaveTheEarth.R;
import com.dalveLio.SaveTheEarth.Resources.ExtendedTextureRegion;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Resources.SoundManager;
import com.dalveLio.SaveTheEarth.Units.Hero.Hero;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.ItemsCatalog;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Weapons.Helpers.EnemyCollision;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.ScaleModifier;

public class Shield extends BaseActiveUtility
{
	/**
	 * Damage for each second of contact; executeActive multiplies it by the frame time.
	 */
	private static final int	DAMAGE		= 1;
	private static final int	DURATION	= 10;

	public Shield(ResourceManager pResourceManager, float pCost, int pCharge)
	{
		super(pCost, pCharge);
		mIconTextureRegion = pResourceManager.mUtilityShieldIconTextureRegion;
		mUtilityTextureRegion = pResourceManager.mUtilityShieldTextureRegion;
		mResourceManager = pResourceManager;
	}

	@Override
	public void setupItem(Hero pHero, Entity pEnemyLayer, Entity pGameLayer, Engine pEngine)
	{
		// Assigned before the base setup call so the base sees this duration while it runs.
		mItemDuration = DURATION;
		super.setupItem(pHero, pEnemyLayer, pGameLayer, pEngine);
	}

	@Override
	protected void executeActive(float pSecondsElapsed)
	{
		float heroX = mHero.getX();
		float heroY = mHero.getY();
		mUtilitySprite.setPosition(heroX, heroY);
		mUtilitySprite.setRotation(mUtilitySprite.getRotation() + 3);
		// A 0.02 s frame deals 0.02, so one full second of overlap adds up to DAMAGE.
		EnemyCollision.checkCollision(mEnemyLayer, mUtilitySprite, DAMAGE * pSecondsElapsed, false);
	}

	@Override
	protected void executePassive()
	{}

	@Override
	public int getItemId()
	{
		return ItemsCatalog.ITEM_SHIELD_UTILITY;
	}

	@Override
	public String getName()
	{
		return (String) mResourceManager.getActivity().getText(R.string.shieldTitle);

	}

	@Override
	public String getDescription()
	{
		return (String) mResourceManager.getActivity().getText(R.string.shieldDesc);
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

	/**
	 * Override of setActivated to change the shield state
	 */
	@Override
	public void setActivated(boolean pActivated)
	{
		super.setActivated(pActivated);
		if (pActivated)
		{
			mUtilitySprite.registerEntityModifier(new ScaleModifier(.75f, 0, 1f));
			mResourceManager.getSoundManager().playFX(SoundManager.SHIELD, 1.0f, true);
		}
		else
		{
			mResourceManager.getSoundManager().stopFX(SoundManager.SHIELD);
			// Set here and cleared in onModifierFinished below, so the cooldown lasts exactly as
			// long as the 0.75 s shrink.
			mIsCooldownActive = true;
			mUtilitySprite.setVisible(true);
			// AndEngine runs entity modifiers from the entity's update, which
			// setIgnoreUpdate(true) skips, so the sprite must be updating for the shrink to play.
			mUtilitySprite.setIgnoreUpdate(false);
			mUtilitySprite.registerEntityModifier(new ScaleModifier(.75f, 1f, 0f)
			{
				@Override
				protected void onModifierFinished(IEntity pItem)
				{
					super.onModifierFinished(pItem);
					pItem.setVisible(false);
					pItem.setIgnoreUpdate(true);
					mIsCooldownActive = false;
				}
			});

		}
		// Runs on both paths, so the hero's shield flag matches pActivated.
		mHero.setShieldEnabled(pActivated);
	}

	@Override
	protected void onDeactivate()
	{}

}
