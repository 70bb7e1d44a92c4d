// Stand-in for AndEngine (GLES2-AnchorCenter): ends particles that leave the camera (kept by its particle system; no particle is spawned here).
package org.andengine.entity.particle.modifier;

import org.andengine.engine.camera.Camera;

public class OffCameraExpireParticleModifier<T> implements IParticleModifier<T> {
	public OffCameraExpireParticleModifier(final Camera pCamera) {
	}
}
