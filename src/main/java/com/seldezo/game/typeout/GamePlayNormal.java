/*
 * A SurfaceView that runs a typing game on its own thread: each loop pass spawns targets (stones,
 * a two-word boulder, rockets, shards, a vulture) from timers and score thresholds, then locks the
 * canvas and draws a frame while holding the surface holder lock. Letters reach the game through
 * the static doStringInput. It takes the same lock and passes a one-letter string to doTextCheck,
 * which matches it against the targets in a fixed priority order and updates the score fields kept
 * in TypeOutGameRun. Misses found while drawing cost 10.0 credit each, and doCheckCredit switches
 * to STATE_LOSE and posts a message once credit reaches 0. The surface callbacks start and join
 * the thread. Game state lives in fields of the outer view, many of them static, so the loop
 * thread and input callers share one board.
 */
package com.seldezo.game.typeout;

import android.content.Context;
import android.graphics.Canvas;
import android.inputmethodservice.KeyboardView;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Vector;

/**
 * The keyboard listener callbacks below are empty; typed letters enter only through doStringInput.
 */
public class GamePlayNormal extends SurfaceView implements SurfaceHolder.Callback, KeyboardView.OnKeyboardActionListener {
	/**
	 * Handle to the surface manager object we interact with. Static, so that keys and swipes on the
	 * UI thread take the same lock as the game loop before they touch the targets.
	 */
	static SurfaceHolder mSurfaceHolder;

	/**
	 * An inner, non-static class, so every field it reads or writes belongs to the enclosing view,
	 * and getContext() is the view's context.
	 */
	class TypeOutThread extends Thread {

		/**
		 * Builds the board at once, which sets mInitialized, so run() does not call setInitialGame
		 * again until STATE_LOSE has cleared that flag.
		 */
		public TypeOutThread(SurfaceHolder surfaceHolder, Context context, Handler handler) {
			// Must come before setInitialGame, which synchronizes on this static holder;
			// doStringInput locks the same object.
			mSurfaceHolder = surfaceHolder;
			mState = STATE_START;
			setInitialGame();
			mMissedLetter = false;
		}

		/**
		 * Resets every per-game value. New animation objects and new, empty target vectors replace
		 * the old ones, so nothing from a previous game is drawn or scored.
		 */
		private void setInitialGame() {
			synchronized (mSurfaceHolder) {

				mAnimationCommando = new AnimationCommando(getContext());
				mAnimationVulture = new AnimationVulture(getContext());
				mAnimationRocket = new AnimationRocket(getContext());
				mAnimationBoulder = new AnimationBoulder(getContext());
				mAnimationGrenade = new AnimationGrenade(getContext());

				// Both the draw loop and doTextCheck walk these vectors. Index positions in
				// mDangerStone matter because mGlobalIndex refers to them.
				mDangerShard = new Vector<AnimationShard>();
				mDangerStone = new Vector<AnimationStone>();
				mDangerExplosion = new Vector<AnimationExplosion>();

				mLastHitTotal = 0;

				// True means no boulder is pending. Stone spawning and rocket spawning both wait
				// while it is false.
				mBoulderDone = true;
				// Counting from 0, the first vulture appears once the hit total reaches
				// NEW_VULTURE_THOLD (300).
				mLastVulture = 0;

				// No stone is being typed.
				mGlobalIndex = GLOBAL_NO_INPUT;

				// Keeps run() from rebuilding the board on every pass while the state is
				// STATE_START.
				mInitialized = true;

				// The countdown takes about five seconds (five steps of DELAY) and the stone timer
				// keeps running during it. With the 3500 ms interval, the first stone therefore
				// appears on the first pass after mSTARTED becomes true.
				mLastStoneTime = System.currentTimeMillis();
				mLastRocketCreateTime = System.currentTimeMillis();
				// Milliseconds between stones. getString later changes it to 4500, 3500, 3200,
				// 2700 or 2500 depending on level and score.
				currentTimeIntervalStoneCreation = 3500;
				// Rocket and shard spawns pass only when nextInt(10) % currentRemainder != 0. With
				// 2, the five odd values of 0..9 pass (50%). With 3, six values pass; with 4,
				// seven; with 5, eight.
				currentRemainder = 2;
				mSTARTED = false;
				// Speed value handed to each new stone and boulder. getString moves it from mDX80
				// through mDX170 as level and score rise.
				mCurrentDX = mDX80;

				mCurrentLevel = mLevel1;
				play_frame = 0;

				// Start of the first countdown step; doDrawRunning advances play_frame each time
				// DELAY has passed since this mark.
				last_tick = System.currentTimeMillis();

			}
		}

		@Override
		public void run() {

			// There is no sleep in the loop, so its pace is set by how long locking, drawing and
			// posting the canvas take.
			while (mRun) {
				// lockCanvas below may return null while the surface is not ready, which is why
				// the finally block posts only a non-null canvas.
				Canvas canvas = null;
				// Game logic runs only after the countdown has set mSTARTED. In other states the
				// loop still locks and posts the canvas each pass.
				if (mState == STATE_RUNNING) {
					if (mSTARTED) {
						// In game level 1 a boulder comes in two phases. At 100 hits since the
						// last mark, mBoulderDone goes false and stones and rockets stop spawning.
						// Once every stone is gone, the boulder is launched and the level rises.
						// Both phases need credit of at least 10.0 and no boulder playing or
						// pending a miss.
						if (TypeOutApplication.mGameLevel == GAME_LEVEL_1) {
							if (TypeOutGameRun.mHitTotal - mLastHitTotal >= NEW_BOULDER_THOLD && mBoulderDone == true
									&& TypeOutGameRun.mCredit >= 10.0 && !mAnimationBoulder.isPlaying && !mAnimationBoulder.isMissed) {
								mBoulderDone = false;

								// The mark is taken at the trigger, so hits scored while the
								// boulder is waiting or flying count toward the next 100.
								mLastHitTotal = TypeOutGameRun.mHitTotal;
							} else if (TypeOutApplication.mGameLevel == GAME_LEVEL_1 && mBoulderDone == false && mDangerStone.size() == 0 && TypeOutGameRun.mCredit >= 10.0 && !mAnimationBoulder.isPlaying
									&& !mAnimationBoulder.isMissed) {

								doBoulderCreation();

								// Capped at MAX_LEVEL. For example, the ninth boulder would take
								// level 9 to 10 without this check; here level 9 stays 9.
								if (mCurrentLevel < MAX_LEVEL) {
									mCurrentLevel += 1;
								}

							}
						} else if (TypeOutApplication.mGameLevel == TypeOutApplication.PLAY_EASY) {
							// PLAY_EASY has no boulder. The level rises each time the hit total
							// passes the last mark by more than 100, for example when it moves
							// from 100 to 101.
							if (TypeOutGameRun.mHitTotal - mLastHitTotal > 100) {
								mLastHitTotal = TypeOutGameRun.mHitTotal;
								if (mCurrentLevel < MAX_LEVEL) {
									mCurrentLevel += 1;
								}
							}
						}
						// If the threshold is crossed while a vulture is still flying, the new one
						// waits until that one ends and then launches on the next pass.
						if (TypeOutApplication.mGameLevel == GAME_LEVEL_1 && TypeOutGameRun.mHitTotal - mLastVulture >= NEW_VULTURE_THOLD && !mAnimationVulture.isPlaying) {

							mAnimationVulture.playAnimation();
							mLastVulture = TypeOutGameRun.mHitTotal;
						}

						long mCurrentTime = System.currentTimeMillis();
						// Stones spawn only while no boulder is pending, which lets the field
						// empty before the boulder appears.
						if (mCurrentTime - mLastStoneTime > currentTimeIntervalStoneCreation && mBoulderDone == true) {

							doStoneCreation();
							// A fresh timestamp is taken after creation, so the next interval
							// counts from the moment the stone was added.
							mLastStoneTime = System.currentTimeMillis();
						}

						// The game ends once credit is down to 0. Every penalty in this class
						// subtracts 10.0, and two in one frame can take it below 0.
						doCheckCredit();

						// doRocketCreation keeps its own timer and score bands; a pending boulder
						// holds rockets back here.
						if (TypeOutApplication.mGameLevel == GAME_LEVEL_1 && mBoulderDone == true) {
							doRocketCreation();
						}

					}

				} else if (mState == STATE_START && !mInitialized) {
					setInitialGame();
				} else if (mState == STATE_LOSE) {
					mInitialized = false;
				}

				try {
					// Passing null locks the whole surface. Drawing happens inside the holder
					// lock, so doStringInput cannot remove or shorten a target partway through a
					// frame.
					canvas = mSurfaceHolder.lockCanvas(null);
					synchronized (mSurfaceHolder) {
						doDraw(canvas);
					}
				} finally {
					// lockCanvas can return null, and the finally block still unlocks the canvas
					// if doDraw throws.
					if (canvas != null) {
						mSurfaceHolder.unlockCanvasAndPost(canvas);
					}
				}
			}

		}

		/**
		 * Only STATE_RUNNING and STATE_LOSE draw anything. STATE_START, STATE_PLAY and STATE_PAUSE
		 * leave the locked canvas untouched before it is posted.
		 */
		private void doDraw(Canvas canvas) {

			if (mState == STATE_RUNNING) {
				doDrawRunning(canvas);
			} else if (mState == STATE_LOSE) {
				doDrawGameOver(canvas);
			}
		}

		/**
		 * The score is right-aligned by estimating HIT_TOTAL_DIGIT_WIDTH (10) pixels per digit. A
		 * score of 250 on a 480-pixel-wide canvas is drawn at x = 480 - 3*10 = 450, y = 30.
		 */
		private void doDrawRunning(Canvas canvas) {
			canvas.drawBitmap(TypeOutApplication.mBackgroundImage, 0.0f, 0.0f, null);
			canvas.drawText(Integer.toString(TypeOutGameRun.mHitTotal), (TypeOutApplication.mCanvasWidth - (Integer.toString(TypeOutGameRun.mHitTotal).length() * HIT_TOTAL_DIGIT_WIDTH)), HIT_TOTAL_TEXT_Y,
					TypeOutApplication.mPaintCurrentInput);

			// One icon per 10 credit (or part of 10), spaced i*3 = 30 pixels apart. Credit 45 runs
			// i = 0, 10, 20, 30 and 40, giving five icons at x = 0 to 120.
			for (int i = 0; i < TypeOutGameRun.mCredit; i += 10) {
				canvas.drawBitmap(TypeOutApplication.mCreditIcon, i * 3, 0.0f, null);
			}
			// Grenade icons use the same spacing on a second row just below the credit icons, and
			// appear only once there are at least 10.
			if (TypeOutGameRun.mGrenades >= 10) {
				for (int i = 0; i < TypeOutGameRun.mGrenades; i += 10) {
					canvas.drawBitmap(TypeOutApplication.mGrenade, i * 3, TypeOutApplication.mCreditIcon.getHeight(), null);
				}
			}

			mAnimationCommando.onDraw(canvas);

			// The countdown shows one entry per DELAY (1000 ms). After the fifth step, play_frame
			// equals the array length (5) and mSTARTED is set in the same call, so the index is
			// never read past the end and "Type!" stays up for one second.
			if (!mSTARTED) {
				canvas.drawText(mStringCountDown[play_frame], (TypeOutApplication.mCanvasWidth / 2) + 20, (TypeOutApplication.mCanvasHeight / 2), TypeOutApplication.mPaintCurrentInput);
				if (System.currentTimeMillis() - last_tick >= DELAY) {
					last_tick = System.currentTimeMillis();
					play_frame += 1;
				}
				if (play_frame == mStringCountDown.length) {
					mSTARTED = true;
				}

			} else if (mSTARTED) {
				doStoneAnimation(canvas);
			}

		}

		/**
		 * Chooses the background by keyboard height: zero gives the game background and a positive
		 * height gives the game-over image. Any other value draws nothing.
		 */
		private void doDrawGameOver(Canvas canvas) {
			if (TypeOutApplication.mKeyboardHight == 0) {
				canvas.drawBitmap(TypeOutApplication.mBackgroundImage, 0.0f, 0.0f, null);
			} else if (TypeOutApplication.mKeyboardHight > 0) {
				canvas.drawBitmap(TypeOutApplication.mGameOverBackground, 0.0f, 0.0f, null);
			}
		}

		/**
		 * Draws every active target in a fixed order (vulture, explosions, grenade, rocket,
		 * boulder, shards, stones), so later ones paint over earlier ones, and applies the miss
		 * penalties found along the way.
		 */
		private void doStoneAnimation(Canvas canvas) {
			if (mAnimationVulture.isPlaying) {
				mAnimationVulture.onDraw(canvas);
			}
			if (mDangerExplosion.size() > 0) {
				for (int i = 0; i <= mDangerExplosion.size() - 1; i++) {
					if (mDangerExplosion.elementAt(i) != null) {
						AnimationExplosion _animationexplosion = mDangerExplosion.elementAt(i);
						_animationexplosion.onDraw(canvas);

					}
				}
			}
			// When the grenade animation has finished, 10 grenades are added once, and resetPlayed
			// keeps later frames from adding them again.
			if (mAnimationGrenade.isPlaying) {
				mAnimationGrenade.onDraw(canvas);
			} else if (mAnimationGrenade.isPlayed) {
				TypeOutGameRun.mGrenades += 10;
				mAnimationGrenade.resetPlayed();
			}
			// A missed rocket triggers the impact sound, a 100 ms vibration, 10.0 credit lost and
			// the commando's fall, then clears the flag so the penalty is charged once.
			if (mAnimationRocket.isPlaying) {
				mAnimationRocket.onDraw(canvas);
			} else if (mAnimationRocket.isMissed) {
				TypeOutApplication.mPlayerImpactOnMan.start();

				TypeOutApplication.mVibrator.vibrate(100);
				TypeOutGameRun.mCredit -= 10.0;
				mAnimationCommando.playFallAnimation();

				mAnimationRocket.isMissedReset();
			}
			// A missed boulder costs the same 10.0 credit and also sets mBoulderDone, so stones
			// and rockets resume and the next boulder waits for another 100 hits.
			if (mAnimationBoulder.isPlaying) {
				mAnimationBoulder.onDraw(canvas);

			} else if (mAnimationBoulder.isMissed) {
				TypeOutApplication.mPlayerImpactOnMan.start();
				TypeOutApplication.mVibrator.vibrate(100);
				TypeOutGameRun.mCredit -= 10.0;
				mAnimationCommando.playFallAnimation();

				mAnimationBoulder.isMissedReset();
				mBoulderDone = true;
			}

			// A shard marked missed is removed and costs 10.0 credit, the same as the other
			// misses.
			if (mDangerShard.size() > 0) {
				for (int i = 0; i < mDangerShard.size(); i++) {
					if (mDangerShard.elementAt(i) != null) {
						AnimationShard _animationshard = mDangerShard.elementAt(i);
						_animationshard.onDraw(canvas);
						if (_animationshard.isMissed) {
							TypeOutApplication.mPlayerImpactOnMan.start();

							mDangerShard.removeElementAt(i);

							TypeOutApplication.mVibrator.vibrate(100);
							TypeOutGameRun.mCredit -= 10.0;
							mAnimationCommando.playFallAnimation();

						}
					}
				}
			}
			// Stones are drawn in vector order. A missed stone is removed, and mGlobalIndex is
			// then adjusted to keep pointing at the stone being typed.
			if (mDangerStone.size() > 0) {
				for (int i = 0; i < mDangerStone.size(); i++) {
					if (mDangerStone.elementAt(i) != null) {
						AnimationStone _animationstone = mDangerStone.elementAt(i);

						// With no stone locked, every stone loses its highlight. This is how a
						// space press, which only resets mGlobalIndex, clears the highlight.
						if (mGlobalIndex == GLOBAL_NO_INPUT) {
							_animationstone.isCurrentInput = false;
						}

						_animationstone.onDraw(canvas);

						if (_animationstone.isMissed) {
							TypeOutApplication.mPlayerImpactOnMan.start();

							mDangerStone.removeElementAt(i);
							// The lock follows its stone, and goes with it.
							if (i < mGlobalIndex) {
								// For example, if the locked stone is at index 3 and the stone at
								// index 1 is missed, the removal shifts the locked one to index 2.
								mGlobalIndex -= 1;
							} else if (i == mGlobalIndex) {
								mGlobalIndex = GLOBAL_NO_INPUT;
							}

							TypeOutApplication.mVibrator.vibrate(100);
							TypeOutGameRun.mCredit -= 10.0;
							mAnimationCommando.playFallAnimation();

						}

					}
				}
			}

		}

		/**
		 * Called on every logic pass. Once the state is STATE_LOSE, the logic block no longer
		 * runs, so the message to TypeOutGameRun.handler is sent once per loss.
		 */
		private void doCheckCredit() {
			if (TypeOutGameRun.mCredit <= 0) {
				mState = STATE_LOSE;
				TypeOutGameRun.handler.sendEmptyMessage(0);
			}
		}

		/**
		 * Tries the targets in priority order: shards, then the vulture, then the rocket, then the
		 * boulder, then stones. Every hit returns at once. While a boulder plays, it takes every
		 * key, hit or miss, so stones are not checked. Reaching the end means nothing matched and
		 * a misstype is counted.
		 */
		private void doTextCheck(String input) {
			if (mDangerShard.size() > 0) {
				for (int i = 0; i < mDangerShard.size(); i++) {
					// The whole shard string is compared with one letter, so the first shard in
					// vector order whose string is that single letter is destroyed.
					if (mDangerShard.elementAt(i).mString.equalsIgnoreCase(input)) {
						mAnimationCommando.playFireNormalAnimation();

						TypeOutApplication.mPlayerGunShot.start();
						TypeOutGameRun.mHitTotal += BONUS_KILL_SHARD;

						TypeOutGameRun.mShardCount += 1.0f;
						TypeOutGameRun.mCorrectTotal += 1.0f;
						// The missed-letter flag is cleared only when no stone is locked, so a
						// locked stone's bonus stays lost.
						if (mGlobalIndex == GLOBAL_NO_INPUT) {
							mMissedLetter = false;
						}
						try {
							mDangerShard.removeElementAt(i);
						} catch (Exception ex) {
							ex.printStackTrace();
						}

						return;
					}
				}
			}
			// The vulture also needs its whole string to equal the letter. Emptying the string
			// stops a second hit while it is still on screen, and the grenade starts at its right
			// edge.
			if (mAnimationVulture.isPlaying && mAnimationVulture.mString.equalsIgnoreCase(input)) {
				mAnimationVulture.mString = "";
				mAnimationCommando.playFireUpAnimation();

				TypeOutApplication.mPlayerGunShot.start();
				TypeOutGameRun.mCorrectTotal += 1.0f;

				mAnimationGrenade.playAnimation(mAnimationVulture.draw_x + TypeOutApplication.mVulture.getWidth());
				if (mGlobalIndex == GLOBAL_NO_INPUT) {
					mMissedLetter = false;
				}

				return;
			} else if (mAnimationRocket.isPlaying && mAnimationRocket.mString.substring(0, 1).equalsIgnoreCase(input)) {
				TypeOutGameRun.mHitTotal += BONUS_KILL_ROCKET;
				TypeOutGameRun.mCorrectTotal += 1.0f;
				if (mAnimationRocket.mString.length() == 1) {
					AnimationExplosion _animationexplosion = new AnimationExplosion(getContext());
					_animationexplosion.playRocketExplosion((int) mAnimationRocket.draw_x, (int) mAnimationRocket.draw_y);
					mDangerExplosion.add(_animationexplosion);
					mAnimationCommando.playFireUpAnimation();

					TypeOutApplication.mPlayerGunShot.start();
					TypeOutGameRun.mRocketCount += 1.0f;
					mAnimationRocket.stopAnimation();
					if (mGlobalIndex == GLOBAL_NO_INPUT) {
						mMissedLetter = false;
					}
				} else {
					TypeOutApplication.mPlayerCorrectLetter.start();
					mAnimationRocket.mString = mAnimationRocket.mString.substring(1, mAnimationRocket.mString.length());

				}
				return;
			} else if (mAnimationBoulder.isPlaying) {

				// A miss recorded earlier, with no stone locked, voids the boulder's bonus before
				// this key is judged.
				if (mMissedLetter) {
					mAnimationBoulder.mBonus = NO_BONUS;
				}
				if (mAnimationBoulder.mString.substring(0, 1).equalsIgnoreCase(input)) {
					TypeOutGameRun.mCorrectTotal += 1.0f;
					TypeOutGameRun.mHitTotal += 1;

					// Length 1 means this letter finishes the boulder. The perfect explosion and
					// sound play only if its bonus is still set.
					if (mAnimationBoulder.mString.length() == 1) {
						AnimationExplosion _animationexplosion = new AnimationExplosion(getContext());
						if (mAnimationBoulder.mBonus != NO_BONUS) {
							_animationexplosion.setPerfect();
							TypeOutApplication.mPlayerPerfectType.start();
						}

						_animationexplosion.playBoulderExplosion((int) mAnimationBoulder.mX - TypeOutApplication.mBoulderWidth, (int) mAnimationBoulder.mStringY - 20);
						mDangerExplosion.add(_animationexplosion);

						mAnimationCommando.playFireNormalAnimation();
						mAnimationBoulder.stopAnimation();
						// mBoulderDone goes true here and mMissedLetter is cleared, so stone
						// spawning resumes and the next target starts with a clean record.
						mMissedLetter = false;

						TypeOutApplication.mPlayerGunShot.start();
						TypeOutGameRun.mBoulderCount += 1.0f;
						// Adds the bonus on completion; when it has been voided to NO_BONUS (0),
						// nothing is added.
						TypeOutGameRun.mHitTotal += mAnimationBoulder.mBonus;
						mBoulderDone = true;

					} else {
						// The boulder text is two words joined by one space (see
						// doBoulderCreation). When the next character is that space, it is dropped
						// along with the typed letter: with "t Dog" left, typing 't' leaves "Dog".
						if (mAnimationBoulder.mString.substring(1, 2).equalsIgnoreCase(" ")) {
							mAnimationBoulder.mString = mAnimationBoulder.mString.substring(2, mAnimationBoulder.mString.length());
						} else {
							mAnimationBoulder.mString = mAnimationBoulder.mString.substring(1, mAnimationBoulder.mString.length());
						}
						TypeOutApplication.mPlayerCorrectLetter.start();
					}

					return;
				} else {
					// A wrong letter while the boulder plays voids its bonus and counts a
					// misstype. It does not set mMissedLetter, and stones are not tried.
					if (mAnimationBoulder.mBonus != NO_BONUS) {
						mAnimationBoulder.mBonus = NO_BONUS;
					}

					TypeOutApplication.mPlayerMissLetter.start();
					TypeOutGameRun.mMisstypeTotal += 1.0f;
					return;
				}

			}
			// With no stone locked, the first stone in vector order whose first letter matches is
			// taken. A one-letter stone is destroyed at once; a longer one becomes locked and
			// loses that letter.
			if (mDangerStone.size() > 0) {
				if (mGlobalIndex == GLOBAL_NO_INPUT) {
					for (int i = 0; i < mDangerStone.size(); i++) {
						if (mDangerStone.elementAt(i).mString.substring(0, 1).equalsIgnoreCase(input)) {

							if (mDangerStone.elementAt(i).mString.length() == 1) {
								AnimationExplosion _animationexplosion = new AnimationExplosion(getContext());
								if (mDangerStone.elementAt(i).mBonus != NO_BONUS) {
									_animationexplosion.setPerfect();
									TypeOutApplication.mPlayerPerfectType.start();
								}

								_animationexplosion.playStoneExplosion((int) mDangerStone.elementAt(i).mX - TypeOutApplication.mStoneWidth, (int) mDangerStone.elementAt(i).mStringY - 10);
								mDangerExplosion.add(_animationexplosion);

								// A shard splits off only in game level 1, above 100 hits, for a
								// stone in the right half of the canvas (mX >= width/2), and when
								// the currentRemainder roll passes.
								if (TypeOutApplication.mGameLevel == GAME_LEVEL_1 && TypeOutGameRun.mHitTotal > 100 && mDangerStone.elementAt(i).mX >= TypeOutApplication.mCanvasWidth / 2
										&& TypeOutApplication.mRandomGenerator.nextInt(10) % currentRemainder != 0) {
									doShardCreation((int) mDangerStone.elementAt(i).mX - TypeOutApplication.mStoneWidth, (int) mDangerStone.elementAt(i).mStringY - 10);

									TypeOutApplication.mPlayerShard.start();
								}

								TypeOutGameRun.mHitTotal += mDangerStone.elementAt(i).mBonus;
								mAnimationCommando.playFireNormalAnimation();
								mMissedLetter = false;

								TypeOutApplication.mPlayerGunShot.start();
								TypeOutGameRun.mStoneCount += 1.0f;

								// The finally block clears the lock whether or not the removal
								// throws; the catch only rethrows.
								try {
									mDangerStone.removeElementAt(i);
								} catch (ArrayIndexOutOfBoundsException aiobex) {
									throw aiobex;
								} finally {
									if (mGlobalIndex != GLOBAL_NO_INPUT) {
										mGlobalIndex = GLOBAL_NO_INPUT;

									}
								}

							} else {
								// Locking records the index. Letters after this go to this stone
								// alone until it is destroyed, missed, or released with space.
								mGlobalIndex = i;
								TypeOutApplication.mPlayerCorrectLetter.start();

								mDangerStone.elementAt(mGlobalIndex).isCurrentInput = true;

								mDangerStone.elementAt(mGlobalIndex).mString = mDangerStone.elementAt(mGlobalIndex).mString.substring(1, mDangerStone.elementAt(mGlobalIndex).mString.length());

							}
							return;
						}
					}
					mMissedLetter = true;
					TypeOutApplication.mPlayerMissLetter.start();
					TypeOutGameRun.mMisstypeTotal += 1.0f;
					return;
				} else if (mGlobalIndex >= 0) {
					// Applies a miss made before this stone was locked.
					if (mMissedLetter) {
						mDangerStone.elementAt(mGlobalIndex).mBonus = NO_BONUS;
					}
					// Each correct letter on a locked stone adds 1 point and one correct count.
					if (mDangerStone.elementAt(mGlobalIndex).mString.substring(0, 1).equalsIgnoreCase(input)) {
						TypeOutGameRun.mHitTotal += 1;
						TypeOutGameRun.mCorrectTotal += 1.0f;
						if (mDangerStone.elementAt(mGlobalIndex).mString.length() == 1) {
							AnimationExplosion _animationexplosion = new AnimationExplosion(getContext());

							if (mDangerStone.elementAt(mGlobalIndex).mBonus != NO_BONUS) {

								_animationexplosion.setPerfect();
								TypeOutApplication.mPlayerPerfectType.start();
							}
							_animationexplosion.playStoneExplosion((int) mDangerStone.elementAt(mGlobalIndex).mX - TypeOutApplication.mStoneWidth, (int) mDangerStone.elementAt(mGlobalIndex).mStringY - 10);
							mDangerExplosion.add(_animationexplosion);

							if (TypeOutApplication.mGameLevel == GAME_LEVEL_1 && TypeOutGameRun.mHitTotal > 100 && mDangerStone.elementAt(mGlobalIndex).mX >= TypeOutApplication.mCanvasWidth / 2
									&& TypeOutApplication.mRandomGenerator.nextInt(10) % currentRemainder != 0) {
								doShardCreation((int) mDangerStone.elementAt(mGlobalIndex).mX - TypeOutApplication.mStoneWidth, (int) mDangerStone.elementAt(mGlobalIndex).mStringY - 10);

								TypeOutApplication.mPlayerShard.start();
							}

							TypeOutGameRun.mHitTotal += mDangerStone.elementAt(mGlobalIndex).mBonus;
							mAnimationCommando.playFireNormalAnimation();
							mMissedLetter = false;
							TypeOutApplication.mPlayerGunShot.start();
							TypeOutGameRun.mStoneCount += 1.0f;

							try {
								mDangerStone.removeElementAt(mGlobalIndex);
							} catch (ArrayIndexOutOfBoundsException aiobex) {
								throw aiobex;
							} finally {
								// Clears the lock even if the removal throws, so no stale index is
								// left behind.
								mGlobalIndex = GLOBAL_NO_INPUT;
							}
						} else {

							TypeOutApplication.mPlayerCorrectLetter.start();
							mDangerStone.elementAt(mGlobalIndex).mString = mDangerStone.elementAt(mGlobalIndex).mString.substring(1, mDangerStone.elementAt(mGlobalIndex).mString.length());
						}
						return;
					} else {
						// A wrong letter voids the locked stone's bonus but keeps the lock, so the
						// player must finish that stone or press space.
						if (mDangerStone.elementAt(mGlobalIndex).mBonus != NO_BONUS) {
							mDangerStone.elementAt(mGlobalIndex).mBonus = NO_BONUS;
						}
						TypeOutApplication.mPlayerMissLetter.start();
						TypeOutGameRun.mMisstypeTotal += 1.0f;
						return;

					}
				}
			}

			// Reached when no target took the letter, for example with no stones on screen and no
			// rocket or boulder flying.
			TypeOutApplication.mPlayerMissLetter.start();
			TypeOutGameRun.mMisstypeTotal += 1.0f;
			if (!mMissedLetter) {
				mMissedLetter = true;
			}

		}

		/**
		 * Both words come from the same level word list, and a single space joins them;
		 * doTextCheck skips that space as the player types.
		 */
		private void doBoulderCreation() {

			String s1 = getBoulderString();
			String s2 = getBoulderString();
			mAnimationBoulder.playAnimation(s1 + " " + s2, mCurrentDX);

		}

		/**
		 * An exception while building the stone is printed and no stone is added; the caller still
		 * resets the stone timer.
		 */
		private void doStoneCreation() {
			try {
				AnimationStone _animationstone = new AnimationStone(getContext());
				_animationstone.playAnimation(getString(), mCurrentDX);
				mDangerStone.add(_animationstone);

			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}

		/**
		 * Rockets start at 400 hits. From 400 to 499 they wait 4x the stone interval, from 500 to
		 * 699 3x, from 700 to 1099 2x, and from 1100 1x, at speeds mDX120, mDX130 and mDX140. With
		 * a 3500 ms interval at 450 hits, more than 14000 ms must pass since the last rocket.
		 */
		private void doRocketCreation() {
			long mCurrentTime = System.currentTimeMillis();

			if (TypeOutGameRun.mHitTotal >= ROCKET_FREQ_THRESH_LEVEL_1 && TypeOutGameRun.mHitTotal < ROCKET_FREQ_THRESH_LEVEL_2) {

				// The timer resets only when a rocket spawns, so after the wait has passed, a
				// failed random roll is tried again on every pass.
				if (mCurrentTime - mLastRocketCreateTime > currentTimeIntervalStoneCreation * 4 && TypeOutApplication.mRandomGenerator.nextInt(10) % currentRemainder != 0) {
					mAnimationRocket.playAnimation(mDX120, mDX120);
					mLastRocketCreateTime = System.currentTimeMillis();
				}

			} else if (TypeOutGameRun.mHitTotal >= ROCKET_FREQ_THRESH_LEVEL_2 && TypeOutGameRun.mHitTotal < ROCKET_FREQ_THRESH_LEVEL_3) {

				if (mCurrentTime - mLastRocketCreateTime > currentTimeIntervalStoneCreation * 3 && TypeOutApplication.mRandomGenerator.nextInt(10) % currentRemainder != 0) {
					mAnimationRocket.playAnimation(mDX130, mDX130);
					mLastRocketCreateTime = System.currentTimeMillis();
				}

			} else if (TypeOutGameRun.mHitTotal >= ROCKET_FREQ_THRESH_LEVEL_3 && TypeOutGameRun.mHitTotal < ROCKET_FREQ_THRESH_LEVEL_4) {

				if (mCurrentTime - mLastRocketCreateTime > currentTimeIntervalStoneCreation * 2 && TypeOutApplication.mRandomGenerator.nextInt(10) % currentRemainder != 0) {
					mAnimationRocket.playAnimation(mDX130, mDX130);
					mLastRocketCreateTime = System.currentTimeMillis();
				}

			} else if (TypeOutGameRun.mHitTotal >= ROCKET_FREQ_THRESH_LEVEL_4 && TypeOutGameRun.mHitTotal < ROCKET_FREQ_THRESH_LEVEL_5) {

				if (mCurrentTime - mLastRocketCreateTime > currentTimeIntervalStoneCreation * 2 && TypeOutApplication.mRandomGenerator.nextInt(10) % currentRemainder != 0) {
					mAnimationRocket.playAnimation(mDX130, mDX130);
					mLastRocketCreateTime = System.currentTimeMillis();
				}

			} else if (TypeOutGameRun.mHitTotal >= ROCKET_FREQ_THRESH_LEVEL_5) {

				if (mCurrentTime - mLastRocketCreateTime > currentTimeIntervalStoneCreation && TypeOutApplication.mRandomGenerator.nextInt(10) % currentRemainder != 0) {
					mAnimationRocket.playAnimation(mDX140, mDX140);
					mLastRocketCreateTime = System.currentTimeMillis();
				}

			}

		}

		/**
		 * The shard starts at the given point and travels at mDX80 up to 500 hits, and at mDX80 -
		 * 10 (-90) above that.
		 */
		public void doShardCreation(int x, int y) {

			AnimationShard _animationshard = new AnimationShard(getContext());
			if (TypeOutGameRun.mHitTotal <= 500) {
				_animationshard.playAnimation(x, y, mDX80, mDX80);
			} else if (TypeOutGameRun.mHitTotal > 500) {
				_animationshard.playAnimation(x, y, mDX80 - 10, mDX80 - 10);
			} else if (TypeOutGameRun.mHitTotal > 1000) {
				_animationshard.playAnimation(x, y, mDX80 - 10, mDX80 - 10);
			}

			mDangerShard.add(_animationshard);
			return;
		}

		/**
		 * Picks a random word from the word list for the current level and capitalizes its first
		 * letter; matching ignores case, so this does not affect typing. As a side effect it
		 * changes mCurrentDX, currentRemainder and currentTimeIntervalStoneCreation by level and
		 * score. These changes remain after the call and also affect boulders and rockets.
		 */
		private String getString() {

			String myString = new String();
			if ((mCurrentLevel == mLevel1) && TypeOutGameRun.mHitTotal <= 50) {
				myString = TypeOutApplication.myStringArrayLevel1[TypeOutApplication.mRandomGenerator.nextInt(TypeOutApplication.myStringArrayLevel1.length)];
				myString = Character.toUpperCase(myString.charAt(0)) + myString.substring(1);
			} else if ((mCurrentLevel == mLevel1) && TypeOutGameRun.mHitTotal > 50) {
				myString = TypeOutApplication.myStringArrayLevel1[TypeOutApplication.mRandomGenerator.nextInt(TypeOutApplication.myStringArrayLevel1.length)];
				myString = Character.toUpperCase(myString.charAt(0)) + myString.substring(1);

				if (mCurrentDX != mDX110) {
					mCurrentDX = mDX110;
				}
			} else if (mCurrentLevel == mLevel2) {
				// Level 2 raises the rocket and shard spawn chance to 6 in 10 (remainder 3) and
				// the speed to -120.
				myString = TypeOutApplication.myStringArrayLevel2[TypeOutApplication.mRandomGenerator.nextInt(TypeOutApplication.myStringArrayLevel2.length)];
				myString = Character.toUpperCase(myString.charAt(0)) + myString.substring(1);

				currentRemainder = 3;
				if (mCurrentDX != mDX120) {
					mCurrentDX = mDX120;
				}
			} else if (mCurrentLevel == mLevel3) {
				myString = TypeOutApplication.myStringArrayLevel3[TypeOutApplication.mRandomGenerator.nextInt(TypeOutApplication.myStringArrayLevel3.length)];
				myString = Character.toUpperCase(myString.charAt(0)) + myString.substring(1);
				// Level 3 slows stone spawning to every 4500 ms, which also lengthens the rocket
				// waits that are multiples of this interval.
				currentTimeIntervalStoneCreation = 4500;
			} else if (mCurrentLevel == mLevel4 && TypeOutGameRun.mHitTotal < 450) {
				myString = TypeOutApplication.myStringArrayLevel4[TypeOutApplication.mRandomGenerator.nextInt(TypeOutApplication.myStringArrayLevel4.length)];
				myString = Character.toUpperCase(myString.charAt(0)) + myString.substring(1);
			} else if (mCurrentLevel == mLevel4 && TypeOutGameRun.mHitTotal >= 450) {
				myString = TypeOutApplication.myStringArrayLevel4[TypeOutApplication.mRandomGenerator.nextInt(TypeOutApplication.myStringArrayLevel4.length)];
				myString = Character.toUpperCase(myString.charAt(0)) + myString.substring(1);
				// At level 4 from 450 hits, the spawn chance rises to 7 in 10.
				currentRemainder = 4;
			}

			else if (mCurrentLevel == mLevel5 && TypeOutGameRun.mHitTotal < 550) {
				// At level 5 below 550 hits the speed becomes -130; from 550 hits the stone
				// interval goes back to 3500 ms.
				myString = TypeOutApplication.myStringArrayLevel5[TypeOutApplication.mRandomGenerator.nextInt(TypeOutApplication.myStringArrayLevel5.length)];
				myString = Character.toUpperCase(myString.charAt(0)) + myString.substring(1);
				currentRemainder = 4;
				if (mCurrentDX != mDX130) {
					mCurrentDX = mDX130;
				}
			} else if (mCurrentLevel == mLevel5 && TypeOutGameRun.mHitTotal >= 550) {
				myString = TypeOutApplication.myStringArrayLevel5[TypeOutApplication.mRandomGenerator.nextInt(TypeOutApplication.myStringArrayLevel5.length)];
				myString = Character.toUpperCase(myString.charAt(0)) + myString.substring(1);
				currentTimeIntervalStoneCreation = 3500;
			}

			else if (mCurrentLevel == mLevel6 & TypeOutGameRun.mHitTotal < 650) {
				myString = TypeOutApplication.myStringArrayLevel6[TypeOutApplication.mRandomGenerator.nextInt(TypeOutApplication.myStringArrayLevel6.length)];
				myString = Character.toUpperCase(myString.charAt(0)) + myString.substring(1);
			} else if (mCurrentLevel == mLevel6 && TypeOutGameRun.mHitTotal >= 650) {
				myString = TypeOutApplication.myStringArrayLevel6[TypeOutApplication.mRandomGenerator.nextInt(TypeOutApplication.myStringArrayLevel6.length)];
				myString = Character.toUpperCase(myString.charAt(0)) + myString.substring(1);
			}

			else if (mCurrentLevel == mLevel7) {
				// Level 7 raises the speed to -140; level 8 shortens the interval to 3200 ms.
				myString = TypeOutApplication.myStringArrayLevel7[TypeOutApplication.mRandomGenerator.nextInt(TypeOutApplication.myStringArrayLevel7.length)];
				myString = Character.toUpperCase(myString.charAt(0)) + myString.substring(1);
				if (mCurrentDX != mDX140) {
					mCurrentDX = mDX140;
				}
			} else if (mCurrentLevel == mLevel8) {
				myString = TypeOutApplication.myStringArrayLevel8[TypeOutApplication.mRandomGenerator.nextInt(TypeOutApplication.myStringArrayLevel8.length)];
				myString = Character.toUpperCase(myString.charAt(0)) + myString.substring(1);
				currentTimeIntervalStoneCreation = 3200;
			}

			else if (mCurrentLevel == mLevel9 && TypeOutGameRun.mHitTotal < 1000) {
				// Level 9 keeps tightening with score: below 1000 the chance is 8 in 10; from 1000
				// the interval is 2700 and the speed -150; from 1200 it is 2500 and -160; from
				// 1400 the speed is -170.
				myString = TypeOutApplication.myStringArrayLevel9[TypeOutApplication.mRandomGenerator.nextInt(TypeOutApplication.myStringArrayLevel9.length)];
				myString = Character.toUpperCase(myString.charAt(0)) + myString.substring(1);
				currentRemainder = 5;
			}

			else if (mCurrentLevel == mLevel9 && TypeOutGameRun.mHitTotal >= 1000 && TypeOutGameRun.mHitTotal < 1200) {
				myString = TypeOutApplication.myStringArrayLevel9[TypeOutApplication.mRandomGenerator.nextInt(TypeOutApplication.myStringArrayLevel9.length)];
				myString = Character.toUpperCase(myString.charAt(0)) + myString.substring(1);
				currentTimeIntervalStoneCreation = 2700;
				if (mCurrentDX != mDX150) {
					mCurrentDX = mDX150;
				}

			} else if (mCurrentLevel == mLevel9 && TypeOutGameRun.mHitTotal >= 1200 && TypeOutGameRun.mHitTotal < 1400) {
				myString = TypeOutApplication.myStringArrayLevel9[TypeOutApplication.mRandomGenerator.nextInt(TypeOutApplication.myStringArrayLevel9.length)];
				myString = Character.toUpperCase(myString.charAt(0)) + myString.substring(1);
				currentTimeIntervalStoneCreation = 2500;
				if (mCurrentDX != mDX160) {
					mCurrentDX = mDX160;
				}

			} else if (mCurrentLevel == mLevel9 && TypeOutGameRun.mHitTotal >= 1400) {
				myString = TypeOutApplication.myStringArrayLevel9[TypeOutApplication.mRandomGenerator.nextInt(TypeOutApplication.myStringArrayLevel9.length)];
				myString = Character.toUpperCase(myString.charAt(0)) + myString.substring(1);
				if (mCurrentDX != mDX170) {
					mCurrentDX = mDX170;
				}

			}

			return myString;

		}

		/**
		 * Boulder words lag behind stone words: levels 1-2 use list 1, levels 3-4 list 2, levels
		 * 5-6 list 3 and levels 7-8 list 4. Level 9 uses list 5 below 1200 hits and list 6 from
		 * 1200. Unlike getString, it changes no difficulty setting.
		 */
		private String getBoulderString() {
			String myString = new String();

			if (mCurrentLevel == mLevel1) {
				myString = TypeOutApplication.myStringArrayLevel1[TypeOutApplication.mRandomGenerator.nextInt(TypeOutApplication.myStringArrayLevel1.length)];
				myString = Character.toUpperCase(myString.charAt(0)) + myString.substring(1);

			} else if (mCurrentLevel == mLevel2) {
				myString = TypeOutApplication.myStringArrayLevel1[TypeOutApplication.mRandomGenerator.nextInt(TypeOutApplication.myStringArrayLevel1.length)];
				myString = Character.toUpperCase(myString.charAt(0)) + myString.substring(1);

			} else if (mCurrentLevel == mLevel3) {
				myString = TypeOutApplication.myStringArrayLevel2[TypeOutApplication.mRandomGenerator.nextInt(TypeOutApplication.myStringArrayLevel2.length)];
				myString = Character.toUpperCase(myString.charAt(0)) + myString.substring(1);

			} else if (mCurrentLevel == mLevel4) {
				myString = TypeOutApplication.myStringArrayLevel2[TypeOutApplication.mRandomGenerator.nextInt(TypeOutApplication.myStringArrayLevel2.length)];
				myString = Character.toUpperCase(myString.charAt(0)) + myString.substring(1);

			} else if (mCurrentLevel == mLevel5) {
				myString = TypeOutApplication.myStringArrayLevel3[TypeOutApplication.mRandomGenerator.nextInt(TypeOutApplication.myStringArrayLevel3.length)];
				myString = Character.toUpperCase(myString.charAt(0)) + myString.substring(1);

			} else if (mCurrentLevel == mLevel6) {
				myString = TypeOutApplication.myStringArrayLevel3[TypeOutApplication.mRandomGenerator.nextInt(TypeOutApplication.myStringArrayLevel3.length)];
				myString = Character.toUpperCase(myString.charAt(0)) + myString.substring(1);

			} else if (mCurrentLevel == mLevel7) {
				myString = TypeOutApplication.myStringArrayLevel4[TypeOutApplication.mRandomGenerator.nextInt(TypeOutApplication.myStringArrayLevel4.length)];
				myString = Character.toUpperCase(myString.charAt(0)) + myString.substring(1);

			} else if (mCurrentLevel == mLevel8) {
				myString = TypeOutApplication.myStringArrayLevel4[TypeOutApplication.mRandomGenerator.nextInt(TypeOutApplication.myStringArrayLevel4.length)];
				myString = Character.toUpperCase(myString.charAt(0)) + myString.substring(1);

			}

			else if (mCurrentLevel == mLevel9 && TypeOutGameRun.mHitTotal < 1000) {
				myString = TypeOutApplication.myStringArrayLevel5[TypeOutApplication.mRandomGenerator.nextInt(TypeOutApplication.myStringArrayLevel5.length)];
				myString = Character.toUpperCase(myString.charAt(0)) + myString.substring(1);

			}

			else if (mCurrentLevel == mLevel9 && TypeOutGameRun.mHitTotal >= 1000 && TypeOutGameRun.mHitTotal < 1200) {
				myString = TypeOutApplication.myStringArrayLevel5[TypeOutApplication.mRandomGenerator.nextInt(TypeOutApplication.myStringArrayLevel5.length)];
				myString = Character.toUpperCase(myString.charAt(0)) + myString.substring(1);

			}

			else if (mCurrentLevel == mLevel9 && TypeOutGameRun.mHitTotal >= 1200 && TypeOutGameRun.mHitTotal < 1400) {
				myString = TypeOutApplication.myStringArrayLevel6[TypeOutApplication.mRandomGenerator.nextInt(TypeOutApplication.myStringArrayLevel6.length)];
				myString = Character.toUpperCase(myString.charAt(0)) + myString.substring(1);

			} else if (mCurrentLevel == mLevel9 && TypeOutGameRun.mHitTotal >= 1400) {

				myString = TypeOutApplication.myStringArrayLevel6[TypeOutApplication.mRandomGenerator.nextInt(TypeOutApplication.myStringArrayLevel6.length)];
				myString = Character.toUpperCase(myString.charAt(0)) + myString.substring(1);

			}

			return myString;

		}

		/**
		 * Used to signal the thread whether it should be running or not.
		 * Passing true allows the thread to run; passing false will shut it
		 * down if it's already running. Calling start() after this was most
		 * recently called with false will result in an immediate shutdown.
		 * 
		 * @param b
		 *            true to run, false to shut down
		 */
		public void setRunning(boolean b) {
			// After false, run() finishes the pass it is in and then returns; surfaceDestroyed
			// waits for that with join.
			mRun = b;
		}

		/**
		 * Get the current game state
		 * 
		 * @return mState
		 */
		public int getGameState() {
			// Read under the holder lock, the same lock that drawing and key handling hold.
			synchronized (mSurfaceHolder) {
				return mState;
			}
		}

		/**
		 * Sets the game mode. That is, whether we are running, paused, in the
		 * failure state, etc.
		 * 
		 * @param mode
		 *            one of the STATE_* constants
		 */
		public void setGameState(int mode) {
			// Takes the holder lock, so a state change never lands in the middle of a drawn frame.
			synchronized (mSurfaceHolder) {
				if (mState != mode) {
					mState = mode;
				}

			}
		}

		public void setSurfaceSize(int width, int height) {

		}

		/**
		 * Pauses the physics update & animation.
		 */

		public void pause() {
			// Only a running game can pause. setGameState takes the same monitor again, which Java
			// allows for the thread already holding it. While paused, the loop runs no logic and
			// draws nothing.
			synchronized (mSurfaceHolder) {
				if (mState == STATE_RUNNING)
					setGameState(STATE_PAUSE);
			}
		}

	}

	/**
	 * Highest level; it equals mLevel9, the last level that getString and getBoulderString handle.
	 */
	private final static int MAX_LEVEL = 9;
	/**
	 * Hits scored between the start of one boulder and the trigger of the next.
	 */
	private final static int NEW_BOULDER_THOLD = 100;

	// 10 shards = 50 pts
	private final static int BONUS_KILL_SHARD = 5;

	private final static int HIT_TOTAL_TEXT_Y = 30;
	private final static int HIT_TOTAL_DIGIT_WIDTH = 10;

	/**
	 * Milliseconds per countdown step.
	 */
	private final static int DELAY = 1000;

	// rocket killed bonus points
	private final static int BONUS_KILL_ROCKET = 3;
	/**
	 * Hits between vulture launches.
	 */
	private final static int NEW_VULTURE_THOLD = 300;
	/**
	 * mGlobalIndex value meaning no stone is locked; real indexes are 0 or more.
	 */
	private final static int GLOBAL_NO_INPUT = -1;
	/**
	 * A bonus of 0, so adding a voided bonus to the score adds nothing.
	 */
	private final static int NO_BONUS = 0;

	private long last_tick;

	/**
	 * mState values. Game logic runs only in STATE_RUNNING, and STATE_START combined with
	 * mInitialized == false rebuilds the board.
	 */
	public static final int STATE_START = -1;
	public static final int STATE_LOSE = 1;
	public static final int STATE_PLAY = 0;
	public static final int STATE_PAUSE = 2;
	public static final int STATE_RUNNING = 3;

	private AnimationCommando mAnimationCommando;
	public static AnimationVulture mAnimationVulture;
	public static AnimationRocket mAnimationRocket;
	public static AnimationBoulder mAnimationBoulder;

	public static AnimationGrenade mAnimationGrenade;

	/**
	 * False during the countdown; all spawning and target drawing wait for it.
	 */
	public boolean mSTARTED;
	public static Vector<AnimationStone> mDangerStone;
	public static Vector<AnimationShard> mDangerShard;
	public static Vector<AnimationExplosion> mDangerExplosion;
	private boolean mBoulderDone;
	public boolean mInitialized = false;
	private int mLastVulture;

	/**
	 * The hit total when the last boulder was triggered, or, in PLAY_EASY, when the level last
	 * rose.
	 */
	private int mLastHitTotal;

	/**
	 * Static so the static doStringInput can reach it. surfaceCreated replaces it once the old
	 * thread has ended.
	 */
	private static TypeOutThread mTypeOutThread;

	/**
	 * Static and public, so the game state is shared by every instance and readable outside this
	 * class.
	 */
	public static int mState;
	/**
	 * Index in mDangerStone of the stone being typed, or GLOBAL_NO_INPUT. Every removal from
	 * mDangerStone must keep it pointing at the same stone or reset it.
	 */
	private static int mGlobalIndex;
	private boolean mRun = false;
	private long mLastStoneTime;
	private long mLastRocketCreateTime;
	/**
	 * Milliseconds between stones; rocket waits are multiples of it.
	 */
	private int currentTimeIntervalStoneCreation;
	/**
	 * Divisor for the rocket and shard spawn roll; a larger value gives a higher chance.
	 */
	private int currentRemainder;
	private final String[] mStringCountDown = { "Ready?", "3", "2", "1", "Type!" };
	/**
	 * Index into mStringCountDown; it reaches the array length when the countdown ends.
	 */
	private int play_frame;

	private int mCurrentDX;
	private int mCurrentLevel;
	/**
	 * Set by a letter that hits nothing while no stone is locked. A locked stone or boulder then
	 * loses its bonus.
	 */
	public boolean mMissedLetter;

	/**
	 * Speed values for targets, growing in size as the game gets harder.
	 */
	private static final int mDX80 = -80;
	private static final int mDX110 = -110;
	private static final int mDX120 = -120;
	private static final int mDX130 = -130;
	private static final int mDX140 = -140;
	private static final int mDX150 = -150;
	private static final int mDX160 = -160;
	private static final int mDX170 = -170;

	private static final int mLevel1 = 1;
	private static final int mLevel2 = 2;
	private static final int mLevel3 = 3;
	private static final int mLevel4 = 4;
	private static final int mLevel5 = 5;
	private static final int mLevel6 = 6;
	private static final int mLevel7 = 7;
	private static final int mLevel8 = 8;
	private static final int mLevel9 = 9;
	/**
	 * Hit totals that mark the rocket bands used by doRocketCreation.
	 */
	private final static int ROCKET_FREQ_THRESH_LEVEL_1 = 400;
	private final static int ROCKET_FREQ_THRESH_LEVEL_2 = 500;
	private final static int ROCKET_FREQ_THRESH_LEVEL_3 = 700;
	private final static int ROCKET_FREQ_THRESH_LEVEL_4 = 900;
	private final static int ROCKET_FREQ_THRESH_LEVEL_5 = 1100;
	/**
	 * Compared with TypeOutApplication.mGameLevel to enable boulders, vultures, rockets and
	 * shards.
	 */
	private final static int GAME_LEVEL_1 = 1;

	public void onKey(int primaryCode, int[] keyCodes) {

	}

	public void onPress(int primaryCode) {

	}

	public void onRelease(int primaryCode) {

	}

	public void onText(CharSequence text) {

	}

	/**
	 * Outside the layout editor, the thread is built here, which also sets the static holder used
	 * for locking. It is started in surfaceCreated.
	 */
	public GamePlayNormal(Context context, AttributeSet attrs) {

		super(context, attrs);
		// register our interest in hearing about changes to our surface
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);

		// create thread only; it's started in surfaceCreated()
		if (!isInEditMode())
			mTypeOutThread = new TypeOutThread(holder, context, null);
		setFocusable(true); // make sure we get key events
	}

	/**
	 * Maps the key codes A to Z to lower-case letters and ignores every other key except space.
	 * doTextCheck runs on the caller's thread, holding the holder lock as the game loop does while
	 * it draws and removes targets.
	 */
	public static void doStringInput(int keyCode) {
		// Needs a TypeOutThread to have been built first, since both mSurfaceHolder and
		// mTypeOutThread are set only by that path.
		synchronized (mSurfaceHolder) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_A:
				mTypeOutThread.doTextCheck("a");
				break;
			case KeyEvent.KEYCODE_B:
				mTypeOutThread.doTextCheck("b");
				break;
			case KeyEvent.KEYCODE_C:
				mTypeOutThread.doTextCheck("c");
				break;
			case KeyEvent.KEYCODE_D:
				mTypeOutThread.doTextCheck("d");
				break;
			case KeyEvent.KEYCODE_E:
				mTypeOutThread.doTextCheck("e");
				break;
			case KeyEvent.KEYCODE_F:
				mTypeOutThread.doTextCheck("f");
				break;
			case KeyEvent.KEYCODE_G:
				mTypeOutThread.doTextCheck("g");
				break;
			case KeyEvent.KEYCODE_H:
				mTypeOutThread.doTextCheck("h");
				break;
			case KeyEvent.KEYCODE_I:
				mTypeOutThread.doTextCheck("i");
				break;
			case KeyEvent.KEYCODE_J:
				mTypeOutThread.doTextCheck("j");
				break;
			case KeyEvent.KEYCODE_K:
				mTypeOutThread.doTextCheck("k");
				break;
			case KeyEvent.KEYCODE_L:
				mTypeOutThread.doTextCheck("l");
				break;
			case KeyEvent.KEYCODE_M:
				mTypeOutThread.doTextCheck("m");
				break;
			case KeyEvent.KEYCODE_N:
				mTypeOutThread.doTextCheck("n");
				break;
			case KeyEvent.KEYCODE_O:
				mTypeOutThread.doTextCheck("o");
				break;
			case KeyEvent.KEYCODE_P:
				mTypeOutThread.doTextCheck("p");
				break;
			case KeyEvent.KEYCODE_Q:
				mTypeOutThread.doTextCheck("q");
				break;
			case KeyEvent.KEYCODE_R:
				mTypeOutThread.doTextCheck("r");
				break;
			case KeyEvent.KEYCODE_S:
				mTypeOutThread.doTextCheck("s");
				break;
			case KeyEvent.KEYCODE_T:
				mTypeOutThread.doTextCheck("t");
				break;
			case KeyEvent.KEYCODE_U:
				mTypeOutThread.doTextCheck("u");
				break;
			case KeyEvent.KEYCODE_V:
				mTypeOutThread.doTextCheck("v");
				break;
			case KeyEvent.KEYCODE_W:
				mTypeOutThread.doTextCheck("w");
				break;
			case KeyEvent.KEYCODE_X:
				mTypeOutThread.doTextCheck("x");
				break;
			case KeyEvent.KEYCODE_Y:
				mTypeOutThread.doTextCheck("y");
				break;
			case KeyEvent.KEYCODE_Z:
				mTypeOutThread.doTextCheck("z");
				break;
			// Unlike letters, space never reaches doTextCheck, so it counts no misstype. The
			// released stone keeps its remaining letters and loses its highlight on the next
			// frame.
			case KeyEvent.KEYCODE_SPACE:

				// space releases the stone currently being typed
				mGlobalIndex = GLOBAL_NO_INPUT;
				break;
			}
		}

	}

	public void onWindowFocusChanged(boolean hasWindowFocus) {

	}

	/*
	 * Callback invoked when the surface dimensions change.
	 */
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		mTypeOutThread.setSurfaceSize(width, height);
	}

	/*
	 * Callback invoked when the Surface has been created and is ready to be
	 * used.
	 */
	
	public void surfaceCreated(SurfaceHolder holder) {
		// A thread starts only once, so a surface created again gets a new one, which begins the
		// board anew.
		if (mTypeOutThread.getState() == Thread.State.TERMINATED) {
			mTypeOutThread = new TypeOutThread(holder, getContext(), null);
		}
		// The state is set before start(), so the first pass already runs as STATE_RUNNING and
		// begins the countdown.
		mTypeOutThread.setGameState(STATE_RUNNING);
		mTypeOutThread.setRunning(true);
		mTypeOutThread.start();

	}

	/*
	 * Callback invoked when the Surface has been destroyed and must no longer
	 * be touched. WARNING: after this method returns, the Surface/Canvas must
	 * never be touched again!
	 */
	
	public void surfaceDestroyed(SurfaceHolder holder) {
		// we have to tell thread to shut down & wait for it to finish, or else
		// it might touch the Surface after we return and explode
		boolean retry = true;
		// The flag stops the loop only between passes, so join waits for any frame being drawn to
		// be posted.
		mTypeOutThread.setRunning(false);

		while (retry) {
			try {
				// An interrupt only repeats the wait; the method returns only after the thread has
				// ended.
				mTypeOutThread.join();
				retry = false;
			} catch (InterruptedException e) {
			}
		}

	}

	/**
	 * Clears every stone and shard and stops the boulder and rocket, with no penalty and no
	 * points.
	 */
	public void swipeUp() {
		Log.d("  ddd ", "                swipeUp 1 ................... ");
		mDangerShard.removeAllElements();
		mDangerStone.removeAllElements();
		mAnimationBoulder.stopAnimation();
		mAnimationRocket.stopAnimation();
	}

	public void swipeDown() {
		Log.d("  ddd ", "                swipeDpwn 1 ................... ");
	}

	public void swipeRight() {
		Log.d("  ddd ", "                swipeRight 1 ................... ");

	}

	public void swipeLeft() {
		Log.d("  ddd ", "                swipeLeft 1 ................... ");

	}

}
