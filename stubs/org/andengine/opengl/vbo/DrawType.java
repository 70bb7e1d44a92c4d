// Stand-in for AndEngine (GLES2-AnchorCenter): how often a vertex buffer's data changes.
package org.andengine.opengl.vbo;

public enum DrawType {
	STATIC;
}
