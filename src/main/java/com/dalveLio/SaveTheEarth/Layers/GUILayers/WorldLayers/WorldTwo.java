/*
 * Sets up one GameLayer world's scenery before the base populateLayer runs. It adds an 800x480
 * background whose top edge lies on mCameraHeight, then a container entity holding a ParallaxLayer
 * of four sprites. On each update the container copies the ShakeCamera scale factor, but only when
 * it changes. getLevel and the two leaderboard getters return constants for this world.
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

public class WorldTwo extends GameLayer 
{
	private Sprite mBg, mLayer1, mLayer2, mLayer3, mLayer4;	

	
	private Entity mParallaxContainer;

	
	public WorldTwo(int pCameraWidth, int pCameraHeight, Scene pMainScene, Inventory pInventory, MissionManager pMissionManager, ResourceManager pResourceManager, Engine pEngine, LayerSelector pLayerSelector, PhysicsWorld pPhysicsWorld) 
	{
		super(pCameraWidth, pCameraHeight, pMainScene, pInventory, pMissionManager, pResourceManager, pEngine, pLayerSelector, pPhysicsWorld);
	}

	@Override
	protected void populateLayer() 
	{
		
		mBg = new STESprite(mCameraWidth * 0.5f, mCameraHeight - mResourceManager.mWorld3_bg_TextureRegion.getHeight() * 0.5f, 800f, 480f, false, mResourceManager.mWorld3_bg_TextureRegion, mResourceManager);
		this.attachChild(mBg);
		
		mParallaxContainer = new Entity() 
		{
			// This cast runs when the anonymous container is constructed, so the engine camera
			// must already be a ShakeCamera.
			final ShakeCamera mCamera = (ShakeCamera) mEngine.getCamera();
			
			@Override
			protected void onManagedUpdate(float pSecondsElapsed)
			{
				// The X scale stands in for both axes because setScale sets X and Y together.
				// super.onManagedUpdate still runs each frame so the ParallaxLayer child is
				// updated.
				if(this.mScaleX != mCamera.getScaleFactor())
				{
					this.setScale(mCamera.getScaleFactor());
				}
				
				super.onManagedUpdate(pSecondsElapsed);
			}
		};
		this.attachChild(mParallaxContainer);
		mParallaxContainer.setSize(800f, 480f);
		mParallaxContainer.setPosition(400f, 240f);
		// Scaling pivots on local (0,0), the bottom-left corner, not the middle.
		mParallaxContainer.setScaleCenter(0f, 0f);
		

		// Each y is half the texture height plus an offset, which places the sprite's bottom edge
		// at that offset. The offsets are 250, 50, 0 and 0 for mLayer1 through mLayer4.
		mLayer1 = new STESprite(mCameraWidth * 0.5f, mResourceManager.mWorld3_4_TextureRegion.getHeight() * 0.5f + 250, false, mResourceManager.mWorld3_4_TextureRegion, mResourceManager);
		mLayer2 = new STESprite(mCameraWidth * 0.5f, mResourceManager.mWorld3_3_TextureRegion.getHeight() * 0.5f + 50, false, mResourceManager.mWorld3_3_TextureRegion, mResourceManager);
		mLayer3 = new STESprite(mCameraWidth * 0.5f, mResourceManager.mWorld3_2_TextureRegion.getHeight() * 0.5f + 0, false, mResourceManager.mWorld3_2_TextureRegion, mResourceManager);
		mLayer4 = new STESprite(mCameraWidth * 0.5f, mResourceManager.mWorld3_1_TextureRegion.getHeight() * 0.5f + 0, false, mResourceManager.mWorld3_1_TextureRegion, mResourceManager);
		
		ParallaxLayer parralaxLayer = new ParallaxLayer(mEngine.getCamera(), false, 1600);
		parralaxLayer.setParallaxChangePerSecond(-10);
		// The factors rise with attach order: 1.2, 2, 3 and 5 times the inherited mFlyFactor.
		parralaxLayer.attachParallaxEntity(new ParallaxLayer.ParallaxEntity(mFlyFactor * 1.2f, mLayer1));
		parralaxLayer.attachParallaxEntity(new ParallaxLayer.ParallaxEntity(mFlyFactor * 2f, mLayer2));
		parralaxLayer.attachParallaxEntity(new ParallaxLayer.ParallaxEntity(mFlyFactor * 3f, mLayer3));
		parralaxLayer.attachParallaxEntity(new ParallaxLayer.ParallaxEntity(mFlyFactor * 5f, mLayer4));
		
		mParallaxContainer.attachChild(parralaxLayer);
		
		// This is called last, so the background and container precede the base class's children
		// in attach order.
		super.populateLayer();
	}

	@Override
	public int getLevel() 
	{
		return LayerConstants.FLAG_WORLD_TWO;
	}
	
	@Override
	public String getLeaderboardMetersID_google() 
	{
		return "YOUR_LEADERBOARD_METERS_WORLD2_ID";
	}
	@Override
	public String getLeaderboardKillsID_google() 
	{
		return "YOUR_LEADERBOARD_KILLS_WORLD2_ID";
	}
}
