package com.seldezo.game.typeout;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.ImageView;

public class AnimationRocket extends ImageView{
	public float draw_x, draw_y;
	public float mDX, mDY;
	public String mString;
	private long mLastTimeRocket;
	public boolean isMissed = false;
	public boolean isPlaying = false;
	
	public AnimationRocket(Context context) {
		super(context);
	}
	
    @Override
    public void onDraw(Canvas canvas) {
    	if (isPlaying) {
    		// Draw string
    		canvas.drawText(mString, draw_x, draw_y, TypeOutApplication.mPaintCurrentInput);
    		
    		// Draw Rocket
    		canvas.drawBitmap(TypeOutApplication.mRocket, draw_x, draw_y, null);
    		
    		// Update rocket
    		updateRocket();
    	}
    }
    
	private void updateRocket() {
		long nowRocket = System.currentTimeMillis();
		double elapsed = (nowRocket - mLastTimeRocket)/ 1000.0;
		
		// Get a random adjustment number
		int mDiff = TypeOutApplication.mRandomGenerator.nextInt(10);
				
		// Calculate new velocity
		double dxOld = mDX;
		mDX += (-35.0)*elapsed;
		
		// Update position using the average of old and new velocity
		draw_x += elapsed*(dxOld + mDX)/5;
		
		// With no keyboard height the rocket drops from the start. Otherwise it drops only after
		// passing left of two thirds of the canvas width. Either way it stops dropping at two
		// thirds of the height minus 20, which is 300 on a 480 canvas.
		if (TypeOutApplication.mKeyboardHight == 0) {
			if (draw_y <= TypeOutApplication.mCanvasHeight - 
					TypeOutApplication.mCanvasHeight/3 - 20) {
				double dyOld = mDY;
				mDY += mDiff;
				draw_y += elapsed*(dyOld + mDY)/5;
			}
		} else {
			if (draw_x <= TypeOutApplication.mCanvasWidth - 
					TypeOutApplication.mCanvasWidth/3){
				if (draw_y <= TypeOutApplication.mCanvasHeight - 
						TypeOutApplication.mCanvasHeight/3 - 20) {
					double dyOld = mDY;
					mDY += mDiff;
					draw_y += elapsed*(dyOld + mDY)/5;
				}
			}
		}
				
		// Check if current position in game board
		if (draw_x <= TypeOutApplication.mDeadLine/2) {
			isPlaying = false;
			isMissed = true;
        } else {
        	mLastTimeRocket = nowRocket;
        }
	}
	
	// Set rocket on the screen at the desired location
	public void playAnimation(int initXSpeed, int initYSpeed) {
		mLastTimeRocket = System.currentTimeMillis();
		draw_x = TypeOutApplication.mCanvasWidth;
		draw_y = (TypeOutApplication.mCanvasHeight - TypeOutApplication.mRocket.getHeight()) / 3;
		mDX = initXSpeed;
		mDY = initYSpeed;
		
		// nextInt(1) is always 0, so lastLetterIndex is 1 and the loop appends two letters.
		int lastLetterIndex = TypeOutApplication.mRandomGenerator.nextInt(1) + 1;
		
		StringBuilder sb = new StringBuilder(lastLetterIndex);
		for (int i=0; i<=lastLetterIndex; i++)
			sb.append(Character.toString((char)(65 + (25*Math.random()))));
		mString = sb.toString();
		isPlaying = true;
		
		// Play rocket signaling sound
		TypeOutApplication.mPlayerRocket.start();
	}
	
	public void stopAnimation() {
		isPlaying = false;
	}
	
	public void isMissedReset() {
		isMissed = false;
	}
}
