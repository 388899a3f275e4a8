/*
 * Plays a short sound through one MediaPlayer on the music stream, from a file path or a raw
 * resource. The player is created once, in the constructor, and only when the ringer is in normal
 * mode. stopPlayMusic releases it and any preparation error sets it to null; after either, neither
 * playMusic plays again on this instance.
 */
package com.velrenix.calendar.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

public class MusicUtil {
	private Context ctx;
	private MediaPlayer mediaPlayer=null;
	private boolean playBeep=true;
	private boolean playLooping=false;
	float BEEP_VOLUME=0.8f;

	/**
	 * ctx must be an Activity, because initBeepSound and setData cast it.
	 */
	public MusicUtil(Context con) {
		this.ctx=con;
		initBeepSound();
	}

	public void stopPlayMusic(){
		if (mediaPlayer!=null) {
			mediaPlayer.release();
			mediaPlayer=null;
		}
	}
	
	public void  playMusic(String path){
		try {
			// There is no reset here, so setDataSource throws if the player already holds a
			// source; that, a null player or any other failure sets the player to null.
			mediaPlayer.setDataSource(path);
			mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
			mediaPlayer.prepare();
		} catch (Exception e) {
			mediaPlayer = null;
		}
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
			// Looping is off, so the sound plays once, and the completion listener then seeks back
			// to 0 for the next start.
			mediaPlayer.setLooping(playLooping);
		}
	}
	
	/**
	 * 播放响铃声音
	 */
	public void playMusic(int musicId) {
		setData(musicId);
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
			mediaPlayer.setLooping(playLooping);
		}
	}

	private void setData(int musicId) {
		if (mediaPlayer == null) {// 静音、震动模式或stopPlayMusic之后不响铃
			return;
		}
		// openRawResourceFd gives a slice of the package file, so the start offset and length must
		// be passed along with the descriptor.
		AssetFileDescriptor file = ((Activity)ctx).getResources().openRawResourceFd(
				musicId);
		try {
			mediaPlayer.reset();// 再次播放时先回到空闲状态
			mediaPlayer.setDataSource(file.getFileDescriptor(),
					file.getStartOffset(), file.getLength());
			// The descriptor may be closed as soon as setDataSource has returned.
			file.close();
			mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
			mediaPlayer.prepare();
		} catch (IOException e) {
			System.out.println("MusicUtil中：e为："+e);
			mediaPlayer=null;
		}
	}

	private void initBeepSound() {
		AudioManager audioService = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
		// In silent or vibrate mode no player is created, and neither version plays anything.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		if (playBeep && mediaPlayer == null) {
			((Activity)ctx).setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);
		}
	}
	
	private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mediaPlayer) {
			mediaPlayer.seekTo(0);
		}
	};
}
