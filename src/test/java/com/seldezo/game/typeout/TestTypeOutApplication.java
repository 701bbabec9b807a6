package com.seldezo.game.typeout;

import android.content.res.Configuration;

import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The test host's application: stands in for the device's media decoder and for a phone without
 * a hardware keyboard, then starts the app as it is.
 */
public class TestTypeOutApplication extends TypeOutApplication {

	@Override
	public void onCreate() {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
		Configuration configuration = getResources().getConfiguration();
		configuration.hardKeyboardHidden = Configuration.HARDKEYBOARDHIDDEN_YES;
		getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
		super.onCreate();
	}
}
