// Stand-in for the Play Store's in-app billing service (IInAppBillingService). It answers unpaid: the game's
// products are listed with their details, but a purchase is never paid (the purchase screen ends as cancelled)
// and nothing is owned, unless a test's own call (setPaid, setOwned) says so. Its state lives with the process.
package com.android.vending.billing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class InAppBillingService {

	// Play billing response codes
	public static final int RESULT_OK = 0;
	public static final int RESULT_USER_CANCELED = 1;
	public static final int RESULT_ITEM_UNAVAILABLE = 4;
	public static final int RESULT_ITEM_ALREADY_OWNED = 7;
	public static final int RESULT_ITEM_NOT_OWNED = 8;

	// sku -> { title, description, price }; the Play Store appends the app's name to a title
	private static final Map<String, String[]> mProducts = new HashMap<String, String[]>();
	private static final Set<String> mPaid = new HashSet<String>();
	private static final Set<String> mOwned = new HashSet<String>();

	static {
		addProduct("ste.credits_simple", "Simple credits pack", "10,000 credits to spend in the shop.", "$0.99");
		addProduct("ste.credits_normal", "Normal credits pack", "50,000 credits to spend in the shop, and no more ads.", "$2.99");
		addProduct("ste.credits_good", "Good credits pack", "100,000 credits to spend in the shop, and no more ads.", "$4.99");
		addProduct("ste.credits_super", "Super credits pack", "500,000 credits to spend in the shop, and no more ads.", "$19.99");
		addProduct("ste.all", "Unlock everything", "Unlocks every item of the shop and removes the ads.", "$9.99");
		addProduct("ste.noads", "Remove ads", "Removes the ads from the game.", "$1.99");
	}

	private static void addProduct(String pSku, String pTitle, String pDescription, String pPrice) {
		mProducts.put(pSku, new String[] { pTitle + " (Save The Earth)", pDescription, pPrice });
	}

	public static int isBillingSupported() {
		return RESULT_OK;
	}

	// { title, description, price }, or null for an unknown product
	public static String[] getSkuDetails(String pSku) {
		return mProducts.get(pSku);
	}

	public static synchronized List<String> getPurchases() {
		return new ArrayList<String>(mOwned);
	}

	// The purchase screen: only a product a test has paid is bought, and then it is owned
	public static synchronized int purchase(String pSku) {
		if (!mProducts.containsKey(pSku)) {
			return RESULT_ITEM_UNAVAILABLE;
		}
		if (mOwned.contains(pSku)) {
			return RESULT_ITEM_ALREADY_OWNED;
		}
		if (!mPaid.remove(pSku)) {
			return RESULT_USER_CANCELED;
		}
		mOwned.add(pSku);
		return RESULT_OK;
	}

	public static synchronized int consumePurchase(String pSku) {
		return mOwned.remove(pSku) ? RESULT_OK : RESULT_ITEM_NOT_OWNED;
	}

	// ===========================================================
	// Test hooks
	// ===========================================================

	// A paid product is bought by its next purchase flow
	public static synchronized void setPaid(String pSku, boolean pPaid) {
		if (pPaid) {
			mPaid.add(pSku);
		} else {
			mPaid.remove(pSku);
		}
	}

	public static synchronized void setOwned(String pSku, boolean pOwned) {
		if (pOwned) {
			mOwned.add(pSku);
		} else {
			mOwned.remove(pSku);
		}
	}

	public static synchronized void reset() {
		mPaid.clear();
		mOwned.clear();
	}
}
