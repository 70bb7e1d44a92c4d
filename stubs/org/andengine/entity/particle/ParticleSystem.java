// Stand-in for AndEngine (GLES2-AnchorCenter): a particle system. Particles are visual only and none is spawned here:
// the system is an entity that keeps its emitter and ignores its rates, initializers, modifiers and spawn switch.
package org.andengine.entity.particle;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.particle.emitter.IParticleEmitter;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;

public class ParticleSystem<T extends IEntity> extends Entity {
	protected final IParticleEmitter mParticleEmitter;

	public ParticleSystem(final IParticleEmitter pParticleEmitter, final float pRateMinimum, final float pRateMaximum, final int pParticlesMaximum) {
		this.mParticleEmitter = pParticleEmitter;
	}

	public IParticleEmitter getParticleEmitter() {
		return this.mParticleEmitter;
	}

	public void setParticlesSpawnEnabled(final boolean pParticlesSpawnEnabled) {
	}

	/**
	 * Dropped in this stub; AndEngine runs each initializer once on every newly spawned particle.
	 */
	public void addParticleInitializer(final IParticleInitializer<T> pParticleInitializer) {
	}

	public void addParticleModifier(final IParticleModifier<T> pParticleModifier) {
	}
}
