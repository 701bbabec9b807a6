/*
 * Checks the help screen from the menu onward: pressing the How to button starts HowTo, the
 * gallery's adapter yields the eleven pictures in the same order as HowTo's table, and Dismiss
 * finishes it with RESULT_OK.
 */
package com.seldezo.game.typeout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** How to: the menu's button opens the eleven help pictures in order; Dismiss closes them. */
@RunWith(RobolectricTestRunner.class)
public class HowToTest {

	@Test
	public void howToShowsElevenPicturesAndDismissReturnsOk() {
		TypeOut menu = Robolectric.buildActivity(TypeOut.class).setup().get();
		menu.findViewById(R.id.ButtonHowto).performClick();
		Intent intent = shadowOf(menu).getNextStartedActivityForResult().intent;
		HowTo howTo = Robolectric.buildActivity(HowTo.class, intent).setup().get();

		Gallery gallery = howTo.findViewById(R.id.gallery);
		// Kept in step with HowTo's picture table; a change to its order must be made here as
		// well.
		int[] pictures = { R.drawable.how1, R.drawable.how2, R.drawable.how3, R.drawable.how4,
				R.drawable.how5, R.drawable.how6, R.drawable.how7, R.drawable.how8, R.drawable.how9,
				R.drawable.how10, R.drawable.how11 };
		assertEquals(pictures.length, gallery.getAdapter().getCount());
		for (int i = 0; i < pictures.length; i++) {
			// Passing null makes the adapter create a new ImageView for each position.
			ImageView picture = (ImageView) gallery.getAdapter().getView(i, null, gallery);
			// The drawable shadow reports the resource the drawable was loaded from.
			assertEquals(pictures[i], shadowOf(picture.getDrawable()).getCreatedFromResId());
		}

		howTo.findViewById(R.id.ButtonDismiss).performClick();
		assertTrue(howTo.isFinishing());
		// The result code HowTo sets before finish.
		assertEquals(Activity.RESULT_OK, shadowOf(howTo).getResultCode());
	}
}
