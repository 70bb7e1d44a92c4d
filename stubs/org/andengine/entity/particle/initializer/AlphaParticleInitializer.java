// Stand-in for AndEngine (GLES2-AnchorCenter): gives particles a random alpha (kept by its particle system; no particle is spawned here).
package org.andengine.entity.particle.initializer;

public class AlphaParticleInitializer<T> implements IParticleInitializer<T> {
	public AlphaParticleInitializer(final float pMinAlpha, final float pMaxAlpha) {
	}
}
