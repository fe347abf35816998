/*
 * Tests the fishing stage. Most tests drive the app through the Phone session from PhoneSession,
 * with touches, frames and the back key. Others build MyGameThread, LevelManager or PlayerManager
 * directly and step them by hand. Results are read from the game thread's fields, from Global and
 * from Global.dbAdapter. Fields the running game thread also updates are changed only inside
 * synchronized (thread), so one frame never sees half of the setup.
 */
package com.beldavan.stage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import com.beldavan.fishingroad.Global;
import com.beldavan.fishingroad.R;
import com.beldavan.result.ResultActivity;
import com.beldavan.title.TitleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class StageTest extends PhoneSession {

	/**
	 * Joins the given columns of the cursor's current row with single spaces, so the caller must
	 * position the cursor first; for example, columns 1 and 2 holding "fish4" and "1" give "fish4
	 * 1".
	 */
	private static String row(Cursor cursor, int... columns) {
		StringBuilder text = new StringBuilder();
		for (int column : columns) {
			text.append(cursor.getString(column)).append(' ');
		}
		return text.toString().trim();
	}

	@Test
	public void selectStartsOnlyAnOpenStage() throws Exception {
		// Stage 2 is still locked at first launch, so touching its icon leaves the thread on
		// STAGE_SELECT with selectStage at 0.
		MyGameThread thread = select(mPhone, 2);
		assertEquals(MyGameThread.STAGE_SELECT, thread.mScene);
		assertEquals(0, thread.mStageSelect.selectStage);
		thread.mTimer.update();
		assertEquals(TimerManager.TIME, thread.mTimer.mTimer.mNumber);

		// Icon 0 is stage 1, the only open one.
		String icon = at(thread.mStageSelect.mStageIcon[0]);
		mPhone.command("touch " + icon);
		mPhone.command("release " + icon);
		mPhone.command("frames 1");
		// The switch to PLAY happens on the game thread, so the test polls for it.
		await(() -> thread.mScene == MyGameThread.PLAY);
		assertEquals(5, thread.mScore.mClear);
		assertEquals(40, thread.mTimer.mTime);
	}

	@Test
	public void throwCatchesAFish() throws Exception {
		MyGameThread thread = select(mPhone, 1);
		await(() -> thread.mFish.mFish != null);
		BaseObject fish;
		// Inside the lock, every other fish is moved to x 0.8 and stopped, and fish 0 is put at
		// the centre below the hook. This makes fish 0 the only one the hook can reach.
		synchronized (thread) {
			for (BaseObject other : thread.mFish.mFish) {
				other.mPosition.mX = 0.8f;
				other.mSpeed = 0.0f;
			}
			fish = thread.mFish.mFish[0];
			fish.mPosition.mX = 0.0f;
			fish.mPosition.mY = -0.5f;
			fish.mVariety = FishManager.FISH04;
		}
		View button = mPhone.shown().findViewById(R.id.ThrowBtn);
		View dummy = mPhone.shown().findViewById(R.id.linearLayout_dummy);
		// The point is the button's centre with y moved down by the dummy layout's height; touch
		// and release both go to the GL view.
		String place = (button.getLeft() + button.getWidth() / 2) + " " + (dummy.getHeight() + button.getTop() + button.getHeight() / 2);
		mPhone.command("touch " + place);
		// A touch down alone already sets the hook sinking, before the release.
		assertEquals(HookManager.SINK, thread.mPlayer.mHook.mHook.mMode);
		mPhone.command("release " + place);

		await(() -> fish.mMode == FishManager.GET);
		await(() -> thread.getScore() > 0);
		// One FISH04 is worth 10 points, raises the level to 2 and is counted in item row 3.
		assertEquals(10, thread.getScore());
		assertEquals(2, Global.level);
		assertEquals(HookManager.WAIT, thread.mPlayer.mHook.mHook.mMode);
		// The caught fish is replaced in slot 0 by a new one that swims.
		assertNotSame(fish, thread.mFish.mFish[0]);
		assertEquals(FishManager.SWIM, thread.mFish.mFish[0].mMode);
		Cursor items = Global.dbAdapter.getItemParam();
		items.moveToPosition(3);
		assertEquals("fish4 1", row(items, 1, 2));
		// The 40-second countdown has used under 10 seconds by the time of the catch.
		assertTrue(thread.mTimer.mTimer.mNumber > 30 && thread.mTimer.mTimer.mNumber <= 40);
	}

	@Test
	public void feedSetsTheNumberOfFishAndRunsOut() {
		String[] feeds = { "feed2", "feed3", "feed4", "feed5" };
		for (int i = 0; i < feeds.length; i++) {
			// Each pass owns exactly one of the feed and equips it, paired with the rod of the
			// same number.
			Global.dbAdapter.updateFeedParam(feeds[i], i + 2, 1);
			Global.dbAdapter.updatePlayerParam("rod" + (i + 2), feeds[i]);
			MyGameThread thread = new MyGameThread();
			thread.mStageSelect.selectStage = 1;
			// scene() with selectStage 1 builds stage 1 without any screen, and the update creates
			// the fish.
			thread.scene();
			thread.mFish.update();
			// feed2 to feed5 give 8, 12, 16 and 20 fish; for example, i = 3 gives 8 + 12 = 20.
			assertEquals(8 + 4 * i, thread.mFish.mFish.length);
			Cursor feed = Global.dbAdapter.getFeedParam();
			feed.moveToPosition(i + 1);
			assertEquals(feeds[i] + " 0", row(feed, 1, 3));
		}
		MyGameThread thread = new MyGameThread();
		thread.mStageSelect.selectStage = 1;
		thread.scene();
		thread.mFish.update();
		// With no feed left, the stage has 4 fish and the player is put back to rod1 and feed1.
		assertEquals(4, thread.mFish.mFish.length);
		Cursor player = Global.dbAdapter.getPlayerParam();
		player.moveToFirst();
		assertEquals("rod1 feed1", row(player, 4, 5));
	}

	@Test
	public void gameOverSavesTheScoreAndOpensTheResult() throws Exception {
		// A score of 5 reaches stage 1's clear mark of 5, so the stage is cleared and, with no
		// earlier score, counts as a new record.
		timeUp(mPhone, select(mPhone, 1), 5);
		assertEquals(ResultActivity.class, mPhone.shown().getClass());
		assertEquals(Global.RESULT, Global.scene);
		assertTrue(Global.clear);
		assertEquals(Global.NEW_RECORD, Global.newRecord);
		Cursor score = Global.dbAdapter.getAllScore();
		assertTrue(score.moveToFirst());
		// These are columns name, score, stage and country; column 4 is the time stamp, checked
		// only against its pattern.
		assertEquals("Player 5 1 US", row(score, 1, 2, 3, 5));
		assertTrue(score.getString(4).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		Cursor stages = Global.dbAdapter.getStageParam();
		stages.moveToPosition(1);
		assertEquals("stage2 1", row(stages, 1, 2));
	}

	@Test
	public void yesterdaysBestCountsEastOfUtc() throws Exception {
		TimeZone zone = TimeZone.getDefault();
		try {
			// east of UTC by half the time left in the UTC day, so the local date is the UTC date
			long now = System.currentTimeMillis();
			// The offset is half the milliseconds left in the UTC day. For example, if now %
			// 86400000 is 80000000, then 6400000 ms remain and the offset is 3200000 ms, so local
			// midnight is not passed.
			TimeZone.setDefault(new SimpleTimeZone((int) (86400000 - now % 86400000) / 2, "east"));
			// The date is formatted in the new default zone, one day before now.
			String yesterday = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now - 86400000));
			Global.dbAdapter.addScore("Player", 60, 1, yesterday, "US");
			timeUp(mPhone, select(mPhone, 1), 10);
			// Yesterday's 60 must count against today's 10, so the result is NORMAL_RECORD and not
			// NEW_RECORD.
			assertEquals(Global.NORMAL_RECORD, Global.newRecord);
		} finally {
			// The zone is restored so that later tests run in the usual one.
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void saveAndRestoreKeepTimeAndScore() throws Exception {
		ActivityController<StageActivity> first = Robolectric.buildActivity(StageActivity.class).setup();
		// A negative paused time moves the start back 30 seconds, which the elapsed check below
		// relies on.
		thread(first.get()).subtractPausedTime(-30000);
		thread(first.get()).setScore(7);
		Bundle saved = new Bundle();
		first.saveInstanceState(saved).pause().stop().destroy();

		// Setting up with the saved bundle makes the new thread take over the score and start
		// time.
		ActivityController<StageActivity> second = Robolectric.buildActivity(StageActivity.class).setup(saved);
		MyGameThread thread = thread(second.get());
		second.pause().stop().destroy();
		assertEquals(7, thread.getScore());
		long elapsed = System.currentTimeMillis() - thread.getStartTime();
		// Elapsed time is the 30 seconds moved back plus the run time, so it falls between 30 and
		// 40 seconds.
		assertTrue(elapsed >= 30000 && elapsed < 40000);
	}

	@Test
	public void backFreesTexturesAndReturnsToTheTitle() {
		mPhone.command("click StartBtn");
		// Stage select makes 12 textures through the Phone's GL counter, and back deletes every
		// one of them.
		assertEquals(12, mPhone.textures());
		mPhone.command("back");
		assertEquals(0, mPhone.textures());
		assertEquals(Global.TITLE, Global.scene);
		assertEquals(TitleActivity.class, mPhone.shown().getClass());
	}

	@Test
	public void rendererDrawsEachScene() throws Exception {
		mPhone.command("click StartBtn");
		// The select screen draws in 2 calls; after a stage is chosen, the same 16 quads and 12
		// textures take 14 calls.
		assertTrue(mPhone.command("frames 1").startsWith("frame: 2 draw calls, 16 quads, 12 textures"));
		select(mPhone, 1);
		assertTrue(mPhone.command("frames 1").startsWith("frame: 14 draw calls, 16 quads, 12 textures"));
	}

	@Test
	public void levelCarriesLeftoverExperience() {
		LevelManager level = new LevelManager();
		// 35 experience passes two level thresholds from level 1 and leaves 5 over; update()
		// applies it, sets Global.level and turns on the level-up logo.
		level.addExp(35);
		level.update();
		assertEquals(3, level.mLevel);
		assertEquals(5, level.mExp);
		assertEquals(3, Global.level);
		assertTrue(level.mLogoLevelup.mIsActive);
	}

	@Test
	public void hookRisesFromTheBottomEmpty() {
		PlayerManager player = new PlayerManager();
		BaseObject hook = player.mHook.mHook;
		// The hook starts as if thrown, sinking at the full speed.
		hook.mMode = HookManager.SINK;
		hook.mSpeed = -HookManager.SPEED;
		float lowest = hook.mPosition.mY;
		// The 500-update cap ends the loop if the hook never gets back to WAIT.
		for (int i = 0; i < 500 && hook.mMode != HookManager.WAIT; i++) {
			player.update();
			lowest = Math.min(lowest, hook.mPosition.mY);
		}
		assertEquals(HookManager.WAIT, hook.mMode);
		// The hook's lowest edge is its centre minus half its height, and it must reach BOTTOM
		// before the hook turns back up.
		assertTrue(lowest - hook.mHeight * 0.5f <= HookManager.BOTTOM);
		assertTrue(player.mHook.mFish == null);
	}
}
