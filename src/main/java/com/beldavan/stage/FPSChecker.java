/*
 * Counts calls to checkFPS. Once a second or more has passed, it stores that count as the
 * displayed number and restarts the count. The counter is drawn only when Global.isDebuggable is
 * set.
 */
package com.beldavan.stage;

import com.beldavan.fishingroad.Global;

import javax.microedition.khronos.opengles.GL10;

/*
 * FPS計測: 1秒ごとのフレーム数を数え, デバッグ時に表示する
 */
public class FPSChecker {
	private static long mStartTime = System.currentTimeMillis();
	private static int mCount = 0;
	private static NumberManager mFPS = new NumberManager(2, 0.0f, 0.0f, 0.25f, 0.25f, -0.9f, -1.2f, 0.1f, 0.1f);

	public static void checkFPS(GL10 gl, int texture) {
		mCount++;
		long nowTime = System.currentTimeMillis();
		if (nowTime - mStartTime >= 1000) {
			mFPS.mNumber = mCount;
			mCount = 0;
			mStartTime = nowTime;
		}
		if (Global.isDebuggable) {
			mFPS.loadTexture(texture);
			mFPS.draw(gl);
		}
	}
}
