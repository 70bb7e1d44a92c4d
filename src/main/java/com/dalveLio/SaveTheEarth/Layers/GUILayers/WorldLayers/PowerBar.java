/*
 * HUD bar that fills 20 tick sprites and turns each overflow past a full bar into a power charge.
 * initializerPowerBar must create the ticks before incrementTickCountBy is used, because the list
 * starts empty. Charges are read by getCharges and spent by decrementChargesBy, and each charge
 * change is reported to the Inventory.
 */
package com.dalveLio.SaveTheEarth.Layers.GUILayers.WorldLayers;

import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Resources.SoundManager;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Inventory;
import com.dalveLio.SaveTheEarth.Utils.STESprite;

import java.util.ArrayList;

import org.andengine.engine.Engine;
import org.andengine.entity.sprite.Sprite;

public class PowerBar extends STESprite {
	
	private static final float TICK_DEFAULT_X 	= 39;
	private static final float TICK_DEFAULT_Y 	= 14;
	private static final int TICK_WIDTH 		= 11;
	private static final int TICK_HEIGHT 		= 13;
	private static final float TICK_OFFSET_X 	= 4;
	private static final int POWER_TICK_COUNT 	= 20;
	
	private ArrayList<Sprite> mTickSprites = new ArrayList<Sprite>();
	private final Inventory mInventory;
	private final ResourceManager mResourceManager;
	private final Engine mEngine;
	private int mCurrentTickCount = 0;
	private int mCurrentCharges = 0;
	
	public int getCharges(){ return mCurrentCharges; }
	
	public PowerBar(float pX, float pY, Inventory pInventory, ResourceManager pResourceManager) { 
		super(pX, pY, false, pResourceManager.mPowerBarTextureRegion , pResourceManager);
		mResourceManager = pResourceManager;
		mEngine = mResourceManager.getEngine();
		mInventory = pInventory;
	}
	
	public void initializerPowerBar(){
		float tickX = TICK_DEFAULT_X;
		float tickY = TICK_DEFAULT_Y;
		Sprite powerTick;
		// Ticks start hidden and step 7 px right from x = 39, so the 20th tick sits at x = 172.
		for (int i = 0; i<POWER_TICK_COUNT; i++) {
			powerTick = new Sprite(tickX, tickY, TICK_WIDTH, TICK_HEIGHT,
					mResourceManager.mPowerTickTextureRegion.getTextureRegion(), mEngine.getVertexBufferObjectManager());
			// Ticks are static, so they skip per-frame updates.
			powerTick.setIgnoreUpdate(true);
			powerTick.setVisible(false);
			attachChild(powerTick);
			tickX += 7;
			mTickSprites.add(i,powerTick);
		}
		
	}
	
	public void incrementTickCountBy(int pIncrementBy){
		mCurrentTickCount += pIncrementBy;
		
		int ticksOverflow = 0;
		// A count of exactly 20 stays a full bar; only going past 20 wraps. For example, 18 + 5 =
		// 23 leaves 3, adds one charge and shows only ticks 0 to 2.
		if(mCurrentTickCount>POWER_TICK_COUNT) {
			ticksOverflow = mCurrentTickCount-POWER_TICK_COUNT;
			mCurrentTickCount = ticksOverflow;	
		}
		
		// used to pick up new power charges
		if(ticksOverflow>0){
			// At most one charge is added per call, however large the overflow.
			mCurrentCharges++;
			mInventory.notifyChargeModification(false);
			mResourceManager.getSoundManager().playFX(SoundManager.POWERUP);
			for (int i = 0; i<POWER_TICK_COUNT; i++) {
				Sprite powerTick = mTickSprites.get(i);
				if(i<ticksOverflow){
					powerTick.setVisible(true);	
				} else {
					powerTick.setVisible(false);
				}
			}
		} else {
			// This path only turns ticks on; ticks are hidden only on overflow or restart.
			for (int i = 0; i<mCurrentTickCount; i++) {
				Sprite powerTick = mTickSprites.get(i);
				powerTick.setVisible(true);
			}
		}
	}
	
	
	public void decrementChargesBy(int pDecrementBy){
		// No floor is applied, so charges drop below zero if pDecrementBy exceeds getCharges().
		mCurrentCharges -= pDecrementBy;
		mInventory.notifyChargeModification(false);
	}
	
	public void restart(){
		mCurrentTickCount = 0;
		mCurrentCharges = 0;
		for (Sprite powertick : mTickSprites) {
			powertick.setVisible(false);
		}
	}

}
