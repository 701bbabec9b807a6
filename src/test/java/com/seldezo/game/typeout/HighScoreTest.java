/*
 * Checks the way scores are kept, from the game-over panel through the save dialog to the ranking
 * screen. retryAfterGameOver drives a game to its game-over panel with a chosen score and 9 hits
 * to 1 miss, then presses Retry. If no saved score beats this one, Retry opens ScoreInsertDialog,
 * and openDialog builds it from the game's own intent so its extras come through. Saved rows are
 * read back with a DatabaseHelper on the application context, which sees the rows the dialog
 * writes. Other tests sort rows for the ranking list and delete them all.
 */
package com.seldezo.game.typeout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** New high scores saved through the dialog, the ranking of saved records, and their deletion. */
@RunWith(RobolectricTestRunner.class)
public class HighScoreTest {

	/**
	 * Opens the same records that ScoreInsertDialog writes; the tests insert and read rows through
	 * it.
	 */
	private final DatabaseHelper records = new DatabaseHelper(RuntimeEnvironment.getApplication());

	/** Plays a game to its game-over panel with this score and 90% accuracy, then presses Retry. */
	private TypeOutGameRun retryAfterGameOver(int score) {
		TypeOutGameRun game = GamePlayTest.startGame(R.id.ButtonPlayeasy);
		TypeOutGameRun.mHitTotal = score;
		// 9 hits and 1 miss give the 90.0% accuracy that the dialog receives.
		TypeOutGameRun.mCorrectTotal = 9;
		TypeOutGameRun.mMisstypeTotal = 1;
		// What the game thread sends when the credit runs out.
		TypeOutGameRun.handler.sendEmptyMessage(0);
		// Runs the posted message on the main looper, so the panel and its Retry button are up
		// before the click.
		shadowOf(Looper.getMainLooper()).idle();
		game.findViewById(R.id.ButtonRetry).performClick();
		return game;
	}

	private ScoreInsertDialog openDialog(TypeOutGameRun game) {
		// Retry starts the dialog for a result; its intent carries the score and accuracy extras.
		Intent intent = shadowOf(game).getNextStartedActivityForResult().intent;
		assertEquals(ScoreInsertDialog.class.getName(), intent.getComponent().getClassName());
		// The dialog is built with that intent, because it reads its extras through getIntent.
		return Robolectric.buildActivity(ScoreInsertDialog.class, intent).setup().get();
	}

	private int recordCount() {
		// Each call opens a new cursor and closes it once the count is read.
		Cursor cursor = records.getAllRecord();
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	@Test
	public void newHighScoreIsSavedUnderTheTypedNameAndTheGameCloses() {
		TypeOutGameRun game = retryAfterGameOver(120);
		ScoreInsertDialog dialog = openDialog(game);
		// Both extras are strings; the dialog parses HitTotal back into an int before saving it.
		assertEquals("120", dialog.getIntent().getStringExtra("HitTotal"));
		assertEquals("90.0%", dialog.getIntent().getStringExtra("Accuracy"));

		((EditText) dialog.findViewById(R.id.dialogeditname)).setText("Ann");
		dialog.findViewById(R.id.dialogButtonOk).performClick();
		assertTrue(dialog.isFinishing());
		Cursor cursor = records.getAllRecord();
		assertTrue(cursor.moveToFirst());
		// Columns 0 to 2 hold the name, the score and the accuracy text.
		assertEquals("Ann", cursor.getString(0));
		assertEquals(120, cursor.getInt(1));
		assertEquals("90.0%", cursor.getString(2));
		cursor.close();

		// Passes the dialog's result back to the game as the system would when the dialog closes;
		// the game then finishes.
		shadowOf(game).receiveResult(dialog.getIntent(), shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
		assertTrue(game.isFinishing());
	}

	@Test
	public void cancelSavesNothing() {
		TypeOutGameRun game = retryAfterGameOver(50);
		ScoreInsertDialog dialog = openDialog(game);
		((EditText) dialog.findViewById(R.id.dialogeditname)).setText("Bob");
		dialog.findViewById(R.id.dialogButtonCancel).performClick();
		assertTrue(dialog.isFinishing());
		// Cancel writes nothing, even with a name typed in.
		assertEquals(0, recordCount());
	}

	@Test
	public void aScoreThatASavedOneBeatsClosesTheGameWithoutTheDialog() {
		// A saved 200 beats the 150 below, so Retry should skip the dialog.
		records.insertPlayerRecord("Ann", 200, "95.0%");
		TypeOutGameRun game = retryAfterGameOver(150);
		assertNull(shadowOf(game).getNextStartedActivityForResult());
		assertTrue(game.isFinishing());
		// The game ends on its own with RESULT_OK.
		assertEquals(Activity.RESULT_OK, shadowOf(game).getResultCode());
	}

	@Test
	public void rankingListsSavedRecordsHighestScoreFirst() throws Exception {
		records.insertPlayerRecord("Ann", 120, "90.0%");
		records.insertPlayerRecord("Bob", 300, "80.0%");
		records.insertPlayerRecord("Cy", 50, "100.0%");
		TypeOut menu = Robolectric.buildActivity(TypeOut.class).setup().get();
		menu.findViewById(R.id.ButtonScore).performClick();
		Intent intent = shadowOf(menu).getNextStartedActivityForResult().intent;
		// The controller is kept so the test can pause and stop the screen later.
		ActivityController<Ranking> controller = Robolectric.buildActivity(Ranking.class, intent).setup();
		Ranking ranking = controller.get();

		ListView list = ranking.findViewById(R.id.ListViewRanking);
		// Highest score first: insertion order and accuracy play no part in the order.
		String[][] expected = { { "Bob", "300", "80.0%" }, { "Ann", "120", "90.0%" }, { "Cy", "50", "100.0%" } };
		assertEquals(expected.length, list.getAdapter().getCount());
		for (int i = 0; i < expected.length; i++) {
			// A null convertView makes the adapter build a new row for each position.
			android.view.View row = list.getAdapter().getView(i, null, list);
			assertEquals(expected[i][0], ((TextView) row.findViewById(R.id.TextViewName)).getText().toString());
			assertEquals(expected[i][1], ((TextView) row.findViewById(R.id.TextViewScore)).getText().toString());
			assertEquals(expected[i][2], ((TextView) row.findViewById(R.id.TextViewAccuracy)).getText().toString());
		}

		ranking.findViewById(R.id.ButtonRankDismiss).performClick();
		assertTrue(ranking.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(ranking).getResultCode());
		// The list's cursor closes when the screen stops.
		Object adapter = list.getAdapter();
		// Stopping the screen should close the cursor behind its list.
		controller.pause().stop();
		// The adapter's cursor field is private, so it is read through reflection.
		Field cursor = adapter.getClass().getDeclaredField("mCursor");
		cursor.setAccessible(true);
		assertTrue(((Cursor) cursor.get(adapter)).isClosed());
	}

	@Test
	public void deleteAllRecordLeavesNoRecord() {
		records.insertPlayerRecord("Ann", 120, "90.0%");
		records.insertPlayerRecord("Bob", 300, "80.0%");
		// Both rows go in a single call.
		records.DeleteAllRecord();
		assertEquals(0, recordCount());
	}
}
