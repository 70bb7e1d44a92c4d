/*
 * Holds what every weapon item shares: the price and charge cost from the constructor, and the
 * hero, layers and engine stored by setupItem. When a subclass has put a texture region in
 * mWeaponTextureRegion before setup, setupItem builds a hidden, non-updating sprite on the game
 * layer's weapons layer whose draw calls the subclass's onPreDraw hook. setActivated shows and
 * wakes that sprite on activation and hides and freezes it on deactivation, then defers to
 * BaseItem.
 */
package com.dalveLio.SaveTheEarth.Units.Hero.Items.Weapons;

import com.dalveLio.SaveTheEarth.Layers.GUILayers.WorldLayers.GameLayer;
import com.dalveLio.SaveTheEarth.Resources.ExtendedTextureRegion;
import com.dalveLio.SaveTheEarth.Units.Hero.Hero;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.BaseItem;
import com.dalveLio.SaveTheEarth.Utils.STESprite;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.opengl.util.GLState;

public abstract class BaseWeapon extends BaseItem {

  // ===========================================================
  // Constants
  // ===========================================================

  // ===========================================================
  // Fields
  // ===========================================================

  protected Engine mEngine;
  protected Entity mEnemyLayer;
  protected Entity mGameLayer;
  /**
   * Subclasses assign this in their constructors; when it is still null at setup, no sprite is
   * made and mWeaponSprite stays null.
   */
  protected ExtendedTextureRegion mWeaponTextureRegion;
  /**
   * Created only in setupItem and only when a weapon texture region exists, so subclasses that
   * draw need the region set first.
   */
  protected STESprite mWeaponSprite;
  /**
   * Hero size cached once at setup, not updated when the hero later resizes.
   */
  protected float mHeroWidth;
  protected float mHeroHeight;
  /**
   * Half of the sprite's size, for example 32 and 16 for a 64 by 32 region; these stay zero when
   * no sprite is built.
   */
  protected float mSpriteHalfWidth;
  protected float mSpriteHalfHeight;
  /**
   * Set only by the constructor and read through getCost.
   */
  private float mCost;
  /**
   * Returned by getChargeCost as the number of charges the weapon costs.
   */
  private int mCharges;

  // ===========================================================
  // Methods for/from SuperClass/Interfaces
  // ===========================================================

  // ===========================================================
  // Constructors
  // ===========================================================

  public BaseWeapon(final float pCost, final int pCharges) {
    super();

    mCost = pCost;
    mCharges = pCharges;
  }

  // ===========================================================
  // Getter & Setter
  // ===========================================================

  @Override
  public float getCost() {
    return mCost;
  }

  @Override
  public int getChargeCost() {
    return mCharges;
  }

  @Override
  public void setupItem(final Hero pHero, final Entity pEnemyLayer, final Entity pGameLayer, final Engine pEngine) {
    // The references have to be stored first, because the sprite code below reads mGameLayer and
    // the last lines read mHero.
    mEngine = pEngine;
    mHero = pHero;
    mEnemyLayer = pEnemyLayer;
    mGameLayer = pGameLayer;

    // Load sprite
    if (mWeaponTextureRegion != null) {
      // Built at the origin with the region's own size; the anonymous override is what connects
      // each draw of the sprite to the subclass hook.
      mWeaponSprite = new STESprite(0, 0, mWeaponTextureRegion.getWidth(), mWeaponTextureRegion.getHeight(), true,
        mWeaponTextureRegion, mResourceManager) {
        @Override
        protected void preDraw(GLState pGLState, Camera pCamera) {

          super.preDraw(pGLState, pCamera);

          // Runs after the engine's own preDraw, so the subclass hook sees GL state already set up
          // for this sprite.
          BaseWeapon.this.onPreDraw();
        }
      };
      // The sprite starts hidden and skips updates until setActivated(true), so it neither shows
      // nor runs modifiers before use.
      mWeaponSprite.setVisible(false);
      mWeaponSprite.setIgnoreUpdate(true);
      ((GameLayer) mGameLayer).getWeaponsLayer().attachChild(mWeaponSprite);

      mSpriteHalfWidth = mWeaponSprite.getWidth() * 0.5f;
      mSpriteHalfHeight = mWeaponSprite.getHeight() * 0.5f;
    }

    // Reads mHero, which is why it comes after the assignment above.
    mHeroWidth = mHero.getWidth();
    mHeroHeight = mHero.getHeight();
  }

  // ===========================================================
  // Methods
  // ===========================================================

  protected abstract void onPreDraw();

  @Override
  public void setActivated(boolean pActivated) {

    // Weapons without a sprite skip the visibility toggle and only pass the flag on.
    if (mWeaponSprite != null) {
      if (pActivated) {
        mWeaponSprite.setVisible(true);
        mWeaponSprite.setIgnoreUpdate(false);
      } else {
        mWeaponSprite.setVisible(false);
        mWeaponSprite.setIgnoreUpdate(true);
      }
    }

    // Called after the sprite is toggled, so a subclass override that runs after super sees the
    // sprite already shown or hidden.
    super.setActivated(pActivated);
  }

  // ===========================================================
  // Inner and Anonymous Classes
  // ===========================================================
}
