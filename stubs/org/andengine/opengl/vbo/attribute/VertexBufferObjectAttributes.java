// Stand-in for AndEngine (GLES2-AnchorCenter): the vertex attribute layout of a buffer (nothing binds it, so it holds nothing).
package org.andengine.opengl.vbo.attribute;

public class VertexBufferObjectAttributes {
}
