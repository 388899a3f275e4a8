/*
 * Stand-in for the weather web service (http://webservice.webxml.com.cn/WebServices/WeatherWS.asmx,
 * getWeather), which cannot be reached. It cannot forecast: for the cities of
 * stubs/server/data/cities.txt it makes a plausible forecast from each city's climate line
 * (January and July lows/highs, share of wet days), the season and a random draw seeded by city
 * and date (so one day's answer stays the same), in the 32 strings ApiWeatherManager.getDays and
 * WeatherSearch read by position: 0 province and city, 1 city, 2 id, 3 time, 4 conditions now,
 * 5 air quality and UV, 6 the ten indices, then for today and the next four days: date and
 * weather, temperatures, wind, day icon, night icon (N.gif). An unknown city gets one string;
 * LocalServer.setWeatherStrings cuts the others short, as a partial answer.
 */
package localserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Random;

class WeatherService implements LocalServer.Service {

	static final String NAMESPACE = "http://WebXml.com.cn/";

	private static final String[] WINDS = { "北风", "东北风", "东风", "东南风", "南风", "西南风", "西风", "西北风" };
	private static final String[] LEVELS = { "微风", "3-4级", "4-5级" };

	/** 一天的天气：白天、夜间的图标号，最低、最高气温，风 */
	private static class Day {
		int dayIcon, nightIcon, low, high;
		String wind;
	}

	@Override
	public Object call(String method, Map<String, String> p) throws Exception {
		if (!method.equals("getWeather")) {
			return null;
		}
		for (String[] c : LocalServer.data("cities.txt")) {
			if (c[1].equals(p.get("theCityCode"))) {
				return weather(c);
			}
		}
		return new String[] { "查询结果为空。" };
	}

	private String[] weather(String[] c) {
		int id = Integer.parseInt(c[2]);
		Calendar now = Calendar.getInstance();
		List<Day> days = new ArrayList<Day>();
		Calendar d = (Calendar) now.clone();
		for (int i = 0; i < 5; i++) {
			days.add(day(c, id, d));
			d.add(Calendar.DAY_OF_MONTH, 1);
		}
		Day today = days.get(0);
		Random r = new Random(id * 100003L + now.get(Calendar.YEAR) * 1000 + now.get(Calendar.DAY_OF_YEAR));
		// 当前气温：清晨最低，午后两点最高
		int hour = now.get(Calendar.HOUR_OF_DAY);
		int temp = today.low + (today.high - today.low) * (hour < 5 || hour > 20 ? 0 : hour <= 14 ? hour - 5 : 20 - hour) / 9;
		boolean wet = wet(today.dayIcon) || wet(today.nightIcon);
		int humidity = wet ? 70 + r.nextInt(26) : 25 + r.nextInt(41);
		String air = wet ? "优" : new String[] { "优", "良", "良", "轻度污染" }[r.nextInt(4)];
		int month = now.get(Calendar.MONTH) + 1;
		String uv = wet ? "最弱" : today.dayIcon == 0 ? (month >= 5 && month <= 8 ? "强" : "中等") : "弱";

		List<String> s = new ArrayList<String>();
		s.add(c[0] + " " + c[1]);
		s.add(c[1]);
		s.add(c[2]);
		s.add(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(now.getTime()));
		s.add("今日天气实况：气温：" + temp + "℃；风向/风力：" + WINDS[r.nextInt(8)] + " " + (1 + r.nextInt(5)) + "级；湿度：" + humidity + "%");
		s.add("空气质量：" + air + "；紫外线强度：" + uv);
		s.add(indices(days, air, uv, month));
		SimpleDateFormat md = new SimpleDateFormat("M月d日");
		d = (Calendar) now.clone();
		for (Day day : days) {
			String w = NAMES[day.dayIcon] + (day.nightIcon == day.dayIcon ? "" : "转" + NAMES[day.nightIcon]);
			s.add(md.format(d.getTime()) + " " + w);
			s.add(day.low + "℃/" + day.high + "℃");
			s.add(day.wind);
			s.add(day.dayIcon + ".gif");
			s.add(day.nightIcon + ".gif");
			d.add(Calendar.DAY_OF_MONTH, 1);
		}
		int count = Integer.getInteger(LocalServer.WEATHER_STRINGS, s.size());
		return s.subList(0, Math.min(count, s.size())).toArray(new String[0]);
	}

	// 图标号对应的天气（webxml 的编号），用到的几种
	private static final String[] NAMES = { "晴", "多云", "阴", "阵雨", "雷阵雨", "", "", "小雨", "中雨", "大雨", "", "", "",
			"阵雪", "小雪", "中雪", "", "", "雾" };

	private static boolean wet(int icon) {
		return icon >= 3 && icon != 18;
	}

	// 按城市气候和季节抽一天的天气：气温在一月与七月之间按余弦变化
	private Day day(String[] c, int id, Calendar date) {
		Random r = new Random(id * 100003L + date.get(Calendar.YEAR) * 1000 + date.get(Calendar.DAY_OF_YEAR));
		double summer = (1 - Math.cos(2 * Math.PI * (date.get(Calendar.DAY_OF_YEAR) - 15) / 365.0)) / 2;
		Day day = new Day();
		day.low = (int) Math.round(Integer.parseInt(c[3]) + (Integer.parseInt(c[5]) - Integer.parseInt(c[3])) * summer) + r.nextInt(5) - 2;
		day.high = (int) Math.round(Integer.parseInt(c[4]) + (Integer.parseInt(c[6]) - Integer.parseInt(c[4])) * summer) + r.nextInt(5) - 2;
		if (day.high <= day.low) {
			day.high = day.low + 1;
		}
		int wetShare = Integer.parseInt(c[7]);
		day.dayIcon = icon(r, wetShare, day.high, summer);
		day.nightIcon = r.nextInt(2) == 0 ? day.dayIcon : icon(r, wetShare, day.low, summer);
		String wind = WINDS[r.nextInt(8)] + LEVELS[r.nextInt(3)];
		day.wind = r.nextInt(3) == 0 ? wind + "转" + WINDS[r.nextInt(8)] + LEVELS[r.nextInt(3)] : wind;
		return day;
	}

	private static int icon(Random r, int wetShare, int temp, double summer) {
		if (r.nextInt(100) < wetShare) {
			if (temp <= 1) {
				return new int[] { 13, 14, 15 }[r.nextInt(3)];
			}
			return summer > 0.6 ? new int[] { 3, 4, 8, 9 }[r.nextInt(4)] : new int[] { 3, 7, 8 }[r.nextInt(3)];
		}
		return new int[] { 0, 0, 1, 1, 2, 18 }[r.nextInt(6)];
	}

	// 十项指数，顺序和名称照 ZhishuAdapter 读取的样子："穿衣指数：…。过敏指数：…。"
	private String indices(List<Day> days, String air, String uv, int month) {
		Day t = days.get(0);
		int avg = (t.low + t.high) / 2;
		boolean wet = wet(t.dayIcon) || wet(t.nightIcon);
		boolean snow = t.dayIcon >= 13 && t.dayIcon <= 15 || t.nightIcon >= 13 && t.nightIcon <= 15;
		boolean wetSoon = wet || wet(days.get(1).dayIcon) || wet(days.get(1).nightIcon);
		StringBuilder b = new StringBuilder();
		b.append("穿衣指数：").append(avg >= 28 ? "炎热，建议着短衫、短裙等清凉夏季服装。" : avg >= 21 ? "舒适，建议着长袖T恤、衬衫加单裤等服装。"
				: avg >= 15 ? "较舒适，建议着薄外套或牛仔衫裤等服装。" : avg >= 5 ? "较冷，建议着厚外套加毛衣等服装。" : "寒冷，建议着棉衣、羽绒服等冬季服装。");
		b.append("过敏指数：").append(!wet && month >= 3 && month <= 5 ? "较易发，过敏体质者外出注意防护。" : "不易发，过敏体质者可放心外出。");
		b.append("运动指数：").append(wet ? "较不宜，有降水，建议在室内运动。" : avg < 0 ? "较不宜，天气寒冷，户外运动注意保暖。" : "适宜，天气较好，适合户外运动。");
		b.append("洗车指数：").append(wetSoon ? "不宜，今明两天有降水，雨水会弄脏爱车。" : "适宜，今明两天无降水，适合洗车。");
		b.append("晾晒指数：").append(wet ? "不宜，有降水，不宜晾晒。" : t.dayIcon == 0 ? "适宜，天气晴好，适宜晾晒。" : "基本适宜，云量较多，晾晒时间需长些。");
		b.append("旅游指数：").append(wet ? "一般，有降水，出游请带雨具。" : "适宜，天气较好，适合出游。");
		b.append("路况指数：").append(snow ? "冰雪，路面积雪易滑，请慢行。" : wet ? "潮湿，路面湿滑，行车注意安全。" : "干燥，路况良好。");
		b.append("舒适度指数：").append(avg >= 18 && avg <= 26 ? "舒适，体感宜人。" : avg > 26 ? "较不舒适，天气较热。" : avg < 10 ? "较不舒适，天气较冷。" : "较舒适，早晚稍凉。");
		b.append("空气污染指数：").append(air.equals("轻度污染") ? "较高，易感人群减少户外活动。" : "良好，气象条件有利于污染物扩散。");
		b.append("紫外线指数：").append(uv).append(uv.equals("强") ? "，外出请涂防晒霜。" : "，无需特别防护。");
		return b.toString();
	}
}
