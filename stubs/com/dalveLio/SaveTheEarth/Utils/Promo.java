// Stand-in for the cross-promotion service the game starts once its loading screen has gone:
// the service is not available here, so it shows nothing.
package com.dalveLio.SaveTheEarth.Utils;

import android.app.Activity;

public class Promo {

	public Promo(Activity pActivity) {
	}
}
