// Stand-in for AndEngine (GLES2-AnchorCenter): gives particles a random velocity (kept by its particle system; no particle is spawned here).
package org.andengine.entity.particle.initializer;

public class VelocityParticleInitializer<T> implements IParticleInitializer<T> {
	public VelocityParticleInitializer(final float pMinVelocityX, final float pMaxVelocityX, final float pMinVelocityY, final float pMaxVelocityY) {
	}
}
