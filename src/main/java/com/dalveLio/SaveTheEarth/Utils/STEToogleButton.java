package com.dalveLio.SaveTheEarth.Utils;

import com.dalveLio.SaveTheEarth.Resources.ResourceManager;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.adt.align.HorizontalAlign;

/**
 * Toogle button used in the Options menu
 */
public abstract class STEToogleButton extends Entity
{

	//    =================================================================
	//	  Fields
	//    =================================================================

	/** Sprite of the button */
	private TiledSprite mToggleButton;
	/** Text */
	private Text mText;
	/** Help Text */
	private Text mHelpText;
	/** Active state of the button */
	private boolean mActive = false;

	//    =================================================================
	//	  Constructor
	//    =================================================================

	/**
	 * Constructor with help text
	 * @param pX X coordinate of the object
	 * @param pY Y coordinate of the object
	 * @param pTextId Id of the string to show
	 * @param pTextHelpId Id of the help string to show
	 * @param pIsOn true if the button is already on
	 * @param pResourceManager Reference to the ResourceManager
	 */
	public STEToogleButton(float pX, float pY, int pTextId, int pTextHelpId, boolean pIsOn, ResourceManager pResourceManager)
	{
		// The position is set first; every child is placed relative to this entity.
		this.setPosition(pX, pY);
		createToogleButton(pResourceManager, pIsOn);
		this.attachText(pTextId, pResourceManager);
		this.attachTextHelp(pTextHelpId, pResourceManager);
	}

	/**
	 * Constructor without help text
	 * @param pX X coordinate of the object
	 * @param pY Y coordinate of the object
	 * @param pTextId Id of the string to show
	 * @param pIsOn true if the button is already on
	 * @param pResourceManager Reference to the ResourceManager
	 */
	public STEToogleButton(float pX, float pY, int pTextId, boolean pIsOn, ResourceManager pResourceManager)
	{
		this.setPosition(pX, pY);
		createToogleButton(pResourceManager, pIsOn);
		this.attachText(pTextId, pResourceManager);
	}

	//    =================================================================
	//    Methods
	//    =================================================================

	/**
	 * Create the button, with the TiledSprite
	 * @param pResourceManager Reference to the ResourceManager
	 * @param pIsOn true if the button is already on
	 */
	public void createToogleButton(ResourceManager pResourceManager, boolean pIsOn)
	{
		// The toggle is 88 by 35.5 at the entity origin; tile 0 shows off and tile 1 shows on.
		mToggleButton = new TiledSprite(0, 	0, 
				88, 35.5f,
				pResourceManager.mOptionsToggleTextureRegion, 
				pResourceManager.getEngine().getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{

				// It switches on release only and always consumes the touch.
				if(pSceneTouchEvent.isActionUp())
				{
					toogle();
				}
				return true;
			}
		};
		this.attachChild(mToggleButton);

		// The initial state is applied directly, without calling onActivate or onDesactivate.
		if(pIsOn)
		{
			mActive = true;	
			mToggleButton.setCurrentTileIndex(1);
		}
		else
		{
			mActive = false;
			mToggleButton.setCurrentTileIndex(0);
		}
	}

	/**
	 * Toogle ON/OFF the button
	 * Checks if the state can be changed via onActivate() or onDesactivate()
	 */
	public void toogle()
	{
		if(mActive)
		{
			// A callback returning false leaves both the state and the tile unchanged.
			if(onDesactivate())
			{
				mActive = false;
				mToggleButton.setCurrentTileIndex(0);
			}
		}
		else 
		{
			if(onActivate())
			{
				mActive = true;
				mToggleButton.setCurrentTileIndex(1);
			}
		}
	}

	/**
	 * Attach a text to the button
	 * @param pTextId Id of the string to show
	 * @param pResourceManager Reference to the ResourceManager
	 */
	private void attachText(int pTextId, ResourceManager pResourceManager)
	{
		mText = new Text(-150, 
				this.getHeight()*0.5f, 
				pResourceManager.mFont, 
				pResourceManager.getActivity().getText(pTextId), 
				pResourceManager.getEngine().getVertexBufferObjectManager());
		// The text is moved so its right edge ends 50 units left of the origin, e.g. width 200
		// gives x = -150.
		mText.setPosition(-mText.getWidth()*0.5f-50, mText.getY());

		this.attachChild(mText);
	}

	/**
	 * Attach a help text to the button
	 * @param pTextId Id of the help string to show
	 * @param pResourceManager Reference to the ResourceManager
	 */
	private void attachTextHelp(int pTextId, ResourceManager pResourceManager)
	{
		// Words wrap at 250 unscaled units, about 175 after the 0.7 scale below.
		TextOptions to = new TextOptions(AutoWrap.WORDS, 250);
		to.setHorizontalAlign(HorizontalAlign.LEFT);
		mHelpText = new Text(0,
				this.getHeight() * 0.5f-5, 
				pResourceManager.mFont, 
				pResourceManager.getActivity().getText(pTextId),
				to,
				pResourceManager.getEngine().getVertexBufferObjectManager());
		// Width is multiplied by 0.7 because the scale is applied afterwards; the left edge lands
		// 10 units past the toggle's right edge, e.g. width 200 gives x = 44 + 70 + 10 = 124.
		mHelpText.setPosition(mToggleButton.getWidth()*0.5f + mHelpText.getWidth() * 0.5f * 0.7f + 10, mHelpText.getY());
		this.attachChild(mHelpText);
		mHelpText.setScale(0.7f);
		mHelpText.setColor(0.5f, 0.5f, 0.5f);
	}

	//    =================================================================
	//    Abstract Methods
	//    =================================================================

	/**
	 * Button activation event
	 * @return true if button can be activated
	 */
	public abstract boolean onActivate();
	/**
	 * Button desactivation event
	 * @return true if button can be desactivated
	 */
	public abstract boolean onDesactivate();

	//    =================================================================
	//    Getters & Setters
	//    =================================================================

	public TiledSprite getButtonSprite()
	{
		return mToggleButton;
	}

	public boolean isActive()
	{
		return mActive;
	}
}
