/*
 * Fires a fast enemy shot that travels only toward smaller x, at 300 units per second, using the
 * semiboss texture. Setup either places it against the left side of a spawning entity, 3 units
 * lower in y, or at an explicit point; both paths then run the base setup and play a sound.
 * Collision is replaced with a circle-against-circle test in scene coordinates, where each radius
 * comes from the entity's height and the camera's scale factor.
 */
package com.dalveLio.SaveTheEarth.Units.Enemies.Projectiles;

import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Resources.SoundManager;
import com.dalveLio.SaveTheEarth.Units.Hero.Hero;
import com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.BaseProjectile;
import com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.ProjectilePool;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;

public class SemibossProjectile extends BaseEnemyProjectile {

	// ===========================================================
	// Constants
	// ===========================================================

	public static final short FLAG = 104;

	/**
	 * Horizontal speed per second; at 60 frames per second (about 0.0167 s each) this is 5 units
	 * per frame.
	 */
	private static final float PROJECTILE_SPEED = 300;

	// ===========================================================
	// Constructors
	// ===========================================================

	public SemibossProjectile(final Hero pHero,
			final Entity pEnemyLayer,
			final ProjectilePool<BaseProjectile> pProjectilePool,
			final ResourceManager pResourceManager) {
		super(pHero, pEnemyLayer, pResourceManager.mEnemySemibossProjectile, pProjectilePool, pResourceManager);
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
		// Same placement as the left-of-entity rule elsewhere, but shifted 3 units down in y.
		setPosition(pEntity.getX() - pEntity.getWidth() * 0.5f - this.getWidth() * 0.5f, pEntity.getY() - 3);
		super.setupProjectile();
		this.mResourceManager.getSoundManager().playFX(SoundManager.HADUKEN, 0.45f);
	}
	
	@Override
	public void setupProjectile(final float pX, final float pY, final IEntity pEntity) {
		setPosition(pX, pY);
		super.setupProjectile(pX, pY, pEntity);
		this.mResourceManager.getSoundManager().playFX(SoundManager.HADUKEN, 0.45f);
	}
	


	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
        // Only x changes, so the shot keeps the y it was given at setup.
        this.setPosition(this.mX -  PROJECTILE_SPEED * pSecondsElapsed, this.mY);
		super.onManagedUpdate(pSecondsElapsed);
	}
	
	@Override
	public boolean collidesWith(IEntity circle) {
		// Both positions are converted to scene coordinates so entities under different parents
		// are compared in one frame.
		float[] curr = this.getParent().convertLocalCoordinatesToSceneCoordinates(mX, mY);
		float x1 = curr[0];
		float y1 = curr[1];
		
		float[] other = circle.getParent().convertLocalCoordinatesToSceneCoordinates(circle.getX(), circle.getY());
		float x2 = other[0];
		float y2 = other[1];
		
		float xDifference = x2 - x1;
		float yDifference = y2 - y1;

		// The radius is 35% of the height, scaled by the camera factor; a height of 40 at factor 1
		// gives 14.
		float radius1 = (this.getHeight()  * this.mCamera.getScaleFactor()) * 0.35f;
		float radius2 = (circle.getHeight() * this.mCamera.getScaleFactor()) * 0.35f;
		// One over the inverse square root is the distance; dx 3 and dy 4 give 5.
		float euclideanDistance = 1 / inverseSqrt(xDifference * xDifference + yDifference * yDifference);
		// The comparison is strict, so circles that exactly touch do not count as a hit.
		return euclideanDistance < radius1 + radius2;
	}

}
