package net.belvevex.lib.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.vending.billing.InAppBillingService;

import java.util.List;

/**
 * Talks to the Play Store's in-app billing service. Each operation asks the service when its turn comes
 * on the main thread and reports there to its listener, as the asynchronous billing calls do.
 */
public class IabHelper {

	// Billing response codes
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	public static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;
	public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
	public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

	private static final String TAG = "IabHelper";

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mDebugLog = false;

	// The service here needs no binding, and signs no purchase data for pPublicKey to verify
	public IabHelper(Context pContext, String pPublicKey) {
	}

	public void enableDebugLogging(boolean pEnable) {
		mDebugLog = pEnable;
	}

	public void startSetup(final OnIabSetupFinishedListener pListener) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				final int response = InAppBillingService.isBillingSupported();
				logDebug("Billing supported: " + getResponseDesc(response));
				if (response == BILLING_RESPONSE_RESULT_OK) {
					pListener.onIabSetupFinished(new IabResult(response, "Setup successful."));
				} else {
					pListener.onIabSetupFinished(new IabResult(response, "Error checking for billing support."));
				}
			}
		});
	}

	// Lists the owned purchases, and the details of pMoreSkus when pQuerySkuDetails
	public void queryInventoryAsync(final boolean pQuerySkuDetails, final List<String> pMoreSkus, final QueryInventoryFinishedListener pListener) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				final Inventory inventory = new Inventory();
				for (String sku : InAppBillingService.getPurchases()) {
					inventory.addPurchase(new Purchase(sku));
				}
				if (pQuerySkuDetails && pMoreSkus != null) {
					for (String sku : pMoreSkus) {
						final String[] details = InAppBillingService.getSkuDetails(sku);
						if (details != null) {
							inventory.addSkuDetails(sku, new SkuDetails(details[0], details[1], details[2]));
						}
					}
				}
				logDebug("Inventory refreshed.");
				pListener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
			}
		});
	}

	/*
	 * The service answers the purchase screen itself, so no activity is started for a result: an owned
	 * product goes to onIabPurchaseFinishedError, every other answer to onIabPurchaseFinished.
	 */
	public void launchPurchaseFlow(Activity pActivity, final String pSku, int pRequestCode, final OnIabPurchaseFinishedListener pListener) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				final int response = InAppBillingService.purchase(pSku);
				logDebug("Purchase of " + pSku + ": " + getResponseDesc(response));
				if (response == BILLING_RESPONSE_RESULT_OK) {
					pListener.onIabPurchaseFinished(new IabResult(response, "Success"), new Purchase(pSku));
				} else if (response == BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED) {
					pListener.onIabPurchaseFinishedError(new IabResult(response, null), pSku);
				} else {
					pListener.onIabPurchaseFinished(new IabResult(response, null), null);
				}
			}
		});
	}

	public void consumeAsync(final Purchase pPurchase, final OnConsumeFinishedListener pListener) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				final int response = InAppBillingService.consumePurchase(pPurchase.getSku());
				logDebug("Consume of " + pPurchase.getSku() + ": " + getResponseDesc(response));
				pListener.onConsumeFinished(pPurchase, new IabResult(response, null));
			}
		});
	}

	// No purchase flow waits on an activity result (see launchPurchaseFlow)
	public boolean handleActivityResult(int pRequestCode, int pResultCode, Intent pData) {
		return false;
	}

	// Answers not yet delivered are dropped with the service's work they would do
	public void dispose() {
		mHandler.removeCallbacksAndMessages(null);
	}

	public static String getResponseDesc(int pCode) {
		switch (pCode) {
			case BILLING_RESPONSE_RESULT_OK: return "OK";
			case BILLING_RESPONSE_RESULT_USER_CANCELED: return "User canceled";
			case BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE: return "Item unavailable";
			case BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED: return "Item already owned";
			case BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED: return "Item not owned";
			default: return "Unknown response: " + pCode;
		}
	}

	private void logDebug(String pMessage) {
		if (mDebugLog) {
			Log.d(TAG, pMessage);
		}
	}

	public interface OnIabSetupFinishedListener {
		public void onIabSetupFinished(IabResult pResult);
	}

	public interface QueryInventoryFinishedListener {
		public void onQueryInventoryFinished(IabResult pResult, Inventory pInventory);
	}

	public interface OnIabPurchaseFinishedListener {
		public void onIabPurchaseFinished(IabResult pResult, Purchase pPurchase);

		public void onIabPurchaseFinishedError(IabResult pResult, String pSku);
	}

	public interface OnConsumeFinishedListener {
		public void onConsumeFinished(Purchase pPurchase, IabResult pResult);
	}
}
