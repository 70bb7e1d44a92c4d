/*
 * Short-lived shockwave sprite that scales from 0.5x to 1.9x while fading out over 0.7 seconds.
 * SonicBoomPool calls initialize on obtain. When the effect ends, its own modifier hides the
 * sprite and returns it to the pool, so callers never recycle it themselves.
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

public class SonicBoom extends STESprite {

	private static final float SONIC_BOOM_LIFE = 0.7f;
	
	//Modifiers
	private ScaleModifier mScaleModifier = new ScaleModifier(SONIC_BOOM_LIFE,0.5f,1.9f);
	private AlphaModifier mAlphaModifier = new AlphaModifier(SONIC_BOOM_LIFE,1.0f,0.0f);
	private SequenceEntityModifier mModifier = new SequenceEntityModifier (
			new ParallelEntityModifier (
					mScaleModifier,
					mAlphaModifier)
					) 
			{
            // Runs once per use after 0.7 s: it hides and freezes the sprite, then gives it back
            // to the pool. pItem is this sprite, because the modifier is registered only on it.
            @Override
            protected void onModifierFinished(IEntity pItem) {
            	SonicBoom.this.recycle();
        		
            	//Return to pool
        		SonicBoom.this.mPool.recyclePoolItem((SonicBoom) pItem);
            }
			};
			
	
			
	//Pool
	private SonicBoomPool mPool;

	public SonicBoom(	IEntity pEntity,
						SonicBoomPool pPool, 
						ResourceManager pResourceManager) {
		super(0, 0, true , 
				pResourceManager.mSonicBoomTextureRegion, 
				pResourceManager, 
				PositionColorTextureCoordinatesShaderProgram.getInstance());

		//Initialize pool
		mPool = pPool;
		
		//Initialize modifiers
		mModifier.setAutoUnregisterWhenFinished(true);
		
		//Add sonic boom to layer
		pEntity.attachChild(this);

	}
	
	/**
	 * pAngle is applied directly as the sprite's rotation in degrees.
	 */
	public void initialize (float pX, float pY, float pAngle) {
		
		//Change sonic boom present state
		setPosition(pX, pY);
		setRotation(pAngle);
		setIgnoreUpdate(false);
		setVisible(true);
				
		//Register modifier	
		mScaleModifier.reset();
		mAlphaModifier.reset();
		mModifier.reset();
		registerEntityModifier(mModifier);
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
	}		
	
	/**
	 * Does not touch the modifier; unregistering is left to auto-unregister when the modifier
	 * finishes.
	 */
	public void recycle() {		
		//Change sonic boom present state
		setIgnoreUpdate(true);
		setVisible(false);
	}
	
}
