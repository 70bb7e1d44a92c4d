/*
 * Moves an entity along a cardinal spline through a route's points, adding pausing and pooling.
 * setupProperties copies the route's points, optionally inverted or jittered, into a 25-slot
 * config. Each unpaused update maps active time to a segment and a local fraction, blends four
 * neighbouring points and sets the entity's position. When the position lands exactly on the last
 * point, the modifier returns itself to the pool. It also recycles a regular enemy, or a formation
 * together with its enemy children.
 */
package com.dalveLio.SaveTheEarth.Units.Enemies.Utils.EnemyPaths.PathUtils;

import com.dalveLio.SaveTheEarth.Units.Enemies.BaseEnemy;
import com.dalveLio.SaveTheEarth.Units.Enemies.EnemyConstants;
import com.dalveLio.SaveTheEarth.Units.Enemies.EnemyFormations.FormationUtils.BaseFormation;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DurationEntityModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.math.MathUtils;
import org.andengine.util.modifier.ease.EaseLinear;
import org.andengine.util.modifier.ease.IEaseFunction;

public class ExtendedCardinalSplineMoveModifier extends DurationEntityModifier {
	/**
	 * Used to mirror Y when a route is inverted: y becomes 480 - y.
	 */
	public final static float CAMERA_HEIGHT = 480;
	
	private CardinalSplineMoveModifierConfig mCardinalSplineMoveModifierConfig;
	private IEaseFunction mEaseFunction;
	
	private int mControlSegmentCount;
	/**
	 * Share of total progress per segment, 1 / segments; progress divided by it gives the segment
	 * index.
	 */
	private float mControlSegmentCountInverse;
	private BaseMovementPath mBaseMovementPath;
	private boolean mIsPaused;
	/**
	 * Seconds spent paused since the last reset, subtracted from the base elapsed time and the
	 * duration.
	 */
	private float mPausedSeconds;
	/**
	 * Starts true and turns false in setupProperties, so recycle returns an item to the pool at
	 * most once per use.
	 */
	private boolean mIsRecycled = true;
	private int mCurrentControlPoint;
	
	private CardinalSplineModifierPool mPool;
	
	public ExtendedCardinalSplineMoveModifier(float pDuration, CardinalSplineMoveModifierConfig pCardinalSplineMoveModifierConfig){
		this(pDuration, pCardinalSplineMoveModifierConfig, null, EaseLinear.getInstance());
	}

	public ExtendedCardinalSplineMoveModifier(float pDuration, CardinalSplineMoveModifierConfig pCardinalSplineMoveModifierConfig, IEaseFunction pEaseFunction) {
		this(pDuration, pCardinalSplineMoveModifierConfig, null, pEaseFunction);
	}
	
	public ExtendedCardinalSplineMoveModifier(float pDuration, CardinalSplineMoveModifierConfig pCardinalSplineMoveModifierConfig, IEntityModifier.IEntityModifierListener pEntityModifierListener){
		this(pDuration, pCardinalSplineMoveModifierConfig, pEntityModifierListener, EaseLinear.getInstance());
	}
	
	public ExtendedCardinalSplineMoveModifier(float pDuration, CardinalSplineMoveModifierConfig pCardinalSplineMoveModifierConfig, IEntityModifier.IEntityModifierListener pEntityModifierListener, IEaseFunction pEaseFunction) {
		super(pDuration, pEntityModifierListener);
		
		this.mCardinalSplineMoveModifierConfig = pCardinalSplineMoveModifierConfig;
		this.mEaseFunction = pEaseFunction;
		
		this.mControlSegmentCount = pCardinalSplineMoveModifierConfig.getControlPointCount() - 1;
		this.mControlSegmentCountInverse = 1 / (float)this.mControlSegmentCount;
	}

	/**
	 * setupProperties replaces the 12-second duration and builds the config, so it must run before
	 * the first update.
	 */
	public ExtendedCardinalSplineMoveModifier(CardinalSplineModifierPool pPool){
		super(12f);
		mPool = pPool;
		mEaseFunction = EaseLinear.getInstance();
	}
	
	public void setPaused(boolean pIsPaused){
		mIsPaused = pIsPaused;
	}
	
	public boolean isPaused(){
		return mIsPaused;
	}
	
	public int getCurrentControlPoint(){
		return mCurrentControlPoint;
	}
	
	/**
	 * Reads the route's raw first point, without the inversion or jitter applied in
	 * setupProperties.
	 */
	public float getFirstControlPointX(){
		return mBaseMovementPath.getPointsX()[0];
	}
	
	public float getFirstControlPointY(){
		return mBaseMovementPath.getPointsY()[0];
	}
	
	/**
	 * Returns the route's duration for the current point, or 1 when the route lists none for it.
	 * With GrayBossPath, point 3 gives 3 and point 8 gives 1.
	 */
	public float getCurrentControlSpeed(){
		int pointDurationCount = mBaseMovementPath.getPointDurations().length;
		int controlPointCount = mBaseMovementPath.getControlPointCount();
		float duration = 1f;
		if(mCurrentControlPoint < controlPointCount && mCurrentControlPoint < pointDurationCount){
			duration = mBaseMovementPath.getPointDurations()[mCurrentControlPoint];
		}

		return duration;
	}
	
	public void setupProperties(float pDuration, float pTension, boolean pInvertY, boolean pRandomizeCoordinates, BaseMovementPath pBaseMovementPath){
		// Clears elapsed and paused time first, so a reused item starts the new route from zero.
		reset();

		mIsRecycled = false;
		
		// The config is built once, on first setup, and reused afterward. Its constructor rejects
		// a route of fewer than 4 points, and its arrays hold at most 25 points.
		if(mCardinalSplineMoveModifierConfig == null){
			mCardinalSplineMoveModifierConfig = new CardinalSplineMoveModifierConfig(pBaseMovementPath.getControlPointCount(), pTension);
		}


		this.mBaseMovementPath = pBaseMovementPath;
		this.mCardinalSplineMoveModifierConfig.setTension(pTension);
		this.mDuration = pDuration;
		
		this.mControlSegmentCount = pBaseMovementPath.getControlPointCount() - 1;
		this.mControlSegmentCountInverse = 1 / (float)this.mControlSegmentCount;
		
		
		int i = 0;
		for(i = 0; i <= this.mControlSegmentCount; i++) {
			float x = pBaseMovementPath.getPointsX()[i];
			float y = pInvertY ? CAMERA_HEIGHT - pBaseMovementPath.getPointsY()[i] : pBaseMovementPath.getPointsY()[i];
			// Jitter r in -8..8 is added to X and subtracted from Y. Inversion comes first, so
			// with inversion and r = 5, point (842, 254) becomes (847, 221).
			int randomNumber = pRandomizeCoordinates ? MathUtils.random(-8, 8) : 0;

			this.mCardinalSplineMoveModifierConfig.setControlPoint(i, x + randomNumber, y - randomNumber);
		}
	}

	@Override
	public void reset() {
		super.reset();
		// A restart runs the path over its own duration again
		this.mDuration -= this.mPausedSeconds;
		this.mPausedSeconds = 0;
	}

	@Override
	protected void onManagedInitialize(final IEntity pEntity) {
	}


	@Override
	protected void onManagedUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		if(!mIsPaused){
			// The base elapsed time keeps counting while paused, so paused seconds are subtracted
			// to get active time.
			final float secondsElapsed = this.getSecondsElapsed() - this.mPausedSeconds;
			// mDuration minus paused time is the route's own duration: 12 seconds with 2 paused
			// gives 14 - 2 = 12.
			final float percentageDone = this.mEaseFunction.getPercentage(secondsElapsed, this.mDuration - this.mPausedSeconds);
			// At full progress the segment is pinned to the last index instead of dividing. With 6
			// segments, progress 0.4 gives 0.4 / (1/6) = 2.4, so segment 2.
			final int segmentIndex = (percentageDone == 1) ? this.mControlSegmentCount : (int) (percentageDone / this.mControlSegmentCountInverse);
			
			mCurrentControlPoint = segmentIndex;
			
			// Neighbour indices are clamped to the point range, so the first segment reuses point
			// 0 as its previous point and the last segments repeat the final point.
			final int p0Index = MathUtils.bringToBounds(0, this.mControlSegmentCount, segmentIndex - 1);
			final float p0x = this.mCardinalSplineMoveModifierConfig.mControlPointXs[p0Index];
			final float p0y = this.mCardinalSplineMoveModifierConfig.mControlPointYs[p0Index];

			final int p1Index = MathUtils.bringToBounds(0, this.mControlSegmentCount, segmentIndex);
			final float p1x = this.mCardinalSplineMoveModifierConfig.mControlPointXs[p1Index];
			final float p1y = this.mCardinalSplineMoveModifierConfig.mControlPointYs[p1Index];

			final int p2Index = MathUtils.bringToBounds(0, this.mControlSegmentCount, segmentIndex + 1);
			final float p2x = this.mCardinalSplineMoveModifierConfig.mControlPointXs[p2Index];
			final float p2y = this.mCardinalSplineMoveModifierConfig.mControlPointYs[p2Index];

			final int p3Index = MathUtils.bringToBounds(0, this.mControlSegmentCount, segmentIndex + 2);
			final float p3x = this.mCardinalSplineMoveModifierConfig.mControlPointXs[p3Index];
			final float p3y = this.mCardinalSplineMoveModifierConfig.mControlPointYs[p3Index];

			// Local fraction within the segment: for progress 0.4 with 6 segments, (0.4 - 2/6) * 6
			// = 0.4, part way from point 2 toward point 3.
			final float t = (percentageDone - segmentIndex * this.mControlSegmentCountInverse) / this.mControlSegmentCountInverse;
			final float t2 = t * t;
			final float t3 = t2 * t;

			// Cardinal spline basis weights for the four surrounding control points
			final float m = (1 - this.mCardinalSplineMoveModifierConfig.mTension) / 2;
			// Tension 0 gives m = 0.5, the usual Catmull-Rom weighting. At t = 0 the weights are
			// 0, 1, 0, 0, so the result is exactly p1.
			final float a1 = m * (-t3 + 2 * t2 - t);
			final float a2 = m * (-t3 + t2) + (2 * t3 - 3 * t2 + 1);
			final float a3 = m * (t3 - 2 * t2 + t) + (-2 * t3 + 3 * t2);
			final float a4 = m * (t3 - t2);

			final float x = p0x * a1 + p1x * a2 + p2x * a3 + p3x * a4;
			final float y = p0y * a1 + p1y * a2 + p2y * a3 + p3y * a4;

			pEntity.setPosition(x, y);
			
			// Exact float equality: it holds at full progress, where t = 0 and p1 is the last
			// point. Non-regular enemies and entities with other tags are left in place.
			if(x == this.mCardinalSplineMoveModifierConfig.getControlPointX(mBaseMovementPath.getControlPointCount()-1) && y == this.mCardinalSplineMoveModifierConfig.getControlPointY(mBaseMovementPath.getControlPointCount()-1)){
				
				int tag = pEntity.getTag();
				if(tag == BaseEnemy.TAG){
					final BaseEnemy enemy = (BaseEnemy) pEntity;
					if(enemy != null && enemy.getEnemyType() == EnemyConstants.TYPE_REGULAR){
						recycle();
						enemy.recycle(false);
					}
				}else if(tag == BaseFormation.TAG){
					final BaseFormation formation = (BaseFormation) pEntity;
					if(formation != null){
						recycle();
						int childCount = formation.getChildCount();
						// Every child tagged as an enemy is recycled before the formation itself.
						for(int i=0;i<childCount;i++){
							final Entity entity = (Entity) formation.getChildByIndex(i);
							if(entity != null && entity.getTag() == BaseEnemy.TAG){
								final BaseEnemy enemy = (BaseEnemy) entity;
								enemy.recycle(false);
							}
						}
						
					}
					formation.recycle();
				}
			}
		}else{
			// The time paused moves the end of the path on, so the path holds still and still ends
			this.mPausedSeconds += pSecondsElapsed;
			this.mDuration += pSecondsElapsed;
		}
	}
	
	/**
	 * The flag keeps one item from entering the pool twice when several end paths call recycle.
	 */
	public void recycle(){
		if(!mIsRecycled){
			mIsRecycled = true;
			mPool.recyclePoolItem(this);
		}
	}

	@Override
	public ExtendedCardinalSplineMoveModifier deepCopy() {
		// The copy shares the pool and easing but starts unpaused with the original duration. It
		// then takes this instance's already transformed points, so it follows the same inverted
		// or jittered path.
		final ExtendedCardinalSplineMoveModifier copy = new ExtendedCardinalSplineMoveModifier(mPool);
		copy.mEaseFunction = mEaseFunction;
		copy.setupProperties(this.mDuration - this.mPausedSeconds, this.mCardinalSplineMoveModifierConfig.mTension, false, false, this.mBaseMovementPath);
		for(int i = 0; i <= this.mControlSegmentCount; i++) {
			copy.mCardinalSplineMoveModifierConfig.setControlPoint(i, this.mCardinalSplineMoveModifierConfig.mControlPointXs[i], this.mCardinalSplineMoveModifierConfig.mControlPointYs[i]);
		}
		return copy;
	}

	/**
	 * Holds the tension and point arrays; the outer modifier reads the arrays and the tension
	 * directly.
	 */
	public static class CardinalSplineMoveModifierConfig {
		// ===========================================================
		// Constants
		// ===========================================================

		private static final int CONTROLPOINT_COUNT_MINIMUM = 4;

		// ===========================================================
		// Fields
		// ===========================================================

		private float mTension;

		private float[] mControlPointXs;
		private float[] mControlPointYs;

		// ===========================================================
		// Constructors
		// ===========================================================

		public CardinalSplineMoveModifierConfig(final int pControlPointCount, final float pTension) {
			if(pControlPointCount < CONTROLPOINT_COUNT_MINIMUM) {
				throw new IllegalArgumentException("A " + CardinalSplineMoveModifierConfig.class.getSimpleName() + " needs at least " + CONTROLPOINT_COUNT_MINIMUM + " control points.");
			}

			this.mTension = pTension;

			// Capacity is fixed at 25 whatever count is passed; the count is only checked against
			// the minimum.
			this.mControlPointXs = new float[25];
			this.mControlPointYs = new float[25];
		}

		// ===========================================================
		// Getter & Setter
		// ===========================================================

		public int getControlPointCount() {
			// Reports the capacity, 25, not how many points were set.
			return mControlPointXs.length;
		}

		public void setTension(float pTension) {
			this.mTension = pTension;
		}

		public void setControlPoint(final int pIndex, final float pX, final float pY) {
			this.mControlPointXs[pIndex] = pX;
			this.mControlPointYs[pIndex] = pY;
		}

		public float getControlPointX(final int pIndex) {
			return this.mControlPointXs[pIndex];
		}

		public float getControlPointY(final int pIndex) {
			return this.mControlPointYs[pIndex];
		}
	}
}
