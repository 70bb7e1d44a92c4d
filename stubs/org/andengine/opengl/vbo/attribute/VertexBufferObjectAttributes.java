// Stand-in for AndEngine (GLES2-AnchorCenter): the vertex attribute layout of a buffer (only its size is kept: nothing binds it).
package org.andengine.opengl.vbo.attribute;

public class VertexBufferObjectAttributes {
	private final int mAttributeCount;

	VertexBufferObjectAttributes(final int pAttributeCount) {
		this.mAttributeCount = pAttributeCount;
	}

	public int getAttributeCount() {
		return this.mAttributeCount;
	}
}
