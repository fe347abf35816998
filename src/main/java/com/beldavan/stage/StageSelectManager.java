/*
 * Lays out the stage-select icons and draws them. The constructor reads one row per stage from the
 * database, places the icons on a three-column grid and picks each icon's texture cell from its
 * unlock flag. Each frame, draw batches every active, untouched icon into one OFF-texture triangle
 * list and redraws pressed icons with the ON texture on top. An icon whose touch state reaches UP
 * sets selectStage, or 0 if that stage is locked.
 */
package com.beldavan.stage;

import android.database.Cursor;

import com.beldavan.fishingroad.Global;

import java.nio.FloatBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class StageSelectManager {

	/**
	 * Field initializers run before this body whatever their place in the file, so sizes and the
	 * icon array are ready here. Each cursor row fills the icon slot with the same index.
	 */
	public StageSelectManager(){
		// DBをGlobalから持ってくる
		Cursor myCursor;
		myCursor = Global.dbAdapter.getStageParam();
		// 表示位置設定
		myCursor.moveToFirst();
		int column = 0;
		int row = 0;
		int textureNumX = 0;
		int textureNumY = 0;
		// ステージアイコン設定
		for(int i=0; i < myCursor.getCount(); i++){
			// ステージenableの確認
			// int型に変換
			// それを格納する
			int enableNum = Integer.parseInt(myCursor.getString(2));

			// 並べていく
			mStageIconX = mStageIconAllX + mStageIconW * 2 * column;
			// Rows step down by 2/5 = 0.4 from y ≈ 0.857, so five rows reach y ≈ -0.743 before the
			// row wraps back to 0.
			mStageIconY = mStageIconAllY - mStageIconAllH / 5 * row;
			column++;
			if(column >= 3){
				column = 0;
				row++;
			}
			if(row >= 5) row = 0;

			// ステージが開いていないときとか設定する
			if(enableNum == 0){
				// Locked stages all share the bottom-right cell of the 4×4 sheet, at (0.75, 0.75).
				mStageIconTextureX = mStageIconTextureW * 3;
				mStageIconTextureY = mStageIconTextureH * 3;
			}else if(enableNum == 1){
				// Open stages take sheet cells in row-major order, counted only over open stages,
				// so the third open stage gets cell (0.5, 0).
				mStageIconTextureX = mStageIconTextureW * textureNumX;
				mStageIconTextureY = mStageIconTextureH * textureNumY;
				textureNumX++;
				if(textureNumX >= 4){
					textureNumX = 0;
					textureNumY++;
				}
				if(textureNumY >= 4) textureNumY = 0;
			}
			// 位置設定
			mStageIcon[i] = new BaseObject(
					0,
					mStageIconTextureX,													// テクスチャデータベクター設定
					mStageIconTextureY,
					mStageIconTextureW,
					mStageIconTextureH,
					mStageIconX,																// 位置設定
					mStageIconY,
					mStageIconW,																// 大きさ設定
					mStageIconH);

			mStageIcon[i].mMode       = enableNum; // ステージがきてるかどうかの設定
			// mFreeInt[0] holds the icon's touch state, which starts at TOUCH_MODE.
			mStageIcon[i].mFreeInt    = new int[FREE_INT_MAX];	// フラグ初期化
			mStageIcon[i].mFreeInt[0] = TOUCH_MODE;				// 初期状態設定

			// 次をとってくる
			myCursor.moveToNext();
		}
		myCursor.close();
	}

// テクスチャーの読み込み
	public void loadOffTexture(int texture) {

		// Every icon starts on the OFF texture; the ON texture is only stored and applied later,
		// in draw.
		for(int i=0; i<mStageIcon.length; i++) {

			// アイコンをOFF画像に設定
			mStageIcon[i].loadTexture(texture);
		}

		mStageIconOffTexture = texture;
	}

	public void loadOnTexture(int texture) {
		mStageIconOnTexture = texture;
	}

// ゲームループ
	public void update() {

	}

// 描画
	public void draw(GL10 gl) {

		// Sized for all icons, but only the first count*6 vertices are drawn; slots of skipped
		// icons stay zero.
		float vertices[] = new float[mStageIcon.length * 12];
		float colors[] = new float[mStageIcon.length * 24];
		float textureVertices[] = new float[mStageIcon.length * 12];

		int numVerticesIndex = 0;
		int numColorsIndex = 0;
		int numTextureIndex = 0;
		int count = 0;

		ArrayList<Integer> modeGetIndex = new ArrayList<Integer>();

// OFFテクスチャの描画
		for(int i = 0; i <mStageIcon.length; i ++){

			// 有効化されてるか否か
			if(mStageIcon[i].mIsActive){

				// ステージ選択してないならOFFテクスチャ描画
				if(mStageIcon[i].mFreeInt[0] != DOWN){

					float centerX = mStageIcon[i].mPosition.mX;
					float centerY = mStageIcon[i].mPosition.mY;
					float width = mStageIcon[i].mWidth;
					float height = mStageIcon[i].mHeight;

					float lx = centerX - 0.5f * width;
					float rx = centerX + 0.5f * width;
					float ty = centerY + 0.5f * height;
					float by = centerY - 0.5f * height;

					// Two triangles per icon: (left,top),(right,top),(left,bottom) and
					// (right,top),(left,bottom),(right,bottom).
					vertices[numVerticesIndex++] = lx;
					vertices[numVerticesIndex++] = ty;
					vertices[numVerticesIndex++] = rx;
					vertices[numVerticesIndex++] = ty;
					vertices[numVerticesIndex++] = lx;
					vertices[numVerticesIndex++] = by;
					vertices[numVerticesIndex++] = rx;
					vertices[numVerticesIndex++] = ty;
					vertices[numVerticesIndex++] = lx;
					vertices[numVerticesIndex++] = by;
					vertices[numVerticesIndex++] = rx;
					vertices[numVerticesIndex++] = by;

					// One RGBA color per vertex, so six copies of the icon's color.
					for(int j = 0; j < 6; j++) {
						colors[numColorsIndex++] = mStageIcon[i].mColors[0];
						colors[numColorsIndex++] = mStageIcon[i].mColors[1];
						colors[numColorsIndex++] = mStageIcon[i].mColors[2];
						colors[numColorsIndex++] = mStageIcon[i].mColors[3];
					}

					//テクスチャ頂点座標の設定
					textureVertices[numTextureIndex++] = mStageIcon[i].mTextureX;
					textureVertices[numTextureIndex++] = mStageIcon[i].mTextureY;
					textureVertices[numTextureIndex++] = mStageIcon[i].mTextureX + mStageIcon[i].mTextureWidth;
					textureVertices[numTextureIndex++] = mStageIcon[i].mTextureY;
					textureVertices[numTextureIndex++] = mStageIcon[i].mTextureX;
					textureVertices[numTextureIndex++] = mStageIcon[i].mTextureY + mStageIcon[i].mTextureHeight;
					textureVertices[numTextureIndex++] = mStageIcon[i].mTextureX + mStageIcon[i].mTextureWidth;
					textureVertices[numTextureIndex++] = mStageIcon[i].mTextureY;
					textureVertices[numTextureIndex++] = mStageIcon[i].mTextureX;
					textureVertices[numTextureIndex++] = mStageIcon[i].mTextureY + mStageIcon[i].mTextureHeight;
					textureVertices[numTextureIndex++] = mStageIcon[i].mTextureX + mStageIcon[i].mTextureWidth;
					textureVertices[numTextureIndex++] = mStageIcon[i].mTextureY + mStageIcon[i].mTextureHeight;

					count++;

				// ステージ選択後にON画像を表示させるため後で描きなおし
				}else if(mStageIcon[i].mFreeInt[0] == DOWN) modeGetIndex.add(i);
			}

			// ステージが選択されたか否か
			if(mStageIcon[i].mFreeInt[0] == UP){
				// ステージ選択ボタンの初期化
				mStageIcon[i].mFreeInt[0] = TOUCH_MODE;
				// ステージ番号設定
				selectStage = i + 1;
				// 開いていないステージは選択しない
				if(mStageIcon[i].mMode == 0) selectStage = 0;
			}
		}

		FloatBuffer vertexBuffer   = GraphicUtil.makeFloatBuffer(vertices);
		FloatBuffer colorBuffer    = GraphicUtil.makeFloatBuffer(colors);
		FloatBuffer textureBuffer  = GraphicUtil.makeFloatBuffer(textureVertices);

		gl.glEnable(GL10.GL_TEXTURE_2D);// テクスチャ描画有効化
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA); // アルファブレンド
		gl.glBindTexture(GL10.GL_TEXTURE_2D, mStageIconOffTexture); // 描画テクスチャ指定
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertexBuffer);// 頂点座標指定
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);// 頂点座標配列使用指定
		gl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer);// テクスチャ頂点色指定
		gl.glEnableClientState(GL10.GL_COLOR_ARRAY);// 頂点色配列使用指定

		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);// テクスチャ座標指定（座標点が画像のどの位置に相当するか）
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);// テクスチャ座標配列使用指定

		// Everything in the batch uses the single OFF texture bound above.
		gl.glDrawArrays(GL10.GL_TRIANGLES, 0, count * 6);//Quad描画（四角形）


// ONテクスチャ再描画
		for(int i=0; i<modeGetIndex.size(); i++) {

			// OFF画像に重ねてON画像を描画
			mStageIcon[modeGetIndex.get(i)].mTexture = mStageIconOnTexture;
			// 描画
			mStageIcon[modeGetIndex.get(i)].draw(gl);

		}

// テクスチャオプション無効化
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisable(GL10.GL_TEXTURE_2D);

	}

// 変数宣言
	public static final int NON			= 0;	// デフォルト
	public static final int FREE_INT_MAX= 1;	// フラグメントの数

	public static final int TOUCH_MODE	= 0;
	public static final int LOCK		= 0;
	public static final int DOWN		= 1;
	public static final int MOVE		= 2;
	public static final int UP			= 3;
	public static final int RELEASE		= 1;

	// サイズ
	public float mStageIconAllW = 2;
	/**
	 * The icon area is square: 2 by 2, the full -1..1 range in x.
	 */
	public float mStageIconAllH = mStageIconAllW;
	public float mStageIconW = mStageIconAllW / 7;
	public float mStageIconH = mStageIconW;
	// 配置
	public float mStageIconAllX = -1 + mStageIconW * 1.5f;
	public float mStageIconAllY = 1 - mStageIconH * 0.5f;
	public float mStageIconX = 0;
	public float mStageIconY = 0;
	// テクスチャ指定
	public float mStageIconTextureX = 0;
	public float mStageIconTextureY = 0;
	public float mStageIconTextureW = 1f/4f;
	public float mStageIconTextureH = 1f/4f;
	// その他
	public int mStageIconOffTexture = 0;
	public int mStageIconOnTexture = 0;
	// 個数設定( 5 * 3 )
	public int mStageIconMax = 15;
	// 選択されたステージ保存
	public int selectStage = 0;
	BaseObject[] mStageIcon = new BaseObject[mStageIconMax];
}
