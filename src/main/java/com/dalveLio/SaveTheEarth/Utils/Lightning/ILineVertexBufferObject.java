/*
 * Contract LineBatch uses to write segments into a vertex buffer: a float-indexed write cursor
 * plus a call that appends one two-vertex line sharing a single packed color.
 */
package com.dalveLio.SaveTheEarth.Utils.Lightning;

import org.andengine.opengl.vbo.IVertexBufferObject;

public interface ILineVertexBufferObject extends IVertexBufferObject {
    // ===========================================================
    // Methods
    // ===========================================================

    public int getBufferDataOffset();
    public void setBufferDataOffset(final int pBufferDataOffset);

    public void addWithPackedColor(final float pX1, final float pY1, final float pX2, final float pY2, final float pColorABGRPackedInt);
}
