// Stand-in for AndEngine (GLES2-AnchorCenter): a line from (x1, y1), its position, to (x2, y2), in its parent's space.
package org.andengine.entity.primitive;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.shader.PositionColorShaderProgram;
import org.andengine.opengl.vbo.DrawType;
import org.andengine.opengl.vbo.HighPerformanceVertexBufferObject;
import org.andengine.opengl.vbo.IVertexBufferObject;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Line extends Shape {
	protected float mX2;
	protected float mY2;
	protected final IVertexBufferObject mLineVertexBufferObject;

	public Line(final float pX1, final float pY1, final float pX2, final float pY2, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX1, pY1, PositionColorShaderProgram.getInstance());
		this.mX2 = pX2;
		this.mY2 = pY2;
		this.mLineVertexBufferObject = new HighPerformanceVertexBufferObject(pVertexBufferObjectManager, 2 * 3, DrawType.STATIC, true, null);
	}

	public float getX1() {
		return this.mX;
	}

	public float getY1() {
		return this.mY;
	}

	public float getX2() {
		return this.mX2;
	}

	public float getY2() {
		return this.mY2;
	}

	public void setPosition(final float pX1, final float pY1, final float pX2, final float pY2) {
		this.mX2 = pX2;
		this.mY2 = pY2;
		super.setPosition(pX1, pY1);
	}

	@Override
	public IVertexBufferObject getVertexBufferObject() {
		return this.mLineVertexBufferObject;
	}

	/**
	 * This is empty here. AndEngine's Line writes its endpoints into the line vertex buffer at
	 * this point.
	 */
	@Override
	protected void onUpdateVertices() {
	}
}
