package net.belvevex.lib.billing.util;

import java.util.HashMap;
import java.util.Map;

/** The products' details and the player's owned purchases, as queried from the billing service. */
public class Inventory {

	private final Map<String, SkuDetails> mSkuMap = new HashMap<String, SkuDetails>();
	private final Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

	public SkuDetails getSkuDetails(String pSku) {
		return mSkuMap.get(pSku);
	}

	public boolean hasPurchase(String pSku) {
		return mPurchaseMap.containsKey(pSku);
	}

	void addSkuDetails(String pSku, SkuDetails pDetails) {
		mSkuMap.put(pSku, pDetails);
	}

	void addPurchase(Purchase pPurchase) {
		mPurchaseMap.put(pPurchase.getSku(), pPurchase);
	}
}
