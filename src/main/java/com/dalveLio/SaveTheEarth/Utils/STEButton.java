package com.dalveLio.SaveTheEarth.Utils;

import com.dalveLio.SaveTheEarth.Resources.ExtendedTextureRegion;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Resources.SoundManager;

import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.adt.align.HorizontalAlign;

/**
 * Button used in the Options menu
 */
public class STEButton extends STESprite
{
	//    =================================================================
	//	  Fields
	//    =================================================================

	/** Sprite object of the icon inside the button */
	private STESprite mSprite;
	/** Text object of the string inside the button */
	private Text mText;

	private ResourceManager mResourceManager;
	
	//    =================================================================
	//	  Constructor
	//    =================================================================

	/**
	 * Constructor
	 * @param pX X coordinate of the object
	 * @param pY Y coordinate of the object
	 * @param pTextId Id of the string of the button
	 * @param pResourceManager Reference to the ResourceManager
	 */
	public STEButton(float pX, float pY, int pTextId, ResourceManager pResourceManager) 
	{
		// Buttons always use the glow texture as background and pass false, so the camera scale
		// factor never changes their size.
		super(pX, pY, false, pResourceManager.mGlowButtonTextureRegion, pResourceManager);
		this.attachText(pTextId, pResourceManager);
		mResourceManager = pResourceManager;
	}

	/**
	 * Constructor with icon
	 * @param pX X coordinate of the object
	 * @param pY Y coordinate of the object
	 * @param pTextId Id of the string of the button
	 * @param pTr Texture of the icon
	 * @param pResourceManager Reference to the ResourceManager
	 */
	public STEButton(float pX, float pY, int pTextId, ExtendedTextureRegion pTr, ResourceManager pResourceManager) 
	{
		super(pX, pY, false, pResourceManager.mGlowButtonTextureRegion, pResourceManager);
		this.attachText(pTextId, pResourceManager);
		this.attachIcon(pTr, pResourceManager);
		mResourceManager = pResourceManager;
	}


	//    =================================================================
	//    Methods
	//    =================================================================

	/**
	 * Attach a Text to the button
	 * @param pTextId Id of the string
	 * @param pResourceManager Reference to the ResourceManager
	 */
	private void attachText(int pTextId, ResourceManager pResourceManager)
	{
		// Words wrap at 160 units before the 0.75 scale is applied, so the visible line width is
		// about 120 units.
		TextOptions to = new TextOptions(AutoWrap.WORDS, 160);
		to.setHorizontalAlign(HorizontalAlign.CENTER);
		// The text centre sits 5 units right of the button centre and is vertically centred.
		mText = new Text(getWidth()*0.5f + 5, getHeight() * 0.5f, pResourceManager.mFont, pResourceManager.getActivity().getText(pTextId), to, pResourceManager.getEngine().getVertexBufferObjectManager());
		mText.setScale(0.75f);
		this.attachChild(mText);
	}

	/**
	 * Attach an Icon to the button
	 * @param pTr Texture of the icon
	 * @param pResourceManager Reference to the ResourceManager
	 */
	private void attachIcon(ExtendedTextureRegion pTr, ResourceManager pResourceManager)
	{
		// The icon centre sits 30 units from the button's left edge, vertically centred.
		mSprite = new STESprite(30, getHeight() * 0.5f, false, pTr, pResourceManager);
		this.attachChild(mSprite);
	}

	//    =================================================================
	//    Getters & Setters
	//    =================================================================

	public Text getTextSprite()
	{
		return mText;
	}

	/**
	 * Null when the button was built without an icon.
	 */
	public STESprite getSprite()
	{
		return mSprite;
	}

	//    =================================================================
	//    Override
	//    =================================================================

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
	{
		if(pSceneTouchEvent.isActionDown())
		{
			// This goes through STESprite's override, so it only stores the default scale that
			// applyScale uses at the next draw.
			this.setScale(0.95f);
		}

		if(pSceneTouchEvent.isActionUp())
		{
			this.setScale(1f);
			// The action runs on release only, before the press sound is played.
			this.onButtonPressed();
			mResourceManager.getSoundManager().playFX(SoundManager.BUTTON);
		}

		// The touch is always consumed, so areas underneath never receive it.
		return true;
	}

	/**
	 * Button pressed event
	 */
	protected void onButtonPressed()
	{
		
	}
}
