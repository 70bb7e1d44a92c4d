package com.dalveLio.SaveTheEarth.Units.Hero.Items.Utilities.Active;

import com.dalveLio.SaveTheEarth.Resources.ExtendedTextureRegion;
import com.dalveLio.SaveTheEarth.Units.Hero.Hero;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.BaseItem;
import com.dalveLio.SaveTheEarth.Utils.STESprite;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;

/**
 * Active utility items does not have any passive 
 * effects, and they require charges to give 
 * their common and only effects
 *
 */
public abstract class BaseActiveUtility extends BaseItem {
	protected Engine mEngine;
	protected Entity mEnemyLayer;
	protected Entity mGameLayer;
		
	private float mCost;
	private int mCharges;
	
	/*Optional sprite shown while the item is activated*/
	protected STESprite mUtilitySprite;
	protected ExtendedTextureRegion mUtilityTextureRegion;
	
	protected float mSpriteHalfWidth;
	protected float mSpriteHalfHeight;
	
	protected float mHeroWidth; 
	protected float mHeroHeight;
	
	/**
	 * Construct a new item which depends on 
	 * charges.
	 * @param pCost
	 * @param pCharges
	 */
	public BaseActiveUtility(float pCost, int pCharges){
		super();

		mCost = pCost;
		mCharges = pCharges;
	}
	
	@Override
	public float getCost() {
		return mCost;
	}

	@Override
	public int getChargeCost() {
		return mCharges;
	}
	
	@Override
	public void setupItem(Hero pHero, Entity pEnemyLayer, Entity pGameLayer, Engine pEngine){
		mEngine = pEngine;
		mHero = pHero;
		mEnemyLayer = pEnemyLayer;
		mGameLayer = pGameLayer;
		/*Create a sprite to use it when item get activated*/
		if(mUtilityTextureRegion != null){
			mUtilitySprite = new STESprite(0, 0, mUtilityTextureRegion.getWidth(), mUtilityTextureRegion.getHeight(), 
					true,
					mUtilityTextureRegion, mResourceManager);
			// The sprite starts hidden and skips updates until setActivated(true).
			mUtilitySprite.setVisible(false);
			mUtilitySprite.setIgnoreUpdate(true);
			mGameLayer.attachChild(mUtilitySprite);
			// Half sizes are cached so subclasses can centre the sprite without recomputing them.
			mSpriteHalfWidth = mUtilitySprite.getWidth() * 0.5f;
			mSpriteHalfHeight = mUtilitySprite.getHeight() * 0.5f;
		}
		
		// pHero must not be null, because its size is read here.
		mHeroWidth = mHero.getWidth();
		mHeroHeight = mHero.getHeight();
	}
	
	
	@Override
	public void setActivated(boolean pActivated) {
		
		// This must match the check in setupItem. With a region set, calling this before setupItem
		// would hit a null sprite.
		if(mUtilityTextureRegion != null){
			if(pActivated){
				//Show sprite to indicate an active item
				mUtilitySprite.setVisible(true);
				mUtilitySprite.setIgnoreUpdate(false);
			}
			else{
				mUtilitySprite.setVisible(false);
				mUtilitySprite.setIgnoreUpdate(true);
			}
		}
		
		// The base class is told last, so the sprite state is already switched when it reacts.
		super.setActivated(pActivated);
	}
}
