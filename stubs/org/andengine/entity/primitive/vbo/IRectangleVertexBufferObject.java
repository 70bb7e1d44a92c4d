// Stand-in for AndEngine (GLES2-AnchorCenter): the vertex buffer of a Rectangle (4 vertices of x, y, packed colour).
package org.andengine.entity.primitive.vbo;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.opengl.vbo.IVertexBufferObject;

public interface IRectangleVertexBufferObject extends IVertexBufferObject {
	public void onUpdateColor(Rectangle pRectangle);
	public void onUpdateVertices(Rectangle pRectangle);
}
