package com.velrenix.calendar.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.velrenix.calendar.adapter.ZhishuAdapter;
import com.velrenix.calendar.bean.Day;
import com.velrenix.calendar.bean.Weather;
import com.velrenix.calendar.bean.Xiuyu;
import com.velrenix.calendar.utils.DiskCacheUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import localserver.LocalServer;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebServicesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void startServer() throws Exception {
		LocalServer.start();
	}

	@Test
	public void todaysQuoteComesFromTheCalendarService() throws Exception {
		// the call ApiZlDayManager.getXiuyu makes for the date XiuyuFragment shows
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("time", new SimpleDateFormat("yyyy年MM月dd日").format(new Date()));
		params.put("versionCode", "0.1");
		params.put("machineCode", "android");
		String result = WSClient.get("GetXinYu", params, "http://calendar-service.example/WebService.asmx");

		Xiuyu xiuyu = new Xiuyu(new JSONArray(result).getJSONObject(0));
		assertTrue(xiuyu.getContent().length() > 4);
		assertNotEquals("没有数据", xiuyu.getContent());
	}

	@Test
	public void weatherOfTwoCitiesReadsAsTheWeatherScreenParsesItAndAnUnknownCityHasNone() throws Exception {
		DiskCacheUtil cache = new DiskCacheUtil(RuntimeEnvironment.getApplication(), tmp.getRoot().getPath());
		String today = new SimpleDateFormat("M月d日").format(new Date());
		for (String city : new String[] { "拉萨", "北京" }) {
			SoapObject result = WSweather.getResult(city);
			// WeatherSearch caches the reply's text and parses it back into Weather
			String file = new File(tmp.getRoot(), city + ".txt").getPath();
			cache.writeFile(result.toString(), file);
			Weather weather = new Weather(cache.string2list(cache.readFile(file)));
			assertEquals(city, weather.getPlaceName());
			assertEquals(today, weather.getToday().getDate());
			assertTrue(weather.getAverageQiwen().matches("气温：-?\\d+℃"));
			assertTrue(weather.getDay4().getPic2() != 0);
			// the ten indices as ZhishuAdapter cuts them apart
			Day day = new Day();
			day.setZhishu(result.getProperty(6).toString());
			ZhishuAdapter zhishu = new ZhishuAdapter(null, day);
			for (int i = 0; i < 10; i++) {
				assertTrue(zhishu.getItem(i).toString(), zhishu.getItem(i).toString().endsWith("。"));
			}
		}
		// WeatherSearch shows property 0 as the failure; ApiWeatherManager needs at least 3
		SoapObject none = WSweather.getResult("火星");
		assertEquals(1, none.getPropertyCount());
	}
}
