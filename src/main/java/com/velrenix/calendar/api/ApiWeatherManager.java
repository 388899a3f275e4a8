/*
 * Joins the remote weather call and the local weather store behind one object. getDays fetches the
 * SOAP response through WSweather, reads five Day objects from fixed property positions, saves
 * each one through WeatherManager and then stamps the update date in ZangliSPF. getDaysFromDB
 * reads rows back using that stamped date, so it finds data only after a getDays call has
 * succeeded. isCityExist and delete pass straight through to WeatherManager.
 */
package com.velrenix.calendar.api;

import android.content.Context;

import com.velrenix.calendar.bean.Day;
import com.velrenix.calendar.db.ZangliSPF;
import com.velrenix.calendar.manager.WeatherManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

//对接服务器webservice的天气类
public class ApiWeatherManager {

	private Context ctx;
	private WeatherManager weatherManager;
	/**
	 * This day-only pattern formats the update stamp that getDaysFromDB later passes to
	 * WeatherManager as its date key.
	 */
	private SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy/MM/dd");
	private ZangliSPF zangliSPF;
	
	public ApiWeatherManager(Context ctx){
		
		this.ctx = ctx;
		this.zangliSPF = new ZangliSPF(ctx);
		this.weatherManager = WeatherManager.getInstance(ctx);
	}
	
	public List<Day> getDaysFromDB(String place){
		
		return weatherManager.getDay(place, zangliSPF.getUpdateWeatherTime());
	}
	
	public boolean isCityExist(String cityName){
		return weatherManager.isExist(cityName);
	}
	
	public int delete(String cityName){
		return weatherManager.delete(cityName);
	}
	
	/**
	 * Returns null when the call fails or the response mentions maintenance. Returns an empty list
	 * when the response is too short. Otherwise it returns five days, each already saved locally.
	 */
	public List<Day> getDays(String place){
		
		List<Day> dayLists = new ArrayList<Day>();
		SoapObject result = WSweather.getResult(place);
		if(result == null){
			System.out.println("ApiWeatherManager中getDays的："+"result为：null------------网络获取失败");
			dayLists = null;
		}
		else if(result.toString().contains("系统维护")){
			System.out.println("ApiWeatherManager中getDays的："+"系统维护------------");
			dayLists = null;
		}
		else if(result.getPropertyCount()>=32 && result.toString().length() >= 300){
			
			System.out.println("ApiWeatherManager中getDays的result为："+result);
			
			Calendar calendar = Calendar.getInstance();
			SimpleDateFormat sdfDateall = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");//解析返回日期用的dateformatter
			
			for(int i = 1;i<6;i++){
				Day day = new Day();
				day.setCityName(result.getProperty(1).toString());
				day.setPlaceId(Integer.valueOf(result.getProperty(2).toString()));//城市id
				day.setDateText(result.getProperty(3).toString());//获取天气数据的日期
				// Only the first day's object carries the live conditions, air quality and index
				// text.
				if(i == 1){
					//天气实况
					day.setShikuang(result.getProperty(4).toString());
					day.setZhiliang(result.getProperty(5).toString());
					//天气指数
					day.setZhishu(result.getProperty(6).toString());
				}
				//未来天气
				String dateAndTianqi = result.getProperty(i*5+2).toString();
				System.out.println("ApiWeatherManager中："+"dateAndTianqi为："+dateAndTianqi);
				day.setDate(dateAndTianqi.split(" ")[0]);
				day.setTianqi(dateAndTianqi.split(" ")[1]);
				day.setWendu(result.getProperty(i*5+3).toString());
				day.setFenli(result.getProperty(i*5+4).toString());
				day.setImg1(result.getProperty(i*5+5).toString());
				day.setImg2(result.getProperty(i*5+6).toString());
				
				try {
					//longTime为获取天气数据的日期加上相应天数后的毫秒数
					Date date = sdfDateall.parse(day.getDateText());
					// Each day is offset in whole days from the fetch timestamp. For i=3 the
					// offset is 2*24*3600*1000 = 172800000 ms, and the L suffix keeps the product
					// in long arithmetic.
					day.setLongTime(date.getTime() + (i-1)*24*3600*1000L);
					
					calendar.setTimeInMillis(day.getLongTime());//将longTime的日期设置到calendar中
					int weekIndex = calendar.get(Calendar.DAY_OF_WEEK);//获取calendar中的星期number
					System.out.println("ApiWeatherManager中："+"weekIndex为："+weekIndex);
					// Calendar.DAY_OF_WEEK returns 1 to 7, and that value indexes Day.weekStr
					// directly.
					day.setWeek(Day.weekStr[weekIndex]);//根据number设置星期
				} catch (Exception e) {
					// If parsing fails, longTime and week stay unset, but the day is still saved
					// and returned.
					System.out.println("ApiWeatherManager中longTime和week设置失败----"+"：e为："+e);
				}
				//将天气结果插入本地数据库
				weatherManager.addDay(day);
				
				dayLists.add(day);
			}
			// The stamp is written only after all five days have been stored.
			zangliSPF.setUpdateWeatherTime(sdfDate.format(Calendar.getInstance().getTime()));
			
		}else{
			System.out.println("ApiWeatherManager中getDays的："+"数据不全result:"+result);
		}
		
		return dayLists;
	}
	
}
