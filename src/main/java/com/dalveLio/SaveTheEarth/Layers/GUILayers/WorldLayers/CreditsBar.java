/*
 * HUD bar that counts the stars collected in a run. addStar raises the count, refreshes the
 * right-aligned number and pulses the star icon; getStars reads the count, and restart sets it
 * back to zero. Whether each pickup counts twice is read from GameData once, in the constructor,
 * so equipping the item later does not change an existing bar.
 */
package com.dalveLio.SaveTheEarth.Layers.GUILayers.WorldLayers;

import com.dalveLio.SaveTheEarth.GameDatabase.GameData;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.ItemsCatalog;
import com.dalveLio.SaveTheEarth.Utils.STESprite;

import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.text.Text;

public class CreditsBar extends STESprite {

	private int mStars = 0;
	private STESprite mStarSprite;
	private Text mText; 
	/**
	 * One pulse, scaling 1 to 1.5 and back over 0.1 s each way; addStar resets and re-registers
	 * this same instance on every pickup.
	 */
	private SequenceEntityModifier mGettingStar = new SequenceEntityModifier(new ScaleModifier(0.1f,1,1.5f), new ScaleModifier(0.1f,1.5f,1));
	private final boolean mDoubleStars;

	public CreditsBar(float pX, float pY, ResourceManager pResourceManager) {
		super(pX, pY, false, pResourceManager.mHudStarsTextureRegion, pResourceManager);
		
		
		mStarSprite = new STESprite(30,getHeight()*0.5f,false,pResourceManager.mStarTextureRegion, pResourceManager);
		attachChild(mStarSprite);
		
		// The text is created with room for 6 characters.
		mText = new Text(getWidth()-20,getHeight()*0.5f,pResourceManager.mFont,"0",6,pResourceManager.getEngine().getVertexBufferObjectManager());
		attachChild(mText);
		// Anchored at its right edge, so added digits grow leftwards from x = width - 14.
		mText.setAnchorCenterX(1);
		mText.setScale(0.75f);
		mText.setX(getWidth()-14);
		// passive util 502 doubles every star picked up
		mDoubleStars = GameData.getInstance().isPassiveUtilEquiped(ItemsCatalog.ITEM_DOUBLE_STARS);
		
	}
	
	public void addStar(){
		// With double stars each pickup adds 2, so three pickups show 6.
		if(mDoubleStars) mStars ++;
		mStars++;
		mText.setText(String.valueOf(mStars));
		mGettingStar.reset();
		mStarSprite.registerEntityModifier(mGettingStar);
		mText.setX(getWidth()-14);
	}

	public int getStars(){
        return mStars;
    }
	
	@Deprecated
	public void saveStarsIntoMemory(){
		GameData.getInstance().incrementCredits(mStars);
	}
	
	public void restart(){
		mStars = 0;
		mText.setText(String.valueOf(mStars));
	}

}
