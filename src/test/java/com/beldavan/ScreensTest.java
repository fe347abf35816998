/*
 * Robolectric tests that drive the app through helpers inherited from PhoneSession (mPhone
 * commands, select, timeUp and await) and check each screen's text and database effects. They
 * cover title navigation and the mail intent, the result flags across successive plays, score
 * ordering, caught fish, the shop cap and the spending of the chosen feed.
 */
package com.beldavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;

import com.beldavan.fishingroad.Global;
import com.beldavan.fishingroad.R;
import com.beldavan.item.ItemActivity;
import com.beldavan.rank.RankActivity;
import com.beldavan.shop.ShopActivity;
import com.beldavan.stage.FishManager;
import com.beldavan.stage.MyGameThread;
import com.beldavan.stage.PhoneSession;
import com.beldavan.stage.StageActivity;
import com.beldavan.tool.ToolActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends PhoneSession {

	@Test
	public void titleButtonsLeadToTheirScreens() {
		String[] buttons = { "StartBtn", "RankBtn", "ItemBtn", "ShopBtn", "ToolBtn" };
		Class<?>[] screens = { StageActivity.class, RankActivity.class, ItemActivity.class, ShopActivity.class, ToolActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			// Each button must open its own screen, and back must land on the title again, so the
			// loop checks all five round trips in order.
			assertTrue(mPhone.command("click " + buttons[i]).startsWith("== " + screens[i].getSimpleName()));
			assertTrue(mPhone.command("back").startsWith("== TitleActivity"));
		}
		mPhone.shown().findViewById(R.id.MailBtn).performClick();
		// The mail button starts a chooser, so the send intent is read from the chooser's
		// EXTRA_INTENT.
		Intent mail = shadowOf(mPhone.shown()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals(Global.GMAIL_SUBJECT, mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(Global.GMAIL_TEXT, mail.getStringExtra(Intent.EXTRA_TEXT));

		assertEquals("the app closed", mPhone.command("back"));
		assertNull(mPhone.shown());
	}

	@Test
	public void eachResultStandsAlone() throws Exception {
		timeUp(mPhone, select(mPhone, 1), 5);
		String cleared = mPhone.command("show");
		assertTrue(cleared, cleared.contains("Score: 5") && cleared.contains("Stage clear!") && cleared.contains("New record!"));
		mPhone.command("click TitleBtn");
		// The second play ends with no score, and its result must show failure and no record,
		// which proves that no flag from the first play carries over.
		timeUp(mPhone, select(mPhone, 1), 0);
		String failed = mPhone.command("show");
		assertTrue(failed, failed.contains("Score: 0") && failed.contains("Stage failed") && failed.contains("No new record"));
	}

	@Test
	public void rankListsScoresHighestFirst() throws Exception {
		assertTrue(mPhone.command("click RankBtn").contains("No scores yet"));
		mPhone.command("back");
		timeUp(mPhone, select(mPhone, 1), 3);
		mPhone.command("back");
		timeUp(mPhone, select(mPhone, 1), 8);
		mPhone.command("back");
		String rank = mPhone.command("click RankBtn");
		// The score of 8 was saved after the 3 but must be rank 1, while the earlier check saw the
		// empty text because no score existed yet.
		assertTrue(rank, rank.matches("(?s).*row 0: 1\\. Player 8 Lv1 \\d{4}-.* US\n  row 1: 2\\. Player 3 Lv1 .*"));
	}

	@Test
	public void itemShowsTheCaughtFish() throws Exception {
		MyGameThread thread = select(mPhone, 1);
		await(() -> thread.mFish.mFish != null);
		// Both fields change inside one block locked on the thread, so any code that takes the
		// same lock sees them change together.
		synchronized (thread) {
			thread.mFish.mFish[0].mVariety = FishManager.FISH02;
			thread.mFish.mFish[0].mMode = FishManager.END;
		}
		await(() -> thread.getScore() > 0);
		mPhone.command("back");
		String items = mPhone.command("click ItemBtn");
		assertTrue(items, items.contains("row 0: fish1: not yet caught\n  row 1: fish2: caught\n  row 2: fish3: not yet caught"));
	}

	@Test
	public void shopAddsAPackUpToTheMax() {
		mPhone.command("click ShopBtn");
		assertTrue(mPhone.command("row 0").contains("row 0: feed2: 20 in stock"));
		Global.dbAdapter.updateFeedParam("feed2", 2, Global.FEED_MAX - 10);
		mPhone.command("back");
		mPhone.command("click ShopBtn");
		// A stock 10 below the cap plus one pack shows 1000, and a second purchase shows the same,
		// so the count is clamped rather than growing.
		assertTrue(mPhone.command("row 0").contains("row 0: feed2: 1000 in stock"));
		assertTrue(mPhone.command("row 0").contains("row 0: feed2: 1000 in stock"));
	}

	@Test
	public void toolChoiceIsTheNextPlaysFeed() throws Exception {
		Global.dbAdapter.updateFeedParam("feed3", 3, 1);
		mPhone.command("click ToolBtn");
		assertTrue(mPhone.command("row 2").contains("In use: rod3 / feed3"));
		mPhone.command("back");
		MyGameThread thread = select(mPhone, 1);
		await(() -> thread.mFish.mFish != null);
		assertEquals(12, thread.mFish.mFishMax);
		Cursor feed = Global.dbAdapter.getFeedParam();
		// Choosing row 2 pairs rod3 with feed3. The third feed row's stock drops from 1 to 0 once
		// the stage starts, which shows the chosen feed was used.
		feed.moveToPosition(2);
		assertEquals(0, feed.getInt(3));
	}
}
