/*
 * Tests for the hub MainActivity and for what the first launch leaves behind. The first test
 * starts the app through Phone and checks the title screen, the globals and the seeded database
 * tables, then checks that a second hub setup adds no rows. The second test checks that each
 * resume of the hub starts the screen for Global.scene, and that END or the back key finishes it.
 * Tests share state only through Global's static fields and Global.dbAdapter, so results are read
 * from there.
 */
package com.beldavan.fishingroad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.view.KeyEvent;

import com.beldavan.item.ItemActivity;
import com.beldavan.phone.Phone;
import com.beldavan.rank.RankActivity;
import com.beldavan.result.ResultActivity;
import com.beldavan.shop.ShopActivity;
import com.beldavan.stage.StageActivity;
import com.beldavan.title.TitleActivity;
import com.beldavan.tool.ToolActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Reads the given column of every remaining row as text and then closes the cursor, so each
	 * call needs a fresh cursor; a table with no rows gives an empty list.
	 */
	private static List<String> column(Cursor cursor, int column) {
		List<String> values = new ArrayList<String>();
		while (cursor.moveToNext()) {
			values.add(cursor.getString(column));
		}
		cursor.close();
		return values;
	}

	@Test
	public void firstLaunchSeedsOnce() {
		Phone phone = new Phone();
		phone.start();
		assertEquals(TitleActivity.class, phone.shown().getClass());
		assertEquals(Global.TITLE, Global.scene);
		assertEquals("US", Global.country);
		assertTrue(Global.tracker != null);

		Cursor player = Global.dbAdapter.getPlayerParam();
		assertTrue(player.moveToFirst());
		// Player columns 1, 4 and 5 are joined with spaces so that one assertion covers the name,
		// rod and feed.
		assertEquals(Global.DEFAULT_NAME + " rod1 feed1", player.getString(1) + " " + player.getString(4) + " " + player.getString(5));
		assertEquals("[fish1, fish2, fish3, fish4, fish5, fish6, fish7, fish8, fish9, fish10]", column(Global.dbAdapter.getItemParam(), 1).toString());
		assertEquals("[0, 0, 0, 0, 0, 0, 0, 0, 0, 0]", column(Global.dbAdapter.getItemParam(), 2).toString());
		// Column 3 of the feed table is the count that a stage lowers when it uses a feed, as
		// StageTest shows.
		assertEquals("[1, 2, 3, 4, 5]", column(Global.dbAdapter.getFeedParam(), 2).toString());
		assertEquals("[0, 0, 0, 0, 0]", column(Global.dbAdapter.getFeedParam(), 3).toString());
		// The rod table has no getter here, so it is read with raw SQL on the app's database file,
		// with name, level and count joined into one string per row.
		Cursor rods = phone.shown().openOrCreateDatabase("fishingroad.db", 0, null).rawQuery("SELECT name || ' ' || level || ' ' || count FROM rod", null);
		assertEquals("[rod1 1 0, rod2 2 0, rod3 3 0, rod4 4 0, rod5 5 0]", column(rods, 0).toString());
		// There are 15 stage rows and only the first holds 1; StageTest shows that clearing a
		// stage sets the next one to 1.
		assertEquals("[1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0]", column(Global.dbAdapter.getStageParam(), 2).toString());

		// A second hub setup must not seed again: the row counts stay at 15 stages and 1 player.
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(15, column(Global.dbAdapter.getStageParam(), 2).size());
		assertEquals(1, column(Global.dbAdapter.getPlayerParam(), 1).size());
	}

	@Test
	public void hubOpensTheSceneAndClosesOnEnd() {
		ActivityController<MainActivity> hub = Robolectric.buildActivity(MainActivity.class).setup();
		// The two arrays run in parallel, so scenes[i] must start screens[i].
		int[] scenes = { Global.TITLE, Global.STAGE, Global.RESULT, Global.RANK, Global.ITEM, Global.SHOP, Global.TOOL };
		Class<?>[] screens = { TitleActivity.class, StageActivity.class, ResultActivity.class, RankActivity.class,
				ItemActivity.class, ShopActivity.class, ToolActivity.class };
		for (int i = 0; i < scenes.length; i++) {
			// Clearing the started intents first means getNextStartedActivity returns this
			// resume's intent and not one left over from setup or the previous pass.
			shadowOf(hub.get()).clearNextStartedActivities();
			Global.scene = scenes[i];
			// The hub decides on resume, so a pause and resume make it read the new Global.scene.
			hub.pause().resume();
			assertEquals(screens[i].getName(), shadowOf(hub.get()).getNextStartedActivity().getComponent().getClassName());
		}
		Global.scene = Global.END;
		hub.pause().resume();
		assertTrue(hub.get().isFinishing());

		// A fresh hub is needed because the previous one is already finishing.
		hub = Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(hub.get()).clearNextStartedActivities();
		hub.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(Global.END, Global.scene);
		assertTrue(hub.get().isFinishing());
		// Tearing down the finished hub sets Global.scene back to TITLE without starting any
		// screen.
		hub.pause().stop().destroy();
		assertEquals(Global.TITLE, Global.scene);
		assertNull(shadowOf(hub.get()).getNextStartedActivity());
	}

	@Test
	public void analyticsHitsAreDispatched() {
		Robolectric.buildActivity(MainActivity.class).setup();
		// The log is cleared so that only the hits from this test are collected.
		ShadowLog.clear();
		Global.tracker.trackPageView("/title");
		Global.tracker.trackEvent("stage", "select", "stage1", 1);
		List<String> hits = new ArrayList<String>();
		// Hits reach the log only through the tracker's dispatch(). It writes one line per hit,
		// made of the account id, the kind of hit and its fields, in the order they were tracked.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GoogleAnalyticsTracker")) {
			hits.add(item.msg);
		}
		assertEquals("[UA-00000000-0 page /title, UA-00000000-0 event stage select stage1 1]", hits.toString());
	}
}
