/*
 * Draws one equipment slot on an empty-slot sprite, showing the assigned item's icon, a charge
 * ball with the item's charge cost, and a half-transparent rectangle overlay. After selected, the
 * overlay shrinks vertically over the item's duration. setBaseItem builds the icon directly the
 * first time, and later swaps it on the engine update thread. Each rebuild re-attaches the charge
 * ball, text and overlay after the icon so they stay above it. The slot's own update time is
 * scaled by a factor, which speeds up or slows down that overlay countdown.
 */
package com.dalveLio.SaveTheEarth.Units.Hero.Items;

import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Utilities.Active.BulletTime;
import com.dalveLio.SaveTheEarth.Utils.STESprite;

import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.text.Text;
import org.andengine.opengl.shader.PositionColorTextureCoordinatesShaderProgram;
import org.andengine.util.adt.pool.RunnablePoolItem;

public class Slot extends STESprite{

	private STESprite mIcon;
	private BaseItem mBaseItem;
	private STESprite mChargeBall;
	private Text mChargeText;
	private float mGameUpdateFactor;
	private Rectangle mDuration;
	private ResourceManager mResourceManager;
	/**
	 * Runs on the update thread. It disposes and detaches the old icon, attaches a new one for the
	 * current item, and then re-attaches the charge ball and overlay so they are drawn after the
	 * new icon.
	 */
	private final RunnablePoolItem mUpdateIconRunnable = new RunnablePoolItem(){
		@Override
		public void run() {
			mIcon.dispose();
			Slot.this.mIcon.detachSelf();
			Slot.this.mIcon = new STESprite(getWidth() * 0.5f, getHeight() * 0.5f, false,Slot.this.mBaseItem.getIconTextureRegion(), Slot.this.mResourceManager, PositionColorTextureCoordinatesShaderProgram.getInstance());
			attachChild(Slot.this.mIcon);
			setChargeBall();
			setDurationSprite();
		}
		
	};
	
	
	public Slot(float pX, float pY, ResourceManager pResourceManager) {
		super(pX, pY, false, pResourceManager.mItemEmptySlotIconTextureRegion, pResourceManager);
		// The overlay is sized to cover the whole slot and is centred on it.
		this.mDuration = new Rectangle(getWidth() * 0.5f, getHeight() * 0.5f, getWidth(), getHeight(), pResourceManager.getEngine().getVertexBufferObjectManager());
		this.mResourceManager = pResourceManager;
		this.mGameUpdateFactor = 1.0f;
	}
	
	public void setBaseItem(BaseItem pBaseItem){
		this.mBaseItem = pBaseItem;
		setIcon();
	}
	
	
	public void setGameUpdateFactor(float pGameUpdateFactor){
		this.mGameUpdateFactor = pGameUpdateFactor;
	}
	
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// Modifiers and children of the slot see elapsed time multiplied by the factor. With a
		// factor of 0.5, one real second advances the overlay countdown by 0.5 s.
		super.onManagedUpdate(this.mGameUpdateFactor * pSecondsElapsed);
	}
	
	
	/**
	 * setBaseItem must have run, since this reads mBaseItem. Setting scale centre Y to 0 makes the
	 * overlay shrink toward its local y=0 edge, and only the Y scale goes from 1 to 0.
	 */
	public void selected(){
		this.mDuration.setScaleCenterY(0);
		if (this.mBaseItem.getItemId() == ItemsCatalog.ITEM_BULLET_TIME){
			// The bullet-time countdown length is duration divided by time scale. For example, a
			// duration of 5 with a time scale of 0.5 gives a 10 s modifier.
			BulletTime bulletTime = (BulletTime)this.mBaseItem;
			this.mDuration.registerEntityModifier(new ScaleModifier(bulletTime.getDuration()/bulletTime.getTimeScale(), 1f, 1f, 1f, 0f));
		}else{
			this.mDuration.registerEntityModifier(new ScaleModifier(this.mBaseItem.getDuration(), 1f, 1f, 1f, 0f));
		}
	}
	
	
	
	private void setIcon(){
		// The direct path is taken only while the slot has no children, which is true on the first
		// assignment.
		if ((mIcon == null || !mIcon.hasParent()) && getChildCount() <= 0){
			
			this.mIcon = new STESprite(getWidth() * 0.5f, getHeight() * 0.5f, false, mBaseItem.getIconTextureRegion(),this.mResourceManager, PositionColorTextureCoordinatesShaderProgram.getInstance());
			attachChild(this.mIcon);
			setChargeBall();
			setDurationSprite();
			
			
		}else{
			// The pooled runnable is recycled if it is not already, then posted to the update
			// thread to rebuild the icon.
			if (!this.mUpdateIconRunnable.isRecycled()){
				mUpdateIconRunnable.recycle();
			}
			this.mResourceManager.getEngine().runOnUpdateThread(this.mUpdateIconRunnable);
		}
	}
	
	
	
	private void setChargeBall(){
		if (this.mChargeBall == null){
			this.mChargeBall = new STESprite(this.mIcon.getX(), 0, false, this.mResourceManager.mChargeBallTextureRegion, this.mResourceManager);
			// The Text is created with room for 3 characters, so the charge-cost string must stay
			// within 3 characters.
			this.mChargeText = new Text(getWidth() * 0.5f, 0, this.mResourceManager.mFont, String.valueOf(this.mBaseItem.getChargeCost()), 3, this.mResourceManager.getEngine().getVertexBufferObjectManager());
			this.mChargeText.setScale(0.6f);
			this.mChargeText.setColor(0.99f,0.78f,0.42f);
			attachChild(this.mChargeBall);
			attachChild(this.mChargeText);
		}else{
			this.mChargeText.setText(String.valueOf(this.mBaseItem.getChargeCost()));
			// Detaching and re-attaching moves the ball and text to the end of the child list,
			// above the freshly attached icon.
			detachChild(this.mChargeBall);
			detachChild(this.mChargeText);
			attachChild(this.mChargeBall);
			attachChild(this.mChargeText);
		}
	}
	
	
	public void setDurationSprite(){
		if (this.mDuration.getParent() == null){
			attachChild(this.mDuration);
			// The overlay starts at scale 0 and alpha 0.5, so it stays invisible until selected
			// starts a countdown.
			this.mDuration.setScale(0f);
			this.mDuration.setAlpha(0.5f);
		}else{
			detachChild(this.mDuration);
			attachChild(this.mDuration);
		}
	}
	
	@Override
	public void setAlpha(float pAlpha) {
		super.setAlpha(pAlpha);
		// The icon does not exist until setBaseItem, so the null check is needed before forwarding
		// the alpha.
		if (mIcon != null)
			mIcon.setAlpha(pAlpha);
	}
	
	
	/**
	 * Hides the overlay and drops any running countdown modifier.
	 */
	public void restart(){
		this.mDuration.setScale(0f);
		this.mDuration.clearEntityModifiers();
	}
	
	
	
	
	
	
}
