/*
 * Stand-in for the phone: runs the app from the command line under Robolectric, which stands for
 * Android here. It does the phone's part and no more:
 * - the activity stack: it starts MainActivity, then each activity that the shown one starts; when
 *   the shown one finishes it is destroyed and the one below (the hub) resumes;
 * - the GPU: the renderer of the shown screen's GLSurfaceView gets onSurfaceChanged once with the
 *   view's size, then onDrawFrame for each frame, with a GL10 proxy that hands out texture ids and
 *   counts what each frame draws; what the app queues for the GL thread runs on Android's own GL
 *   thread, and a pause waits for it;
 * - the player's hands and eyes: commands from standard input, one a line, and after each what
 *   the screen shows.
 * It is not a test: main() runs it with JUnitCore, so that Robolectric sets up the app.
 */
package com.beldavan.phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.beldavan.fishingroad.Global;
import com.beldavan.fishingroad.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class Phone {
	public static final long FRAME_MS = 16;

	private final Deque<ActivityController<? extends Activity>> mStack = new ArrayDeque<ActivityController<? extends Activity>>();
	private GLSurfaceView mSurface;
	private GLSurfaceView.Renderer mRenderer;
	private boolean mClosed;
	private int mNextTexture, mDrawCalls, mQuads;
	// Android's GL thread frees textures too
	private volatile int mTextures;

	// the GPU: hands out texture ids and counts what a frame draws
	private final GL10 mGl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
			(proxy, method, args) -> {
				switch (method.getName()) {
				case "glGenTextures":
					for (int i = 0; i < (Integer) args[0]; i++) {
						((int[]) args[1])[(Integer) args[2] + i] = ++mNextTexture;
					}
					mTextures += (Integer) args[0];
					break;
				case "glDeleteTextures":
					mTextures -= (Integer) args[0];
					break;
				case "glDrawArrays":
					mDrawCalls++;
					if ((Integer) args[0] == GL10.GL_TRIANGLES) {
						mQuads += (Integer) args[2] / 6;
					}
					break;
				}
				Class<?> type = method.getReturnType();
				return type == int.class ? Integer.valueOf(0) : type == boolean.class ? Boolean.FALSE : null;
			});

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Phone.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		System.out.println(start());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while (!mClosed && (line = in.readLine()) != null) {
			if (!line.trim().isEmpty()) {
				System.out.println("> " + line.trim());
				System.out.println(command(line.trim()));
			}
		}
	}

	public String start() {
		mStack.push(Robolectric.buildActivity(MainActivity.class).setup());
		return settle();
	}

	public Activity shown() {
		return mStack.isEmpty() ? null : mStack.peek().get();
	}

	public int textures() {
		return mTextures;
	}

	// one command, then what the screen shows
	public String command(String line) {
		String[] words = line.split("\\s+");
		Activity activity = shown();
		if (activity == null) {
			return "the app is closed";
		}
		try {
			switch (words[0] + words.length) {
			case "show1":
				break;
			case "click2":
				int id = activity.getResources().getIdentifier(words[1], "id", activity.getPackageName());
				View view = id == 0 ? null : activity.findViewById(id);
				if (view == null) {
					return "no view " + words[1];
				}
				view.performClick();
				break;
			case "row2":
				ListView list = find(activity.getWindow().getDecorView(), ListView.class);
				int row = Integer.parseInt(words[1]);
				if (list == null || row < 0 || row >= list.getCount()) {
					return "no row " + words[1];
				}
				list.performItemClick(null, row, list.getItemIdAtPosition(row));
				break;
			case "touch3":
			case "release3":
				if (mSurface == null) {
					return "no GL view here";
				}
				long now = SystemClock.uptimeMillis();
				MotionEvent event = MotionEvent.obtain(now, now, words[0].equals("touch") ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP,
						Float.parseFloat(words[1]), Float.parseFloat(words[2]), 0);
				mSurface.dispatchTouchEvent(event);
				event.recycle();
				break;
			case "frames2":
				int frames = Integer.parseInt(words[1]);
				if (mSurface == null) {
					return "no GL view here";
				}
				if (frames < 1) {
					return "wrong number: " + line;
				}
				for (int i = 0; i < frames; i++) {
					frame();
				}
				return "frame: " + mDrawCalls + " draw calls, " + mQuads + " quads, " + mTextures + " textures\n" + settle();
			case "wait2":
				long end = System.currentTimeMillis() + Long.parseLong(words[1]);
				while (System.currentTimeMillis() < end) {
					if (mSurface != null) {
						frame();
					}
					Thread.sleep(FRAME_MS);
				}
				break;
			case "back1":
				activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
				break;
			case "state1":
				return "scene " + Global.scene + ", score " + (int) Global.score + ", clear " + Global.clear
						+ ", newRecord " + Global.newRecord + ", level " + Global.level;
			default:
				return "wrong command: " + line;
			}
		} catch (NumberFormatException | InterruptedException e) {
			return "wrong number: " + line;
		}
		return settle();
	}

	private void frame() {
		mDrawCalls = 0;
		mQuads = 0;
		mRenderer.onDrawFrame(mGl);
	}

	// runs the main looper and the activity stack until the shown screen stays
	private String settle() {
		while (!mStack.isEmpty()) {
			shadowOf(Looper.getMainLooper()).idle();
			ActivityController<? extends Activity> top = mStack.peek();
			Intent next = shadowOf(top.get()).getNextStartedActivity();
			if (top.get().isFinishing()) {
				top.pause();
				glQueue();
				top.stop().destroy();
				mStack.pop();
				mSurface = null;
				if (mStack.isEmpty()) {
					mClosed = true;
					return "the app closed";
				}
				mStack.peek().restart().resume();
			} else if (next != null && next.getComponent() != null) {
				top.pause();
				glQueue();
				mStack.push(launch(next));
				top.stop();
				mSurface = null;
			} else if (next != null) {
				System.out.println("offered to other apps: " + describe(next));
			} else {
				break;
			}
		}
		surface();
		return screen();
	}

	private ActivityController<? extends Activity> launch(Intent intent) {
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(type, intent).setup();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	// as a pause on a phone waits for it, Android's GL thread runs what the screen queued for it
	private void glQueue() {
		if (mSurface == null) {
			return;
		}
		CountDownLatch done = new CountDownLatch(1);
		mSurface.queueEvent(done::countDown);
		try {
			if (!done.await(5, TimeUnit.SECONDS)) {
				throw new IllegalStateException("the GL thread did not run its queue");
			}
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	// the shown screen's GL view gets its surface once
	private void surface() {
		GLSurfaceView view = find(shown().getWindow().getDecorView(), GLSurfaceView.class);
		if (view == null || view == mSurface) {
			return;
		}
		try {
			Field field = GLSurfaceView.class.getDeclaredField("mRenderer");
			field.setAccessible(true);
			mRenderer = (GLSurfaceView.Renderer) field.get(view);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		mSurface = view;
		mRenderer.onSurfaceCreated(mGl, null);
		mRenderer.onSurfaceChanged(mGl, view.getWidth(), view.getHeight());
	}

	private String describe(Intent intent) {
		StringBuilder text = new StringBuilder(intent.getAction());
		if (intent.getType() != null) {
			text.append(' ').append(intent.getType());
		}
		Bundle extras = intent.getExtras();
		if (extras != null) {
			for (String key : extras.keySet()) {
				Object value = extras.get(key);
				text.append(", ").append(key).append(": ").append(value instanceof Intent ? describe((Intent) value) : value);
			}
		}
		return text.toString();
	}

	private String screen() {
		StringBuilder text = new StringBuilder("== " + shown().getClass().getSimpleName() + " ==");
		texts(shown().getWindow().getDecorView(), text);
		return text.toString();
	}

	private void texts(View view, StringBuilder text) {
		if (!view.isShown()) {
			return;
		}
		String id = view.getId() > 0 ? "[" + view.getResources().getResourceEntryName(view.getId()) + "] " : "";
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			text.append("\n  ").append(id).append(((TextView) view).getText());
		} else if (view instanceof ListView) {
			ListAdapter adapter = ((ListView) view).getAdapter();
			for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
				text.append("\n  row ").append(i).append(": ").append(adapter.getItem(i));
			}
			return;
		} else if (view instanceof GLSurfaceView) {
			text.append("\n  ").append(id).append("GL view ").append(view.getWidth()).append('x').append(view.getHeight());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), text);
			}
		}
	}

	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view) && view.isShown()) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
