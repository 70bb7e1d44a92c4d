// Stand-in for AndEngine (GLES2-AnchorCenter): fades particles between two ages (kept by its particle system; no particle is spawned here).
package org.andengine.entity.particle.modifier;

public class AlphaParticleModifier<T> implements IParticleModifier<T> {
	public AlphaParticleModifier(final float pFromTime, final float pToTime, final float pFromAlpha, final float pToAlpha) {
	}
}
