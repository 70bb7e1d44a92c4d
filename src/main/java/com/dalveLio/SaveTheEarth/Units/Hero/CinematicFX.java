/*
 * Plays a short slow-motion close-up on the hero. startFX slows the game layer to a tenth of its
 * speed, makes the camera follow the hero at 1.5x zoom, pauses shooting and registers this object
 * on the scene so that onUpdate counts the elapsed seconds. After 1.5 seconds, onFXCompleted
 * undoes each change and notifies the listener last. The timer, running flag, resume flag and
 * listener are per-run state that startFX resets, so one instance can be reused for later runs.
 */
package com.dalveLio.SaveTheEarth.Units.Hero;

import com.dalveLio.SaveTheEarth.Layers.GUILayers.WorldLayers.GameLayer;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Resources.SoundManager;
import com.dalveLio.SaveTheEarth.STEActivity;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.ItemsCatalog;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Utilities.Active.BulletTime;

import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.handler.IUpdateHandler;

public class CinematicFX implements IUpdateHandler
{

	// ===========================================================
	// Constants
	// ===========================================================
	private static final float CINEMATIC_TIME			=		1.5f;		
	/**
	 * Game update multiplier while the effect runs: 0.1 makes the game advance at one tenth of its
	 * normal speed.
	 */
	private static final float CINEMATIC_TIME_FACTOR	=		0.1f;
	private static final float CINEMATIC_ZOOM_FACTOR	=		1.5f;
	
	// ===========================================================
	// Fields
	// ===========================================================
	private CinematicFXListener mListener;
	private Hero mHero;
	private ResourceManager mResourceManager;
	/**
	 * Gates onUpdate so the timer stops counting once the effect has completed.
	 */
	private Boolean mIsFXRunning;
	/**
	 * When false, onFXCompleted leaves the hero's shooting paused, so something else must unpause
	 * it.
	 */
	private Boolean mShouldResumeFiring;
	/**
	 * Seconds accumulated since startFX; the effect ends when this reaches CINEMATIC_TIME.
	 */
	private float mCinematicTime = 0.0f;
	private GameLayer mGameLayer;
	
	// ===========================================================
	// Constructors
	// ===========================================================
	public CinematicFX(GameLayer pGameLayer, final Hero pHero, final ResourceManager pResourceManager)
	{
		mGameLayer = pGameLayer;
		mHero = pHero;
		mResourceManager = pResourceManager;
	}
	
	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	public void startFX(final CinematicFXListener pListener, final boolean pShouldResumeFiring)
	{
		mIsFXRunning = true;
		mShouldResumeFiring = pShouldResumeFiring;
		// Cleared on every start so each run lasts the full 1.5 seconds.
		mCinematicTime = 0.0f;
		
		mListener = pListener;
		
		mGameLayer.setGameUpdateFactor(CINEMATIC_TIME_FACTOR);
		
		((SmoothCamera)mResourceManager.getEngine().getCamera()).setChaseEntity(mHero);
		((SmoothCamera)mResourceManager.getEngine().getCamera()).setMaxZoomFactorChange(0.3f);
		((SmoothCamera)mResourceManager.getEngine().getCamera()).setZoomFactor(CINEMATIC_ZOOM_FACTOR);
		
		// Registration is what makes onUpdate run every frame; onFXCompleted unregisters it again.
		mResourceManager.getEngine().getScene().registerUpdateHandler(this);
		
		// Tile 4 is the pose held for the whole effect.
		mHero.setCurrentTileIndex(4);
		mHero.setShootingPaused(true);
		
		mResourceManager.getSoundManager().playFX(SoundManager.CINEMATIC);
	}
	
	@Override
	public void onUpdate(final float pSecondsElapsed)
	{
		if(mIsFXRunning)
		{
			// Reapplied every frame so the pose persists even if something else changes the tile
			// meanwhile.
			mHero.setCurrentTileIndex(4);
			
			mCinematicTime += pSecondsElapsed;
			// With updates of about 0.0167 s each, this passes after roughly 90 updates.
			if(mCinematicTime >= CINEMATIC_TIME)
			{
				onFXCompleted();
			}
		}
	}
	
	@Override
	public void reset()
	{
	}
	
	public void onFXCompleted()
	{
		if(mShouldResumeFiring)
		{
			mHero.setShootingPaused(false);
		}
		
		mHero.setCurrentTileIndex(1);
		
		// After this, onUpdate receives no further calls, so completion fires once per run.
		mResourceManager.getEngine().getScene().unregisterUpdateHandler(this);
		
		mIsFXRunning = false;
		
		// Rather than forcing speed 1, this restores an active bullet time's scale so the
		// cinematic does not cancel it; the cast relies on the catalog returning a BulletTime for
		// this id.
		BulletTime bulletTime = (BulletTime) STEActivity.mItemsCatalog.getItemInstance(ItemsCatalog.ITEM_BULLET_TIME);
		if(bulletTime.isActive())
			mGameLayer.setGameUpdateFactor(bulletTime.getTimeScale());
		else
			mGameLayer.setGameUpdateFactor(1.0f);
		
		((SmoothCamera)mResourceManager.getEngine().getCamera()).setChaseEntity(null);
		((SmoothCamera)mResourceManager.getEngine().getCamera()).setCenter(400.0f, 240.0f);
		((SmoothCamera)mResourceManager.getEngine().getCamera()).setMaxZoomFactorChange(5.0f);
		((SmoothCamera)mResourceManager.getEngine().getCamera()).setZoomFactor(1.0f);
		
		// The listener is called only after speed and camera are restored, and may be null.
		if(mListener != null)
			mListener.onFXCompleted();
	}

}
