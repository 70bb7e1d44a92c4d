/*
 * Builds the scenery for one GameLayer world and then hands over to the base populateLayer. It
 * first adds a fixed background sprite, then a container entity holding a ParallaxLayer of three
 * sprites. On each update the container copies the ShakeCamera scale factor. When that factor
 * changes, it also moves mLayer3 using calculateCloudsPositionDependingOnScale. getLevel and the
 * two leaderboard getters return constants for this world.
 */
package com.dalveLio.SaveTheEarth.Layers.GUILayers.WorldLayers;

import com.dalveLio.SaveTheEarth.Layers.LayerConstants;
import com.dalveLio.SaveTheEarth.Layers.LayerSelector;
import com.dalveLio.SaveTheEarth.Layers.ParallaxLayer;
import com.dalveLio.SaveTheEarth.Missions.MissionUtils.MissionManager;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Inventory;
import com.dalveLio.SaveTheEarth.Utils.STESprite;
import com.dalveLio.SaveTheEarth.Utils.ShakeCamera;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class WorldOne extends GameLayer 
{
	private Sprite mBg, mLayer1, mLayer2, mLayer3;
	
	private Entity mParallaxContainer;
	private ParallaxLayer mParallaxLayer;
	
	public WorldOne(int pCameraWidth, int pCameraHeight, Scene pMainScene, Inventory pInventory, MissionManager pMissionManager, ResourceManager pResourceManager, Engine pEngine, LayerSelector pLayerSelector, PhysicsWorld pPhysicsWorld) 
	{
		super(pCameraWidth, pCameraHeight, pMainScene, pInventory, pMissionManager, pResourceManager, pEngine, pLayerSelector, pPhysicsWorld);
	}

	@Override
	protected void populateLayer() 
	{
		// With mCameraHeight 480 the background's centre sits at y = 195, so it is shifted 45
		// below the screen centre.
		mBg = new STESprite(mCameraWidth * 0.5f, mCameraHeight * 0.5f - 45f, 800f, 480f, false, mResourceManager.mWorld1_bg_TextureRegion, mResourceManager);
		this.attachChild(mBg);
		
		// The scale and mLayer3's position are set only when the camera's factor differs from the
		// current X scale. super.onManagedUpdate must still run every frame so the attached
		// ParallaxLayer gets updated.
		mParallaxContainer = new Entity() 
		{
			final ShakeCamera mCamera = (ShakeCamera) mEngine.getCamera();
			
			@Override
			protected void onManagedUpdate(float pSecondsElapsed)
			{
				if(this.mScaleX != mCamera.getScaleFactor())
				{
					this.setScale(mCamera.getScaleFactor());
					mLayer3.setY(calculateCloudsPositionDependingOnScale(mCamera.getScaleFactor()));
				}
				
				super.onManagedUpdate(pSecondsElapsed);
			}
		};
		this.attachChild(mParallaxContainer);
		mParallaxContainer.setSize(800f, 480f);
		mParallaxContainer.setPosition(400f, 240f);
		// Scaling pivots on local (0,0), the container's bottom-left corner, so scaled children
		// grow up and right from it.
		mParallaxContainer.setScaleCenter(0f, 0f);
		

		
		mLayer1 = new STESprite(mCameraWidth * 0.5f, mResourceManager.mWorld1_3_TextureRegion.getHeight() * 0.5f, false, mResourceManager.mWorld1_3_TextureRegion, mResourceManager);
		mLayer2 = new STESprite(mCameraWidth * 0.5f, mResourceManager.mWorld1_1_TextureRegion.getHeight() * 0.5f, false, mResourceManager.mWorld1_1_TextureRegion, mResourceManager);
		// This initial y equals calculateCloudsPositionDependingOnScale(1), so it agrees with the
		// first rescale at factor 1.
		mLayer3 = new STESprite(mCameraWidth * 0.5f, mCameraHeight - mResourceManager.mWorld1_2_TextureRegion.getHeight() * 0.5f, false, mResourceManager.mWorld1_2_TextureRegion, mResourceManager);
		
		mParallaxLayer = new ParallaxLayer(mEngine.getCamera(), false, 1600);
		mParallaxLayer.setParallaxChangePerSecond(-10.0f);
		mParallaxLayer.attachParallaxEntity(new ParallaxLayer.ParallaxEntity(mFlyFactor * 1.2f, mLayer1));
		mParallaxLayer.attachParallaxEntity(new ParallaxLayer.ParallaxEntity(mFlyFactor * 2f, mLayer2));
		mParallaxLayer.attachParallaxEntity(new ParallaxLayer.ParallaxEntity(mFlyFactor * 5f, mLayer3));
		
		mParallaxContainer.attachChild(mParallaxLayer);
		
		super.populateLayer();
	}

	@Override
	public int getLevel() 
	{
		return LayerConstants.FLAG_WORLD_ONE;
	}
	
	@Override
	public String getLeaderboardMetersID_google() 
	{
		return "YOUR_LEADERBOARD_METERS_WORLD1_ID";
	}
	@Override
	public String getLeaderboardKillsID_google() 
	{
		return "YOUR_LEADERBOARD_KILLS_WORLD1_ID";
	}
	
	/**
	 * The result is the y at which a sprite of height h, scaled by pScale, has its top on
	 * mCameraHeight, divided by pScale. The 480f terms cancel out. With mCameraHeight 480 and h
	 * 100, pScale 1 gives 430. pScale 2 gives (480 - 100) / 2 = 190, which the container's scale
	 * of 2 maps back to 380.
	 */
	private float calculateCloudsPositionDependingOnScale(float pScale)
	{
		return (mCameraHeight - mResourceManager.mWorld1_2_TextureRegion.getHeight() * 0.5f * pScale) * (480f / pScale / 480f);
	}
}
