/*
 * Shows a weather forecast for one city, today plus four more days, read from a text cache on the
 * SD card, and refreshes that cache from a SOAP web service on a background thread. A refresh
 * starts in downMsg, which runs mydownRunnable to fetch data for cityname, write it to the city's
 * .txt file and post a result code to mhand. The handler runs on the main thread and re-reads the
 * file through initMsg, which parses it into a Weather and fills the views through
 * updateWeatherMsg. updateWeatherMsg then posts REFRESH_WEATHER_OK so the handler closes the wait
 * dialog. The cityname field is shared by the spinners, the worker thread and the cache path, so
 * whichever city was picked last decides what is fetched and read.
 */
package com.velrenix.calendar.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.velrenix.calendar.api.WSweather;
import com.velrenix.calendar.bean.Day2;
import com.velrenix.calendar.bean.Weather;
import com.velrenix.calendar.db.ZangliSPF;
import com.velrenix.calendar.utils.Cities;
import com.velrenix.calendar.utils.DiskCacheUtil;
import com.velrenix.calendar.utils.FlingUtil;
import com.velrenix.calendar.utils.Provinces;
import com.velrenix.calendar.utils.UpdateManager;
import com.gfan.sdk.statitistics.GFAgent;
import com.waps.AppConnect;

import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * Registers itself as the touch listener of the five day panels, so a press highlights a panel and
 * a release opens a detail popup; touches that reach the activity itself go to FlingUtil's gesture
 * detector.
 */
public class WeatherSearch extends Activity implements View.OnTouchListener {

	private Activity activity;
	private RelativeLayout todayLayout = null, include_day1, include_day2,
			include_day3, include_day4;
	private TextView placename, todayWeek, todayDate, todayqiwen, todaytianqi,
			todayfenli, todayshidu, averageqiwen, week_day1, week_day2,
			week_day3, week_day4, date_day1, date_day2, date_day3, date_day4,
			qiwen_day1, qiwen_day2, qiwen_day3, qiwen_day4, fenli_day1,
			fenli_day2, fenli_day3, fenli_day4;
	// 今日标题背景
	private ImageView iv_day1, iv_day2, iv_day3, iv_day4, todaytitleiv;
	/**
	 * The initial value is replaced in onCreate by the saved default city, and then by every
	 * city-spinner selection, even before the dialog is confirmed.
	 */
	private String cityname = "北京", defaultcityname = "";
	private Spinner provines_spinner, cities_spinner;
	/**
	 * Stays null until a cache file parses into at least 32 entries; onClickUp checks it before
	 * opening a popup.
	 */
	private Weather mWeather = null;
	private DiskCacheUtil mdc = null;
	/**
	 * At most one popup is kept here; showPopWindow dismisses the previous one before making a new
	 * one.
	 */
	private PopupWindow mp = null;
	private ProgressDialog waitDialog = null;
	private AlertDialog SelectCityDilog = null;
	private Thread myThread = null;
	/**
	 * Result codes the download thread and updateWeatherMsg post to mhand.
	 */
	private static final int WRITE_OK = 1;
	private static final int REFRESH_WEATHER_OK = 2;
	private static final int REFRESH_WEATHER_FAIL = 3;
	private static final int WITHOUT_WIFI = 4;
	private int remindNum = 0;
	/**
	 * True only for a refresh the user started, so the success toast appears only then; the
	 * failure branch clears it before falling back to the cache.
	 */
	private boolean isRefresh = false;
	int failcount = 0;
	/**
	 * Created during activity construction on the main thread, so handleMessage runs on the UI
	 * thread and may touch views for the worker.
	 */
	private Handler mhand = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// The worker can still post after the screen is closed, and its messages are ignored
			// then.
			if (isDestroyed()) {// 页面关闭后下载线程才回来，不再提示
				return;
			}
			switch (msg.what) {
			case WRITE_OK:
				System.out
						.println("下载更新(写入本地)成功+++++++++++++++++++");
				// The file was just written, so re-reading it shows the new data; the wait dialog
				// is closed later, when updateWeatherMsg posts REFRESH_WEATHER_OK.
				initMsg("/sdcard/ZangliCalendar/cache/" + cityname + ".txt");
				break;
			case REFRESH_WEATHER_OK:
				System.out
						.println("++++++++++++刷新天气(读取本地)成功+++++++++++++");
				// updateWeatherMsg also posts this code on the startup load, when no dialog exists
				// and isRefresh is false, so nothing visible happens then.
				if (waitDialog != null) {
					waitDialog.dismiss();
				}
				if (isRefresh) {
					Toast.makeText(WeatherSearch.this, "刷新成功！", 5000).show();
				}
				break;
			case REFRESH_WEATHER_FAIL:
				System.out
						.println("++++++++++++刷新天气(读取本地)失败+++++++++++++");
				// msg.obj is property 0 of the service's reply, shown as the error text.
				Toast.makeText(WeatherSearch.this, msg.obj.toString(), 5000)
						.show();
				if (waitDialog != null) {
					waitDialog.dismiss();
				}
				// 在线刷新失败，改为读取本地缓存（不再提示刷新成功）
				isRefresh = false;
				// Falls back to the existing cache for the same city; if that file is too short,
				// initMsg opens the city dialog.
				initMsg("/sdcard/ZangliCalendar/cache/" + cityname + ".txt");
				break;
			case WITHOUT_WIFI:
				Toast.makeText(WeatherSearch.this, "检查是否连接Wifi网", Toast.LENGTH_SHORT)
						.show();
				if (waitDialog != null) {
					waitDialog.dismiss();
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}

	};
	/**
	 * Runs on a separate thread and only posts messages, never touching views.
	 */
	private Runnable mydownRunnable = new Runnable() {

		@Override
		public void run() {
			SoapObject mSoapObject = WSweather.getResult(cityname);
			if (mSoapObject == null) { // 无网络等异常情况
				Message msg = mhand.obtainMessage(WITHOUT_WIFI);
				mhand.sendMessage(msg);
			} else if (mSoapObject.getPropertyCount() > 2) {
				// The SoapObject's toString() text is what initMsg later reads back and splits
				// with string2list.
				mdc.writeFile(mSoapObject.toString(), "/sdcard/ZangliCalendar/cache/" + cityname
						+ ".txt");
				mhand.sendEmptyMessage(WRITE_OK);
			} else {
				System.out.println("刷新天气失败:mSoapObject.getProperty(0)为："
						+ mSoapObject.getProperty(0));
				Message msg = mhand.obtainMessage(REFRESH_WEATHER_FAIL,
						mSoapObject.getProperty(0));
				mhand.sendMessage(msg);
			}

		}
	};
	int mm = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_weather_old);
		// Screen size in pixels, kept for sizing the day popup.
		width = getResources().getDisplayMetrics().widthPixels;
		height = getResources().getDisplayMetrics().heightPixels;
		System.out.println("宽为：" + width + "   高为：" + height);
		// 初始化AppConnect
		AppConnect.getInstance(this);
		// 全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if (activity == null) {
			activity = this;
		}
		mFlingUtil = new FlingUtil(activity);
		// findView must run before initMsg and setMyOnClickListener, which use the views; mdc must
		// exist before initMsg reads through it.
		findView();
		mdc = new DiskCacheUtil(this, "/sdcard/ZangliCalendar/cache/");
		defaultcityname = new ZangliSPF(this).getDefaultCity();
		cityname = defaultcityname;
		mUpdateManager = new UpdateManager(this);
		// Startup only reads the cache and makes no network request; with no usable cache the city
		// dialog opens.
		initMsg("/sdcard/ZangliCalendar/cache/" + defaultcityname + ".txt");
		setMyOnClickListener();
		
		// 推送在线配置的消息
		String title = AppConnect.getInstance(this).getConfig("a_title");
		String content = AppConnect.getInstance(this).getConfig("a_content");
		String url = AppConnect.getInstance(this).getConfig("a_url");
		AppConnect.getInstance(this).pushMessage(title, content, url);
	}

	// 读取本地天气数据
	private void initMsg(String cachePath) {
		// Reads the cache file and shows it on screen when it holds enough data.
		String str = mdc.readFile(cachePath);
		// 对数据进行解析成数组
		if (str.length() > 300) { // 如果天气缓存的长度大于300就提取出来
			// Any text of 300 characters or fewer counts as no usable cache, and the user is asked
			// to pick a city.
			List<String> mList = mdc.string2list(str);
			// Weather is built from at least 32 entries. With fewer, nothing on screen changes and
			// only the wait dialog is closed.
			if (mList.size()>31) {// 解析成的list至少要有32个数据成员
				mWeather = new Weather(mList);
				updateWeatherMsg(mWeather);
			} else if (waitDialog != null) {
				waitDialog.dismiss();
			}			
		} else {
			showSelectCityDilog("请选择城市！");
		}
	}

	// 网上更新天气数据
	private void downMsg() {
		// The dialog is shown before the thread starts so that every handler branch has a dialog
		// to dismiss; each call makes a new dialog and a new thread.
		showWaitDialog();
		myThread = new Thread(mydownRunnable);
		myThread.start();
	}

	private void showWaitDialog() {
		waitDialog = new ProgressDialog(this);
		waitDialog.setTitle("正在刷新......");
		waitDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		waitDialog.setIndeterminate(false);
		waitDialog.show();
	}

	/**
	 * Builds a province/city picker; confirming saves the city and downloads its forecast.
	 */
	private void showSelectCityDilog(String title) {
		RelativeLayout mdialogview = (RelativeLayout) getLayoutInflater()
				.inflate(R.layout.mydialog, null);
		provines_spinner = (Spinner) mdialogview.findViewById(R.id.provinces);
		cities_spinner = (Spinner) mdialogview.findViewById(R.id.cities);
		ArrayAdapter<String> provinesAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, Provinces.provinces);
		provinesAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		provines_spinner.setAdapter(provinesAdapter);
		// Restoring the saved province fires provinesListener, which fills the city spinner for
		// that province and restores the saved city.
		provines_spinner.setSelection(new ZangliSPF(this).getProvincesIndex());
		provines_spinner.setPrompt("选择省");
		provines_spinner.setOnItemSelectedListener(provinesListener);
		AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
		mBuilder.setView(mdialogview);
		mBuilder.setTitle(title);
		mBuilder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// cityname holds the last city picked in the spinner, which is saved as
						// the default and then fetched.
						System.out.println("选择的cityname为：" + cityname);
						new ZangliSPF(WeatherSearch.this).saveDefaultCity(cityname);
						dialog.dismiss();
						isRefresh = true;
						downMsg();
					}
				});
		// Cancel only closes the dialog, but cityname keeps the last spinner pick, so a later
		// refresh from the menu fetches that city.
		mBuilder.setNegativeButton("取消", null);

		SelectCityDilog = mBuilder.create();
		SelectCityDilog.show();
	}

	// 更新天气数据
	private void updateWeatherMsg(Weather mWeather) {
		// Copies every Weather field into its view; getPic2 supplies a drawable resource id for
		// each day's image.
		System.out.println("显示天气数据到控件=========");
		placename.setText(mWeather.getPlaceName());
		todayWeek
				.setText(String.valueOf(mWeather.getToday().getWeek()) + "(今天)");
		todayDate.setText(mWeather.getToday().getDate());
		todayqiwen.setText(mWeather.getToday().getQiwen());
		todaytianqi.setText(mWeather.getToday().getTianqi());
		todayfenli.setText(mWeather.getAverageFenli());
		todayshidu.setText(mWeather.getAverageshidu());
		averageqiwen.setText(mWeather.getAverageQiwen());
		todaytitleiv.setBackgroundResource(mWeather.getToday().getPic2());

		week_day1.setText(mWeather.getDay1().getWeek());
		week_day2.setText(mWeather.getDay2().getWeek());
		week_day3.setText(mWeather.getDay3().getWeek());
		week_day4.setText(mWeather.getDay4().getWeek());
		date_day1.setText(mWeather.getDay1().getDate());
		date_day2.setText(mWeather.getDay2().getDate());
		date_day3.setText(mWeather.getDay3().getDate());
		date_day4.setText(mWeather.getDay4().getDate());

		iv_day1.setBackgroundResource(mWeather.getDay1().getPic2());
		iv_day2.setBackgroundResource(mWeather.getDay2().getPic2());
		iv_day3.setBackgroundResource(mWeather.getDay3().getPic2());
		iv_day4.setBackgroundResource(mWeather.getDay4().getPic2());
		qiwen_day1.setText(mWeather.getDay1().getQiwen());
		qiwen_day2.setText(mWeather.getDay2().getQiwen());
		qiwen_day3.setText(mWeather.getDay3().getQiwen());
		qiwen_day4.setText(mWeather.getDay4().getQiwen());
		fenli_day1.setText(mWeather.getDay1().getFenli());
		fenli_day2.setText(mWeather.getDay2().getFenli());
		fenli_day3.setText(mWeather.getDay3().getFenli());
		fenli_day4.setText(mWeather.getDay4().getFenli());
		// Posting instead of dismissing here keeps dialog closing and the success toast in the
		// handler, shared with the download path.
		mhand.sendEmptyMessage(REFRESH_WEATHER_OK);
	}

	/**
	 * The four day panels are includes of one layout with the same child ids, so each lookup is
	 * made inside its own include.
	 */
	private void findView() {
		todayLayout = (RelativeLayout) findViewById(R.id.today_relativeLayout);
		include_day1 = (RelativeLayout) findViewById(R.id.include_day1);
		include_day2 = (RelativeLayout) findViewById(R.id.include_day2);
		include_day3 = (RelativeLayout) findViewById(R.id.include_day3);
		include_day4 = (RelativeLayout) findViewById(R.id.include_day4);
		week_day1 = (TextView) include_day1.findViewById(R.id.week_oneday);
		week_day2 = (TextView) include_day2.findViewById(R.id.week_oneday);
		week_day3 = (TextView) include_day3.findViewById(R.id.week_oneday);
		week_day4 = (TextView) include_day4.findViewById(R.id.week_oneday);

		date_day1 = (TextView) include_day1.findViewById(R.id.date_oneday);
		date_day2 = (TextView) include_day2.findViewById(R.id.date_oneday);
		date_day3 = (TextView) include_day3.findViewById(R.id.date_oneday);
		date_day4 = (TextView) include_day4.findViewById(R.id.date_oneday);

		iv_day1 = (ImageView) include_day1.findViewById(R.id.tianqi_oneday);
		iv_day2 = (ImageView) include_day2.findViewById(R.id.tianqi_oneday);
		iv_day3 = (ImageView) include_day3.findViewById(R.id.tianqi_oneday);
		iv_day4 = (ImageView) include_day4.findViewById(R.id.tianqi_oneday);

		qiwen_day1 = (TextView) include_day1.findViewById(R.id.qiwen_oneday);
		qiwen_day2 = (TextView) include_day2.findViewById(R.id.qiwen_oneday);
		qiwen_day3 = (TextView) include_day3.findViewById(R.id.qiwen_oneday);
		qiwen_day4 = (TextView) include_day4.findViewById(R.id.qiwen_oneday);

		fenli_day1 = (TextView) include_day1.findViewById(R.id.fenli_oneday);
		fenli_day2 = (TextView) include_day2.findViewById(R.id.fenli_oneday);
		fenli_day3 = (TextView) include_day3.findViewById(R.id.fenli_oneday);
		fenli_day4 = (TextView) include_day4.findViewById(R.id.fenli_oneday);

		placename = (TextView) findViewById(R.id.place);
		todayWeek = (TextView) findViewById(R.id.w_tv_week);
		todayDate = (TextView) findViewById(R.id.w_tv_date);
		todayqiwen = (TextView) findViewById(R.id.wendu);
		todaytianqi = (TextView) findViewById(R.id.tianqi);
		todayfenli = (TextView) findViewById(R.id.fenli);
		todayshidu = (TextView) findViewById(R.id.shidu);
		averageqiwen = (TextView) findViewById(R.id.averate_qiwen);

		todaytitleiv = (ImageView) findViewById(R.id.today_title_image);
		mDrawableToday = getResources().getDrawable(R.drawable.bg1);
		mDrawableToday2 = getResources().getDrawable(R.drawable.btn_press1);
		mDrawable = getResources().getDrawable(R.drawable.bg1);
		mDrawable2 = getResources().getDrawable(R.drawable.btn_press1);
		// An alpha of 60 out of 255 makes the panel backgrounds about 24% opaque.
		int aplha = 60;
		mDrawable.setAlpha(aplha);
		mDrawable2.setAlpha(aplha);
		mDrawableToday.setAlpha(aplha);
		mDrawableToday2.setAlpha(aplha);
		// The four day panels share one mDrawable object, while the today panel has its own.
		todayLayout.setBackgroundDrawable(mDrawableToday);
		include_day1.setBackgroundDrawable(mDrawable);
		include_day2.setBackgroundDrawable(mDrawable);
		include_day3.setBackgroundDrawable(mDrawable);
		include_day4.setBackgroundDrawable(mDrawable);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// 设置分组
		menu.add(0, 0, 0, "切换城市").setIcon(android.R.drawable.ic_menu_help);
		menu.add(0, 1, 1, "刷新天气").setIcon(android.R.drawable.ic_menu_upload);
		menu.add(1, 2, 2, "返回日历").setIcon(android.R.drawable.ic_menu_set_as);
		menu.add(1, 3, 3, "更多应用").setIcon(android.R.drawable.ic_menu_add);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			showSelectCityDilog("请选择城市！");
			break;
		case 1:
			// Refresh downloads the current cityname and shows a toast on success.
			isRefresh = true;
			downMsg();
			break;
		case 2:
			// The calendar screen is started before this one finishes, with a slide animation
			// between them.
			startActivity(new Intent(this, ZangliActivity.class));
			finish();
			overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
			break;
		case 3:
			AppConnect.getInstance(this).showOffers(this);
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	private void setMyOnClickListener() {
		todayLayout.setOnTouchListener(this);
		include_day1.setOnTouchListener(this);
		include_day2.setOnTouchListener(this);
		include_day3.setOnTouchListener(this);
		include_day4.setOnTouchListener(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning true keeps the activity receiving the rest of each gesture so the detector
		// sees whole swipes.
		mFlingUtil.horizonGesture.onTouchEvent(ev); // 滑动事件交给手势识别器处理
		return true;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 手势识别器处理了该事件时才切换背景或响应单击
		if (mFlingUtil.horizonGesture.onTouchEvent(event)) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (v.getId() == R.id.today_relativeLayout) {
					v.setBackgroundDrawable(mDrawableToday2);
				} else {
					v.setBackgroundDrawable(mDrawable2);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// A move resets to mDrawable even on the today panel.
				v.setBackgroundDrawable(mDrawable);
				break;
			case MotionEvent.ACTION_UP:
				// onClickUp restores the normal background and opens the popup; the case falls
				// through to default, which does nothing.
				onClickUp(v);
			default:
				break;
			}
		}
		// The result comes from the activity's own onTouchEvent, not from this listener's
		// handling.
		return super.onTouchEvent(event);
	}

	/**
	 * Maps the released panel's id to its day, from today through day 4.
	 */
	public void onClickUp(View v) {
		if (mWeather != null) {
			if (v.getId() == R.id.today_relativeLayout) {
				v.setBackgroundDrawable(mDrawableToday);
				showPopWindow(mWeather.getToday());
			} else if (v.getId() == R.id.include_day1) {
				v.setBackgroundDrawable(mDrawable);
				showPopWindow(mWeather.getDay1());
			} else if (v.getId() == R.id.include_day2) {
				v.setBackgroundDrawable(mDrawable);
				showPopWindow(mWeather.getDay2());
			} else if (v.getId() == R.id.include_day3) {
				v.setBackgroundDrawable(mDrawable);
				showPopWindow(mWeather.getDay3());
			} else if (v.getId() == R.id.include_day4) {
				v.setBackgroundDrawable(mDrawable);
				showPopWindow(mWeather.getDay4());
			}
		} else {
			// Shown when no cache has parsed yet, so there is no day to show.
			Toast.makeText(this, "刷新天气数据失败！请24小时后再试！", 5000)
					.show();
		}
	}

	private void showPopWindow(Day2 mDay) {
		if (mp != null && mp.isShowing()) {
			mp.dismiss();
		}
		View contentview = LayoutInflater.from(this).inflate(
				R.layout.day_pop_window, null);
		// The popup is 60 px narrower and 200 px shorter than the screen, e.g. 420x600 on a
		// 480x800 screen.
		mp = new PopupWindow(contentview, width - 60, height - 200);
		TextView xqtv = (TextView) contentview
				.findViewById(R.id.xiangqing_day_pop);
		TextView weektv = (TextView) contentview.findViewById(R.id.week_pop);
		TextView datetv = (TextView) contentview.findViewById(R.id.date_pop);
		weektv.setText(mDay.getWeek());
		xqtv.setText("温度范围：" + mDay.getQiwen() + "风向：" + mDay.getFenli()
				+ "天气情况：" + mDay.getTianqi());
		datetv.setText(mDay.getDate());
		// placename serves only as the anchor view; the popup is centered and moved 50 px down.
		mp.showAtLocation(placename, Gravity.CENTER, 0, 50);
		contentview.findViewById(R.id.close).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Dismisses whatever popup mp holds, which is this one unless a newer one
						// replaced it.
						mp.dismiss();
					}
				});

	}

	Drawable mDrawable;
	Drawable mDrawable2;
	Drawable mDrawableToday;
	Drawable mDrawableToday2;
	/**
	 * Fills the city spinner for the chosen province and keeps the saved indexes in step.
	 */
	private Spinner.OnItemSelectedListener provinesListener = new Spinner.OnItemSelectedListener() {

		// 第一个参数是你点每项的那个Spinner对象.即 parent 对象
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// Changing province resets the saved city index to 0: with province 3 and city 5
			// saved, choosing province 7 stores province 7 and city 0.
			if (position != new ZangliSPF(WeatherSearch.this).getProvincesIndex()) {
				new ZangliSPF(WeatherSearch.this).saveCityIndex(0);
				new ZangliSPF(WeatherSearch.this).saveProvincesIndex(position);
			}
			String selectProvines = parent.getItemAtPosition(position)
					.toString();
			ArrayAdapter<String> citiesAdapter = new ArrayAdapter<String>(
					WeatherSearch.this, android.R.layout.simple_spinner_item,
					Cities.cities.get(selectProvines));
			citiesAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			cities_spinner.setAdapter(citiesAdapter);
			cities_spinner.setPrompt("选择" + selectProvines + "里城市");
			// Restores the saved city index, which is 0 after a province change.
			cities_spinner.setSelection(new ZangliSPF(WeatherSearch.this).getCityIndex());
			cities_spinner.setOnItemSelectedListener(citiesListener);
		}

		// 当spinner没有item被选择时的事件处理
		public void onNothingSelected(AdapterView<?> parent) {
			System.out.println("nothingSelected");
		}
	};
	private Spinner.OnItemSelectedListener citiesListener = new Spinner.OnItemSelectedListener() {

		// 第一个参数是你点每项的那个Spinner对象.即 parent 对象
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// Saves the index and changes cityname at once, before the dialog is confirmed.
			new ZangliSPF(WeatherSearch.this).saveCityIndex(position);
			cityname = parent.getItemAtPosition(position).toString();
			System.out.println("citynanme为：" + cityname);
		}

		// 当spinner没有item被选择时的事件处理
		public void onNothingSelected(AdapterView<?> arg0) {

		}
	};
	private FlingUtil mFlingUtil;
	private UpdateManager mUpdateManager;
	private int width;
	private int height;

	@Override
	protected void onDestroy() {
		// Releases the AppConnect instance and closes any wait dialog so it does not outlive the
		// window.
		AppConnect.getInstance(this).finalize();
		mhand.removeCallbacks(mydownRunnable);
		if (waitDialog != null) {
			waitDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// GFAgent.onResume here and GFAgent.onPause below are called as a pair to time the visit.
		GFAgent.onResume(this); // 统计时长
		// 统计中心, 请勿删除
	}

	@Override
	protected void onPause() {
		super.onPause();
		GFAgent.onPause(this);
		// 统计中心, 请勿删除
	}

}
