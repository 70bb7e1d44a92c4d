// Stand-in for AndEngine (GLES2-AnchorCenter): an entity drawn from a vertex buffer with a shader.
package org.andengine.entity.shape;

import org.andengine.entity.IEntity;
import org.andengine.opengl.vbo.IVertexBufferObject;

public interface IShape extends IEntity {
	public IVertexBufferObject getVertexBufferObject();
}
