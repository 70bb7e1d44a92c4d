/*
 * Receives Tapjoy earned-points callbacks. Each call adds the points to the game's credits, then
 * reports the amount through the activity's static popup when one exists, and otherwise through a
 * plain alert dialog built on the UI thread.
 */
package com.dalveLio.SaveTheEarth.ThirdPartyComponents;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import com.dalveLio.SaveTheEarth.GameDatabase.GameData;
import com.dalveLio.SaveTheEarth.R;
import com.dalveLio.SaveTheEarth.STEActivity;
import com.tapjoy.TapjoyEarnedPointsNotifier;

public class TapjoyListener implements TapjoyEarnedPointsNotifier{

	Activity mActivity;

	public TapjoyListener(Activity pActivity) {
		mActivity = pActivity;
	}
	
    public void earnedTapPoints(final int pPoints) {
    	Log.v("SaveTheEarth", "Earned stars:" + pPoints);
    	// Credits are added before any notice is shown, so the points count whichever way the
    	// notice is shown.
    	GameData.getInstance().incrementCredits(pPoints);
    	if (STEActivity.mPopup != null){
    		STEActivity.mPopup.show(R.string.earned, pPoints);
    	}else{
    		mActivity.runOnUiThread(new Runnable() {
    			@Override
    			public void run() {
    		        AlertDialog.Builder bld = new AlertDialog.Builder( mActivity );
    		        bld.setMessage("Earned stars:" + pPoints);
    		        bld.setNeutralButton("OK", null);
    		        bld.create().show();
    			}
    		});
    	}
    }

}
