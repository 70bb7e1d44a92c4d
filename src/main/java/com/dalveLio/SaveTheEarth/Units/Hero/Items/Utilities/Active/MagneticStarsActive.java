/*
 * Timed active item that makes the hero magnetic while it runs. setActivated forwards the flag to
 * Hero.setMagnetic after the base class has handled its optional sprite. It builds on
 * BaseActiveUtility and calls that class's setupItem, which stores the hero, layers and engine.
 * Because of this, setupItem must come before any activation, or mHero is null.
 */
package com.dalveLio.SaveTheEarth.Units.Hero.Items.Utilities.Active;

import com.dalveLio.SaveTheEarth.R;
import com.dalveLio.SaveTheEarth.Resources.ExtendedTextureRegion;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Units.Hero.Hero;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.ItemsCatalog;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;

public class MagneticStarsActive extends BaseActiveUtility {
	
	private static final int DURATION = 10;

	public MagneticStarsActive(ResourceManager pResourceManager, float pCost,	int pCharges) {
		super(pCost, pCharges);
		
		// Only the icon is set. mUtilityTextureRegion stays null, so the base setupItem creates no
		// activation sprite, and setActivated shows or hides nothing.
		mIconTextureRegion = pResourceManager.mUtilityMagneticStarsActiveTextureRegion;
		
		mResourceManager = pResourceManager;
	}

	@Override
	public void setupItem(Hero pHero, Entity pEnemyLayer, Entity pGameLayer, Engine pEngine) {
		// The duration is stored first; the base setup then records the layers and reads the
		// hero's width and height, which needs a non-null hero.
		this.mItemDuration = MagneticStarsActive.DURATION;
		
		super.setupItem(pHero, pEnemyLayer, pGameLayer, pEngine);
	}

	@Override
	public int getItemId() {
		return ItemsCatalog.ITEM_MAGNETIC_STARS_ACTIVE;
	}

	@Override
	protected void executePassive() {
		//no passive effect for active magnetic stars item
	}

	@Override
	public String getName() {
		return (String) mResourceManager.getActivity().getText(R.string.magneticStarsActiveTitle);
	}

	@Override
	public String getDescription() {
		return (String) mResourceManager.getActivity().getText(R.string.magneticStarsActiveDesc);
	}

	@Override
	public float getItemDuration() {
		return MagneticStarsActive.DURATION;
	}

	@Override
	public ExtendedTextureRegion getIconTextureRegion() {
		return mIconTextureRegion;
	}
	
	@Override
	public void setActivated(boolean pActivated) {
		super.setActivated(pActivated);
		
		// Called on activation and on deactivation alike, so the hero's magnetic state mirrors the
		// item's state.
		mHero.setMagnetic(pActivated);
		
	}

	@Override
	protected void onDeactivate() {}


	@Override
	protected void executeActive(float pSecondsElapsed) {}

}
