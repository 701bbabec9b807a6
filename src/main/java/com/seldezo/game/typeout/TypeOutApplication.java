/*
 * Loads the game's shared resources once, when the Application starts, and publishes them through
 * static fields that the rest of the game reads. These cover sprite bitmaps, animation frame
 * lists, word lists for nine levels, sound players, two text paints, and the vibrator and audio
 * services. onCreate stores the application context and Resources, then calls initialContents to
 * fill every field. Later, setScreenSize must be called before setBackground, which sizes the
 * drawing canvas and scales the background bitmaps.
 */
package com.seldezo.game.typeout;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import java.util.ArrayList;
import java.util.Random;

public class TypeOutApplication extends Application {
	
	/**
	 * One generator shared by every caller, so all random choices in the game come from the same
	 * sequence.
	 */
	public static final Random mRandomGenerator = new Random();
	/**
	 * Seven fixed slots; initialContents fills index 0 to 6 from shard_01 to shard_07.
	 */
	public static Bitmap[] mStoneShards = new Bitmap[7];
	public static Drawable mStone;		// create stone sprite object for store working data base on this stone object
	public static int mStoneWidth, mStoneHeight;
	
	/**
	 * Animation frame lists are appended in the numeric order of their resource names, so index 0
	 * is always the first frame drawn.
	 */
	public static ArrayList<Bitmap> mCommandoFire = new ArrayList<Bitmap>();
	public static ArrayList<Bitmap> mCommandoFireUp = new ArrayList<Bitmap>();
	public static ArrayList<Bitmap> mCommandoFall = new ArrayList<Bitmap>();
	public static ArrayList<Bitmap> mBoulderExplosion = new ArrayList<Bitmap>();
	public static ArrayList<Bitmap> mRocketExplosion = new ArrayList<Bitmap>();
	public static ArrayList<Bitmap> mStoneExplosion = new ArrayList<Bitmap>();
	public static ArrayList<Bitmap> mVultures = new ArrayList<Bitmap>();
	
	/**
	 * Set in onCreate; setBackground decodes from it, so setBackground only works after the
	 * Application has been created.
	 */
	private static Resources mResources;
	private static Context mContext;
	
	/**
	 * Filled from the string arrays level1 to level9, one word list per level.
	 */
	public static String [] myStringArrayLevel1;
	public static String [] myStringArrayLevel2;
	public static String [] myStringArrayLevel3;
	public static String [] myStringArrayLevel4;
	public static String [] myStringArrayLevel5;
	public static String [] myStringArrayLevel6;
	public static String [] myStringArrayLevel7;
	public static String [] myStringArrayLevel8;
	public static String [] myStringArrayLevel9;
	
	public static Bitmap mBackgroundImage;
	/**
	 * Pixel size as passed to setScreenSize; setBackground reads both values.
	 */
	public static int mScreenWidth, mScreenHight;
	/**
	 * Height of the on-screen keyboard, or 0 when no soft keyboard is kept; setBackground picks
	 * its branch on this value.
	 */
	public static int mKeyboardHight;
	
	/**
	 * Drawing area: the whole screen, or the screen minus the keyboard height.
	 */
	public static int mCanvasWidth, mCanvasHeight;
	
	public static Bitmap mCommandoReady;
	public static int mDeadLine;	// mark the left-margin for commando
	
	public static Drawable mBoulder;
	public static int mBoulderWidth, mBoulderHeight;
	
	public static Bitmap mRocket;
	public static Bitmap mVulture;		// static object of vulture
	public static Bitmap mGrenade;
	public static Bitmap mGameOverBackground;
	
	public static Bitmap mCreditIcon;
	
	public static Vibrator mVibrator;
	
	public static Paint mPaint, mPaintCurrentInput;
	
	public static Keyboard mQwertyKeyboard;
	
	public static final int PHYS_SLEW_SEC = 120;
	public static final int PHYS_DOWN_ACCEL_SEC = -35;
	
	public static final int PLAY_EASY = 0;
	public static final int PLAY_NORMAL = 1;
	
	/**
	 * Compared with PLAY_EASY and PLAY_NORMAL when the game-over summary text is chosen.
	 */
	public static int mGameLevel; // 0 = easy, 1 = normal
	
	public static AudioManager mAudioManager;
	/**
	 * One player per sound effect, each created once here and reused for every round.
	 */
	public static MediaPlayer mPlayerBG, mPlayerGunShot, mPlayerShard, mPlayerCorrectLetter, 
		mPlayerMissLetter, mPlayerImpactOnMan, mPlayerRocket, mPlayerPerfectType;
	
	public void onCreate() {
		super.onCreate();
		mContext = this.getApplicationContext();		

		mResources = mContext.getResources();
		
		initialContents();
		
	}
	
	private void initialContents() {
		
		mQwertyKeyboard = new Keyboard(this, R.layout.qwerty);
		
		// With the hardware keyboard hidden, the soft qwerty keyboard takes part of the screen, so
		// its height is kept for setBackground. With a hardware keyboard exposed, no soft keyboard
		// is kept and the height is 0. For any other configuration value, the keyboard built just
		// above stays and mKeyboardHight keeps its default of 0.
		if (this.getResources().getConfiguration().hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
			mQwertyKeyboard = new Keyboard(this, R.layout.qwerty);
			mKeyboardHight = mQwertyKeyboard.getHeight();
		}
		
		else if (this.getResources().getConfiguration().hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
			mQwertyKeyboard = null;
			mKeyboardHight = 0;
		}
		
		mVibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
		
		mAudioManager =  (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);

		mPlayerBG = MediaPlayer.create(this, R.raw.desert_amb_01_30);
		// The ambience loops on the music stream, which is the stream the game's volume keys
		// adjust.
		mPlayerBG.setLooping(true);
		mPlayerBG.setAudioStreamType(AudioManager.STREAM_MUSIC);
		
		mPlayerGunShot = MediaPlayer.create(this, R.raw.gun_22pistol_05);
		mPlayerImpactOnMan = MediaPlayer.create(this, R.raw.death_male08);
		mPlayerMissLetter = MediaPlayer.create(this, R.raw.bulletwhiz01);
		mPlayerPerfectType = MediaPlayer.create(this, R.raw.success_light_02);
		mPlayerRocket = MediaPlayer.create(this, R.raw.bomb_whistle02);
		mPlayerShard = MediaPlayer.create(this, R.raw.sword_strike_wood_02);
		mPlayerCorrectLetter = MediaPlayer.create(this, R.raw.gun_loadbullet03);
		
		myStringArrayLevel1 = mResources.getStringArray(R.array.level1);
		myStringArrayLevel2 = mResources.getStringArray(R.array.level2);
		myStringArrayLevel3 = mResources.getStringArray(R.array.level3);
		myStringArrayLevel4 = mResources.getStringArray(R.array.level4);
		myStringArrayLevel5 = mResources.getStringArray(R.array.level5);
		myStringArrayLevel6 = mResources.getStringArray(R.array.level6);
		myStringArrayLevel7 = mResources.getStringArray(R.array.level7);
		myStringArrayLevel8 = mResources.getStringArray(R.array.level8);
		myStringArrayLevel9 = mResources.getStringArray(R.array.level9);
		
		mCommandoReady = BitmapFactory.decodeResource(mResources, R.drawable.commando_00);
		
		mCreditIcon = BitmapFactory.decodeResource(mResources, R.drawable.credit_icon);
		
		mStoneShards[0] = BitmapFactory.decodeResource(mResources, R.drawable.shard_01);
		mStoneShards[1] = BitmapFactory.decodeResource(mResources, R.drawable.shard_02);
		mStoneShards[2] = BitmapFactory.decodeResource(mResources, R.drawable.shard_03);
		mStoneShards[3] = BitmapFactory.decodeResource(mResources, R.drawable.shard_04);
		mStoneShards[4] = BitmapFactory.decodeResource(mResources, R.drawable.shard_05);
		mStoneShards[5] = BitmapFactory.decodeResource(mResources, R.drawable.shard_06);
		mStoneShards[6] = BitmapFactory.decodeResource(mResources, R.drawable.shard_07);
		
		// The dead line sits at x equal to the commando's width; a 64-pixel-wide commando bitmap
		// gives a dead line at x = 64.
		mDeadLine = mCommandoReady.getWidth();
        
		mBoulder = mContext.getResources().getDrawable(R.drawable.boulder);
		// Intrinsic sizes are used to offset explosions to the left of a target, as in mX -
		// mBoulderWidth.
		mBoulderWidth = mBoulder.getIntrinsicWidth();
		mBoulderHeight = mBoulder.getIntrinsicHeight();
		
        mStone = mContext.getResources().getDrawable(R.drawable.stone_00);
        mStoneWidth = mStone.getIntrinsicWidth();
		mStoneHeight = mStone.getIntrinsicHeight();
        
		// Both paints use centered text at size 24 with the same font asset; they differ only in
		// color, black for words and red for the current input.
		mPaint = new Paint();
		mPaint.setARGB(255, 0, 0, 0);
		mPaint.setTextAlign(Align.CENTER);
		mPaint.setTextSize(24);
		mPaint.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/VAGRoundedStd-Bold.ttf"));
		
		mPaintCurrentInput = new Paint();
		mPaintCurrentInput.setARGB(255, 255, 0, 0);
		mPaintCurrentInput.setTextAlign(Align.CENTER);
		mPaintCurrentInput.setTextSize(24);
		mPaintCurrentInput.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/VAGRoundedStd-Bold.ttf"));
		
		mRocket = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.rocket);
		
		mVulture = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.vulture_01);
		mGrenade = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.granade_01);
		
		int i;
		
		// Frames are looked up by name at run time; i = 2 gives "commando_fire_2". getIdentifier
		// returns 0 for a missing name, and getDrawable then throws, so every numbered frame must
		// exist as a bitmap resource for the BitmapDrawable cast.
		for (i = 1; i<=2; i++) {
			String name = "commando_fire_"+i;
			int res_id = mResources.getIdentifier(name, "drawable", mContext.getPackageName());
			BitmapDrawable d = (BitmapDrawable) mResources.getDrawable(res_id);
			mCommandoFire.add(d.getBitmap());
		}
		
		for (i = 1; i<=2; i++) {
			String name = "commando_fireup_"+i;
			int res_id = mResources.getIdentifier(name, "drawable", mContext.getPackageName());
			BitmapDrawable d = (BitmapDrawable) mResources.getDrawable(res_id);
			mCommandoFireUp.add(d.getBitmap());
		}
		
		for (i = 1; i<=5; i++) {
			String name = "commando_fall_"+i;
			int res_id = mResources.getIdentifier(name, "drawable", mContext.getPackageName());
			BitmapDrawable d = (BitmapDrawable) mResources.getDrawable(res_id);
			mCommandoFall.add(d.getBitmap());
		}
		
		for (i = 1; i<=2; i++) {
			String name = "explosion_boulder_"+i;
			int res_id = mResources.getIdentifier(name, "drawable", mContext.getPackageName());
			BitmapDrawable d = (BitmapDrawable) mResources.getDrawable(res_id);
			mBoulderExplosion.add(d.getBitmap());
		}
		
		for (i = 1; i<=2; i++) {
			String name = "explosion_rocket_"+i;
			int res_id = mResources.getIdentifier(name, "drawable", mContext.getPackageName());
			BitmapDrawable d = (BitmapDrawable) mResources.getDrawable(res_id);
			mRocketExplosion.add(d.getBitmap());
		}
		
		// Stone explosion frames are numbered from 0, so this loop loads four frames,
		// explosion_stone_0 to explosion_stone_3.
		for (i = 0; i<=3; i++) {
			String name = "explosion_stone_"+i;
			int res_id = mResources.getIdentifier(name, "drawable", mContext.getPackageName());
			BitmapDrawable d = (BitmapDrawable) mResources.getDrawable(res_id);
			mStoneExplosion.add(d.getBitmap());
		}
		
		for (i = 1; i<=4; i++) {
			// The literal "0" in the name gives vulture_01 to vulture_04.
			String name = "vulture_0"+i;
			int res_id = mResources.getIdentifier(name, "drawable", mContext.getPackageName());
			BitmapDrawable d = (BitmapDrawable) mResources.getDrawable(res_id);
			mVultures.add(d.getBitmap());
		}
		
	}
	
	/**
	 * Only stores the values; call it before setBackground, which reads them.
	 */
	public static void setScreenSize(int ScreenWidth, int ScreenHight) {
		mScreenWidth = ScreenWidth;
		mScreenHight = ScreenHight;
		
	}

	/**
	 * Decodes and scales the background again on every call, replacing the previous bitmap. For
	 * example, a 480x800 screen with a 200-pixel keyboard gives a 480x600 canvas scaled from
	 * background_b, plus a full 480x800 game-over image from background_a. With no keyboard, the
	 * canvas is the full screen and mGameOverBackground is not set here.
	 */
	public static void setBackground() {
		
		if (mKeyboardHight == 0) {

			mCanvasWidth = mScreenWidth;
			mCanvasHeight = mScreenHight;
			
			mBackgroundImage = BitmapFactory.decodeResource(mResources,
					R.drawable.background_a);
			
			// The filter flag smooths the image when it is stretched to the canvas size.
			mBackgroundImage = Bitmap.createScaledBitmap(mBackgroundImage,
					mCanvasWidth, mCanvasHeight, true);
		}
		
		else if (mKeyboardHight > 0) {

			mCanvasWidth = mScreenWidth;
			mCanvasHeight = mScreenHight - mKeyboardHight; 
			
			mBackgroundImage = BitmapFactory.decodeResource(mResources,
					R.drawable.background_b);
			
			mBackgroundImage = Bitmap.createScaledBitmap(mBackgroundImage,
					mCanvasWidth, mCanvasHeight, true);
			
			mGameOverBackground = BitmapFactory.decodeResource(mResources, R.drawable.background_a);
			mGameOverBackground = Bitmap.createScaledBitmap(mGameOverBackground,
					mScreenWidth, mScreenHight, true);
		}
		
	}
	
}
