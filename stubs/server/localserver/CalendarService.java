/*
 * Stand-in for the calendar web service (http://calendar-service.example/WebService.asmx), which
 * cannot be reached: the five methods ApiZlDayManager calls, answered from the date and from the
 * data files in stubs/server/data (festivals.txt, quotes.txt).
 *
 * Days (t_data records): solar fields from the date, lunar fields computed with ICU's
 * ChineseCalendar (nl_year = the Gregorian year in which that lunar year begins, ICU's extended
 * year; a leap month carries its plain month number). The Tibetan fields are a plain stand-in, not a Tibetan
 * calendar computation: zl_month and zl_day follow the lunar month and day, and zl_year is the
 * lunar year + 127. Festivals: typeID 1 falls on a solar date, 2 on a lunar date (not in a leap
 * month), 3 on a Tibetan date; the *_festival fields list their names, comma-separated.
 * A day counts as changed at the latest changeTime of the festivals that fall on it.
 */
package localserver;

import com.ibm.icu.util.ChineseCalendar;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

class CalendarService implements LocalServer.Service {

	static final String NAMESPACE = "http://calendar-service.example/";

	// 客户端发来的时间（ZangliSPF 的格式）和节日数据里的 changeTime
	private final SimpleDateFormat clientTime = new SimpleDateFormat("yyyy年M月d日 H时m分s秒");
	private final SimpleDateFormat dataTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	@Override
	public Object call(String method, Map<String, String> p) throws Exception {
		switch (method) {
		case "GetDateByYear":
			return getDateByYear(p.get("years"));
		case "GetDateByLastChangeTime":
			return getDateByLastChangeTime(clientTime.parse(p.get("dt")), Integer.parseInt(p.get("year")));
		case "GetFestivalByLastIDAndTime":
			return getFestivals(Integer.parseInt(p.get("lastID")), clientTime.parse(p.get("changeTime")));
		case "GetXinYu":
			return getXinYu(new SimpleDateFormat("yyyy年MM月dd日").parse(p.get("time")));
		case "InsertJianyi":
			return insertJianyi(p.get("emailorqq"), p.get("jianyi"), p.get("code"));
		}
		return null;
	}

	// 服务的年份：今年和明年；返回客户端没有列出的那些年份的全部日子
	private String getDateByYear(String years) throws Exception {
		List<String> had = Arrays.asList(years.split(","));
		int thisYear = Calendar.getInstance().get(Calendar.YEAR);
		List<String> days = new ArrayList<String>();
		for (int year = thisYear; year <= thisYear + 1; year++) {
			if (!had.contains(String.valueOf(year))) {
				days.addAll(days(year, null));
			}
		}
		return days.isEmpty() ? "0" : "[" + String.join(",", days) + "]";
	}

	private String getDateByLastChangeTime(Date dt, int year) throws Exception {
		int thisYear = Calendar.getInstance().get(Calendar.YEAR);
		if (year < thisYear || year > thisYear + 1) {
			return "0";
		}
		List<String> days = days(year, dt);
		return days.isEmpty() ? "0" : "[" + String.join(",", days) + "]";
	}

	// 一年的日子（JSON）；changedAfter 不为 null 时只要其后有节日变动的日子
	private List<String> days(int year, Date changedAfter) throws Exception {
		List<String[]> festivals = LocalServer.data("festivals.txt");
		List<String> days = new ArrayList<String>();
		GregorianCalendar g = new GregorianCalendar(year, Calendar.JANUARY, 1);
		ChineseCalendar c = new ChineseCalendar();
		while (g.get(Calendar.YEAR) == year) {
			c.setTime(g.getTime());
			int[] gl = { year, g.get(Calendar.MONTH) + 1, g.get(Calendar.DAY_OF_MONTH) };
			int[] nl = { c.get(ChineseCalendar.EXTENDED_YEAR), c.get(ChineseCalendar.MONTH) + 1, c.get(ChineseCalendar.DAY_OF_MONTH) };
			boolean leap = c.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
			int[] zl = { nl[0] + 127, nl[1], nl[2] };
			String[] names = { "", "", "" };
			Date changed = null;
			for (String[] f : festivals) {
				int type = Integer.parseInt(f[1]);
				int[] date = type == 1 ? gl : type == 2 ? nl : zl;
				if (date[1] == Integer.parseInt(f[2]) && date[2] == Integer.parseInt(f[3]) && !(type == 2 && leap)) {
					names[type - 1] += (names[type - 1].length() > 0 ? "," : "") + f[4];
					Date t = dataTime.parse(f[5]);
					if (changed == null || t.after(changed)) {
						changed = t;
					}
				}
			}
			if (changedAfter == null || (changed != null && changed.after(changedAfter))) {
				days.add("{\"gl_year\":" + gl[0] + ",\"gl_month\":" + gl[1] + ",\"gl_day\":" + gl[2]
						+ ",\"gl_festival\":" + LocalServer.json(names[0])
						+ ",\"nl_year\":" + nl[0] + ",\"nl_month\":" + nl[1] + ",\"nl_day\":" + nl[2]
						+ ",\"nl_festival\":" + LocalServer.json(names[1])
						+ ",\"zl_year\":" + zl[0] + ",\"zl_month\":" + zl[1] + ",\"zl_day\":" + zl[2]
						+ ",\"zl_festival\":" + LocalServer.json(names[2]) + "}");
			}
			g.add(Calendar.DAY_OF_MONTH, 1);
		}
		return days;
	}

	// ID 大于 lastID 的为新节日（ifnew "2"），其余在 changeTime 之后改过的为修改（ifnew "1"）
	private String getFestivals(int lastID, Date changeTime) throws Exception {
		List<String> list = new ArrayList<String>();
		for (String[] f : LocalServer.data("festivals.txt")) {
			int id = Integer.parseInt(f[0]);
			String ifnew = id > lastID ? "2" : dataTime.parse(f[5]).after(changeTime) ? "1" : null;
			if (ifnew != null) {
				list.add("{\"ifnew\":\"" + ifnew + "\",\"ID\":" + id + ",\"f_name\":" + LocalServer.json(f[4])
						+ ",\"typeID\":" + f[1] + ",\"rlyear\":0,\"rlmonth\":" + f[2] + ",\"rlday\":" + f[3]
						+ ",\"paixu\":" + id + ",\"description\":" + LocalServer.json(f[6])
						+ ",\"changeTime\":" + LocalServer.json(f[5]) + ",\"ifDelete\":\"False\"}");
			}
		}
		return list.isEmpty() ? "0" : "[" + String.join(",", list) + "]";
	}

	// 心语按日期轮换；今天以后的日子还没有
	private String getXinYu(Date date) throws Exception {
		if (date.after(new Date())) {
			return "0";
		}
		List<String[]> quotes = LocalServer.data("quotes.txt");
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		long day = (c.getTimeInMillis() + c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET)) / 86400000L;
		return "[{\"content\":" + LocalServer.json(quotes.get((int) (day % quotes.size()))[0]) + "}]";
	}

	// 校验码与 ApiZlDayManager.sendFeedBack 生成的相同（前缀加今天的 yyyyMMdd）才保存
	private String insertJianyi(String emailorqq, String jianyi, String code) throws Exception {
		if (!code.equals("calendar-service.exampleApi" + new SimpleDateFormat("yyyyMMdd").format(new Date()))) {
			return "false";
		}
		LocalServer.FEEDBACK.getParentFile().mkdirs();
		Writer w = new OutputStreamWriter(new FileOutputStream(LocalServer.FEEDBACK, true), StandardCharsets.UTF_8);
		w.write(emailorqq + "\t" + jianyi + "\n");
		w.close();
		return "true";
	}
}
