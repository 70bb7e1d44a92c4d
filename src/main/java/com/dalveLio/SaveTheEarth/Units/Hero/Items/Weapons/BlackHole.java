/*
 * Runs a black-hole weapon in three stages. Activation starts the game layer's cinematic effect
 * with this object as listener and keeps the sprite hidden; when onFXCompleted runs, the sprite
 * appears at (400, 240) with a scale-in and the weapon becomes live. While live, each update spins
 * the sprite and checks it against the enemy layer, and each collision either pulls a weak regular
 * enemy into the sprite to destroy it or adds a small amount of damage. Deactivation plays a
 * shrink-out while mIsCooldownActive is true and clears that flag when the shrink finishes.
 */
package com.dalveLio.SaveTheEarth.Units.Hero.Items.Weapons;

import com.dalveLio.SaveTheEarth.Layers.GUILayers.WorldLayers.GameLayer;
import com.dalveLio.SaveTheEarth.R;
import com.dalveLio.SaveTheEarth.Resources.ExtendedTextureRegion;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Units.Enemies.BaseEnemy;
import com.dalveLio.SaveTheEarth.Units.Enemies.EnemyConstants;
import com.dalveLio.SaveTheEarth.Units.Hero.CinematicFXListener;
import com.dalveLio.SaveTheEarth.Units.Hero.Hero;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.ItemsCatalog;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Weapons.Helpers.EnemyCollision;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Weapons.Helpers.IEnemyCollisionCallback;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;

public class BlackHole extends BaseWeapon implements CinematicFXListener, IEnemyCollisionCallback {

  // ===========================================================
  // Constants
  // ===========================================================

  private static final int DURATION = 10;
  /**
   * Degrees per second, scaled by frame time: a 0.02-second frame turns the sprite by 0.7 degrees.
   */
  private static final int ROTATION_SPEED = 35;
  /**
   * Added each time onEnemyCollision fires for an enemy that is not pulled in.
   */
  private static final float DAMAGE = 0.3f;

  // ===========================================================
  // Fields
  // ===========================================================

  private boolean mWeaponActive = false;

  // ===========================================================
  // Methods for/from SuperClass/Interfaces
  // ===========================================================

  @Override
  protected void onPreDraw() {
    // Does nothing
  }

  // ===========================================================
  // Constructors
  // ===========================================================

  public BlackHole(final ResourceManager pResourceManager, final float pCost, final int pCharge) {
    super(pCost, pCharge);

    mIconTextureRegion = pResourceManager.mWeaponBlackHoleIconTextureRegion;
    // Setting this region makes BaseWeapon.setupItem build the sprite that every stage here
    // dereferences.
    mWeaponTextureRegion = pResourceManager.mWeaponBlackHoleTextureRegion;
    mResourceManager = pResourceManager;
  }

  // ===========================================================
  // Getter & Setter
  // ===========================================================

  @Override
  public void setupItem(final Hero pHero, final Entity pEnemyLayer, final Entity pGameLayer, final Engine pEngine) {
    mItemDuration = DURATION;

    // Must run before activation, since setActivated and onFXCompleted use the sprite that the
    // base setup creates.
    super.setupItem(pHero, pEnemyLayer, pGameLayer, pEngine);
  }

  @Override
  protected void executePassive() {
    // Does nothing
  }

  @Override
  public int getItemId() {
    return ItemsCatalog.ITEM_BLACK_HOLE;
  }

  @Override
  public String getName() {
    return (String) mResourceManager.getActivity().getText(R.string.blackHoleTitle);
  }

  @Override
  public String getDescription() {
    return (String) mResourceManager.getActivity().getText(R.string.blackHoleDesc);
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
    // The base call makes the sprite visible and updating on activation, or hidden and frozen on
    // deactivation, before the branches below adjust it.
    super.setActivated(pActivated);

    if (pActivated) {
      ((GameLayer) mGameLayer).getCinematicFX().startFX(this, true);
      // Hides the sprite again after the base made it visible; it keeps receiving updates, which
      // lets the modifiers added in onFXCompleted run.
      mWeaponSprite.setVisible(false);
    } else {
      // Marks the cooldown until the shrink below finishes and clears it.
      mIsCooldownActive = true;
      mWeaponSprite.setVisible(true);
      // Turns updates back on after the base froze the sprite; otherwise the shrink modifier would
      // never advance.
      mWeaponSprite.setIgnoreUpdate(false);

      // Scales from 1.0 to 1.1 over 0.35 s, then from 1.1 to 0 over 0.15 s, so the outro lasts
      // half a second.
      mWeaponSprite.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.35f, 1.0f, 1.1f, 1.0f, 1.1f),
          new ScaleModifier(0.15f, 1.1f, 0.0f, 1.1f, 0.0f)) {
        @Override
        protected void onModifierFinished(IEntity pItem) {
          // Once the shrink ends, the sprite returns to its hidden, frozen state and the cooldown
          // flag is cleared.
          mWeaponSprite.setVisible(false);
          mWeaponSprite.setIgnoreUpdate(true);
          mIsCooldownActive = false;
        };
      });
    }

    // Cleared in both branches: on activation the weapon waits for the cinematic to finish, and on
    // deactivation it stops colliding at once.
    mWeaponActive = false;
  }

  @Override
  public void onFXCompleted() {

    // From here executeActive starts rotating the sprite and checking collisions.
    mWeaponActive = true;

    // The sprite is placed at the fixed point (400, 240) each time the weapon goes live.
    mWeaponSprite.setPosition(400, 240);

    mWeaponSprite.setVisible(true);
    // Grows from 0 to 1.1 over 0.35 s and settles back to 1.0 over 0.15 s.
    mWeaponSprite.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.35f, 0.0f, 1.1f, 0.0f, 1.1f),
        new ScaleModifier(0.15f, 1.1f, 1.0f, 1.1f, 1.0f)));
  }

  @Override
  protected void onDeactivate() {
    // Does nothing
  }

  @Override
  protected void executeActive(final float pSecondsElapsed) {
    if (mWeaponActive) {

      // Rotation grows by speed times elapsed seconds and is not wrapped, so the angle keeps
      // increasing for as long as the weapon is live.
      mWeaponSprite.setRotation(mWeaponSprite.getRotation() + ROTATION_SPEED * pSecondsElapsed);

      // Passes this object as callback, so each hit reported by the helper arrives in
      // onEnemyCollision.
      EnemyCollision.checkCollisionWithCallback(mEnemyLayer, mWeaponSprite, false, this);
    }

  }

  @Override
  public void onEnemyCollision(final BaseEnemy pBaseEnemy) {
    // Flagged enemies are already being pulled in, so further hits on them are ignored rather than
    // counted again.
    if (!pBaseEnemy.isWeaponActionableFlagged()) {
      // Only regular enemies with fewer than 50 hitpoints are swallowed; an enemy at exactly 50,
      // or of another type, takes damage instead.
      if (pBaseEnemy.getEnemyType() == EnemyConstants.TYPE_REGULAR && pBaseEnemy.getCurrentHitpoints() < 50) {

        // The flag is set before the animation starts, so collisions in the following frames skip
        // this enemy.
        pBaseEnemy.setWeaponActionableFlagged(true);
        // Its path and existing modifiers are dropped so they cannot move the enemy while it is
        // pulled toward the hole.
        pBaseEnemy.recyclePath();
        pBaseEnemy.clearEntityModifiers();

        // Over one second the enemy spins a full turn, shrinks to nothing and moves from its
        // current spot to the sprite's position at this moment.
        pBaseEnemy.registerEntityModifier(new ParallelEntityModifier(new RotationModifier(1, 0, 360), new ScaleModifier(
            1, 1f, 0f), new MoveModifier(1, pBaseEnemy.getX(), pBaseEnemy.getY(), mWeaponSprite.getX(),
            mWeaponSprite.getY()) {
          @Override
          protected void onModifierFinished(IEntity pItem) {
            super.onModifierFinished(pItem);
            // The enemy is destroyed only when the pull animation ends, not on the first contact.
            pBaseEnemy.destroy();
          };
        }));
      } else {
        // Damage builds up across repeated callbacks, 0.3 for each hit the helper reports.
        pBaseEnemy.addDamage(DAMAGE);
      }

    }
  }

  // ===========================================================
  // Inner and Anonymous Classes
  // ===========================================================
}
