/*
 * Animates one stone shard carrying a single random letter. playAnimation sets its start point,
 * speeds, shard bitmap and letter. Each onDraw draws the letter and bitmap at the same point and
 * calls updateShard, which moves the shard by the time since the previous update. The shard stops
 * and is flagged missed once it passes half of mDeadLine or is below the keyboard's top edge.
 */
package com.seldezo.game.typeout;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.ImageView;

public class AnimationShard extends ImageView{
	public float draw_x, draw_y;
	public float mDX, mDY;
	public int mIndex;
	public String mString;
	private long mLastTimeShard;
	public boolean isMissed = false;
	public boolean isPlaying = false;
	
	public AnimationShard(Context context) {
		super(context);
	}
	
    @Override
    public void onDraw(Canvas canvas) {
    	if (isPlaying) {
    		// Draw string
    		canvas.drawText(mString, draw_x, draw_y, TypeOutApplication.mPaintCurrentInput);
    		
    		// Draw shard
    		canvas.drawBitmap(TypeOutApplication.mStoneShards[mIndex], draw_x, draw_y, null);
    		
    		// Update shard
    		updateShard();
    	}
    }
    
	private void updateShard() {
		long nowShard = System.currentTimeMillis();
		double elapsed = (nowShard - mLastTimeShard)/ 1000.0;
		
		// Get a random adjustment number
		int mDiff = TypeOutApplication.mRandomGenerator.nextInt(10);
				
		// Calculate new velocity
		double dxOld = mDX;
		// Horizontal speed falls by 35 per second, and the position moves by the average of old
		// and new speed, scaled by 1/5.
		mDX += (-35.0)*elapsed;
		
		// Update position using the average of old and new velocity
		draw_x += elapsed*(dxOld + mDX)/5;
		
		// Check if current position in game board
		if (draw_y <= TypeOutApplication.mScreenHight - TypeOutApplication.mKeyboardHight) {
			double dyOld = mDY;
			// Vertical speed grows by the random 0 to 9 once per update, whatever the elapsed
			// time.
			mDY += mDiff;
			draw_y += elapsed*(dyOld + mDY)/5;
			
			//Check if current position to deadline
			if (draw_x <= TypeOutApplication.mDeadLine/2) {
				isPlaying = false;
				isMissed = true;
	        } else {
	        	mLastTimeShard = nowShard;
	        }
        } else {
        	isPlaying = false;
        	isMissed = true;
        }
	}
	
	public void playAnimation(int initX, int initY, int initXSpeed, int initYSpeed) {
		mLastTimeShard = System.currentTimeMillis();
		draw_x = initX;
		draw_y = initY;
		mDX = initXSpeed;
		mDY = initYSpeed;
		mIndex = TypeOutApplication.mRandomGenerator.nextInt(TypeOutApplication.mStoneShards.length);
		// 65 plus a value below 25, truncated, yields a capital letter from A to Y.
		mString = Character.toString((char)(65 + (25*Math.random())));
		isPlaying = true;
	}
	
	public void stopAnimation() {
		isPlaying = false;
	}
	
	public void isMissedReset() {
		isMissed = false;
	}
}
