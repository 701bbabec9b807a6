/*
 * Animates one stone carrying a word; it moves like the boulder but also changes height.
 * playAnimation sets its start state and isPlaying. Each onDraw draws the word, in the highlighted
 * paint when isCurrentInput is set, then draws the shared stone drawable rotated about its centre.
 * It then calls updateStone, which advances heading and horizontal and vertical position by the
 * time since the previous update. Reaching mDeadLine clears isPlaying and sets isMissed until
 * isMissedReset.
 */
package com.seldezo.game.typeout;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.ImageView;

public class AnimationStone extends ImageView {
	public float mX, mStoneY, mStringY;
	public float mDX, mDY;
	public int speedInit;
	public int mHeading;
	public int mRotating;
	public int mBonus;
	public String mString;
	public boolean isPlaying = false;
	public boolean isMissed = false;
	public boolean isCurrentInput = false;
	
	private long mLastTimeStone;
	
	public AnimationStone(Context context) {
		super(context);		
	}
	
    @Override
    public void onDraw(Canvas canvas) {
    	if (isPlaying) {
			// Draw string
    		if(isCurrentInput) {
        		canvas.drawText(mString, mX, mStringY, TypeOutApplication.mPaintCurrentInput);
    		} else {
        		canvas.drawText(mString, mX, mStringY, TypeOutApplication.mPaint);
    		}
			
			// Calculate location of stone relative to canvas from bottom left
			int left = (int)mX-TypeOutApplication.mStoneWidth/2;
			// mStoneY counts up from the canvas bottom, so it is subtracted from the canvas
			// height.
			int top = TypeOutApplication.mCanvasHeight-((int) mStoneY+TypeOutApplication.mStoneHeight/2);
			
			// Save current state
			canvas.save();
			
			// Rotate canvas
			canvas.rotate(mHeading, mX, TypeOutApplication.mCanvasHeight-mStoneY);
			
			// Draw stone
			TypeOutApplication.mStone.setBounds(left,  top, left+TypeOutApplication.mStoneWidth, top+TypeOutApplication.mStoneHeight);
			TypeOutApplication.mStone.draw(canvas);
			
			// Restore to original state
			canvas.restore();
			
			// Update stone
			updateStone();
        }
    }
    
	private void updateStone() {
		long nowStone = System.currentTimeMillis();
		double elapsed = (nowStone-mLastTimeStone)/1000.0;
		if (mRotating != 0) {
			// The compound assignment truncates the scaled turn to int. With mRotating -1 the
			// heading falls, and going below 0 adds 360, e.g. -2 becomes 358.
			mHeading += mRotating*(TypeOutApplication.PHYS_SLEW_SEC*elapsed);
			if (mHeading < 0) {
				mHeading += 360;
			} else if (mHeading >= 360) {
				mHeading -= 360;
			}
		}
		
		// Calculate new velocity
		double dxOld = mDX;
		mDX += (-1)*elapsed;
		
		mHeading -= 1;
		
		// Update position using the average of old and new velocity
		mX += elapsed*(dxOld + mDX)/5;
		
		// Update stone position
		if (mStoneY >= TypeOutApplication.mStoneHeight/2) {
			double dyOld = mDY;
			// mStoneY and mStringY change by the same amount in opposite numeric directions, since
			// one counts up from the bottom and the other down from the top, so the word follows
			// the stone.
			mStoneY += elapsed*(dyOld + mDY)/5;
			mStringY = (float) (mStringY-elapsed*(dyOld + mDY)/5);
		}
		
		// Check if current position in game board
		if (mX <= TypeOutApplication.mDeadLine) {
			isPlaying = false;
			isMissed = true;
		}
		// Refreshed on every update, including the one that flags a miss.
		mLastTimeStone = nowStone;
	}
	
	public void playAnimation(String string, int initSpeed) {
		mLastTimeStone = System.currentTimeMillis();
		mString = string;
		mX = TypeOutApplication.mCanvasWidth;
		mStoneY = TypeOutApplication.mStoneHeight/2;
		mStringY = (float) (TypeOutApplication.mCanvasHeight - mStoneY*2.5);
		mBonus = mString.length()-1;
		mHeading = 0;
		mRotating = -1;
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
