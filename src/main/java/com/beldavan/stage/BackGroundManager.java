/*
 * Holds one quad centred at the origin, 2 wide and 3 high and covering the whole texture, and
 * draws it with whichever texture was last loaded.
 */
package com.beldavan.stage;

import javax.microedition.khronos.opengles.GL10;

/*
 * 背景マネージャ: 画面全体 (x -1..1, y -1.5..1.5) に背景を描く
 */
public class BackGroundManager {
	public BaseObject mBg;

	public BackGroundManager() {
		mBg = new BaseObject(0, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 0.0f, 2.0f, 3.0f);
	}

	// イメージファイル読み込み
	public void loadTexture(int texture) {
		mBg.loadTexture(texture);
	}

	// 描画
	public void draw(GL10 gl) {
		mBg.draw(gl);
	}
}
