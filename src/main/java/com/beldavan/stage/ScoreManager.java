/*
 * Keeps the score and the stage's clear target and draws both as digits with one shared sprite,
 * moving it and changing its texture cell for each digit. The number texture is a 4 by 4 grid of
 * 0.25 cells, with digit d at column d % 4 and row d / 4, so 6 uses cell (0.5, 0.25).
 */
package com.beldavan.stage;

import com.beldavan.fishingroad.Global;

import javax.microedition.khronos.opengles.GL10;

public class ScoreManager {
	public static final int FIGURES           = 6;
	public static final float ADD_SCORE_TIME  = 0.1f;
	public BaseObject mScore;
	public int mNumber;
	public int mTexture;
	public int mClear;
	public long mStartTime; //開始時刻
	
	public ScoreManager(){
		mNumber = 0;
		mClear = 0;
		mStartTime = System.currentTimeMillis();
		float tX,tY,tWidth,tHeight,pX,pY,pWidth,pHeight;
		tX = 0.00f;
		tY = 0.00f;
		tWidth = 0.25f;
		tHeight = 0.25f;
		pWidth = 0.125f;
		pHeight = 0.125f;
		pY = 1.3f - pHeight * 0.5f;
		// Right-aligns against x = 1.0 by the digit count of mClear; with mClear 0 here, pX = 1 -
		// 1 * 0.125 * 0.5 = 0.9375.
		pX = 1.0f - String.valueOf(mClear).length() * pWidth * 0.5f;
		mScore = new BaseObject(0,tX,tY,tWidth,tHeight,pX,pY,pWidth,pHeight);
	}
	
	public void loadTexture(int texture){
		mScore.mTexture = texture;
		mTexture = texture;
	}
	
	public void update(){

	}
	
	public void init(){
		mStartTime = System.currentTimeMillis();
		float tX,tY,tWidth,tHeight,pX,pY,pWidth,pHeight;
		tX = 0.00f;
		tY = 0.00f;
		tWidth = 0.25f;
		tHeight = 0.25f;
		pWidth = 0.125f;
		pHeight = 0.125f;
		pY = 1.3f - pHeight * 0.5f;
		// Recomputed once mClear is set: with mClear 500, pX = 1 - 3 * 0.0625 = 0.8125.
		pX = 1.0f - String.valueOf(mClear).length() * pWidth * 0.5f;
		mScore = new BaseObject(0,tX,tY,tWidth,tHeight,pX,pY,pWidth,pHeight);
		// The replacement sprite needs the texture that was already loaded.
		mScore.mTexture = mTexture;
	}
	
	public void draw(GL10 gl){
		//スコアとクリア目標の表示
		float scoreX,x,width,xMin,number;
		int index,point;
		scoreX = mScore.mPosition.mX;
		width = mScore.mWidth * String.valueOf(mNumber).length();
		// The score is drawn right to left, ending two digit widths plus the target's width left
		// of the anchor. With the anchor at 0.8125 and mClear 500, xMin = 0.5 and the units digit
		// sits at 0.4375.
		xMin = mScore.mPosition.mX - mScore.mWidth * (String.valueOf(mClear).length() + 2.0f) * 0.5f;
		x = xMin - (mScore.mWidth) * 0.5f;
		number = mNumber;
		for(index = 0; index < String.valueOf(mNumber).length(); index++){
			mScore.mPosition.mX = x - index * mScore.mWidth;
			point = (int)(number % 10);
			// Float division: 250 gives digits 0, then 5, then (int)2.5 = 2, after which 0.25 < 1
			// stops the loop.
			number = number / 10;
			mScore.mTextureX = point % 4 * 0.25f;
			mScore.mTextureY = point / 4 * 0.25f;
			mScore.draw(gl);
			if(number < 1){
				// After the top digit, cell (0.5, 0.5) is drawn once, one width right of the units
				// digit, between score and target.
				mScore.mPosition.mX = x + mScore.mWidth;
				mScore.mTextureX = 0.50f;
				mScore.mTextureY = 0.50f;
				mScore.draw(gl);
				break;
			}
		}
		// The shared sprite's x is the layout anchor, so it is restored after each pass.
		mScore.mPosition.mX = scoreX;
		scoreX = mScore.mPosition.mX;
		width = mScore.mWidth * String.valueOf(mClear).length();
		// Target digits run right to left from half a width inside the anchor plus half the
		// target's width; for 500 at 0.8125 they land at 0.9375, 0.8125 and 0.6875.
		xMin = mScore.mPosition.mX + (width) * 0.5f;
		x = xMin - (mScore.mWidth) * 0.5f;
		number = mClear;
		for(index = 0; index < String.valueOf(mClear).length(); index++){
			mScore.mPosition.mX = x - index * mScore.mWidth;
			point = (int)(number % 10);
			number = number / 10;
			mScore.mTextureX = point % 4 * 0.25f;
			mScore.mTextureY = point / 4 * 0.25f;
			mScore.draw(gl);
			if(number < 1){
				break;
			}
		}
		mScore.mPosition.mX = scoreX;
	}
	
	public void addScore(int point){
		mNumber += point;
		// Copies the total into Global.score.
		Global.score = mNumber;
	}
}
