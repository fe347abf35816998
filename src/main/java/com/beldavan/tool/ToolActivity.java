/*
 * Lists five rod-and-feed pairs. On a tap, it saves that pair as the player's rod and feed, then
 * shows the stored pair again. The in-use text is read back from the database, not taken from the
 * tap, so it shows what was actually saved.
 */
package com.beldavan.tool;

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
import android.widget.TextView;

import com.beldavan.fishingroad.Global;
import com.beldavan.fishingroad.R;

/*
 * 道具画面: 竿と餌の組 (rod1 / feed1 .. rod5 / feed5) を選ぶ
 */
public class ToolActivity extends Activity implements AdapterView.OnItemClickListener {
	/**
	 * These are parallel arrays: list row i, RODS[i] and FEEDS[i] form one pair.
	 */
	private static final String[] RODS = { Global.ROD1, Global.ROD2, Global.ROD3, Global.ROD4, Global.ROD5 };
	private static final String[] FEEDS = { Global.FEED1, Global.FEED2, Global.FEED3, Global.FEED4, Global.FEED5 };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.tool);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		for (int i = 0; i < RODS.length; i++) {
			adapter.add(getString(R.string.tool_row, RODS[i], FEEDS[i]));
		}
		ListView list = (ListView) findViewById(R.id.ToolList);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		showInUse();
	}

	// 使っている竿と餌
	private void showInUse() {
		Cursor cursor = Global.dbAdapter.getPlayerParam();
		// Columns 4 and 5 of the first player row are the rod and feed. If there is no player row,
		// the text stays as the layout set it.
		if (cursor.moveToFirst()) {
			((TextView) findViewById(R.id.InUseText)).setText(getString(R.string.tool_in_use, cursor.getString(4), cursor.getString(5)));
		}
		cursor.close();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// updatePlayerParam has no where clause, so every player row takes this pair.
		Global.dbAdapter.updatePlayerParam(RODS[position], FEEDS[position]);
		showInUse();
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
