/*
 * Static state shared by every screen of the game: scene ids, result states, row keys for the save
 * database, item levels, and the live objects that MainActivity.onCreate fills in (tracker,
 * dbAdapter, country, mainActivity). MainActivity reads scene in onResume to pick the screen to
 * start, and writes it on the back key and in onDestroy. The item, rod, feed and stage strings are
 * the keys that onCreate seeds into the database on first launch. Because the fields are static,
 * they keep their values for as long as the process lives, not just for one activity.
 */
package com.beldavan.fishingroad;

import com.beldavan.rank.RankActivity;
import com.beldavan.result.ResultActivity;
import com.beldavan.sqldatabase.DatabaseAdapter;
import com.beldavan.stage.StageActivity;
import com.beldavan.title.TitleActivity;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 *
 * 各リソースをグローバルにするクラス
 *
 */
public class Global {
	public static final String DEFAULT_NAME = "Player";
	
	/**
	 * Scene ids stored in scene. MainActivity.onResume has a case only for TITLE, STAGE, RESULT,
	 * RANK, ITEM, SHOP, TOOL and END, so MAIN, COLLECTION, STATUS and STORE start no screen there.
	 */
	public static final int MAIN = 0;
	public static final int TITLE = 1;
	public static final int STAGE = 2;
	public static final int RESULT = 3;
	public static final int RANK = 4;
	public static final int ITEM = 5;
	public static final int SHOP = 6;
	public static final int TOOL = 7;
	public static final int COLLECTION = 8;
	public static final int STATUS = 9;
	public static final int STORE = 10;
	public static final int END = 11;
	
	// リザルト画面状態設定
	public static final int NORMAL_RECORD = 0;
	/**
	 * Values for newRecord, which starts at NORMAL_RECORD.
	 */
	public static final int NEW_RECORD = 1;
	public static final int TODAY_RECORD = 2;
	public static int newRecord = NORMAL_RECORD;
	
	public static boolean clear = false;
	
	// デバッグするかどうかの判別用フラグ
	public static boolean isDebuggable = false;
	
	public static int level = 0;
	
	/**
	 * Null until MainActivity.onCreate wraps the shared GoogleAnalyticsTracker instance, so any
	 * call on it must come after that.
	 */
	public static Analytics tracker = null;

	/**
	 * Country code of the configured locale, set in MainActivity.onCreate and null before it;
	 * Locale.getCountry can return an empty string when the locale names no country.
	 */
	public static String country;
	
	// アイテムID
	public static final String ROD1 = "rod1";
	/**
	 * Each string here is the key of one row that MainActivity inserts on first launch; ROD1 and
	 * FEED1 also become the new player's starting rod and feed.
	 */
	public static final String ROD2 = "rod2";
	public static final String ROD3 = "rod3";
	public static final String ROD4 = "rod4";
	public static final String ROD5 = "rod5";
	public static final String FEED1 = "feed1";
	public static final String FEED2 = "feed2";
	public static final String FEED3 = "feed3";
	public static final String FEED4 = "feed4";
	public static final String FEED5 = "feed5";
	public static final String FISH1 = "fish1";
	public static final String FISH2 = "fish2";
	public static final String FISH3 = "fish3";
	public static final String FISH4 = "fish4";
	public static final String FISH5 = "fish5";
	public static final String FISH6 = "fish6";
	public static final String FISH7 = "fish7";
	public static final String FISH8 = "fish8";
	public static final String FISH9 = "fish9";
	public static final String FISH10 = "fish10";
	/**
	 * On first launch STAGE1 is stored with 1 and STAGE2 to STAGE15 with 0.
	 */
	public static final String STAGE1 = "stage1";
	public static final String STAGE2 = "stage2";
	public static final String STAGE3 = "stage3";
	public static final String STAGE4 = "stage4";
	public static final String STAGE5 = "stage5";
	public static final String STAGE6 = "stage6";
	public static final String STAGE7 = "stage7";
	public static final String STAGE8 = "stage8";
	public static final String STAGE9 = "stage9";
	public static final String STAGE10 = "stage10";
	public static final String STAGE11 = "stage11";
	public static final String STAGE12 = "stage12";
	public static final String STAGE13 = "stage13";
	public static final String STAGE14 = "stage14";
	public static final String STAGE15 = "stage15";
	
	// 餌レベル
	public static final int FEED_LEVEL1 = 1;
	/**
	 * FEED_LEVELn is stored with FEEDn, and ROD_LEVELn with RODn, so item n has level n.
	 */
	public static final int FEED_LEVEL2 = 2;
	public static final int FEED_LEVEL3 = 3;
	public static final int FEED_LEVEL4 = 4;
	public static final int FEED_LEVEL5 = 5;
	// 竿のレベル
	public static final int ROD_LEVEL1 = 1;
	public static final int ROD_LEVEL2 = 2;
	public static final int ROD_LEVEL3 = 3;
	public static final int ROD_LEVEL4 = 4;
	public static final int ROD_LEVEL5 = 5;
	
	// SQLデータベース
	public static DatabaseAdapter dbAdapter;
	
	
	// 上限値等
	public static final int FEED_MAX = 1000;
	public static final int FEED_PACK = 20;
	
	
	// タイトル画面固有の変数
	public static TitleActivity titleActivity;
	
	// ステージ画面固有の変数
	public static StageActivity stageActivity;
	
	// リザルト画面固有の変数
	public static ResultActivity resultActivity;
	
	// ランク画面固有の変数
	public static RankActivity rankActivity;

	// メイン画面の変数
	public static MainActivity mainActivity;
	
	// メイン画面で使用している変数
	public static int scene = Global.TITLE; 
	/**
	 * DEFAULT_NAME until the player enters a name; the player row and every score are saved under
	 * it.
	 */
	public static String name = DEFAULT_NAME;
	/**
	 * Seeded once with the current time when Global is first loaded; every screen draws from this
	 * one shared generator.
	 */
	public static Random rand = new Random(System.currentTimeMillis());
	public static GL10 gl;
	public static float score; 
	
	// Gmail送信用の文言
	public static final String GMAIL_SUBJECT = "Playing FishingCollection+";
	public static final String GMAIL_TEXT = "Hello I am now playing FishingCollection+!\n"
			+ "http://link.example/app";
}
