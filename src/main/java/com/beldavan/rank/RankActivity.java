/*
 * Shows the saved scores as a numbered list in the order getAllScore returns them, which is
 * highest first. The activity registers itself in Global.rankActivity, and pressing back returns
 * to the title.
 */
package com.beldavan.rank;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.beldavan.fishingroad.Global;
import com.beldavan.fishingroad.R;

import java.util.ArrayList;

/*
 * ランク画面: 保存したスコアを高い順に (名前, スコア, レベル, 日付, 国)
 */
public class RankActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.rank);
		Global.rankActivity = this;

		ArrayList<String> rows = new ArrayList<String>();
		Cursor cursor = Global.dbAdapter.getAllScore();
		while (cursor.moveToNext()) {
			// The rank is rows.size() + 1, so the first row read is rank 1. Columns 1 to 5 are
			// name, score, level, date and country, in the order the score table stores them, and
			// equal scores keep their insert order.
			rows.add(getString(R.string.rank_row, rows.size() + 1, cursor.getString(1), cursor.getString(2),
					cursor.getString(3), cursor.getString(4), cursor.getString(5)));
		}
		cursor.close();
		ListView list = (ListView) findViewById(R.id.RankList);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
		// スコアがなければその旨を表示
		list.setEmptyView(findViewById(R.id.NoScoreText));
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
