/*
 * Shows and removes a banner ad at the bottom center of a RelativeLayout found by id in the
 * activity. show requests an ad only when no banner exists and the ads option is enabled in
 * GameData. loadNewAd creates and attaches the banner on the UI thread, then loads a request into
 * it. hide removes and destroys the banner on the UI thread and clears the field, so a later show
 * builds a fresh one.
 */
package com.dalveLio.SaveTheEarth.ThirdPartyComponents;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalveLio.SaveTheEarth.GameDatabase.GameData;
import com.dalveLio.SaveTheEarth.Units.Hero.Items.ItemsCatalog;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class AdmobManager{
	
	private AdView mAdView = null;
	private int mLayoutId;
	private Activity mActivity;
	private String mAdmobID;
	private RelativeLayout mParentLayout;
	private RelativeLayout.LayoutParams mAdLayoutParams;
	
	public AdmobManager(Activity pActivity, int pLayoutID, String pID) {
		mLayoutId = pLayoutID;
		mActivity = pActivity;
		mAdmobID = pID;
		mParentLayout = (RelativeLayout) mActivity.findViewById(mLayoutId);
		mAdLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		mAdLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mAdLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
	}
	
	
	public void loadNewAd(){
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mAdView == null){
					mAdView = new AdView(mActivity, AdSize.BANNER, mAdmobID);
					mParentLayout.addView(mAdView, mAdLayoutParams);
				}
				
				if (mAdView != null){
					AdRequest adRequest = new AdRequest();
					mAdView.loadAd(adRequest);
				}
			}
		});

	}
	
	public void show(){
		if (mAdView == null && GameData.getInstance().isOptionEnabled(ItemsCatalog.OPTIONS_ADS)){
			loadNewAd();
		}
	}
	
	public void hide(){
		if (mAdView != null && mAdView.getParent() != null){
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Checked again because the view can be cleared between posting this task and
					// running it, for example by an earlier queued hide.
					if (mAdView != null){
						mAdView.setVisibility(View.GONE);
						mParentLayout.removeView(mAdView);
						mAdView.destroy();
						mAdView = null;
					}
				}
				});
		}
	}

	
}
