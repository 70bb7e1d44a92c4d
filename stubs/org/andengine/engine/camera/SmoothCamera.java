// Stand-in for AndEngine (GLES2-AnchorCenter): setCenter/setZoomFactor set targets that each update
// approaches at most at the max velocity (units/s) and max zoom factor change (per s).
package org.andengine.engine.camera;

public class SmoothCamera extends ZoomCamera {
	private float mMaxVelocityX;
	private float mMaxVelocityY;
	private float mMaxZoomFactorChange;
	private float mTargetCenterX;
	private float mTargetCenterY;
	private float mTargetZoomFactor = 1;

	public SmoothCamera(final float pX, final float pY, final float pWidth, final float pHeight, final float pMaxVelocityX, final float pMaxVelocityY, final float pMaxZoomFactorChange) {
		super(pX, pY, pWidth, pHeight);
		this.mMaxVelocityX = pMaxVelocityX;
		this.mMaxVelocityY = pMaxVelocityY;
		this.mMaxZoomFactorChange = pMaxZoomFactorChange;
		this.mTargetCenterX = this.getCenterX();
		this.mTargetCenterY = this.getCenterY();
	}

	public void setMaxZoomFactorChange(final float pMaxZoomFactorChange) {
		this.mMaxZoomFactorChange = pMaxZoomFactorChange;
	}

	@Override
	public void setCenter(final float pCenterX, final float pCenterY) {
		this.mTargetCenterX = pCenterX;
		this.mTargetCenterY = pCenterY;
	}

	public void setCenterDirect(final float pCenterX, final float pCenterY) {
		super.setCenter(pCenterX, pCenterY);
		this.mTargetCenterX = pCenterX;
		this.mTargetCenterY = pCenterY;
	}

	@Override
	public void setZoomFactor(final float pZoomFactor) {
		this.mTargetZoomFactor = pZoomFactor;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);

		final float centerX = this.getCenterX();
		final float centerY = this.getCenterY();
		if(centerX != this.mTargetCenterX || centerY != this.mTargetCenterY) {
			super.setCenter(SmoothCamera.approach(centerX, this.mTargetCenterX, this.mMaxVelocityX * pSecondsElapsed), SmoothCamera.approach(centerY, this.mTargetCenterY, this.mMaxVelocityY * pSecondsElapsed));
		}
		if(this.mZoomFactor != this.mTargetZoomFactor) {
			super.setZoomFactor(SmoothCamera.approach(this.mZoomFactor, this.mTargetZoomFactor, this.mMaxZoomFactorChange * pSecondsElapsed));
		}
	}

	private static float approach(final float pValue, final float pTarget, final float pMaxStep) {
		final float difference = pTarget - pValue;
		if(Math.abs(difference) <= pMaxStep) {
			return pTarget;
		}
		return pValue + Math.signum(difference) * pMaxStep;
	}
}
