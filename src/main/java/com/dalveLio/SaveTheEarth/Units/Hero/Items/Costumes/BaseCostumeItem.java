/*
 * Base for hero costumes sold as passive utilities. Each subclass supplies a sprite sheet and a
 * cape flag. The shop status comes from the saved costume id and the purchase records in GameData.
 */
package com.dalveLio.SaveTheEarth.Units.Hero.Items.Costumes;

import com.dalveLio.SaveTheEarth.GameDatabase.GameData;
import com.dalveLio.SaveTheEarth.Units.Hero.Hero;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.BaseItem;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.Utilities.Passive.BasePassiveUtility;

import org.andengine.opengl.texture.region.ITiledTextureRegion;

public abstract class BaseCostumeItem extends BasePassiveUtility {

	public BaseCostumeItem(float pCost) {
		super(pCost);
	}

	public abstract ITiledTextureRegion getCostumeTextureRegion();
	

	@Override
	public BaseItem.ItemStatus getItemStatus() {
		// Equipped is checked before purchased, so the worn costume shows EQUIPPED even though it
		// is also purchased. Anything not bought falls through to PURCHASE.
		return (GameData.getInstance().getCostumeId() == getItemId()) ? 
				BaseItem.ItemStatus.EQUIPPED : 
					(GameData.getInstance().isItemPurchased(this.getItemId()))? 
							BaseItem.ItemStatus.EQUIP :
								BaseItem.ItemStatus.PURCHASE;
	}
	
	public abstract boolean doesWearCape();
	
	@Override
	public void setHero(Hero pHero){
		mHero = pHero;
	}
}
