/*
 * Callback for one purchase completing, registered per SKU with the billing class.
 */
package net.belvevex.lib.billing;

public interface IPurchaseCompletedListener {

	public void onPurchaseCompleted();

}
