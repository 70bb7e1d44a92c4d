// Stand-in for AndEngine (GLES2-AnchorCenter): a Rectangle's vertex data in memory, as a triangle strip of
// 4 vertices (x, y, packed colour): bottom-left, top-left, bottom-right, top-right, in the rectangle's local space.
package org.andengine.entity.primitive.vbo;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.opengl.vbo.DrawType;
import org.andengine.opengl.vbo.HighPerformanceVertexBufferObject;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class HighPerformanceRectangleVertexBufferObject extends HighPerformanceVertexBufferObject implements IRectangleVertexBufferObject {
	public static final int VERTEX_SIZE = 3;
	public static final int RECTANGLE_SIZE = 4 * VERTEX_SIZE;

	public HighPerformanceRectangleVertexBufferObject(final VertexBufferObjectManager pVertexBufferObjectManager, final DrawType pDrawType) {
		super(pVertexBufferObjectManager, RECTANGLE_SIZE, pDrawType, true, null);
	}

	@Override
	public void onUpdateColor(final Rectangle pRectangle) {
		final float packedColor = pRectangle.getColor().getABGRPackedFloat();
		for(int i = 2; i < RECTANGLE_SIZE; i += VERTEX_SIZE) {
			this.mBufferData[i] = packedColor;
		}
		this.setDirtyOnHardware();
	}

	@Override
	public void onUpdateVertices(final Rectangle pRectangle) {
		final float[] bufferData = this.mBufferData;
		final float width = pRectangle.getWidth();
		final float height = pRectangle.getHeight();
		bufferData[0] = 0;
		bufferData[1] = 0;
		bufferData[3] = 0;
		bufferData[4] = height;
		bufferData[6] = width;
		bufferData[7] = 0;
		bufferData[9] = width;
		bufferData[10] = height;
		this.setDirtyOnHardware();
	}
}
