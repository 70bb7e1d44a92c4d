// Stand-in for AndEngine (GLES2-AnchorCenter): a background made of an entity.
package org.andengine.entity.scene.background;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.opengl.util.GLState;

public class EntityBackground implements IBackground {
	protected IEntity mEntity;

	public EntityBackground(final IEntity pEntity) {
		this.mEntity = pEntity;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		this.mEntity.onUpdate(pSecondsElapsed);
	}

	@Override
	public void reset() {
		this.mEntity.reset();
	}

	@Override
	public void onDraw(final GLState pGLState, final Camera pCamera) {
		this.mEntity.onDraw(pGLState, pCamera);
	}
}
