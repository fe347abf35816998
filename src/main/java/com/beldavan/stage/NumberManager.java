/*
 * Draws mNumber with one reused quad, moving it and switching its texture cell for each digit.
 */
package com.beldavan.stage;

import javax.microedition.khronos.opengles.GL10;

/*
 * 数字マネージャ: mNumber を数字シートで描く (数字 d はシートの d%4 列, d/4 行)
 */
public class NumberManager {

	public BaseObject mDigit;
	public int mFigures;
	public int mNumber = 0;

	public NumberManager(int figures, float textureX, float textureY, float textureWidth, float textureHeight,
			float x, float y, float width, float height) {
		mFigures = figures;
		mDigit = new BaseObject(0, textureX, textureY, textureWidth, textureHeight, x, y, width, height);
	}

	// イメージファイル読み込み
	public void loadTexture(int texture) {
		mDigit.loadTexture(texture);
	}

	// 描画: x, y が先頭の桁, 足りない桁は0で埋める
	public void draw(GL10 gl) {
		int figures = Math.max(mFigures, String.valueOf(mNumber).length());
		float x = mDigit.mPosition.mX;
		int number = mNumber;
		for (int i = figures - 1; i >= 0; i--) {
			// Digits come off from the right, so the last place is drawn first. Example: 7 with
			// two figures draws 7 at x + width (cell column 3, row 1), then 0 at x.
			int digit = number % 10;
			number = number / 10;
			mDigit.mPosition.mX = x + i * mDigit.mWidth;
			mDigit.mTextureX = digit % 4 * mDigit.mTextureWidth;
			mDigit.mTextureY = digit / 4 * mDigit.mTextureHeight;
			mDigit.draw(gl);
		}
		// Restores the starting x, which the loop moved.
		mDigit.mPosition.mX = x;
	}
}
