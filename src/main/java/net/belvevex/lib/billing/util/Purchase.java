package net.belvevex.lib.billing.util;

/** A product the player owns, as the billing service reports it. */
public class Purchase {

	private final String mSku;

	Purchase(String pSku) {
		mSku = pSku;
	}

	public String getSku() {
		return mSku;
	}

	@Override
	public String toString() {
		return "Purchase(" + mSku + ")";
	}
}
