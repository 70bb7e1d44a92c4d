// Stand-in for AndEngine (GLES2-AnchorCenter): emits inside a rectangle around its centre.
package org.andengine.entity.particle.emitter;

public class RectangleParticleEmitter extends BaseParticleEmitter {
	/**
	 * Size ignored here; AndEngine spreads spawn points across this rectangle.
	 */
	public RectangleParticleEmitter(final float pCenterX, final float pCenterY, final float pWidth, final float pHeight) {
		super(pCenterX, pCenterY);
	}
}
