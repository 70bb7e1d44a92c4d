/*
 * Base for credit items bought outside gameplay: duration and charge cost are 0, every in-game
 * hook is empty, and the shop label defaults to "FREE". Subclasses decide whether the item is
 * consumable, what a purchase does and how many credits it gives.
 */
package com.dalveLio.SaveTheEarth.Layers.GUILayers.Shop.Credits;

import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Units.Hero.Hero;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.BaseItem;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;

public abstract class PurchaseableItemFree extends BaseItem {

	@Override
	public float getItemDuration() {return 0;}

	@Override
	public int getChargeCost() {
		return 0;
	}

	public abstract boolean isConsumable();

	public abstract void onPurchase(ResourceManager pResourceManager);

	public abstract int getCreditsPurchased();

	@Override
	public void setupItem(Hero pHero, Entity pEnemyLayer, Entity pGameLayer, Engine pEngine) {}
	@Override
	protected void executePassive() {}
	@Override
	protected void executeActive(float pSecondsElapsed) {}
	@Override
	protected void onDeactivate() {}

	public String getPurchaseCost() {return "FREE";}
}
