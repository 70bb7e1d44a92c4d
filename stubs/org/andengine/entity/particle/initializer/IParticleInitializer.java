// Stand-in for AndEngine (GLES2-AnchorCenter): sets up a new particle (no particle is spawned here).
package org.andengine.entity.particle.initializer;

public interface IParticleInitializer<T> {
}
