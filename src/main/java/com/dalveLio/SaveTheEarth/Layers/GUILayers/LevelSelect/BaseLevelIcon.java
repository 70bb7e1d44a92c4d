/*
 * A level-select icon sprite that starts a level when tapped, and slides in or out of view along a
 * curved three-point path while rotating. The owning screen, through ILevelSelected, decides
 * whether taps may start a level and receives the chosen level. It is also told when a show
 * transition ends, while hide transitions send no notification. Each hide or show cancels the
 * running transition and starts its path from the icon's current position.
 */
package com.dalveLio.SaveTheEarth.Layers.GUILayers.LevelSelect;

import com.dalveLio.SaveTheEarth.Resources.ExtendedTextureRegion;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Resources.SoundManager;
import com.dalveLio.SaveTheEarth.Utils.STESprite;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.PathModifier;
import org.andengine.entity.modifier.PathModifier.Path;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.modifier.IModifier;

public class BaseLevelIcon extends STESprite {
	
	/**
	 * Duration in seconds shared by the rotation and the path of every transition, so both motions
	 * finish together.
	 */
	private static final float TRANSITION_TIME = 0.5f;

	/**
	 * End point of a leftward hide, reached through (HIDE_X_HALF, HIDE_Y_HALF); a rightward show
	 * passes the same midpoint on its way back home.
	 */
	private static final int HIDE_X = -300;
	private static final int HIDE_Y = -200;
	private static final int HIDE_X_HALF = -50;
	private static final int HIDE_Y_HALF = 10;
	
	/**
	 * Degrees of tilt at the hidden position: negative after hiding left and positive after hiding
	 * right. Show rotates from that tilt back to 0.
	 */
	private static final int HIDE_ROTATION = 50;
	
	/**
	 * Only stored and returned here; it defaults to 0 until set.
	 */
	private int mMissionsDoneToBeUnlocked = 0;
	
	private String mLevelName;
	
	private int mLevelToStart;
	
	/**
	 * Home position given to the constructor; every show path ends here.
	 */
	private float mInitialX;
	private float mInitialY;
	
	private ParallelEntityModifier mParalellModifier;
	
	/**
	 * Built once in the constructor and shared by both show branches, so each completed show calls
	 * onChangeWorldFinished.
	 */
	private IEntityModifier.IEntityModifierListener mModifierListener;
	
	private ILevelSelected mLevelSelectedListener;
	
	private ResourceManager mResourceManager;
	
	// Move directions
	public static final int MOVE_DIRECTION_LEFT  = 2;
	public static final int MOVE_DIRECTION_RIGHT = 1;
	
	public BaseLevelIcon(ILevelSelected pLevelSelectedListener, float pInitialX, float pIntialY, int pLevelToStart, ExtendedTextureRegion pTextureRegion, ResourceManager pResourceManager) {
		super(pInitialX, pIntialY, false, pTextureRegion, pResourceManager);
		
		mInitialX = pInitialX;
		mInitialY = pIntialY;
		
		mLevelToStart = pLevelToStart;
		
		mLevelSelectedListener = pLevelSelectedListener;
		
		mResourceManager = pResourceManager;
		
		// Listeners
		mModifierListener = new IEntityModifier.IEntityModifierListener () {
			
			@Override public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {	}
			@Override public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {				
				
				// Notify level select that the move is finished
				mLevelSelectedListener.onChangeWorldFinished();
				
			}
			
		};
		
	}
	
	public int getNumberOfMissionsToBeUnlocked () {return mMissionsDoneToBeUnlocked;}
	public void setNumberOfMissionsToBeUnlocked (int pValue) {mMissionsDoneToBeUnlocked = pValue;} 
	
	public String getLevelName () {return mLevelName;}
	public void setLevelName (String pValue) {mLevelName = pValue;}
	
	public int getLevelToStart () {return mLevelToStart;}
	
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		
		// Acts only on the release of a touch, so a tap starts the level once. When the listener
		// refuses, or the event is not a release, it returns false and the touch is not consumed.
		if (mLevelSelectedListener.canStartLevel() && pSceneTouchEvent.isActionUp()) {
			mLevelSelectedListener.onStartLevel(this.mLevelToStart);
			mResourceManager.getSoundManager().playFX(SoundManager.BUTTON);
			return true;
		}
		
		return false;
	}
	

	/**
	 * Places the icon at the end point of a rightward hide at once, without animating and without
	 * changing its rotation.
	 */
	public void setHidePosition () {
		setPosition(1100.0f, HIDE_Y);
	}
	
	public void hide (int pDirection) {
		
		// Cancels any running transition first, so the new path starts from where the icon is now
		// instead of competing with the old one.
		clearEntityModifiers();
		
		// Any direction other than MOVE_DIRECTION_LEFT, including unknown values, takes the
		// rightward branch.
		if (pDirection == MOVE_DIRECTION_LEFT) {
			
			final float x [] = new float [] { getX(), HIDE_X_HALF, HIDE_X };
			final float y [] = new float [] { getY(), HIDE_Y_HALF, HIDE_Y };
			
			final Path path = new Path (x, y);
			
			registerEntityModifier (new ParallelEntityModifier (new RotationModifier(TRANSITION_TIME, 0, -HIDE_ROTATION), new PathModifier(TRANSITION_TIME, path)));
		}
		else {	
			// Rightward exit runs from the current point through (850, -10) to (1100, HIDE_Y),
			// tilting to +HIDE_ROTATION.
			final float x []        = new float [] { getX(), 850.0f, 1100.0f };
			final float y []        = new float [] { getY(), -10.0f, HIDE_Y};
			final Path path = new Path (x, y);
			
			registerEntityModifier (new ParallelEntityModifier (new RotationModifier(TRANSITION_TIME, 0, HIDE_ROTATION), new PathModifier(TRANSITION_TIME, path)));
			
		}
		
	}
	
	public void show (int pDirection) {
			
		clearEntityModifiers();
		
		// Rightward entry assumes the icon was hidden to the left: it starts tilted at
		// -HIDE_ROTATION and passes the left midpoint before reaching home. Any other direction
		// enters from the right side.
		if (pDirection == MOVE_DIRECTION_RIGHT) {
			
			final float x []        = new float [] { getX(), HIDE_X_HALF, mInitialX };
			final float y []        = new float [] { getY(), HIDE_Y_HALF, mInitialY };
			final Path path = new Path (x, y);
			// The listener sits on the outer modifier, so it fires once, after both inner motions
			// have ended.
			mParalellModifier = new ParallelEntityModifier (mModifierListener,new ParallelEntityModifier (new RotationModifier(TRANSITION_TIME, -HIDE_ROTATION, 0), new PathModifier(TRANSITION_TIME, path)));
			registerEntityModifier (mParalellModifier);
		}
		else {	
			// Move back to the initial position
			final float x []        = new float [] { getX(), 850.0f, mInitialX};
			final float y []        = new float [] { getY(), HIDE_Y_HALF, mInitialY};
			final Path path = new Path (x, y);
			
			// Here the listener sits on the single parallel modifier that holds both motions,
			// which gives the same single notification at the end.
			registerEntityModifier (new ParallelEntityModifier (mModifierListener,new RotationModifier(TRANSITION_TIME, HIDE_ROTATION, 0), new PathModifier(TRANSITION_TIME, path)));
		
		}
		
	}
		
}
