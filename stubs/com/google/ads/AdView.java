/*
 * Stand-in for the ad service's banner view: lets the layouts inflate and loadAd run.
 * It fetches nothing and shows nothing.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// No ad is shown, so the banner takes no room.
		setVisibility(GONE);
	}

	public void loadAd(AdRequest request) {
	}
}
