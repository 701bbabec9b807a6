/*
 * Finds the launcher activity from the manifest instead of naming its class, then checks the
 * splash: the first welcome image shows at first, and after 2000 ms of main-looper time the images
 * swap, the menu is started through its action string and the splash finishes. Last, it builds
 * that menu from the same intent and checks that its play button shows and the music is playing.
 */
package com.seldezo.game.typeout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the launcher activity that the manifest names shows its splash, then opens the menu. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

	@Test
	public void launcherShowsSplashThenOpensMainMenu() throws Exception {
		// A launcher intent limited to this package resolves to the activity the manifest marks as
		// launcher.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
		@SuppressWarnings("unchecked")
		Class<? extends Activity> launcherClass = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
		Activity splash = Robolectric.buildActivity(launcherClass, launch).setup().get();

		assertEquals(View.VISIBLE, splash.findViewById(R.id.welcomeScreen1).getVisibility());
		assertEquals(View.INVISIBLE, splash.findViewById(R.id.welcomeScreen2).getVisibility());

		// Runs the main looper's posted work for 2000 ms of clock time, without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));

		assertEquals(View.INVISIBLE, splash.findViewById(R.id.welcomeScreen1).getVisibility());
		assertEquals(View.VISIBLE, splash.findViewById(R.id.welcomeScreen2).getVisibility());
		Intent next = shadowOf(splash).getNextStartedActivity();
		// The menu is started by an action string, not by a class.
		assertEquals("com.seldezo.game.typeout.TypeOut", next.getAction());
		// The manifest maps that action to TypeOut.
		ResolveInfo menu = splash.getPackageManager().resolveActivity(next, 0);
		assertEquals(TypeOut.class.getName(), menu.activityInfo.name);
		assertTrue(splash.isFinishing());

		// Built from the same intent the splash sent.
		Activity mainMenu = Robolectric.buildActivity(TypeOut.class, next).setup().get();
		assertTrue(mainMenu.findViewById(R.id.ButtonPlayeasy).isShown());
		assertTrue(TypeOutApplication.mPlayerBG.isPlaying());
	}
}
