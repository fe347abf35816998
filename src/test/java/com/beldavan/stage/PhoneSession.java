package com.beldavan.stage;

import static org.junit.Assert.fail;

import android.app.Activity;

import com.beldavan.phone.Phone;

import org.junit.After;
import org.junit.Before;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Test helper: the app on the phone stand-in for each test, and a stage played through it. */
public abstract class PhoneSession {
	protected Phone mPhone = new Phone();

	@Before
	public void start() {
		mPhone.start();
	}

	@After
	public void close() {
		while (mPhone.shown() != null) {
			mPhone.command("back");
		}
	}

	public static MyGameThread thread(Activity stage) throws ReflectiveOperationException {
		Field field = StageActivity.class.getDeclaredField("mGameThread");
		field.setAccessible(true);
		return (MyGameThread) field.get(stage);
	}

	// a finger's place in the GL view (320x470) for an object's centre
	public static String at(BaseObject object) {
		return (object.mPosition.mX + 1.0f) / 2.0f * 320 + " " + (1.5f - object.mPosition.mY) / 3.0f * 470;
	}

	public static void await(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			Thread.sleep(10);
		}
	}

	// from the title: Start, then a finger down and up on the stage's icon and one frame
	public static MyGameThread select(Phone phone, int stage) throws Exception {
		phone.command("click StartBtn");
		MyGameThread thread = thread(phone.shown());
		String icon = at(thread.mStageSelect.mStageIcon[stage - 1]);
		phone.command("touch " + icon);
		phone.command("release " + icon);
		phone.command("frames 1");
		Thread.sleep(100);
		return thread;
	}

	// the time runs out with this score; the hub then shows the result
	public static void timeUp(Phone phone, MyGameThread thread, int score) throws Exception {
		synchronized (thread) {
			thread.setScore(score);
			thread.subtractPausedTime(-200000);
		}
		await(() -> phone.shown().isFinishing());
		phone.command("show");
	}
}
