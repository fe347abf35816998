/*
 * Owns the player quad and the hook, whose line starts at the player's bottom edge (0.75 - 0.15 =
 * 0.6). It also checks a sinking hook against swimming fish.
 */
package com.beldavan.stage;

import javax.microedition.khronos.opengles.GL10;

/*
 * プレイヤーマネージャ: 水面の釣り人と, その竿の釣り針
 */
public class PlayerManager {
	public static final float PLAYER_X = 0.0f;
	public static final float PLAYER_Y = 0.75f;
	public static final float PLAYER_W = 0.3f;
	public static final float PLAYER_H = 0.3f;

	public BaseObject mPlayer;
	public HookManager mHook;

	public PlayerManager() {
		mPlayer = new BaseObject(0, 0.0f, 0.0f, 1.0f, 1.0f, PLAYER_X, PLAYER_Y, PLAYER_W, PLAYER_H);
		mHook = new HookManager(PLAYER_X, PLAYER_Y - PLAYER_H * 0.5f);
	}

	// イメージファイル読み込み
	public void loadHookTexture(int texture) {
		mHook.loadTexture(texture);
	}

	public void loadPlayerTexture(int texture) {
		mPlayer.loadTexture(texture);
	}

	// ゲームループ
	public void update() {
		mHook.update();
	}

	// 描画
	public void draw(GL10 gl) {
		mPlayer.draw(gl);
	}

	// 沈んでいる針が泳いでいる魚に触れたら釣り上げる
	public void hitFish(FishManager fish) {
		BaseObject hook = mHook.mHook;
		if (hook.mMode != HookManager.SINK) {
			return;
		}
		for (int i = 0; i < fish.mFishMax; i++) {
			BaseObject target = fish.mFish[i];
			// This is a box-overlap test on centres: both the x gap and the y gap must be under
			// half the summed sizes. Example: a fish 0.2 wide and the 0.08 hook overlap when |dx|
			// < 0.14. Only the first match is caught.
			if (target.mIsActive && target.mMode == FishManager.SWIM
					&& Math.abs(target.mPosition.mX - hook.mPosition.mX) < (target.mWidth + hook.mWidth) * 0.5f
					&& Math.abs(target.mPosition.mY - hook.mPosition.mY) < (target.mHeight + hook.mHeight) * 0.5f) {
				mHook.catchFish(target);
				return;
			}
		}
	}
}
