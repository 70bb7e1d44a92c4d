/*
 * Builds a settings screen of toggles that store each choice through GameData and apply it at
 * once: music, sound effects, physics stepping, ads, autofire and controller display. It also has
 * three buttons, for feedback by email, restoring purchases and a controller help image. When a
 * MOGA controller is connected, a pulsing highlight moves over an ordered list of nine entities
 * with up/down or the left stick. A activates the entry at the current index, and B closes the
 * help image or defers to the base class. The list order in showMogaSelectedButton and the switch
 * in onMogaAPressed must stay in step.
 */
package com.dalveLio.SaveTheEarth.Layers.GUILayers;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Toast;

import com.dalveLio.SaveTheEarth.GameDatabase.GameData;
import com.dalveLio.SaveTheEarth.Layers.GUILayers.Shop.Credits.InApp.NoAds;
import com.dalveLio.SaveTheEarth.Layers.GenericLayer;
import com.dalveLio.SaveTheEarth.Layers.LayerSelector;
import com.dalveLio.SaveTheEarth.R;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.STEActivity;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.ItemsCatalog;
import com.dalveLio.SaveTheEarth.Utils.STEButton;
import com.dalveLio.SaveTheEarth.Utils.STESprite;
import com.dalveLio.SaveTheEarth.Utils.STEToogleButton;

import java.util.Vector;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.input.touch.TouchEvent;

public class OptionsLayer extends GenericLayer {
	/**
	 * Registered with or removed from the engine by the FX toggle.
	 */
	private final PhysicsWorld mPhysicsWorld;
	/**
	 * Toggle rows go down from y 430 in 50-unit steps, so row 5 sits at 430 - 250 = 180.
	 */
	private static final int INITIAL_Y = 430;
	private static final int OPTIONS_SPACE = 50;
	private STEToogleButton mMusicToogle;
	private STEToogleButton mSoundsToogle;
	private STEToogleButton mFxToogle;
	private STEToogleButton mAdsToogle;
	private STEToogleButton mAutoFireToggle;
	private STEToogleButton mShowControllerToggle;
	private STEButton mProposalBt;
	private STEButton mRestorePurchasesBt;
	private STEButton mMogaControlsBt;
	/**
	 * Full-screen controller help image; while it is visible, A, up and down are ignored and B
	 * hides it.
	 */
	private STESprite mMogaControlsSprite;

	/* MOGA */
	
	private Vector<Entity> mMogaSprites;
	/**
	 * Stays null until a controller is found connected, either here in populateLayer or later
	 * through the lazy checks.
	 */
	private STESprite mMogaSelectedSprite;
	/**
	 * Index into mMogaSprites; 0 to 8 once the list is built.
	 */
	private int mMogaCurrentSelected;

	/* Constructor */
	public OptionsLayer(int pCameraWidth, int pCameraHeight, Scene pScene, ResourceManager pResourceManager, Engine pEngine, LayerSelector pLayerSelector, PhysicsWorld pPhysicsWorld) {
		super(pCameraWidth, pCameraHeight, pScene, pResourceManager, pEngine, pLayerSelector);
		this.mPhysicsWorld = pPhysicsWorld; 
	}

	/* Initialize */
	@Override
	protected void populateLayer() {
		// Starts from the stored option, which defaults to true when nothing is stored. Each
		// callback stores the new state, applies it to the sound manager and returns true.
		mMusicToogle = new STEToogleButton(450.0f, INITIAL_Y - (0*OPTIONS_SPACE), R.string.music, GameData.getInstance().isOptionEnabled(ItemsCatalog.OPTIONS_MUSIC, true), mResourceManager){
			@Override
			public boolean onActivate() {
				GameData.getInstance().setOptionEnabled(ItemsCatalog.OPTIONS_MUSIC, true);
				mResourceManager.getSoundManager().setMusicEnabled(true);
				return true;
			}
			@Override
			public boolean onDesactivate() {
				GameData.getInstance().setOptionEnabled(ItemsCatalog.OPTIONS_MUSIC, false);
				mResourceManager.getSoundManager().setMusicEnabled(false);
				return true;
			}
		};
		// The button sprite, not the toggle entity, receives touches.
		mScene.registerTouchArea(mMusicToogle.getButtonSprite());
		this.attachChild(mMusicToogle);
		
		mSoundsToogle = new STEToogleButton(450.0f, INITIAL_Y - (1*OPTIONS_SPACE), R.string.sounds, GameData.getInstance().isOptionEnabled(ItemsCatalog.OPTIONS_SOUNDS, true), mResourceManager){
			@Override
			public boolean onActivate() {
				GameData.getInstance().setOptionEnabled(ItemsCatalog.OPTIONS_SOUNDS, true);
				mResourceManager.getSoundManager().setsoundsFXEnabled(true);
				return true;
			}
			@Override
			public boolean onDesactivate() {
				GameData.getInstance().setOptionEnabled(ItemsCatalog.OPTIONS_SOUNDS, false);
				mResourceManager.getSoundManager().setsoundsFXEnabled(false);
				return true;
			}
		};
		mScene.registerTouchArea(mSoundsToogle.getButtonSprite());
		this.attachChild(mSoundsToogle);

		mFxToogle = new STEToogleButton(450.0f, INITIAL_Y - (2*OPTIONS_SPACE), R.string.fx, R.string.fxHelp, GameData.getInstance().isOptionEnabled(ItemsCatalog.OPTIONS_FX, true), mResourceManager){
			@Override
			public boolean onActivate() {
				GameData.getInstance().setOptionEnabled(ItemsCatalog.OPTIONS_FX, true);
				// With FX off, the physics world is unregistered from the engine and so stops
				// being updated each frame.
				mEngine.registerUpdateHandler(mPhysicsWorld);
				return true;
			}
			@Override
			public boolean onDesactivate() {
				GameData.getInstance().setOptionEnabled(ItemsCatalog.OPTIONS_FX, false);
				mEngine.unregisterUpdateHandler(mPhysicsWorld);
				return true;
			}
		};
		mScene.registerTouchArea(mFxToogle.getButtonSprite());
		this.attachChild(mFxToogle);

		mAdsToogle = new STEToogleButton(450.0f, INITIAL_Y - (3*OPTIONS_SPACE), R.string.ads, GameData.getInstance().isOptionEnabled(ItemsCatalog.OPTIONS_ADS, true), mResourceManager){
			@Override
			public boolean onActivate() {
				GameData.getInstance().setOptionEnabled(ItemsCatalog.OPTIONS_ADS, true);
				STEActivity.mAdmobManager.show();
				return true;
			}
			// Turning ads off is allowed only when item 609 is recorded as purchased; then option
			// 803 is cleared and the banner hidden.
			@Override
			public boolean onDesactivate() {
				if(GameData.getInstance().isItemPurchased(609)){
					GameData.getInstance().setOptionEnabled(803, false);
					STEActivity.mAdmobManager.hide();
					return true;
				}else{
					// Otherwise a purchase of "ste.noads" starts for item 609's NoAds instance,
					// and false is returned instead of true.
					STEActivity.mBilling.requestPurchase("ste.noads", (NoAds) STEActivity.mItemsCatalog.getItemInstance(609));
					return false;
				}
			}
		};
		mScene.registerTouchArea(mAdsToogle.getButtonSprite());
		this.attachChild(mAdsToogle);
		
		// -----------------------------------------------------------
		
		boolean autoFireValue = true;
		// Autofire defaults on for devices without multitouch and off for others; this only
		// applies when no choice is stored.
		if(mResourceManager.doesSupportMultitouch()){
			autoFireValue = false;
		}
		
		mAutoFireToggle = new STEToogleButton(450.0f, INITIAL_Y - (4*OPTIONS_SPACE), R.string.autofire, GameData.getInstance().isOptionEnabled(ItemsCatalog.OPTIONS_AUTOFIRE, autoFireValue), mResourceManager){
			@Override
			public boolean onActivate() {
				GameData.getInstance().setOptionEnabled(ItemsCatalog.OPTIONS_AUTOFIRE, true);
				return true;
			}
			@Override
			public boolean onDesactivate() {
				// Without multitouch, autofire cannot be turned off: a Toast is shown on the UI
				// thread and false is returned.
				if(mResourceManager.doesSupportMultitouch()){
					GameData.getInstance().setOptionEnabled(ItemsCatalog.OPTIONS_AUTOFIRE, false);
					return true;
				}else{
					mResourceManager.getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast toast = Toast.makeText(mResourceManager.getActivity(), mResourceManager.getActivity().getString(R.string.noMultitouch), Toast.LENGTH_SHORT);
							toast.show();
						}
					});
					return false;
				}
			}
		};
		mScene.registerTouchArea(mAutoFireToggle.getButtonSprite());
		this.attachChild(mAutoFireToggle);
		
		// ----------------------------------------------------------
		
		mShowControllerToggle = new STEToogleButton(450.0f, INITIAL_Y - (5*OPTIONS_SPACE), R.string.showController, GameData.getInstance().isOptionEnabled(ItemsCatalog.OPTIONS_SHOW_CONTROLLER), mResourceManager){
			@Override
			public boolean onActivate() {
				GameData.getInstance().setOptionEnabled(ItemsCatalog.OPTIONS_SHOW_CONTROLLER, true);
				return true;
			}
			@Override
			public boolean onDesactivate() {
				GameData.getInstance().setOptionEnabled(ItemsCatalog.OPTIONS_SHOW_CONTROLLER, false);
				return true;
			}
		};
		mScene.registerTouchArea(mShowControllerToggle.getButtonSprite());
		this.attachChild(mShowControllerToggle);
		
		// ----------------------------------------------------------
		
		mProposalBt = new STEButton(200.0f, 110.0f, R.string.feedback, this.mResourceManager){
			@Override
			protected void onButtonPressed() {
				sendFeedback();
			}
		};
		mScene.registerTouchArea(mProposalBt);
		this.attachChild(mProposalBt);
		
		mRestorePurchasesBt = new STEButton(400.0f, 110.0f, R.string.restorePurchases, this.mResourceManager){
			@Override
			protected void onButtonPressed() {
				restorePurchases();
			}
		};
		mScene.registerTouchArea(mRestorePurchasesBt);
		this.attachChild(mRestorePurchasesBt);
		
		mMogaControlsBt = new STEButton(600.0f, 110.0f, R.string.mogaControls, this.mResourceManager){
			@Override
			protected void onButtonPressed() {
				showMogaControls();
			}
		};
		mScene.registerTouchArea(mMogaControlsBt);
		this.attachChild(mMogaControlsBt);

		// Kept hidden until showMogaControls reveals it.
		mMogaControlsSprite = new STESprite(400.0f, 240.0f, false, this.mResourceManager.mMogaControllsTextureRegion, this.mResourceManager);
		this.attachChild(mMogaControlsSprite);
		this.mMogaControlsSprite.setVisible(false);
		
		// Creates the highlight only if a controller is connected now; a later connection is
		// handled lazily in showMogaControls and the up/down handlers.
		this.showMogaSelectedButton();
		super.populateLayer();
	}
// -------------------------------------------------------------------------------------------------------------------------------
	private void showMogaControls(){
		// Without a controller, an alert is shown instead of the help image.
		if(STEActivity.mMogaController.isConnected()){
			// Creating the highlight first means it is non-null whenever the help image is
			// visible, which onMogaBPressed relies on.
			if(mMogaSelectedSprite == null) showMogaSelectedButton();	// connected after populateLayer
			mMogaControlsSprite.setVisible(true);
			mMogaSelectedSprite.setVisible(false);
		}else{
			noMogaAlert();
		}
	}
// -------------------------------------------------------------------------------------------------------------------------------
	private void sendFeedback(){
		// A send intent with subject and recipient; the chooser lets the user pick the app that
		// sends it.
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("plain/text");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { "contact@mail.example" });
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Save The Earth Feedback");
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
		mResourceManager.getActivity().startActivity(Intent.createChooser(emailIntent, "Feedback..."));
	}
// -------------------------------------------------------------------------------------------------------------------------------
	private void restorePurchases(){
		// Restoring needs a connection; when offline, only a Toast is shown.
		if(STEActivity.isOnline()){
			STEActivity.mBilling.restorePurchases();
		}else{
			mResourceManager.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(mResourceManager.getActivity(), mResourceManager.getActivity().getString(R.string.online), Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
// -------------------------------------------------------------------------------------------------------------------------------
	private void noMogaAlert() {
		// The dialog is built on the UI thread and cannot be cancelled by back or an outside
		// touch, so only OK closes it.
		mResourceManager.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog alertDialog = new AlertDialog.Builder(mResourceManager.getActivity()).create();
				alertDialog.setTitle(mResourceManager.getActivity().getString(R.string.mogaControls));
				alertDialog.setMessage(mResourceManager.getActivity().getString(R.string.noMoga));
				alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, mResourceManager.getActivity().getString(R.string.ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Do nothing
					}
				});
				alertDialog.setCancelable(false);
				alertDialog.setCanceledOnTouchOutside(false);
				alertDialog.setIcon(R.drawable.ic_launcher);
				alertDialog.show();
			}
		});
	}
// -------------------------------------------------------------------------------------------------------------------------------
	@Override
	public void onLoadLayer() {
		// Nothing
	}

	@Override
	public void onUnloadLayer() {
		//Nothing 
	}
	@Override
	public void onTransitionInStarted() {
		// Shows the ad banner each time this layer starts sliding in.
		STEActivity.mAdmobManager.show();
	}
	@Override
	public void onTransitionInFinished() {
	}
	@Override
	public void onTransitionOutStarted() {
	}
	@Override
	public void onTransitionOutFinished() {
	}
	@Override
	public void onTouch(TouchEvent pSceneTouchEvent, float pTouchX, float pTouchY) {
		// Nothing
	}
	private void showMogaSelectedButton() {
		if(STEActivity.mMogaController.isConnected()){
			// The highlight starts on the music toggle, matching index 0.
			mMogaSelectedSprite = new STESprite(mMusicToogle.getX(), mMusicToogle.getY(), false, mResourceManager.mButtonSelectedTextureRegion, mResourceManager);
			attachChild(mMogaSelectedSprite);
			// Pulses forever between scale 1.0 and 1.2, 0.3 s each way.
			mMogaSelectedSprite.registerEntityModifier(new LoopEntityModifier (new SequenceEntityModifier(new ScaleModifier(0.3f, 1.f, 1.2f),
					new ScaleModifier(0.3f, 1.2f, 1.f))));
			// The list grows past its starting capacity of 5 to hold nine entries; positions 0 to
			// 8 match the cases in onMogaAPressed.
			mMogaSprites = new Vector<Entity>(5);
			mMogaSprites.add(mMusicToogle);
			mMogaSprites.add(mSoundsToogle);
			mMogaSprites.add(mFxToogle);
			mMogaSprites.add(mAdsToogle);
			mMogaSprites.add(mAutoFireToggle);
			mMogaSprites.add(mShowControllerToggle);
			mMogaSprites.add(mProposalBt);
			mMogaSprites.add(mRestorePurchasesBt);
			mMogaSprites.add(mMogaControlsBt);
			mMogaCurrentSelected = 0;
		}
	}
// -------------------------------------------------------------------------------------------------------------------------------
	@Override
	public void onMogaAPressed(int action) {
		// Acts only on key release and only while the help image is hidden.
		if(action == KeyEvent.ACTION_UP && !mMogaControlsSprite.isVisible()){
			// While the activity's quit-game dialog is active, A finishes the activity instead of
			// acting on the selection.
			if(((STEActivity)(mResourceManager.getActivity())).mIsQuitGameDialogActive){
				mResourceManager.getActivity().finish();
			}else{
				switch (mMogaCurrentSelected) {
					case 0:
						mMusicToogle.toogle();
						break;
					case 1:
						mSoundsToogle.toogle();
						break;
					case 2:
						mFxToogle.toogle();
						break;
					case 3:
						mAdsToogle.toogle();
						break;
					case 4:
						mAutoFireToggle.toogle();
						break;
					case 5:
						mShowControllerToggle.toogle();
						break;
					case 6:
						sendFeedback();
						break;
					case 7:
						restorePurchases();
						break;
					case 8:
						showMogaControls();
						break;
				}
			}
		}
	}

// -------------------------------------------------------------------------------------------------------------------------------
	
	@Override
	public void onMogaBPressed(int action) {
		if(action == KeyEvent.ACTION_UP){
			// B first closes the help image and restores the highlight; only when the image is
			// already hidden does the base class handle it.
			if(mMogaControlsSprite.isVisible()){
				mMogaControlsSprite.setVisible(false);
				mMogaSelectedSprite.setVisible(true);
			}else{
				super.onMogaBPressed(action);
			}
		}
	}

// -------------------------------------------------------------------------------------------------------------------------------
	
	@Override
	public void onMogaDownPressed(int action) {
		if(action == KeyEvent.ACTION_UP && !mMogaControlsSprite.isVisible()){
			// The highlight and list may be missing if the controller connected after
			// populateLayer.
			if(mMogaSelectedSprite == null) showMogaSelectedButton();
			// The next index comes from mod of the list size, which must lie in 0 to 8 for the get
			// calls; moving down from 8 passes mod(9, 9).
			mMogaCurrentSelected = mod((mMogaCurrentSelected + 1), mMogaSprites.size());
			// Slides the highlight over 0.2 s from where it is now to the selected entity.
			mMogaSelectedSprite.registerEntityModifier(new MoveModifier (0.2f, mMogaSelectedSprite.getX(), mMogaSelectedSprite.getY(), mMogaSprites.get(mMogaCurrentSelected).getX(), mMogaSprites.get(mMogaCurrentSelected).getY()));
		}
	}

// -------------------------------------------------------------------------------------------------------------------------------
	@Override
	public void onMogaUpPressed(int action) {
		if(action == KeyEvent.ACTION_UP && !mMogaControlsSprite.isVisible()){
			if(mMogaSelectedSprite == null) showMogaSelectedButton();
			// Moving up from 0 passes mod(-1, 9), so mod must map negative values to a valid
			// index.
			mMogaCurrentSelected = mod((mMogaCurrentSelected - 1), mMogaSprites.size());
			mMogaSelectedSprite.registerEntityModifier(new MoveModifier (0.2f, mMogaSelectedSprite.getX(), mMogaSelectedSprite.getY(), mMogaSprites.get(mMogaCurrentSelected).getX(), mMogaSprites.get(mMogaCurrentSelected).getY()));
		}
	}
// -------------------------------------------------------------------------------------------------------------------------------
	@Override
	public void onMogaLeftMotionEvent(float xValue, float yValue){
		// Only exact y values of -1 and 1 step the selection, acting as a key release; x and all
		// in-between values are ignored.
		if(yValue == -1){
			this.onMogaUpPressed(KeyEvent.ACTION_UP);
		}else if(yValue == 1){
			this.onMogaDownPressed(KeyEvent.ACTION_UP);
		}
	}
}
