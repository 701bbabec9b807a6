/*
 * Shows the help pictures as a swipeable gallery and closes when the dismiss button is pressed.
 * onCreate inflates the layout, hands the gallery an adapter over the fixed picture table,
 * registers the activity as the button's click listener and asks the layout's banner view for an
 * ad. The adapter is a static nested class that reads only the static table, so the gallery's
 * count, items and order come straight from that array. onClick acts only on the dismiss button:
 * it sets RESULT_OK with an empty Intent and finishes.
 */
package com.seldezo.game.typeout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

/**
 * Shows the help pictures how1 to how11 in a gallery; dismissing returns RESULT_OK to the caller.
 */
public class HowTo extends Activity implements View.OnClickListener {

//----------------------------------------------------------------------------//	
//------------- Field --------------------------------------------------- -----//	
//----------------------------------------------------------------------------//	
		private Gallery mGallery;
		/**
		 * Kept as a field so onClick can tell the dismiss button apart from any other view that
		 * reports a click.
		 */
		private Button mButtonDismiss;
		/**
		 * Gallery order is array order: position 0 shows how1 and position 10 shows how11.
		 */
		private static final int[] mPictures = { R.drawable.how1, R.drawable.how2, R.drawable.how3,
			R.drawable.how4, R.drawable.how5, R.drawable.how6, R.drawable.how7, R.drawable.how8,
			R.drawable.how9, R.drawable.how10, R.drawable.how11 };
//----------------------------------------------------------------------------//	
//------------- End Field --------------------------------------------------//	
//----------------------------------------------------------------------------//	

	/** Called when the activity is first created. */
		@Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // The layout must be set before the findViewById calls below, or they find nothing.
	        setContentView(R.layout.howto);

	        mGallery = (Gallery)findViewById(R.id.gallery);
	        // The activity is passed as the Context that the adapter uses to create its
	        // ImageViews.
	        mGallery.setAdapter(new mAdapter(this));

	        mButtonDismiss = (Button)findViewById(R.id.ButtonDismiss);
	        // The activity is the listener, so every click arrives in onClick, which filters by
	        // view.
	        mButtonDismiss.setOnClickListener(this);

	        //Banner Ads
	        AdView adView = (AdView)this.findViewById(R.id.adViewinhowto);
	        // Loads an ad into the banner view that the howto layout declares.
	        adView.loadAd(new AdRequest());
	    }

	public void onClick(View v) {
		// Clicks from other views fall through and leave the activity open.
		if (mButtonDismiss.equals(v)){
			Intent intent = new Intent();
			// The result carries no extras; the caller gets only RESULT_OK.
			setResult(RESULT_OK,intent);
			finish();
		}
	}

//--------------------------------------------------------------------//	
//------------- Inner Class -----------------------------------------//
//-------1. Adapter --------------------------------------------------//
//--------------------------------------------------------------------//	

		private static class mAdapter extends BaseAdapter {

			/**
			 * Used only to construct new ImageViews in getView.
			 */
			private Context mContext;

			public mAdapter(Context context){
				mContext = context;
			}

			public int getCount() {
				// Eleven, one per entry in the picture table.
				return mPictures.length;
			}

			public Object getItem(int position) {
				// The drawable resource id, autoboxed to an Integer.
				return mPictures[position];
			}

			public long getItemId(int position) {
				// The position doubles as the id; the table never changes, so ids stay stable.
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled view is assumed to be an ImageView, since this adapter creates only
				// ImageViews.
				ImageView mImageView = (ImageView) convertView;
				if (mImageView == null) {
					mImageView = new ImageView(mContext);
					// Set only on new views; a recycled view keeps the setting it got when it was
					// created.
					mImageView.setAdjustViewBounds(true);
				}
				// Set on every call, because a recycled view may still show the picture from
				// another position.
				mImageView.setImageResource(mPictures[position]);
				return mImageView;
			}
		}
}
