/*
 * Sets up the shared billing base class with this game's product ids, shows billing messages in
 * the game's popup when it exists, and reapplies owned purchases to the local save data.
 * getSKUList builds its id list on the first call and returns that same list after.
 * restorePurchases runs only when the base class says purchases are possible and the inventory is
 * ready. It then walks the owned ids and runs the catalog item's completion handler for each
 * unlock that GameData does not already mark as bought.
 */
package com.dalveLio.SaveTheEarth.Billing;

import android.app.Activity;
import android.util.Log;

import com.dalveLio.SaveTheEarth.GameDatabase.GameData;
import com.dalveLio.SaveTheEarth.Layers.GUILayers.Shop.Credits.InApp.All;
import com.dalveLio.SaveTheEarth.Layers.GUILayers.Shop.Credits.InApp.NoAds;
import com.dalveLio.SaveTheEarth.STEActivity;

import java.util.ArrayList;
import java.util.List;

import net.belvevex.lib.billing.AbstractBilling;
import net.belvevex.lib.billing.IPurchasesReadyListener;

public class Billing extends AbstractBilling {

    /** Product Id's **/

    public static final String CREDITS_SIMPLE = "ste.credits_simple";
    public static final String CREDITS_NORMAL = "ste.credits_normal";
    public static final String CREDITS_GOOD = "ste.credits_good";
    public static final String CREDITS_SUPER = "ste.credits_super";

    /** Items must be declared in the items catalog **/
    public static final String PURCHASE_ALL = "ste.all";
    public static final String REMOVE_ADS = "ste.noads";

    /**
     * Null until the first getSKUList call, then holds the single list that every later call
     * returns.
     */
    private List<String> mSKUList;

    public Billing(final Activity pAct,
            final IPurchasesReadyListener pPurchaseReadyListener) {
        super(pAct, pPurchaseReadyListener);
    }

    @Override
    protected String getPublicKey() {
        return "YOUR_BASE64_ENCODED_PUBLIC_KEY";
    }

    @Override
    protected List<String> getSKUList() {
        // Built only once, in a fixed order: the four credit packs, then the unlock-all item, then
        // the ad removal item.
        if (mSKUList == null) {
            mSKUList = new ArrayList<String>();
            mSKUList.add(CREDITS_SIMPLE);
            mSKUList.add(CREDITS_NORMAL);
            mSKUList.add(CREDITS_GOOD);
            mSKUList.add(CREDITS_SUPER);
            mSKUList.add(PURCHASE_ALL);
            mSKUList.add(REMOVE_ADS);
        }
        return mSKUList;
    }

    @Override
    protected void onPurchaseCompleted(String pSKU) {
    }

    @Override
    protected void alert(String pMessage) {
        // Uses the base class alert when the game popup has not been set up yet.
        if (STEActivity.mPopup != null) {
            STEActivity.mPopup.show(pMessage);
        } else {
            super.alert(pMessage);
        }
    }

    @Override
    public boolean restorePurchases() {
        // If either check fails, nothing is restored: an error is logged and the method returns
        // false.
        if (canMakePurchases() && isInventoryReady()) {
            List<String> purchasedItemsList = getPurchasedItemsList();

            // Catalog item ids: 608 = purchase all, 609 = remove ads
            for (String sku : purchasedItemsList) {
                // Checking isItemPurchased first means a second restore does not run the
                // completion handler again. The casts rely on the catalog returning an All for 608
                // and a NoAds for 609. Owned credit pack ids match neither branch and are ignored.
                if (sku.equals(PURCHASE_ALL) &&
                        !GameData.getInstance().isItemPurchased(608)) {
                    ((All)STEActivity.mItemsCatalog.getItemInstance(608))
                            .onPurchaseCompleted();
                }
                else if (sku.equals(REMOVE_ADS) &&
                        !GameData.getInstance().isItemPurchased(609)) {
                    ((NoAds)STEActivity.mItemsCatalog.getItemInstance(609))
                            .onPurchaseCompleted();
                }
            }
            // Returns true even when the owned list is empty or nothing needed restoring.
            return true;
        }
        Log.e("BelvevexBilling", "Restore Purchases: Can't make purchases or inventory is not ready");
        return false;
    }

}
