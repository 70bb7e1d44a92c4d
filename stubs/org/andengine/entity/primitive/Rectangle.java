// Stand-in for AndEngine (GLES2-AnchorCenter): a coloured rectangle; its vertex buffer holds the corners and colour.
package org.andengine.entity.primitive;

import org.andengine.entity.primitive.vbo.HighPerformanceRectangleVertexBufferObject;
import org.andengine.entity.primitive.vbo.IRectangleVertexBufferObject;
import org.andengine.entity.shape.Shape;
import org.andengine.opengl.shader.PositionColorShaderProgram;
import org.andengine.opengl.vbo.DrawType;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Rectangle extends Shape {
	protected final IRectangleVertexBufferObject mRectangleVertexBufferObject;

	public Rectangle(final float pX, final float pY, final float pWidth, final float pHeight, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, PositionColorShaderProgram.getInstance());
		this.mRectangleVertexBufferObject = new HighPerformanceRectangleVertexBufferObject(pVertexBufferObjectManager, DrawType.STATIC);
		this.onUpdateVertices();
		this.onUpdateColor();
	}

	@Override
	public IRectangleVertexBufferObject getVertexBufferObject() {
		return this.mRectangleVertexBufferObject;
	}

	@Override
	protected void onUpdateVertices() {
		if(this.mRectangleVertexBufferObject != null) {
			this.mRectangleVertexBufferObject.onUpdateVertices(this);
		}
	}

	@Override
	protected void onUpdateColor() {
		if(this.mRectangleVertexBufferObject != null) {
			this.mRectangleVertexBufferObject.onUpdateColor(this);
		}
	}
}
