/*
 * Lists every row of the item table as one line per fish: rows with a count above zero use the
 * caught text and all others use the not-caught text, each formatted with the fish name. Pressing
 * back sets the scene to the title and closes the screen.
 */
package com.beldavan.item;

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
 * アイテム画面: fish1..fish10 を釣ったかどうか
 */
public class ItemActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.item);

		ArrayList<String> rows = new ArrayList<String>();
		Cursor cursor = Global.dbAdapter.getItemParam();
		while (cursor.moveToNext()) {
			// Column 2 is the count and column 1 is the name. A count of 1 or more counts as
			// caught; a count of 0 or less counts as not caught.
			int row = cursor.getInt(2) > 0 ? R.string.item_caught : R.string.item_not_caught;
			rows.add(getString(row, cursor.getString(1)));
		}
		cursor.close();
		((ListView) findViewById(R.id.ItemList)).setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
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
