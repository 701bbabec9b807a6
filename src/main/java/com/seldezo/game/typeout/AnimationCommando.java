package com.seldezo.game.typeout;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.ImageView;

/**
 * Player sprite. It shows the ready frame, or plays one of three frame lists once and then returns
 * to ready.
 */
public class AnimationCommando extends ImageView{
	private static final int DELAY = 100;
	/**
	 * Static, so every AnimationCommando instance shares it.
	 */
	private static long last_tick = 0;
	private int play_frame = 0;
	private boolean mPlayNormal = true;
	private boolean mPlayFireNormal = false;
	private boolean mPlayFireUp = false;
	private boolean mPlayFall = false;
	private int draw_x = 0;
	/**
	 * Evaluated at construction, so the screen and keyboard heights and mCommandoReady must
	 * already be set. Screen 800, keyboard 300 and bitmap 100 give 400, which puts the bitmap
	 * bottom on the keyboard top.
	 */
	private int draw_y = TypeOutApplication.mScreenHight-TypeOutApplication.mKeyboardHight-TypeOutApplication.mCommandoReady.getHeight();
	
	public AnimationCommando(Context context) {
		super(context);
	}
	
    @Override
    public void onDraw(Canvas canvas) {
    	if (mPlayNormal) {
    		// The animation has not been started. Draw normal frame.
    		canvas.drawBitmap(TypeOutApplication.mCommandoReady, draw_x, draw_y, null);
    	} else if (mPlayFireNormal) {
    		// Set time chronometer
    		long tick = System.currentTimeMillis()-last_tick;
    		
    		// Draw fire animation
            try {
        		// Frames advance only when onDraw runs, at most one per DELAY ms. A five-frame
        		// list therefore lasts at least 500 ms.
        		canvas.drawBitmap(TypeOutApplication.mCommandoFire.get(play_frame), draw_x, draw_y, null);
            } catch (ArrayIndexOutOfBoundsException exception) {
            	throw exception;
            }
    		
            // Check if DELAY time has passed.
            if(tick >= DELAY){
            	// Get new chronometer value
            	last_tick = System.currentTimeMillis();
            	
            	// Increase frame
            	play_frame++;
            	
            	// Check if animation has finish playing
            	if(play_frame == TypeOutApplication.mCommandoFire.size()){
            		// Reset frame
            		play_frame = 0;	
            		
            		// Set looping variables
	            	mPlayNormal = true;
	            	mPlayFireNormal = false;
            	}
            }

    	} else if (mPlayFireUp) {
    		// Set time chronometer
    		long tick = System.currentTimeMillis()-last_tick;
    		
    		// Draw fire up animation
    		canvas.drawBitmap(TypeOutApplication.mCommandoFireUp.get(play_frame), draw_x, draw_y, null);
    		
            // Check if DELAY time has passed.
            if(tick >= DELAY){
            	// Get new chronometer value
            	last_tick = System.currentTimeMillis();
            	
            	// Increase frame
            	play_frame++;
            	
            	// Check if animation has finish playing
            	if(play_frame == TypeOutApplication.mCommandoFireUp.size()){
            		// Reset frame
            		play_frame = 0;	
            		
            		// Set looping variables
	            	mPlayNormal = true;
	            	mPlayFireUp = false;
            	}
            }
            
    	} else if (mPlayFall) {
    		// Set time chronometer
    		long tick = System.currentTimeMillis()-last_tick;
    		
    		// Draw fall animation
    		canvas.drawBitmap(TypeOutApplication.mCommandoFall.get(play_frame), draw_x, draw_y, null);
    		
            // Check if DELAY time has passed.
            if(tick >= DELAY){
            	// Get new chronometer value
            	last_tick = System.currentTimeMillis();
            	
            	// Increase frame
            	play_frame++;
            	
            	// Check if animation has finish playing
            	if(play_frame == TypeOutApplication.mCommandoFall.size()){
            		// Reset frame
            		play_frame = 0;	
            		
            		// Set looping variables
	            	mPlayNormal = true;
	            	mPlayFall = false;
            	}
            }
    	}
    }
	    
    public void playFireNormalAnimation() {
    	if(play_frame != 0) {
    		play_frame = 0;
    	}
    	
    	// Set looping variables
    	mPlayNormal = false;
    	// The other play flags are cleared, so the animation asked for last is the one shown.
    	mPlayFireNormal = true;
    	mPlayFireUp = false;
    	mPlayFall = false;
    	
    	// Start chronometer
    	last_tick = System.currentTimeMillis();
    }

    public void playFireUpAnimation() {
    	if(play_frame != 0) {
    		play_frame = 0;
    	}
    	
    	// Set looping variables
    	mPlayNormal = false;
    	mPlayFireUp = true;
    	mPlayFireNormal = false;
    	mPlayFall = false;
    	
    	// Start chronometer
    	last_tick = System.currentTimeMillis();
    }
    
    public void playFallAnimation() {
    	if(play_frame != 0) {
    		play_frame = 0;
    	}
    	
    	// Set looping variables
    	mPlayNormal = false;
    	mPlayFall = true;
    	mPlayFireNormal = false;
    	mPlayFireUp = false;
    	
    	// Start chronometer
    	last_tick = System.currentTimeMillis();
    }
}
