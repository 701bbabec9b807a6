/*
 * Animates one boulder rolling across the canvas under a word. playAnimation sets its start state
 * and isPlaying. Each onDraw draws the word, draws the shared boulder drawable rotated about its
 * centre, then calls updateBoulder. updateBoulder advances heading and position by the wall-clock
 * time since the previous update. Reaching mDeadLine clears isPlaying and sets isMissed, which
 * stays set until isMissedReset.
 */
package com.seldezo.game.typeout;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.ImageView;

public class AnimationBoulder extends ImageView{
	public float mX, mBoulderY, mStringY;
	public float mDX, mDY;
	public int speedInit;
	public int mHeading;
	public int mRotating;
	public int mBonus;
	public String mString;
	public boolean isPlaying = false;
	public boolean isMissed = false;
	
	private long mLastTimeBoulder;
	
	public AnimationBoulder(Context context) {
		super(context);		
	}
	
    @Override
    public void onDraw(Canvas canvas) {
    	if (isPlaying) {
			// Draw string
			canvas.drawText(mString, mX, mStringY, TypeOutApplication.mPaintCurrentInput);
			
			// Calculate location of boulder relative to canvas from bottom left
			int left = (int)mX-TypeOutApplication.mBoulderWidth/2;
			// mBoulderY counts up from the canvas bottom, so it is flipped here: canvas height
			// 800, mBoulderY 20 and boulder height 40 give top 800-(20+20)=760.
			int top = TypeOutApplication.mCanvasHeight-((int) mBoulderY+TypeOutApplication.mBoulderHeight/2);
			
			// Save current state
			canvas.save();
			
			// Rotate canvas
			canvas.rotate(mHeading, mX, TypeOutApplication.mCanvasHeight-mBoulderY);
			
			// Draw boulder
			TypeOutApplication.mBoulder.setBounds(left,  top, left+TypeOutApplication.mBoulderWidth, top+TypeOutApplication.mBoulderHeight);
			TypeOutApplication.mBoulder.draw(canvas);
			
			// Restore to original state
			canvas.restore();
			
			// Update boulder
			updateBoulder();
        }
    }
    
	private void updateBoulder() {
		
		long now = System.currentTimeMillis();
		double elapsed = (now-mLastTimeBoulder)/1000.0;
		if (mRotating != 0) {
			mHeading += mRotating*(TypeOutApplication.PHYS_SLEW_SEC*elapsed);
			if (mHeading < 0) {
				mHeading += 360;
			} else if (mHeading >= 360) {
				mHeading -= 360;
			}
		}
		
		// Calculate new velocity
		double dxOld = mDX;
		// Velocity drops by 1 per second: with elapsed 0.5 and mDX 10, mDX becomes 9.5, and mX
		// then moves by 0.5*(10+9.5)/5=1.95.
		mDX += (-1)*elapsed;
		
		mHeading -= 1;
				
		// Update position using the average of old and new velocity
		mX += elapsed*(dxOld + mDX)/5;
		
		// Check if current position in game board
		if (mX <= TypeOutApplication.mDeadLine) {
			isPlaying = false;
			isMissed = true;
		} else {
			mLastTimeBoulder = now;
		}
	}
	
	public void playAnimation(String string, int initSpeed) {
		mLastTimeBoulder = System.currentTimeMillis();
		mString = string;
		mX = TypeOutApplication.mCanvasWidth;
		mBoulderY = TypeOutApplication.mBoulderHeight/2;
		mStringY = (float)(TypeOutApplication.mCanvasHeight - mBoulderY*2.5);
		mHeading = 0;
		mRotating = -1;
		// One less than the word length, e.g. 3 for a four-letter word.
		mBonus = mString.length()-1;
		mDX = initSpeed;
		isPlaying = true;
	}
	
	public void stopAnimation() {
		isPlaying = false;
	}
	
	public void isMissedReset() {
		isMissed = false;
	}
}
