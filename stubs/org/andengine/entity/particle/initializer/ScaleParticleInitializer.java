// Stand-in for AndEngine (GLES2-AnchorCenter): gives particles a random scale (kept by its particle system; no particle is spawned here).
package org.andengine.entity.particle.initializer;

public class ScaleParticleInitializer<T> implements IParticleInitializer<T> {
	public ScaleParticleInitializer(final float pMinScale, final float pMaxScale) {
	}
}
