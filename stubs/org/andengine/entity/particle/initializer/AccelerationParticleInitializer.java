// Stand-in for AndEngine (GLES2-AnchorCenter): gives particles a random acceleration (kept by its particle system; no particle is spawned here).
package org.andengine.entity.particle.initializer;

public class AccelerationParticleInitializer<T> implements IParticleInitializer<T> {
	public AccelerationParticleInitializer(final float pMinAccelerationX, final float pMaxAccelerationX, final float pMinAccelerationY, final float pMaxAccelerationY) {
	}
}
