/*
 * Turns touch, Moga stick and D-pad input into hero movement, firing and lean, once per frame.
 * onTouch and the setMoving, startFire and stopFire calls only record state: the joystick pointer,
 * the fire pointer, the direction flags and Moga fire. onUpdate runs as an engine update handler;
 * it combines that state, moves the hero within the 800x480 screen, and switches the hero's
 * shooting flag and tile. initialize reads options and items and then calls restart, and both
 * setPause and restart clear all held input. onTouch and onUpdate do nothing while the game is
 * paused or the hero is dead.
 */
package com.dalveLio.SaveTheEarth.Listeners;

import com.bda.controller.KeyEvent;
import com.dalveLio.SaveTheEarth.GameDatabase.GameData;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.STEActivity;
import com.dalveLio.SaveTheEarth.Units.Hero.Hero;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.ItemsCatalog;
import com.dalveLio.SaveTheEarth.Utils.STESprite;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.input.touch.TouchEvent;

/**
 * Player's control of the hero in play.
 * The joystick at the bottom left moves the hero (its speed grows with the drag, up to the full speed
 * at the joystick's edge); a finger down anywhere else fires while it stays down, unless auto-fire
 * makes the hero fire all the time. The Moga stick and D-pad move the hero too, its A button fires.
 * The centre pause box and the inventory slots belong to GameLayer.
 */
public class HeroControllerTest implements IUpdateHandler
{
	// ===========================================================
	// Constants
	// ===========================================================
	private static final float SCREEN_WIDTH = 800f;
	/**
	 * Matches the 800x480 camera, and hero positions are clamped inside it.
	 */
	private static final float SCREEN_HEIGHT = 480f;
	private static final float JOYSTICK_X = 100f;
	private static final float JOYSTICK_Y = 100f;
	private static final float JOYSTICK_RADIUS = 50f;			// travel of the joystick point
	/**
	 * Twice the point's travel, so a finger slightly outside the drawn joystick still takes it,
	 * while the point itself stays within JOYSTICK_RADIUS.
	 */
	private static final float JOYSTICK_TOUCH_RADIUS = 100f;	// a finger down this close takes the joystick
	private static final float PAUSE_BOX_HALF_SIZE = 100f;		// GameLayer's centre box, which pauses the game
	/**
	 * At 1/60 s per frame, full input moves the hero 5 pixels, or 7.5 with the faster movement
	 * factor.
	 */
	private static final float HERO_SPEED = 300f;				// pixels per second at full joystick
	private static final float FASTER_MOVEMENT_FACTOR = 1.5f;	// passive item 501
	/**
	 * Stick values whose magnitude is below this count as 0: 0.15 gives 0, and 0.5 stays 0.5.
	 */
	private static final float MOGA_DEAD_ZONE = 0.2f;
	private static final int NO_POINTER = -1;
	private static final int TILE_UP = 0;
	private static final int TILE_FLYING = 1;
	private static final int TILE_DOWN = 2;

	// ===========================================================
	// Fields
	// ===========================================================
	private final Hero mHero;
	private final ResourceManager mResourceManager;
	private final STESprite mJoystick;
	private final STESprite mJoystickPoint;

	private boolean mShowController = true;
	private boolean mAutoFire;
	private float mSpeed = HERO_SPEED;
	private boolean mIsPaused;

	private int mJoystickPointerID = NO_POINTER;
	private int mFirePointerID = NO_POINTER;
	/**
	 * Example: a touch at (120, 130) gives 0.4 and 0.6.
	 */
	private float mJoystickX, mJoystickY;		// -1..1, from the on-screen joystick
	private boolean mMovingUp, mMovingDown, mMovingLeft, mMovingRight;
	private boolean mMogaFire;
	/**
	 * Last value sent to the hero, so setShooting calls the hero only when the value changes.
	 */
	private boolean mIsShooting;
	private int mTile = TILE_FLYING;

	// ===========================================================
	// Constructors
	// ===========================================================
	public HeroControllerTest(Hero pHero, ResourceManager pResourceManager)
	{
		mHero = pHero;
		mResourceManager = pResourceManager;
		mJoystick = new STESprite(JOYSTICK_X, JOYSTICK_Y, false, pResourceManager.mJoystickTextureRegion, pResourceManager);
		mJoystickPoint = new STESprite(JOYSTICK_X, JOYSTICK_Y, false, pResourceManager.mJoystickPointTextureRegion, pResourceManager);
	}

	// ===========================================================
	// Methods
	// ===========================================================

	/** Reads the options and items of this play: show controller (805), auto-fire (804), faster movement (501). */
	public void initialize()
	{
		mShowController = GameData.getInstance().isOptionEnabled(ItemsCatalog.OPTIONS_SHOW_CONTROLLER);
		// The second argument is true when the device lacks multitouch.
		mAutoFire = GameData.getInstance().isOptionEnabled(ItemsCatalog.OPTIONS_AUTOFIRE, !mResourceManager.doesSupportMultitouch());
		if (STEActivity.mItemsCatalog.isPassiveUtilEquiped(ItemsCatalog.ITEM_FASTER_MOVEMENT))
			mSpeed = HERO_SPEED * FASTER_MOVEMENT_FACTOR;
		else
			mSpeed = HERO_SPEED;
		// Ensures a new play starts unpaused with no input held.
		restart();
	}

	public void attachController(HUD pHud)
	{
		pHud.attachChild(mJoystick);
		pHud.attachChild(mJoystickPoint);
	}

	public void showController()
	{
		// Shown only when the show controller option is on; hideController hides it regardless.
		mJoystick.setVisible(mShowController);
		mJoystickPoint.setVisible(mShowController);
	}

	public void hideController()
	{
		mJoystick.setVisible(false);
		mJoystickPoint.setVisible(false);
	}

	public void destroyController()
	{
		mJoystick.detachSelf();
		mJoystickPoint.detachSelf();
		// Also stops onUpdate by removing this handler from the engine's update handlers.
		mResourceManager.getEngine().unregisterUpdateHandler(this);
	}

	public void setPause(boolean pPause)
	{
		mIsPaused = pPause;
		if (pPause)
		{
			// onTouch ignores events while paused, so a finger lifted during the pause would never
			// release its pointer; clearing the input here keeps the joystick or fire from
			// sticking after resume.
			releaseInput();
			setShooting(false);
		}
	}

	public void restart()
	{
		mIsPaused = false;
		releaseInput();
		setShooting(false);
		mTile = TILE_FLYING;
	}

	public void onTouch(TouchEvent pSceneTouchEvent, float pTouchX, float pTouchY)
	{
		if (mIsPaused || mHero.isDead())
			return;

		final int pointerID = pSceneTouchEvent.getPointerID();
		if (pSceneTouchEvent.isActionDown())
		{
			final float dx = pTouchX - JOYSTICK_X;
			final float dy = pTouchY - JOYSTICK_Y;
			// A finger down takes the joystick only when no other finger holds it and it lands
			// within 100 pixels of the centre. Otherwise it becomes the fire finger if that slot
			// is free and the touch is outside the pause box. A finger that gets neither slot is
			// ignored.
			if (mJoystickPointerID == NO_POINTER && dx * dx + dy * dy <= JOYSTICK_TOUCH_RADIUS * JOYSTICK_TOUCH_RADIUS)
			{
				mJoystickPointerID = pointerID;
				moveJoystick(pTouchX, pTouchY);
			}
			else if (mFirePointerID == NO_POINTER && !isInPauseBox(pTouchX, pTouchY))
				mFirePointerID = pointerID;
		}
		else if (pSceneTouchEvent.isActionMove())
		{
			// Only the joystick finger moves the point; a moving fire finger changes nothing.
			if (pointerID == mJoystickPointerID)
				moveJoystick(pTouchX, pTouchY);
		}
		else
		{
			// finger up (or gesture cancelled)
			if (pointerID == mJoystickPointerID)
			{
				// Releasing the joystick recentres the point and sets its input back to zero.
				mJoystickPointerID = NO_POINTER;
				moveJoystick(JOYSTICK_X, JOYSTICK_Y);
			}
			if (pointerID == mFirePointerID)
				mFirePointerID = NO_POINTER;
		}
	}

	public void startFire()
	{
		mMogaFire = true;
	}

	public void stopFire()
	{
		mMogaFire = false;
	}

	public void setMovingUp(int pAction)
	{
		// Any action other than ACTION_DOWN, such as the key going up, clears the flag.
		mMovingUp = (pAction == KeyEvent.ACTION_DOWN);
	}

	public void setMovingDown(int pAction)
	{
		mMovingDown = (pAction == KeyEvent.ACTION_DOWN);
	}

	public void setMovingLeft(int pAction)
	{
		mMovingLeft = (pAction == KeyEvent.ACTION_DOWN);
	}

	public void setMovingRight(int pAction)
	{
		mMovingRight = (pAction == KeyEvent.ACTION_DOWN);
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public void onUpdate(float pSecondsElapsed)
	{
		if (mIsPaused || mHero.isDead())
			return;

		// Recomputed every frame, so auto-fire keeps the hero shooting even with no finger down.
		setShooting(mAutoFire || mFirePointerID != NO_POINTER || mMogaFire);

		float inputX = mJoystickX;
		float inputY = mJoystickY;
		// Joystick, D-pad and Moga stick add up; for example, joystick 0.6 plus D-pad right gives
		// 1.6, which is clamped to 1.
		if (mMovingLeft) inputX -= 1f;
		if (mMovingRight) inputX += 1f;
		if (mMovingUp) inputY += 1f;
		if (mMovingDown) inputY -= 1f;
		if (STEActivity.mMogaController.isConnected())
		{
			inputX += mogaAxis(STEActivity.mMogaController.getXAxisValue());
			inputY -= mogaAxis(STEActivity.mMogaController.getYAxisValue());	// the stick's y grows downwards
		}
		inputX = clamp(inputX, -1f, 1f);
		inputY = clamp(inputY, -1f, 1f);

		if (inputX != 0f || inputY != 0f)
		{
			final float halfWidth = mHero.getWidth() * 0.5f;
			final float halfHeight = mHero.getHeight() * 0.5f;
			// Keeps x between half the hero's width and 800 minus that, and y the same way with
			// the height, so the hero stays on screen.
			mHero.setPosition(
					clamp(mHero.getX() + inputX * mSpeed * pSecondsElapsed, halfWidth, SCREEN_WIDTH - halfWidth),
					clamp(mHero.getY() + inputY * mSpeed * pSecondsElapsed, halfHeight, SCREEN_HEIGHT - halfHeight));
		}

		// The hero leans while it goes up or down
		final float vertical = inputY * JOYSTICK_RADIUS;
		// inputY is scaled to joystick pixels before the comparison; for example, inputY 0.5 gives
		// 25.
		final int tile = (vertical > Hero.TILE_TRESHOLD) ? TILE_UP : (vertical < -Hero.TILE_TRESHOLD) ? TILE_DOWN : TILE_FLYING;
		// The hero's tile is set only when it changes.
		if (tile != mTile)
		{
			mTile = tile;
			mHero.setCurrentTileIndex(tile);
		}
	}

	@Override
	public void reset()
	{
	}

	// ===========================================================
	// Private Methods
	// ===========================================================

	private void moveJoystick(float pTouchX, float pTouchY)
	{
		// Offset from the joystick centre, shortened to JOYSTICK_RADIUS when it is longer: a touch
		// at (200, 100) gives dx 100, which is scaled to 50, so the point sits at (150, 100) and
		// mJoystickX is 1.
		float dx = pTouchX - JOYSTICK_X;
		float dy = pTouchY - JOYSTICK_Y;
		final float distance = (float) Math.sqrt(dx * dx + dy * dy);
		if (distance > JOYSTICK_RADIUS)
		{
			dx *= JOYSTICK_RADIUS / distance;
			dy *= JOYSTICK_RADIUS / distance;
		}
		mJoystickPoint.setPosition(JOYSTICK_X + dx, JOYSTICK_Y + dy);
		mJoystickX = dx / JOYSTICK_RADIUS;
		mJoystickY = dy / JOYSTICK_RADIUS;
	}

	private void releaseInput()
	{
		mJoystickPointerID = NO_POINTER;
		mFirePointerID = NO_POINTER;
		moveJoystick(JOYSTICK_X, JOYSTICK_Y);
		mMovingUp = mMovingDown = mMovingLeft = mMovingRight = false;
		mMogaFire = false;
	}

	private void setShooting(boolean pShooting)
	{
		if (pShooting != mIsShooting)
		{
			mIsShooting = pShooting;
			mHero.setShooting(pShooting);
		}
	}

	private static boolean isInPauseBox(float pX, float pY)
	{
		// Open box 200 pixels wide around the screen centre (400, 240): x in (300, 500) and y in
		// (140, 340).
		return Math.abs(pX - SCREEN_WIDTH * 0.5f) < PAUSE_BOX_HALF_SIZE && Math.abs(pY - SCREEN_HEIGHT * 0.5f) < PAUSE_BOX_HALF_SIZE;
	}

	private static float mogaAxis(float pValue)
	{
		return (Math.abs(pValue) < MOGA_DEAD_ZONE) ? 0f : pValue;
	}

	private static float clamp(float pValue, float pMin, float pMax)
	{
		return (pValue < pMin) ? pMin : (pValue > pMax) ? pMax : pValue;
	}
}
