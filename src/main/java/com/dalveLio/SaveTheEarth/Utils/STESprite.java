/*
 * Wraps an AndEngine Sprite whose drawn scale can follow the ShakeCamera's animated scale factor.
 * Each constructor takes the texture region from the ExtendedTextureRegion and the vertex buffer
 * manager from the ResourceManager's engine, and keeps the engine camera as a ShakeCamera. The
 * scale setters only record a requested scale, and applyScale turns it into the drawn scale at
 * render time, multiplied by the camera factor when camera scaling is allowed. The collision
 * methods compare scene-space centre distance against two circles, using the approximate
 * inverseSqrt.
 */
package com.dalveLio.SaveTheEarth.Utils;

import com.dalveLio.SaveTheEarth.Resources.ExtendedTextureRegion;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;

import org.andengine.engine.Engine;
import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.shader.PositionTextureCoordinatesShaderProgram;
import org.andengine.opengl.shader.ShaderProgram;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;

/**
 * Rewrite of the Sprite object, 
 * - working with a "camera larger than reality"
 * - collision methods to calculate distance between two objects
 */
public class STESprite extends Sprite
{
	//    =================================================================
	//	  Fields
	//	  =================================================================

	/** Context Camera */
	protected final ShakeCamera mCamera;

	/** Reference to the Engine Object */
	private final Engine mEngine;
	
	/** {@link ITextureRegion} used with the Sprite */
	private final ITextureRegion mTextureRegion;	

	/** X scale default (set via {@link #setScaleX(float)}) */
	private float mDefaultScaleX = 1f;
	/** Y scale default (set via {@link #setScaleY(float)}) */
	private float mDefaultScaleY = 1f;
	
	private final ResourceManager mResourceManager;

	/** Allows or not the camera "trick" */
	private boolean mAllowCameraScaling;

	//	  =================================================================
	//	  Constructor
	//    =================================================================

	public STESprite(float pX, float pY, float pWidth, float pHeight, boolean pAllowCameraScaling, ExtendedTextureRegion pTR, ResourceManager pRM)
	{
		super(pX, pY, pWidth, pHeight, pTR.getTextureRegion(), pRM.getEngine().getVertexBufferObjectManager(), PositionTextureCoordinatesShaderProgram.getInstance());
		mEngine = pRM.getEngine();
		// The engine's camera must be a ShakeCamera, or this cast throws ClassCastException during
		// construction.
		mCamera = (ShakeCamera)mEngine.getCamera();
		mResourceManager = pRM;
		mTextureRegion = pTR.getTextureRegion();
		mAllowCameraScaling = pAllowCameraScaling;
	}
	
	public STESprite(float pX, float pY, float pWidth, float pHeight, boolean pAllowCameraScaling, ExtendedTextureRegion pTR, ResourceManager pRM, final ShaderProgram pShaderProgram)
	{
		super(pX, pY, pWidth, pHeight, pTR.getTextureRegion(), pRM.getEngine().getVertexBufferObjectManager(), pShaderProgram);
		mEngine = pRM.getEngine();
		mCamera = (ShakeCamera)mEngine.getCamera();
		mResourceManager = pRM;
		mTextureRegion = pTR.getTextureRegion();
		mAllowCameraScaling = pAllowCameraScaling;
	}
	
	public STESprite(float pX, float pY, boolean pAllowCameraScaling, ExtendedTextureRegion pTR, ResourceManager pRM)
	{
		// Size comes from the ExtendedTextureRegion's width and height instead of explicit
		// arguments.
		super(pX, pY, pTR.getWidth(), pTR.getHeight(), pTR.getTextureRegion(), pRM.getEngine().getVertexBufferObjectManager(), PositionTextureCoordinatesShaderProgram.getInstance());
		mEngine = pRM.getEngine();
		mCamera = (ShakeCamera)mEngine.getCamera();
		mResourceManager = pRM;
		mTextureRegion = pTR.getTextureRegion();
		mAllowCameraScaling = pAllowCameraScaling;
	}
	
	/**
	 * Same as the size-from-texture constructor, but draws with the given shader instead of the
	 * default position/texture-coordinate shader.
	 */
	public STESprite(float pX, float pY, boolean pAllowCameraScaling, ExtendedTextureRegion pTR, ResourceManager pRM, final ShaderProgram pShaderProgram) 
	{
		super(pX, pY, pTR.getWidth(), pTR.getHeight(), pTR.getTextureRegion(), pRM.getEngine().getVertexBufferObjectManager(), pShaderProgram);
		mEngine = pRM.getEngine();
		mCamera = (ShakeCamera)mEngine.getCamera();
		mResourceManager = pRM;
		mTextureRegion = pTR.getTextureRegion();
		mAllowCameraScaling = pAllowCameraScaling;
	}

	//	  =================================================================
	//    Method
	//    =================================================================

	public float getCameraScaleFactor()
	{
		// Returns the camera's current scale factor, which ShakeCamera.onUpdate moves gradually
		// toward its target, so successive calls can differ frame to frame.
		return mCamera.getScaleFactor(); 
	}
	
	public void setAllowCameraScaling(boolean pAllowCameraScaling)
	{
		// Read on the next applyScale call, so the change shows on the next drawn frame.
		mAllowCameraScaling = pAllowCameraScaling;
	}
	
	/**
	 * Return mWidth
	 */
	@Override
	public float getWidth()
	{
		// Unscaled size from the base class; neither the requested scale nor the camera factor
		// affects it.
		return super.getWidth();
	}

	/**
	 * Return mHeight
	 */
	@Override
	public float getHeight()
	{
		return super.getHeight();
	}

	//    =================================================================
	//    Override (ScaleX and ScaleY)
	//    =================================================================

	@Override
	public void setScaleX(float pScaleX)
	{
		// Only records the requested value; the base-class scale fields are left unchanged here,
		// and applyScale decides what is actually drawn.
		mDefaultScaleX = pScaleX;
	}

	@Override
	public void setScaleY(float pScaleY)
	{
		mDefaultScaleY = pScaleY;
	}

	@Override
	public void setScale(float pScale)
	{
		// STEButton's press feedback (0.95 on touch down, 1 on release) lands here and shows at
		// the next draw.
		mDefaultScaleX = pScale;
		mDefaultScaleY = pScale;
	}

	@Override
	public void setScale(float pScaleX, float pScaleY)
	{
		mDefaultScaleX = pScaleX;
		mDefaultScaleY = pScaleY;
	}
	
	/**
	 * Called while drawing; the requested scale is turned into the model-view transform here
	 * rather than in the setters.
	 */
	@Override
	protected void applyScale(final GLState pGLState) 
	{
		/* General formula:
		 * 
		 * p' = p * scale
		 * p' = p * T * scale
		 * p' = p * T * scale * T't
		 * 
		 * Where:
		 *  p   = the point
		 *  p'  = the resulting point
		 *  T   = the translation for the center point
		 *  T't = the reverse/negative translation for the center point
		 */
		float scaleX, scaleY;
		
		if (mAllowCameraScaling)
		{
			// Pushes the product into the base class only when it differs, e.g. requested 0.5 with
			// camera factor 2 gives a base scale of 1.0; later frames skip the call until either
			// value changes.
			if (mScaleX != mDefaultScaleX * mCamera.getScaleFactor())
			{
				super.setScaleX(mDefaultScaleX * mCamera.getScaleFactor());	
			}
			if (mScaleY != mDefaultScaleY * mCamera.getScaleFactor())
			{
				super.setScaleY(mDefaultScaleY * mCamera.getScaleFactor());	
			}
			
			scaleX = mScaleX;
			scaleY = mScaleY;
		}
		else 
		{
			// Without camera scaling the requested values are drawn directly and the base-class
			// scale fields are not updated.
			scaleX = mDefaultScaleX;
			scaleY = mDefaultScaleY;
		}

		/* Optimization for non scaled case. */
		if(scaleX != 1 || scaleY != 1) 
		{
			// Scaling happens about the local scale centre: translate to it, scale, translate
			// back, so the sprite grows or shrinks in place rather than from its origin.
			final float localScaleCenterX = mLocalScaleCenterX;
			final float localScaleCenterY = mLocalScaleCenterY;

			pGLState.translateModelViewGLMatrixf(localScaleCenterX, localScaleCenterY, 0);
			pGLState.scaleModelViewGLMatrixf(scaleX, scaleY, 1);
			pGLState.translateModelViewGLMatrixf(-localScaleCenterX, -localScaleCenterY, 0);
		}
	}

	//    =================================================================
	//    Override (collidesWith)
	//    =================================================================

	/**
	 * Collision test between two circles (with radius = 45% of the width, scaled by the camera)
	 */
	@Override
	public boolean collidesWith(final IEntity pOtherEntity)
	{
		// Positions are converted through each entity's parent into scene coordinates, so both
		// entities must be attached, since getParent() is dereferenced without a check.
		final float[] thisCoords = this.getParent().convertLocalCoordinatesToSceneCoordinates(this.mX, this.mY);		
		final float x1 = thisCoords[0];
		final float y1 = thisCoords[1];

		final float[] thatCoords = pOtherEntity.getParent().convertLocalCoordinatesToSceneCoordinates(pOtherEntity.getX(), pOtherEntity.getY());			
		final float x2 = thatCoords[0];
		final float y2 = thatCoords[1];

		final float xDifference = x2 - x1;
		final float yDifference = y2 - y1;

		// Both radii use this sprite's camera factor and unscaled widths, e.g. widths 100 and 60
		// at factor 1 give radii 45 and 27, so a hit needs a centre distance below 72.
		final float radius1 = this.mWidth * mCamera.getScaleFactor() * 0.45f;
		final float radius2 = pOtherEntity.getWidth() * mCamera.getScaleFactor() * 0.45f;

		// Distance is taken as the reciprocal of the approximate inverse square root, so it
		// carries that approximation's small error.
		final float euclideanDistance=  1/inverseSqrt(xDifference*xDifference+yDifference*yDifference);

		return euclideanDistance < radius1 + radius2;
	}

	/**
	 * Return the correct collision test (circle collision or normal collision)
	 * @param pOtherEntity Other entity
	 * @param pCircleCollision true if circle collision
	 * @return true if both entities collide
	 */
	public boolean collidesWith(final IEntity pOtherEntity, final boolean pCircleCollision)
	{
		// The circle branch repeats the single-argument override; passing false falls back to the
		// base-class collision test.
		if(pCircleCollision)
		{			
			final float[] thisCoords = this.getParent().convertLocalCoordinatesToSceneCoordinates(this.mX, this.mY);		
			final float x1 = thisCoords[0];
			final float y1 = thisCoords[1];

			final float[] thatCoords = pOtherEntity.getParent().convertLocalCoordinatesToSceneCoordinates(pOtherEntity.getX(), pOtherEntity.getY());			
			final float x2 = thatCoords[0];
			final float y2 = thatCoords[1];

			final float xDifference = x2 - x1;
			final float yDifference = y2 - y1;

			final float radius1 = this.mWidth * mCamera.getScaleFactor() * 0.45f;
			final float radius2 = pOtherEntity.getWidth() * mCamera.getScaleFactor() * 0.45f;

			final float euclideanDistance=  1/inverseSqrt(xDifference*xDifference+yDifference*yDifference);

			return euclideanDistance < radius1 + radius2;
		}
		else 
		{
			return super.collidesWith(pOtherEntity);
		}
	}
	
	//    =================================================================
	//    inverseSqrt 
	//    =================================================================
	
	/**
	 * Fast approximation of 1/sqrt(x) (one Newton iteration)
	 */
	public static float inverseSqrt(float x) 
	{
	    // Reinterprets the float's bits as an int, halves them with a shift and subtracts from the
	    // constant to get a first estimate, then refines it with one Newton-Raphson step; the
	    // result is approximate, not exact.
	    float xhalf = 0.5f*x;
	    int i = Float.floatToIntBits(x);
	    i = 0x5f3759df - (i>>1);
	    x = Float.intBitsToFloat(i);
	    x *= (1.5f - xhalf*x*x);
	    return x;
	}
}
