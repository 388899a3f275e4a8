/*
 * Calls the remote weather service's getWeather with a city code and returns the raw SoapObject
 * response, which ApiWeatherManager reads by property position. The timeout is 10 seconds, and IO
 * or XML parse errors return null.
 */
package com.velrenix.calendar.api;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class WSweather {
	
	static private final String namespace = "http://WebXml.com.cn/";//命名空间

	static private final String URL="http://webservice.webxml.com.cn/WebServices/WeatherWS.asmx";//获取天气预报的WebServiceURL

	static private  String methodname="getWeather";//调用的方法名称
	
	
	public static SoapObject getResult(String place){
		try {
			SoapObject request = new SoapObject(namespace, methodname);//创建SoapObject对象
			request.addProperty("theCityCode",place);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.bodyOut = request;
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE ht= new HttpTransportSE(URL,10000);
			ht.debug = true;
			
			ht.call(namespace+methodname,envelope);//调用
			
			// Only IOException and XmlPullParserException are caught; any other exception, such as
			// a failed cast, reaches the caller.
			return (SoapObject) envelope.getResponse();
		} catch (IOException e) {
			System.out.println("IO================");
		} catch (XmlPullParserException e) {
			System.out.println("XmlPullParser===============");
		}
		
		return null;
	}

}
