/*
 * Runs one round of the game: it sets the layout, attaches the shared soft keyboard when no
 * hardware keyboard is exposed, sizes the background, resets the static score counters and starts
 * the background music. Keys from a hardware keyboard (onKeyDown) and from the soft keyboard
 * (onKey) both go to GamePlayNormal.doStringInput, and a swipe up spends grenades to clear
 * targets. When the static handler receives a message, it hides the keyboard and shows the score
 * summary and the retry button. Retry checks the database for a high score and either opens
 * ScoreInsertDialog or finishes. Each path that finishes the activity pauses the background music
 * first.
 */
package com.seldezo.game.typeout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Typeface;
import android.inputmethodservice.KeyboardView;
import android.inputmethodservice.KeyboardView.OnKeyboardActionListener;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

public class TypeOutGameRun extends Activity implements OnClickListener,
		OnKeyboardActionListener {
	
	/**
	 * These are static so that the static handler can reach the views set by the latest onCreate
	 * and onStart.
	 */
	private static KeyboardView mKeyboardView;
	private static Context mContext;
	private static Button mButtonRetry;
	private static TextView mTextViewGameOver;
	
	/**
	 * Request code for ScoreInsertDialog, matched in onActivityResult.
	 */
	private static final int INSERT_HIGHEST_SCORE = 0;
	
	//	Tracking game scoring
	public static int mHitTotal;
	/**
	 * Kept as doubles; the normal-level summary casts them to int for display.
	 */
	public static double mRocketCount, mShardCount, mStoneCount, mBoulderCount;
	public static String mAccuracy;	// x% = correct/(correct+mistake) x 100%
	public static double mCorrectTotal, mMisstypeTotal;
	public static int mGrenades;	// spent in steps of 10 to clear the screen on swipe-up
	/**
	 * Reset to 30 at the start of each round.
	 */
	public static double mCredit;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.gameplaynormal);
		mContext = getApplicationContext();
		
		// Uses the same test as TypeOutApplication.initialContents, which built mQwertyKeyboard
		// only for this case. With a hardware keyboard exposed, mKeyboardView is not assigned
		// here.
		if (this.getResources().getConfiguration().hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
			mKeyboardView = (KeyboardView) findViewById(R.id.softkeyboardview);
			mKeyboardView.setKeyboard(TypeOutApplication.mQwertyKeyboard);
			mKeyboardView.setOnKeyboardActionListener(this);
			TypeOutApplication.setBackground();
			
		}
		
		else if (this.getResources().getConfiguration().hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
			TypeOutApplication.setBackground();
		}
		
		// Statics outlive the activity, so every counter must be reset here or the previous
		// round's totals carry over.
		mHitTotal = 0;
		mCredit = 30;
		mGrenades = 0;
		
		mRocketCount = 0;
		mShardCount = 0;
		mStoneCount = 0;
		mBoulderCount =  0;
		
		mCorrectTotal = 0;
		mMisstypeTotal = 0;
		mAccuracy = "0";
		
		// A player paused by an earlier exit resumes from where it stopped instead of restarting.
		if (!TypeOutApplication.mPlayerBG.isPlaying()) {
			Log.d("   " , "      I mmam   ");
			TypeOutApplication.mPlayerBG.start();
		}

	}
	
	public void onStart(){
		super.onStart();
		
		// The handler writes to these views, so they must be set before it receives a message.
		mButtonRetry = (Button) findViewById(R.id.ButtonRetry);
		mButtonRetry.setOnClickListener(this);
		mButtonRetry.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/FEASFBI.ttf"));
		
		mTextViewGameOver = (TextView) findViewById(R.id.textviewgameover);
		mTextViewGameOver.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/VAGRoundedStd-Bold.ttf"));
		
	
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		
		// Back pauses the music and finishes with RESULT_OK. The volume keys are consumed and
		// change the music stream with the system volume UI. Every other key goes to the game
		// input and then to default handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			
			if (TypeOutApplication.mPlayerBG.isPlaying()) {
				TypeOutApplication.mPlayerBG.pause();
			}
			
			Intent intent_result = new Intent();
			this.setResult(Activity.RESULT_OK, intent_result);
			finish();
			
			ret = super.onKeyDown(keyCode, event);
			break;
		case KeyEvent.KEYCODE_VOLUME_UP:
			
			TypeOutApplication.mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
			ret = true;
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			
			TypeOutApplication.mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
			ret = true;
			break;
			
		default:
			GamePlayNormal.doStringInput(keyCode);
			ret = super.onKeyDown(keyCode, event);
			break;
		}
		return ret;
	}

	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		// Passes the soft key's primary code unchanged to the same input routine that hardware
		// keys use.
		GamePlayNormal.doStringInput(primaryCode);
		
	}

	
	@Override
	public void onPress(int primaryCode) {
		
	}

	
	@Override
	public void onRelease(int primaryCode) {
		
	}

	
	@Override
	public void onText(CharSequence text) {
		
	}

	
	@Override
	public void swipeDown() {
		Log.d("  ddd ", "                swipeDpwn ................... ");
	}

	
	@Override
	public void swipeLeft() {
		Log.d("  ddd ", "                swipeLeft ................... ");
	}

	
	@Override
	public void swipeRight() {
		Log.d("  ddd ", "                swipeRight ................... ");
	}

	
	@Override
	public void swipeUp() {
		Log.d("  ddd ", "                swipeUp ................... ");
		
		// A swipe up costs 10 units. With fewer than 10 it does nothing. It holds the game loop's
		// lock, as typed keys do, while it clears the targets.
		synchronized (GamePlayNormal.mSurfaceHolder) {
			// With 25 grenades, one swipe leaves 15 and a second leaves 5; a third swipe then does
			// nothing.
			if (mGrenades >= 10) {
				mGrenades -= 10;
			
				// Shards are removed without an explosion animation.
				if (GamePlayNormal.mDangerShard.size() > 0)  GamePlayNormal.mDangerShard.removeAllElements();
			
				if (GamePlayNormal.mAnimationBoulder.isPlaying) {
				
					GamePlayNormal.mAnimationBoulder.stopAnimation();
				
					try {
						AnimationExplosion explosion = new AnimationExplosion(this);
						// The explosion is drawn one boulder width to the left of mX and 20 pixels
						// above the boulder's text line.
						explosion.playBoulderExplosion((int) GamePlayNormal.mAnimationBoulder.mX - TypeOutApplication.mBoulderWidth, (int) GamePlayNormal.mAnimationBoulder.mStringY - 20);
						GamePlayNormal.mDangerExplosion.add(explosion);
					}
				
					catch (Exception ex) {
					ex.printStackTrace();
					}
				
				}
			
			
				if (GamePlayNormal.mAnimationRocket.isPlaying) {
				
					GamePlayNormal.mAnimationRocket.stopAnimation();
				
					try {
						AnimationExplosion explosion = new AnimationExplosion(this);
						explosion.playRocketExplosion((int) GamePlayNormal.mAnimationRocket.draw_x, (int) GamePlayNormal.mAnimationRocket.draw_y);
						GamePlayNormal.mDangerExplosion.add(explosion);
					}
				
					catch (Exception ex) {
					ex.printStackTrace();
					}
				
				}
			
				// Every stone on screen is exploded and cleared.
				if (GamePlayNormal.mDangerExplosion != null) {
					if (GamePlayNormal.mDangerStone.size() > 0) {
						for (int i = 0; i<= GamePlayNormal.mDangerStone.size()-1; i++) {
						
							// Null stones are skipped; the others get an explosion one stone width
							// left of mX and 10 pixels above their text line.
							if (GamePlayNormal.mDangerStone.elementAt(i) != null) {
								try {
									AnimationExplosion explosion = new AnimationExplosion(this);
									explosion.playStoneExplosion( 	(int) GamePlayNormal.mDangerStone.elementAt(i).mX - TypeOutApplication.mStoneWidth,
																	(int) GamePlayNormal.mDangerStone.elementAt(i).mStringY - 10);
									GamePlayNormal.mDangerExplosion.add(explosion);
								}
							
								catch (ArrayIndexOutOfBoundsException ex) {
								ex.printStackTrace();
								}
							
								catch (NullPointerException ex) {
									ex.printStackTrace();
								}
							}
						
						}
					
						GamePlayNormal.mDangerStone.removeAllElements();
						// The cleared stones take the lock with them, as space would.
						GamePlayNormal.doStringInput(KeyEvent.KEYCODE_SPACE);
					}
				}
			
			}
		}
	}

	
	/**
	 * Reacts to any message the same way; the message content is not read.
	 */
	public static Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			if (mKeyboardView != null) {
				
				mKeyboardView.setVisibility(View.INVISIBLE);
				
			}
			
			// Accuracy is correct/(correct+mistakes) x 100: 45 correct and 5 mistakes give 90.0.
			// With nothing typed at all, it stays "0".
			if (mMisstypeTotal + mCorrectTotal > 0)
				mAccuracy = Double.toString(((mCorrectTotal / (mMisstypeTotal + mCorrectTotal)) * 100));
			
			// Cuts the accuracy text to five characters: 66.66666666666667 becomes "66.66", while
			// "100.0" is kept as is.
			if (mAccuracy.length() > 5 ) {
				mAccuracy = mAccuracy.substring(0,5);
			}
			
			// The easy summary prints the miss count as a double, such as "5.0"; the normal
			// summary casts every count to int and lists each target type.
			if (TypeOutApplication.mGameLevel == TypeOutApplication.PLAY_EASY)
				
				mTextViewGameOver.setText("You got " + mHitTotal + " score \n\n" +
										"Miss type: " + mMisstypeTotal + "\nAccuracy: " + mAccuracy + "%");
			
			else if (TypeOutApplication.mGameLevel == TypeOutApplication.PLAY_NORMAL)
				
				mTextViewGameOver.setText("You got " + mHitTotal + " points\n" +
										"\nStone: " + (int)mStoneCount + "\nShard: " + (int)mShardCount +
										"\nRocket: " + (int)mRocketCount + "\nBoulder: " + (int)mBoulderCount +
										"\n\nMiss type: " + (int)mMisstypeTotal + "\nAccuracy: " + mAccuracy + "%");
			
			
			mTextViewGameOver.setVisibility(View.VISIBLE);
			mButtonRetry.setVisibility(View.VISIBLE);
		}
	};

	
	@Override
	public void onClick(View v) {
		
		// Only the retry button is handled; clicks from any other view are ignored.
		if (mButtonRetry.equals(v)) {
			
			// A new high score opens ScoreInsertDialog with the score and the accuracy (with "%")
			// as strings, and onActivityResult finishes the activity afterwards. Otherwise the
			// activity finishes at once.
			if (testScore(mHitTotal)) {
				
				Bundle mBundle = new Bundle();
				mBundle.putString("HitTotal", String.valueOf(mHitTotal));
				mBundle.putString("Accuracy", String.valueOf(mAccuracy) + "%");
				
				Intent mIntentScoreInsert = new Intent(mContext, com.seldezo.game.typeout.ScoreInsertDialog.class);
				mIntentScoreInsert.putExtras(mBundle);
				startActivityForResult(mIntentScoreInsert, INSERT_HIGHEST_SCORE);
				
			}
			
			else {
			
				if (TypeOutApplication.mPlayerBG.isPlaying()) {
					TypeOutApplication.mPlayerBG.pause();
				}
				
				Intent intent_result = new Intent();
				this.setResult(Activity.RESULT_OK, intent_result);
				finish();
			
			}

		}

	}
	
	/**
	 * Asks the database for records that checkHighestRecord matches for this score. Any returned
	 * row means no new high score; zero rows means a new one. The cursor and the helper are closed
	 * before returning.
	 */
	private static boolean testScore (int score) {
		// testScore() is used to determine whether a new high score has been achieved for the current game, or not.
		
		DatabaseHelper mDBHelper = new DatabaseHelper(mContext);
		Cursor mCursor = mDBHelper.checkHighestRecord(score);
		
		boolean newHighScore = true;
		
		if (mCursor.getCount() > 0) {
			
			newHighScore = false;
		}
		
		mCursor.close();
		mDBHelper.close();
		
		return newHighScore;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		switch(requestCode) {
		// Once the score dialog returns, the round ends whatever the dialog's result code was.
		case INSERT_HIGHEST_SCORE:
			
			if (TypeOutApplication.mPlayerBG.isPlaying()) {
				TypeOutApplication.mPlayerBG.pause();
			}
			
			Intent intent_result = new Intent();
			this.setResult(Activity.RESULT_OK, intent_result);
			finish();
			
			break;
		
		default:
			break;
		}
		
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		if (TypeOutApplication.mPlayerBG.isPlaying()) {
			TypeOutApplication.mPlayerBG.pause();
		}
		
		finish();
	}
	
}
