package com.beldavan.stage;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Remembers each texture that GraphicUtil makes, so that they can be freed together.
 */
public class TextureManager {
	private static List<Integer> mTextures = new ArrayList<Integer>();

	public static synchronized void addTexture(int texture) {
		mTextures.add(texture);
	}

	// Before any surface there is nothing to free, and gl may still be null.
	public static synchronized void deleteAll(GL10 gl) {
		if (mTextures.isEmpty()) {
			return;
		}
		int[] textures = new int[mTextures.size()];
		for (int i = 0; i < textures.length; i++) {
			textures[i] = mTextures.get(i);
		}
		gl.glDeleteTextures(textures.length, textures, 0);
		mTextures.clear();
	}
}
