/*
 * Draws one small dot per level in a horizontal row and highlights the current one.
 */
package com.dalveLio.SaveTheEarth.Layers.GUILayers.LevelSelect;

import com.dalveLio.SaveTheEarth.Resources.ResourceManager;

import java.util.Vector;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;

public class LevelSelectIndicator extends Entity {

	private static final int SPACE_BETWEEN_POINTS = 10;
	
	private static final float ALPHA_UNSELECTED = 0.2f;
	
	private int mNumberOfLevels;
	
	private Vector <Rectangle> mPoints;
	
	private ResourceManager mResourceManager;
	
	public LevelSelectIndicator (int pNumberOfLevels, ResourceManager pResourceManager) {
		super();
		
		mNumberOfLevels = pNumberOfLevels;
		
		mResourceManager = pResourceManager;
		
		// A negative count makes the Vector constructor throw, and a count of zero gives an empty
		// row.
		mPoints = new Vector <Rectangle> (pNumberOfLevels);
		for (int i=0;i<mNumberOfLevels;i++) {
			// Each dot is 5x5 and is placed every SPACE_BETWEEN_POINTS pixels from x=0, so three
			// levels give dots at 0, 10 and 20.
			Rectangle point = new Rectangle(i*SPACE_BETWEEN_POINTS, 0, 5, 5, mResourceManager.getEngine().getVertexBufferObjectManager());
			point.setAlpha(ALPHA_UNSELECTED);
			mPoints.add(point);
			this.attachChild(point);
		}
		
	}
	
	/**
	 * Makes the matching dot fully opaque and dims all the others. An index outside 0 to count-1
	 * leaves every dot dimmed.
	 */
	public void setCurrentLevel (int pCurrentLevel) {
		for (int i=0;i<mNumberOfLevels;i++) {
			if (i == pCurrentLevel) {
				mPoints.get(i).setAlpha(1.0f);
			} 
			else {
				mPoints.get(i).setAlpha(ALPHA_UNSELECTED);
			}
		}
	}
	
}
