// Stand-in for AndEngine (GLES2-AnchorCenter): a particle system with a blend function (nothing is drawn).
package org.andengine.entity.particle;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.emitter.IParticleEmitter;

public class BlendFunctionParticleSystem<T extends IEntity> extends ParticleSystem<T> {
	public BlendFunctionParticleSystem(final IParticleEmitter pParticleEmitter, final float pRateMinimum, final float pRateMaximum, final int pParticlesMaximum) {
		super(pParticleEmitter, pRateMinimum, pRateMaximum, pParticlesMaximum);
	}
}
