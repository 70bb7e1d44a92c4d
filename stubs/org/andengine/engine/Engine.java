// Stand-in for AndEngine (GLES2-AnchorCenter): the engine without a thread of its own. Whoever hosts the game
// calls onUpdate(nanoseconds) once a frame, and hands touches to onTouch (from the render view) or onTouchEvent.
package org.andengine.engine;

import java.util.ArrayList;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import android.view.MotionEvent;
import android.view.View;

public class Engine {
	private final Camera mCamera;
	private Scene mScene;
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
	private final GLState mGLState = new GLState();

	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final MusicManager mMusicManager = new MusicManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();

	public Engine(final EngineOptions pEngineOptions) {
		this.mCamera = pEngineOptions.getCamera();
	}

	public Camera getCamera() {
		return this.mCamera;
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	public SoundManager getSoundManager() {
		return this.mSoundManager;
	}

	public MusicManager getMusicManager() {
		return this.mMusicManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mVertexBufferObjectManager;
	}

	// ===========================================================
	// Update handlers and deferred work (safe from any thread)
	// ===========================================================

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		synchronized(this.mUpdateHandlers) {
			this.mUpdateHandlers.add(pUpdateHandler);
		}
	}

	public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		synchronized(this.mUpdateHandlers) {
			this.mUpdateHandlers.remove(pUpdateHandler);
		}
	}

	/** Runs at the start of the next frame; the most recently posted runs first. A runnable posted while the
	 *  queue runs waits for the frame after (the engine would drop it). */
	public void runOnUpdateThread(final Runnable pRunnable) {
		synchronized(this.mUpdateThreadRunnables) {
			this.mUpdateThreadRunnables.add(pRunnable);
		}
	}

	// ===========================================================
	// Frame
	// ===========================================================

	/** One frame: the queued runnables (in order), the update handlers (last registered first), the scene, the camera
	 *  (and with it the HUD); then the draw pass, which only applies the visible entities' transformations. */
	public void onUpdate(final long pNanosecondsElapsed) {
		final float secondsElapsed = pNanosecondsElapsed / 1000000000f;

		final Runnable[] runnables;
		synchronized(this.mUpdateThreadRunnables) {
			runnables = this.mUpdateThreadRunnables.toArray(new Runnable[this.mUpdateThreadRunnables.size()]);
			this.mUpdateThreadRunnables.clear();
		}
		for(final Runnable runnable : runnables) {
			runnable.run();
		}

		final IUpdateHandler[] updateHandlers;
		synchronized(this.mUpdateHandlers) {
			updateHandlers = this.mUpdateHandlers.toArray(new IUpdateHandler[this.mUpdateHandlers.size()]);
		}
		for(int i = updateHandlers.length - 1; i >= 0; i--) {
			final boolean registered;
			synchronized(this.mUpdateHandlers) {
				registered = this.mUpdateHandlers.contains(updateHandlers[i]);
			}
			if(registered) {
				updateHandlers[i].onUpdate(secondsElapsed);
			}
		}

		final Scene scene = this.mScene;
		if(scene != null) {
			scene.onUpdate(secondsElapsed);
		}
		this.mCamera.onUpdate(secondsElapsed);

		this.mTextureManager.updateTextures();
		if(scene != null) {
			scene.onDraw(this.mGLState, this.mCamera);
		}
		final HUD hud = this.mCamera.getHUD();
		if(hud != null) {
			hud.onDraw(this.mGLState, this.mCamera);
		}
	}

	// ===========================================================
	// Touch
	// ===========================================================

	/** From the render view: view pixels (origin top-left) become camera coordinates (origin bottom-left,
	 *  camera size); a view without a size counts as one of the camera's size. Every pointer of a move is sent. */
	public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		float viewWidth = pView.getWidth();
		float viewHeight = pView.getHeight();
		final float cameraWidth = this.mCamera.getCameraSceneWidth();
		final float cameraHeight = this.mCamera.getCameraSceneHeight();
		if(viewWidth <= 0 || viewHeight <= 0) {
			viewWidth = cameraWidth;
			viewHeight = cameraHeight;
		}
		final int action;
		switch(pMotionEvent.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				action = TouchEvent.ACTION_DOWN;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				action = TouchEvent.ACTION_UP;
				break;
			case MotionEvent.ACTION_MOVE:
				action = TouchEvent.ACTION_MOVE;
				break;
			case MotionEvent.ACTION_CANCEL:
				action = TouchEvent.ACTION_CANCEL;
				break;
			default:
				return false;
		}
		final int first = (action == TouchEvent.ACTION_MOVE) ? 0 : pMotionEvent.getActionIndex();
		final int last = (action == TouchEvent.ACTION_MOVE) ? pMotionEvent.getPointerCount() - 1 : first;
		boolean handled = false;
		for(int i = first; i <= last; i++) {
			final float x = pMotionEvent.getX(i) / viewWidth * cameraWidth;
			final float y = (1 - pMotionEvent.getY(i) / viewHeight) * cameraHeight;
			handled |= this.onTouchEvent(TouchEvent.obtain(x, y, action, pMotionEvent.getPointerId(i), pMotionEvent));
		}
		return handled;
	}

	/** A touch in camera coordinates (origin bottom-left, 0..camera size; the same as scene coordinates while
	 *  the camera is neither moved nor zoomed). The HUD gets it first, in camera coordinates; then the scene,
	 *  in scene coordinates. */
	public boolean onTouchEvent(final TouchEvent pCameraTouchEvent) {
		final HUD hud = this.mCamera.getHUD();
		if(hud != null && hud.onSceneTouchEvent(pCameraTouchEvent)) {
			return true;
		}
		final Scene scene = this.mScene;
		if(scene == null) {
			return false;
		}
		final Camera camera = this.mCamera;
		final float sceneX = camera.getXMin() + pCameraTouchEvent.getX() * (camera.getWidth() / camera.getCameraSceneWidth());
		final float sceneY = camera.getYMin() + pCameraTouchEvent.getY() * (camera.getHeight() / camera.getCameraSceneHeight());
		return scene.onSceneTouchEvent(TouchEvent.obtain(sceneX, sceneY, pCameraTouchEvent.getAction(), pCameraTouchEvent.getPointerID(), pCameraTouchEvent.getMotionEvent()));
	}
}
