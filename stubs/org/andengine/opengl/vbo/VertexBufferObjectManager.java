// Stand-in for AndEngine (GLES2-AnchorCenter): the VBO manager (nothing to manage without GL).
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
