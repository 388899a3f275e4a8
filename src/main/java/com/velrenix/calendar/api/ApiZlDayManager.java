/*
 * Fetches holiday-day records, festival records and a daily message, and sends user feedback, all
 * through WSClient SOAP calls that answer with JSON text. The incremental methods send the last
 * successful update time kept in ZangliSPF. After storing new rows through ZangliDbHelper or
 * FestivalManager, they write the current time back, so each successful run narrows the next
 * request. Every call reads the result the same way: null means the call failed, "0" means nothing
 * new, and anything else is parsed as a JSON array.
 */
package com.velrenix.calendar.api;

import android.content.Context;

import com.velrenix.calendar.bean.Festival;
import com.velrenix.calendar.bean.Xiuyu;
import com.velrenix.calendar.bean.ZlDay;
import com.velrenix.calendar.db.ZangliDbHelper;
import com.velrenix.calendar.db.ZangliSPF;
import com.velrenix.calendar.manager.FestivalManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

//对接WebService服务端的  法定节假日 和 节日 的类
public class ApiZlDayManager {
	
	private Context ctx;
	private static final String url = "http://calendar-service.example/WebService.asmx";//返回的结果为json字符串
	/**
	 * This eight-digit year-month-day pattern is used only to build the feedback code.
	 */
	private static SimpleDateFormat sFormatter = new SimpleDateFormat("yyyyMMdd");
	private ZangliDbHelper zangliDbHelper;
	private ZangliSPF zangliSPF;
	
	public ApiZlDayManager(Context ctx){
		this.ctx = ctx;
		zangliDbHelper = ZangliDbHelper.getInstance(ctx);
		zangliSPF = new ZangliSPF(ctx);
	}
	
	/**
	 * Returns null when the call fails or the JSON is malformed, and an empty list when the server
	 * answers "0". Otherwise it returns the parsed rows after writing them through
	 * updateZlDayList.
	 */
	public List<ZlDay> getDateByLastChangeTime(int year){
		
		// The time is captured before the request, so the stored update time marks when the
		// request began, not when parsing ended.
		Calendar calendar = Calendar.getInstance();//实例化日历对象
		
		Map<String, Object> params = new HashMap<String, Object>();
		String time = zangliSPF.getUpdateZlDayTime();
		System.out.println("ApiZlDayManager中："+"time为："+time);
		params.put("dt", time);//传入上一次成功更新法定节假日的  年月日时分秒 的值
		params.put("year", year);//传入当前要更新法定节假日的年的值
		params.put("versionCode", "0.1");//版本号
		params.put("machineCode", "android");
		
		String result = WSClient.get("GetDateByLastChangeTime", params, url);//WSC通用客户端
		List<ZlDay> zlDayLists = null;
		if(result == null){
			System.out.println("ApiZlDayManager中getDateByLastChangeTime的："+"result为：null------------网络获取失败");
			zlDayLists = null;
		}
		else{
			zlDayLists = new ArrayList<ZlDay>();
			if(result.equals("0")){
				System.out.println("ApiZlDayManager中getDateByLastChangeTime的："+"result为：0------------没有最新数据了");
			}
			else{
				System.out.println("ApiZlDayManager中getDateByLastChangeTime的result为："+result);
				try {
					JSONArray ja = new JSONArray(result);
					for(int i=0;i<ja.length();i++){
						ZlDay zlday = new ZlDay(ja.getJSONObject(i));
						zlDayLists.add(zlday);
					}
					System.out.println("ApiZlDayManager中："+"zlDayLists.size()为："+zlDayLists.size());
					//插入本地数据库
					zangliDbHelper.updateZlDayList(zlDayLists);//更新插入数据
					// The stamp is stored in this year-month-day hour-minute-second pattern and
					// sent unchanged as "dt" on the next call.
					SimpleDateFormat mySimlpeDateFormat = new SimpleDateFormat("yyyy年M月d日 HH时mm分ss秒");
					String updateTime = mySimlpeDateFormat.format(calendar.getTime());

					zangliSPF.setUpdateZlDayTime(updateTime);
				} catch (JSONException e) {
					System.out.println("ApiZlDayManager中getDateByLastChangeTime的转化成JSONArray错误----"+"网络获取失败");
					// A malformed reply returns null, just like a network failure, and no new
					// timestamp is written because the error happens before setUpdateZlDayTime.
					return null;
				}
			}
		}
		return zlDayLists;
	}
	
	//根据传入的年份来获取法定节假日
	public List<ZlDay> getDateByYears(String years){
		// This is a full load for the given years string and uses no stored timestamp. Its rows go
		// through addZlDayList rather than the update path, and begin and end are used only for
		// the timing log.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("years", years);
		params.put("versionCode", "0.1");
		params.put("machineCode", "android");
		
		long begin = System.currentTimeMillis();
		String result = WSClient.get("GetDateByYear", params, url);
		List<ZlDay> zlDayLists = null;
		if(result == null){
			System.out.println("ApiZlDayManager中getDateByYear的："+"result为：null------------网络获取失败");
			zlDayLists = null;
		}else{
			zlDayLists = new ArrayList<ZlDay>();
			if(result.equals("0")){
				System.out.println("ApiZlDayManager中getDateByYear的："+"result为：0------------没有最新数据了");
			}
			else{
				System.out.println("ApiZlDayManager中getDateByYear的："+"result为："+result);
				try {
					JSONArray ja = new JSONArray(result);
					for(int i=0;i<ja.length();i++){
						ZlDay zlday = new ZlDay(ja.getJSONObject(i));
						zlDayLists.add(zlday);
					}
					
					zangliDbHelper.addZlDayList(zlDayLists);//添加所有数据
					long end = System.currentTimeMillis();
					System.out.println("ApiZlDayManager中："+"begin--为："+begin);
					System.out.println("ApiZlDayManager中："+"end--为："+end);
					System.out.println("ApiZlDayManager中："+"begin-end为："+(end-begin));
					
				} catch (JSONException e) {
					System.out.println("ApiZlDayManager中getDateByYear的转化成JSONArray错误----"+"网络获取失败");
					return null;
				}
			}
		}
				
		return zlDayLists;
	}
	
	//根据节日id值的变动取出其他节日数据
	public List<Festival> updateFestival(int lastId){
		// The request carries the highest known festival id as "lastID" plus the last festival
		// update time. The returned festivals are added or updated through FestivalManager before
		// the new time is stored.
		Calendar calendar = Calendar.getInstance();//实例化日历对象
		
		Map<String, Object> params = new HashMap<String, Object>();
		String time = zangliSPF.getUpdateFestivalTime();
		System.out.println("ApiZlDayManager中updateFestival：time为："+time);
		params.put("lastID", lastId);//最大的id号
		params.put("changeTime", time);//传入上一次成功更新的  年月日时分秒 的值
		params.put("versionCode", "0.1");//版本号
		params.put("machineCode", "android");//手机类型
		
		long begin = System.currentTimeMillis();
		String result = WSClient.get("GetFestivalByLastIDAndTime", params, url);//WSC通用客户端
		List<Festival> festivalList = null;
		if(result == null){
			System.out.println("ApiZlDayManager中updateFestival的："+"result为：null------------网络获取失败");
			festivalList = null;
		}
		else{
			festivalList = new ArrayList<Festival>();
			if(result.equals("0")){
				System.out.println("ApiZlDayManager中updateFestival的："+"result为：0------------没有最新数据了");
			}
			else{
				System.out.println("ApiZlDayManager中updateFestival的："+"result为："+result);
				try {
					JSONArray ja = new JSONArray(result);
					for(int i=0;i<ja.length();i++){
						Festival festival = new Festival(ja.getJSONObject(i));
						festivalList.add(festival);
					}
					//添加到数据库
					FestivalManager.getInstance(ctx).addOrUpdateList(festivalList);
					
					SimpleDateFormat mySimlpeDateFormat = new SimpleDateFormat("yyyy年M月d日 HH时mm分ss秒");
					String updateTime = mySimlpeDateFormat.format(calendar.getTime());
					zangliSPF.setUpdateFestivalTime(updateTime);
					
					long end = System.currentTimeMillis();
					System.out.println("ApiZlDayManager中："+"begin--为："+begin);
					System.out.println("ApiZlDayManager中："+"end--为："+end);
					System.out.println("ApiZlDayManager中："+"begin-end为："+(end-begin));
					
				} catch (JSONException e) {
					System.out.println("ApiZlDayManager中updateFestival的转化成JSONArray错误----"+"网络获取失败");
					return null;
				}
			}
		}
				
		return festivalList;
	}
	
	/**
	 * 发送意见反馈
	 * @param jianyi 意见内容
	 * @param qq 用户联系方式（邮箱或QQ）
	 * @return 服务端返回"true"时为true，否则为false
	 */
	public static boolean sendFeedBack(String jianyi,String qq){
		// Only a response of exactly "true" counts as success; a failed call and any other text
		// both return false.
		Map<String, Object> params = new HashMap<String, Object>();
		Calendar calendar = Calendar.getInstance();//实例化日历对象
		System.out.println("ApiZlDayManager中："+"sFormatter.format(calendar.getTime())为："+sFormatter.format(calendar.getTime()));
		params.put("emailorqq", qq);//获取用户联系方式
		params.put("jianyi", jianyi);//获取用户意见
		// The code is a fixed prefix followed by today's date in the eight-digit sFormatter
		// pattern.
		params.put("code", "calendar-service.exampleApi"+sFormatter.format((calendar.getTime())));//生成的时间字符串
		params.put("versionCode", "0.1");//版本号
		params.put("machineCode", "android");//手机类型
		
		String result = WSClient.get("InsertJianyi", params, url);//WSC通用客户端
		
		if(result == null || !result.equals("true")){
			return false;
		}else{
			return true;
		}
	}
	
	/**
	 * 获取每日秀语
	 * @param date 日期
	 * @return 秀语对象，网络获取失败时为null
	 */
	public static Xiuyu getXiuyu(String date){
		// Only a null result gives null. A "0" reply and unparsable JSON both give an empty Xiuyu,
		// and only the first array element is used.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("time", date);
		params.put("versionCode", "0.1");//版本号
		params.put("machineCode", "android");//手机类型
		
		String result = WSClient.get("GetXinYu", params, url);//WSC通用客户端
		
		Xiuyu xiuyu = null;
		if(result == null){
			xiuyu = null;
		}
		else if(result.equals("0")){
			xiuyu = new Xiuyu();
		}
		else{
			try {
				JSONArray jArray = new JSONArray(result);
				xiuyu = new Xiuyu(jArray.getJSONObject(0));
			} catch (JSONException e) {
				xiuyu = new Xiuyu();
			}
		}
		
		return xiuyu;
	}
}
