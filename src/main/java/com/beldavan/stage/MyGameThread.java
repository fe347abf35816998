/*
 * Runs the game on its own thread. run calls update on a fixed 18 ms step, and update advances the
 * scene and, in PLAY, the player, fish, timer and level managers, all under a lock on this object.
 * The renderer and the throw-button handler take that same lock. The scene moves from STAGE_SELECT
 * to PLAY once the stage select manager reports a stage, then to END when the timer reaches zero,
 * and END calls gameOver. gameOver saves the result and unlocks the next stage through
 * Global.dbAdapter, finishes the activity and sets mGameOver, which ends run.
 */
package com.beldavan.stage;

import android.database.Cursor;

import com.beldavan.fishingroad.Global;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Fixed-step game loop. mScene is STAGE_SELECT, PLAY or END.
 */
public class MyGameThread extends Thread{
	public static final int STAGE_SELECT = 0;
	public static final int PLAY = 1;
	public static final int END = 2;
	/**
	 * Read by MyGLSurfaceView and MyRenderer to pick touch handling and drawing.
	 */
	public int mScene;
	
	//クラス
	public BackGroundManager mBg;
	public StageSelectManager mStageSelect;
	public TimerManager mTimer;
	public ScoreManager mScore;
	public LevelManager mLevel;
	public PlayerManager mPlayer;
	public FishManager mFish;
	
	private boolean mIsActive;
	private boolean mGameOver;
	
	
	//コンストラクタ
	public MyGameThread(){
		mScene = STAGE_SELECT;
		mGameOver = false;
		mBg = new BackGroundManager();
		mStageSelect = new StageSelectManager();
		mTimer = new TimerManager();
		mScore = new ScoreManager();
		mLevel = new LevelManager();
		mPlayer = new PlayerManager();
		mFish = new FishManager();
	}
	
	/*	インターフェース	*/
	public synchronized void throwButtonTouchedDown(){
		// A cast starts only from WAIT, and the speed is forced negative whatever its previous
		// sign.
		if(mPlayer.mHook.mHook.mMode == HookManager.WAIT){
			mPlayer.mHook.mHook.mMode = HookManager.SINK;
			mPlayer.mHook.mHook.mSpeed = -Math.abs(mPlayer.mHook.mHook.mSpeed);
		}
	}
	
	public void throwButtonTouchedUp(){
	}
	
	/*	各マネージャの更新	*/
	private void update(){
		synchronized(this){
			// The scene is checked before the managers, so a switch to PLAY already lets this
			// step's PLAY updates run.
			scene();
			switch(mScene){
			case STAGE_SELECT :	break;
			case PLAY :
					mPlayer.update();
					mFish.update();
					mTimer.update();
					mLevel.update();
					// Points from fish caught this step collect in mGetPoint; they are added to
					// both level and score, then zeroed so they count only once.
					mPlayer.hitFish(mFish);
					if(mFish.mGetPoint != 0){
						mLevel.addExp(mFish.mGetPoint);
						mScore.addScore(mFish.mGetPoint);
						mFish.mGetPoint = 0;
					}
					break;
			case END :break;
			}
		}
	}
	
	public void scene(){
		switch(mScene){
			case STAGE_SELECT :
				// Zero means no stage has been chosen yet.
				if(mStageSelect.selectStage != 0){
					mScene = PLAY;
					mFish.mStage = mStageSelect.selectStage;
					// Sets the clear target and time for each stage; a stage outside 1 to 15 keeps
					// the previous values.
					switch(mStageSelect.selectStage){
						case 1: mScore.mClear = 5;mTimer.mTimer.mNumber = 40;break;
						case 2: mScore.mClear = 10;mTimer.mTimer.mNumber = 40;break;
						case 3: mScore.mClear = 10;mTimer.mTimer.mNumber = 40;break;
						case 4: mScore.mClear = 30;mTimer.mTimer.mNumber = 40;break;
						case 5: mScore.mClear = 50;mTimer.mTimer.mNumber = 40;break;
						case 6: mScore.mClear = 50;mTimer.mTimer.mNumber = 40;break;
						case 7: mScore.mClear = 100;mTimer.mTimer.mNumber = 50;break;
						case 8: mScore.mClear = 200;mTimer.mTimer.mNumber = 50;break;
						case 9: mScore.mClear = 200;mTimer.mTimer.mNumber = 50;break;
						case 10: mScore.mClear = 500;mTimer.mTimer.mNumber = 60;break;
						case 11: mScore.mClear = 800;mTimer.mTimer.mNumber = 60;break;
						case 12: mScore.mClear = 800;mTimer.mTimer.mNumber = 60;break;
						case 13: mScore.mClear = 1000;mTimer.mTimer.mNumber = 80;break;
						case 14: mScore.mClear = 1500;mTimer.mTimer.mNumber = 90;break;
						case 15: mScore.mClear = 2500;mTimer.mTimer.mNumber = 100;break;
					}
					mTimer.mTime = mTimer.mTimer.mNumber;
					// init lays out the score display by the digit count of mClear, so it must
					// come after the table.
					mScore.init();
				} 
				break;
			// Reaching zero or below ends play; the next update then calls gameOver.
			case PLAY : if(mTimer.mTimer.mNumber <= 0)mScene = END;break;
			case END : gameOver();break;
		}
	}
	
	public void gameOver(){
		// Global.scene RESULT marks the results as saved, so repeated calls only finish the activity.
		if(Global.scene != Global.RESULT){
			// Each play's result stands alone.
			Global.clear = false;
			Global.newRecord = Global.NORMAL_RECORD;
			Global.score = mScore.mNumber;
			if(mScore.mNumber >= mScore.mClear){
				Global.clear = true;
				// Clearing stage n unlocks stage n+1 in the database, e.g. clearing 3 writes 1 to
				// stage4; clearing 15 unlocks nothing.
				switch(mStageSelect.selectStage ){
					case 1	: Global.dbAdapter.updateStageParam("stage2",1);	break;
					case 2	: Global.dbAdapter.updateStageParam("stage3",1);	break;
					case 3	: Global.dbAdapter.updateStageParam("stage4",1);	break;
					case 4	: Global.dbAdapter.updateStageParam("stage5",1);	break;
					case 5	: Global.dbAdapter.updateStageParam("stage6",1);	break;
					case 6	: Global.dbAdapter.updateStageParam("stage7",1);	break;
					case 7	: Global.dbAdapter.updateStageParam("stage8",1);	break;
					case 8	: Global.dbAdapter.updateStageParam("stage9",1);	break;
					case 9	: Global.dbAdapter.updateStageParam("stage10",1);	break;
					case 10	: Global.dbAdapter.updateStageParam("stage11",1);	break;
					case 11	: Global.dbAdapter.updateStageParam("stage12",1);	break;
					case 12	: Global.dbAdapter.updateStageParam("stage13",1);	break;
					case 13	: Global.dbAdapter.updateStageParam("stage14",1);	break;
					case 14	: Global.dbAdapter.updateStageParam("stage15",1);	break;
				}
			}
			
			//Global.newRecord  0 : ハイスコアではない
			//                  1 : ハイスコア更新
			//                  2 : 昨日のハイスコア更新
			
			Date day = new Date();
			// Whole local days since the epoch, as the stored dates are local; 172800000 ms gives
			// day 2.
			long today = (day.getTime() + TimeZone.getDefault().getOffset(day.getTime())) / 86400000;	//今日を調べる
			int highScore = 0;		//今までで最も高いスコア
			int yesterdayScore = 0;		//昨日やった中で最も高いスコア
			
			//今までのスコアを参照
			Cursor cursor =  Global.dbAdapter.getAllScore();
			if( cursor.getCount() > 0 ){
				cursor.moveToFirst();
				// Scans every saved row for the all-time best and the best score dated yesterday;
				// column 2 is parsed as an integer string.
				for( int i = 0; i < cursor.getCount(); i++ ){
					//最も高いスコア
					int score = Integer.parseInt(cursor.getString(2));
					if( score > highScore ){
						highScore = score;
					}
					//昨日やった中で最も高いスコア
					try {
						String daily = cursor.getString(4);
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						// Read as UTC, a date gives its own day number.
						sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
						// Column 4 must start with yyyy-MM-dd, as addScore below writes it. A ParseException
						// only skips the yesterday check; the row's score has already counted
						// toward the all-time best.
						long dailyLong = sdf.parse(daily.substring(0, 10)).getTime() / 86400000;
						if( dailyLong == today - 1 && yesterdayScore < score ){
							yesterdayScore = score;
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
					cursor.moveToNext();
				}
				//スコアの判定
				if( mScore.mNumber > yesterdayScore && yesterdayScore != highScore && Global.newRecord != Global.NEW_RECORD ) Global.newRecord  = Global.TODAY_RECORD;	//昨日のハイスコア更新
				if( mScore.mNumber > highScore ) Global.newRecord  = Global.NEW_RECORD;	//ハイスコア更新
			}
			else {
				// With no saved rows, any score is a new record, including zero.
				Global.newRecord = Global.NEW_RECORD;
			} 
			cursor.close();
			
			Date date = new Date();
			// Local-time stamp stored with the row; its first 10 characters are what the yesterday
			// check parses on later runs. The row is added only after the scan, so this score
			// never competes with itself.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String text = formatter.format(date);
			
			//国コード
			Global.country = Global.stageActivity.getResources().getConfiguration().locale.getCountry();

			//日付とともに登録
			Global.dbAdapter.addScore(Global.name, mScore.mNumber, Global.level, text, Global.country);
			Global.scene = Global.RESULT;
		}
		Global.stageActivity.finish();		//StageActivityを終了
		mGameOver = true;
	}
	
	@Override
	public void run() {
		//処理時間が異なる場合その分だけUpdateの回数を増やし調整
		mIsActive = true;
		long lastUpdateTime = System.currentTimeMillis();
		// The loop ends only through gameOver; pausing keeps the thread alive.
		while(true){
			try {
				// An interruption is only logged, and the loop goes on.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if(mIsActive){
				long nowTime = System.currentTimeMillis();
				long proctime = nowTime - lastUpdateTime;
				final long MAX_proctime = 18;
				// Runs one update per 18 ms elapsed and carries the rest: 40 ms gives two updates
				// and leaves 4 ms for the next pass.
				while(proctime >= MAX_proctime){
					proctime -= MAX_proctime;
					update();
					if(mGameOver){
						break;
					}
				}
				// Moves the baseline back by the remainder so leftover time is not lost.
				lastUpdateTime = nowTime - proctime;
				if(mGameOver){
					mGameOver = false;
					break;
				}
			}else{
				// While paused, the baseline follows the clock, so resuming does not replay the
				// paused time as a burst of updates.
				lastUpdateTime = System.currentTimeMillis();
			}
		}
	}
	
	public void resumeGameThread(){
		mIsActive = true;
	}
	public void pauseGameThread(){
		mIsActive = false;
	}
	
	public void subtractPausedTime(long pausedTime){
		// Moves the timer's start later by pausedTime.
		mTimer.mStartTime += pausedTime;
	}
	
	public long getStartTime(){
		return mTimer.mStartTime;
	}
	
	public int getScore(){
		return mScore.mNumber;
	}
	
	public void setScore(int score){
		mScore.mNumber = score;
	}
}
