/*
 * Packs line segments into the float array that the inherited vertex buffer holds for upload. A
 * write cursor, mBufferDataOffset, marks where the next segment goes. LineBatch sets it back to 0
 * after each submit, and each addWithPackedColor call moves it forward by one segment.
 */
package com.dalveLio.SaveTheEarth.Utils.Lightning;

import org.andengine.opengl.vbo.DrawType;
import org.andengine.opengl.vbo.HighPerformanceVertexBufferObject;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;

public class HighPerformanceLineVertexBufferObject extends HighPerformanceVertexBufferObject implements ILineVertexBufferObject {
    // ===========================================================
    // Fields
    // ===========================================================

    protected int mBufferDataOffset;

    // ===========================================================
    // Constructors
    // ===========================================================

    public HighPerformanceLineVertexBufferObject(final VertexBufferObjectManager pVertexBufferObjectManager, final int pCapacity, final DrawType pDrawType, final boolean pAutoDispose, final VertexBufferObjectAttributes pVertexBufferObjectAttributes) {
        super(pVertexBufferObjectManager, pCapacity, pDrawType, pAutoDispose, pVertexBufferObjectAttributes);
    }

    // ===========================================================
    // Getter & Setter
    // ===========================================================

    @Override
    public int getBufferDataOffset() {
        return this.mBufferDataOffset;
    }

    @Override
    public void setBufferDataOffset(final int pBufferDataOffset) {
        this.mBufferDataOffset = pBufferDataOffset;
    }

    // ===========================================================
    // Methods
    // ===========================================================

    @Override
    public void addWithPackedColor(final float pX1, final float pY1, final float pX2, final float pY2, final float pColorABGRPackedInt) {
        // Writes two vertices of three floats each (x, y, packed color) and advances the cursor by
        // six. For example, from offset 12 it fills indices 12 to 17 and leaves the offset at 18,
        // so the caller must keep offset plus six within the buffer length.
        final float[] bufferData = this.mBufferData;
        final int bufferDataOffset = this.mBufferDataOffset;
		bufferData[bufferDataOffset + 0 + 0] = pX1;
		bufferData[bufferDataOffset + 0 + 1] = pY1;
		bufferData[bufferDataOffset + 0 + 2] = pColorABGRPackedInt;
		bufferData[bufferDataOffset + 3 + 0] = pX2;
		bufferData[bufferDataOffset + 3 + 1] = pY2;
		bufferData[bufferDataOffset + 3 + 2] = pColorABGRPackedInt;
        this.mBufferDataOffset += 3 * 2;
    }
}
