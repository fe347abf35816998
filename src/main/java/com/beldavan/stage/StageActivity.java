/*
 * Hosts one stage of the game: it sets up a full-screen window, builds the game thread, the
 * renderer and the GL view that share that thread, and starts the loop. Lifecycle calls pause and
 * resume the thread and the view together, and hand texture freeing to the GL thread whenever the
 * activity pauses or Back is pressed. The start time and score are saved into the Bundle and
 * passed back to the thread when the activity is recreated.
 */
package com.beldavan.stage;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.beldavan.fishingroad.Global;
import com.beldavan.fishingroad.R;

/*
 * クラス名 :StageActivity
 *
 * 説明 : ステージ本編
 *
 */
public class StageActivity extends Activity {

	/**
	 * The renderer and the GL view are both built around this one thread, so they work on the same
	 * game state.
	 */
	private MyGameThread		mGameThread;
	private MyRenderer			mRenderer;
	private MyGLSurfaceView		mGLSurfaceView;

	// GL calls need the GL thread's context, so the textures are freed there.
	private final Runnable mDeleteTextures = new Runnable() {
		public void run() {
			TextureManager.deleteAll(Global.gl);
		}
	};

	private long mPauseTime = 0;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	    // ステータスバーを非表示
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// タイトルバーを非表示
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// ボリュームを媒体データの音量に設定
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		setContentView(R.layout.stage);
		// Published before the thread starts, so other code can reach this activity through
		// Global.
		Global.stageActivity = this;

		mGameThread = new MyGameThread();

		mRenderer = new MyRenderer(this, mGameThread);
		mGLSurfaceView = new MyGLSurfaceView(this, mGameThread);
		mGLSurfaceView.setRenderer(mRenderer);
		LinearLayout layout = (LinearLayout)findViewById(R.id.linearLayout_GlView);
		layout.addView(mGLSurfaceView);

		Button throwBtn = (Button)findViewById(R.id.ThrowBtn);
		throwBtn.setBackgroundResource(0);  // ボタンの背景を外す
		throwBtn.setClickable(false);  // ボタン無効化
		LinearLayout dummyLayout = (LinearLayout)findViewById(R.id.linearLayout_dummy);
		mGLSurfaceView.setButtons(throwBtn, dummyLayout);

		WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		Display disp = wm.getDefaultDisplay();
		mGLSurfaceView.displayWidth = disp.getWidth();
		mGLSurfaceView.displayHeight = disp.getHeight();

		// Started before any saved state is applied, so the restore below works on a thread that
		// is already running.
		mGameThread.start(); // ゲームループ開始

		if(savedInstanceState != null)
		{
			long startTime = savedInstanceState.getLong("startTime");
			long pauseTime = savedInstanceState.getLong("pauseTime");
			int  score     = savedInstanceState.getInt("score");

			// The time from start to save, e.g. startTime 1000 and pauseTime 21000 give 20000,
			// passed to the thread as -20000.
			long pausedTime = pauseTime - startTime;

			//経過時間をpausedTimeだけ引く
			mGameThread.subtractPausedTime(-pausedTime);
			mGameThread.setScore(score);
		}
	}

   /* (非 Javadoc)
     * @see android.app.Activity#onResume()
     */
    @Override
    public void onResume() {
        super.onResume();
        // ゲームスレッドの一時停止状態を解除
        mGameThread.resumeGameThread();
        // The thread is resumed before the GL view, so the loop is running when rendering
        // restarts.
        mGLSurfaceView.onResume();
    }

    /* (非 Javadoc)
     * @see android.app.Activity#onPause()
     */
    @Override
    public void onPause() {
        super.onPause();
        // ゲームスレッドの一時停止
        mGameThread.pauseGameThread();
        // テクスチャ解放
        mGLSurfaceView.queueEvent(mDeleteTextures);
        mGLSurfaceView.onPause();

		mPauseTime = System.currentTimeMillis();
    }

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys must match the ones read back in onCreate.
		outState.putLong("startTime", mGameThread.getStartTime());
		outState.putLong("pauseTime", System.currentTimeMillis());
		outState.putInt("score", mGameThread.getScore());
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		if (e.getAction() == KeyEvent.ACTION_DOWN) {

			switch(e.getKeyCode()) {

				// もどるボタンの処理
				case KeyEvent.KEYCODE_BACK:
					// Freeing the textures is handed to the GL thread and the scene is switched
					// before the default back handling, which still runs below.
					mGLSurfaceView.queueEvent(mDeleteTextures);
					Global.scene = Global.TITLE;
					break;

				default:
					break;
			}
		}
		// Keys other than Back, and key-up events, pass straight to the default handling.
		return super.dispatchKeyEvent(e);
	}

	/**
	 * onDestroy
	 */
	@Override
	public void onDestroy() {

		super.onDestroy();

	}

}
