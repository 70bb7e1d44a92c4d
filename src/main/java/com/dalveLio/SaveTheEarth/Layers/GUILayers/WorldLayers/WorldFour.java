/*
 * Game layer for the level flagged FLAG_WORLD_FOUR. populateLayer builds a scrolling background
 * and an ambient particle field, then hands over to the base GameLayer to add its own content. The
 * background sprite is not attached directly; it is wrapped in a ParallaxLayer inside a
 * screen-sized container. The leaderboard getters return fixed strings.
 */
package com.dalveLio.SaveTheEarth.Layers.GUILayers.WorldLayers;

import com.dalveLio.SaveTheEarth.Layers.LayerConstants;
import com.dalveLio.SaveTheEarth.Layers.LayerSelector;
import com.dalveLio.SaveTheEarth.Layers.ParallaxLayer;
import com.dalveLio.SaveTheEarth.Missions.MissionUtils.MissionManager;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Inventory;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;
import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.AlphaParticleInitializer;
import org.andengine.entity.particle.initializer.ScaleParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.OffCameraExpireParticleModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class WorldFour extends GameLayer {
	
	private Sprite mBackgroundSprite;
	private Entity mParallaxContainer;
	private ParallaxLayer mParallaxLayer;
	private BatchedSpriteParticleSystem mParticleSystem;
	
	public WorldFour(int pCameraWidth, int pCameraHeight, Scene pScene, Inventory pInventory, MissionManager pMissionManager, ResourceManager pResourceManager, Engine pEngine, LayerSelector pLayerSelector, PhysicsWorld pPhysicsWorld) {
		super(pCameraWidth, pCameraHeight, pScene, pInventory, pMissionManager, pResourceManager, pEngine, pLayerSelector, pPhysicsWorld);
	}
	
	@Override
	protected void populateLayer() {
		
		// Centered on the camera at its texture's own size; it is drawn through the parallax layer
		// below, not attached to this layer.
		mBackgroundSprite = new Sprite(
				mCameraWidth * 0.5f, 
				mCameraHeight * 0.5f, 
				mResourceManager.mWorld5_bg_TextureRegion.getWidth(), 
				mResourceManager.mWorld5_bg_TextureRegion.getHeight(),
				mResourceManager.mWorld5_bg_TextureRegion.getTextureRegion(), 
				mEngine.getVertexBufferObjectManager());
		
		mParallaxContainer = new Entity();
		attachChild(mParallaxContainer);
		// Sized 800 x 480 and centered at (400, 240), so with AndEngine's default center anchor it
		// spans 0 to 800 by 0 to 480; scaling pivots on its local (0, 0) corner.
		mParallaxContainer.setSize(800, 480);
		mParallaxContainer.setPosition(400, 240);
		mParallaxContainer.setScaleCenter(0,0);
		
		mParallaxLayer = new ParallaxLayer(mEngine.getCamera(), false, 1600);
		mParallaxLayer.setParallaxChangePerSecond(-10.0f);
		// The parallax factor scales with mFlyFactor from the base layer; for example, a fly
		// factor of 1.5 gives 6.
		mParallaxLayer.attachParallaxEntity(new ParallaxLayer.ParallaxEntity(4.0f*mFlyFactor, mBackgroundSprite));
		mParallaxContainer.attachChild(mParallaxLayer);
		
		// The emitter covers the whole camera rectangle, so particles can appear anywhere on
		// screen.
		RectangleParticleEmitter particleEmitter = new RectangleParticleEmitter(
				mCameraWidth * 0.5f, 
				mCameraHeight * 0.5f, 
				mCameraWidth,
				mCameraHeight);
		// Spawns 5 to 15 particles per second, with at most 100 alive at once.
		mParticleSystem = new BatchedSpriteParticleSystem(particleEmitter, 5f, 15.0f, 100, mResourceManager.mWorld5_particles_TextureRegion.getTextureRegion(), mEngine.getVertexBufferObjectManager());
		attachChild(mParticleSystem);
		// Horizontal speed is drawn between -25 and -50 and vertical speed between -2 and 2, so
		// particles drift left with little vertical motion.
		mParticleSystem.addParticleInitializer(new VelocityParticleInitializer<>(-25,-50,-2,2));
		mParticleSystem.addParticleInitializer(new ScaleParticleInitializer<>(0.1f, 0.5f));
		mParticleSystem.addParticleInitializer(new AlphaParticleInitializer<>(0.5f, 1.0f));
		// Particles expire once they leave the camera view, which frees slots under the 100 cap.
		mParticleSystem.addParticleModifier(new OffCameraExpireParticleModifier<>(mEngine.getCamera()));
		
		// Called last, so the base layer's content is attached after the background and particles
		// and, in attach order, drawn over them.
		super.populateLayer();
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
	}

	@Override public int getLevel() {return LayerConstants.FLAG_WORLD_FOUR;}
	@Override public String getLeaderboardMetersID_google() {return "YOUR_LEADERBOARD_METERS_ID";	}
	@Override public String getLeaderboardKillsID_google() {return "YOUR_LEADERBOARD_KILLS_ID";}
}
