/*
 * One-shot utility that moves the hero to a random spot once a cinematic effect ends. Activation
 * starts the effect with this object as listener, and onFXCompleted plays the teleport sound and
 * picks positions. It has no sprite and does nothing per frame, and its duration is 1.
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
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Weapons.Helpers.EnemyCollision;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;

public class Teleporter extends BaseWeapon implements CinematicFXListener
{
	private final static int	DURATION	= 1;

	public Teleporter(ResourceManager pResourceManager, float pCost, int pCharge)
	{
		super(pCost, pCharge);
		mIconTextureRegion = pResourceManager.mUtilityTeleportTextureRegion;
		mResourceManager = pResourceManager;
	}

	@Override
	public void setupItem(Hero pHero, Entity pEnemyLayer, Entity pGameLayer, Engine pEngine)
	{
		// Stores references without calling the base setup; unlike SuperPower, no sprite is
		// created.
		mItemDuration = DURATION;

		mEngine = pEngine;
		mHero = pHero;
		mEnemyLayer = pEnemyLayer;
		mGameLayer = pGameLayer;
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
		return ItemsCatalog.ITEM_TELETRANSPORTER;
	}

	@Override
	public String getName()
	{
		return (String) mResourceManager.getActivity().getText(R.string.teleporterTitle);

	}

	@Override
	public String getDescription()
	{
		return (String) mResourceManager.getActivity().getText(R.string.teleporterDesc);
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
		// Only activation does work beyond the base class; deactivation needs no cleanup here.
		if (pActivated)
		{
			((GameLayer) mGameLayer).getCinematicFX().startFX(this, true);
		}
	}

	@Override
	protected void onDeactivate()
	{}

	@Override
	public void onFXCompleted()
	{

		// The sound plays once, before the position search, however many tries the search takes.
		mResourceManager.getSoundManager().playFX(SoundManager.TELEPORT);
		// Pick random positions until the hero lands clear of enemies
		do
		{
			// After truncation, x falls in 100..699 and y in 20..419; for example, random values
			// 0.5 and 0.25 give (400, 120).
			mHero.setPosition((int) (100 + (Math.random() * 600)), (int) (20 + (Math.random() * 400)));
		}
		while (EnemyCollision.checkCollision(mEnemyLayer, mHero, 0, true));
	}

}
