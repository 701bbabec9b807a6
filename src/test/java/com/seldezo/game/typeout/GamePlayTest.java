package com.seldezo.game.typeout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Both game modes, started from the menu and played through the game's own thread to game over. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowBitmapSurfaceView.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GamePlayTest {

	private ShadowBitmapSurfaceView.BitmapSurfaceHolder surface;

	/** Opens the menu, presses a level's button and creates the game screen it starts. */
	static TypeOutGameRun startGame(int buttonId) {
		TypeOut menu = Robolectric.buildActivity(TypeOut.class).setup().get();
		menu.findViewById(buttonId).performClick();
		Intent intent = shadowOf(menu).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(TypeOutGameRun.class, intent).setup().get();
	}

	/** The listener that the soft keyboard hands its keys and swipes to. */
	static KeyboardView.OnKeyboardActionListener keyboardListener(TypeOutGameRun game) throws Exception {
		Method getter = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
		getter.setAccessible(true);
		return (KeyboardView.OnKeyboardActionListener) getter.invoke(game.findViewById(R.id.softkeyboardview));
	}

	/** Presses the soft keyboard's keys for the letters (and spaces) of text. */
	static void type(TypeOutGameRun game, String text) throws Exception {
		KeyboardView keyboardView = game.findViewById(R.id.softkeyboardview);
		KeyboardView.OnKeyboardActionListener listener = keyboardListener(game);
		for (char letter : text.toLowerCase().toCharArray()) {
			Keyboard.Key pressed = null;
			for (Keyboard.Key key : keyboardView.getKeyboard().getKeys()) {
				if (letter == ' ' ? key.codes[0] == KeyEvent.KEYCODE_SPACE
						: key.label != null && key.label.toString().equals(String.valueOf(letter))) {
					pressed = key;
				}
			}
			listener.onKey(pressed.codes[0], pressed.codes);
		}
	}

	private static void waitUntil(String what, BooleanSupplier condition, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
			Thread.sleep(20);
		}
	}

	private void startSurface(TypeOutGameRun game) {
		surface = (ShadowBitmapSurfaceView.BitmapSurfaceHolder)
				((GamePlayNormal) game.findViewById(R.id.gameplaynormal)).getHolder();
		surface.create();
	}

	/** With 10 credit left, two stones reach the commando in one frame; game over shows. */
	private TextView playToGameOver(TypeOutGameRun game) throws InterruptedException {
		TypeOutGameRun.mCredit = 10;
		Vector<AnimationStone> stones = new Vector<>();
		for (int i = 0; i < 3; i++) {
			stones.add(new AnimationStone(game));
			stones.lastElement().playAnimation("Ox", -80);
		}
		// The first and the last are at the commando; the one between them is not.
		stones.firstElement().mX = stones.lastElement().mX = TypeOutApplication.mDeadLine;
		GamePlayNormal.mDangerStone.addAll(stones);
		waitUntil("game over", () -> GamePlayNormal.mState == GamePlayNormal.STATE_LOSE, 3000);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, game.findViewById(R.id.ButtonRetry).getVisibility());
		TextView gameOver = game.findViewById(R.id.textviewgameover);
		assertEquals(View.VISIBLE, gameOver.getVisibility());
		return gameOver;
	}

	@After
	public void stopGame() {
		if (surface != null) surface.destroy();
	}

	@Test
	public void easyGameShootsStonesCountsMissesAndEndsWhenCreditRunsOut() throws Exception {
		TypeOutGameRun game = startGame(R.id.ButtonPlayeasy);
		startSurface(game);
		// The surface may go and come back; the game runs on.
		surface.destroy();
		surface.create();
		waitUntil("two stones", () -> GamePlayNormal.mDangerStone.size() == 2, 12000);
		AnimationStone first = GamePlayNormal.mDangerStone.elementAt(0);
		AnimationStone second = GamePlayNormal.mDangerStone.elementAt(1);
		first.mString = "Quiz";

		// The second stone stays locked while the first one hits the commando.
		type(game, second.mString.substring(0, 1));
		assertTrue(second.isCurrentInput);
		first.mX = TypeOutApplication.mDeadLine + 1;
		waitUntil("the first stone to hit", () -> TypeOutGameRun.mCredit == 20, 3000);
		type(game, second.mString);
		assertEquals(1, (int) TypeOutGameRun.mStoneCount);
		assertEquals(2 + 2, TypeOutGameRun.mHitTotal);

		game.onKeyDown(KeyEvent.KEYCODE_X, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_X));
		assertEquals(1, (int) TypeOutGameRun.mMisstypeTotal);

		assertEquals("You got 4 score \n\nMiss type: 1.0\nAccuracy: 66.66%", playToGameOver(game).getText().toString());
	}

	@Test
	public void normalGameAddsBoulderAndVultureGrenadeAndCountsPerTarget() throws Exception {
		TypeOutGameRun game = startGame(R.id.ButtonPlaynormal);
		startSurface(game);
		waitUntil("a stone", () -> GamePlayNormal.mDangerStone.size() == 1, 8000);
		type(game, GamePlayNormal.mDangerStone.firstElement().mString);
		assertEquals(1, (int) TypeOutGameRun.mStoneCount);

		// Once the score has risen, the boulder and the vulture come.
		TypeOutGameRun.mHitTotal = 1100;
		waitUntil("boulder and vulture", () -> GamePlayNormal.mAnimationBoulder.isPlaying && GamePlayNormal.mAnimationVulture.isPlaying, 3000);
		type(game, GamePlayNormal.mAnimationVulture.mString);
		waitUntil("the grenade", () -> TypeOutGameRun.mGrenades == 10, 5000);
		type(game, GamePlayNormal.mAnimationBoulder.mString.replace(" ", ""));
		assertEquals(1, (int) TypeOutGameRun.mBoulderCount);
		// From 1100 points the fastest rockets come, as soon as the boulder is down.
		waitUntil("a rocket", () -> GamePlayNormal.mAnimationRocket.isPlaying, 2000);
		assertTrue(GamePlayNormal.mAnimationRocket.mDX <= -140);
		type(game, GamePlayNormal.mAnimationRocket.mString);

		String gameOver = playToGameOver(game).getText().toString();
		assertTrue(gameOver, gameOver.startsWith("You got " + TypeOutGameRun.mHitTotal + " points\n"));
		assertTrue(gameOver, gameOver.contains("\nStone: 1\nShard: 0\nRocket: 1\nBoulder: 1\n\nMiss type: 0\nAccuracy: 100.0%"));
	}

	@Test
	public void levelNineFrom1200PointsSendsFasterStones() throws Exception {
		TypeOutGameRun game = startGame(R.id.ButtonPlayeasy);
		startSurface(game);
		GamePlayNormal view = game.findViewById(R.id.gameplaynormal);
		waitUntil("the countdown", () -> view.mSTARTED, 6000);
		// In the easy game each rise of over 100 points is a level up, one per frame.
		for (int level = 2; level <= 9; level++) {
			TypeOutGameRun.mHitTotal += 160;
			Thread.sleep(100);
		}
		waitUntil("a stone at speed 160", () -> GamePlayNormal.mDangerStone.lastElement().mDX <= -160, 5000);
	}

	@Test
	public void backLeavesTheGameAndPausesTheMusic() {
		TypeOutGameRun game = startGame(R.id.ButtonPlayeasy);
		assertTrue(TypeOutApplication.mPlayerBG.isPlaying());
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(game.isFinishing());
		assertFalse(TypeOutApplication.mPlayerBG.isPlaying());
	}
}
