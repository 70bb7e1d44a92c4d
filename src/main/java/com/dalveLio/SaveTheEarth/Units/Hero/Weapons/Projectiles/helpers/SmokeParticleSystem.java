/*
 * Particle system that emits short-lived fading smoke balls from a single movable point. SmokePool
 * builds and reuses instances. setupParticleSystem attaches the system to its layer and starts
 * spawning, updateParticleSpawnPosition moves the point, and recycle stops spawning and returns
 * the system to the pool.
 */
package com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.helpers;

import com.dalveLio.SaveTheEarth.Resources.ResourceManager;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.ExpireParticleInitializer;
import org.andengine.entity.particle.initializer.ScaleParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SmokeParticleSystem extends BatchedSpriteParticleSystem {
	
	/**
	 * Used by both the expire initializer and the alpha modifier, so each particle fades to zero
	 * exactly when it expires.
	 */
	private static final float PARTICLE_DURATION = 0.65f;
	/**
	 * Together with RATE_MAXIMUM this gives 35–40 particles per second; at about 37/s with a 0.65
	 * s life, about 24 are alive at once, which is under the cap of 40.
	 */
	private static final float RATE_MINIMUM = 35f;
	private static final float RATE_MAXIMUM = 40f;
	private static final int PARTICLES_MAXIMUM = 40;
	
	private SmokePool mSmokePool;
	private PointParticleEmitter mParticleEmitter;
	private Entity mLayer;
	
	public SmokeParticleSystem(		Entity pLayer,
									SmokePool pSmokePool,
									ResourceManager pResourceManager,
									VertexBufferObjectManager pVertexBufferObjectManager) {
		// The emitter starts at 0,0 and is moved later, so one instance can follow any source.
		super(new PointParticleEmitter(0, 0), 
				RATE_MINIMUM, 
				RATE_MAXIMUM, 
				PARTICLES_MAXIMUM, 
				pResourceManager.mSmokeBallTextureRegion.getTextureRegion(), 
				pVertexBufferObjectManager);
		
		// Random acceleration between -5 and -10 on X and between -200 and 200 on Y, which spreads
		// the puffs vertically.
		SmokeParticleSystem.this.addParticleInitializer(new AccelerationParticleInitializer<>(-5, -10, -200, 200));
		SmokeParticleSystem.this.addParticleInitializer(new ScaleParticleInitializer<>(0.1f,0.25f));
		SmokeParticleSystem.this.addParticleInitializer(new ExpireParticleInitializer<>(PARTICLE_DURATION));
		SmokeParticleSystem.this.addParticleModifier(new AlphaParticleModifier<>(0.0f, PARTICLE_DURATION, 1.0f, 0.0f));
		
		//Initialize Variables
		mParticleEmitter = (PointParticleEmitter) getParticleEmitter();
		mSmokePool = pSmokePool;
		mLayer = pLayer;
	}
	
	/**
	 * Called on every obtain; the hasParent check attaches a reused system only once, because
	 * recycle leaves it attached.
	 */
	public void setupParticleSystem() {
		if (!hasParent()) {
			mLayer.attachChild(this);
		}
		// Parks the emitter off screen at -100,-100 until the first position update, so no smoke
		// appears at the origin.
		mParticleEmitter.setCenter(-100, -100);
		setParticlesSpawnEnabled(true);
	}
	
	public void updateParticleSpawnPosition(float pX, float pY) {
		mParticleEmitter.setCenter(pX, pY);
	}
	
	public void recycle() {
		// Stops new particles, but particles already emitted keep fading until they expire.
		setParticlesSpawnEnabled(false);
		mSmokePool.recyclePoolItem(this);
	}

}
