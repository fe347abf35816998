package com.beldavan.fishingroad;

import android.content.Context;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

/**
 *
 * Google Analytics用クラス
 *
 * アナリティクスの設定と、トラッキング用の関数を持つ
 * 
 *
 */
public class Analytics {

	// アナリティクスのインスタンスを作成した時点で
	// 必ずセットされるIDを設定
	public static final String ID = "UA-00000000-0";
	
	private GoogleAnalyticsTracker tracker;
	
	/**
	 * コンストラクタ
	 * 
	 * @param tracker アナリティクストラッカー
	 * @param context アプリ固有のグローバルデータにアクセスするためのコンテキスト
	 */
	public Analytics(GoogleAnalyticsTracker tracker, Context context) {
		// start() runs here, so every tracker handed in is started with ID before any track call
		// can reach it.
		this.tracker = tracker;
		this.tracker.start(ID, context);
	}
	
	/**
	 * Analyticsにページ更新を通知するメソッド
	 * 
	 * @param page 遷移先のページ(スタックしていくイメージになる)
	 */
	public void trackPageView(String page) {
		this.tracker.trackPageView(page);
		// Every hit is followed by dispatch(), so queued hits are pushed out each time instead of
		// waiting for a later dispatch.
		this.tracker.dispatch();
	}
	
	/**
	 * Analyticsにイベントを通知するメソッド
	 * 
	 * @param category イベントカテゴリ
	 * @param action イベント動作
	 * @param label イベントラベル
	 * @param value イベント値
	 */
	public void trackEvent(String category, String action, String label, int value) {
		this.tracker.trackEvent(category, action, label, value);
		this.tracker.dispatch();
	}
}
