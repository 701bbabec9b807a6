/*
 * Checks the main menu's controls. Each button press is followed by reading the intent the menu
 * started for a result, which names the screen it opens; the game buttons also set the static
 * level in TypeOutApplication. The volume keys are handled by the menu and step the music stream's
 * volume, and Back pauses the shared background player.
 */
package com.seldezo.game.typeout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The main menu: each button opens its screen; Back pauses the music; volume keys set it. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	private IntentForResult press(TypeOut menu, int buttonId) {
		menu.findViewById(buttonId).performClick();
		// Read right after each press, so it returns the intent from that press.
		return shadowOf(menu).getNextStartedActivityForResult();
	}

	@Test
	public void buttonsOpenTheirScreens() {
		TypeOut menu = Robolectric.buildActivity(TypeOut.class).setup().get();

		IntentForResult easy = press(menu, R.id.ButtonPlayeasy);
		assertEquals(TypeOutGameRun.class.getName(), easy.intent.getComponent().getClassName());
		// The button sets the shared level as well as starting the game.
		assertEquals(TypeOutApplication.PLAY_EASY, TypeOutApplication.mGameLevel);

		IntentForResult normal = press(menu, R.id.ButtonPlaynormal);
		assertEquals(TypeOutGameRun.class.getName(), normal.intent.getComponent().getClassName());
		assertEquals(TypeOutApplication.PLAY_NORMAL, TypeOutApplication.mGameLevel);
		// By the time the second game screen is asked for, the menu's music is paused.
		assertFalse(TypeOutApplication.mPlayerBG.isPlaying());

		assertEquals(HowTo.class.getName(), press(menu, R.id.ButtonHowto).intent.getComponent().getClassName());
		assertEquals(Ranking.class.getName(), press(menu, R.id.ButtonScore).intent.getComponent().getClassName());
	}

	@Test
	public void backPausesMusicAndVolumeKeysSetTheMusicStream() {
		TypeOut menu = Robolectric.buildActivity(TypeOut.class).setup().get();
		AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
		// A known starting volume of 5, so each key press moves it by a step of 1.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);

		// The menu handles the key itself, returns true and raises the music stream to 6.
		assertTrue(menu.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// Volume down brings it back to 5.
		assertTrue(menu.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		assertTrue(TypeOutApplication.mPlayerBG.isPlaying());
		menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back leaves the music paused.
		assertFalse(TypeOutApplication.mPlayerBG.isPlaying());
	}
}
