/*
 * Collectible star that pops in, lives a few seconds and then fades out. While visible it spins
 * and drifts left, or is pulled toward the hero when a magnet applies. If it touches the hero, it
 * adds a star to the game layer. StarsPool owns reuse: initialize activates the star, and every
 * exit path goes through the pool's recyclePoolItem, which first hides and freezes the sprite.
 */
package com.dalveLio.SaveTheEarth.Units.Stars;

import com.dalveLio.SaveTheEarth.Layers.GUILayers.WorldLayers.GameLayer;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.STEActivity;
import com.dalveLio.SaveTheEarth.Units.Hero.Hero;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.ItemsCatalog;
import com.dalveLio.SaveTheEarth.Utils.STESprite;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.opengl.shader.PositionColorTextureCoordinatesShaderProgram;

public class Star extends STESprite{
	
	private static final int ROTATION_SPEED = 50;
	/**
	 * Leftward drift in units per second, used only when no magnet is pulling the star.
	 */
	private static final int X_VEL = -80;
	/**
	 * Seconds the star stays fully visible between its pop-in and its one-second fade-out.
	 */
	private static final int STAR_LIFE = 2;
	/**
	 * Pull speed for the normal magnet; the super magnet adds 100, giving 300.
	 */
	private static final int MAGNETIC_VEL = 200;
	/**
	 * Pull radius for the normal magnet; the super magnet uses 270 instead.
	 */
	private static final int MAGNETIC_MIN_DISTANCE = 180;

	//Modifiers
	private SequenceEntityModifier mModifier;
	
	//Pool
	private StarsPool mStarsPool;
	
	//Hero information
	private Hero mHero;
	
	//Magnetic utils
	private Boolean mDoubleTime=false;
	
	/**
	 * Timeline: 0.2 s pop to 1.5x while fading in, 0.2 s shrink to 1x, STAR_LIFE delay, then a 1 s
	 * fade, for 3.4 s in total.
	 */
	public Star (	Entity pLayer,
					Hero pHero,
					StarsPool pPool, 
					ResourceManager pResourceManager) {
		super(0, 0, true, pResourceManager.mStarTextureRegion, pResourceManager,PositionColorTextureCoordinatesShaderProgram.getInstance());
		
		//Initialize pool
		mStarsPool = pPool;
		
		//Initialize Hero
		mHero = pHero;
		
		//Attach star to layer
		pLayer.attachChild(this);
		
		//Initialize modifier
		mModifier = new SequenceEntityModifier (
		new  ParallelEntityModifier( 	
				new ScaleModifier(0.2f, 0, 1.5f),
				new AlphaModifier(0.2f, 0.0f, 1.0f)),
		new ScaleModifier(0.2f, 1.5f, 1)
		,
		new DelayModifier(STAR_LIFE),
		new AlphaModifier(1, 1.0f, 0.0f)
		
		)
		{
            // On timeout the pool's recyclePoolItem also calls recycle, which unregisters this
            // modifier, since auto-unregister is off.
            @Override
            protected void onModifierFinished(IEntity pItem) {
            	
            	//Return to pool
        		mStarsPool.recyclePoolItem((Star) pItem);
            }
    		// With the star-life item, time passes half as fast, so the 3.4 s timeline lasts 6.8
    		// s.
    		@Override
    		public float onUpdate(float pSecondsElapsed, IEntity pItem) {
    			if(mDoubleTime) {
    				return super.onUpdate(pSecondsElapsed/2, pItem);
    			} else {
    				return super.onUpdate(pSecondsElapsed, pItem);
    			}
    		}
		};
		
		//Dont unregister automatically
		mModifier.setAutoUnregisterWhenFinished(false);
	}
	
	/**
	 * Clamps the spawn point into x 50–750 and y 50–430, e.g. (800, 20) becomes (750, 50).
	 */
	public void initialize(float pX, float pY) {
		//Position x,y
		if(pX>750) pX = 750;
		if(pX<50) pX = 50;
		if(pY>430) pY = 430;
		if(pY<50) pY = 50;
		
		setPosition(pX, pY);
		
		//Enable item
		setIgnoreUpdate(false);
		setVisible(true);
		
		//Double time?
		mDoubleTime = false;
		// Checked again on each initialize, so an item change takes effect on the star's next use.
		if(STEActivity.mItemsCatalog.isPassiveUtilEquiped(ItemsCatalog.ITEM_STAR_LIFE)) {
			mDoubleTime = true;
		}
		
		//Register modifier
		mModifier.reset();
		registerEntityModifier(mModifier);

	}

	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		
		// Recycled stars are hidden, so this check skips their movement and collision.
		if(mVisible) {
			//Rotation
			setRotation(mRotation+(ROTATION_SPEED*pSecondsElapsed));
			//Position given speed			
			if(!magneticStar(pSecondsElapsed)) {
				setX(mX+(X_VEL*pSecondsElapsed));
			}
			
			//HERO COLLISION
			float heroX = mHero.getX();
			float heroY = mHero.getY();
			// A cheap 100-unit box check around the star runs before the pixel-level collidesWith.
			if ((heroX > mX-100 && heroX < mX+100) && (heroY > mY-100 && heroY < mY+100)) {
				if (mHero.collidesWith(this)) {
					//Add 1 star
					((GameLayer)this.getParent().getParent()).addStar();
					mStarsPool.recyclePoolItem(this);
				}
			}
		}
	}

	//If magnetic
	private boolean magneticStar(float pSecondsElapsed) {
		//Stronger magnet item: wider range and faster pull
		if(STEActivity.mItemsCatalog.isPassiveUtilEquiped(ItemsCatalog.ITEM_SUPERMAGNETIC_STARS)) {
			float d = distance(mX, mHero.getX(), mY, mHero.getY());
			if(Math.abs(d) < 270) {
				attract(pSecondsElapsed, MAGNETIC_VEL+100);
				return true;
			}
		} else if (	STEActivity.mItemsCatalog.isPassiveUtilEquiped(ItemsCatalog.ITEM_MAGNETIC_STARS)
					||mHero.isMagnetic()) {
			float d = distance(mX, mHero.getX(), mY, mHero.getY());
			if(Math.abs(d) < MAGNETIC_MIN_DISTANCE) {
				attract(pSecondsElapsed, MAGNETIC_VEL);
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Moves each axis on its own toward the hero, e.g. at 200/s and 1/60 s that is 3.33 units per
	 * axis, so diagonal pulls go faster. An axis within 20 units of the hero does not move.
	 */
	private void attract(float pSecondsElapsed, float pVel) {
			if(getX()-20>mHero.getX()) {
				this.setX(getX()-( pVel*pSecondsElapsed));
			} else if(getX()+20 <mHero.getX()) {
				this.setX(getX()+( pVel*pSecondsElapsed));
			}
			if(getY()-20>mHero.getY()) {
				this.setY(getY()-( pVel*pSecondsElapsed));
			} else if(getY()+20 < mHero.getY()) {
				this.setY(getY()+( pVel*pSecondsElapsed));
			}
	}
	/**
	 * The arguments are ordered x1, x2, y1, y2, not as point pairs.
	 */
	private float distance(float x1, float x2, float y1, float y2) {
		return (float) Math.sqrt(((x2-x1)*(x2-x1))+((y2-y1)*(y2-y1)));
	}
	/**
	 * Hides the star, stops its updates and removes its timeline; it stays attached to the layer.
	 */
	public void recycle() {
		//UnRegister modifier
		unregisterEntityModifier(mModifier);
				
		//Change star present state
		setIgnoreUpdate(true);
		setVisible(false);		
	}
}
