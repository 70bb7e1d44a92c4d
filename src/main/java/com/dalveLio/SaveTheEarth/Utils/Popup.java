/*
 * Shows game messages in a black, 85% opaque panel that the constructor builds and attaches,
 * hidden, to the camera's HUD. Each show variant ends in show(String), which cuts the message to
 * the Text's capacity and queues the text change and touch registration on the engine's update
 * thread. hide, which the OK button runs, removes both touch areas and hides the panel again.
 * While visible, the panel reports every touch on it as handled.
 */
package com.dalveLio.SaveTheEarth.Utils;

import com.dalveLio.SaveTheEarth.R;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.adt.align.HorizontalAlign;

/**
 * Message popup of the game: a panel on the HUD with the message and an OK button that closes it.
 * It may be shown from any thread; the panel changes on the update thread.
 */
public class Popup extends Rectangle
{
	//    =================================================================
	//    Fields
	//    =================================================================

	private static final float WIDTH = 560f;
	private static final float HEIGHT = 320f;
	/**
	 * Text capacity: show cuts longer messages to this many characters, since the Text is created
	 * with room for no more.
	 */
	private static final int MESSAGE_CHARACTER_COUNT = 500;
	private static final int Z_INDEX = 10;		// above the other HUD layers

	private final ResourceManager mResourceManager;
	private final HUD mHud;
	private final Text mMessage;
	private final STEButton mOkButton;

	//    =================================================================
	//    Constructor
	//    =================================================================

	public Popup(int pCameraWidth, int pCameraHeight, ResourceManager pResourceManager)
	{
		// The panel is centred on the camera, and its children are placed in the panel's own
		// coordinates, so the message sits at (280, 200) and the button at (280, 50).
		super(pCameraWidth * 0.5f, pCameraHeight * 0.5f, WIDTH, HEIGHT, pResourceManager.getEngine().getVertexBufferObjectManager());
		this.setColor(0f, 0f, 0f);
		this.setAlpha(0.85f);
		mResourceManager = pResourceManager;

		// Wraps whole words at 500 pixels, leaving 30 on each side of the 560-wide panel.
		final TextOptions options = new TextOptions(AutoWrap.WORDS, WIDTH - 60f);
		options.setHorizontalAlign(HorizontalAlign.CENTER);
		mMessage = new Text(WIDTH * 0.5f, HEIGHT * 0.5f + 40f, pResourceManager.mFont, "", MESSAGE_CHARACTER_COUNT, options,
				pResourceManager.getEngine().getVertexBufferObjectManager());
		this.attachChild(mMessage);

		mOkButton = new STEButton(WIDTH * 0.5f, 50f, R.string.ok, pResourceManager)
		{
			@Override
			protected void onButtonPressed()
			{
				Popup.this.hide();
			}
		};
		this.attachChild(mOkButton);

		this.setVisible(false);
		mHud = pResourceManager.getEngine().getCamera().getHUD();
		mHud.attachChild(this);
		// The z-index only takes effect once the HUD sorts its children.
		this.setZIndex(Z_INDEX);
		mHud.sortChildren();
	}

	//    =================================================================
	//    Methods
	//    =================================================================

	public void show(final int pResId)
	{
		show(mResourceManager.getActivity().getString(pResId));
	}

	public void show(final int pResId, final int pValue)
	{
		show(mResourceManager.getActivity().getString(pResId, pValue));
	}

	public void show(final String pMessage)
	{
		final String message = (pMessage.length() > MESSAGE_CHARACTER_COUNT) ? pMessage.substring(0, MESSAGE_CHARACTER_COUNT) : pMessage;
		mResourceManager.getEngine().runOnUpdateThread(new Runnable()
		{
			@Override
			public void run()
			{
				mMessage.setText(message);
				// A show while the panel is already up only swaps the text, so the touch areas are
				// never registered twice.
				if (!Popup.this.isVisible())
				{
					// The button first: the panel takes every other touch on it
					mHud.registerTouchArea(mOkButton);
					mHud.registerTouchArea(Popup.this);
					Popup.this.setVisible(true);
				}
			}
		});
	}

	public void hide()
	{
		mHud.unregisterTouchArea(mOkButton);
		mHud.unregisterTouchArea(this);
		this.setVisible(false);
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
	{
		// Claims every touch on the panel while it is visible.
		return this.isVisible();
	}
}
