/*
 * Runs the fish of one fishing stage: an array of BaseObject sprites that swim sideways, turn at
 * the screen edges and are replaced once caught. update() calls init() once, on its first call
 * after mStage is nonzero. init() reads the selected feed from the database, may use up one unit
 * of it to size the array, and fills the array by a weighted random draw over the varieties that
 * mStage unlocks. loadTexture() hands the texture to those fish and keeps it for respawns and for
 * draw(). Each later update() moves swimming fish and turns END fish into points, a stored item
 * and a fresh random fish. draw() batches the swimming fish into one triangle list and draws a
 * hooked fish on its own.
 */
package com.beldavan.stage;

import android.database.Cursor;

import com.beldavan.fishingroad.Global;

import java.nio.FloatBuffer;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class FishManager {

	/**
	 * Type indices 0..9, kept in mVariety. update()'s END branch picks the points and the item
	 * name by them.
	 */
	public final static int FISH01 = 0;
	public final static int FISH02 = 1;
	public final static int FISH03 = 2;
	public final static int FISH04 = 3;
	public final static int FISH05 = 4;
	public final static int FISH06 = 5;
	public final static int FISH07 = 6;
	public final static int FISH08 = 7;
	public final static int FISH09 = 8;
	public final static int FISH10 = 9;
	
	/**
	 * The mFishMax values init assigns for feed1..feed5.
	 */
	public final static int FEED1 = 4;
	public final static int FEED2 = 8;
	public final static int FEED3 = 12;
	public final static int FEED4 = 16;
	public final static int FEED5 = 20;
	
	//種類の数
	public final static int FISH_ALL = 10;
	
	//行動モード
	public final static int SWIM = 0;
	public final static int GET = 1;
	public final static int END = 2;
	
	/**
	 * Length of mFish and the bound of every loop over it. It is 0 until init() sets it to one of
	 * FEED1..FEED5, so loadTexture() and draw() do nothing before then.
	 */
	public int mFishMax = 0;
	/**
	 * GL texture handle saved by loadTexture(). draw() binds it and update() passes it to each
	 * respawned fish.
	 */
	public int mFishTexture = 0;
	/**
	 * Points of the most recently replaced END fish. update() overwrites it, so if two fish end in
	 * one frame only the later index's points remain. Nothing here resets it.
	 */
	public int mGetPoint = 0;
	
	//魚（初期設定）
	float fish01Width = 0.3f;
	float fish01Height = 0.3f;
	/**
	 * X1 and X2 are used only through their absolute values. init() places a fish in [-|X2|,
	 * |X1|), here -1.0 to 1.0 in 0.1 steps plus under 0.1 of jitter.
	 */
	float fish01X1 = -1.0f;
	/**
	 * Y1 and Y2 bound a band that init() and respawns turn into y = 1.5 - (Y1 + k*0.1 + jitter),
	 * with k drawn below 10*(Y2-Y1). For fish01, k is 0..4, giving y from just above -0.2 up to
	 * 0.3. A larger Y1 gives a smaller y.
	 */
	float fish01Y1 = 1.2f;
	float fish01X2 = 1.0f;
	float fish01Y2 = 1.7f;
	/**
	 * The sheet is cut in cells 0.25 wide and 0.125 tall. Columns 0 and 1 serve fish01 to fish05
	 * and columns 2 and 3 serve fish06 to fish10, with TextureY picking the row. The direction
	 * code switches between the two columns of a pair.
	 */
	float fish01TextureWidth = 0.25f;
	float fish01TextureHeight = 0.125f;
	float fish01TextureX = 0.0f;
	float fish01TextureY = 0.0f;
	/**
	 * Distance added to x on each SWIM frame, with the sign chosen per fish. init() triples it on
	 * stages 3, 6, 9, 12 and 15, so on stage 3 fish01 moves 0.045 per frame.
	 */
	float fish01Speed = 0.015f;
	float fish01MinusSpeed = 0.5f;
	/**
	 * Weight in the random variety draw. The chance is Rate over mVarietyRate, e.g. 200 of 550 for
	 * fish01 on stages 1 to 3.
	 */
	int fish01Rate = 200;
	/**
	 * Value copied into mGetPoint when a fish of this variety ends.
	 */
	int fish01Point = 1;
	
	float fish02Width = 0.3f;
	float fish02Height = 0.3f;
	float fish02X1 = -1.0f;
	float fish02Y1 = 1.4f;
	float fish02X2 = 1.0f;
	float fish02Y2 = 1.7f;
	float fish02TextureWidth = 0.25f;
	float fish02TextureHeight = 0.125f;
	float fish02TextureX = 0.0f;
	float fish02TextureY = 0.125f;
	float fish02Speed = 0.013f;
	float fish02MinusSpeed = 0.4f;
	int fish02Rate = 200;
	int fish02Point = 2;
	
	float fish03Width = 0.3f;
	float fish03Height = 0.3f;
	float fish03X1 = -1.0f;
	float fish03Y1 = 1.6f;
	float fish03X2 = 1.0f;
	float fish03Y2 = 2.0f;
	float fish03TextureWidth = 0.25f;
	float fish03TextureHeight = 0.125f;
	float fish03TextureX = 0.0f;
	float fish03TextureY = 0.25f;
	float fish03Speed = 0.01f;
	float fish03MinusSpeed = 0.3f;
	int fish03Rate = 150;
	int fish03Point = 5;

	float fish04Width = 0.3f;
	float fish04Height = 0.3f;
	float fish04X1 = -1.0f;
	float fish04Y1 = 1.8f;
	float fish04X2 = 1.0f;
	float fish04Y2 = 2.2f;
	float fish04TextureWidth = 0.25f;
	float fish04TextureHeight = 0.125f;
	float fish04TextureX = 0.0f;
	float fish04TextureY = 0.375f;
	float fish04Speed = 0.008f;
	float fish04MinusSpeed = 0.2f;
	int fish04Rate = 100;
	int fish04Point = 10;

	float fish05Width = 0.3f;
	float fish05Height = 0.3f;
	float fish05X1 = -1.0f;
	float fish05Y1 = 2.2f;
	float fish05X2 = 1.0f;
	float fish05Y2 = 2.5f;
	float fish05TextureWidth = 0.25f;
	float fish05TextureHeight = 0.125f;
	float fish05TextureX = 0.0f;
	float fish05TextureY = 0.5f;
	float fish05Speed = 0.005f;
	float fish05MinusSpeed = 0.1f;
	int fish05Rate = 100;
	int fish05Point = 30;

	float fish06Width = 0.3f;
	float fish06Height = 0.3f;
	float fish06X1 = -1.0f;
	float fish06Y1 = 1.2f;
	float fish06X2 = 1.0f;
	float fish06Y2 = 1.7f;
	float fish06TextureWidth = 0.25f;
	float fish06TextureHeight = 0.125f;
	/**
	 * Twice the cell width, 0.5, selects column 2, the first column of the pair used by fish06 to
	 * fish10. The product is exact in float, which the == tests on mTextureX rely on.
	 */
	float fish06TextureX = 2.0f * fish06TextureWidth;
	float fish06TextureY = 0.0f;
	float fish06Speed = 0.015f;
	float fish06MinusSpeed = 0.08f;
	int fish06Rate = 100;
	int fish06Point = 50;
	
	float fish07Width = 0.3f;
	float fish07Height = 0.3f;
	float fish07X1 = -1.0f;
	float fish07Y1 = 1.4f;
	float fish07X2 = 1.0f;
	float fish07Y2 = 1.7f;
	float fish07TextureWidth = 0.25f;
	float fish07TextureHeight = 0.125f;
	float fish07TextureX = 2.0f * fish07TextureWidth;
	float fish07TextureY = 0.125f;
	float fish07Speed = 0.013f;
	float fish07MinusSpeed = 0.06f;
	int fish07Rate = 100;
	int fish07Point = 70;
	
	float fish08Width = 0.3f;
	float fish08Height = 0.3f;
	float fish08X1 = -1.0f;
	float fish08Y1 = 1.6f;
	float fish08X2 = 1.0f;
	float fish08Y2 = 2.0f;
	float fish08TextureWidth = 0.25f;
	float fish08TextureHeight = 0.125f;
	float fish08TextureX = 2.0f * fish08TextureWidth;
	float fish08TextureY = 0.25f;
	float fish08Speed = 0.01f;
	float fish08MinusSpeed = 0.06f;
	int fish08Rate = 70;
	int fish08Point = 100;

	float fish09Width = 0.3f;
	float fish09Height = 0.3f;
	float fish09X1 = -1.0f;
	float fish09Y1 = 1.8f;
	float fish09X2 = 1.0f;
	float fish09Y2 = 2.2f;
	float fish09TextureWidth = 0.25f;
	float fish09TextureHeight = 0.125f;
	float fish09TextureX = 2.0f * fish09TextureWidth;
	float fish09TextureY = 0.375f;
	float fish09Speed = 0.008f;
	float fish09MinusSpeed = 0.04f;
	int fish09Rate = 50;
	int fish09Point = 200;

	float fish10Width = 0.3f;
	float fish10Height = 0.3f;
	float fish10X1 = -1.0f;
	float fish10Y1 = 2.2f;
	float fish10X2 = 1.0f;
	float fish10Y2 = 2.5f;
	float fish10TextureWidth = 0.25f;
	float fish10TextureHeight = 0.125f;
	float fish10TextureX = 2.0f * fish10TextureWidth;
	float fish10TextureY = 0.5f;
	float fish10Speed = 0.005f;
	float fish10MinusSpeed = 0.02f;
	int fish10Rate = 30;
	int fish10Point = 500;

	//ステージ上の魚
	public BaseObject[] mFish;
	
	//初期設定フラグ
	private boolean mIsInit = true;
	
	/**
	 * Stage number that decides which varieties appear and which speeds are tripled. While it is
	 * 0, update() keeps deferring init(). init() needs it in 1..15 so that mVarietyRate is
	 * positive, since Random.nextInt throws for a bound of 0.
	 */
	public int mStage = 0;
	
	//ランダム設定時の最大値
	private int mVarietyRate = 0;
	
	/**
	 * Does no setup. update() runs init() later, once mStage is set.
	 */
	public FishManager() {
	}
	
	/**
	 * Order matters here: mVarietyRate and the speeds must be fixed before fish are created, and
	 * mFishMax must be final before mFish is allocated. Player and feed rows are read and written
	 * through Global.dbAdapter, and all draws use the shared Global.rand.
	 */
	public void init() {
		Random rand = Global.rand;

		int fishNum = 0;
		//餌(デフォルト：食べられる数は４匹)
		mFishMax = FEED1;

		//ランダム設定（魚の種類・出現率）　初期設定fish01
		
		//ステージに応じて登場する魚の種類を変更
		//※加算あり
		switch(mStage){
		// The cases fall through, so each stage band also adds the weights of every lower band.
		// Stages 1-3 give 550 (fish01-03), 4-6 give 750, 7-9 give 950, 10-12 give 1070 and 13-15
		// give 1100 (all ten). Any other stage adds nothing.
		case 15:
		case 14:
		case 13:
			mVarietyRate = mVarietyRate + fish10Rate;
		case 12:
		case 11:
		case 10:
			mVarietyRate = mVarietyRate + fish09Rate;
			mVarietyRate = mVarietyRate + fish08Rate;
		case 9:
		case 8:
		case 7:
			mVarietyRate = mVarietyRate + fish07Rate;
			mVarietyRate = mVarietyRate + fish06Rate;
		case 6:
		case 5:
		case 4:
			mVarietyRate = mVarietyRate + fish05Rate;
			mVarietyRate = mVarietyRate + fish04Rate;
		case 3:
		case 2:
		case 1:
			mVarietyRate = mVarietyRate + fish03Rate;
			mVarietyRate = mVarietyRate + fish02Rate;
			mVarietyRate = mVarietyRate + fish01Rate;
		}

		//ステージ進行に応じて魚のスピードが上がる
		switch(mStage){
		// Only the exact stages 3, 6, 9, 12 and 15 triple speeds, each covering the varieties
		// unlocked up to that band. All other stages keep the base speeds.
		case 3:
			//ステージ２周目＝fish01-fish03のスピードＵＰ
			fish01Speed = fish01Speed * 3;
			fish02Speed = fish02Speed * 3;
			fish03Speed = fish03Speed * 3;
			break;
		case 6:
			//ステージ３周目＝fish01-fish05のスピードＵＰ
			fish01Speed = fish01Speed * 3;
			fish02Speed = fish02Speed * 3;
			fish03Speed = fish03Speed * 3;
			fish04Speed = fish04Speed * 3;
			fish05Speed = fish05Speed * 3;
			break;
		case 9:
			//ステージ４周目＝fish01-fish07のスピードＵＰ
			fish01Speed = fish01Speed * 3;
			fish02Speed = fish02Speed * 3;
			fish03Speed = fish03Speed * 3;
			fish04Speed = fish04Speed * 3;
			fish05Speed = fish05Speed * 3;
			fish06Speed = fish06Speed * 3;
			fish07Speed = fish07Speed * 3;
			break;
		case 12:
			//ステージ５周目＝fish01-fish09のスピードＵＰ
			fish01Speed = fish01Speed * 3;
			fish02Speed = fish02Speed * 3;
			fish03Speed = fish03Speed * 3;
			fish04Speed = fish04Speed * 3;
			fish05Speed = fish05Speed * 3;
			fish06Speed = fish06Speed * 3;
			fish07Speed = fish07Speed * 3;
			fish08Speed = fish08Speed * 3;
			fish09Speed = fish09Speed * 3;
			break;
		case 15:
			//ステージ６周目＝fish01-fish10のスピードＵＰ
			fish01Speed = fish01Speed * 3;
			fish02Speed = fish02Speed * 3;
			fish03Speed = fish03Speed * 3;
			fish04Speed = fish04Speed * 3;
			fish05Speed = fish05Speed * 3;
			fish06Speed = fish06Speed * 3;
			fish07Speed = fish07Speed * 3;
			fish08Speed = fish08Speed * 3;
			fish09Speed = fish09Speed * 3;
			fish10Speed = fish10Speed * 3;
			break;
		}
		
		//餌をあげると登場する魚の種類と数が変わる
		//DBを照会
		String selectFeed = "feed1";	
		// Column 5 of the first player row names the selected feed. With no rows, selectFeed stays
		// feed1.
		Cursor cursor = Global.dbAdapter.getPlayerParam();	
		cursor.moveToFirst();
		if (cursor.getCount() > 0) {
			//現在選択中の餌竿を取得
			selectFeed = cursor.getString(5);
		}
		cursor.close();

		//餌の数を調べる(餌があるかないかで登場する魚の数が変わる)
		Cursor cursor_feed = Global.dbAdapter.getFeedParam();
		// The cursor must be positioned before the first getString. The loop advances it with
		// moveToNext only at the end of a non-matching pass.
		cursor_feed.moveToFirst();
		// Column 3 is parsed before the name is checked, so every row visited must hold an integer
		// there or parseInt throws NumberFormatException. If no row matches the selected feed,
		// mFishMax stays at FEED1.
		for (int j = 0; j < cursor_feed.getCount(); j++) {
			
			int feed_num = Integer.parseInt(cursor_feed.getString(3));
			String feed_name = cursor_feed.getString(1);
			// selectFeed is compared ignoring case, but feed_name must end in the lowercase name.
			// feed1 writes nothing back, so it is never used up and always yields FEED1.
			if(selectFeed.equalsIgnoreCase("feed1") && feed_name.endsWith("feed1")){
				//餌の数は無限
				mFishMax = FEED1;
				break;
			}
			else if(selectFeed.equalsIgnoreCase("feed2") && feed_name.endsWith("feed2")){
				//餌が残っていない場合
				if(feed_num==0){
					//餌を基本の餌にする
					Global.dbAdapter.updatePlayerParam("rod1", "feed1");
				}else{
					//餌の数をへらす
					Global.dbAdapter.updateFeedParam("feed2", Global.FEED_LEVEL2, feed_num-1);
					//餌にあわせて魚の数が変動
					mFishMax = FEED2; 
				}
				break;
			}
			else if(selectFeed.equalsIgnoreCase("feed3") && feed_name.endsWith("feed3")){
				// Same as feed2: with stock 0 the player is switched back to rod1 and feed1, and
				// mFishMax stays FEED1. Otherwise one unit is written back, e.g. stock 5 becomes
				// 4, and 12 fish appear.
				if(feed_num==0){
					Global.dbAdapter.updatePlayerParam("rod1", "feed1");
				}else{
					Global.dbAdapter.updateFeedParam("feed3", Global.FEED_LEVEL3, feed_num-1);
					mFishMax = FEED3; 
				}
				break;
			}
			else if(selectFeed.equalsIgnoreCase("feed4") && feed_name.endsWith("feed4")){
				if(feed_num==0){
					Global.dbAdapter.updatePlayerParam("rod1", "feed1");
				}else{
					Global.dbAdapter.updateFeedParam("feed4", Global.FEED_LEVEL4, feed_num-1);
					mFishMax = FEED4; 
				}
				break;
			}
			else if(selectFeed.equalsIgnoreCase("feed5") && feed_name.endsWith("feed5")){
				if(feed_num==0){
					Global.dbAdapter.updatePlayerParam("rod1", "feed1");
				}else{
					Global.dbAdapter.updateFeedParam("feed5", Global.FEED_LEVEL5, feed_num-1);
					mFishMax = FEED5; 
				}
				break;
			}
			cursor_feed.moveToNext();
		}
		cursor_feed.close();
		
		//魚（ランダム登場）
		mFish = new BaseObject[mFishMax];
		// One fish per slot. Each draw is independent, so the same variety may fill several slots.
		for (int i = 0; i < mFishMax; i++) {
			// rand_n is in 0..mVarietyRate-1, so only the ranges of unlocked varieties can match.
			int rand_n = rand.nextInt(mVarietyRate);
			int plusRate = 0;
			// fish01 if no range matched.
			fishNum = FISH01;
			// Ranges are laid end to end in variety order. With mVarietyRate 550, rand_n 430
			// misses fish01 (0-199) and fish02 (200-399) and lands in fish03 (400-549). The tests
			// keep running after a match, but the ranges do not overlap, so at most one matches.
			if (plusRate <= rand_n && rand_n < fish01Rate)
				fishNum = FISH01;
			plusRate = plusRate + fish01Rate;
			if (plusRate <= rand_n && rand_n < plusRate + fish02Rate)
				fishNum = FISH02;
			plusRate = plusRate + fish02Rate;
			if (plusRate <= rand_n && rand_n < plusRate + fish03Rate)
				fishNum = FISH03;
			plusRate = plusRate + fish03Rate;
			if (plusRate <= rand_n && rand_n < plusRate + fish04Rate)
				fishNum = FISH04;
			plusRate = plusRate + fish04Rate;
			if (plusRate <= rand_n && rand_n < plusRate + fish05Rate)
				fishNum = FISH05;
			plusRate = plusRate + fish05Rate;
			if (plusRate <= rand_n && rand_n < plusRate + fish06Rate)
				fishNum = FISH06;
			plusRate = plusRate + fish06Rate;
			if (plusRate <= rand_n && rand_n < plusRate + fish07Rate)
				fishNum = FISH07;
			plusRate = plusRate + fish07Rate;
			if (plusRate <= rand_n && rand_n < plusRate + fish08Rate)
				fishNum = FISH08;
			plusRate = plusRate + fish08Rate;
			if (plusRate <= rand_n && rand_n < plusRate + fish09Rate)
				fishNum = FISH09;
			plusRate = plusRate + fish09Rate;
			if (plusRate <= rand_n && rand_n < plusRate + fish10Rate)
				fishNum = FISH10;
			
			float randomX = 0.0f;
			float randomY = 0.0f;
			
			switch (fishNum) {	
			case FISH01:
				// nextInt(20)*0.1 gives 0.0-1.9, the jitter adds under 0.1, and subtracting 1.0
				// shifts the result into [-1.0, 1.0). For example, 13 and 0.5 give 0.35.
				randomX = rand.nextInt((int)(10*(Math.abs(fish01X1)+Math.abs(fish01X2))))*0.1f + rand.nextFloat()*0.1f - Math.abs(fish01X2);
					randomY = 1.5f - (rand.nextInt((int)(10*(fish01Y2-fish01Y1)))*0.1f + fish01Y1 + rand.nextFloat()*0.1f);
					// The first argument is 0 here. loadTexture(), called after init(), gives
					// these fish the texture, whereas respawns in update() pass mFishTexture
					// directly.
					mFish[i] = new BaseObject(0, fish01TextureX, fish01TextureY,
							fish01TextureWidth, fish01TextureHeight,
							randomX, randomY,
							fish01Width, fish01Height);
					mFish[i].mVariety = FISH01;
					mFish[i].mMode = SWIM;
					// Direction is a coin flip; the sign of mSpeed alone records it.
					if (rand.nextBoolean()) {
						mFish[i].mSpeed = fish01Speed;
					} else {
						mFish[i].mSpeed = -fish01Speed;
					}
				break;
			case FISH02:
				randomX = rand.nextInt((int)(10*(Math.abs(fish02X1)+Math.abs(fish02X2))))*0.1f + rand.nextFloat()*0.1f - Math.abs(fish02X2);
				randomY = 1.5f - (rand.nextInt((int)(10*(fish02Y2-fish02Y1)))*0.1f + fish02Y1 + rand.nextFloat()*0.1f);
					mFish[i] = new BaseObject(0, fish02TextureX, fish02TextureY,
							fish02TextureWidth, fish02TextureHeight,
							randomX, randomY,
							fish02Width, fish02Height);
					mFish[i].mVariety = FISH02;
					mFish[i].mMode = SWIM;
					if (rand.nextBoolean()) {
						mFish[i].mSpeed = fish02Speed;
					} else {
						mFish[i].mSpeed = -fish02Speed;
					}
				break;
			case FISH03:
				randomX = rand.nextInt((int)(10*(Math.abs(fish03X1)+Math.abs(fish03X2))))*0.1f + rand.nextFloat()*0.1f - Math.abs(fish03X2);
				randomY = 1.5f - (rand.nextInt((int)(10*(fish03Y2-fish03Y1)))*0.1f + fish03Y1 + rand.nextFloat()*0.1f);
					mFish[i] = new BaseObject(0, fish03TextureX, fish03TextureY,
							fish03TextureWidth, fish03TextureHeight,
							randomX, randomY,
							fish03Width, fish03Height);
					mFish[i].mVariety = FISH03;
					mFish[i].mMode = SWIM;
					if (rand.nextBoolean()) {
						mFish[i].mSpeed = fish03Speed;
					} else {
						mFish[i].mSpeed = -fish03Speed;
					}
				break;
			case FISH04:
				randomX = rand.nextInt((int)(10*(Math.abs(fish04X1)+Math.abs(fish04X2))))*0.1f + rand.nextFloat()*0.1f - Math.abs(fish04X2);
				randomY = 1.5f - (rand.nextInt((int)(10*(fish04Y2-fish04Y1)))*0.1f + fish04Y1 + rand.nextFloat()*0.1f);
					mFish[i] = new BaseObject(0, fish04TextureX, fish04TextureY,
							fish04TextureWidth, fish04TextureHeight,
							randomX, randomY,
							fish04Width, fish04Height);
					mFish[i].mVariety = FISH04;
					mFish[i].mMode = SWIM;
					if (rand.nextBoolean()) {
						mFish[i].mSpeed = fish04Speed;
					} else {
						mFish[i].mSpeed = -fish04Speed;
					}
				break;
			case FISH05:
				randomX = rand.nextInt((int)(10*(Math.abs(fish05X1)+Math.abs(fish05X2))))*0.1f + rand.nextFloat()*0.1f - Math.abs(fish05X2);
				randomY = 1.5f - (rand.nextInt((int)(10*(fish05Y2-fish05Y1)))*0.1f + fish05Y1 + rand.nextFloat()*0.1f);
				mFish[i] = new BaseObject(0, fish05TextureX, fish05TextureY,
						fish05TextureWidth, fish05TextureHeight,
						randomX, randomY,
						fish05Width, fish05Height);
				mFish[i].mVariety = FISH05;
				mFish[i].mMode = SWIM;
				if (rand.nextBoolean()) {
					mFish[i].mSpeed = fish05Speed;
				} else {
					mFish[i].mSpeed = -fish05Speed;
				}
				break;
			case FISH06:
				randomX = rand.nextInt((int)(10*(Math.abs(fish06X1)+Math.abs(fish06X2))))*0.1f + rand.nextFloat()*0.1f - Math.abs(fish06X2);
				randomY = 1.5f - (rand.nextInt((int)(10*(fish06Y2-fish06Y1)))*0.1f + fish06Y1 + rand.nextFloat()*0.1f);
				mFish[i] = new BaseObject(0, fish06TextureX, fish06TextureY,
						fish06TextureWidth, fish06TextureHeight,
						randomX, randomY,
						fish06Width, fish06Height);
				mFish[i].mVariety = FISH06;
				mFish[i].mMode = SWIM;
				if (rand.nextBoolean()) {
					mFish[i].mSpeed = fish06Speed;
				} else {
					mFish[i].mSpeed = -fish06Speed;
				}
				break;
			case FISH07:
				randomX = rand.nextInt((int)(10*(Math.abs(fish07X1)+Math.abs(fish07X2))))*0.1f + rand.nextFloat()*0.1f - Math.abs(fish07X2);
				randomY = 1.5f - (rand.nextInt((int)(10*(fish07Y2-fish07Y1)))*0.1f + fish07Y1 + rand.nextFloat()*0.1f);
				mFish[i] = new BaseObject(0, fish07TextureX, fish07TextureY,
						fish07TextureWidth, fish07TextureHeight,
						randomX, randomY,
						fish07Width, fish07Height);
				mFish[i].mVariety = FISH07;
				mFish[i].mMode = SWIM;
				if (rand.nextBoolean()) {
					mFish[i].mSpeed = fish07Speed;
				} else {
					mFish[i].mSpeed = -fish07Speed;
				}	
				break;
			case FISH08:
				randomX = rand.nextInt((int)(10*(Math.abs(fish08X1)+Math.abs(fish08X2))))*0.1f + rand.nextFloat()*0.1f - Math.abs(fish08X2);
				randomY = 1.5f - (rand.nextInt((int)(10*(fish08Y2-fish08Y1)))*0.1f + fish08Y1 + rand.nextFloat()*0.1f);
				mFish[i] = new BaseObject(0, fish08TextureX, fish08TextureY,
						fish08TextureWidth, fish08TextureHeight,
						randomX, randomY,
						fish08Width, fish08Height);
				mFish[i].mVariety = FISH08;
				mFish[i].mMode = SWIM;
				if (rand.nextBoolean()) {
					mFish[i].mSpeed = fish08Speed;
				} else {
					mFish[i].mSpeed = -fish08Speed;
				}	
				break;
			case FISH09:
				randomX = rand.nextInt((int)(10*(Math.abs(fish09X1)+Math.abs(fish09X2))))*0.1f + rand.nextFloat()*0.1f - Math.abs(fish09X2);
				randomY = 1.5f - (rand.nextInt((int)(10*(fish09Y2-fish09Y1)))*0.1f + fish09Y1 + rand.nextFloat()*0.1f);
				mFish[i] = new BaseObject(0, fish09TextureX, fish09TextureY,
						fish09TextureWidth, fish09TextureHeight,
						randomX, randomY,
						fish09Width, fish09Height);
				mFish[i].mVariety = FISH09;
				mFish[i].mMode = SWIM;
				if (rand.nextBoolean()) {
					mFish[i].mSpeed = fish09Speed;
				} else {
					mFish[i].mSpeed = -fish09Speed;
				}	
				break;
			case FISH10:
				randomX = rand.nextInt((int)(10*(Math.abs(fish10X1)+Math.abs(fish10X2))))*0.1f + rand.nextFloat()*0.1f - Math.abs(fish10X2);
				randomY = 1.5f - (rand.nextInt((int)(10*(fish10Y2-fish10Y1)))*0.1f + fish10Y1 + rand.nextFloat()*0.1f);
				mFish[i] = new BaseObject(0, fish10TextureX, fish10TextureY,
						fish10TextureWidth, fish10TextureHeight,
						randomX, randomY,
						fish10Width, fish10Height);
				mFish[i].mVariety = FISH10;
				mFish[i].mMode = SWIM;
				if (rand.nextBoolean()) {
					mFish[i].mSpeed = fish10Speed;
				} else {
					mFish[i].mSpeed = -fish10Speed;
				}
				break;
			}
			//テクスチャ座標反転
			
			if(mFish[i].mSpeed > 0.0f){
				// Every fish starts at TextureX 0 or 0.5. Moving right (speed > 0) keeps column 0
				// or 2, and moving left switches to column 1 or 3. Exact float equality works
				// because every column edge is a multiple of 0.25.
				if(mFish[i].mTextureX == mFish[i].mTextureWidth){
					mFish[i].mTextureX = 0.0f;
				}
				if(mFish[i].mTextureX == 3*mFish[i].mTextureWidth){
					mFish[i].mTextureX = 2*mFish[i].mTextureWidth;
				}
			}
			if(mFish[i].mSpeed < 0.0f){
				if(mFish[i].mTextureX == 0.0f){
					mFish[i].mTextureX = mFish[i].mTextureWidth;
				}
				if(mFish[i].mTextureX == 2*mFish[i].mTextureWidth){
					mFish[i].mTextureX = 3*mFish[i].mTextureWidth;
				}
			}
		}
	}
	
	/**
	 * mFish must hold mFishMax fish, so call this after init(), or while mFishMax is still 0. The
	 * handle is also saved for draw() and for fish created later in update().
	 */
	public void loadTexture(int textureFish) {
		for (int list_n = 0; list_n < mFishMax; list_n++) {
			this.mFish[list_n].loadTexture(textureFish);
		}
		this.mFishTexture = textureFish;
	}

	/**
	 * Call once per frame. The first call with a nonzero mStage only runs init() and moves
	 * nothing; every later call runs the per-fish mode logic.
	 */
	public void update() {

		//初期設定
		if(mIsInit){
			// Stage 0 leaves mIsInit set, so init() is retried on each call until mStage changes.
			if(mStage==0){
			}else{
				init();
				mIsInit = false;
			}
		}else{
		
		//毎フレーム処理
		int fishNum = -1;
		for (int i = 0; i < mFishMax; i++) {	
			// Inactive fish are skipped entirely, including END handling.
			if (mFish[i].mIsActive) {
				switch (mFish[i].mMode) {
				case SWIM:
					// x grows with a positive speed, so a positive speed means moving right.
					mFish[i].mPosition.mX += mFish[i].mSpeed;

					//左右に移動
					if (mFish[i].mPosition.mX < -1.0-mFish[i].mWidth*0.6f || mFish[i].mPosition.mX > 1.0 +mFish[i].mWidth*0.6f) {
						// A fish turns once its centre is more than 0.6 widths past ±1.0, about
						// ±1.18 for width 0.3, so the sprite leaves the [-1, 1] range before
						// turning. The speed is only negated, not clamped, so the next step brings
						// the fish back inward and the texture column is flipped to match.
						mFish[i].mSpeed = mFish[i].mSpeed * -1.0f;
						//テクスチャ座標反転
						if(mFish[i].mSpeed > 0.0f){
							if(mFish[i].mTextureX == mFish[i].mTextureWidth){
								mFish[i].mTextureX = 0.0f;
							}
							if(mFish[i].mTextureX == 3*mFish[i].mTextureWidth){
								mFish[i].mTextureX = 2*mFish[i].mTextureWidth;
							}
						}
						if(mFish[i].mSpeed < 0.0f){
							if(mFish[i].mTextureX == 0.0f){
								mFish[i].mTextureX = mFish[i].mTextureWidth;
							}
							if(mFish[i].mTextureX == 2*mFish[i].mTextureWidth){
								mFish[i].mTextureX = 3*mFish[i].mTextureWidth;
							}
						}
					}
					break;
	
				// A hooked fish is not moved here; draw() renders it rotated.
				case GET:// 釣られた
					break;
				
				// END is handled in the frame it is seen: score the fish, record the item, then
				// replace the fish at this index.
				case END:// 消えた
					
					//得点
					//獲得ポイントを設定
					switch(mFish[i].mVariety){
						// mVariety was set when the fish was created. It picks the point value and
						// the item name, each passed with a count of 1.
						case FISH01:
							mGetPoint = fish01Point; 
							//DB：得た魚を保存
							Global.dbAdapter.updateItemParam("fish1",1);
							break;
						case FISH02:
							mGetPoint = fish02Point; 
							Global.dbAdapter.updateItemParam("fish2",1);
							break;
						case FISH03:
							mGetPoint = fish03Point; 
							Global.dbAdapter.updateItemParam("fish3",1);
							break;
						case FISH04:
							mGetPoint = fish04Point; 
							Global.dbAdapter.updateItemParam("fish4",1);
							break;
						case FISH05:
							mGetPoint = fish05Point; 
							Global.dbAdapter.updateItemParam("fish5",1);
							break;
						case FISH06:
							mGetPoint = fish06Point; 
							Global.dbAdapter.updateItemParam("fish6",1);
							break;
						case FISH07:
							mGetPoint = fish07Point; 
							Global.dbAdapter.updateItemParam("fish7",1);
							break;
						case FISH08:
							mGetPoint = fish08Point; 
							Global.dbAdapter.updateItemParam("fish8",1);
							break;
						case FISH09:
							mGetPoint = fish09Point; 
							Global.dbAdapter.updateItemParam("fish9",1);
							break;
						case FISH10:
							mGetPoint = fish10Point; 
							Global.dbAdapter.updateItemParam("fish10",1);
							break;
					}
					
					
					Random rand = Global.rand;
					// Same weighted draw as in init(), over the same mVarietyRate, so respawns
					// follow the stage's odds.
					int rand_n = rand.nextInt(mVarietyRate);
					int plusRate = 0;
					fishNum = FISH01;
					if (plusRate <= rand_n && rand_n < fish01Rate)
						fishNum = FISH01;
					plusRate = plusRate + fish01Rate;
					if (plusRate <= rand_n && rand_n < plusRate + fish02Rate)
						fishNum = FISH02;
					plusRate = plusRate + fish02Rate;
					if (plusRate <= rand_n && rand_n < plusRate + fish03Rate)
						fishNum = FISH03;
					plusRate = plusRate + fish03Rate;
					if (plusRate <= rand_n && rand_n < plusRate + fish04Rate)
						fishNum = FISH04;
					plusRate = plusRate + fish04Rate;
					if (plusRate <= rand_n && rand_n < plusRate + fish05Rate)
						fishNum = FISH05;
					plusRate = plusRate + fish05Rate;
					if (plusRate <= rand_n && rand_n < plusRate + fish06Rate)
						fishNum = FISH06;
					plusRate = plusRate + fish06Rate;
					if (plusRate <= rand_n && rand_n < plusRate + fish07Rate)
						fishNum = FISH07;
					plusRate = plusRate + fish07Rate;
					if (plusRate <= rand_n && rand_n < plusRate + fish08Rate)
						fishNum = FISH08;
					plusRate = plusRate + fish08Rate;
					if (plusRate <= rand_n && rand_n < plusRate + fish09Rate)
						fishNum = FISH09;
					plusRate = plusRate + fish09Rate;
					if (plusRate <= rand_n && rand_n < plusRate + fish10Rate)
						fishNum = FISH10;
					
					//魚（釣られた魚をもう一度ランダムで生成）
					//true：右端から左向きに登場、false：左端から右向きに登場
					boolean isLeft = rand.nextBoolean();
									// isLeft true places the fish just past the right edge with a
									// negative speed; false places it past the left edge with a
									// positive speed.
									switch (fishNum) {	
									case FISH01:
										float spawnX01;
										if(isLeft){
											// mFish[i] still holds the caught fish here, so its
											// width sets the spawn offset. All widths are 0.3,
											// giving about ±1.18.
											spawnX01 = 1.0f + mFish[i].mWidth*0.6f;
										}else{
											spawnX01 = -1.0f - mFish[i].mWidth*0.6f;
										}
										// Only y is randomized, using the same band as in init().
										float spawnY01 = 1.5f - (rand.nextInt((int)(10*(fish01Y2-fish01Y1)))*0.1f + fish01Y1 + rand.nextFloat()*0.1f);
										// The replacement gets mFishTexture because loadTexture()
										// has already run by the time fish can end.
										mFish[i] = new BaseObject(this.mFishTexture, fish01TextureX, fish01TextureY,
												fish01TextureWidth, fish01TextureHeight,
												spawnX01, spawnY01,
												fish01Width, fish01Height);
										mFish[i].mVariety = FISH01;
										mFish[i].mMode = SWIM;
										if (isLeft) {
											mFish[i].mSpeed = -fish01Speed;
										} else {
											mFish[i].mSpeed = fish01Speed;
										}
										break;
									case FISH02:
										float spawnX02;
										if(isLeft){
											spawnX02 = 1.0f + mFish[i].mWidth*0.6f;
										}else{
											spawnX02 = -1.0f - mFish[i].mWidth*0.6f;
										}
										float spawnY02 = 1.5f - (rand.nextInt((int)(10*(fish02Y2-fish02Y1)))*0.1f + fish02Y1 + rand.nextFloat()*0.1f);
											mFish[i] = new BaseObject(this.mFishTexture, fish02TextureX, fish02TextureY,
													fish02TextureWidth, fish02TextureHeight,
													spawnX02, spawnY02,
													fish02Width, fish02Height);
											mFish[i].mVariety = FISH02;
											mFish[i].mMode = SWIM;
											if (isLeft) {
												mFish[i].mSpeed = -fish02Speed;
											} else {
												mFish[i].mSpeed = fish02Speed;
											}
										break;
									case FISH03:
										float spawnX03;
										if(isLeft){
											spawnX03 = 1.0f + mFish[i].mWidth*0.6f;
										}else{
											spawnX03 = -1.0f - mFish[i].mWidth*0.6f;
										}
										float spawnY03 = 1.5f - (rand.nextInt((int)(10*(fish03Y2-fish03Y1)))*0.1f + fish03Y1 + rand.nextFloat()*0.1f);
											mFish[i] = new BaseObject(this.mFishTexture, fish03TextureX, fish03TextureY,
													fish03TextureWidth, fish03TextureHeight,
													spawnX03, spawnY03,
													fish03Width, fish03Height);
											mFish[i].mVariety = FISH03;
											mFish[i].mMode = SWIM;
											if (isLeft) {
												mFish[i].mSpeed = -fish03Speed;
											} else {
												mFish[i].mSpeed = fish03Speed;
											}
										break;
									case FISH04:
										float spawnX04;
										if(isLeft){
											spawnX04 = 1.0f + mFish[i].mWidth*0.6f;
										}else{
											spawnX04 = -1.0f - mFish[i].mWidth*0.6f;
										}
										float spawnY04 = 1.5f - (rand.nextInt((int)(10*(fish04Y2-fish04Y1)))*0.1f + fish04Y1 + rand.nextFloat()*0.1f);
											mFish[i] = new BaseObject(this.mFishTexture, fish04TextureX, fish04TextureY,
													fish04TextureWidth, fish04TextureHeight,
													spawnX04, spawnY04,
													fish04Width, fish04Height);
											mFish[i].mVariety = FISH04;
											mFish[i].mMode = SWIM;
											if (isLeft) {
												mFish[i].mSpeed = -fish04Speed;
											} else {
												mFish[i].mSpeed = fish04Speed;
											}
										break;
									case FISH05:
										float spawnX05;
										if(isLeft){
											spawnX05 = 1.0f + mFish[i].mWidth*0.6f;
										}else{
											spawnX05 = -1.0f - mFish[i].mWidth*0.6f;
										}
										float spawnY05 = 1.5f - (rand.nextInt((int)(10*(fish05Y2-fish05Y1)))*0.1f + fish05Y1 + rand.nextFloat()*0.1f);
											mFish[i] = new BaseObject(this.mFishTexture, fish05TextureX, fish05TextureY,
													fish05TextureWidth, fish05TextureHeight,
													spawnX05, spawnY05,
													fish05Width, fish05Height);
											mFish[i].mVariety = FISH05;
											mFish[i].mMode = SWIM;
											if (isLeft) {
												mFish[i].mSpeed = -fish05Speed;
											} else {
												mFish[i].mSpeed = fish05Speed;
											}
										break;
									case FISH06:
										float spawnX06;
										if(isLeft){
											spawnX06 = 1.0f + mFish[i].mWidth*0.6f;
										}else{
											spawnX06 = -1.0f - mFish[i].mWidth*0.6f;
										}
										float spawnY06 = 1.5f - (rand.nextInt((int)(10*(fish06Y2-fish06Y1)))*0.1f + fish06Y1 + rand.nextFloat()*0.1f);
											mFish[i] = new BaseObject(this.mFishTexture, fish06TextureX, fish06TextureY,
													fish06TextureWidth, fish06TextureHeight,
													spawnX06, spawnY06,
													fish06Width, fish06Height);
											mFish[i].mVariety = FISH06;
											mFish[i].mMode = SWIM;
											if (isLeft) {
												mFish[i].mSpeed = -fish06Speed;
											} else {
												mFish[i].mSpeed = fish06Speed;
											}
										break;
									case FISH07:
										float spawnX07;
										if(isLeft){
											spawnX07 = 1.0f + mFish[i].mWidth*0.6f;
										}else{
											spawnX07 = -1.0f - mFish[i].mWidth*0.6f;
										}
										float spawnY07 = 1.5f - (rand.nextInt((int)(10*(fish07Y2-fish07Y1)))*0.1f + fish07Y1 + rand.nextFloat()*0.1f);
											mFish[i] = new BaseObject(this.mFishTexture, fish07TextureX, fish07TextureY,
													fish07TextureWidth, fish07TextureHeight,
													spawnX07, spawnY07,
													fish07Width, fish07Height);
											mFish[i].mVariety = FISH07;
											mFish[i].mMode = SWIM;
											if (isLeft) {
												mFish[i].mSpeed = -fish07Speed;
											} else {
												mFish[i].mSpeed = fish07Speed;
											}
										break;
									case FISH08:
										float spawnX08;
										if(isLeft){
											spawnX08 = 1.0f + mFish[i].mWidth*0.6f;
										}else{
											spawnX08 = -1.0f - mFish[i].mWidth*0.6f;
										}
										float spawnY08 = 1.5f - (rand.nextInt((int)(10*(fish08Y2-fish08Y1)))*0.1f + fish08Y1 + rand.nextFloat()*0.1f);
											mFish[i] = new BaseObject(this.mFishTexture, fish08TextureX, fish08TextureY,
													fish08TextureWidth, fish08TextureHeight,
													spawnX08, spawnY08,
													fish08Width, fish08Height);
											mFish[i].mVariety = FISH08;
											mFish[i].mMode = SWIM;
											if (isLeft) {
												mFish[i].mSpeed = -fish08Speed;
											} else {
												mFish[i].mSpeed = fish08Speed;
											}
										break;
									case FISH09:
										float spawnX09;
										if(isLeft){
											spawnX09 = 1.0f + mFish[i].mWidth*0.6f;
										}else{
											spawnX09 = -1.0f - mFish[i].mWidth*0.6f;
										}
										float spawnY09 = 1.5f - (rand.nextInt((int)(10*(fish09Y2-fish09Y1)))*0.1f + fish09Y1 + rand.nextFloat()*0.1f);
											mFish[i] = new BaseObject(this.mFishTexture, fish09TextureX, fish09TextureY,
													fish09TextureWidth, fish09TextureHeight,
													spawnX09, spawnY09,
													fish09Width, fish09Height);
											mFish[i].mVariety = FISH09;
											mFish[i].mMode = SWIM;
											if (isLeft) {
												mFish[i].mSpeed = -fish09Speed;
											} else {
												mFish[i].mSpeed = fish09Speed;
											}
										break;
									case FISH10:
										float spawnX10;
										if(isLeft){
											spawnX10 = 1.0f + mFish[i].mWidth*0.6f;
										}else{
											spawnX10 = -1.0f - mFish[i].mWidth*0.6f;
										}
										float spawnY10 = 1.5f - (rand.nextInt((int)(10*(fish10Y2-fish10Y1)))*0.1f + fish10Y1 + rand.nextFloat()*0.1f);
											mFish[i] = new BaseObject(this.mFishTexture, fish10TextureX, fish10TextureY,
													fish10TextureWidth, fish10TextureHeight,
													spawnX10, spawnY10,
													fish10Width, fish10Height);
											mFish[i].mVariety = FISH10;
											mFish[i].mMode = SWIM;
											if (isLeft) {
												mFish[i].mSpeed = -fish10Speed;
											} else {
												mFish[i].mSpeed = fish10Speed;
											}
										break;
									}
																	//テクスチャ座標反転
									
									if(mFish[i].mSpeed > 0.0f){
										// Same column flip as in init(), so a fish entering from
										// the right gets column 1 or 3.
										if(mFish[i].mTextureX == mFish[i].mTextureWidth){
											mFish[i].mTextureX = 0.0f;
										}
										if(mFish[i].mTextureX == 3*mFish[i].mTextureWidth){
											mFish[i].mTextureX = 2*mFish[i].mTextureWidth;
										}
									}
									if(mFish[i].mSpeed < 0.0f){
										if(mFish[i].mTextureX == 0.0f){
											mFish[i].mTextureX = mFish[i].mTextureWidth;
										}
										if(mFish[i].mTextureX == 2*mFish[i].mTextureWidth){
											mFish[i].mTextureX = 3*mFish[i].mTextureWidth;
										}
									}

								break;
						}
					}
				}
			}
		}
	
	/**
	 * Draws in two passes. One glDrawArrays covers all active SWIM fish sharing mFishTexture.
	 * Then, if any fish is in GET, that fish is drawn alone through its own draw().
	 */
	public void draw(GL10 gl) {
		int fishLength = 0;
		int liveFish = 0;		
		int liveGetFish = -1;
		fishLength = mFishMax;
		// Sized for every fish: 2 triangles x 3 vertices x 2 coords = 12 floats each, and 24 RGBA
		// floats each for colors. For example, mFishMax 8 gives 96 and 192. Only the first
		// liveFish*6 vertices are drawn, so unused tail entries are ignored.
		float[] vertexs = new float[2*3*2*fishLength];
		int vertexsCount = 0;
		float[] colors = new float[4*6*fishLength];
		int colorsCount = 0;
		float[] textures = new float[2*3*2*fishLength];
		int texturesCount = 0;
		for (int i = 0; i < fishLength; i++) {
			// The counters advance only for drawn fish, so skipped fish leave no gap in the batch.
			if(mFish[i].mIsActive && mFish[i].mMode==SWIM){
				float vertex_x = mFish[i].mPosition.mX;
				float vertex_y = mFish[i].mPosition.mY;			
				float vertex_w = mFish[i].mWidth;
				float vertex_h = mFish[i].mHeight;
				//四角形の頂点座標
				float v_l = -0.5f*vertex_w +vertex_x;
				float v_r = 0.5f*vertex_w +vertex_x;
				float v_t = 0.5f*vertex_h + vertex_y;
				float v_b = -0.5f*vertex_h +vertex_y;
				//上向き三角形
				vertexs[vertexsCount++] = v_l;
				vertexs[vertexsCount++] = v_t;
				vertexs[vertexsCount++] = v_r;
				vertexs[vertexsCount++] = v_t;
				vertexs[vertexsCount++] = v_l;
				vertexs[vertexsCount++] = v_b;

				//下向き三角形
				vertexs[vertexsCount++] = v_r;
				vertexs[vertexsCount++] = v_t;
				vertexs[vertexsCount++] = v_l;
				vertexs[vertexsCount++] = v_b;
				vertexs[vertexsCount++] = v_r;
				vertexs[vertexsCount++] = v_b;

				//色指定
				for(int j = 0; j < 6; j++) {
					// Each of the six vertices repeats the fish's RGBA.
					colors[colorsCount++] = mFish[i].mColors[0];
					colors[colorsCount++] = mFish[i].mColors[1];
					colors[colorsCount++] = mFish[i].mColors[2];
					colors[colorsCount++] = mFish[i].mColors[3];
				}

				//テクチャ指定	(左上基準)
				float tex_l = mFish[i].mTextureX;
				// Top vertices take mTextureY and bottom vertices mTextureY plus the height. For
				// example, fish02 spans 0.125 to 0.25.
				float tex_r = mFish[i].mTextureX + mFish[i].mTextureWidth;
				float tex_t = mFish[i].mTextureY;
				float tex_b = mFish[i].mTextureY + mFish[i].mTextureHeight;
				
				//上向き三角形
				textures[texturesCount++] = tex_l;
				textures[texturesCount++] = tex_t;
				textures[texturesCount++] = tex_r;
				textures[texturesCount++] = tex_t;
				textures[texturesCount++] = tex_l;
				textures[texturesCount++] = tex_b;

				//下向き三角形
				textures[texturesCount++] = tex_r;
				textures[texturesCount++] = tex_t;
				textures[texturesCount++] = tex_l;
				textures[texturesCount++] = tex_b;
				textures[texturesCount++] = tex_r;
				textures[texturesCount++] = tex_b;
				
				liveFish = liveFish + 1;
			}
			// Checked even for inactive fish. If several fish are in GET, the highest index wins
			// and only that one is drawn.
			if(mFish[i].mMode==GET){
				liveGetFish=i;
			}
		}
		// The buffers are rebuilt every frame from the arrays above.
		FloatBuffer vertexBuffer = GraphicUtil.makeFloatBuffer(vertexs);
		FloatBuffer colorBuffer = GraphicUtil.makeFloatBuffer(colors);
		FloatBuffer textureBuffer = GraphicUtil.makeFloatBuffer(textures);
		gl.glEnable(GL10.GL_TEXTURE_2D);

		//バインド
		gl.glBindTexture(GL10.GL_TEXTURE_2D, this.mFishTexture);

		//描画
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer);
		gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		// Draws liveFish*6 vertices. With no swimming fish the count is 0 and the batch draws
		// nothing.
		gl.glDrawArrays(GL10.GL_TRIANGLES, 0, liveFish*6);

		// Only the texture-coordinate array is disabled before the hooked fish's own draw(); the
		// vertex and color arrays stay enabled.
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		//釣られた魚は右向きのテクスチャで90度回転して描画
		if(liveGetFish != -1){
			// Forces the right-facing column of the pair (0 or 2) whatever the fish's last
			// direction, and mAngle 90 rotates it. These changes stay on the fish object.
			if(mFish[liveGetFish].mTextureX == mFish[liveGetFish].mTextureWidth){
				mFish[liveGetFish].mTextureX = 0.0f;
			}
			if(mFish[liveGetFish].mTextureX == 3*mFish[liveGetFish].mTextureWidth){
				mFish[liveGetFish].mTextureX = 2*mFish[liveGetFish].mTextureWidth;
			}
			mFish[liveGetFish].mAngle = 90.0f;
			// The handle is set again so this fish uses the stage sheet even if it was built by
			// init() with 0.
			mFish[liveGetFish].mTexture = this.mFishTexture;
			mFish[liveGetFish].draw(gl);
		}
		// Texturing stays enabled across both passes and is turned off only here.
		gl.glDisable(GL10.GL_TEXTURE_2D);
	}
}
