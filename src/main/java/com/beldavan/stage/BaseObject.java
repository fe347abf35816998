/*
 * Draws one textured, tinted quad using OpenGL ES 1.0 client arrays. Its public fields (mode,
 * speed, variety, active flag) also serve the managers as per-object game state. draw builds new
 * vertex, colour and texture buffers on every call, centred on the origin. It then translates to
 * mPosition and rotates by mAngle inside a push/pop pair, so the matrix is unchanged afterwards.
 */
package com.beldavan.stage;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * One textured quad: mPosition is its centre, mTextureX..mTextureHeight a cell of its sheet
 * (0..1), mAngle a turn in degrees about its centre.
 */
public class BaseObject {
	public static class Position {
		public float mX;
		public float mY;
	}

	public Position mPosition = new Position();
	public float mWidth;
	public float mHeight;
	public int mTexture;
	public float mTextureX;
	public float mTextureY;
	public float mTextureWidth;
	public float mTextureHeight;
	public float[] mColors = { 1.0f, 1.0f, 1.0f, 1.0f };
	public boolean mIsActive = true;
	public int mMode;
	public float mSpeed;
	public int mVariety;
	public float mAngle;
	public int[] mFreeInt;

	public BaseObject(int texture, float textureX, float textureY, float textureWidth, float textureHeight,
			float x, float y, float width, float height) {
		mTexture = texture;
		mTextureX = textureX;
		mTextureY = textureY;
		mTextureWidth = textureWidth;
		mTextureHeight = textureHeight;
		mPosition.mX = x;
		mPosition.mY = y;
		mWidth = width;
		mHeight = height;
	}

	public void loadTexture(int texture) {
		mTexture = texture;
	}

	public void draw(GL10 gl) {
		// The corners sit half the size on either side of zero, and the translate below moves them
		// to mPosition. Example: width 2 and height 3 give x from -1 to 1 and y from -1.5 to 1.5.
		float lx = -0.5f * mWidth;
		float rx = 0.5f * mWidth;
		float ty = 0.5f * mHeight;
		float by = -0.5f * mHeight;
		// 二つの三角形で四角形 (バッチ描画と同じ並び)
		float[] vertices = { lx, ty, rx, ty, lx, by, rx, ty, lx, by, rx, by };
		float tl = mTextureX;
		float tr = mTextureX + mTextureWidth;
		float tt = mTextureY;
		float tb = mTextureY + mTextureHeight;
		// The six texture coordinates follow the same vertex order as the positions, so each
		// corner of the quad maps to the matching corner of the texture cell.
		float[] textureVertices = { tl, tt, tr, tt, tl, tb, tr, tt, tl, tb, tr, tb };
		float[] colors = new float[24];
		for (int i = 0; i < 24; i++) {
			// Repeats the four RGBA values of mColors for each of the six vertices.
			colors[i] = mColors[i % 4];
		}
		FloatBuffer vertexBuffer = GraphicUtil.makeFloatBuffer(vertices);
		FloatBuffer colorBuffer = GraphicUtil.makeFloatBuffer(colors);
		FloatBuffer textureBuffer = GraphicUtil.makeFloatBuffer(textureVertices);

		gl.glPushMatrix();
		gl.glTranslatef(mPosition.mX, mPosition.mY, 0.0f);
		gl.glRotatef(mAngle, 0.0f, 0.0f, 1.0f);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, mTexture);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer);
		gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDrawArrays(GL10.GL_TRIANGLES, 0, 6);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glPopMatrix();
	}
}
