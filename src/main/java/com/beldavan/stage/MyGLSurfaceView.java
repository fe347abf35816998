/*
 * Turns touch events into button presses for the game thread, sending each one by
 * mGameThread.mScene to stageSelect or play. Each handler keeps a map from pointer id to the
 * object that pointer holds, so several fingers can press, slide and release independently. A
 * press fires only for the first pointer on an object, and a release only when the last pointer
 * leaves it, by lifting or by sliding off. Stage icons are hit-tested in GL coordinates that match
 * the renderer's projection, and the throw button is hit-tested in view pixels. setButtons and the
 * public display size fields must be filled in before touches arrive.
 */
package com.beldavan.stage;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.LinearLayout;

import com.beldavan.fishingroad.R;

import java.util.Hashtable;
import java.util.Map;

public class MyGLSurfaceView extends GLSurfaceView {
	private MyGameThread mGameThread;
	private LinearLayout mDummy;
	private Button mThrowButton;
	/**
	 * Maps pointer id to the Button that pointer holds during PLAY; containsValue on it tells
	 * whether any other pointer still holds the same button.
	 */
	private Map<Integer,Button> mEventIdMemory = new Hashtable<Integer,Button>();
	/**
	 * The same bookkeeping for stage icons during STAGE_SELECT.
	 */
	private Map<Integer,BaseObject> mStageSelectMemory = new Hashtable<Integer,BaseObject>();
	/**
	 * Screen size in pixels, set from outside; stageSelect divides by both to map touches into GL
	 * space, so both must be nonzero before the first stage-select touch.
	 */
	public float displayWidth,displayHeight;
	private BaseObject mStageIcon[];
	
	public MyGLSurfaceView(Context context,MyGameThread gameThread) {
		super(context);
		mGameThread = gameThread;
		// Shares the stage select manager's icon array object, so the mFreeInt[0] values written
		// here land on the icons that manager holds.
		mStageIcon = mGameThread.mStageSelect.mStageIcon;
		setFocusable(true);
	}
	
	public void setButtons(Button throwButton,LinearLayout dummy) {
		mThrowButton = throwButton;
		mDummy = dummy;
	}

	/**
	 * Hit test in GL space, where the icon's position is its center and y grows upward. An icon at
	 * (0, 0) with width 0.4 and height 0.2 spans x from -0.2 to 0.2 and y from -0.1 to 0.1; points
	 * exactly on an edge miss.
	 */
	private boolean isTouched(float x,float y,BaseObject button){
		float left = button.mPosition.mX - button.mWidth * 0.5f;
		float right = left + button.mWidth;
		float top = button.mPosition.mY + button.mHeight * 0.5f;
		float bottom = top - button.mHeight;
		if(x > left && x < right && y < top && y > bottom){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Hit test in view pixels, where y grows downward: the button's top is pushed down by mDummy's
	 * height before comparing, and bottom lies below top.
	 */
	private boolean isTouched(float x,float y,Button button){
		float left = button.getLeft();
		float right = left + button.getWidth();
		float top = button.getTop() + mDummy.getHeight();
		float bottom = top + button.getHeight();
		
		if(x > left && x < right && y > top && y < bottom){
			return true;
		}else{
			return false;
		}
	}
	
	private BaseObject checkTouchedButton(float x,float y,BaseObject button){
		if(isTouched(x,y,button)){
			// Only the first pointer on an icon sets mFreeInt[0] to DOWN. The icon is still returned,
			// so this pointer is recorded too.
			if(!mStageSelectMemory.containsValue(button)){
				button.mFreeInt[0] = StageSelectManager.DOWN;
			}
			return button;
		}else{
			return null;
		}
	}
	
	//イベントが触ってのはButton（throwButton）か判定
	private Button checkTouchedButton(float x,float y){
		// Fires the press and switches to the on image only when no pointer already holds the
		// button; the button is returned either way so the caller records this pointer.
		if(isTouched(x,y,mThrowButton)){
			if(!mEventIdMemory.containsValue(mThrowButton)){
				mGameThread.throwButtonTouchedDown();
				mThrowButton.setBackgroundResource(R.drawable.btn_throw_on);
			}
			return mThrowButton;
		}else{
			return null;
		}
	}
	
	//シーンごとにタッチ処理を振り分け
	private boolean touchedButton(MotionEvent event){
		boolean result = true;
		// Other scenes report the event as handled.
		switch(mGameThread.mScene){
			case MyGameThread.STAGE_SELECT : result = stageSelect(event);break;
			case MyGameThread.PLAY : result = play(event);break;
		}
		return result;
	}
	
	//ステージアイコンのタッチ判定
	public boolean stageSelect(MotionEvent event){
		int index,id,action,pointerCount;
		float x,y;
		boolean result = true;
		BaseObject buttonMemory;
		action = event.getAction() & MotionEvent.ACTION_MASK;
		// The pointer index sits in the action's high bits; for DOWN and UP it names the pointer
		// that changed.
		index = (event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >>> MotionEvent.ACTION_POINTER_ID_SHIFT;
		id = event.getPointerId(index);
		
		// The whole switch runs once per icon, so DOWN and MOVE test the pointer against each icon
		// in turn. On UP the first pass removes the id, so later passes find nothing. With no
		// icons, nothing is handled and true is returned.
		for(int i=0; i < mStageIcon.length ; i++){
			switch(action){
				case MotionEvent.ACTION_DOWN :
				case MotionEvent.ACTION_POINTER_DOWN :
					// Maps pixels to the renderer's view of -1..1 across and 1.5..-1.5 down. With
					// displayWidth 480 and displayHeight 800, a touch at (360, 200) gives x =
					// 2/480*360 - 1 = 0.5 and y = -(3/800*200 - 1.5) = 0.75.
					x = 2.0f / displayWidth * event.getX(index) - 1.0f;
					y = (3.0f / displayHeight * event.getY(index) - 1.5f) * -1.0f;
					buttonMemory = checkTouchedButton(x,y,mStageIcon[i]);
					if(buttonMemory != null){
						// A later icon that also contains the point overwrites this entry, so
						// overlapping icons leave the pointer recorded on the last one.
						mStageSelectMemory.put(id, buttonMemory);
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
					if(mStageSelectMemory.containsKey(id)){
						buttonMemory = mStageSelectMemory.get(id);
						mStageSelectMemory.remove(id);
						for(int j=0; j < mStageIcon.length ; j++){
							if(buttonMemory == mStageIcon[j]){
								// UP is set only when the last pointer holding the icon lifts.
								if(!mStageSelectMemory.containsValue(mStageIcon[j])){
									if(mStageIcon[j].mMode == 1){
										mThrowButton.setBackgroundResource(R.drawable.btn_throw_off);
									}
									mStageIcon[j].mFreeInt[0] = StageSelectManager.UP;
								}
							}
						}
					}
					break;
				case MotionEvent.ACTION_MOVE:
					pointerCount = event.getPointerCount();
					// MOVE carries every active pointer, so each one is rechecked, not just the
					// indexed one.
					for(index=0; index<pointerCount; index++){
						id = event.getPointerId(index);
						x = 2.0f / displayWidth * event.getX(index) - 1.0f;
						y = (3.0f / displayHeight * event.getY(index) - 1.5f) * -1.0f;
						if(mStageSelectMemory.containsKey(id)){
							buttonMemory = mStageSelectMemory.get(id);
							// Sliding off counts as leaving: MOVE is set only when no other pointer
							// still holds the icon. The pointer may then pick up the icon under
							// it.
							if(!isTouched(x,y,buttonMemory)){
								mStageSelectMemory.remove(id);
								if(!mStageSelectMemory.containsValue(buttonMemory)){
									buttonMemory.mFreeInt[0] = StageSelectManager.MOVE;
								}
							}
						}
						if(!mStageSelectMemory.containsKey(id)){
							buttonMemory = checkTouchedButton(x,y,mStageIcon[i]);
							if(buttonMemory != null){
								mStageSelectMemory.put(id, buttonMemory);
							}
						}
					}
					break;
				default:
					// Any other action, such as CANCEL, is reported as unhandled and leaves the
					// map unchanged.
					result = false;
			}
		}
		return result;
	}
	
	public boolean play(MotionEvent event){
		int index,id,action,pointerCount;
		float x,y;
		boolean result = true;
		Button buttonMemory;
		action = event.getAction() & MotionEvent.ACTION_MASK;
		index = (event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >>> MotionEvent.ACTION_POINTER_ID_SHIFT;
		id = event.getPointerId(index);
		switch(action){
			case MotionEvent.ACTION_DOWN :
			case MotionEvent.ACTION_POINTER_DOWN :
				// Raw view pixels, the same space the throw button is tested in.
				x = event.getX(index);
				y = event.getY(index);
				buttonMemory = checkTouchedButton(x,y);
				if(buttonMemory != null){
					mEventIdMemory.put(id,buttonMemory);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				if(mEventIdMemory.containsKey(id)){
					buttonMemory = mEventIdMemory.get(id);
					mEventIdMemory.remove(id);
					if(buttonMemory == mThrowButton){
						// The release fires only when no other pointer still holds the throw
						// button.
						if(!mEventIdMemory.containsValue(mThrowButton)){
							mGameThread.throwButtonTouchedUp();
							mThrowButton.setBackgroundResource(R.drawable.btn_throw_off);
						}
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				pointerCount = event.getPointerCount();
				for(index=0; index<pointerCount; index++){
					id = event.getPointerId(index);
					x = event.getX(index);
					y = event.getY(index);
					if(mEventIdMemory.containsKey(id)){
						buttonMemory = mEventIdMemory.get(id);
						// Sliding off the button counts as a release when no other pointer holds
						// it.
						if(!isTouched(x,y,buttonMemory)){
							mEventIdMemory.remove(id);
							if(!mEventIdMemory.containsValue(buttonMemory)){
								if(buttonMemory == mThrowButton){
									mGameThread.throwButtonTouchedUp();
									mThrowButton.setBackgroundResource(R.drawable.btn_throw_off);
								}
							}
						}
					}
					// A pointer that slid onto the button from elsewhere starts a press here.
					if(!mEventIdMemory.containsKey(id)){
						buttonMemory = checkTouchedButton(x,y);
						if(buttonMemory != null){
							mEventIdMemory.put(id, buttonMemory);
						}
					}
				}
				break;
			default:
				result = false;
		}
		return result;
		
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return touchedButton(event);
	}
}
