/*
 * Moves the hook through its three modes and carries a caught fish with it. While sinking, update
 * moves the hook by mSpeed until its bottom edge reaches BOTTOM, then switches it to rise. While
 * rising, the hook climbs to its rest height under the rod tip, dragging mFish along. On arrival
 * it returns to WAIT and marks the fish END. catchFish is what starts a rise with a fish attached.
 */
package com.beldavan.stage;

import javax.microedition.khronos.opengles.GL10;

/*
 * 釣り針マネージャ: mHook.mMode 0 竿の下で待つ, 1 沈む, 2 上がる
 */
public class HookManager {
	public static final int WAIT = 0;
	public static final int SINK = 1;
	public static final int RISE = 2;

	public static final float HOOK_W = 0.08f;
	public static final float HOOK_H = 0.08f;
	public static final float SPEED = 0.03f;
	public static final float BOTTOM = -1.5f;

	public BaseObject mHook;
	public BaseObject mFish;	// 掛かった魚
	private float mLineX, mLineY;	// 糸の始まり (竿先)
	private float mWaitY;

	public HookManager(float lineX, float lineY) {
		mLineX = lineX;
		mLineY = lineY;
		// The rest height puts the hook's top edge at the line tip. Example: a tip at y 0.6 gives
		// 0.6 - 0.04 = 0.56.
		mWaitY = lineY - HOOK_H * 0.5f;
		mHook = new BaseObject(0, 0.0f, 0.0f, 1.0f, 1.0f, lineX, mWaitY, HOOK_W, HOOK_H);
		mHook.mMode = WAIT;
		mHook.mSpeed = SPEED;
	}

	// イメージファイル読み込み
	public void loadTexture(int texture) {
		mHook.loadTexture(texture);
	}

	// 魚が掛かったら一緒に上がる
	public void catchFish(BaseObject fish) {
		fish.mMode = FishManager.GET;
		mFish = fish;
		mHook.mMode = RISE;
		mHook.mSpeed = Math.abs(mHook.mSpeed);
	}

	// ゲームループ
	public void update() {
		switch (mHook.mMode) {
		case SINK:
			mHook.mPosition.mY += mHook.mSpeed;
			// 底に着いたら上がる
			if (mHook.mPosition.mY - mHook.mHeight * 0.5f <= BOTTOM) {
				mHook.mMode = RISE;
				mHook.mSpeed = Math.abs(mHook.mSpeed);
			}
			break;
		case RISE:
			// Clamping to mWaitY stops the hook from overshooting its rest height, so the check
			// below sees equality and ends the rise.
			mHook.mPosition.mY = Math.min(mHook.mPosition.mY + mHook.mSpeed, mWaitY);
			if (mFish != null) {
				mFish.mPosition.mX = mHook.mPosition.mX;
				mFish.mPosition.mY = mHook.mPosition.mY - mFish.mWidth * 0.5f;
			}
			// 竿の下に戻ったら魚はFishManagerで得点になる
			if (mHook.mPosition.mY >= mWaitY) {
				mHook.mMode = WAIT;
				if (mFish != null) {
					mFish.mMode = FishManager.END;
					mFish = null;
				}
			}
			break;
		}
	}

	// 描画
	public void draw(GL10 gl) {
		mHook.draw(gl);
	}

	// 竿先から針までの糸
	public void drawLine(GL10 gl) {
		float[] line = { mLineX, mLineY, mHook.mPosition.mX, mHook.mPosition.mY + mHook.mHeight * 0.5f };
		gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		gl.glColor4f(0.0f, 0.0f, 0.0f, 1.0f);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, GraphicUtil.makeFloatBuffer(line));
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDrawArrays(GL10.GL_LINES, 0, 2);
		gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
	}
}
