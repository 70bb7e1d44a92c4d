/*
 * Clipped 800x480 screen layer that slides in from the right and out to the left under move
 * modifiers, with subclasses supplying content through the ILayerStateListener callbacks.
 * transitionIn marks the layer as building and, on the update thread, registers it for touch,
 * places it at the camera's right edge, calls onLoadLayer, attaches it to the scene's first child
 * and starts the slide. When that slide ends the flags clear and the layer becomes the listener of
 * the activity's controller. transtitionOut is refused while building; otherwise it frees non-HUD
 * touch areas and slides out, and its finish callback calls disposeLayer, which tears down the
 * layer's children on the update thread.
 */
package com.dalveLio.SaveTheEarth.Layers;

import android.util.Log;
import android.view.MotionEvent;

import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.STEActivity;
import com.dalveLio.SaveTheEarth.Utils.Moga.MogaListener;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;
import org.andengine.entity.clip.ClipEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.adt.pool.RunnablePoolItem;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseQuartOut;

public abstract class GenericLayer extends ClipEntity implements ILayerStateListener, MogaListener{
	protected final Engine mEngine;
	protected final ResourceManager mResourceManager;
	protected final Scene mScene;
	protected LayerSelector mLayerSelector;
	protected int mCameraWidth, mCameraHeight;
	protected IEntityModifier mTransitionInModifier, mTransitionOutModifier;
	/**
	 * True only between a slide modifier's start and finish callbacks; LayerSelector reads it to
	 * refuse switching layers mid-slide.
	 */
	protected boolean mIsTransitioning = false;
	/**
	 * Set by transitionIn and cleared only when the slide-in finishes; while set, transtitionOut
	 * does nothing, so a layer cannot start sliding out before it has finished sliding in.
	 */
	protected boolean mIsBuilding = false;
	
	//final float animation values
	protected static final float MOVEMENT_DURATION = 0.8f;
	/**
	 * Slide-in runs x from 800 to 0 and slide-out from 0 to -800, matching the fixed 800-pixel
	 * layer width, with y kept at 0.
	 */
	protected static final int MOVE_IN_FROM_X = 800;
	protected static final int MOVE_IN_FROM_Y = 0;
	protected static final int MOVE_IN_TO_X = 0;
	protected static final int MOVE_IN_TO_Y = 0;
	
	public GenericLayer(int pCameraWidth, int pCameraHeight, final Scene pScene, ResourceManager pResourceManager, Engine pEngine, LayerSelector pLayerSelector){
		mEngine = pEngine;
		mResourceManager = pResourceManager;
		mScene = pScene;
		mCameraWidth = pCameraWidth;
		mCameraHeight = pCameraHeight;
		mLayerSelector = pLayerSelector;
		// Size is fixed at 800x480 whatever the camera size, clipping hides children outside it,
		// and anchor (0,0) makes the position the layer's corner rather than its centre.
		this.setClippingEnabled(true);
		this.setSize(800, 480);
		this.setAnchorCenter(0, 0);
		this.createTransitionModifiers();
		// Any modifier a subclass left null gets the default slide.
		if(mTransitionInModifier == null){
			mTransitionInModifier = new MoveModifier(MOVEMENT_DURATION, MOVE_IN_FROM_X, MOVE_IN_FROM_Y, MOVE_IN_TO_X, MOVE_IN_TO_Y, EaseQuartOut.getInstance());
		}
		// The listener is added to whichever modifier is in place, including one a subclass
		// supplied.
		mTransitionInModifier.addModifierListener(new IEntityModifier.IEntityModifierListener(){

			@Override
			public void onModifierStarted(
					IModifier<IEntity> pModifier, IEntity pItem) {
				mIsTransitioning = true;
				onTransitionInStarted();
			}

			@Override
			public void onModifierFinished(
					IModifier<IEntity> pModifier, IEntity pItem) {
				onTransitionInFinished();
				mIsTransitioning = false;	
				mIsBuilding = false;
				// Controller input reaches this layer only after it has fully slid in.
				STEActivity.mMogaController.setListener(GenericLayer.this);
			}
			
		});
		if(mTransitionOutModifier == null){
			mTransitionOutModifier = new MoveModifier(MOVEMENT_DURATION, MOVE_IN_TO_X, MOVE_IN_TO_Y, -MOVE_IN_FROM_X, -MOVE_IN_FROM_Y, EaseQuartOut.getInstance());
		}
		mTransitionOutModifier.addModifierListener(new IEntityModifier.IEntityModifierListener(){

			@Override
			public void onModifierStarted(
					IModifier<IEntity> pModifier, IEntity pItem) {
				onTransitionOutStarted();
				mIsTransitioning = true;
			}

			@Override
			public void onModifierFinished(
					IModifier<IEntity> pModifier, IEntity pItem) {
				// Disposal starts only after the slide-out finishes, so the layer stays drawn
				// until it has left the view.
				onTransitionOutFinished();
				mIsTransitioning = false;
				disposeLayer();			}
			
		});
	}
	
	 /**
	  * Hook for subclasses to set mTransitionInModifier or mTransitionOutModifier; it runs inside
	  * the GenericLayer constructor, so subclass field initializers have not yet run when it
	  * executes.
	  */
	 protected void createTransitionModifiers(){}
	 
	 public boolean isTransitioning(){
		 return mIsTransitioning;
	 }
	 
	 /**
	  * Runs on the update thread from transitionIn; it starts the layer at the camera's right edge
	  * and undoes the hiding and update suppression left by the unload runnable before populating
	  * it.
	  */
	 public void buildLayer(){
		 mScene.registerTouchArea(this);
		 this.setPosition(mCameraWidth, 0);
		 this.setIgnoreUpdate(false);
		 this.setVisible(true);
		 this.setChildrenIgnoreUpdate(false);
		 this.setChildrenVisible(true);
		 this.populateLayer();
	 }
	 
	 protected void populateLayer(){
		 onLoadLayer();
		 // An unloaded layer was detached by the unload runnable and is attached again here; one
		 // never detached keeps its parent and is not attached twice.
		 if(!this.hasParent())
			 mScene.getFirstChild().attachChild(this);
	 }
	 
	 public void disposeLayer(){
		 onUnloadLayer();
		 // onUnloadLayer runs on the calling thread, while the entity teardown is queued to the
		 // update thread.
		 mEngine.runOnUpdateThread(mUnloadRunnable);
		 if(!mUnloadRunnable.isRecycled()){
			 mUnloadRunnable.recycle();
		 }
	 }
	 
	 public void transitionIn(){
		 // Resetting rewinds the modifier so the same instance slides the layer in on every visit.
		 mTransitionInModifier.reset();		
		 mIsBuilding = true;
		 // mIsBuilding is set now, before the queued build runs, so a transtitionOut arriving in
		 // between is refused.
		 mEngine.runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					buildLayer();
					GenericLayer.this.registerEntityModifier(mTransitionInModifier);

				}
		 });
	 }
	 //Register OUT!!
	 public void transtitionOut(){
		 mTransitionOutModifier.reset();
		 if(!mIsBuilding){
			 final HUD hud = mEngine.getCamera().getHUD();
			 // Removes every scene touch area that is not inside the HUD's entity tree, leaving
			 // HUD controls touchable while the layer slides out.
			 mScene.unregisterTouchAreas(new ITouchArea.ITouchAreaMatcher(){
				@Override
				public boolean matches(ITouchArea pObject) {
					IEntity entity = (IEntity)pObject;
					return checkOverviewLayer(hud, entity);
				}	 
			 });
			 registerEntityModifier(mTransitionOutModifier);
		 }
		 else
			 Log.d("DEBUG", "Layer has attempted to dispose itself while being built");
	 }
	 
	 /**
	  * Walks every descendant depth-first, stopping its modifiers and update handlers and
	  * disposing it; the layer itself is not disposed, so buildLayer can reuse it.
	  */
	 private void clearLayer(IEntity pEntity){
		 int j = pEntity.getChildCount();
		 for(int i = 0; i < j; i++){
			IEntity entity = pEntity.getChildByIndex(i);
			entity.clearEntityModifiers();
			entity.clearUpdateHandlers();
			if(!entity.isDisposed())
				entity.dispose();
			if(entity.getChildCount() > 0){
				clearLayer(entity);
			}
		}
	 }	 
	 /**
	  * One runnable instance serves every unload; it strips the tree, hides and freezes the layer,
	  * and removes it and its children from the scene.
	  */
	 private final RunnablePoolItem mUnloadRunnable = new RunnablePoolItem(){
		 @Override
		public void run() {
			clearLayer(GenericLayer.this);
			GenericLayer.this.setChildrenIgnoreUpdate(true);
			GenericLayer.this.setChildrenVisible(false);
			GenericLayer.this.setIgnoreUpdate(true);
			GenericLayer.this.setVisible(false);
			GenericLayer.this.clearEntityModifiers();
			GenericLayer.this.clearUpdateHandlers();
			mScene.unregisterTouchArea(GenericLayer.this);
			GenericLayer.this.detachChildren();
			GenericLayer.this.detachSelf();
			System.gc();
		 }
	 };

	 	 
	// Returns false if pTarget is found anywhere in pLayer's child tree
	private boolean checkOverviewLayer(IEntity pLayer, IEntity pTarget){
		 // Searches depth-first and returns as soon as any branch finds the target.
		 int j = pLayer.getChildCount();
		 for(int i = 0; i < j; i ++){
			 IEntity entity = pLayer.getChildByIndex(i);
			 if(entity == pTarget){
				 return false;
			 }
			 else if(entity.getChildCount() > 0){
				 if(!checkOverviewLayer(entity, pTarget))
					 return false;
			 }
		 }
		 return true;
	 }
	 public abstract void onTouch(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
	 
	/*
	------------------- MOGA LISTENER STUFF -----------------------------
	*/
	@Override
	public void onMogaStartPressed(int action) {}

	@Override
	public void onMogaSelectPressed(int action) {}

	@Override
	public void onMogaAPressed(int action) {	}

	@Override
	public void onMogaBPressed(int action) {
		// Only the ACTION_UP event triggers the back action; other actions are ignored.
		if(action == MotionEvent.ACTION_UP){
			mResourceManager.getActivity().onBackPressed();
		}
	}

	@Override
	public void onMogaXPressed(int action) {}

	@Override
	public void onMogaYPressed(int action) {}

	@Override
	public void onMogaR1Pressed(int action) {}

	@Override
	public void onMogaR2Pressed(int action) {}

	@Override
	public void onMogaL1Pressed(int action) {}

	@Override
	public void onMogaL2Pressed(int action) {}

	@Override
	public void onMogaUpPressed(int action) {}

	@Override
	public void onMogaDownPressed(int action) {}

	@Override
	public void onMogaLeftPressed(int action) {}

	@Override
	public void onMogaRightPressed(int action) {}

	@Override
	public void onMogaLeftMotionEvent(float xValue, float yValue) {}

	@Override
	public void onMogaRightMotionEvent(float zValue, float rzValue) {}
	/**
	 * Remainder that is never negative for positive n: mod(-1, 8) gives -1 % 8 = -1, then -1 + 8 =
	 * 7, while mod(9, 8) gives 1; n of 0 throws ArithmeticException.
	 */
	public int mod(int m, int n){
	    int mod = m % n;
	    if (mod < 0){
	        mod += n;
	    }
	    return mod;
	}

}
