/*
 * Title screen whose buttons record the chosen scene in Global.scene and then finish, leaving the
 * next screen to whatever reads that value. The activity registers itself in Global.titleActivity.
 * All six buttons share one click handler, and the mail button is the only one that leaves the
 * title open.
 */
package com.beldavan.title;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.beldavan.fishingroad.Global;
import com.beldavan.fishingroad.R;

/*
 * タイトル画面: 各画面へのボタン (シーンを設定して終了, MainActivityが次の画面を開く)
 */
public class TitleActivity extends Activity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.title);
		Global.titleActivity = this;

		findViewById(R.id.StartBtn).setOnClickListener(this);
		findViewById(R.id.RankBtn).setOnClickListener(this);
		findViewById(R.id.ItemBtn).setOnClickListener(this);
		findViewById(R.id.ShopBtn).setOnClickListener(this);
		findViewById(R.id.ToolBtn).setOnClickListener(this);
		findViewById(R.id.MailBtn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.StartBtn: Global.scene = Global.STAGE; break;
		case R.id.RankBtn: Global.scene = Global.RANK; break;
		case R.id.ItemBtn: Global.scene = Global.ITEM; break;
		case R.id.ShopBtn: Global.scene = Global.SHOP; break;
		case R.id.ToolBtn: Global.scene = Global.TOOL; break;
		case R.id.MailBtn:
			// メールアプリに紹介文を渡す
			Intent intent = new Intent(Intent.ACTION_SEND);
			// The rfc822 type asks for mail apps, and the chooser lets the user pick one.
			intent.setType("message/rfc822");
			intent.putExtra(Intent.EXTRA_SUBJECT, Global.GMAIL_SUBJECT);
			intent.putExtra(Intent.EXTRA_TEXT, Global.GMAIL_TEXT);
			startActivity(Intent.createChooser(intent, getString(R.string.mail_chooser)));
			// Returning before finish keeps the title open behind the mail app and leaves the
			// scene unchanged.
			return;
		}
		finish();
	}

	// 戻るボタンでアプリを終了 (MainActivityがENDで閉じる)
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// END rather than TITLE marks that the app itself should close.
			Global.scene = Global.END;
			finish();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
}
