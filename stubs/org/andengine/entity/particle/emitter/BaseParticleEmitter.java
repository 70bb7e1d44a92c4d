// Stand-in for AndEngine (GLES2-AnchorCenter): an emitter around a centre (nothing is emitted here).
package org.andengine.entity.particle.emitter;

public abstract class BaseParticleEmitter implements IParticleEmitter {
	public BaseParticleEmitter(final float pCenterX, final float pCenterY) {
	}

	public void setCenter(final float pCenterX, final float pCenterY) {
	}
}
