package com.dalveLio.SaveTheEarth.Units.Hero.Items;

import com.dalveLio.SaveTheEarth.Resources.ExtendedTextureRegion;

/**
 * Contract for hero items; onUpdate receives the seconds elapsed since the previous update.
 */
public interface IBaseItem {
	
	//The time in seconds that the item will last once activated. 0 == always active.
	public float getDuration();
	
	public int getChargeCost(); 
	
	public float getCost();
	
	public String getName();
	
	public String getDescription();

	public ExtendedTextureRegion getIconTextureRegion();

	public void onUpdate(float pSecondsElapsed);
	
}
