/*
 * Shows this play's score, whether the stage was cleared and which record message applies, all
 * read from Global. The activity registers itself in Global.resultActivity, and both the title
 * button and the back key return to the title.
 */
package com.beldavan.result;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.beldavan.fishingroad.Global;
import com.beldavan.fishingroad.R;

/*
 * リザルト画面: このプレイのスコア, クリアしたか, 記録を更新したか
 */
public class ResultActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.result);
		Global.resultActivity = this;

		((TextView) findViewById(R.id.ScoreText)).setText(getString(R.string.result_score, (int) Global.score));
		((TextView) findViewById(R.id.ClearText)).setText(Global.clear ? R.string.result_clear : R.string.result_failed);
		// Starts from the normal-record message; only a Global.newRecord of NEW_RECORD or
		// TODAY_RECORD replaces it.
		int record = R.string.result_normal_record;
		if (Global.newRecord == Global.NEW_RECORD) {
			record = R.string.result_new_record;
		} else if (Global.newRecord == Global.TODAY_RECORD) {
			record = R.string.result_today_record;
		}
		((TextView) findViewById(R.id.RecordText)).setText(record);

		findViewById(R.id.TitleBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This is the same exit as the back key: the scene is set before finish, so it
				// already reads title by the time this screen closes.
				Global.scene = Global.TITLE;
				finish();
			}
		});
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
