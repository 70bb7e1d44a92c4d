/*
 * Shared base for hero items: it tracks activation, a running timer for timed items and the shop
 * state read from GameData. The game calls onUpdate each frame. Items whose mItemDuration is 0 run
 * executePassive on every call, while timed items run executeActive until the accumulated time
 * reaches getDuration; then onDeactivate fires and the timer restarts. Subclasses supply the id,
 * the setup and the base duration.
 */
package com.dalveLio.SaveTheEarth.Units.Hero.Items;

import com.dalveLio.SaveTheEarth.GameDatabase.GameData;
import com.dalveLio.SaveTheEarth.Resources.ExtendedTextureRegion;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.Units.Hero.Hero;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;

public abstract class BaseItem implements IBaseItem {

	/**
	 * getItemStatus ignores this field and recomputes the status from GameData.
	 */
	protected ItemStatus mItemStatus;

	public enum ItemStatus {
		PURCHASE, EQUIP, EQUIPPED
	}

	protected ExtendedTextureRegion mIconTextureRegion;
	protected ResourceManager mResourceManager;
	protected Hero mHero;
	protected boolean mActivated = false;

	protected String mItemName;
	protected String mItemDescription;
	protected int mItemCost;
	protected int mItemDuration;

	private float mSecondsAccumulator = 0f;
	protected boolean mIsCooldownActive = false;

	// ========================================
	// ABSTRACT METHODS
	// ========================================

	protected abstract void onDeactivate();

	protected abstract void executeActive(float pSecondsElapsed);

	protected abstract void executePassive();

	// ========================================
	// METHODS
	// ========================================

	@Override
	public float getDuration() {
		// The full duration applies only when the duration util is equipped; otherwise the item
		// lasts 80% of it, so a 5 s item lasts 4 s.
		return (GameData.getInstance().isPassiveUtilEquiped(ItemsCatalog.ITEM_WEAPON_DURATION)) ? getItemDuration() : getItemDuration() * 0.8f;
	}

	// ========================================
	// PUBLIC METHODS
	// ========================================

	public float getRemainingTime() {
		return getDuration() - mSecondsAccumulator;
	}

	public void setActivated(boolean pActivated) {
		mActivated = pActivated;

	}

	public void setItemStatus(ItemStatus pItemStatus) {
		mItemStatus = pItemStatus;
	}

	public boolean isActive() {
		return mActivated;
	}

	public boolean isCooldownActive() {
		return mIsCooldownActive;
	}

	public ItemStatus getItemStatus() {
		// Checks the five equipment slots for this item's id before the purchase record, so an
		// equipped item reports EQUIPPED rather than EQUIP.
		for (int i = 0; i < 5; i++) {
			if (GameData.getInstance().getItemSlotId(i) == this.getItemId()) {
				return ItemStatus.EQUIPPED;
			}
		}

		if (GameData.getInstance().isItemPurchased(this.getItemId())) {
			return ItemStatus.EQUIP;
		}

		return ItemStatus.PURCHASE;

	}

	// ========================================
	// METHODS FOR/FROM SUPERCLASS
	// ========================================

	public abstract int getItemId();

	public abstract void setupItem(Hero pHero, Entity pParent, Entity pLayer, Engine pEngine);

	public abstract float getItemDuration();

	@Override
	public void onUpdate(float pSecondsElapsed) {
		// The passive case is chosen by the mItemDuration field, while the timeout uses
		// getDuration, which is computed from getItemDuration.
		if (mItemDuration == 0) {
			executePassive();
		} else {
			// onUpdate does not check mActivated; time accumulates whenever it is called.
			mSecondsAccumulator += pSecondsElapsed;

			executeActive(pSecondsElapsed);

			// Example: with a 4 s duration and 0.5 s frames, the eighth call reaches 4.0,
			// deactivates the item and zeroes the timer; any overshoot is dropped.
			if (mSecondsAccumulator >= getDuration()) {
				onDeactivate();
				setActivated(false);
				mSecondsAccumulator = 0f;
			}
		}
	}

	/**
	 * Unlike the timeout, reset clears the state without calling onDeactivate.
	 */
	public void reset() {
		setActivated(false);
		mSecondsAccumulator = 0f;
	}
}
