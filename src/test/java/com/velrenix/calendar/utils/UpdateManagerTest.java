/*
 * Drives the update checker and downloader against a local server whose update folder is a
 * temporary directory. Each test places version-named package files there and waits for the
 * dialogs and installer intents that background threads post to the main looper. They also cover
 * the no-network dialog and a device that has only Wi-Fi.
 */
package com.velrenix.calendar.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import java.io.File;
import java.nio.file.Files;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

	@Rule
	public TemporaryFolder updates = new TemporaryFolder();

	private FragmentActivity activity;

	@Before
	public void setUp() throws Exception {
		LocalServer.start();
		LocalServer.setUpdateFolder(updates.getRoot().getPath());
		// A v1.0 package is always listed, so a check offers only a file newer than that, as the
		// 1.1 and 0.9 cases show.
		updates.newFile("ZangliCalendar_v1.0.apk");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		new File("/sdcard").mkdir(); // the card the code names
		activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		LocalServer.setUpdateFolder(null);
		// The file goes first, then its folder, then /sdcard, because File.delete removes only
		// empty directories.
		for (String path : new String[] { UpdateManager.saveBase + "ZangliCalendar_v1.1.apk", UpdateManager.saveBase, "/sdcard" }) {
			new File(path).delete();
		}
	}

	/** Waits for the check thread's answer: a shown dialog other than the progress one. */
	private static AlertDialog answer() throws InterruptedException {
		// Polls for up to 10 s, idling the main looper so the dialog posted by the check thread is
		// shown.
		long deadline = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			Dialog d = ShadowDialog.getLatestDialog();
			if (d != null && !(d instanceof ProgressDialog) && d.isShowing()) {
				return (AlertDialog) d;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog");
	}

	@Test
	public void aNewerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
		// 3000 zero bytes, so the length check after the download proves the whole file was
		// copied.
		Files.write(updates.newFile("ZangliCalendar_v1.1.apk").toPath(), new byte[3000]);
		new UpdateManager(activity).checkUpdate();
		AlertDialog notice = answer();
		assertEquals("软件版本更新", shadowOf(notice).getTitle().toString());
		assertEquals("     有最新的软件包，赶快下载吧！", shadowOf(notice).getMessage().toString());

		notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent install = installed();
		File apk = new File(UpdateManager.saveBase, "ZangliCalendar_v1.1.apk");
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The installer gets a file URI that points at the saved copy under saveBase.
		assertEquals("file://" + apk.getPath(), install.getData().toString());
		assertEquals(3000, apk.length());
		// Whatever dialog was shown last is closed once the installer has been started.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aDownloadAfterAFailedOneRunsToTheEnd() throws Exception {
		UpdateManager manager = new UpdateManager(activity);
		String apkUrl = "http://updates.example/happy/zangli/ZangliCalendar_v1.1.apk";
		// The notice is shown directly, skipping the check, while the folder has no 1.1 file yet,
		// so the download fails.
		manager.showNoticeDialog("软件版本更新", manager.msgUpdate, "ZangliCalendar_v1.1.apk", apkUrl);
		answer().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 服务器上还没有
		long deadline = System.currentTimeMillis() + 10000;
		// Polls for up to 10 s for the failure toast that the download thread posts.
		while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < deadline) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("更新失败！", ShadowToast.getTextOfLatestToast());

		Files.write(updates.newFile("ZangliCalendar_v1.1.apk").toPath(), new byte[3000]);
		manager.showNoticeDialog("软件版本更新", manager.msgUpdate, "ZangliCalendar_v1.1.apk", apkUrl);
		// The second download, now served, must run to the end: the installer starts and all 3000
		// bytes are saved.
		answer().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("file://" + UpdateManager.saveBase + "ZangliCalendar_v1.1.apk", installed().getData().toString());
		assertEquals(3000, new File(UpdateManager.saveBase, "ZangliCalendar_v1.1.apk").length());
	}

	/** Waits for the download thread to hand the package to the installer. */
	private Intent installed() throws InterruptedException {
		Intent install = null;
		long deadline = System.currentTimeMillis() + 10000;
		while (install == null && System.currentTimeMillis() < deadline) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			// Started activities are read from the activity, since the installer is started from
			// it.
			install = shadowOf(activity).getNextStartedActivity();
		}
		assertNotNull(install);
		return install;
	}

	@Test
	public void noNewerVersionGivesTheLatestDialog() throws Exception {
		updates.newFile("ZangliCalendar_v0.9.apk");
		// The check must skip a name whose version part is not a plain number and must not offer
		// 0.9 as an update.
		updates.newFile("ZangliCalendar_v1.2-beta.apk"); // 不是版本号，跳过
		new UpdateManager(activity).checkUpdate(true);
		// With true, a progress dialog is shown at once and hidden once the answer arrives.
		ProgressDialog checking = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(checking.isShowing());
		AlertDialog latest = answer();
		assertEquals("当前为最新版本了,没有更新版本了！", shadowOf(latest).getMessage().toString());
		assertFalse(checking.isShowing());
	}

	@Test
	public void aDeviceWithoutMobileNetworkChecksOverWifi() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null mobile entry stands for a device without that radio; the check must still run
		// over the connected Wi-Fi.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null); // 只有wifi的平板
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		new UpdateManager(activity).checkUpdate(true);
		assertEquals("当前为最新版本了,没有更新版本了！", shadowOf(answer()).getMessage().toString());
	}

	@Test
	public void noNetworkGivesTheNetworkDialog() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI }) {
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
					type, 0, true, NetworkInfo.State.DISCONNECTED));
		}
		new UpdateManager(activity).checkUpdate(true);
		// With both networks disconnected the settings dialog is shown at once, so no wait is
		// needed.
		AlertDialog tips = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("设置网络", shadowOf(tips).getTitle().toString());
	}
}
