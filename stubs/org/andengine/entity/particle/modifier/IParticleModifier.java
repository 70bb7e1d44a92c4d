// Stand-in for AndEngine (GLES2-AnchorCenter): changes a particle over its life (no particle is spawned here).
package org.andengine.entity.particle.modifier;

import org.andengine.entity.particle.initializer.IParticleInitializer;

public interface IParticleModifier<T> extends IParticleInitializer<T> {
}
