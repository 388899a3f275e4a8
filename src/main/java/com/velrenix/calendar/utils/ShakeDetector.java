/*
 * Detects shakes from the accelerometer. start registers this object as the listener, and each
 * reading at least 100 ms after the last one is compared with the previous reading. A fast enough
 * change calls the registered OnShakeListener. stop unregisters, and both start and stop do
 * nothing when already in that state.
 */
package com.velrenix.calendar.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

/**
 * 摇一摇检测：监听加速度传感器，单位时间内的变化超过阈值时回调onShake
 */
public class ShakeDetector implements SensorEventListener {
	private static final int UPDATE_INTERVAL = 100; // 两次检测的最小间隔（毫秒）
	private SensorManager mSensorManager;
	private OnShakeListener mShakeListener;
	private boolean isStarted = false;
	private int shakeThreshold = 2000; // 摇晃的灵敏度，越小越灵敏
	/**
	 * Zero means no reading yet; start resets it, so a restart ignores values stored before the
	 * stop.
	 */
	private long mLastUpdateTime = 0;
	private float mLastX, mLastY, mLastZ;

	public ShakeDetector(Context context) {
		mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	public void registerOnShakeListener(OnShakeListener listener) {
		mShakeListener = listener;
	}

	/**
	 * 开始监听，已在监听时什么也不做
	 */
	public void start() {
		if (isStarted) {
			return;
		}
		Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor != null) {
			mLastUpdateTime = 0;
			// If registration fails, isStarted stays false, so a later start tries again.
			isStarted = mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	/**
	 * 停止监听，未在监听时什么也不做
	 */
	public void stop() {
		if (!isStarted) {
			return;
		}
		mSensorManager.unregisterListener(this);
		isStarted = false;
	}

	public void setShakeThreshold(int threshold) {
		shakeThreshold = threshold;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		long now = SystemClock.uptimeMillis();
		long diffTime = now - mLastUpdateTime;
		// Readings closer together than 100 ms are dropped without updating the stored values.
		if (mLastUpdateTime != 0 && diffTime < UPDATE_INTERVAL) {
			return;
		}
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		float dx = x - mLastX;
		float dy = y - mLastY;
		float dz = z - mLastZ;
		boolean first = mLastUpdateTime == 0; // 第一次只记下当前的值
		mLastUpdateTime = now;
		mLastX = x;
		mLastY = y;
		mLastZ = z;
		if (first) {
			return;
		}
		// 每10秒的变化量，与阈值比较
		double speed = Math.sqrt(dx * dx + dy * dy + dz * dz) / diffTime * 10000;
		// For example, a change of 30 over 100 ms gives 30 / 100 * 10000 = 3000, which reaches the
		// default 2000; a change of 3 over 150 ms gives 200 and does not.
		if (speed >= shakeThreshold && mShakeListener != null) {
			// Without a registered listener, shakes are still measured but nothing is called.
			mShakeListener.onShake();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public interface OnShakeListener {
		public void onShake();
	}
}
