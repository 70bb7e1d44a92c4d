/*
 * Player character sprite. Its texture comes from the equipped costume, and an armor overlay child
 * shares its tile index. initializeHero must run before the hero fires, and before attaching if
 * the cape is to be placed beside it; enterScreen then slides it in. Each frame, onManagedUpdate
 * moves the cape, fires pooled projectiles at the current shot delay, checks enemy collisions
 * through the game layer and updates the inventory. Armor absorbs one fatal hit and grants a grace
 * period, and the scale setters only record a base scale that applyScale multiplies by the
 * camera's scale factor when drawing.
 */
package com.dalveLio.SaveTheEarth.Units.Hero;

import com.dalveLio.SaveTheEarth.GameDatabase.GameData;
import com.dalveLio.SaveTheEarth.Layers.GUILayers.WorldLayers.GameLayer;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Resources.SoundManager;
import com.dalveLio.SaveTheEarth.STEActivity;
import com.dalveLio.SaveTheEarth.Units.Hero.Accessories.ArmorSprite;
import com.dalveLio.SaveTheEarth.Units.Hero.Accessories.Cape;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Costumes.BaseCostumeItem;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Inventory;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.ItemsCatalog;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Weapons.Helpers.EnemyCollision;
import com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.BaseProjectile;
import com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.ProjectilePool;
import com.dalveLio.SaveTheEarth.Utils.STESprite;
import com.dalveLio.SaveTheEarth.Utils.ShakeCamera;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.util.GLState;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseQuadOut;

public class Hero extends TiledSprite
{

	// ===========================================================
	// Constants
	// ===========================================================
	public static final int TAG = 20;
	public static final int TILE_TRESHOLD = 10;
	/**
	 * Seconds of immunity after armor breaks; both collision checks and die() are skipped until it
	 * runs out.
	 */
	private static final float ARMOR_REMOVE_TIME = 2.0f;

	// ===========================================================
	// Fields
	// ===========================================================
	private Cape mCape;
	/**
	 * Armor overlay child, centred at half the hero's size; setCurrentTileIndex keeps its tile
	 * equal to the hero's.
	 */
	private final TiledSprite mArmorSprite;
	private final ArmorSprite mArmorHelmet;
	private final ArmorSprite mArmorBody;
	private boolean mIsArmorActive = false;
	/**
	 * Grace timer set by removeArmor; while it is above zero, collisions are not checked and die()
	 * does nothing.
	 */
	private float mArmorRemovedTime = 0.0f;

	private ProjectilePool<BaseProjectile> mProjectilePool;
	private boolean mIsShootingPaused = false;
	private boolean mIsShieldEnabled = false;
	private boolean mIsMagnetic = false;
	private STESprite mShootSprite;
	private float mDefaultScaleX = 1.0f;
	private float mDefaultScaleY = 1.0f;

	/**
	 * One muzzle flash reused for every shot. Over 0.1 s it scales from 0 (x) and 0.5 (y) up to
	 * full size while fading in, then shrinks and fades out over another 0.1 s.
	 */
	private SequenceEntityModifier mShootEntityModifier = new SequenceEntityModifier(
			new ParallelEntityModifier(new ScaleModifier(0.1f, 0.0f, 1.0f, 0.5f, 1.0f), new AlphaModifier(0.1f, 0.0f, 1.0f)),
			new ParallelEntityModifier(new ScaleModifier(0.1f, 1.0f, 0.0f, 1.0f, 0.0f), new AlphaModifier(0.1f, 1.0f, 0.0f)));

	private boolean mIsShooting = false;
	private boolean mDead = false;
	private boolean mHasFired = false;
	/**
	 * Seconds accumulated toward the next shot.
	 */
	private float mShootingSecondsCounter = 0.0f;
	/**
	 * Default seconds between shots, replaced by the projectile's own delay in
	 * setFiringProjectile.
	 */
	private float mShotDelay = 0.2f;
	private short mCurrentProjectile = BaseProjectile.DEFAULT_PROJECTILE;

	private Inventory mInventory;

	/**
	 * Costume item resolved from the saved costume id; the cast relies on the catalog returning a
	 * costume item.
	 */
	private BaseCostumeItem mCostume = (BaseCostumeItem) STEActivity.mItemsCatalog.getItemInstance(GameData
			.getInstance().getCostumeId());

	private final GameLayer mGameLayer;
	private final ResourceManager mResourceManager;
	private final PhysicsWorld mPhysicsWorld;
	/**
	 * The constructor's y, which enterScreen always returns the hero to.
	 */
	private float mScreenHalfHeight;
	private final ShakeCamera mCamera;

	// ===========================================================
	// Constructors
	// ===========================================================

	public Hero(final float pX, final float pY, final Inventory pInventory,
			final ProjectilePool<BaseProjectile> pProjectilePool, final GameLayer pGameLayer,
			final PhysicsWorld pPhysicsWorld, final ResourceManager pResourceManager)
	{
		// Repeats the costume lookup because super must run before fields can be used.
		super(pX, pY, ((BaseCostumeItem) STEActivity.mItemsCatalog.getItemInstance(GameData.getInstance()
				.getCostumeId())).getCostumeTextureRegion(), pResourceManager.getEngine().getVertexBufferObjectManager());

		mArmorSprite = new TiledSprite(this.getWidth() * 0.5f, this.getHeight() * 0.5f, 53.0f, 42.0f,
				pResourceManager.mHeroArmorSpriteTextureRegion, pResourceManager.getEngine()
						.getVertexBufferObjectManager());

		mArmorHelmet = new ArmorSprite(0, 0, pResourceManager.mHeroArmorHeadTextureRegion, pResourceManager);
		mArmorBody = new ArmorSprite(0, 0, pResourceManager.mHeroArmorBodyTextureRegion, pResourceManager);

		mProjectilePool = pProjectilePool;
		mInventory = pInventory;
		mGameLayer = pGameLayer;
		mResourceManager = pResourceManager;
		mPhysicsWorld = pPhysicsWorld;
		mScreenHalfHeight = pY;
		mCamera = (ShakeCamera) mResourceManager.getEngine().getCamera();

		this.setTag(TAG);
		this.attachChild(mArmorSprite);
		// Through the override, this also sets the armor overlay to tile 1.
		this.setCurrentTileIndex(1);

	}

	@Override
	public void setCurrentTileIndex(final int pCurrentTileIndex)
	{
		// Updating the overlay here keeps both sprites on the same frame wherever the tile is
		// changed.
		mArmorSprite.setCurrentTileIndex(pCurrentTileIndex);
		super.setCurrentTileIndex(pCurrentTileIndex);
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================
	public Cape getCape()
	{
		return mCape;
	}

	public boolean hasFired()
	{
		return mHasFired;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	public void initializeHero(final float pRed, final float pGreen, final float pBlue, final float pCapeGradiantStrength,
			final Entity pEnemyLayer)
	{
		// The cape is built only when the FX option is on and the costume wears one; otherwise
		// mCape stays null and every cape step is skipped.
		if (GameData.getInstance().isOptionEnabled(ItemsCatalog.OPTIONS_FX)
				&& mCostume.doesWearCape())
		{
			mCape = new Cape(pRed, pGreen, pBlue, pCapeGradiantStrength, mPhysicsWorld, mResourceManager.getEngine());
			// Kept hidden until enterScreen's slide begins.
			mCape.setVisible(false);
			mCape.buildCape();
		}

		mDead = false;
		this.setArmor();

		// Places the flash just past the hero's right edge, at half the flash width minus 5, and
		// at the hero's half height minus 3.
		mShootSprite = new STESprite(getWidth() + mResourceManager.mShootTextureRegion.getWidth() * 0.5f - 5.0f, getHeight()
				* 0.5f - 3.0f, true, mResourceManager.mShootTextureRegion, mResourceManager);
		// A scale centre at x 0 makes the flash grow outward from its left edge, and scale 0 keeps
		// it invisible until a shot.
		mShootSprite.setScaleCenterX(0.0f);
		mShootSprite.setScale(0.0f);
		this.attachChild(mShootSprite);
	}

	public void setShooting(final boolean pIsShooting)
	{
		mIsShooting = pIsShooting;
		if (!mIsShooting)
		{
			// Preloading the full delay makes the next burst fire on its first frame; with a 0.2 s
			// delay, the shot comes immediately instead of after 0.2 s.
			mShootingSecondsCounter = mShotDelay;
		}
	}

	public void setFiringProjectile(final short pFiringProjectile)
	{
		mCurrentProjectile = pFiringProjectile;
		// A projectile is obtained from the pool here to read its shot delay.
		BaseProjectile projectile = mProjectilePool.obtainProjectile(mCurrentProjectile);
		mShotDelay = projectile.getShotDelay();
	}

	public void setShootingPaused(final boolean pIsShootingPaused)
	{
		mIsShootingPaused = pIsShootingPaused;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed)
	{
		if (!mDead)
		{
			// Keeps the cape at an offset of (-5, -1) from the hero's position.
			if (mCape != null)
			{
				final float capex = mCape.getX();
				final float capey = mCape.getY();
				final float newx = this.getX();
				final float newy = this.getY();
				if (capex != newx || capey != newy)
					mCape.setPosition(newx - 5.0f, newy - 1.0f);
			}

			// Fire at the shot rate, faster with Rapid Fire equipped
			if (mIsShooting && !mIsShootingPaused)
			{
				// Rapid Fire advances the counter 2.5 times faster, so a 0.2 s delay is reached
				// after 0.08 s.
				if (STEActivity.mItemsCatalog.isPassiveUtilEquiped(ItemsCatalog.ITEM_RAPID_FIRE))
					mShootingSecondsCounter += pSecondsElapsed * 2.5f;
				else
					mShootingSecondsCounter += pSecondsElapsed;

				if (mShootingSecondsCounter >= mShotDelay)
				{
					// Rewinds the shared modifier so the flash replays from its start on every
					// shot.
					mShootEntityModifier.reset();
					mShootSprite.registerEntityModifier(mShootEntityModifier);

					// Each shot takes one projectile from the pool.
					mProjectilePool.obtainProjectile(mCurrentProjectile);

					if (!mHasFired)
					{
						mHasFired = true;
					}
					// Resetting to 0 rather than subtracting the delay drops any overshoot past
					// the delay.
					mShootingSecondsCounter = 0;
				}
			}
			// During the grace period only the countdown runs, so no collision can kill the hero
			// that frame.
			if (!mIsArmorActive && mArmorRemovedTime > 0.0f)
			{
				mArmorRemovedTime -= pSecondsElapsed;
			}
			else if ((EnemyCollision.checkCollision(mGameLayer.getEnemyLayer(), this, 0.0f)) && !mIsShieldEnabled)
			{
				// An enabled shield blocks collision deaths here, but direct calls to die() do not
				// check it.
				die();
			}

			mInventory.onUpdateItems(pSecondsElapsed);
		}
		else
		{
			// Once dead, the cape, shooting, collision checks and inventory all stop, and the
			// death tile 5 is held.
			this.setCurrentTileIndex(5);
		}
		// Runs in both branches so modifiers and children keep updating after death.
		super.onManagedUpdate(pSecondsElapsed);
	}

	public boolean isArmorActive()
	{
		return mIsArmorActive;
	}

	public void setShieldEnabled(final boolean pShieldEnabled)
	{
		mIsShieldEnabled = pShieldEnabled;
	}

	public boolean isShieldEnabled()
	{
		return mIsShieldEnabled;
	}

	public void setMagnetic(final boolean pMagnetic)
	{
		mIsMagnetic = pMagnetic;
	}

	public boolean isMagnetic()
	{
		return mIsMagnetic;
	}

	public void die()
	{
		// Does nothing if the hero is already dead or still inside the armor grace period.
		if (!mDead && mArmorRemovedTime <= 0.0f)
		{
			if (mIsArmorActive)
			{
				// A hit while armored only strips the armor and starts the grace timer.
				this.removeArmor();
				mResourceManager.getSoundManager().playFX(SoundManager.DIE);
			}
			else
			{
				// Without armor, the game layer is told first and the hero is then marked dead.
				mGameLayer.setHeroDead();
				mResourceManager.getSoundManager().playFX(SoundManager.DIE);
				this.setCurrentTileIndex(5);
				mDead = true;
			}
		}
	}

	/**
	 * Called from initializeHero and restart, so armor is reapplied on each new life according to
	 * the items equipped.
	 */
	private void setArmor()
	{
		// Enable armor if needed
		mArmorBody.reset();
		// Resets the thrown pieces so that they can be thrown again.
		mArmorHelmet.reset();

		if (STEActivity.mItemsCatalog.isPassiveUtilEquiped(ItemsCatalog.ITEM_ARMOR))
		{
			mIsArmorActive = true;
			mArmorSprite.setVisible(true);

			// The hero itself is made transparent while the armor sprite is shown.
			this.setAlpha(0.0f);
		}
		else
			mArmorSprite.setVisible(false);
	}

	private void removeArmor()
	{
		mArmorSprite.setVisible(false);
		mIsArmorActive = false;
		this.setAlpha(1.0f);
		// Starts the grace period checked by onManagedUpdate and die().
		mArmorRemovedTime = ARMOR_REMOVE_TIME;

		// Both pieces are thrown into the hero's parent, with opposite-sign final arguments.
		mArmorBody.throwArmor(this.getParent(), this, 1);
		mArmorHelmet.throwArmor(this.getParent(), this, -1);
	}

	@Override
	public void onAttached()
	{
		// The cape exists only if initializeHero built it before attachment.
		if (mCape != null)
		{
			mCape.setPosition(this.getX() - 5.0f, this.getY() - 1.0f);
			// The cape becomes a sibling in the same parent; a z-index of 1 plus the immediate
			// sort draws the hero after lower-indexed siblings.
			this.getParent().attachChild(mCape);
			this.setZIndex(1);
			this.getParent().sortChildren(true);
		}
		super.onAttached();
	}

	public void enterScreen()
	{
		this.setCurrentTileIndex(1);
		this.setPosition(this.getX(), mScreenHalfHeight);
		// Slides from x -200 to x 200 at the stored height over 1 s, easing out.
		this.registerEntityModifier(new MoveModifier(1.0f, -200.0f, mScreenHalfHeight, 200.0f, mScreenHalfHeight,
				new IEntityModifier.IEntityModifierListener()
				{
					@Override
					public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem)
					{
						// The cape appears only as the slide starts.
						if (mCape != null)
							mCape.setVisible(true);
					}

					@Override
					public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem)
					{
					}
				}, EaseQuadOut.getInstance()));
	}

	public boolean isFiring()
	{
		// False while shooting is paused, such as during the cinematic, even if shooting was
		// requested.
		return (mIsShooting && !mIsShootingPaused);
	}

	public boolean isDead()
	{
		return mDead;
	}

	public void obtainProjectile(final short pFlag)
	{
		mProjectilePool.obtainProjectile(pFlag);
	}

	public void restart()
	{
		// Armor and flags are reset before the hero slides back in.
		this.setArmor();

		mHasFired = false;
		mDead = false;

		this.enterScreen();
	}

	@Override
	public void setScaleX(final float pScaleX)
	{
		// The scale setters only store a base scale; applyScale turns it into the scale actually
		// used.
		mDefaultScaleX = pScaleX;
	}

	@Override
	public void setScaleY(final float pScaleY)
	{
		mDefaultScaleY = pScaleY;
	}

	@Override
	public void setScale(final float pScale)
	{
		mDefaultScaleX = pScale;
		mDefaultScaleY = pScale;
	}

	@Override
	public void setScale(final float pScaleX, final float pScaleY)
	{
		mDefaultScaleX = pScaleX;
		mDefaultScaleY = pScaleY;
	}

	@Override
	protected void applyScale(final GLState pGLState)
	{
		// For example, a base of 1 and a camera factor of 0.8 give an effective scale of 0.8; the
		// real scale is written only when it differs.
		if (mScaleX != mDefaultScaleX * mCamera.getScaleFactor())
			super.setScaleX(mDefaultScaleX * mCamera.getScaleFactor());

		if (mScaleY != mDefaultScaleY * mCamera.getScaleFactor())
			super.setScaleY(mDefaultScaleY * mCamera.getScaleFactor());

		final float scaleX = this.mScaleX;
		final float scaleY = this.mScaleY;

		// Scales the model-view matrix about the local scale centre, skipping the work when the
		// scale is 1.
		if (scaleX != 1 || scaleY != 1)
		{
			final float localScaleCenterX = this.mLocalScaleCenterX;
			final float localScaleCenterY = this.mLocalScaleCenterY;
			pGLState.translateModelViewGLMatrixf(localScaleCenterX, localScaleCenterY, 0);
			pGLState.scaleModelViewGLMatrixf(scaleX, scaleY, 1);
			pGLState.translateModelViewGLMatrixf(-localScaleCenterX, -localScaleCenterY, 0);
		}
	}

	// ===========================================================
	// Methods
	// ===========================================================

	@Override
	public boolean collidesWith(final IEntity circle)
	{
		// Circle coordinates
		float x1 = this.getX();
		float y1 = this.getY();
		// Both positions are converted to scene coordinates so entities under different parents
		// can be compared.
		final float[] ret1 = this.getParent().convertLocalCoordinatesToSceneCoordinates(x1, y1);
		x1 = ret1[0];
		y1 = ret1[1];

		float x2 = circle.getX();
		float y2 = circle.getY();
		final float[] ret2 = circle.getParent().convertLocalCoordinatesToSceneCoordinates(x2, y2);
		x2 = ret2[0];
		y2 = ret2[1];

		final float dx = x2 - x1;
		final float dy = y2 - y1;

		// Calculate radius
		float r1 = this.getWidth() * mCamera.getScaleFactor() * 0.45f;
		float r2 = circle.getWidth() * mCamera.getScaleFactor() * 0.45f;

		// If both centres coincide, inverseSqrt(0) returns a large finite value, so dist is tiny
		// and a collision is reported.
		final float dist = 1.0f / inverseSqrt(dx * dx + dy * dy);

		// The comparison is strict, so centres exactly r1 + r2 apart do not collide.
		return dist < (r1 + r2);
	}

	/**
	 * Fast approximation of 1 / sqrt(x).
	 */
	public static float inverseSqrt(float x)
	{
		// Builds an estimate from the float's integer bits, then one Newton step refines it; the
		// result stays approximate.
		float xhalf = 0.5f * x;
		int i = Float.floatToIntBits(x);
		i = 0x5f3759df - (i >> 1);
		x = Float.intBitsToFloat(i);
		x *= (1.5f - xhalf * x * x);
		return x;
	}
}
