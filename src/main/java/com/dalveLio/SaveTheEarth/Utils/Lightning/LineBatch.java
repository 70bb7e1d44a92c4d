/*
 * Renders many Line entities in one draw call by copying their endpoints and colors into a single
 * vertex buffer each frame. Lines are added as children, but the children are not drawn on their
 * own. Instead, draw calls begin, which walks the children, writes each visible line through the
 * ILineVertexBufferObject cursor and counts it in mIndex. submit then turns that count into
 * mVertices, marks the buffer dirty and resets the cursor. preDraw sets line width and blending
 * and binds the buffer, draw issues GL_LINES, and postDraw unbinds and turns blending off.
 */
package com.dalveLio.SaveTheEarth.Utils.Lightning;

import android.opengl.GLES20;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.shape.Shape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.shader.PositionColorShaderProgram;
import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.shader.constants.ShaderProgramConstants;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.DrawType;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributes;
import org.andengine.opengl.vbo.attribute.VertexBufferObjectAttributesBuilder;
import org.andengine.util.adt.list.SmartList;

public class LineBatch extends Shape {
    // ===========================================================
    // Constants
    // ===========================================================

    private static final int DEFAULT_LINE_WIDTH = 1;
    
    public static final int VERTEX_INDEX_X = 0;
    public static final int VERTEX_INDEX_Y = VERTEX_INDEX_X + 1;
    public static final int COLOR_INDEX = VERTEX_INDEX_Y + 1;
    public static final int VERTEX_SIZE = COLOR_INDEX + 1;
    public static final int VERTICES_PER_LINE = 2;
    /**
     * Position is read as 2 GL floats and color as 4 normalized unsigned bytes, which together
     * fill the 12 bytes of a three-float vertex. The color bytes are the bit pattern of the packed
     * float stored at COLOR_INDEX.
     */
    public static final VertexBufferObjectAttributes VERTEXBUFFEROBJECTATTRIBUTES_DEFAULT = new VertexBufferObjectAttributesBuilder(2)
        .add(ShaderProgramConstants.ATTRIBUTE_POSITION_LOCATION, ShaderProgramConstants.ATTRIBUTE_POSITION, 2, GLES20.GL_FLOAT, false)
        .add(ShaderProgramConstants.ATTRIBUTE_COLOR_LOCATION, "a_color", 4, GLES20.GL_UNSIGNED_BYTE, true)
        .build();

    public static final int LINE_SIZE = VERTEX_SIZE * VERTICES_PER_LINE;

    // ===========================================================
    // Fields
    // ===========================================================

    protected int mIndex;
    /**
     * Vertex count passed to the GL_LINES draw, two per line written at the last submit.
     */
    protected int mVertices;

    private float mLineWidth = DEFAULT_LINE_WIDTH;

   	/**
   	 * Maximum lines per frame; the buffer is sized to pCapacity * LINE_SIZE floats, so 100 lines
   	 * use 600 floats.
   	 */
   	protected final int mCapacity;
    protected final ILineVertexBufferObject mLineVertexBufferObject;

    // ===========================================================
    // Constructors
    // ===========================================================

    public LineBatch(final float pX, final float pY, final int pCapacity, final ILineVertexBufferObject pLineVertexBufferObject, final ShaderProgram pShaderProgram) {
        super(pX, pY, pShaderProgram);

        this.mCapacity = pCapacity;
        this.mLineVertexBufferObject = pLineVertexBufferObject;

        // Blending is on for every batch so per-line alpha takes effect; preDraw and postDraw
        // enable and disable it around the draw.
        this.setBlendingEnabled(true);
    }

	public LineBatch(final int pCapacity, final VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pCapacity, pVertexBufferObjectManager, DrawType.STATIC);
        // Hiding children keeps the scene from drawing each Line separately, so the lines appear
        // only through this batch's buffer. Each child's own visible flag is still read by
        // draw(Line) to decide whether to include it.
        this.setChildrenVisible(false);
    }

    public LineBatch(final float pX, final float pY, final int pCapacity, final VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pX, pY, pCapacity, pVertexBufferObjectManager, DrawType.STATIC);
        this.setChildrenVisible(false);
    }

    public LineBatch(final int pCapacity, final VertexBufferObjectManager pVertexBufferObjectManager, final DrawType pDrawType) {
        // Passing true for auto-dispose lets dispose() release the buffer created here.
        this(pCapacity, new HighPerformanceLineVertexBufferObject(pVertexBufferObjectManager, pCapacity * LINE_SIZE, pDrawType, true, VERTEXBUFFEROBJECTATTRIBUTES_DEFAULT));
        this.setChildrenVisible(false);
    }

    public LineBatch(final float pX, final float pY, final int pCapacity, final VertexBufferObjectManager pVertexBufferObjectManager, final DrawType pDrawType) {
        this(pX, pY, pCapacity, new HighPerformanceLineVertexBufferObject(pVertexBufferObjectManager, pCapacity * LINE_SIZE, pDrawType, true, VERTEXBUFFEROBJECTATTRIBUTES_DEFAULT));
        this.setChildrenVisible(false);
    }

    public LineBatch(final int pCapacity, final VertexBufferObjectManager pVertexBufferObjectManager, final ShaderProgram pShaderProgram) {
        this(pCapacity, pVertexBufferObjectManager, DrawType.STATIC, pShaderProgram);
        this.setChildrenVisible(false);
    }

    public LineBatch(final float pX, final float pY, final VertexBufferObjectManager pVertexBufferObjectManager, final int pCapacity, final ShaderProgram pShaderProgram) {
        this(pX, pY, pCapacity, pVertexBufferObjectManager, DrawType.STATIC, pShaderProgram);
        this.setChildrenVisible(false);
    }

    public LineBatch(final int pCapacity, final VertexBufferObjectManager pVertexBufferObjectManager, final DrawType pDrawType, final ShaderProgram pShaderProgram) {
        this(pCapacity, new HighPerformanceLineVertexBufferObject(pVertexBufferObjectManager, pCapacity * LINE_SIZE, pDrawType, true, VERTEXBUFFEROBJECTATTRIBUTES_DEFAULT), pShaderProgram);
        this.setChildrenVisible(false);
    }

    public LineBatch(final float pX, final float pY, final int pCapacity, final VertexBufferObjectManager pVertexBufferObjectManager, final DrawType pDrawType, final ShaderProgram pShaderProgram) {
        this(pX, pY, pCapacity, new HighPerformanceLineVertexBufferObject(pVertexBufferObjectManager, pCapacity * LINE_SIZE, pDrawType, true, VERTEXBUFFEROBJECTATTRIBUTES_DEFAULT), pShaderProgram);
        this.setChildrenVisible(false);
    }

    public LineBatch(final int pCapacity, final ILineVertexBufferObject pLineVertexBufferObject) {
        this(pCapacity, pLineVertexBufferObject, PositionColorShaderProgram.getInstance());
        this.setChildrenVisible(false);
    }

   	public LineBatch(final float pX, final float pY, final int pCapacity, final ILineVertexBufferObject pLineVertexBufferObject) {
   		this(pX, pY, pCapacity, pLineVertexBufferObject, PositionColorShaderProgram.getInstance());
   		this.setChildrenVisible(false);
   	}

   	public LineBatch(final int pCapacity, final ILineVertexBufferObject pLineVertexBufferObject, final ShaderProgram pShaderProgram) {
   		this(0, 0, pCapacity, pLineVertexBufferObject, pShaderProgram);
   		this.setChildrenVisible(false);
   	}
   	
    // ===========================================================
    // Getter & Setter
    // ===========================================================

    public int getIndex() {
        return this.mIndex;
    }

    /**
     * Moves the write position to a line index; index 5, for example, puts the float cursor at 30.
     * It throws if the index is not below the capacity.
     */
    public void setIndex(final int pIndex) {
        this.assertCapacity(pIndex);
        this.mIndex = pIndex;

        final int bufferDataOffset = pIndex * LINE_SIZE;
        this.mLineVertexBufferObject.setBufferDataOffset(bufferDataOffset);
    }
    
    public void setLineWidth(final float pLineWidth) {
    	mLineWidth = pLineWidth;
    }

    @Override
    public ILineVertexBufferObject getVertexBufferObject() {
        return this.mLineVertexBufferObject;
    }

    @Override
    public boolean collidesWith(final IEntity pOtherEntity) {
        return false;
    }

    @Override
    public boolean contains(final float pX, final float pY) {
        return false;
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    protected void onUpdateVertices() {

    }

    @Override
    protected void preDraw(final GLState pGLState, final Camera pCamera) {
        super.preDraw(pGLState, pCamera);

        // Line width is global GL state, so it is set before each draw of this batch.
        GLES20.glLineWidth(mLineWidth);

        if(this.mBlendingEnabled) {
            pGLState.enableBlend();
            pGLState.blendFunction(this.mBlendFunctionSource, this.mBlendFunctionDestination);
        }

        this.mLineVertexBufferObject.bind(pGLState, this.mShaderProgram);
    }

    @Override
    protected void draw(final GLState pGLState, final Camera pCamera) {
        // begin rebuilds the buffer from the current children and updates mVertices before the
        // draw call uses it.
        this.begin();

        this.mLineVertexBufferObject.draw(GLES20.GL_LINES, this.mVertices);

    	this.end();
    }

    @Override
    protected void postDraw(final GLState pGLState, final Camera pCamera) {
        this.mLineVertexBufferObject.unbind(pGLState, this.mShaderProgram);

        if(this.mBlendingEnabled) {
            pGLState.disableBlend();
        }

        super.postDraw(pGLState, pCamera);
    }

    @Override
    public void reset() {
        super.reset();
    }

    @Override
    public void dispose() {
        super.dispose();

        if (this.mLineVertexBufferObject != null && this.mLineVertexBufferObject.isAutoDispose() && !this.mLineVertexBufferObject.isDisposed()) {
            this.mLineVertexBufferObject.dispose();
        }
    }
    
    public void attachChild(final Sprite pSprite) {
    	this.assertCapacity();
    	super.attachChild(pSprite);
    }
    
    // ===========================================================
    // Methods
    // ===========================================================

    protected boolean onUpdateSpriteBatch() {
        // Writes every child into the buffer and reports whether a child list exists. If mChildren
        // is null, nothing is submitted and mVertices keeps its last value, which is 0 before the
        // first submit. Each child is cast to Line.
        final SmartList<IEntity> children = this.mChildren;
        if(children != null) {
			final int childCount = children.size();
			for (int i = 0; i < childCount; i++) {
				draw((Line)children.get(i));
			}
			return true;
        } else {
        	return false;
        }
    }

    protected void begin() {
        if(this.onUpdateSpriteBatch()) {
            this.submit();
        }
    }

    protected void end() {

    }

    public void draw(final Line pLine) {
        // The color, alpha included, comes from the Line's own color as an ABGR packed float.
        this.draw(pLine, pLine.getColor().getABGRPackedFloat());
    }

    public void draw(final Line pLine, final float pColorABGRPackedInt) {
        // Hidden lines are skipped without using a slot, which is how lines returned to a pool
        // drop out of the batch.
        if(pLine.isVisible()) {
            this.assertCapacity();
            this.addWithPackedColor(pLine.getX1(), pLine.getY1(), pLine.getX2(), pLine.getY2(), pColorABGRPackedInt);
            this.mIndex++;
        }
    }

    public void submit() {
        this.onSubmit();
    }

    protected void onSubmit() {
        // For example, 32 lines written give 64 vertices.
        this.mVertices = VERTICES_PER_LINE * this.mIndex;

        // Marks the buffer dirty so its float array is uploaded again.
        this.mLineVertexBufferObject.setDirtyOnHardware();

        // Resetting both counters lets the next frame write from the start of the buffer.
        this.mIndex = 0;
        this.mLineVertexBufferObject.setBufferDataOffset(0);
    }

    private void assertCapacity(final int pIndex) {
        // Valid indices run from 0 to mCapacity - 1.
        if(pIndex >= this.mCapacity) {
            throw new IllegalStateException("This supplied pIndex: '" + pIndex + "' is exceeding the capacity: '" + this.mCapacity + "' of this LineBatch!");
        }
    }

    private void assertCapacity() {
        // Checked before each write, so at most mCapacity lines are written per frame; one more
        // visible line throws IllegalStateException.
        if(this.mIndex == this.mCapacity) {
            throw new IllegalStateException("This LineBatch has already reached its capacity (" + this.mCapacity + ") !");
        }
    }

    protected void addWithPackedColor(float pX1, float pY1, float pX2, float pY2, float pColorABGRPackedInt) {
        this.mLineVertexBufferObject.addWithPackedColor(pX1, pY1, pX2, pY2, pColorABGRPackedInt);
    }

}
