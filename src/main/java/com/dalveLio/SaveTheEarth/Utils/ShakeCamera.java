package com.dalveLio.SaveTheEarth.Utils;

import org.andengine.engine.camera.SmoothCamera;

/**
 * Camera Object
 * Allows camera shaking with a specific duration and intensity
 * Also allows changing the scale factor over a specific duration
 */
public class ShakeCamera extends SmoothCamera
{

	//    =================================================================
	//    Fields
	//    =================================================================

	//  Camera shake
	private static final float MIN_SHAKE_TIME 	= 0.05f;
	float mCurrentIntervalDuration;
	float mDuration;
	float mIntensity;
	float mCurrentDuration;
	boolean mShaking = false;
	//Default (center)
	float mX; float mY; float mCenterY;
	
	// Zoom
	private float mScaleDelta;
	private float mScaleFactor = 1f;
	/**
	 * Current starts equal to target, so nothing animates until setScaleFactor is called.
	 */
	private float mCurrentScaleFactor = mScaleFactor;
	private float mScaleFactorChangeDuration = 1f;
	private boolean mChangeScaleFactor = false;
	
	//    =================================================================
	//    Constructor
	//    =================================================================

	public ShakeCamera(float pX, float pY, float pWidth, float pHeight, float pMaxVelocityX, float pMaxVelocityY, float pMaxZoomFactor)
	{	
		super(pX, pY, pWidth, pHeight, pMaxVelocityX, pMaxVelocityY, pMaxZoomFactor);
		//Shaking default params
		mX = this.getCenterX();
		// Shake offsets are taken from this construction-time centre, not from where the camera is
		// when shake starts.
		mY = this.getCenterY();
		mCenterY = mY;
	}

	
	//    =================================================================
	//    Methods
	//    =================================================================

	public void setScaleFactor(float pScaleFactor, float pScaleFactorChangeDuration)
	{
		mScaleFactor = pScaleFactor;
		mScaleFactorChangeDuration = pScaleFactorChangeDuration;
		// The delta is taken from the current value, so a call mid-animation continues from there;
		// e.g. 1 to 1.5 over 0.5 s moves 1.0 per second.
		mScaleDelta = mScaleFactor - mCurrentScaleFactor;
		mChangeScaleFactor = true;
	}
	
	public float getScaleFactor()
	{
		return mCurrentScaleFactor;
	}
	
	/**
	 * Stop Shaking
	 */
	public void stopShake()
	{
		mShaking = false;
		mCurrentDuration = 0;
		// stopShake and reset re-centre on fixed 400, 240, not on the stored mX, mY.
		this.setCenter(400, 240);
		this.setBoundsEnabled(true);
	}

	/**
	 * Shake the camera for a specific time (pDuration), with an intensity (pIntensity)
	 * @param pDuration Shaking duration
	 * @param pIntensity Shaking intensity
	 */
	public void shake(float pDuration, float pIntensity)
	{
		// Bounds are disabled so offset centres are not clamped; stopShake enables them again.
		this.setBoundsEnabled(false);
		mShaking = true;
		mDuration = pDuration ;
		mIntensity = pIntensity;
		mCurrentDuration = 0;
	}
	
	/**
	 * Reset camera
	 */
	@Override
	public void reset()
	{
		super.reset();
		this.setCenter(400, 240);
		this.setZoomFactor(1);
		this.setBoundsEnabled(true);
		mCurrentScaleFactor = 1f;
		mChangeScaleFactor = false;
		mScaleFactor = 1f;
		mScaleDelta = 0f;
		mShaking = false;
		mCurrentDuration = 0;
	}
	
	//    =================================================================
	//    Override
	//    =================================================================

	/**
	 * Update the scale factor and checks if we need to shake the camera
	 */
	@Override
	public void onUpdate(float pSecondsElapsed)
	{
		super.onUpdate(pSecondsElapsed);
		
		//Zoom
		if (mChangeScaleFactor)
		{
			// The change duration must be non-zero, since the delta is divided by it.
			float addScaleFactor = (mScaleDelta / mScaleFactorChangeDuration ) * pSecondsElapsed;
			mCurrentScaleFactor += addScaleFactor;
			
			// Overshoot is clamped to the target, which also ends the animation.
			if ((addScaleFactor > 0f && mCurrentScaleFactor >= mScaleFactor) //Zoom in
				|| (addScaleFactor < 0f && mCurrentScaleFactor <= mScaleFactor)) //Zoom out
			{
				mCurrentScaleFactor = mScaleFactor;
				mChangeScaleFactor = false;
			}
		}
		
		//Shaking
		if (mShaking)
		{
			mCurrentDuration += pSecondsElapsed;
			mCurrentIntervalDuration += pSecondsElapsed;
			//Check duration
			if(mCurrentDuration > mDuration)
			{
				// The end is checked before the interval, so the frame that passes the duration
				// re-centres instead of moving.
				this.stopShake();
			}
			else
			{
				//Check interval duration
				if (mCurrentIntervalDuration > MIN_SHAKE_TIME)
				{
					// A new offset is chosen at most once every MIN_SHAKE_TIME and at most once
					// per frame.
					mCurrentIntervalDuration = 0;
					//Change direction randomly
					int sentitX = 1;
					int sentitY = 1;
					if( Math.random() < 0.5 )
					{
						sentitX = -1;
					}
					if( Math.random() < 0.5 )
					{
						sentitY = -1;
					}
					//Set new position
					this.setCenterDirect(	(float) (mX + Math.random()  * mIntensity * sentitX),
							(float) (mY + Math.random()  * mIntensity * sentitY));
				}
			}

		}
	}
}
