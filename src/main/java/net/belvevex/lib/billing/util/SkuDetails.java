/*
 * Holds a product's title, description and price strings; IabHelper fills them, in that order,
 * from the billing service's details array, and only package code can build one.
 */
package net.belvevex.lib.billing.util;

/** A product's details as the billing service lists them. */
public class SkuDetails {

	private final String mTitle;
	private final String mDescription;
	private final String mPrice;

	SkuDetails(String pTitle, String pDescription, String pPrice) {
		mTitle = pTitle;
		mDescription = pDescription;
		mPrice = pPrice;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getDescription() {
		return mDescription;
	}

	public String getPrice() {
		return mPrice;
	}
}
