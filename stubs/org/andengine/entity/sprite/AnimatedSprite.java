// Stand-in for AndEngine (GLES2-AnchorCenter): a tiled sprite that steps through its tiles on update.
// animate(d, n, l): every tile is shown d ms; after the last tile the animation loops n more times
// (LOOP_CONTINUOUS: forever), then stops on the last tile and calls l.onAnimationFinished.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends TiledSprite {
	public static final int LOOP_CONTINUOUS = -1;

	private boolean mAnimationRunning;
	private boolean mAnimationStartedFired;
	private float mFrameDurationMilliseconds;
	private int mFrameCount;
	private int mLoopCount;
	private int mRemainingLoopCount;
	private float mAnimationProgressMilliseconds;
	private IAnimationListener mAnimationListener;

	public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public void animate(final long pFrameDurationEach, final int pLoopCount, final IAnimationListener pAnimationListener) {
		this.mFrameDurationMilliseconds = Math.max(1, pFrameDurationEach);
		this.mFrameCount = Math.max(1, this.getTileCount());
		this.mLoopCount = pLoopCount;
		this.mRemainingLoopCount = pLoopCount;
		this.mAnimationListener = pAnimationListener;
		this.mAnimationProgressMilliseconds = 0;
		this.mAnimationStartedFired = false;
		this.mAnimationRunning = true;
		this.setCurrentTileIndex(0);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if(!this.mAnimationRunning) {
			return;
		}
		final IAnimationListener listener = this.mAnimationListener;
		if(!this.mAnimationStartedFired) {
			this.mAnimationStartedFired = true;
			if(listener != null) {
				listener.onAnimationStarted(this, this.mLoopCount);
			}
		}

		this.mAnimationProgressMilliseconds += pSecondsElapsed * 1000;
		final float loopDuration = this.mFrameDurationMilliseconds * this.mFrameCount;
		while(this.mAnimationProgressMilliseconds >= loopDuration) {
			if(this.mLoopCount != LOOP_CONTINUOUS) {
				this.mRemainingLoopCount--;
				if(this.mRemainingLoopCount < 0) {
					this.mAnimationRunning = false;
					this.showFrame(this.mFrameCount - 1);
					if(listener != null) {
						listener.onAnimationFinished(this);
					}
					return;
				}
			}
			this.mAnimationProgressMilliseconds -= loopDuration;
			if(listener != null) {
				listener.onAnimationLoopFinished(this, this.mRemainingLoopCount, this.mLoopCount);
			}
		}
		this.showFrame((int) (this.mAnimationProgressMilliseconds / this.mFrameDurationMilliseconds));
	}

	private void showFrame(final int pFrameIndex) {
		final int oldFrameIndex = this.mCurrentTileIndex;
		if(pFrameIndex != oldFrameIndex) {
			this.setCurrentTileIndex(pFrameIndex);
			if(this.mAnimationListener != null) {
				this.mAnimationListener.onAnimationFrameChanged(this, oldFrameIndex, pFrameIndex);
			}
		}
	}

	public static interface IAnimationListener {
		public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount);
		public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex);
		public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount);
		public void onAnimationFinished(AnimatedSprite pAnimatedSprite);
	}
}
