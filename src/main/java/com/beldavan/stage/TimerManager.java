/*
 * Counts down from 30 seconds and draws the remaining time as a two-digit number. Elapsed time
 * comes from the wall clock against mStartTime, which is set at construction and again by init.
 */
package com.beldavan.stage;

import javax.microedition.khronos.opengles.GL10;

/*
 * Timerマネージャ
 */
public class TimerManager {

	NumberManager mTimer;
	int mTime = TIME;
	public long mStartTime = System.currentTimeMillis();

// 変数宣言
	public static final int TIME = 30;
	public static final int FIGURE = 2;

	public static final float TIMER_X = -0.9f;
	public static final float TIMER_Y = 1.45f;
	public static final float TIMER_W = 0.1f;
	public static final float TIMER_H = 0.1f;
	public static final float TIMER_TEXTURE_X = 0.0f;
	public static final float TIMER_TEXTURE_Y = 0.0f;
	public static final float TIMER_TEXTURE_W = 1f/4f;
	public static final float TIMER_TEXTURE_H = 1f/4f;

	public TimerManager(){

		mTimer = new NumberManager(
				FIGURE,
				TIMER_TEXTURE_X,	// テクスチャX座標
				TIMER_TEXTURE_Y,	// テクスチャY座標
				TIMER_TEXTURE_W,	// テクスチャ幅
				TIMER_TEXTURE_H,	// テクスチャ高さ
				TIMER_X,			// X座標
				TIMER_Y,			// Y座標
				TIMER_W,			// 幅
				TIMER_H				// 高さ
			);

		// 現在のTimer数を設定
		mTimer.mNumber = TIME;
	}

	// 初期化
	public void init(){

			// 現在のTimer数を設定
			mStartTime = System.currentTimeMillis();
			mTimer.mNumber = TIME;
			mTime = TIME;
	}

	// イメージファイル読み込み
	public void loadTexture(int texture) {
		mTimer.loadTexture(texture);
	}

	// ゲームループ
	public void update() {
		timer();
	}

	// 描画
	public void draw(GL10 gl) {
		// タイマー描画
		mTimer.draw(gl);

	}

	// 時間計測
	public void timer(){
		long nowTime = System.currentTimeMillis();
		// Whole seconds elapsed, e.g. 12.7 s gives 12, so 30 - 12 = 18 is shown.
		final int timer = (int)(nowTime - mStartTime) /1000;

		mTimer.mNumber = mTime - timer;
		// After 30 seconds the display stays at 0 instead of going negative.
		if(mTimer.mNumber <= 0) mTimer.mNumber = 0;
	}
}
