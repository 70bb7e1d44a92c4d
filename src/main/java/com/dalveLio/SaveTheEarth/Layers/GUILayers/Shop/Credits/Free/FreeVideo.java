/*
 * Free, consumable shop entry that grants 300 credits for each rewarded Vungle video watched to
 * the end. onPurchase first asks VunglePub whether a video is available. If one is, it sets fast
 * reload, registers this object as the event listener, matches ad sound to the music option and
 * displays the incentivized advert. Otherwise it shows a no-videos popup. The grant happens in
 * onVungleAdEnd, and the start and progress callbacks are left empty.
 */
package com.dalveLio.SaveTheEarth.Layers.GUILayers.Shop.Credits.Free;

import com.dalveLio.SaveTheEarth.GameDatabase.GameData;
import com.dalveLio.SaveTheEarth.Layers.GUILayers.Shop.Credits.PurchaseableItemFree;
import com.dalveLio.SaveTheEarth.R;
import com.dalveLio.SaveTheEarth.Resources.ExtendedTextureRegion;
import com.dalveLio.SaveTheEarth.Resources.ResourceManager;
import com.dalveLio.SaveTheEarth.STEActivity;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.ItemsCatalog;
import com.vungle.sdk.VunglePub;

import org.andengine.ui.activity.BaseGameActivity;

public class FreeVideo extends PurchaseableItemFree implements VunglePub.EventListener
{
    
    public FreeVideo(ResourceManager pResourceManager)
    {
        mIconTextureRegion = pResourceManager.mRateIconTextureRegion;
        mResourceManager = pResourceManager;
    }
    
    @Override
    public int getItemId()
    {
        // Unlike the one-time entries, 604 is never checked or recorded here, so the grant can
        // repeat on every video.
        return 604;
    }
    
    @Override
    public String getName()
    {
        return mResourceManager.getActivity().getResources().getString(R.string.freeVideoTitle);
    }
    
    @Override
    public String getDescription()
    {
        return mResourceManager.getActivity().getResources().getString(R.string.freeVideoDesc, getCreditsPurchased());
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
        // Consumable, so the shop can offer this entry again after each grant.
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
        // The listener, the sound and fast-reload settings and the display call all happen only
        // inside this branch, so nothing is set up when no video is available.
        if (VunglePub.isVideoAvailable(true))
        {
            final BaseGameActivity b = (BaseGameActivity) mResourceManager.getActivity();
            b.setFastReload(true);
            
            VunglePub.setEventListener(this);
            // Ad audio follows the music option, so a player who has muted music also gets a
            // silent video.
            VunglePub.setSoundEnabled(GameData.getInstance().isOptionEnabled(ItemsCatalog.OPTIONS_MUSIC));
            VunglePub.displayIncentivizedAdvert(false);
        }
        else
        {
            STEActivity.mPopup.show(R.string.noVideosAvailable);
        }
    }
    
    @Override
    public void onVungleAdStart()
    {
        
    }
    
    @Override
    public void onVungleAdEnd()
    {
        // Adds 300 credits and shows the earned popup on every ad end, without recording the item.
        GameData.getInstance().incrementCredits(getCreditsPurchased());
        STEActivity.mPopup.show(R.string.earned, getCreditsPurchased());
    }
    
    /**
     * Watched and total seconds are ignored, so the reward does not depend on how much of the
     * video played.
     */
    @Override
    public void onVungleView(double pWatchedSeconds, double pVideoSeconds)
    {
    }
    
}
