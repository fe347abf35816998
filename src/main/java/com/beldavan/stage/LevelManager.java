/*
 * Tracks the level and the experience gained toward the next level, where level n needs n * 10
 * points. It also draws the level number, a meter and a short level-up banner. addExp updates this
 * state and Global.level, and update turns it into the meter width and banner visibility before
 * draw.
 */
package com.beldavan.stage;

import com.beldavan.fishingroad.Global;

import javax.microedition.khronos.opengles.GL10;

/*
 * レベルマネージャ: 釣った魚の得点が経験値, レベル x 10 でレベルアップ
 */
public class LevelManager {
	public static final int EXP_PER_LEVEL = 10;
	public static final long LEVELUP_TIME = 1000;	// レベルアップ表示の時間 (ms)

	public static final float LV_X = -0.55f;
	public static final float LV_Y = 1.45f;
	public static final float METER_X = -0.2f;	// メーターの左端
	public static final float METER_W = 1.0f;
	public static final float METER_H = 0.06f;

	public int mLevel;
	public int mExp;	// 次のレベルへの経験値
	public long mLevelUpTime = 0;

	public BaseObject mMeter;
	public NumberManager mNumber;
	public BaseObject mLogoLv;
	public BaseObject mLogoLevelup;

	public LevelManager() {
		mLevel = 1;
		mExp = 0;
		Global.level = mLevel;
		mLogoLv = new BaseObject(0, 0.0f, 0.0f, 1.0f, 1.0f, LV_X, LV_Y, 0.16f, 0.1f);
		mNumber = new NumberManager(2, 0.0f, 0.0f, 0.25f, 0.25f, LV_X + 0.15f, LV_Y, 0.1f, 0.1f);
		mMeter = new BaseObject(0, 0.0f, 0.0f, 1.0f, 1.0f, METER_X, LV_Y, 0.0f, METER_H);
		mLogoLevelup = new BaseObject(0, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 0.3f, 1.0f, 0.25f);
		mLogoLevelup.mIsActive = false;
	}

	// イメージファイル読み込み
	public void loadTexture(int meter, int meterNumber, int logoLv, int logoLevelup) {
		mMeter.loadTexture(meter);
		mNumber.loadTexture(meterNumber);
		mLogoLv.loadTexture(logoLv);
		mLogoLevelup.loadTexture(logoLevelup);
	}

	// ゲームループ
	public void update() {
		mNumber.mNumber = mLevel;
		// This is float division because METER_W is a float. Example: level 2 with exp 5 gives 1.0
		// * 5 / 20 = 0.25 wide, centred at -0.2 + 0.125 = -0.075, so the left edge stays at
		// METER_X.
		mMeter.mWidth = METER_W * mExp / (mLevel * EXP_PER_LEVEL);
		mMeter.mPosition.mX = METER_X + mMeter.mWidth * 0.5f;
		mLogoLevelup.mIsActive = System.currentTimeMillis() - mLevelUpTime < LEVELUP_TIME;
	}

	// 描画
	public void draw(GL10 gl) {
		mLogoLv.draw(gl);
		mNumber.draw(gl);
		mMeter.draw(gl);
		if (mLogoLevelup.mIsActive) {
			mLogoLevelup.draw(gl);
		}
	}

	// 経験値を加え, 余りは次のレベルへ持ち越す
	public void addExp(int points) {
		mExp += points;
		// The loop lets one large gain pass several levels. Example: level 1, exp 0, add 25: since
		// 25 >= 10, this leaves 15 at level 2, and since 15 < 20, the loop stops.
		while (mExp >= mLevel * EXP_PER_LEVEL) {
			mExp -= mLevel * EXP_PER_LEVEL;
			mLevel++;
			mLevelUpTime = System.currentTimeMillis();
		}
		Global.level = mLevel;
	}
}
