/*
 * Animates a piece of armour flung off the hero. throwArmor activates and positions the sprite;
 * each onManagedUpdate then spins it, moves it sideways and arcs it under a constant downward
 * acceleration. Once it drops below y = -10, reset hides it and stops its updates. The same sprite
 * is reused across throws, so each throwArmor is expected to be paired with a later reset.
 */
package com.dalveLio.SaveTheEarth.Units.Hero.Accessories;

import com.dalveLio.SaveTheEarth.Resources.ExtendedTextureRegion;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Utils.STESprite;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.opengl.shader.PositionColorTextureCoordinatesShaderProgram;

public class ArmorSprite extends STESprite {
	// ========================================
	// CONSTANTS
	// ========================================  
	
	private static final float ALPHA_TIME = 0.2f;
	private static final float INITIAL_Y_VEL = 50.0f;
	private static final float ROTATION_VEL = 120.0f;
	private static final float Y_ACL = -100.0f;
	

	// ========================================
	// FIELDS
	// ========================================	
	private Boolean mIsActive = false;
	private float mCurrentYVel = 0.0f;
	private int mXDirection = 1;
	

	// ========================================
	// CONSTRUCTOR
	// ======================================== 
	
	public ArmorSprite(int pX, int pY, ExtendedTextureRegion pTR, ResourceManager pRm){
		super(pX, pY, true, pTR, pRm, PositionColorTextureCoordinatesShaderProgram.getInstance());
	}
	
	public void throwArmor(IEntity pParent, IEntity pHero, int pXDirection){
		mIsActive = true;
		
		mCurrentYVel = INITIAL_Y_VEL;
		mXDirection = pXDirection;
		
		// Attach only when there is no parent yet, since a reused sprite keeps its parent after
		// reset and attaching an entity twice fails.
		if (getParent() == null) pParent.attachChild(this);
		setPosition(pHero);
		setIgnoreUpdate(false);
		setVisible(true);
		
		// An endless pulse between full and 30% opacity, 0.2 s each way; reset clears it.
		registerEntityModifier(new LoopEntityModifier( new SequenceEntityModifier(
                new AlphaModifier(ALPHA_TIME, 1.0f, 0.30f),
                new AlphaModifier(ALPHA_TIME, 0.30f, 1.0f))));
	}
	
	
	// ========================================
	// METHODS FOR/FROM SUPERCLASS
	// ========================================  
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed){
		super.onManagedUpdate(pSecondsElapsed);
		
		if (mIsActive){
	    	// Rotation and horizontal speed share ROTATION_VEL (120 per second), and mXDirection
	    	// of 1 or -1 picks the side.
	    	setRotation(getRotation() + ROTATION_VEL * pSecondsElapsed * mXDirection);
	    	setX(getX() + ROTATION_VEL * pSecondsElapsed * mXDirection);
	    	setY(getY() + mCurrentYVel * pSecondsElapsed);
	    	// Vertical speed drops by 100 per second: starting from y = 0, the armour rises for
	    	// 0.5 s to a peak of 12.5, then falls past -10 after about 1.17 s.
	    	mCurrentYVel += pSecondsElapsed * Y_ACL;
	    	
	    	if (getY() < -10){
	    		reset();
	    	}
    	}
	}

	@Override
	public void reset () {
		super.reset();
		// Clearing modifiers stops the alpha loop, so the next throw does not stack a second one.
		clearEntityModifiers();
		setVisible(false);
		setIgnoreUpdate(true);
		mIsActive = false;
	}


}
