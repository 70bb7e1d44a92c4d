// Stand-in for AndEngine (GLES2-AnchorCenter): a camera kept inside bounds while bounds are enabled.
// The bounds are the camera's initial rectangle (the game never sets any, and only toggles them).
package org.andengine.engine.camera;

public class BoundCamera extends Camera {
	protected boolean mBoundsEnabled;
	private final float mBoundsXMin;
	private final float mBoundsXMax;
	private final float mBoundsYMin;
	private final float mBoundsYMax;

	public BoundCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
		this.mBoundsXMin = pX;
		this.mBoundsXMax = pX + pWidth;
		this.mBoundsYMin = pY;
		this.mBoundsYMax = pY + pHeight;
	}

	public void setBoundsEnabled(final boolean pBoundsEnabled) {
		this.mBoundsEnabled = pBoundsEnabled;
	}

	@Override
	public void setCenter(final float pCenterX, final float pCenterY) {
		super.setCenter(pCenterX, pCenterY);
		if(this.mBoundsEnabled) {
			this.ensureInBounds();
		}
	}

	protected void ensureInBounds() {
		super.setCenter(BoundCamera.bound(this.getCenterX(), this.getWidth(), this.mBoundsXMin, this.mBoundsXMax), BoundCamera.bound(this.getCenterY(), this.getHeight(), this.mBoundsYMin, this.mBoundsYMax));
	}

	private static float bound(final float pCenter, final float pSize, final float pMin, final float pMax) {
		if(pMax - pMin < pSize) {
			return (pMin + pMax) * 0.5f;
		}
		return Math.max(pMin + pSize * 0.5f, Math.min(pMax - pSize * 0.5f, pCenter));
	}
}
