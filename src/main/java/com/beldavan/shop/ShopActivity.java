/*
 * Lists the feeds other than FEED1 with their stock, and each tap buys one pack. showFeeds
 * rebuilds three parallel lists (name, level, stock) and the adapter rows from the feed table, so
 * list position i indexes all four. onItemClick adds a pack capped at FEED_MAX, writes the result
 * back and rebuilds the list. Pressing back returns to the title.
 */
package com.beldavan.shop;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.beldavan.fishingroad.Global;
import com.beldavan.fishingroad.R;

import java.util.ArrayList;

/*
 * ショップ画面: feed2..feed5 を1パックずつ買う (feed1 は減らないので売らない)
 */
public class ShopActivity extends Activity implements AdapterView.OnItemClickListener {
	/**
	 * mNames, mLevels and mStocks hold the same rows as mAdapter, in the same order; a click reads
	 * them by list position.
	 */
	private ArrayList<String> mNames = new ArrayList<String>();
	private ArrayList<Integer> mLevels = new ArrayList<Integer>();
	private ArrayList<Integer> mStocks = new ArrayList<Integer>();
	private ArrayAdapter<String> mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.shop);

		mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		ListView list = (ListView) findViewById(R.id.ShopList);
		list.setAdapter(mAdapter);
		list.setOnItemClickListener(this);
		showFeeds();
	}

	// 餌と在庫を並べる
	private void showFeeds() {
		mNames.clear();
		mLevels.clear();
		mStocks.clear();
		mAdapter.clear();
		Cursor cursor = Global.dbAdapter.getFeedParam();
		while (cursor.moveToNext()) {
			// This skip happens before any list or the adapter is filled, so all four stay aligned
			// by position.
			if (cursor.getString(1).equals(Global.FEED1)) {
				continue;
			}
			mNames.add(cursor.getString(1));
			mLevels.add(cursor.getInt(2));
			mStocks.add(cursor.getInt(3));
			mAdapter.add(getString(R.string.shop_row, cursor.getString(1), cursor.getString(3), Global.FEED_PACK));
		}
		cursor.close();
	}

	// 1パック買う, 在庫は FEED_MAX まで
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Example: a stock of FEED_MAX - 10 plus a pack larger than 10 gives FEED_MAX, and a
		// second purchase leaves it at FEED_MAX.
		int stock = Math.min(mStocks.get(position) + Global.FEED_PACK, Global.FEED_MAX);
		// updateFeedParam also overwrites the level, so the level read for this row is passed back
		// unchanged.
		Global.dbAdapter.updateFeedParam(mNames.get(position), mLevels.get(position), stock);
		showFeeds();
	}

	// 戻るボタンでタイトルへ
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			Global.scene = Global.TITLE;
			finish();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
}
