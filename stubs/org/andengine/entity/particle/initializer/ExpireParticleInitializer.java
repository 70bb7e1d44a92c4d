// Stand-in for AndEngine (GLES2-AnchorCenter): gives particles a lifetime (kept by its particle system; no particle is spawned here).
package org.andengine.entity.particle.initializer;

public class ExpireParticleInitializer<T> implements IParticleInitializer<T> {
	public ExpireParticleInitializer(final float pLifetime) {
	}
}
