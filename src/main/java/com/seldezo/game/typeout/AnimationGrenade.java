package com.seldezo.game.typeout;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.ImageView;

public class AnimationGrenade extends ImageView {
	public boolean isPlaying = false;
	public boolean isPlayed = false;
	public float draw_x, draw_y;
	
	/**
	 * Static, so every AnimationGrenade instance shares the velocity.
	 */
	private static float mDX, mDY;
	private long lasttime;
	
	public AnimationGrenade(Context context) {
		super(context);
	}
	
    @Override
    public void onDraw(Canvas canvas) {
    	if(isPlaying == true){
		        	
	        // Draw grenade
    		canvas.drawBitmap(TypeOutApplication.mGrenade, draw_x, draw_y, null);
    		
			// Update grenade position
    		updateGrenade();
    	}
    }
    
	private void updateGrenade() {
		long nowtime = System.currentTimeMillis();
		// The time unit is half-seconds, so 16 ms gives 0.032.
		double elapsed = (nowtime-lasttime)/500.0;

		// Calculate new velocity
		double dx = 35.0;
		double dy = 50.0;
		double dxOld = mDX;
		// X speed grows by 35 per half-second while the grenade moves left. Starting from 120, it
		// reaches 121.12 after 0.032, and draw_x drops by about 1.54.
		mDX += dx*elapsed;
		
		// Update position using the average of old and new velocity
		draw_x -= elapsed*(dxOld + mDX)/5;
		
		// Check if current position in game board
		if (draw_y <= TypeOutApplication.mScreenHight-TypeOutApplication.mKeyboardHight) {
			double dyOld = mDY;
			mDY += dy*elapsed;
			draw_y += elapsed*(dyOld + mDY)/5;
			lasttime = nowtime;
        } else {
        	isPlaying = false;
        	// isPlayed stays true until resetPlayed, so the caller can notice the landing.
        	isPlayed = true;
        }
	}
	
	// Set start location
	public void playAnimation(float X) {	
		lasttime = System.currentTimeMillis();
		mDX = 120;
		mDY = 150;
		
		draw_x = X;
		// Starts at the height where AnimationVulture draws the grenade.
		draw_y = TypeOutApplication.mVulture.getHeight()/2;
		
		isPlaying = true;
	}
	
	public void resetPlayed() {
		isPlayed = false;
	}
}
