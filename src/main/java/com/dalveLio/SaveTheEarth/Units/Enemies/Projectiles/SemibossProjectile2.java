/*
 * Fires a slow enemy shot, at 80 units per second, aimed at the hero's position at the moment it
 * is set up. The heading is fixed after that, so the shot does not follow the hero. Both setup
 * paths first place the shot, then compute the angle from that new position, then rotate the
 * sprite and split the speed into x and y parts. Only after that do they run the base setup and
 * play the meteor sound. The sprite is mirrored horizontally once, in the constructor.
 */
package com.dalveLio.SaveTheEarth.Units.Enemies.Projectiles;

import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Resources.SoundManager;
import com.dalveLio.SaveTheEarth.Units.Hero.Hero;
import com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.BaseProjectile;
import com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.ProjectilePool;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;

public class SemibossProjectile2 extends BaseEnemyProjectile {

	// ===========================================================
	// Constants
	// ===========================================================

	public static final short FLAG = 105;

	/**
	 * Speed per second along the aimed heading.
	 */
	private static final float PROJECTILE_SPEED = 80;

	// ===========================================================
	// Fields
	// ===========================================================
	private float mAngle;
	/**
	 * Per-second velocity parts, set in setup and read every frame by onManagedUpdate.
	 */
	private float mXFactor;
	private float mYFactor;

	// ===========================================================
	// Constructors
	// ===========================================================

	public SemibossProjectile2(final Hero pHero,
			final Entity pEnemyLayer,
			final ProjectilePool<BaseProjectile> pProjectilePool,
			final ResourceManager pResourceManager) {
		super(pHero, pEnemyLayer, pResourceManager.mEnemySemibossProjectile3, pProjectilePool, pResourceManager);
		// Mirrors the sprite horizontally; nothing else in this class changes it.
		this.setScaleX(-1.0f);
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================
	@Override
	public int getFlag() {
		return FLAG;
	}

	@Override
	public void setupProjectile(final IEntity pEntity) {
		setPosition(pEntity.getX() - pEntity.getWidth() * 0.5f - this.getWidth() * 0.5f, pEntity.getY());
		// This must follow setPosition, because calculateAngle reads this shot's own position.
		mAngle = calculateAngle(mHero, this);
		this.setRotation(mAngle);
		
		// Split the speed into x and y components along the aiming angle.
		mXFactor = (float) (PROJECTILE_SPEED * Math.cos( Math.toRadians(mAngle)));
		mYFactor = (float) (PROJECTILE_SPEED * Math.sin( Math.toRadians(mAngle)));
		super.setupProjectile();
		this.mResourceManager.getSoundManager().playFX(SoundManager.METEOR, 0.45f);
	}
	
	@Override
	public void setupProjectile(final float pX, final float pY, final IEntity pEntity) {
		// Starts at the entity's position so the next line can offset it.
		setPosition(pEntity.getX(), pEntity.getY());
		// Offsets right by pX and toward smaller y by pY. An entity at (300, 200) with pX=10 and
		// pY=5 gives (310, 195).
		setPosition(this.getX() + pX, this.getY() - pY);
		mAngle = calculateAngle(mHero, this);
		this.setRotation(mAngle);
		
		// Split the speed into x and y components along the aiming angle.
		mXFactor = (float) (PROJECTILE_SPEED * Math.cos( Math.toRadians(mAngle)));
		mYFactor = (float) (PROJECTILE_SPEED * Math.sin( Math.toRadians(mAngle)));
		super.setupProjectile(pX, pY, pEntity);
		this.mResourceManager.getSoundManager().playFX(SoundManager.METEOR, 0.45f);
	}

	/**
	 * Returns, in degrees within (0, 360], the heading from pPoint2 toward pPoint1 with y flipped.
	 * For example, with the hero at (0, 0) and the shot at (100, 0), atan2 gives 0, plus 180 gives
	 * 180, and cos 180 = -1 moves the shot toward smaller x, at the hero.
	 */
	private float calculateAngle(IEntity pPoint1, IEntity pPoint2) {
		float x1 = pPoint1.getX();
		float y1 = pPoint1.getY();
		float x2 = pPoint2.getX();
		float y2 = pPoint2.getY();
		// Y is negated to match onManagedUpdate, which subtracts the y part.
		float angle = (float) Math.toDegrees(Math.atan2(-(y2 - y1), (x2 - x1)));
		// The half turn reverses the hero-to-shot direction into shot-to-hero.
		angle += 180;
		
		return angle;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
        // Moves along the fixed heading, scaled by elapsed seconds, before the base update sees
        // the new position.
        this.setPosition(this.mX + mXFactor * pSecondsElapsed, this.mY - mYFactor * pSecondsElapsed);
		super.onManagedUpdate(pSecondsElapsed);
	}

}
