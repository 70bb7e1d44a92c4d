/*
 * Smoke puff sprite that grows from half size to 1.9x while fading from opaque to clear over one
 * second, turning and drifting along Y as it goes. The constructor attaches it to the given entity
 * once. After that, initialize and recycle switch the same instance between live and hidden, so it
 * can be reused without being attached again.
 */
package com.dalveLio.SaveTheEarth.Units.Hero.Weapons.Projectiles.helpers;

import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Utils.STESprite;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.opengl.shader.PositionColorTextureCoordinatesShaderProgram;

public class Smoke extends STESprite {

	/**
	 * Shared duration in seconds for the scale and alpha changes, so the puff reaches 1.9x scale
	 * just as it becomes fully clear.
	 */
	private static final float SMOKE_LIFE = 1.0f;
	/**
	 * Degrees per second added in onManagedUpdate, e.g. at 60 frames per second each frame adds
	 * 50/60 ≈ 0.83 degrees.
	 */
	private static final int ROTATION_SPEED = 50;
	/**
	 * Units per second added to Y each frame, e.g. 20/60 ≈ 0.33 per frame at 60 frames per second.
	 */
	private static final int Y_SPEED = 20;
	
	//Modifiers
	private SequenceEntityModifier mModifier = new SequenceEntityModifier (
			new ParallelEntityModifier (
					new ScaleModifier(SMOKE_LIFE,0.5f,1.9f),
					new AlphaModifier(SMOKE_LIFE,1.0f,0.0f)) 
					) 
			{
            // Finishing does nothing here, and auto-unregister is off, so the modifier stays
            // registered until recycle removes it.
            @Override
            protected void onModifierFinished(IEntity pItem) {}
			};
	
	//Pool
	private SmokePool mSmokePool;
	
	public Smoke(	IEntity pEntity,
					SmokePool pSmokePool, 
					ResourceManager pResourceManager
			  	) {
		super(0, 0, true, 
				pResourceManager.mSmokeTextureRegion, 
				pResourceManager, 
				PositionColorTextureCoordinatesShaderProgram.getInstance());
		
		//Initialize variables
		mSmokePool = pSmokePool;
		
		//Initialize modifiers
		mModifier.setAutoUnregisterWhenFinished(false);
				
		//Add smoke to layer
		pEntity.attachChild(this);
	}
	
	/**
	 * Reactivates the puff at a point; the random start angle keeps reused puffs from all looking
	 * alike.
	 */
	public void initialize (float pX, float pY) {
		
		//Change smoke present state
		setPosition(pX, pY);
		setRotation((float)(Math.random()*360));
		setIgnoreUpdate(false);
		setVisible(true);
		
		//Register modifier
		mModifier.reset();
		// The reset must come before registering so a reused modifier replays from the start
		// rather than staying finished.
		registerEntityModifier(mModifier);
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		
		// Both changes scale by pSecondsElapsed, so the spin and drift rates hold whatever the
		// frame rate.
		setRotation(mRotation+(ROTATION_SPEED*pSecondsElapsed));
		setPosition(getX(),getY()+(Y_SPEED*pSecondsElapsed));
	}
		
	/**
	 * Only hides and freezes the sprite; it stays attached, and this method does not hand it back
	 * to any pool.
	 */
	public void recycle() {
		//UnRegister modifier
		unregisterEntityModifier(mModifier);
		
		//Change smoke present state
		setIgnoreUpdate(true);
		setVisible(false);
	}
}
