/*
 * Free shop entry worth 300 credits: it opens a social network page with a ready-made status
 * message and credits the player two seconds later. onPurchase sets fast reload, starts a browser
 * view intent and schedules a one-shot task on a single-thread scheduled executor. The task checks
 * GameData for item 601. Only when that item is not reported as purchased does it add the credits,
 * record the item and show the earned popup.
 */
package com.dalveLio.SaveTheEarth.Layers.GUILayers.Shop.Credits.Free;

import android.content.Intent;
import android.net.Uri;

import com.dalveLio.SaveTheEarth.GameDatabase.GameData;
import com.dalveLio.SaveTheEarth.Layers.GUILayers.Shop.Credits.PurchaseableItemFree;
import com.dalveLio.SaveTheEarth.R;
import com.dalveLio.SaveTheEarth.Resources.ExtendedTextureRegion;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.STEActivity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.andengine.ui.activity.BaseGameActivity;

public class Twitter extends PurchaseableItemFree
{
    
    /**
     * Takes the social icon region from the resource manager and keeps the manager for later
     * string and activity lookups.
     */
    public Twitter(ResourceManager pResourceManager)
    {
        mIconTextureRegion = pResourceManager.mTwitterIconTextureRegion;
        mResourceManager = pResourceManager;
    }
    
    @Override
    public int getItemId()
    {
        // The delayed task checks the literal 601, so this identifier and that check must match.
        return 601;
    }
    
    @Override
    public String getName()
    {
        return mResourceManager.getActivity().getResources().getString(R.string.twitterTitle);
    }
    
    @Override
    public String getDescription()
    {
        // The description receives the credit count as its format argument and renders 300.
        return mResourceManager.getActivity().getResources().getString(R.string.twitterDesc, getCreditsPurchased());
    }
    
    @Override
    public float getCost()
    {
        return 0;
    }
    
    @Override
    public int getCreditsPurchased()
    {
        return 300;
    }
    
    @Override
    public boolean isConsumable()
    {
        return false;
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
        
        // The status text is percent-encoded in the query: spaces, the hashtag and the mention are
        // escaped, and a store link is appended after them.
        final Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://twitter.com?status=I%20love%20%23SaveTheEarth%20game%20by%20%40exampleStudio%20https://play.google.com/store/apps/details?id=com.dalveLio.SaveTheEarth"));
        pResourceManager.getActivity().startActivity(browserIntent);
        
        // The two-second delay is the only condition before the grant, so posting the status is
        // not verified.
        final ScheduledExecutorService exec = Executors.newScheduledThreadPool(1);
        exec.schedule(new Runnable()
        {
            @Override
            public void run()
            {
                // Skips the credits and popup once 601 is reported purchased, so repeating the
                // action after a grant opens the page but adds nothing.
                if (!GameData.getInstance().isItemPurchased(601))
                {
                    // The credits are added before the item is recorded, and the popup then shows
                    // the same count to the player.
                    GameData.getInstance().incrementCredits(getCreditsPurchased());
                    GameData.getInstance().purchaseItem(getItemId());
                    STEActivity.mPopup.show(R.string.earned, getCreditsPurchased());
                }
            }
        }, 2, TimeUnit.SECONDS);
    }
}
