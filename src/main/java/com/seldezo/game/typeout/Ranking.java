/*
 * Shows the saved records as a list sorted by score, highest first, with a dismiss button that
 * finishes the screen with RESULT_OK. onCreate binds the labels, the list and the button into
 * static fields and loads the shared font. Each onStart builds a fresh adapter, which opens its
 * own DatabaseHelper and reads the whole table once. onStop closes that adapter's cursor and
 * helper. The back key pauses the shared background music before normal handling, and the volume
 * keys change the music stream directly.
 */
package com.seldezo.game.typeout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class Ranking extends Activity implements View.OnClickListener,KeyboardView.OnKeyboardActionListener {
	
	
//----------------------------------------------------------------------------//	
//------------- Field --------------------------------------------------- -----//	
//----------------------------------------------------------------------------//	
		private static TextView mLabelName;
		private static TextView mLabelScore;
		private static TextView mLabelAccuracy;
		private static ListView mListView;
		private static Button mButtonDismiss;
		private static Typeface font; // Loading custom font
//----------------------------------------------------------------------------//	
//------------- End Field --------------------------------------------------//	
//----------------------------------------------------------------------------//	

	/** Called when the activity is first created. */
		@Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.ranking);
	        
	        // The font is static because the nested adapter's getView also uses it; it must be
	        // loaded here, before onStart sets the adapter.
	        font = Typeface.createFromAsset(getAssets(), "fonts/VAGRoundedStd-Bold.ttf");
	        
	        mLabelName = (TextView)findViewById(R.id.LabelName);
	        mLabelName.setTypeface(font);
	        mLabelScore = (TextView)findViewById(R.id.LabelScore);
	        mLabelScore.setTypeface(font);
	        mLabelAccuracy = (TextView)findViewById(R.id.LabelAccuracy);
	        mLabelAccuracy.setTypeface(font);
	        
	        mListView=(ListView)findViewById(R.id.ListViewRanking);
	        mButtonDismiss=(Button)findViewById(R.id.ButtonRankDismiss);
	       
	        //Banner Ads
	        AdView adView = (AdView)this.findViewById(R.id.adViewinranking);
	        adView.loadAd(new AdRequest());
	    }

	public void onStart(){
		super.onStart();
        // A new adapter on every start re-reads the table, so records saved while this screen was
        // stopped appear; onStop closes the cursor of whichever adapter is set here.
        mListView.setAdapter(new mAdapter(this));
        mButtonDismiss.setOnClickListener(this);
        mButtonDismiss.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/FEASFBI.ttf"));
	
	}

	public void onStop(){
		super.onStop();
		// The adapter that onStart built keeps its cursor and helper open while the list shows;
		// the next onStart builds a new one.
		mAdapter adapter = (mAdapter) mListView.getAdapter();
		adapter.mCursor.close();
		adapter.mDBHelper.close();
	}

	public void onClick(View v) {
		// The dismiss button is the only view registered with this listener.
		if (mButtonDismiss.equals(v)){
			Intent intent = new Intent();
			setResult(RESULT_OK,intent);
			finish();
		
		}
	}
//--------------------------------------------------------------------//	
//------------- Inner Class -----------------------------------------//
//-------1. Adapter --------------------------------------------------//
//--------------------------------------------------------------------//	

		private static class mAdapter extends BaseAdapter {

			private LayoutInflater mInflater;
			/**
			 * Left package-visible so Ranking.onStop can close the cursor and the helper that owns
			 * its connection.
			 */
			Cursor mCursor;
			DatabaseHelper mDBHelper;
			/**
			 * Row count taken once in the constructor; rows inserted later show only after onStart
			 * creates a new adapter.
			 */
			int cursorCount;

			//Constructor
			public mAdapter(Context mContext){
				mInflater = LayoutInflater.from(mContext);
				mDBHelper = new DatabaseHelper(mContext);
				mCursor = mDBHelper.getAllRecord();
				cursorCount = mCursor.getCount();
			}

			public int getCount() {
				return cursorCount;
			}

			/**
			 * Returns the position rather than row data; getView reads each row straight from the
			 * cursor.
			 */
			public Object getItem(int position) {
				return position;
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {

				ViewHolder mViewHolder;
				// New rows are inflated and given the font once, with their text views kept in a
				// holder tag; recycled rows reuse that holder.
				if (convertView == null) {
					convertView = mInflater.inflate(R.layout.rankinglistviewadpt, null);
					mViewHolder=new ViewHolder();
					mViewHolder.mTextViewName=(TextView)convertView.findViewById(R.id.TextViewName);
					mViewHolder.mTextViewScore=(TextView)convertView.findViewById(R.id.TextViewScore);
					mViewHolder.mTextViewAccuracy=(TextView)convertView.findViewById(R.id.TextViewAccuracy);
					
					mViewHolder.mTextViewName.setTypeface(font);
					mViewHolder.mTextViewScore.setTypeface(font);
					mViewHolder.mTextViewAccuracy.setTypeface(font);
					
					convertView.setTag(mViewHolder);
				} else
					mViewHolder = (ViewHolder) convertView.getTag();
				// The cursor is sorted by score descending, so position 0 is the best score; the
				// move must happen before the get calls read the row.
				mCursor.moveToPosition(position);
				int indexT_PlayerName = mCursor.getColumnIndex("T_PlayerName");
				int indexT_PlayerScore = mCursor.getColumnIndex("T_PlayerScore");
				int indexT_PlayerAccuracy = mCursor.getColumnIndex("T_PlayerAccuracy");
				
				mViewHolder.mTextViewName.setText(mCursor.getString(indexT_PlayerName));
				// The score column is INTEGER, and getString returns it as text, e.g. 120 becomes
				// "120".
				mViewHolder.mTextViewScore.setText(mCursor.getString(indexT_PlayerScore));
				mViewHolder.mTextViewAccuracy.setText(mCursor.getString(indexT_PlayerAccuracy));
				return convertView;
			}
			static class ViewHolder{
				TextView mTextViewName;
				TextView mTextViewScore;
				TextView mTextViewAccuracy;
			}
		
		}
	


//---------------------------------------------------------------------------------------//
//----------------End Inner Class----------------------------------------------//
//---------------------------------------------------------------------------------------//
		
//----------------------------------------------------------------------------//			
//--------------- Keyboard Action Listener ---------------------------//
//----------------------------------------------------------------------------//	

		public boolean onKeyDown(int keyCode, KeyEvent event) {
			boolean flag;

			switch (keyCode) {
				
			// Back -------------------------------------------------//	
			case KeyEvent.KEYCODE_BACK:
				// Checked with isPlaying so pause is only called while the music is running.
				if (TypeOutApplication.mPlayerBG.isPlaying())
					TypeOutApplication.mPlayerBG.pause();
				
				// Default back handling then finishes the screen without calling setResult.
				flag=super.onKeyDown(keyCode, event);
				break;
			
			// Volume up -------------------------------------------//	
			case KeyEvent.KEYCODE_VOLUME_UP:
				TypeOutApplication.mAudioManager.adjustStreamVolume
					(AudioManager.STREAM_MUSIC,
						AudioManager.ADJUST_RAISE,
						AudioManager.FLAG_SHOW_UI);
				
				// Returning true consumes the key after the music stream has been adjusted with
				// the volume panel shown.
				flag=true;
				break;
			
			//Volume down ------------------------------------------//	
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				TypeOutApplication.mAudioManager.adjustStreamVolume
					(AudioManager.STREAM_MUSIC,
						AudioManager.ADJUST_LOWER,
						AudioManager.FLAG_SHOW_UI);
				flag=true;
				break;
		
			//Search ------------------------------------------//
			case KeyEvent.KEYCODE_SEARCH:
				flag=super.onKeyDown(keyCode, event);
				break;	
				
			default:
				flag=super.onKeyDown(keyCode, event);
			break;	
			
			}
			
			return flag;
		}

		public void onKey(int primaryCode, int[] keyCodes) {
			
		}

		public void onPress(int primaryCode) {
			
		}

		public void onRelease(int primaryCode) {
			
		}

		public void onText(CharSequence text) {
			
		}

		public void swipeDown() {
			
		}

		public void swipeLeft() {
			
		}

		public void swipeRight() {
			
		}

		public void swipeUp() {
			
		}
//----------------------------------------------------------------------------//			
//--------------End Keyboard Action Listener -----------------------------//
//----------------------------------------------------------------------------//
		protected void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);
			// The system calls this when the activity may be stopped, such as on the home key, so
			// the music is paused there as well as on back.
			if (TypeOutApplication.mPlayerBG.isPlaying())
				TypeOutApplication.mPlayerBG.pause();
		}	
	
}
