/*
 * Helpers for OpenGL ES 1.0: one turns float arrays into buffers GL can read, and the other
 * uploads a drawable as a texture and records it in TextureManager.
 */
package com.beldavan.stage;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class GraphicUtil {

	public static FloatBuffer makeFloatBuffer(float[] array) {
		// The GL pointer calls need direct, native-order storage at 4 bytes per float. The
		// position is reset after put so GL reads from the first value.
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(array.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();
		floatBuffer.put(array);
		floatBuffer.position(0);
		return floatBuffer;
	}

	// drawable をテクスチャにしてTextureManagerに記録, そのIDを返す
	public static int loadTexture(GL10 gl, Resources resources, int resId) {
		int[] textures = new int[1];
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Without this, the bitmap would be scaled by screen density, which would change the
		// texture's pixel size.
		options.inScaled = false;
		Bitmap bitmap = BitmapFactory.decodeResource(resources, resId, options);
		gl.glGenTextures(1, textures, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
		bitmap.recycle();
		TextureManager.addTexture(textures[0]);
		return textures[0];
	}
}
