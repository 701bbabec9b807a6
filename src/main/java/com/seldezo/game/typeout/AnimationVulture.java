package com.seldezo.game.typeout;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.ImageView;

public class AnimationVulture extends ImageView {
	// Define refresh time of each image frame
	private static final int DELAY = 100;

	// Define current frame of vulture we want to play
	public static int play_frame = 0;
	
	// Define variable to count time
	private static long last_tick = 0;

	// Current draw position of vulture
	public float draw_x,draw_y;
	
	public String mString;
	
	public boolean isPlaying = false;
	
	public AnimationVulture(Context context) {
		super(context);
	}
	
	 @Override
	 public void onDraw(Canvas canvas) {
		 if (isPlaying) {
			 // Set time chronometer
	    	 long tick = System.currentTimeMillis()-last_tick;
	    	 
	    	 // Draw vulture
	    	 canvas.drawBitmap(TypeOutApplication.mVultures.get(play_frame), draw_x, draw_y, null);
	         
	    	 // Draw string
	    	 if (!mString.equalsIgnoreCase("")) {
	    		 canvas.drawText(mString, draw_x, TypeOutApplication.mVulture.getHeight()/2, TypeOutApplication.mPaint);
	    		 // The grenade is drawn just right of the vulture at half its height, which is
	    		 // where AnimationGrenade starts.
	    		 canvas.drawBitmap(TypeOutApplication.mGrenade, draw_x+TypeOutApplication.mVulture.getWidth(), 
	    				 TypeOutApplication.mVulture.getHeight()/2, null);
	    	 }
	    	 
	         // Check if DELAY time has past.
	    	 if(tick>= DELAY){
	    		 // Get new chronometer value
	    		 last_tick = System.currentTimeMillis();
	        	
	    		 // Increase frame
	    		 play_frame++;
	        	
	    		 // Check if we finish playing frames
	    		 if(play_frame == TypeOutApplication.mVultures.size()){
	    			 // Reset the frame
	    			 play_frame = 0;
	    		 }
	    	 }
	        
	    	 // Move bitmap horizontally
	    	 draw_x -= 3.0f;
	         
      		 // The vulture moves a fixed 3 px per draw, not per unit of time, so a 480 px width
      		 // takes 160 draws. At the left edge it stops and is parked back at the right edge.
      		 if (draw_x <= 0.0f) {
      			draw_x = TypeOutApplication.mScreenWidth;	// Reset position
      			isPlaying = false;
      		 }
		 }
	 }
	 
	 public void playAnimation() {
		 // Set position at the right edge of the screen
		 draw_x = TypeOutApplication.mScreenWidth;
		 draw_y = 0.0f;
		 // One letter from 'A' to 'Y'.
		 mString = Character.toString((char)(65 + (25*Math.random())));
		 isPlaying = true;
	 }
}
