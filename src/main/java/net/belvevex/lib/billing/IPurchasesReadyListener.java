/*
 * Callback fired once the billing inventory has been loaded successfully.
 */
package net.belvevex.lib.billing;

public interface IPurchasesReadyListener {

	public void onPurchasesReady();

}
