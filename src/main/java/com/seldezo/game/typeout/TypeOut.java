/*
 * Main menu with four buttons: easy play, normal play, how-to and ranking. onStart looks up the
 * buttons, sets their font and listener, and starts the shared background music. Both play buttons
 * pause the music and set the global game level before launching TypeOutGameRun; how-to and
 * ranking open their screens with the music still running. The back key pauses the music, and the
 * volume keys adjust the music stream.
 */
package com.seldezo.game.typeout;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class TypeOut extends Activity implements View.OnClickListener, KeyboardView.OnKeyboardActionListener {
//----------------------------------------------------------------------------//	
//------------- Field --------------------------------------------------- -----//	
//----------------------------------------------------------------------------//	

		private Button mButtonPlayEasy;
		private Button mButtonPlayNormal;
		private Button mButtonHowto;
		private Button mButtonScore;
		
		/**
		 * Request codes for startActivityForResult. The negative ones make that call behave like
		 * startActivity, so no result is delivered for how-to or ranking.
		 */
		private final static int PLAY_EASY = 0;
		private final static int PLAY_NORMAL = 1;
		private final static int HOW_TO = -1;
		private final static int RANKING = -2;

//----------------------------------------------------------------------------//	
//------------- End Field --------------------------------------------------//	
//----------------------------------------------------------------------------//	

	/** Called when the activity is first created. */
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			Display display = getWindowManager().getDefaultDisplay();
	        TypeOutApplication.setScreenSize(display.getWidth(),display.getHeight());
			// The screen size is recorded here too, so it is set even when this menu starts
			// without StartUp.
			setContentView(R.layout.main);
	        //Banner Ads
	        AdView adView = (AdView)this.findViewById(R.id.adView);
	        adView.loadAd(new AdRequest());
	        
	      //Setting volume control --------//
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		}
		
	public void onStart(){
		super.onStart();
		// Buttons are looked up and given their font and listener on every start, not only on
		// create.
		mButtonPlayEasy = (Button)findViewById(R.id.ButtonPlayeasy);
		mButtonPlayEasy.setOnClickListener(this);
		mButtonPlayEasy.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/FEASFBI.ttf"));
		
		mButtonPlayNormal = (Button)findViewById(R.id.ButtonPlaynormal);
		mButtonPlayNormal.setOnClickListener(this);
		mButtonPlayNormal.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/FEASFBI.ttf"));
		
		mButtonScore = (Button)findViewById(R.id.ButtonScore);
		mButtonScore.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/FEASFBI.ttf"));
		mButtonScore.setOnClickListener(this);
		
		mButtonHowto = (Button)findViewById(R.id.ButtonHowto);
		mButtonHowto.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/FEASFBI.ttf"));
		mButtonHowto.setOnClickListener(this);
		
		// Runs on every start, so music paused for a game, or by back on the ranking screen, plays
		// again when the menu returns to view.
		TypeOutApplication.mPlayerBG.start();
	}
	
	
	public void onClick(View mView) {
		if(mButtonPlayEasy.equals(mView)){
			//put gameLevel = easy
			TypeOutApplication.mPlayerBG.pause();
			// Global level read by the game screen; it must be set before startActivityForResult.
			TypeOutApplication.mGameLevel = TypeOutApplication.PLAY_EASY;
			
			Intent mIntent=new Intent(this,TypeOutGameRun.class);
			startActivityForResult(mIntent, PLAY_EASY);
		
		} else if (mButtonPlayNormal.equals(mView)){
			//put gameLevel = normal
			TypeOutApplication.mPlayerBG.pause();
			TypeOutApplication.mGameLevel = TypeOutApplication.PLAY_NORMAL;
			
			Intent mIntent=new Intent(this,TypeOutGameRun.class);
			startActivityForResult(mIntent, PLAY_NORMAL);
		
		} else if (mButtonHowto.equals(mView)){
		
			Intent mIntent=new Intent(this,HowTo.class);
			// The music is not paused for how-to or ranking.
			startActivityForResult(mIntent, HOW_TO);
		
		} else if (mButtonScore.equals(mView)){
		
			Intent mIntent=new Intent(this,Ranking.class);
			startActivityForResult(mIntent, RANKING);
		}
	
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
			
			boolean flag;
	
			switch (keyCode) {

		// Back -------------------------------------------------//	
				case KeyEvent.KEYCODE_BACK:
					// Paused before default back handling closes the menu.
					if (TypeOutApplication.mPlayerBG.isPlaying())
						TypeOutApplication.mPlayerBG.pause();
					flag = super.onKeyDown(keyCode, event);
				break;

		// Volume up ---
				case KeyEvent.KEYCODE_VOLUME_UP:
					TypeOutApplication.mAudioManager.adjustStreamVolume
							(AudioManager.STREAM_MUSIC,
							AudioManager.ADJUST_RAISE,
							AudioManager.FLAG_SHOW_UI);
					
					// Consumed so the system does not also handle the key after the music stream
					// has been adjusted.
					flag = true;
				break;

		// Volume down ---
				case KeyEvent.KEYCODE_VOLUME_DOWN:
					TypeOutApplication.mAudioManager.adjustStreamVolume
							( AudioManager.STREAM_MUSIC,
							AudioManager.ADJUST_LOWER,
							AudioManager.FLAG_SHOW_UI);
					flag = true;
				break;
	
			default:
				flag = super.onKeyDown(keyCode, event);
				break;
			}
			
			return flag;
		}
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
			switch (requestCode) {
			
			}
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
	
	@Override
    protected void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	// The system calls this when the menu may be stopped without the back key, such as on
    	// home, so the music pauses then too.
    	if (TypeOutApplication.mPlayerBG.isPlaying())
    		TypeOutApplication.mPlayerBG.pause();
	}
}
