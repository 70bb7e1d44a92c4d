/*
 * Free shop entry that hands the player to the Tapjoy offer wall instead of granting a fixed
 * amount. It returns 0 credits and is consumable, so it can be chosen again. onPurchase sets fast
 * reload, registers this object as the earned-points notifier and then shows the offers. Points
 * reported back arrive in earnedTapPoints, which passes them on to the listener held by
 * STEActivity.
 */
package com.dalveLio.SaveTheEarth.Layers.GUILayers.Shop.Credits.Free;

import com.dalveLio.SaveTheEarth.Layers.GUILayers.Shop.Credits.PurchaseableItemFree;
import com.dalveLio.SaveTheEarth.R;
import com.dalveLio.SaveTheEarth.Resources.ExtendedTextureRegion;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.STEActivity;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyEarnedPointsNotifier;

import org.andengine.ui.activity.BaseGameActivity;

public class Free extends PurchaseableItemFree implements TapjoyEarnedPointsNotifier
{

    public Free(ResourceManager pResourceManager)
    {
        mIconTextureRegion = pResourceManager.mRateIconTextureRegion;
        mResourceManager = pResourceManager;
    }

    @Override
    public int getItemId()
    {
        return 603;
    }

    @Override
    public String getName()
    {
        return mResourceManager.getActivity().getResources().getString(R.string.freeTitle);
    }

    @Override
    public String getDescription()
    {
        return mResourceManager.getActivity().getResources().getString(R.string.freeDesc, getCreditsPurchased());
    }

    @Override
    public float getCost()
    {
        return 0;
    }

    @Override
    public int getCreditsPurchased()
    {
        // Zero credits means the description placeholder renders 0, because the real amount comes
        // from Tapjoy.
        return 0;
    }

    @Override
    public boolean isConsumable()
    {
        return true;
    }

    @Override
    public ExtendedTextureRegion getIconTextureRegion()
    {
        return mIconTextureRegion;
    }

    @Override
    public void onPurchase(final ResourceManager pResourceManager)
    {
        final BaseGameActivity b = (BaseGameActivity) mResourceManager.getActivity();
        b.setFastReload(true);

        // The notifier is registered before the wall is shown, so points earned from that visit
        // are reported to this object.
        TapjoyConnect.getTapjoyConnectInstance().setEarnedPointsNotifier(this);
        TapjoyConnect.getTapjoyConnectInstance().showOffers();

    }

    @Override
    public void earnedTapPoints(int pPoints)
    {
        // Passes the reported amount on unchanged, and STEActivity's listener decides how it is
        // credited.
        STEActivity.mTapjoyListener.earnedTapPoints(pPoints);
    }
}
