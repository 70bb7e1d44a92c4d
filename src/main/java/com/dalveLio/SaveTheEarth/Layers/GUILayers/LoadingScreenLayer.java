/*
 * Shows a black full-screen backdrop with one randomly picked loading phrase and a logo, and
 * mirrors a float progress value into an Android ProgressBar on the UI thread. buildLayer loads
 * the logo texture that populateLayer then draws. The transition callbacks drive the work: loading
 * of textures and sounds starts once the slide-in finishes. When the slide-out starts, the bar is
 * hidden and the shared item catalog and popup are created. When it ends, the logo texture is
 * released.
 */
package com.dalveLio.SaveTheEarth.Layers.GUILayers;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;

import com.dalveLio.SaveTheEarth.Layers.GenericLayer;
import com.dalveLio.SaveTheEarth.Layers.LayerSelector;
import com.dalveLio.SaveTheEarth.R;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.STEActivity;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.ItemsCatalog;
import com.dalveLio.SaveTheEarth.Utils.Popup;
import com.dalveLio.SaveTheEarth.Utils.Promo;

import java.util.Random;

import org.andengine.engine.Engine;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;
import org.andengine.util.adt.pool.RunnablePoolItem;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class LoadingScreenLayer extends GenericLayer {
	/**
	 * Written by setProgressValue and read later by the UI-thread runnable, which truncates it to
	 * int, so 42.9 shows as 42.
	 */
	private float mProgressValue;
	private ProgressBar mProgressBar;
	private BuildableBitmapTextureAtlas mLogoTextureAtlas;
	private ITextureRegion mLogoTextureRegion;
	private Sprite mLogoSprite;
	private Activity mActivity;
	

	/**
	 * Posted once from onTransitionOutStarted, since the Android view may only be changed on the
	 * UI thread.
	 */
	private final RunnablePoolItem mDisposeProgressBarRunnable = new RunnablePoolItem(){
		@Override
		public void run(){
			mProgressBar.setVisibility(View.INVISIBLE);
		}	
	};

	/**
	 * One instance is reused for every update; it reads mProgressValue when it runs, so the bar
	 * shows the value current at that moment, not necessarily the one passed to the triggering
	 * call.
	 */
	private final RunnablePoolItem mUpdateProgressBarRunnable = new RunnablePoolItem() {
		@Override
		public void run(){
			mProgressBar.setProgress((int) mProgressValue);
		}	
	};

	/* Constructor */
	public LoadingScreenLayer(int pCameraWidth, int pCameraHeight, Scene pScene, ResourceManager pResourceManager, Engine pEngine, LayerSelector pLayerSelector, ProgressBar pProgressBar, Activity pActivity) {
		super(pCameraWidth, pCameraHeight, pScene, pResourceManager, pEngine, pLayerSelector);
		this.mActivity = pActivity;
		this.mProgressBar = pProgressBar;
	}
	/* Progress Value Get & Set */
	public float getProgressValue(){
		return this.mProgressValue;
	}
	/**
	 * Each call posts a bar refresh, so frequent calls mean frequent UI-thread posts.
	 */
	public void setProgressValue(float pProgressValue){
		this.mProgressValue = pProgressValue;
		this.updateProgress();
	}
	/* Initialize */
	@Override
	public void populateLayer() {
		// Centered at half the camera size with the full camera size, the rectangle covers the
		// whole view; the phrase and logo are attached to it so they draw above it.
		Rectangle backDrop = new Rectangle(mCameraWidth * 0.5f, mCameraHeight * 0.5f, mCameraWidth, mCameraHeight, mEngine.getVertexBufferObjectManager());
		backDrop.setColor(Color.BLACK);
		attachChild(backDrop);
		
		// getText returns a CharSequence, hence the String casts.
		final String LOADING_PHRASES[] = new String[]{
				(String) (mResourceManager.getActivity().getText(R.string.loading_1)), 
				(String) (mResourceManager.getActivity().getText(R.string.loading_2)),
				(String) (mResourceManager.getActivity().getText(R.string.loading_3)),
				(String) (mResourceManager.getActivity().getText(R.string.loading_4)),
				(String) (mResourceManager.getActivity().getText(R.string.loading_5)),
				(String) (mResourceManager.getActivity().getText(R.string.loading_6)),
				(String) (mResourceManager.getActivity().getText(R.string.loading_7)),
				(String) (mResourceManager.getActivity().getText(R.string.loading_8)),
				(String) (mResourceManager.getActivity().getText(R.string.loading_9)),
				(String) (mResourceManager.getActivity().getText(R.string.loading_10)),
				(String) (mResourceManager.getActivity().getText(R.string.loading_11)),
				(String) (mResourceManager.getActivity().getText(R.string.loading_12)),
				(String) (mResourceManager.getActivity().getText(R.string.loading_13)),
				(String) (mResourceManager.getActivity().getText(R.string.loading_14)),
				(String) (mResourceManager.getActivity().getText(R.string.loading_15)),
				(String) (mResourceManager.getActivity().getText(R.string.loading_16))
			};
		
		Random generator = new Random();
		// nextInt(16) yields 0 to 15, so a fresh phrase is picked each time populateLayer runs.
		String randomPhrase = LOADING_PHRASES[generator.nextInt(LOADING_PHRASES.length)];
		TextOptions textOptions = new TextOptions();
		textOptions.setAutoWrap(AutoWrap.WORDS);
		// Long phrases wrap by words at 750 units wide and each line is centered.
		textOptions.setAutoWrapWidth(750.0f);
		textOptions.setHorizontalAlign(HorizontalAlign.CENTER);
	
		
		// The character capacity equals this phrase's length, so the Text can hold this phrase but
		// no longer text set later.
		Text phraseText = new Text(mCameraWidth * 0.5f, mResourceManager.mFont.getLineHeight() + 50.0f, mResourceManager.mFont, randomPhrase, randomPhrase.length(), 
		textOptions, mEngine.getVertexBufferObjectManager());
		
		phraseText.setX(mCameraWidth * 0.5f);
		backDrop.attachChild(phraseText);
		
		// Drawn at 225x85 in the screen center, stretched from the 234x79 region; the region is
		// made in buildLayer, which must therefore run first.
		mLogoSprite = new Sprite(mCameraWidth * 0.5f, mCameraHeight * 0.5f, 225.0f, 85.0f, mLogoTextureRegion, mEngine.getVertexBufferObjectManager());
		backDrop.attachChild(mLogoSprite);

		super.populateLayer();
	}
	@Override
	public void buildLayer() {
		// The atlas is sized to hold only the logo asset, with bilinear filtering for the scaling
		// above.
		mLogoTextureAtlas = new BuildableBitmapTextureAtlas(mEngine.getTextureManager(), 234, 79, TextureOptions.BILINEAR);
		mLogoTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mLogoTextureAtlas, mActivity, "dalveLio.png");
		try {
			// Zero spacing and padding fit the single image exactly; if building throws, load is
			// skipped and the error is only printed.
			mLogoTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 0));
			mLogoTextureAtlas.load();
		} catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			e.printStackTrace();
		}

		super.buildLayer();
	} 
	@Override
	public void onLoadLayer() {
		// Nothing
	}
	@Override
	public void onUnloadLayer() {
		//Nothing
	}
	/**
	 * Recycles the shared runnable when it is not already marked recycled, then queues it on the
	 * UI thread.
	 */
	public void updateProgress(){
		if(!this.mUpdateProgressBarRunnable.isRecycled()){
			this.mUpdateProgressBarRunnable.recycle();
		}
		this.mActivity.runOnUiThread(this.mUpdateProgressBarRunnable);
	}
	@Override
	public void onTransitionInStarted(){
	}
	@Override
	public void onTransitionInFinished(){
		// Loading starts only after the slide-in ends, so this screen is fully shown while the
		// work runs.
		mResourceManager.loadTextures();
		mResourceManager.loadSounds();
	}
	@Override
	public void onTransitionOutStarted(){
		this.mActivity.runOnUiThread(this.mDisposeProgressBarRunnable);
		// The catalog and popup go into static fields on the activity, built from the resources
		// loaded above, for other layers to use.
		STEActivity.mItemsCatalog = new ItemsCatalog(mResourceManager);
		STEActivity.mPopup = new Popup(this.mCameraWidth, this.mCameraHeight, this.mResourceManager);
	}
	@Override
	public void onTransitionOutFinished(){
		this.mLogoTextureAtlas.unload(); // Release logo texture
		// The Promo object is created with the activity and not kept.
		new Promo(mResourceManager.getActivity());
	}
	@Override
	public void onTouch(TouchEvent pSceneTouchEvent, float pTouchX, float pTouchY) {
		//Nothing
	}
	@Override
	protected void createTransitionModifiers(){	
		this.setRotationCenter(0.5f, 0.5f);
		// Only a slide-in modifier is set, easing fast then slowing; no slide-out modifier is
		// created here.
		this.mTransitionInModifier = new ParallelEntityModifier(new MoveModifier(MOVEMENT_DURATION, MOVE_IN_FROM_X, MOVE_IN_FROM_Y, MOVE_IN_TO_X, MOVE_IN_TO_Y, EaseQuartOut.getInstance()));
	}
}
