package com.seldezo.game.typeout;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.ImageView;

/**
 * Plays one explosion at a time, once, at the given top-left position. Rocket is checked first,
 * then boulder, then stone.
 */
public class AnimationExplosion extends ImageView {
	private static final int DELAY = 100;
	/**
	 * Static, so every AnimationExplosion instance shares it.
	 */
	private static long last_tick = 0;
	private int draw_x;
	private int draw_y;
	private int play_frame = 0;
	private boolean mPlayBoulderExplosion = false;
	private boolean mPlayRocketExplosion = false;
	private boolean mPlayStoneExplosion = false;
	public boolean isPerfect = false;
	
	public AnimationExplosion(Context context) {
		super(context);
	}
	
	 @Override
	 public void onDraw(Canvas canvas) {
		 if (mPlayRocketExplosion) {
			 long tick = System.currentTimeMillis()-last_tick;
			 
			// Draw explosion animation
		 	canvas.drawBitmap(TypeOutApplication.mRocketExplosion.get(play_frame), draw_x, draw_y, null);
			
        	// Check if 100ms have past.
	        if(tick >= DELAY){
	        	// Get new chronometer value
	        	last_tick = System.currentTimeMillis();
	        	
	        	// Increase frame
	        	play_frame++;
	        	
	        	// Check if animation has finish playing
	        	if(play_frame == TypeOutApplication.mRocketExplosion.size()){
	        		// Reset frame
	        		play_frame = 0;	
	        		
	        		// Set looping variable
	        		mPlayRocketExplosion = false;
	        	}
	        }
		 } else if (mPlayBoulderExplosion) {
			 long tick = System.currentTimeMillis()-last_tick;
			 
			 // Check if string is perfect
			 if (isPerfect) {
				 // The "x2" mark is drawn only for boulder and stone explosions, offset from the
				 // bitmap's top-left corner.
				 canvas.drawText("x2", draw_x+115, draw_y-20, TypeOutApplication.mPaintCurrentInput);
			 }
			 
			// Draw explosion animation
		 	canvas.drawBitmap(TypeOutApplication.mBoulderExplosion.get(play_frame), draw_x, draw_y, null);
			
        	// Check if 100ms have past.
	        if(tick >= DELAY){
	        	// Get new chronometer value
	        	last_tick = System.currentTimeMillis();
	        	
	        	// Increase frame
	        	play_frame++;
	        	
	        	// Check if animation has finish playing
	        	if(play_frame == TypeOutApplication.mBoulderExplosion.size()){
	        		// Reset frame
	        		play_frame = 0;	
	        		
	        		// Set looping and local variables
	        		mPlayBoulderExplosion = false;
	        		// isPerfect is cleared only when a boulder or stone explosion ends. A
	        		// setPerfect before a rocket explosion therefore carries over to the next
	        		// boulder or stone explosion.
	        		isPerfect = false;
	        	}
	        }
		 } else if (mPlayStoneExplosion) {
			 long tick = System.currentTimeMillis()-last_tick;
			 
			 // Check if string is perfect
			 if (isPerfect) {
				 canvas.drawText("x2", draw_x+85, draw_y-20, TypeOutApplication.mPaintCurrentInput);
			 }
			 
			// Draw explosion animation
		 	canvas.drawBitmap(TypeOutApplication.mStoneExplosion.get(play_frame), draw_x, draw_y, null);
			
        	// Check if 100ms have past.
	        if(tick >= DELAY){
	        	// Get new chronometer value
	        	last_tick = System.currentTimeMillis();
	        	
	        	// Increase frame
	        	play_frame++;
	        	
	        	// Check if animation has finish playing
	        	if(play_frame == TypeOutApplication.mStoneExplosion.size()){
	        		// Reset frame
	        		play_frame = 0;	
	        		
	        		// Set looping and local variables
	        		mPlayStoneExplosion = false;
	        		isPerfect = false;
	        	}
	        }
		 }
	 }
	 
	 public void playRocketExplosion(int X, int Y) {
		 // Fetch input coordinates for explosion
		 draw_x = X;
		 draw_y = Y;
		 
		 // play_frame is not reset here. It is 0 only after a previous explosion has run to its
		 // last frame, and it indexes whichever list onDraw picks.
		 mPlayRocketExplosion = true;
		 
		 // Start animation
		 last_tick = System.currentTimeMillis();
	 }
	 
	 public void playBoulderExplosion(int X, int Y) {
		 // Fetch input coordinates for explosion
		 draw_x = X;
		 draw_y = Y;
		 
		 mPlayBoulderExplosion = true;
		 
		 // Start animation
		 last_tick = System.currentTimeMillis();
	 }
	 
	 public void playStoneExplosion(int X, int Y) {
		// Fetch input coordinates for explosion
		 draw_x = X;
		 draw_y = Y;
		 
		 mPlayStoneExplosion = true;
		 
		 // Start animation
		 last_tick = System.currentTimeMillis();
	 }
	 
	 public void setPerfect() {
		 this.isPerfect = true;
	 }
}
