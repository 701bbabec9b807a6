/*
 * Checks the typing rules on targets that each test places by hand: stones go into the shared
 * mDangerStone list, and the boulder, vulture and rocket are started through their own
 * playAnimation calls. Keys are sent through the soft keyboard's listener by the helper in
 * GamePlayTest. The assertions then read the target's remaining word and the static counters in
 * TypeOutGameRun. Easy mode covers locking, space and misses on stones; normal mode covers the
 * boulder, vulture, rocket, shard, the grenade swipe and the commando's drawing.
 */
package com.seldezo.game.typeout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules that both modes rest on, checked key by key on targets placed on the game screen. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

	/**
	 * Each test sets this before it calls stone or type, because both helpers read it.
	 */
	private TypeOutGameRun game;

	/**
	 * Starts the stone with its word at speed -80 and adds it to the list that key handling
	 * searches.
	 */
	private AnimationStone stone(String word) {
		AnimationStone stone = new AnimationStone(game);
		stone.playAnimation(word, -80);
		GamePlayNormal.mDangerStone.add(stone);
		return stone;
	}

	private void type(String text) throws Exception {
		// The shared helper lowercases the text and finds each key by its label, or by the space
		// keycode.
		GamePlayTest.type(game, text);
	}

	@Test
	public void firstLetterLocksAStoneSpaceReleasesItAndAPerfectWordEarnsItsBonus() throws Exception {
		game = GamePlayTest.startGame(R.id.ButtonPlayeasy);
		// Both words start with c, so the first letter alone does not single out one stone.
		AnimationStone cat = stone("Cat");
		AnimationStone cow = stone("Cow");

		// Cat, the stone added first, is the one locked, and the typed letter comes off the front
		// of its word.
		type("c");
		assertTrue(cat.isCurrentInput);
		assertEquals("at", cat.mString);
		// While Cat is locked, o is checked only against Cat's next letter, a, so it counts as a
		// miss and Cow keeps its whole word.
		type("o");
		assertEquals(1, (int) TypeOutGameRun.mMisstypeTotal);
		assertEquals("Cow", cow.mString);

		// The space drops the lock on Cat, and cow then clears Cow with no miss, which brings the
		// total to 4.
		type(" cow");
		assertEquals(1, (int) TypeOutGameRun.mStoneCount);
		assertEquals(2 + 2, TypeOutGameRun.mHitTotal);
		// The miss while it was locked cost this stone its bonus.
		type("at");
		assertEquals(2, (int) TypeOutGameRun.mStoneCount);
		// Cat's word is finished, but the earlier miss leaves it adding only 1, for a total of 5.
		assertEquals(4 + 1, TypeOutGameRun.mHitTotal);
	}

	@Test
	public void aLetterThatNoStoneStartsWithCostsTheNextWordItsBonus() throws Exception {
		game = GamePlayTest.startGame(R.id.ButtonPlayeasy);
		stone("Dog");
		// No stone's word starts with x, so this counts as a miss.
		type("x");
		assertEquals(1, (int) TypeOutGameRun.mMisstypeTotal);
		type("dog");
		assertEquals(1, (int) TypeOutGameRun.mStoneCount);
		// Dog adds only 2 after that miss.
		assertEquals(2, TypeOutGameRun.mHitTotal);
	}

	@Test
	public void boulderTakesTwoWordsWithoutTheSpaceAndLosesItsBonusOnAMiss() throws Exception {
		game = GamePlayTest.startGame(R.id.ButtonPlaynormal);
		// The boulder's word holds two words joined by a space.
		GamePlayNormal.mAnimationBoulder.playAnimation("Ab Cd", -80);
		type("ab");
		// Once ab is typed the space is passed over on its own, and Cd is left to type.
		assertEquals("Cd", GamePlayNormal.mAnimationBoulder.mString);
		type("cd");
		assertFalse(GamePlayNormal.mAnimationBoulder.isPlaying);
		assertEquals(1, (int) TypeOutGameRun.mBoulderCount);
		// Four letters typed with no miss make the total 8.
		assertEquals(4 + 4, TypeOutGameRun.mHitTotal);

		GamePlayNormal.mAnimationBoulder.playAnimation("Ab Cd", -80);
		// The x is a miss in the middle of the word; the rest still finishes the boulder.
		type("axbcd");
		assertEquals(2, (int) TypeOutGameRun.mBoulderCount);
		// The second boulder adds 4, half of what the first added.
		assertEquals(8 + 4, TypeOutGameRun.mHitTotal);
		assertEquals(1, (int) TypeOutGameRun.mMisstypeTotal);
	}

	@Test
	public void vultureRocketAndShardEachTakeTheirLetters() throws Exception {
		game = GamePlayTest.startGame(R.id.ButtonPlaynormal);
		GamePlayNormal.mAnimationVulture.playAnimation();
		type(GamePlayNormal.mAnimationVulture.mString);
		// Typing the vulture's whole word empties it and sets the grenade going.
		assertEquals("", GamePlayNormal.mAnimationVulture.mString);
		assertTrue(GamePlayNormal.mAnimationGrenade.isPlaying);

		// Started with the same value for both arguments.
		GamePlayNormal.mAnimationRocket.playAnimation(-120, -120);
		type(GamePlayNormal.mAnimationRocket.mString);
		assertFalse(GamePlayNormal.mAnimationRocket.isPlaying);
		assertEquals(1, (int) TypeOutGameRun.mRocketCount);

		AnimationShard shard = new AnimationShard(game);
		shard.playAnimation(200, 100, -80, -80);
		GamePlayNormal.mDangerShard.add(shard);
		type(shard.mString);
		assertEquals(0, GamePlayNormal.mDangerShard.size());
		assertEquals(1, (int) TypeOutGameRun.mShardCount);
		// Vulture, rocket and shard together add 11, and no key was a miss.
		assertEquals(3 + 3 + 5, TypeOutGameRun.mHitTotal);
		assertEquals(0, (int) TypeOutGameRun.mMisstypeTotal);
	}

	@Test
	public void swipeUpSpendsTenGrenadesToClearTheScreenAndTheLock() throws Exception {
		game = GamePlayTest.startGame(R.id.ButtonPlaynormal);
		stone("Cat");
		stone("Dog");
		// d locks Dog, so the lock is held when the swipes come.
		type("d");

		GamePlayTest.keyboardListener(game).swipeUp();
		// Without enough grenades the swipe clears nothing.
		assertEquals(2, GamePlayNormal.mDangerStone.size());

		TypeOutGameRun.mGrenades = 20;
		GamePlayTest.keyboardListener(game).swipeUp();
		// With 20 grenades one swipe spends 10.
		assertEquals(10, TypeOutGameRun.mGrenades);
		assertEquals(0, GamePlayNormal.mDangerStone.size());
		// Each cleared stone leaves one explosion behind.
		assertEquals(2, GamePlayNormal.mDangerExplosion.size());

		GamePlayNormal.mAnimationRocket.playAnimation(-120, -120);
		GamePlayTest.keyboardListener(game).swipeUp();
		// The last 10 grenades go on a swipe that now hits only the rocket.
		assertEquals(0, TypeOutGameRun.mGrenades);
		assertFalse(GamePlayNormal.mAnimationRocket.isPlaying);
		// The rocket's explosion joins the two from the stones.
		assertEquals(3, GamePlayNormal.mDangerExplosion.size());

		stone("Pig");
		type("pig");
		// pig counts as a whole word, which shows that the lock on Dog went away with the stones.
		assertEquals(1, (int) TypeOutGameRun.mStoneCount);
	}

	@Test
	public void theCommandoShowsTheAnimationAskedForLast() {
		game = GamePlayTest.startGame(R.id.ButtonPlaynormal);
		AnimationCommando commando = new AnimationCommando(game);
		commando.playFireNormalAnimation();
		// Two animations are asked for in a row; the later one, fall, should be the one drawn.
		commando.playFallAnimation();
		Canvas canvas = new Canvas();
		commando.onDraw(canvas);
		// Robolectric's canvas shadow records the bitmaps drawn on it, named by drawable resource.
		String drawn = shadowOf(canvas).getDescription();
		assertTrue(drawn, drawn.contains("drawable/commando_fall_1 "));
	}
}
