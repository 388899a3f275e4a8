/*
 * Drives the whole app in Robolectric against the local server and writes numbered screenshots. It
 * finds the launcher activity in the manifest and builds it. It then polls the main looper until
 * the splash has started its next activity and the festival update time has changed, builds that
 * activity, and taps every menu entry, reopening the menu with the Menu key each time. shot builds
 * each picture from the activity's window, the CalendarView frames that findSurfaces collects, and
 * any later windows such as dialogs. The counter n keeps the file names in call order.
 */
package com.velrenix.calendar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.velrenix.calendar.activity.R;
import com.velrenix.calendar.db.ZangliSPF;
import com.velrenix.calendar.widgets.CalendarView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): runs the app from the manifest's launcher with the local server, goes through
 * the splash to the main screen, opens each menu entry in turn and saves a PNG of each screen under
 * target/screens. Named so that the test run leaves it out: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

	private final File dir = new File("target/screens");
	/**
	 * Prefix of the next file name; shot increments it after each use, so the files sort in the
	 * order they were taken.
	 */
	private int n;

	@Test
	public void start() throws Exception {
		LocalServer.start();
		Context ctx = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ctx.getPackageName());
		// The package restriction makes resolveActivity pick this app's launcher entry; a null
		// result stops the test with a NullPointerException on the next line.
		ResolveInfo launcher = ctx.getPackageManager().resolveActivity(launch, 0);
		launch.setClassName(ctx, launcher.activityInfo.name);
		// Class.forName plus asSubclass lets buildActivity take the class named in the manifest;
		// setup runs create, start and resume.
		Activity splash = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
		shot(splash, "splash", "闪屏");

		// 真机上 2 秒的渐显给同步留了时间，这里的渐显可能在 setup 里就走完：也等同步的最后一步（节日）
		// 记下更新时间，取代数据库自带的 2012 年的时间
		Intent next = null;
		ZangliSPF spf = new ZangliSPF(splash);
		// The wait is capped at 60 s; if the splash never starts an activity, next stays null and
		// the buildActivity call below throws.
		long deadline = System.currentTimeMillis() + 60000;
		while ((next == null || spf.getUpdateFestivalTime().startsWith("2012")) && System.currentTimeMillis() < deadline) {
			run(100);
			// Keeps the first intent found, because getNextStartedActivity hands each intent out
			// once and later polls return null.
			next = next != null ? next : shadowOf(splash).getNextStartedActivity();
		}
		Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		run(1000);
		shot(main, "main", "主界面");

		// The entries are all children of m_tv_rili's parent, so every child there must be a
		// TextView with an id.
		ViewGroup entries = (ViewGroup) main.findViewById(R.id.m_tv_rili).getParent();
		for (int i = 0; i < entries.getChildCount(); i++) {
			// Each round opens the menu again with a full Menu key press, because clicking an
			// entry leaves the menu closed.
			main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
			main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
			run(300);
			// The open menu is saved only once, on the first round.
			if (i == 0) {
				shot(main, "menu", "菜单");
			}
			TextView entry = (TextView) entries.getChildAt(i);
			entry.performClick();
			run(2000);
			// The file name comes from the entry's resource id name, so the entry m_tv_jishi gives
			// a file such as 03-m_tv_jishi.png.
			shot(main, ctx.getResources().getResourceEntryName(entry.getId()), entry.getText().toString());
		}
	}

	/** Lets ms of time pass, real and on the main looper's clock, running what is posted. */
	private static void run(long ms) throws InterruptedException {
		// Steps of 50 ms round ms up to a multiple of 50: run(120) sleeps and idles three times,
		// for 150 ms.
		for (long t = 0; t < ms; t += 50) {
			// The real sleep gives background threads time; idleFor moves the paused looper clock
			// on, so delayed posts fire.
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	/** Draws the activity's window, the calendar surfaces on it and the windows above it (dialogs) into a PNG. */
	private void shot(Activity activity, String name, String label) throws Exception {
		View decor = activity.getWindow().getDecorView();
		// 宿主不给 SurfaceView 画布：日历先画进自己的一帧（标题也由它写上），再叠到窗口上它所在的位置
		List<View> surfaces = new ArrayList<>();
		findSurfaces(decor, surfaces);
		List<Bitmap> frames = new ArrayList<>();
		for (View surface : surfaces) {
			// findSurfaces admits only surfaces with a positive width, so each frame gets a
			// nonzero width.
			Bitmap frame = Bitmap.createBitmap(surface.getWidth(), surface.getHeight(), Bitmap.Config.ARGB_8888);
			((CalendarView) surface).mCalendar.draw(new Canvas(frame));
			frames.add(frame);
		}
		run(100);
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		boolean above = false;
		// The order of the window roots matters: roots before the activity's decor are skipped,
		// and later ones are drawn over it.
		for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
			// A later window that has been laid out gets a half-transparent black dim over
			// everything drawn so far, and is then centred: a root 300 px wide on a 360 px bitmap
			// is drawn from x = 30.
			if (above && root.getWidth() > 0) {
				canvas.drawColor(0x80000000);
				canvas.save();
				canvas.translate((bitmap.getWidth() - root.getWidth()) / 2f, (bitmap.getHeight() - root.getHeight()) / 2f);
				root.draw(canvas);
				canvas.restore();
			} else if (root == decor) {
				decor.draw(canvas);
				// The calendar frames are pasted at their window positions after decor.draw, so
				// they cover whatever the window drew there.
				for (int i = 0; i < surfaces.size(); i++) {
					int[] at = new int[2];
					surfaces.get(i).getLocationInWindow(at);
					canvas.drawBitmap(frames.get(i), at[0], at[1], null);
				}
				above = true;
			}
		}
		dir.mkdirs();
		// %02d pads the counter, so the fourth shot is named 03-name.png.
		File file = new File(dir, String.format("%02d-%s.png", n++, name));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("屏幕 " + label + ": " + file.getPath());
	}

	private static void findSurfaces(View view, List<View> surfaces) {
		// The search stops at a CalendarView, so views nested inside one are not collected; hidden
		// views and views not yet laid out are skipped.
		if (view instanceof CalendarView && view.isShown() && view.getWidth() > 0) {
			surfaces.add(view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				findSurfaces(((ViewGroup) view).getChildAt(i), surfaces);
			}
		}
	}
}
