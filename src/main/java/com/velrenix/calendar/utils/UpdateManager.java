/*
 * Checks a remote file listing for a newer build of the app, then downloads and installs it after
 * the user agrees. checkUpdate first asks WifiUtil whether any network is up, then runs
 * checkRunnable on a worker thread. That thread fetches the listing, finds the highest version
 * above curVer and posts the result to mHandler. The handler runs on the thread that built this
 * object and drives every dialog: the notice dialog's confirm button opens the progress dialog and
 * starts MyRunnable. MyRunnable streams the file under saveBase and posts progress, completion or
 * failure back to the handler, which launches the installer when the download is done.
 */
package com.velrenix.calendar.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.velrenix.calendar.activity.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateManager {

	/* 下载状态 */
	private static final int DOWN_UPDATE = 1;
	private static final int DOWN_OVER = 2;
	private static final int DOWN_FAIL = 3;
	private static final int CHECK_HAS_NEWAPP = 4;
	private static final int CHECK_NO_NEWAPP = 5;
	private static final int WithOutSD = 7;
	/**
	 * Folder that downloaded packages are written into; the local file name is appended directly
	 * to it.
	 */
	public static final String saveBase = "/sdcard/ZangliCalendar/";
	public static final String cachePath = saveBase+"cache/";
	/**
	 * Serves both as the split token when parsing the listing and as the file-name prefix, so
	 * "ZangliCalendar_v3.6.apk" stands for version 3.6.
	 */
	public static final String preVer="ZangliCalendar_v";
	private static String baseDownApkUrl="http://updates.example/happy/zangli/";
	private static String updateUrl = baseDownApkUrl+"files.php";
	/**
	 * Static fallback that the constructor overwrites with the installed versionName when that
	 * name parses as a float; it is shared by every instance.
	 */
	public static float curVer=3.5f;
	/**
	 * Static because the confirm button sets it and the DOWN_OVER handler later reads it to find
	 * the file to install.
	 */
	private static String saveFileName = "";
	private static String apkUrl="";
	private Dialog noticeDialog;
	private Dialog downloadDialog;
	private ProgressDialog checkDialog;
	
	private ProgressBar mProgress;
	private Context ctx;

	public UpdateManager(Context ctx) {
		super();
		this.ctx = ctx;
		try {
			String s=ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
			// A name such as "3.6" gives 3.6f, while a name that does not parse throws here and
			// leaves curVer at its previous value.
			curVer=Float.valueOf(s);
			System.out.println("UpdateManager中：curVer为："+curVer);
		} catch (Exception e) {
		}
	}



	public String msgUpdate="     有最新的软件包，赶快下载吧！";
	public String msgDown="     检测本机未安装此软件，是否下载安装？";
	/**
	 * Written by the download thread and read by the handler on DOWN_UPDATE to move the progress
	 * bar.
	 */
	private int progress = 0;
	/**
	 * Set by the cancel button or by a failure; the download loop checks it after every chunk it
	 * writes.
	 */
	private boolean interceptFlag = false;
	private int netState;
	private boolean showNoUpdateDlg=false;
	/**
	 * Built without an explicit Looper, so it is bound to the constructing thread; worker threads
	 * never touch views and only send these what-codes here.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_UPDATE:
				mProgress.setProgress(progress);
				break;
			case DOWN_OVER:
				if (downloadDialog != null && downloadDialog.isShowing()) {
					downloadDialog.dismiss();
				}
				installApk(saveFileName);
				break;
			case DOWN_FAIL:
				if (downloadDialog != null && downloadDialog.isShowing()) {
					downloadDialog.dismiss();
				}
				interceptFlag = true;
				Toast.makeText(ctx, "更新失败！",4000).show();
				break;
			case CHECK_HAS_NEWAPP:
				if(checkDialog!=null&&checkDialog.isShowing()){
					checkDialog.dismiss();
				}
				// msg.obj is a name such as "ZangliCalendar_v3.6.apk"; it forms the download URL
				// and is also reused as the local file name.
				apkUrl=baseDownApkUrl+msg.obj.toString();
				showNoticeDialog("软件版本更新", msgUpdate, (String)msg.obj, apkUrl);
				break;
			case CHECK_NO_NEWAPP:
				if(checkDialog!=null&&checkDialog.isShowing()){
					checkDialog.dismiss();
				}
				if(showNoUpdateDlg){
					showNoUpdateDialog();
				}
				break;
			case WithOutSD:
				if (downloadDialog != null && downloadDialog.isShowing()) {
					downloadDialog.dismiss();
				}
				
				Toast.makeText(ctx, "未装载SD卡",4000).show();
				break;
			}
			
		};
	};
	
	Runnable checkRunnable=new Runnable(){

		@Override
		public void run() {
			int num=0;
			String allAppName=null;
			String[] s;
			try{
				URL url=new URL(updateUrl);
				HttpURLConnection conn=(HttpURLConnection)url.openConnection();
				conn.connect();
				conn.getContentLength();
				InputStream is=conn.getInputStream();
				BufferedInputStream bf=new BufferedInputStream(is);
				byte[] bytes=new byte[1024];
				StringBuffer sBuffer = new StringBuffer();
				// Reads the whole listing in 1024-byte chunks, decoding each chunk with the
				// platform default charset.
				while((num=bf.read(bytes))!=-1){
					sBuffer.append(new String(bytes,0,num));
				}
				allAppName=sBuffer.toString();
				System.out.println("UpdateManager中：allAppName为："+allAppName);
				bf.close();
			}catch(Exception e){
				System.out.println("读文件失败");
			}
			if(allAppName!=null){
				// For example, "ZangliCalendar_v3.5.apk ZangliCalendar_v3.6.apk" splits to ["",
				// "3.5.apk ", "3.6.apk"]; slot 0 is the text before the first prefix, so the loop
				// starts at 1.
				s = allAppName.split(preVer);
				Float[] vers=new Float[s.length];
				float newVer=curVer;
				for(int j=1;j<vers.length;j++){
					try{
						// A piece with no ".apk" (indexOf is -1) or with a non-numeric prefix
						// throws and is skipped.
						vers[j]=Float.valueOf(s[j].substring(0,s[j].indexOf(".apk")));
					}catch(Exception e){
						continue;// 不是“版本号.apk”的跳过
					}
					System.out.println("UrlSplit中：vers为："+vers[j]);
					// newVer starts at curVer, so only strictly higher versions replace it; with
					// current 3.5 and entries 3.5 and 3.6, the result is 3.6.
					if(vers[j]>newVer){
						newVer=vers[j];
						System.out.println("UrlSplit中：newVer修改为：-----" +newVer);
					}
				}
				// Still equal means no entry beat the installed version.
				if(newVer==curVer){
					mHandler.sendEmptyMessage(CHECK_NO_NEWAPP);
				}else{
					Message msg=Message.obtain();
					msg.what=CHECK_HAS_NEWAPP;
					// The name is rebuilt from the parsed float, so 3.6 becomes
					// "ZangliCalendar_v3.6.apk".
					msg.obj=preVer+newVer+".apk";
					mHandler.sendMessage(msg);
				}
			}else{
				System.out.println("allAppName为null，多为断网情况---------");
				mHandler.sendEmptyMessage(CHECK_NO_NEWAPP);
			}
		}
		
	};
	public void checkUpdate(boolean showNoUpdateDlg) {
		this.showNoUpdateDlg=showNoUpdateDlg;
		boolean closeActivity=false;
		// A return of 0 means no network; WifiUtil has then already shown its settings dialog
		// (without closing the activity), and no check thread starts.
		netState=new WifiUtil(ctx).CheckWhichNetConnect(true, closeActivity);
		if(netState!=0){
			if(showNoUpdateDlg)
				showCheckProgressDialog();
			new Thread(checkRunnable).start();
		}
	}
	/**
	 * Silent check: no spinner, and nothing is shown when no update exists.
	 */
	public void checkUpdate(){
		checkUpdate(false);
	}
	private void showCheckProgressDialog(){
		checkDialog=new ProgressDialog(ctx);
		checkDialog.setTitle("正在检查.....");
		checkDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		checkDialog.setIndeterminate(false);
		checkDialog.show();
	}
	private void showNoUpdateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle("软件版本更新");
		builder.setMessage("当前为最新版本了,没有更新版本了！");
		builder.setPositiveButton("知道了", null);
		builder.create().show();
		
	}

	public void showNoticeDialog(String title,String msg,final String saveName,final String apkUrl) {
		showNoticeDialog(title,msg,saveName,apkUrl,"下载更新","一会再说");
	}
	public void showNoticeDialog(String title,String msg,final String saveName,final String apkUrl,String positiveBtn,String negativeBtn) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setPositiveButton(positiveBtn, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				showDownloadDialog();
				// Assigned before the download starts so that DOWN_OVER installs the same path
				// MyRunnable writes to.
				saveFileName=saveBase+saveName;
				downloadApk(saveFileName,apkUrl);
			}
		});
		builder.setNegativeButton(negativeBtn, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		noticeDialog = builder.create();
		noticeDialog.show();
	}

	/**
	 * Must run before downloadApk, because it assigns mProgress, which every DOWN_UPDATE message
	 * uses.
	 */
	private void showDownloadDialog() {
		System.out.println("UpdateManager2中：showDownloadDialog-------");
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle("软件版本更新");

		View v = LayoutInflater.from(ctx).inflate(R.layout.progress_dialog,
				null);
		mProgress = (ProgressBar) v.findViewById(R.id.progress);

		builder.setView(v);
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				interceptFlag = true;
			}
		});
		downloadDialog = builder.create();
		downloadDialog.show();
	}
	/**
	 * 判断SDCard是否存在
	 */
	public boolean hasSDCard(){
		String status = Environment.getExternalStorageState();
		if (!status.equals(Environment.MEDIA_MOUNTED)){
			return false;
		}
		return true;
	}
	private void downloadApk(String saveName,String apkUrl) {
		// Reset so that an earlier cancel or failure does not stop the new download at its first
		// chunk.
		interceptFlag = false;// 取消或失败后的新下载
		if(hasSDCard()){
			File file = new File(saveBase);
			if(!file.exists()){
				// mkdir creates only the last path level, so the parent of saveBase must already
				// exist.
				file.mkdir();
			}
			MyRunnable mdownApkRunnable=new MyRunnable(saveName, apkUrl);
			new Thread(mdownApkRunnable).start();
		}else{
			// With no mounted external storage no thread starts, and the handler only shows a
			// toast.
			mHandler.sendEmptyMessage(WithOutSD);
		}
	}

	private class MyRunnable implements Runnable{
		private String savefilename;
		private String apkUrl;
		public MyRunnable(String savefilename,String apkUrl) {
			this.savefilename=savefilename;
			this.apkUrl=apkUrl;
		}

		@Override
		public void run() {
			try{
				System.out.println("apkUrl为："+apkUrl);
				URL url=new URL(apkUrl);
				HttpURLConnection conn=(HttpURLConnection)url.openConnection();
				conn.connect();
				int length=conn.getContentLength();
				InputStream is=conn.getInputStream();
				File ApkFile=new File(savefilename);
				FileOutputStream fos=new FileOutputStream(ApkFile);
				int count=0;
				byte buf[]=new byte[1024];
				while(true){
					int numread=is.read(buf);
					count+=numread;
					// Percentage of the declared content length, for example 512000 of 1024000
					// bytes gives 50.
					progress=(int)(((float)count/length)*100);
					mHandler.sendEmptyMessage(DOWN_UPDATE);
					// read returns -1 at end of stream, and only this path sends DOWN_OVER; a
					// cancel breaks out below without it, so nothing gets installed.
					if(numread<=0){
						//下载完成、发消息
						mHandler.sendEmptyMessage(DOWN_OVER);
						break;
					}
					fos.write(buf, 0, numread);
					if(interceptFlag){
						break;
					}
				}
				fos.close();
				is.close();
			}catch(Exception e){
				System.out.println("下载失败！！e为："+e);
				mHandler.sendEmptyMessage(DOWN_FAIL);
			}
		}
	}

	private void installApk(String saveName) {
		File apkPath=new File(saveName);
		if(apkPath.exists()){
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://" + apkPath.toString()),
				"application/vnd.android.package-archive");
		System.out.println("-------------------->>"+Uri.parse("file://" + apkPath.toString()));
		System.out.println("++++++++++++++++>>"+apkPath.toString());
		ctx.startActivity(intent);
		}
	}
	
}
