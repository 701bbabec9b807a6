/*
 * Splash screen: records the screen size in the application, shows one logo, then after SPLASHTIME
 * / 2 (1000 ms) hides it and shows the second. After SPLASHTIME (2000 ms) it opens the main menu
 * through the TypeOut intent action and finishes itself.
 */
package com.seldezo.game.typeout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;

public class StartUp extends Activity {
	
	private ImageView mImageView1;
	private ImageView mImageView2;
	
	/**
	 * Milliseconds. The second image shows after half of it, and the main menu opens after all of
	 * it.
	 */
	private final static long SPLASHTIME = 2000;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Display display = getWindowManager().getDefaultDisplay();
        // The screen size is stored before any layout is set.
        TypeOutApplication.setScreenSize(display.getWidth(),display.getHeight());
        
        setContentView(R.layout.startup);
        mImageView1 = (ImageView)findViewById(R.id.welcomeScreen1);
        mImageView1.setBackgroundResource(R.drawable.load_up_logo);
        
        mImageView2 = (ImageView)findViewById(R.id.welcomeScreen2);
        mImageView2.setBackgroundResource(R.drawable.juiceapps);
        
        new Handler().postDelayed(new Runnable(){
			public void run() {
				mImageView1.setVisibility(View.INVISIBLE);
		    	mImageView2.setVisibility(View.VISIBLE);
			}
		},SPLASHTIME / 2);
        
        new Handler().postDelayed(new Runnable(){
			public void run() {
				
			}
		},SPLASHTIME);
        
        new Handler().postDelayed(new Runnable(){
			public void run() {
				// 開啟 main 頁面。
				startActivity(new Intent("com.seldezo.game.typeout.TypeOut"));
				// Finishing removes the splash from the back stack, so back from the menu does not
				// return here.
				StartUp.this.finish();
			}
		},SPLASHTIME);
        
	}
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }

}
