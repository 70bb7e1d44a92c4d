// Stand-in for AndEngine (GLES2-AnchorCenter): where a particle system's particles appear.
package org.andengine.entity.particle.emitter;

public interface IParticleEmitter {
}
