/*
 * Wraps an IabHelper for in-app billing: the constructor starts setup, and on success queries the
 * inventory for the subclass's SKU list, retrying failed queries up to twice before giving up.
 * Purchases are launched through requestPurchase or requestPurchaseConsumable, which store per-SKU
 * listeners in two maps. Every purchase result arrives at mPurchaseFinishedListener. A SKU in the
 * consumable map is consumed first and then reported to its consumable listener; any other SKU
 * goes to its per-SKU listener or to onPurchaseCompleted. The host activity must forward
 * onActivityResult and onDestroy so the helper sees purchase results and is disposed.
 */
package net.belvevex.lib.billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.belvevex.lib.billing.util.IabHelper;
import net.belvevex.lib.billing.util.IabResult;
import net.belvevex.lib.billing.util.Inventory;
import net.belvevex.lib.billing.util.Purchase;
import net.belvevex.lib.billing.util.SkuDetails;

public abstract class AbstractBilling {

	// Debug tag, for logging
	protected static final String TAG = "BelvevexBilling";

	// Is billing set up and able to take purchases?
	private boolean mIsReady = false;
	/**
	 * Stays null until the first successful inventory query; isInventoryReady, requestSKUDetails
	 * and restoreOwnedPurchase depend on it.
	 */
	private Inventory mInventory = null;

	// The helper object
	private IabHelper mHelper;
	/**
	 * Keyed by SKU; a later request for the same SKU replaces the earlier listener, and entries
	 * are otherwise kept after the purchase completes.
	 */
	private Map<String, IPurchaseCompletedListener> mPurchaseCompletedListener;
	/**
	 * A SKU's presence in this map is what makes finishPurchase consume the purchase rather than
	 * complete it directly.
	 */
	private Map<String, IPurchaseCompletedListener> mPurchaseConsumableCompletedListener;
	/**
	 * May be null; it is checked before being called.
	 */
	private IPurchasesReadyListener mPurchaseReadyListener;
	private Activity mActivity;

	// (arbitrary) request code for the purchase flow
	private static final int RC_REQUEST = 10001;

	/**
	 * Counts retries after failed inventory queries; it is never reset, so the retry allowance is
	 * shared by the whole object's lifetime.
	 */
	private int mInventoryQueryIntents = 0;
	private static final int MAX_QUERY_INVENTORY_INTENTS = 2;

	public AbstractBilling(Activity activity, IPurchasesReadyListener pPurchaseReadyListener) {

		// getPublicKey runs from this superclass constructor before the subclass's own field
		// initializers, so an implementation must not rely on subclass instance fields.
		mHelper = new IabHelper(activity, getPublicKey());
		mActivity = activity;

		mHelper.enableDebugLogging(true);

		mPurchaseCompletedListener = new HashMap<String, IPurchaseCompletedListener>();
		mPurchaseConsumableCompletedListener = new HashMap<String, IPurchaseCompletedListener>();
		mPurchaseReadyListener = pPurchaseReadyListener;

		Log.d(TAG, "Starting setup.");
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				Log.d(TAG, "In App Billing Setup finished.");

				if (!result.isSuccess()) {
					// Oh noes, there was a problem.
					Log.d(TAG, "Problem setting up in-app billing: " + result);
					complain("Problem setting up in-app billing: " + result);
					return;
				}

				// Set before the inventory arrives, so canMakePurchases can be true while
				// isInventoryReady is still false.
				mIsReady = true;

				mHelper.queryInventoryAsync(true, getSKUList(), mGotInventoryListener);
			}
		});

	}

	/**
	 * Called for a completed SKU that has no listener in mPurchaseCompletedListener.
	 */
	abstract protected void onPurchaseCompleted(String pSku);

	abstract protected String getPublicKey();

	abstract protected List<String> getSKUList();

	abstract protected boolean restorePurchases();

	public boolean canMakePurchases() {
		return mIsReady;
	}

	public boolean isInventoryReady() {
		return mInventory != null;
	}

	/*
	 * Async observers
	 */

	// Listener that's called when we finish querying the items and subscriptions we own
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			Log.d(TAG, "Query inventory finished.");

			// Retry trace: the counter starts at 0; the first failure makes it 1 and retries, the
			// second makes it 2 and retries, and the third finds 2 < 2 false, so it complains and
			// clears mIsReady, giving three queries in all.
			if (result.isFailure()) {
				if (mInventoryQueryIntents < MAX_QUERY_INVENTORY_INTENTS) {
					mInventoryQueryIntents++;
					mHelper.queryInventoryAsync(true, getSKUList(), mGotInventoryListener);
				} else {
					complain("Failed to query inventory: " + result.getMessage());
					mIsReady = false;
				}
				return;
			}

			Log.d(TAG, "Query inventory was successful.");
			// Replaces any earlier inventory; mIsReady is set again because a failed query may
			// have cleared it.
			mInventory = inventory;
			mIsReady = true;

			if (mPurchaseReadyListener != null) {
				mPurchaseReadyListener.onPurchasesReady();
			}
		}
	};

	// Callback for when a purchase is finished
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

			// Already owned items are handled in onIabPurchaseFinishedError
			if (result.isFailure()) {
				if (result.getResponse() != IabHelper.BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED) {
					complain(result.getMessage());
				}
				return;
			}

			finishPurchase(purchase);

		}

		@Override
		public void onIabPurchaseFinishedError(IabResult result, String pSku) {
			Log.d(TAG, "Purchase finished with Error: " + result);

			// Only the already-owned response leads anywhere; other failures are logged and
			// dropped, since onIabPurchaseFinished already complains about them.
			if (result.isFailure()) {
				if (result.getResponse() == IabHelper.BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED) {
					Log.d(TAG, "Item Already purchased, it will be downloaded again with no cost");
					restoreOwnedPurchase(pSku);
				}

				return;
			}
		}
	};

	// Called when consumption is complete
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

			// For a consumable, neither its mPurchaseCompletedListener entry nor
			// onPurchaseCompleted is called; only the consumable listener is, and only after
			// consumption succeeds.
			if (result.isSuccess()) {
				if (mPurchaseConsumableCompletedListener.containsKey(purchase.getSku())) {
					Log.d(TAG, "Calling onPurchaseCompleted of a consumable ");
					mPurchaseConsumableCompletedListener.get(purchase.getSku()).onPurchaseCompleted();
				}

				Log.d(TAG, "End consumption flow.");

			} else {
				complain("Error while consuming: " + result.getMessage());
			}
		}
	};

	/**
	 * Returns null both when the inventory is not loaded yet and when the inventory has no details
	 * for pSKU.
	 */
	public SkuDetails requestSKUDetails(String pSKU) {
		SkuDetails ret = null;
		if (mInventory != null) {

			ret = mInventory.getSkuDetails(pSKU);
			if (ret == null) {
				Log.v(TAG, "SkuDetails not ready yet");
			} else {
				Log.v(TAG, ret.getDescription());
				Log.v(TAG, ret.getPrice());
			}
		} else {
			Log.v(TAG, "Inventory not ready yet");
		}
		return ret;
	}

	/**
	 * No readiness check and no listener is stored; completion goes to a listener left from an
	 * earlier request for this SKU, or to onPurchaseCompleted.
	 */
	public void requestPurchase(String pSKU) {

		Log.d(TAG, "Launching purchase for " + pSKU);
		mHelper.launchPurchaseFlow(mActivity, pSKU, RC_REQUEST, mPurchaseFinishedListener);
	}

	public void requestPurchase(String pSKU, IPurchaseCompletedListener pPurchaseCompletedListener) {

		// Both checks are needed: setup can succeed before the inventory query does. When either
		// fails, the listener is not stored and nothing is launched.
		if (canMakePurchases() && isInventoryReady()) {
			Log.d(TAG, "Launching purchase flow for " + pSKU + " (with listener)");

			if (mPurchaseCompletedListener.containsKey(pSKU)) {
				mPurchaseCompletedListener.remove(pSKU);
				Log.v(TAG, "Listener already in map, removing it and adding the new one");
			}

			mPurchaseCompletedListener.put(pSKU, pPurchaseCompletedListener);
			mHelper.launchPurchaseFlow(mActivity, pSKU, RC_REQUEST, mPurchaseFinishedListener);
		} else {
			Log.e(TAG, "Inventory not ready or can't make purchases");
		}

	}

	public void requestPurchaseConsumable(String pSKU, IPurchaseCompletedListener pPurchaseCompletedListener) {
		if (canMakePurchases() && isInventoryReady()) {
			Log.d(TAG, "Launching purchase flow for " + pSKU + " (with listener)");

			if (mPurchaseConsumableCompletedListener.containsKey(pSKU)) {
				mPurchaseConsumableCompletedListener.remove(pSKU);
				Log.v(TAG, "Listener already in map, removing it and adding the new one");
			}

			mPurchaseConsumableCompletedListener.put(pSKU, pPurchaseCompletedListener);
			mHelper.launchPurchaseFlow(mActivity, pSKU, RC_REQUEST, mPurchaseFinishedListener);
		} else {
			Log.e(TAG, "Inventory not ready or can't make purchases");
		}
	}

	// Consumables are consumed first; the rest complete right away
	private void finishPurchase(Purchase purchase) {
		// A SKU requested through both request methods is treated as a consumable here, since this
		// map is checked first.
		if (mPurchaseConsumableCompletedListener.containsKey(purchase.getSku())) {
			Log.d(TAG, "Consumable Purchase successful, consuming it");
			mHelper.consumeAsync(purchase, mConsumeFinishedListener);
		} else {
			finishPurchase(purchase.getSku());
		}
	}

	// Completes an already owned item only once the inventory holds a purchase for it
	private void restoreOwnedPurchase(final String pSku) {
		// The cached inventory is used first; only when it lacks the purchase is the inventory
		// queried again, and the fresh result then replaces mInventory.
		if (mInventory != null && mInventory.hasPurchase(pSku)) {
			alert("Item Already purchased, it will be downloaded again with no cost");
			finishPurchase(pSku);
			return;
		}
		mHelper.queryInventoryAsync(true, getSKUList(), new IabHelper.QueryInventoryFinishedListener() {
			public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
				if (result.isFailure()) {
					complain("Failed to query inventory: " + result.getMessage());
					return;
				}
				mInventory = inventory;
				if (inventory.hasPurchase(pSku)) {
					alert("Item Already purchased, it will be downloaded again with no cost");
					finishPurchase(pSku);
				} else {
					Log.d(TAG, "No owned purchase found for " + pSku);
				}
			}
		});
	}

	/**
	 * A per-SKU listener takes priority over the abstract onPurchaseCompleted; exactly one of them
	 * is called.
	 */
	private void finishPurchase(String pSku) {
		if (mPurchaseCompletedListener.containsKey(pSku)) {
			Log.d(TAG, "Purchase successful. Calling listener");
			mPurchaseCompletedListener.get(pSku).onPurchaseCompleted();
		} else {
			Log.d(TAG, "Purchase successful. Calling general onPurchaseCompleted");
			onPurchaseCompleted(pSku);
		}
	}

	/**
	 * Checks each SKU from getSKUList against the cached inventory, so isInventoryReady must be
	 * true before calling.
	 */
	public List<String> getPurchasedItemsList() {
		List<String> ret = new ArrayList<String>();
		for (String sku : getSKUList()) {
			if (mInventory.hasPurchase(sku)) {
				Log.v(TAG, "User has purchased:" + sku);
				ret.add(sku);
			}
		}

		return ret;
	}

	/**
	 * Returns the helper's answer, which tells the caller whether the result belonged to the
	 * billing flow.
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {

		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);

		return mHelper.handleActivityResult(requestCode, resultCode, data);
	}

	// We're being destroyed. It's important to dispose of the helper here!
	public void onDestroy() {
		Log.d(TAG, "Destroying helper.");
		if (mHelper != null)
			mHelper.dispose();
		// Cleared after disposal; the object should not be used for billing afterwards.
		mHelper = null;
	}

	void complain(String message) {
		Log.e(TAG, "**** TrivialDrive Error: " + message);
		alert(message);
	}

	/**
	 * Nothing is shown if the activity is finishing; otherwise the dialog is built and shown on
	 * the UI thread via runOnUiThread.
	 */
	protected void alert(final String message) {
		Log.d(TAG, "Showing alert dialog: " + message);

		if (mActivity.isFinishing()) {
			// Activity is closing, no dialog
		} else {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					AlertDialog.Builder bld = new AlertDialog.Builder(mActivity);
					bld.setMessage(message);
					bld.setNeutralButton("OK", null);
					bld.create().show();
				}
			});

		}
	}

}
