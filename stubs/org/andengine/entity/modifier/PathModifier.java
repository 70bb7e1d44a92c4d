// Stand-in for AndEngine (GLES2-AnchorCenter): moves along a polyline at constant speed (each segment takes time by its length).
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.EaseLinear;

public class PathModifier extends DurationEntityModifier {
	private final Path mPath;

	public PathModifier(final float pDuration, final Path pPath) {
		super(pDuration);
		this.mPath = pPath;
	}

	@Override
	protected void onManagedInitialize(final IEntity pEntity) {
		pEntity.setPosition(this.mPath.mXs[0], this.mPath.mYs[0]);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		final float[] xs = this.mPath.mXs, ys = this.mPath.mYs;
		final int last = xs.length - 1;
		final float percentage = EaseLinear.getInstance().getPercentage(this.getSecondsElapsed(), this.mDuration);
		// A one-point path just holds the entity on its point here. AndEngine's PathModifier
		// rejects a path with fewer than two waypoints.
		if(percentage >= 1 || last == 0) {
			pEntity.setPosition(xs[last], ys[last]);
			return;
		}
		float distance = percentage * this.mPath.getLength();
		for(int i = 0; i < last; i++) {
			final float segment = this.mPath.getSegmentLength(i);
			if(distance <= segment || i == last - 1) {
				final float p = (segment > 0) ? Math.min(1, distance / segment) : 1;
				pEntity.setPosition(xs[i] + (xs[i + 1] - xs[i]) * p, ys[i] + (ys[i + 1] - ys[i]) * p);
				return;
			}
			distance -= segment;
		}
	}

	@Override
	public PathModifier deepCopy() {
		return new PathModifier(this.mDuration, this.mPath);
	}

	public static class Path {
		private final float[] mXs;
		private final float[] mYs;

		public Path(final float[] pCoordinatesX, final float[] pCoordinatesY) {
			if(pCoordinatesX.length != pCoordinatesY.length || pCoordinatesX.length == 0) {
				throw new IllegalArgumentException("Coordinate arrays must be non-empty and of equal length!");
			}
			this.mXs = pCoordinatesX.clone();
			this.mYs = pCoordinatesY.clone();
		}

		float getSegmentLength(final int pIndex) {
			return (float) Math.hypot(this.mXs[pIndex + 1] - this.mXs[pIndex], this.mYs[pIndex + 1] - this.mYs[pIndex]);
		}

		float getLength() {
			float length = 0;
			for(int i = 0; i < this.mXs.length - 1; i++) {
				length += this.getSegmentLength(i);
			}
			return length;
		}
	}
}
