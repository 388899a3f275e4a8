/*
 * Turns horizontal flings on ListView rows into a two-step delete that can be undone. Each touch
 * event records the list, the row under the finger, its position and the list's item click
 * listener, then feeds the event to a gesture detector. keysMap stores a step count for each
 * adapter item. A right fling moves the count from 0 to 1 and calls preparDelete, or from 1 to 2
 * and calls beforeDoDelete. beforeDoDelete plays a raw sound on a background thread and slides the
 * row out before calling doDelete. A left fling at 1 goes back to 0 and calls cancelDelete.
 */
package greendroid.widgetww;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sybevo.android.greendroid.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

// 可恢复的Item删除监听器
public abstract class OnItemSmoothListener implements View.OnTouchListener {
	private Context ctx;
	private ListView listView;
	private View itemView;
	private int position;
	private AdapterView.OnItemClickListener listener;
	/**
	 * These are the values getItemState returns for step counts 1, 2 and anything else.
	 */
	public static final int prepareRemove = 0x23; // 准备删除
	public static final int remove = 0x12; // 删除
	public static final int cancelRemove = 0x34;// 取消删除
	private int SCREEN_W = 0;// 标识屏幕的宽度;
	private Animation outAnimation = null;// 动画对象
	private AudioTrack audioTrack = null;// 声音输出对象
	private AudioManager am = null;// 音频管理对象
	private float mFlingSpeed = 500;

	private int ringId = R.raw.click;// 删除之前音频流id

	/**
	 * Keyed by the adapter item object rather than by position, so an item's step follows it when
	 * rows shift. Lookups depend on the items' equals and hashCode.
	 */
	private Map<Object, Integer> keysMap = new HashMap<Object, Integer>();

	private GestureDetector mGesture = new GestureDetector(
			new GestureDetector.SimpleOnGestureListener() {

				@Override
				public boolean onFling(MotionEvent e1, MotionEvent e2,
						float velocityX, float velocityY) {
					System.out.println("手势中onFling-----X--差值："
							+ (e2.getX() - e1.getX()) + ";---x速率："
							+ velocityX);
					System.out.println("手势中onFling-----Y--差值："
							+ (e2.getY() - e1.getY()) + ";---Y速率："
							+ velocityY);
					// itemView is null when the last event hit no data row, such as a header, a
					// footer or empty space, so the fling is ignored.
					if (null != itemView) {
						Integer clickTime = keysMap.get(listView.getAdapter()
								.getItem(position));
						// The first fling on an item seeds its count at 0 before the direction is
						// checked.
						if (null == clickTime) {
							System.out.println("OnItemSmoothListener中clickTime为："
									+ clickTime);
							keysMap.put(listView.getAdapter().getItem(position),
									0);
							clickTime = 0;
						}
						System.out
								.println("OnItemSmoothListener中第" + position
										+ "项clickTime为：" + clickTime);
						System.out.println("OnItemSmoothListener中itemView高度："
								+ itemView.getMeasuredHeight());

						// 向右滑动
						if (e2.getX() - e1.getX() > 160.0
								&& (Math.abs(e1.getY() - e2.getY()) < itemView
										.getMeasuredHeight())) {
							// A fling counts as horizontal only if it travels more than 160 px and
							// drifts vertically less than the row height. At count 2, further
							// right flings do nothing.
							if (clickTime == 0) {
								// 执行prepareRemove后Item方法
								clickTime = clickTime + 1;
								keysMap.remove(listView.getAdapter().getItem(
										position));
								keysMap.put(listView.getAdapter().getItem(
										position), clickTime);
								preparDelete(itemView, position);
							} else if (clickTime == 1) {
								// 执行remove后Item方法
								clickTime = clickTime + 1;
								keysMap.remove(listView.getAdapter().getItem(
										position));
								keysMap.put(listView.getAdapter().getItem(
										position), clickTime);
								beforeDoDelete();
							}

						}
						// 向左滑动
						else if (e1.getX() - e2.getX() > 160.0
								&& (Math.abs(e2.getY() - e1.getY()) < itemView
										.getMeasuredHeight())) {
							// Undo is only possible from step 1. A left fling at 0 or 2 leaves the
							// state unchanged.
							if (clickTime == 1) {
								clickTime = clickTime - 1;
								keysMap.remove(listView.getAdapter().getItem(
										position));
								keysMap.put(listView.getAdapter().getItem(
										position), clickTime);
								cancelDelete(itemView, position);
							}

						}
					}
					return false;
				}

				@Override
				public boolean onScroll(MotionEvent e1, MotionEvent e2,
						float distanceX, float distanceY) {
					return true;
				}

				@Override
				public boolean onDown(MotionEvent e) {
					System.out.println("手势中onDown-------------1");
					return false;
				}

				@Override
				public boolean onSingleTapUp(MotionEvent e) {
					System.out.println("手势中singleTapUp-------------2");
					return false;
				}

			});

	/**
	 * 获取存入Map中对应点击事件的值 Item对象
	 * 
	 */
	public int getItemState(Object itemObject) {
		// 1 maps to prepareRemove and 2 to remove; unknown items and every other count yield cancelRemove.
		final int returnStage;
		if (keysMap.get(itemObject) == null) {
			returnStage = cancelRemove;
		} else {
			switch (keysMap.get(itemObject)) {
			case 1:
				returnStage = prepareRemove;
				break;

			case 2:
				returnStage = remove;
				break;

			default:
				returnStage = cancelRemove;
				break;
			}
		}
		return returnStage;
	}

	/**
	 * Defaults to the bundled click sound played before deletion.
	 */
	public OnItemSmoothListener() {
		this(R.raw.click);
	}

	public OnItemSmoothListener(int ringId) {
		this.ringId = ringId;

	}

	public abstract void preparDelete(View itemView, int position);

	public abstract void doDelete(View itemView, int position);

	public abstract void cancelDelete(View itemView, int position);

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The listener must be attached to a ListView, because the view is cast directly.
		this.listView = (ListView) v;
		ctx = v.getContext();
		/* 得到屏幕的宽度 */
		SCREEN_W = ctx.getResources().getDisplayMetrics().widthPixels;
		am = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
		this.listener = listView.getOnItemClickListener();
		// The row and position are recomputed on every event. A fling is reported while its up
		// event is handled, so it acts on the row under the finger at release.
		this.itemView = getHitView(event);
		this.position = getHitPosition(event);
		System.out.println("OnItemSmoothListener中：" + "position为：" + position);
		boolean returnGesture = mGesture.onTouchEvent(event);
		System.out.println("OnSmoothListener中：" + "returnGesture为："
				+ returnGesture + ";--Action为：" + event.getAction());
		// Returns false so the ListView still gets the event and keeps scrolling and clicking
		// normally.
		return false;
	}

	/**
	 * 删除之前需要做的一些操作
	 * 
	 */
	public void beforeDoDelete() {
		// Turns the speaker off and switches to in-call mode, so the sound plays on the voice-call
		// stream set up below.
		if (am.isSpeakerphoneOn()) {
			am.setSpeakerphoneOn(false);
		}
		am.setMode(AudioManager.MODE_IN_CALL);

		// Minimum buffer size for 44.1 kHz, mono, 16-bit PCM output.
		int bufferSizeInBytes = AudioTrack.getMinBufferSize(44100,
				AudioFormat.CHANNEL_OUT_MONO,
				AudioFormat.ENCODING_PCM_16BIT);

		// A new track and playback thread start only if there is no track yet or the current one
		// is not playing. While a sound is still playing, no second one starts.
		if (audioTrack == null) {
			// 实例化AudioTrack
			audioTrack = new AudioTrack(AudioManager.STREAM_VOICE_CALL, 44100,
					AudioFormat.CHANNEL_OUT_MONO,
					AudioFormat.ENCODING_PCM_16BIT, bufferSizeInBytes,
					AudioTrack.MODE_STREAM);
			new AudioTrackThread().start();
		} else if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
			audioTrack = new AudioTrack(AudioManager.STREAM_VOICE_CALL, 44100,
					AudioFormat.CHANNEL_OUT_MONO,
					AudioFormat.ENCODING_PCM_16BIT, bufferSizeInBytes,
					AudioTrack.MODE_STREAM);
			new AudioTrackThread().start();
		}

		// Built once, so the slide distance is the screen width captured at the first delete.
		if (outAnimation == null) {
			outAnimation = new TranslateAnimation(0, SCREEN_W, 0, 0);
			outAnimation.setDuration(300);
		}

		// Item clicks are disabled while the row slides a full screen width to the right over 300
		// ms. doDelete runs when the slide ends, for this row even if another was touched since,
		// and then the saved click listener is restored.
		final View deleteView = itemView;
		final int deletePosition = position;
		final AdapterView.OnItemClickListener clickListener = listener;
		itemView.setAnimation(outAnimation);
		listView.setOnItemClickListener(null);
		outAnimation.start();
		outAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				doDelete(deleteView, deletePosition);

				listView.setOnItemClickListener(clickListener);
			}

		});
	}

	/**
	 * 获取Touch的位置
	 * 
	 */
	public int getHitPosition(MotionEvent ev) {
		final int x = (int) ev.getX();
		final int y = (int) ev.getY();
		final int touchPos = listView.pointToPosition(x, y);

		final int numHeaders = listView.getHeaderViewsCount();
		final int numFooters = listView.getFooterViewsCount();
		final int count = listView.getCount();

		// A touch outside the data rows or on a detached child gives INVALID_POSITION. For
		// example, with 2 headers, 1 footer and count 10, positions 2 to 8 are accepted.
		if (touchPos == ListView.INVALID_POSITION
				|| touchPos < numHeaders
				|| touchPos >= (count - numFooters)
				|| listView.getChildAt(touchPos
						- listView.getFirstVisiblePosition()) == null) {
			return ListView.INVALID_POSITION;
		}
		return touchPos;
	}

	/**
	 * 获取Touch的对象
	 * 
	 */
	public View getHitView(MotionEvent ev) {
		final int x = (int) ev.getX();
		final int y = (int) ev.getY();
		final int touchPos = listView.pointToPosition(x, y);

		final int numHeaders = listView.getHeaderViewsCount();
		final int numFooters = listView.getFooterViewsCount();
		final int count = listView.getCount();

		if (touchPos == ListView.INVALID_POSITION
				|| touchPos < numHeaders
				|| touchPos >= (count - numFooters)
				|| listView.getChildAt(touchPos
						- listView.getFirstVisiblePosition()) == null) {
			return null;
		}

		// Converts the adapter position to a child index among the visible rows.
		return listView.getChildAt(touchPos
				- listView.getFirstVisiblePosition());
	}

	/**
	 * 声音输出线程类
	 * 
	 */
	class AudioTrackThread extends Thread {
		public void run() {
			// Streams the raw resource to the track in chunks of up to 44100 bytes until read
			// returns -1.
			byte[] out_bytes = new byte[44100];
			InputStream is = ctx.getResources().openRawResource(ringId);
			audioTrack.play();
			int length = 0;

			try {
				while ((length = is.read(out_bytes)) != -1) {
					System.out.println(length);

					audioTrack.write(out_bytes, 0, length);
				}

			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					is.close();
				} catch (IOException e) {
				}
			}

			// 如果仍在播放就停止，然后释放
			if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
				audioTrack.stop();
				audioTrack.release();

				am.setMode(AudioManager.MODE_NORMAL);
			}

		}
	}
}
