/*
 * Hub activity that sets up the shared state and then routes to the game's screens. onCreate
 * stores itself and the analytics wrapper in Global, opens the database, seeds the default rows if
 * the item table is empty, reads the locale country and sets the scene to TITLE. Each time it
 * resumes, onResume starts the activity that matches Global.scene, so the value held in scene when
 * control returns here picks the next screen. The back key sets scene to END and finishes, and
 * onDestroy puts scene back to TITLE for the next launch in the same process.
 */
package com.beldavan.fishingroad;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.beldavan.item.ItemActivity;
import com.beldavan.rank.RankActivity;
import com.beldavan.result.ResultActivity;
import com.beldavan.shop.ShopActivity;
import com.beldavan.sqldatabase.DatabaseAdapter;
import com.beldavan.stage.StageActivity;
import com.beldavan.title.TitleActivity;
import com.beldavan.tool.ToolActivity;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

/**
 *
 * ゲーム全体の中心となるクラス
 *
 */
public class MainActivity extends Activity {
	
    /**
     * 初期設定を行う
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before any content is added to the window, so it comes
        // first, right after super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);	

		/////////// Global変数の初期化 ///////////
		Global.mainActivity = this;

		// Google Analyticsのインスタンス取得
		// 他の関数中で使えるようクラス変数化
		Global.tracker = new Analytics(GoogleAnalyticsTracker.getInstance(), this);

		// データベースを開く
		Global.dbAdapter = new DatabaseAdapter(this);
		// The adapter must be open before getItemParam below queries it.
		Global.dbAdapter.open();

		// 初回のみ初期データ入力
		Cursor cursor = Global.dbAdapter.getItemParam();
		// The item query doubles as a first-run check. On a fresh install it returns 0 rows, so
		// the player row plus 10 fish, 5 rods, 5 feeds and 15 stages are inserted; once the fish
		// rows exist, the count is above zero and seeding is skipped.
		if (cursor.getCount() <= 0) {
			// Global.name still holds DEFAULT_NAME here unless something set it earlier, so the
			// player row starts under that name with both numbers at 0, ROD1 and FEED1.
			Global.dbAdapter.insertPlayerParam(Global.name, 0, 0, Global.ROD1, Global.FEED1);
			
			Global.dbAdapter.insertItemParam(Global.FISH1, 0);
			Global.dbAdapter.insertItemParam(Global.FISH2, 0);
			Global.dbAdapter.insertItemParam(Global.FISH3, 0);
			Global.dbAdapter.insertItemParam(Global.FISH4, 0);
			Global.dbAdapter.insertItemParam(Global.FISH5, 0);
			Global.dbAdapter.insertItemParam(Global.FISH6, 0);
			Global.dbAdapter.insertItemParam(Global.FISH7, 0);
			Global.dbAdapter.insertItemParam(Global.FISH8, 0);
			Global.dbAdapter.insertItemParam(Global.FISH9, 0);
			Global.dbAdapter.insertItemParam(Global.FISH10, 0);
			
			// Each rod is paired with the level constant of the same number and a third value of
			// 0.
			Global.dbAdapter.insertRodParam(Global.ROD1, Global.ROD_LEVEL1, 0);
			Global.dbAdapter.insertRodParam(Global.ROD2, Global.ROD_LEVEL2, 0);
			Global.dbAdapter.insertRodParam(Global.ROD3, Global.ROD_LEVEL3, 0);
			Global.dbAdapter.insertRodParam(Global.ROD4, Global.ROD_LEVEL4, 0);
			Global.dbAdapter.insertRodParam(Global.ROD5, Global.ROD_LEVEL5, 0);
			
			Global.dbAdapter.insertFeedParam(Global.FEED1, Global.FEED_LEVEL1, 0);
			Global.dbAdapter.insertFeedParam(Global.FEED2, Global.FEED_LEVEL2, 0);
			Global.dbAdapter.insertFeedParam(Global.FEED3, Global.FEED_LEVEL3, 0);
			Global.dbAdapter.insertFeedParam(Global.FEED4, Global.FEED_LEVEL4, 0);
			Global.dbAdapter.insertFeedParam(Global.FEED5, Global.FEED_LEVEL5, 0);
			
			// Only the first stage gets 1; the other fourteen start at 0.
			Global.dbAdapter.insertStageParam(Global.STAGE1, 1);
			Global.dbAdapter.insertStageParam(Global.STAGE2, 0);
			Global.dbAdapter.insertStageParam(Global.STAGE3, 0);
			Global.dbAdapter.insertStageParam(Global.STAGE4, 0);
			Global.dbAdapter.insertStageParam(Global.STAGE5, 0);
			Global.dbAdapter.insertStageParam(Global.STAGE6, 0);
			Global.dbAdapter.insertStageParam(Global.STAGE7, 0);
			Global.dbAdapter.insertStageParam(Global.STAGE8, 0);
			Global.dbAdapter.insertStageParam(Global.STAGE9, 0);
			Global.dbAdapter.insertStageParam(Global.STAGE10, 0);
			Global.dbAdapter.insertStageParam(Global.STAGE11, 0);
			Global.dbAdapter.insertStageParam(Global.STAGE12, 0);
			Global.dbAdapter.insertStageParam(Global.STAGE13, 0);
			Global.dbAdapter.insertStageParam(Global.STAGE14, 0);
			Global.dbAdapter.insertStageParam(Global.STAGE15, 0);
		}
		// The cursor is closed whether or not seeding ran.
		cursor.close();
		
		// 国名の取得
		Global.country = getResources().getConfiguration().locale.getCountry();
		
		// メイン画面の初期化
		Global.scene = Global.TITLE;
    }

    /**
     * シーン変数に応じて各画面へ遷移する
     */
	@Override
	public void onResume() {
		super.onResume();

		// シーン変数の値で各画面の処理へ遷移
		switch(Global.scene) {
		// Each case starts the matching activity on top of this one. A scene value with no case
		// does nothing, and the activity just stays visible.
		case Global.TITLE:
			Intent intent_title = new Intent(this , TitleActivity.class);
			startActivity(intent_title);
			break;
		case Global.STAGE:
			Intent intent_stage = new Intent(this, StageActivity.class);
			startActivity(intent_stage);
			break;
			
		case Global.RESULT:
			Intent intent_result = new Intent(this, ResultActivity.class);
			startActivity(intent_result);
			break;
			
		case Global.RANK:
			Intent intent_rank = new Intent(this, RankActivity.class);
			startActivity(intent_rank);
			
			break;
		case Global.ITEM:
			Intent intent_item = new Intent(this, ItemActivity.class);
			startActivity(intent_item);
			break;
			
		case Global.SHOP:
			Intent intent_shop = new Intent(this, ShopActivity.class);
			startActivity(intent_shop);
			break;
			
		case Global.TOOL:
			Intent intent_tool = new Intent(this, ToolActivity.class);
			startActivity(intent_tool);
			
			break;
		// END is reached after the back key sets it; finishing here keeps a later resume from
		// opening another screen.
		case Global.END:
			finish();
			break;
		}
	}

	/**
	 * 戻るボタンに関する処理
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		
		// Only key-down events are handled, so the back press runs this block once and not again
		// on key-up.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {		
			switch (event.getKeyCode()) {
			// 戻るボタンが押された時の処理
			case KeyEvent.KEYCODE_BACK:
			// scene is set to END before finish so that anything reading it before destruction
			// sees the game ending; onDestroy then resets it.
			Global.scene = Global.END;
			finish();
			break;
		    } 
		}
		// The event is still passed to the default handler after the back-key work, not consumed.
		return super.dispatchKeyEvent(event);
	}
	
	/**
	 * 破棄時にシーンをタイトルに戻す
	 */
	@Override
	public void onDestroy(){
		super.onDestroy();
		// Static fields outlive the activity, so this reset makes a later launch in the same
		// process begin at the title instead of at END.
		Global.scene = Global.TITLE;
	}	
}
