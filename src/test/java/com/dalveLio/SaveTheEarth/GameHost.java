package com.dalveLio.SaveTheEarth;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.dalveLio.SaveTheEarth.GameDatabase.GameData;
import com.dalveLio.SaveTheEarth.Layers.GenericLayer;
import com.dalveLio.SaveTheEarth.Layers.LayerConstants;
import com.dalveLio.SaveTheEarth.Layers.LayerSelector;
import com.dalveLio.SaveTheEarth.Missions.MissionUtils.MissionFactory;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import net.belvevex.lib.social.GSSocialManager;
import net.belvevex.lib.social.GSUserData;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Boots STEActivity under Robolectric and plays the host's part: engine frames at 60 per second
 * (optionally paced in real time, so the game's own threads keep up as on a device), the main looper
 * idled one frame's time between frames, touches at scene points, the back key, dialog buttons, and a
 * text dump of what the screen shows.
 */
public class GameHost {

	public static final int FPS = 60;
	/**
	 * 1e9 / 60 = 16666666 ns per frame (integer division drops the fraction), so 60 frames come to
	 * just under a second.
	 */
	private static final long FRAME_NANOS = 1000000000L / FPS;
	private static final float CAMERA_WIDTH = 800;
	private static final float CAMERA_HEIGHT = 480;

	private final ActivityController<STEActivity> mController;
	private final STEActivity mActivity;
	private final Engine mEngine;
	private final boolean mPaced;
	private final long mStartNanos;
	/**
	 * Frames run since boot; game time and pacing both derive from it.
	 */
	private long mFrames;
	/**
	 * Down time of the current gesture; every MotionEvent of one gesture carries it.
	 */
	private long mTouchDownTime;
	/**
	 * Toasts already reported by screen(), so each dump lists only new ones.
	 */
	private int mToastsSeen;

	private GameHost(boolean pPaced) {
		// Done before the Activity is built, so it creates its singletons anew instead of reusing
		// the previous test's.
		resetSingletons();
		mPaced = pPaced;
		mController = Robolectric.buildActivity(STEActivity.class).setup();
		mActivity = mController.get();
		mEngine = mActivity.getEngine();
		mStartNanos = System.nanoTime();
		// Runs what setup() posted to the main looper.
		idle();
	}

	/** Starts the game; pPaced keeps game time from running ahead of real time. */
	public static GameHost boot(boolean pPaced) {
		return new GameHost(pPaced);
	}

	// Robolectric keeps static state between tests of a run: the game's singletons and the
	// Activity's statics would still hold the previous test's Activity and preferences.
	private static void resetSingletons() {
		// Each class holds its singleton in a static field named INSTANCE; a missing field fails
		// the boot.
		for (Class<?> singleton : new Class<?>[] { GameData.class, GSUserData.class, GSSocialManager.class, MissionFactory.class }) {
			try {
				final Field instance = singleton.getDeclaredField("INSTANCE");
				instance.setAccessible(true);
				instance.set(null, null);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		STEActivity.mItemsCatalog = null;
		STEActivity.mPopup = null;
		// The shadows would otherwise carry toast counts and the latest dialog over from an
		// earlier test.
		ShadowToast.reset();
		ShadowDialog.reset();
		ShadowAlertDialog.reset();
	}

	// ===========================================================
	// Getters
	// ===========================================================

	public STEActivity getActivity() {
		return mActivity;
	}

	public ActivityController<STEActivity> getController() {
		return mController;
	}

	public Engine getEngine() {
		return mEngine;
	}

	public LayerSelector getLayerSelector() {
		return field(mActivity, "mLayerSelector");
	}

	public ResourceManager getResourceManager() {
		return field(mActivity, "mResourceManager");
	}

	/** Game time since the boot, in seconds. */
	public float getSeconds() {
		return mFrames / (float) FPS;
	}

	/** A field of pOwner, declared by its class or one of its superclasses; for reading the game's state in tests. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object pOwner, String pName) {
		// Walks up from the runtime class, so private fields of superclasses are found; the
		// nearest declaration wins when a name repeats.
		for (Class<?> type = pOwner.getClass(); type != null; type = type.getSuperclass()) {
			try {
				final Field field = type.getDeclaredField(pName);
				field.setAccessible(true);
				return (T) field.get(pOwner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		// No class in the chain declares it.
		throw new IllegalArgumentException(pName);
	}

	// ===========================================================
	// Frames
	// ===========================================================

	/** One engine frame, then the main looper runs what one frame's time makes due. */
	public void frame() {
		if (mPaced) {
			// Frame n is due n frame times after boot; counting from the start, not the previous
			// frame, keeps sleep overshoot from adding up.
			final long due = mStartNanos + mFrames * FRAME_NANOS;
			final long wait = due - System.nanoTime();
			if (wait > 0) {
				try {
					// Milliseconds plus the remaining 0..999999 ns: a wait of 16666666 ns sleeps
					// 16 ms and 666666 ns.
					Thread.sleep(wait / 1000000L, (int) (wait % 1000000L));
				} catch (InterruptedException e) {
					// Keeps the interrupt flag set; the frame still runs.
					Thread.currentThread().interrupt();
				}
			}
		}
		// The engine always advances exactly one frame time, however much real time passed.
		mEngine.onUpdate(FRAME_NANOS);
		mFrames++;
		// The looper's clock moves as far as the engine's, so delays posted by the game match game
		// time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(FRAME_NANOS));
	}

	/** Lets pSeconds of game time pass. */
	public void run(float pSeconds) {
		// Rounded to whole frames: 0.5 s is 30 frames, 0.01 s is 1 (0.6 rounds up), 0.008 s is
		// none.
		final long frames = Math.round(pSeconds * FPS);
		for (long i = 0; i < frames; i++) {
			frame();
		}
	}

	/** Runs frames until pCondition holds or pMaxSeconds of game time have passed; answers whether it holds. */
	public boolean runUntil(BooleanSupplier pCondition, float pMaxSeconds) {
		// The condition is checked before each frame, so one that already holds costs no frame.
		final long last = mFrames + Math.round(pMaxSeconds * FPS);
		while (!pCondition.getAsBoolean()) {
			if (mFrames >= last) {
				return false;
			}
			frame();
		}
		return true;
	}

	/**
	 * Runs frames until the layer of pFlag is on screen and has slid in; answers whether it got there.
	 * A millisecond of real time passes with each frame, as the game's own threads (the loading screen
	 * loads the textures on one) keep real time; it gives up once pMaxSeconds of both have passed.
	 */
	public boolean reach(int pFlag, float pMaxSeconds) {
		final LayerSelector layers = getLayerSelector();
		// Gives up only when both real time and frame count are past their limits.
		final long end = System.nanoTime() + (long) (pMaxSeconds * 1e9);
		final long lastFrame = mFrames + Math.round(pMaxSeconds * FPS);
		// The flag switches before the layer is attached and while it still slides in, so all
		// three checks are needed.
		while (layers.getCurrentLayerFlag() != pFlag || !layers.getCurrentLayer().hasParent() || layers.getCurrentLayer().isTransitioning()) {
			if (System.nanoTime() > end && mFrames >= lastFrame) {
				return false;
			}
			try {
				// Gives the loading thread real time to work; unpaced frames alone could use up
				// the frame limit first.
				Thread.sleep(1);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			frame();
		}
		return true;
	}

	/** Starts the game unpaced and waits for the menu. */
	public static GameHost bootToMenu() {
		final GameHost host = boot(false);
		// A minute of game time; the error carries the screen dump.
		if (!host.reach(LayerConstants.FLAG_MENU, 60)) {
			throw new AssertionError("The menu never came: " + host.screen());
		}
		return host;
	}

	/** Runs the main looper's due work without a frame. */
	public void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	// ===========================================================
	// Input
	// ===========================================================

	public void down(float pX, float pY) {
		// Only down starts a gesture; move and up reuse this time.
		mTouchDownTime = SystemClock.uptimeMillis();
		touch(MotionEvent.ACTION_DOWN, pX, pY);
	}

	public void move(float pX, float pY) {
		touch(MotionEvent.ACTION_MOVE, pX, pY);
	}

	public void up(float pX, float pY) {
		touch(MotionEvent.ACTION_UP, pX, pY);
	}

	/** A finger down, a frame, the finger up, a frame. */
	public void tap(float pX, float pY) {
		down(pX, pY);
		frame();
		up(pX, pY);
		frame();
	}

	/** A touch at a scene point (origin bottom-left, 800x480), sent to the render view as view pixels. */
	private void touch(int pAction, float pX, float pY) {
		final View view = mActivity.findViewById(R.id.renderSurfaceView);
		float width = view.getWidth();
		float height = view.getHeight();
		// Before layout the view can report zero size; the camera size then maps scene points one
		// to one.
		if (width <= 0 || height <= 0) {
			width = CAMERA_WIDTH;
			height = CAMERA_HEIGHT;
		}
		// x scales directly; y flips, as views count from the top: scene (400, 95) on an 800x480
		// view is view (400, 385).
		final MotionEvent event = MotionEvent.obtain(mTouchDownTime, SystemClock.uptimeMillis(), pAction,
				pX / CAMERA_WIDTH * width, (CAMERA_HEIGHT - pY) / CAMERA_HEIGHT * height, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		// Runs what the touch posted to the main looper.
		idle();
	}

	/** The Android back key. */
	public void back() {
		mActivity.onBackPressed();
		idle();
	}

	/** Presses AlertDialog.BUTTON_POSITIVE, _NEGATIVE or _NEUTRAL of the dialog on screen. */
	public void dialogButton(int pWhich) {
		final Dialog dialog = ShadowDialog.getLatestDialog();
		// The latest dialog may already be dismissed.
		if (!(dialog instanceof AlertDialog) || !dialog.isShowing()) {
			throw new IllegalStateException("No dialog on screen");
		}
		((AlertDialog) dialog).getButton(pWhich).performClick();
		idle();
	}

	// ===========================================================
	// Screen
	// ===========================================================

	/** What the screen shows; toasts and started Intents are those since the previous call. */
	public String screen() {
		final StringBuilder out = new StringBuilder();
		final LayerSelector layerSelector = getLayerSelector();
		final GenericLayer layer = layerSelector.getCurrentLayer();
		out.append(String.format(Locale.ROOT, "== screen at %.2fs ==%n", getSeconds()));
		out.append("layer: ").append(layer == null ? "none" : name(layer)).append(" (flag ")
				.append(layerSelector.getCurrentLayerFlag()).append(layer != null && layer.isTransitioning() ? ", transitioning" : "")
				.append(")\n");

		// The scene is seen through the camera; the HUD lies on the screen itself
		final Camera camera = mEngine.getCamera();
		// The part of the scene on screen moves with the camera.
		final float[] sceneScreen = { camera.getXMin(), camera.getYMin(), camera.getXMax(), camera.getYMax() };
		// HUD coordinates are screen coordinates, fixed at the camera size.
		final float[] hudScreen = { 0, 0, CAMERA_WIDTH, CAMERA_HEIGHT };
		final Scene scene = mEngine.getScene();
		final Scene hud = camera.getHUD();
		out.append("texts:\n");
		appendTexts(out, scene, sceneScreen);
		appendTexts(out, hud, hudScreen);

		out.append("touch areas:\n");
		appendTouchAreas(out, scene, sceneScreen);
		appendTouchAreas(out, hud, hudScreen);

		final Object popup = STEActivity.mPopup;
		// Reported only when it is an entity shown with all its parents.
		if (popup instanceof IEntity && isShown((IEntity) popup)) {
			out.append("popup: shown\n");
		}
		final Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			out.append("dialog:");
			if (dialog instanceof AlertDialog) {
				final ShadowAlertDialog shadow = shadowOf((AlertDialog) dialog);
				if (shadow.getTitle() != null && shadow.getTitle().length() > 0) {
					out.append(" title \"").append(shadow.getTitle()).append('"');
				}
				out.append(" message \"").append(shadow.getMessage()).append('"');
				appendButton(out, (AlertDialog) dialog, AlertDialog.BUTTON_POSITIVE, "positive");
				appendButton(out, (AlertDialog) dialog, AlertDialog.BUTTON_NEGATIVE, "negative");
				appendButton(out, (AlertDialog) dialog, AlertDialog.BUTTON_NEUTRAL, "neutral");
			} else {
				out.append(' ').append(dialog.getClass().getName());
			}
			out.append('\n');
		}

		final int toasts = ShadowToast.shownToastCount();
		if (toasts > mToastsSeen) {
			out.append("toasts: ").append(toasts - mToastsSeen).append(" new, latest \"")
					.append(ShadowToast.getTextOfLatestToast()).append("\"\n");
			mToastsSeen = toasts;
		}

		if (mActivity.isFinishing()) {
			out.append("activity: finishing\n");
		}
		Intent intent;
		// Each started Intent is taken off the queue, so a later dump or a test's own check will
		// not see it again.
		while ((intent = shadowOf(mActivity).getNextStartedActivity()) != null) {
			out.append("intent: ").append(describe(intent)).append('\n');
		}
		return out.toString();
	}

	private static void appendButton(StringBuilder pOut, AlertDialog pDialog, int pWhich, String pName) {
		final Button button = pDialog.getButton(pWhich);
		// Buttons the dialog does not use are left out.
		if (button != null && button.getVisibility() == View.VISIBLE) {
			pOut.append(' ').append(pName).append(" \"").append(button.getText()).append('"');
		}
	}

	private static String describe(Intent pIntent) {
		// valueOf, so an Intent without an action prints "null".
		final StringBuilder text = new StringBuilder(String.valueOf(pIntent.getAction()));
		if (pIntent.getData() != null) {
			text.append(' ').append(pIntent.getData());
		}
		if (pIntent.getType() != null) {
			text.append(" type ").append(pIntent.getType());
		}
		if (pIntent.getComponent() != null) {
			text.append(' ').append(pIntent.getComponent().flattenToShortString());
		}
		// A chooser carries its target in EXTRA_INTENT; it is described inside brackets.
		final Intent inner = pIntent.getParcelableExtra(Intent.EXTRA_INTENT);
		if (inner != null) {
			text.append(" [").append(describe(inner)).append(']');
		}
		return text.toString();
	}

	/** Every visible Text whose parents are all visible (and show their children) and that lies on screen. */
	private static void appendTexts(StringBuilder pOut, IEntity pEntity, float[] pScreen) {
		if (pEntity == null || !pEntity.isVisible()) {
			return;
		}
		// Alpha 0 counts as hidden, but the text's children are still walked.
		if (pEntity instanceof Text && pEntity.getAlpha() > 0) {
			final float[] bounds = bounds(pEntity);
			if (overlaps(bounds, pScreen)) {
				// Printed at its centre in scene coordinates, newlines escaped so each text stays
				// on one line.
				pOut.append(String.format(Locale.ROOT, "  (%.0f, %.0f) \"%s\"%n", (bounds[0] + bounds[2]) * 0.5f, (bounds[1] + bounds[3]) * 0.5f,
						((Text) pEntity).getText().toString().replace("\n", "\\n")));
			}
		}
		// Children hidden this way are skipped even when visible themselves.
		if (!pEntity.isChildrenVisible()) {
			return;
		}
		for (int i = 0; i < pEntity.getChildCount(); i++) {
			appendTexts(pOut, pEntity.getChildByIndex(i), pScreen);
		}
	}

	/** The registered areas that are shown and lie on screen: centre, size, class and first text. */
	private static void appendTouchAreas(StringBuilder pOut, Scene pScene, float[] pScreen) {
		if (pScene == null) {
			return;
		}
		// Iterates over a copy, so the scene's list may change during the dump without breaking
		// the loop.
		for (ITouchArea area : new ArrayList<ITouchArea>(pScene.getTouchAreas())) {
			if (!(area instanceof IEntity) || !isShown((IEntity) area) || ((IEntity) area).getAlpha() <= 0) {
				continue;
			}
			final IEntity entity = (IEntity) area;
			final float[] bounds = bounds(entity);
			if (!overlaps(bounds, pScreen)) {
				continue;
			}
			final String text = firstText(entity);
			// A layer registered as a touch area would otherwise be labelled with the first text
			// anywhere in it.
			final String label = (entity instanceof GenericLayer) ? " (the layer)" : (text == null) ? "" : " \"" + text + "\"";
			pOut.append(String.format(Locale.ROOT, "  (%.0f, %.0f) %.0fx%.0f %s%s%n", (bounds[0] + bounds[2]) * 0.5f, (bounds[1] + bounds[3]) * 0.5f,
					bounds[2] - bounds[0], bounds[3] - bounds[1], name(entity), label));
		}
	}

	/** minX, minY, maxX, maxY of the entity in scene coordinates (rotation ignored). */
	private static float[] bounds(IEntity pEntity) {
		// Two corners give the box only without rotation; flips or negative scale swap them, hence
		// min and max.
		final float[] a = pEntity.convertLocalCoordinatesToSceneCoordinates(0, 0);
		final float[] b = pEntity.convertLocalCoordinatesToSceneCoordinates(pEntity.getWidth(), pEntity.getHeight());
		return new float[] { Math.min(a[0], b[0]), Math.min(a[1], b[1]), Math.max(a[0], b[0]), Math.max(a[1], b[1]) };
	}

	private static boolean overlaps(float[] pBounds, float[] pScreen) {
		// Touching edges count as overlapping.
		return pBounds[2] >= pScreen[0] && pBounds[0] <= pScreen[2] && pBounds[3] >= pScreen[1] && pBounds[1] <= pScreen[3];
	}

	/** The entity and all its parents are visible. */
	private static boolean isShown(IEntity pEntity) {
		if (!pEntity.isVisible()) {
			return false;
		}
		// Unlike appendTexts, the entity itself may hide its children and still count as shown.
		for (IEntity parent = pEntity.getParent(); parent != null; parent = parent.getParent()) {
			if (!parent.isVisible() || !parent.isChildrenVisible()) {
				return false;
			}
		}
		return true;
	}

	private static String firstText(IEntity pEntity) {
		// Breadth first, so the text nearest the top of the tree is the label.
		final List<IEntity> queue = new ArrayList<IEntity>();
		queue.add(pEntity);
		for (int n = 0; n < queue.size(); n++) {
			final IEntity entity = queue.get(n);
			// Hidden entities are skipped with their whole subtree.
			if (!entity.isVisible()) {
				continue;
			}
			if (entity instanceof Text) {
				return ((Text) entity).getText().toString().replace("\n", "\\n");
			}
			for (int i = 0; entity.isChildrenVisible() && i < entity.getChildCount(); i++) {
				queue.add(entity.getChildByIndex(i));
			}
		}
		return null;
	}

	/** The class name, or for an anonymous class the name of the class it extends. */
	private static String name(Object pObject) {
		Class<?> type = pObject.getClass();
		// Anonymous classes have an empty simple name.
		while (type.isAnonymousClass()) {
			type = type.getSuperclass();
		}
		return type.getSimpleName();
	}
}
