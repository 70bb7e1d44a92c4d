/*
 * Adds a single straight backward shot to the hero's fire for a timed item. While the hero is
 * firing, the frame's seconds are added to a counter, and each time it reaches 0.3 the hero is
 * asked for one backward projectile and the counter is zeroed. Only an icon region is set, so
 * BaseWeapon makes no sprite and the hooks here are empty.
 */
package com.dalveLio.SaveTheEarth.Units.Hero.Items.Weapons;

import com.dalveLio.SaveTheEarth.R;
import com.dalveLio.SaveTheEarth.Resources.ExtendedTextureRegion;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Units.Hero.Hero;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.ItemsCatalog;
import com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.BaseProjectile;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;

public class BackShot extends BaseWeapon {

  // ===========================================================
  // Constants
  // ===========================================================

  private static final int DURATION = 10;
  /**
   * With 0.125-second frames the counter goes 0.125, 0.25, 0.375, so a shot fires on the third
   * frame.
   */
  private static final float SHOTING_WAIT = 0.3f;

  // ===========================================================
  // Fields
  // ===========================================================

  private float mShootingSecondsCounter = 0;

  // ===========================================================
  // Methods for/from SuperClass/Interfaces
  // ===========================================================

  // ===========================================================
  // Constructors
  // ===========================================================

  public BackShot(final ResourceManager pResourceManager, final float pCost, final int pCharge) {
    super(pCost, pCharge);

    // Leaving mWeaponTextureRegion unset means BaseWeapon.setupItem builds no sprite for this
    // weapon.
    mIconTextureRegion = pResourceManager.mWeaponBackIconTextureRegion;
    mResourceManager = pResourceManager;
  }

  // ===========================================================
  // Getter & Setter
  // ===========================================================

  @Override
  public void setupItem(final Hero pHero, final Entity pEnemyLayer, final Entity pGameLayer, final Engine pEngine) {
    // Placed before the base setup, which records the hero that the firing step depends on.
    mItemDuration = DURATION;

    super.setupItem(pHero, pEnemyLayer, pGameLayer, pEngine);
  }

  @Override
  protected void executePassive() {
    // Does nothing
  }

  @Override
  public int getItemId() {
    return ItemsCatalog.ITEM_BACK_SHOT;
  }

  @Override
  public String getName() {
    return (String) mResourceManager.getActivity().getText(R.string.backFireTitle);
  }

  @Override
  public String getDescription() {
    return (String) mResourceManager.getActivity().getText(R.string.backFireDesc);
  }

  @Override
  public float getItemDuration() {
    return DURATION;
  }

  @Override
  public ExtendedTextureRegion getIconTextureRegion() {
    return mIconTextureRegion;
  }

  // ===========================================================
  // Methods
  // ===========================================================

  @Override
  public void setActivated(boolean pActivated) {
    // Forwards unchanged; with no sprite, the base class only passes the flag to BaseItem.
    super.setActivated(pActivated);
  }

  @Override
  protected void onDeactivate() {
    // Does nothing
  }

  /**
   * Reached only through a weapon sprite's draw, and no sprite exists for this weapon.
   */
  @Override
  protected void onPreDraw() {
    // Does nothing
  }

  @Override
  protected void executeActive(final float pSecondsElapsed) {
    if (mHero.isFiring()) {
      // The counter is not cleared when fire is released, so leftover time carries into the next
      // burst.
      mShootingSecondsCounter += pSecondsElapsed;
      if (mShootingSecondsCounter >= SHOTING_WAIT) {
        mHero.obtainProjectile(BaseProjectile.BACK_PROJECTILE);
        // Zeroing drops the overshoot, 0.075 seconds in the example above, instead of keeping it
        // for the next shot.
        mShootingSecondsCounter = 0;
      }
    }
  }

  // ===========================================================
  // Inner and Anonymous Classes
  // ===========================================================
}
