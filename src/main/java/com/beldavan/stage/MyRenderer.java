/*
 * Draws the game with OpenGL ES GL10 calls for the GLSurfaceView. Textures for every manager are
 * loaded in onSurfaceChanged, which also stores the GL handle in Global.gl. Each frame sets an
 * orthographic view of -1 to 1 across and -1.5 to 1.5 up, the same space the touch view maps
 * stage-icon touches into. It then clears to grey and draws the current scene while holding the
 * game thread's lock, so a frame never sees a half-done update.
 */
package com.beldavan.stage;

import android.content.Context;
import android.content.res.Resources;
import android.opengl.GLSurfaceView;

import com.beldavan.fishingroad.Global;
import com.beldavan.fishingroad.R;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MyRenderer implements GLSurfaceView.Renderer{
	private Context mContext;
	private MyGameThread mGameThread;
	private int mWidth,mHeight;
	
	public MyRenderer(Context context,MyGameThread gameThread){
		mContext = context;
		mGameThread = gameThread;
	}
	
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
	}
	
	private void loadTextures(GL10 gl){
		Resources res = mContext.getResources();
		// Each call uploads its own texture, so score and timer get separate copies of the number
		// image.
		mGameThread.mBg.loadTexture(GraphicUtil.loadTexture(gl, res, R.drawable.bg_stage));
		mGameThread.mStageSelect.loadOnTexture(GraphicUtil.loadTexture(gl, res, R.drawable.icon_stage_on));
		mGameThread.mStageSelect.loadOffTexture(GraphicUtil.loadTexture(gl, res, R.drawable.icon_stage_off));
		mGameThread.mTimer.loadTexture(GraphicUtil.loadTexture(gl, res, R.drawable.number));
		mGameThread.mScore.loadTexture(GraphicUtil.loadTexture(gl, res, R.drawable.number));
		mGameThread.mLevel.loadTexture(GraphicUtil.loadTexture(gl, res, R.drawable.meter),
									   GraphicUtil.loadTexture(gl, res, R.drawable.meter_number),
									   GraphicUtil.loadTexture(gl, res, R.drawable.logo_lv),
									   GraphicUtil.loadTexture(gl, res, R.drawable.logo_levelup));
		mGameThread.mPlayer.loadHookTexture(GraphicUtil.loadTexture(gl, res, R.drawable.hook));
		mGameThread.mPlayer.loadPlayerTexture(GraphicUtil.loadTexture(gl, res, R.drawable.player));
		mGameThread.mFish.loadTexture(GraphicUtil.loadTexture(gl, res, R.drawable.fish));
	}
	
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		// Textures are reloaded on every size change, not in onSurfaceCreated.
		mWidth = width;
		mHeight = height;
		Global.gl = gl;
		loadTextures(gl);
	}
	
	public void renderMain(GL10 gl){
		synchronized(mGameThread){
			// END draws nothing beyond the clear color.
			switch(mGameThread.mScene){
				case MyGameThread.STAGE_SELECT :
					gl.glEnable(GL10.GL_BLEND);
					gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);//後ろのポリゴンとブレンド GL_SRC_ALPHA値の線形補間
					mGameThread.mBg.draw(gl);
					mGameThread.mStageSelect.draw(gl);
					gl.glDisable(GL10.GL_BLEND);
					break;
				case MyGameThread.PLAY :
					gl.glEnable(GL10.GL_BLEND);
					gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);//後ろのポリゴンとブレンド GL_SRC_ALPHA値の線形補間
					mGameThread.mBg.draw(gl);
					// Drawn back to front with blending on, so later sprites cover earlier ones.
					mGameThread.mFish.draw(gl);
					mGameThread.mPlayer.draw(gl);
					mGameThread.mPlayer.mHook.draw(gl);
					mGameThread.mTimer.draw(gl);
					mGameThread.mScore.draw(gl);
					mGameThread.mLevel.draw(gl);
					gl.glDisable(GL10.GL_BLEND);
					// The hook line is drawn after blending is turned off.
					mGameThread.mPlayer.mHook.drawLine(gl);

					break;
			}
		}
	}
	
	@Override
	public void onDrawFrame(GL10 gl) {
		gl.glViewport(0,0,mWidth,mHeight);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glOrthof(-1.0f, 1.0f, -1.5f, 1.5f, 0.5f, -0.5f);

		gl.glMatrixMode(GL10.GL_MODELVIEW);//モデル
		gl.glLoadIdentity();

		//クリア色を0.5f, 0.5f, 0.5f, 1.0fに設定
		gl.glClearColor(0.5f, 0.5f, 0.5f, 1.0f);
		
		//カラー情報をバッファクリアする.
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		
		renderMain(gl);
		// Drawn after the scene and outside the lock, using the score's number texture.
		FPSChecker.checkFPS(gl,mGameThread.mScore.mScore.mTexture);		//FPS表示モード
	}
}
