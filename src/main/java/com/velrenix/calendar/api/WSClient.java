/*
 * Sends a SOAP 1.1 call to a named method in a fixed namespace at the given URL and returns the
 * response as a string. get sends map values as they are, with a 15-second timeout. getData also
 * base64-encodes byte-array values and sets the SOAP encoding style. Both return null on any
 * exception instead of throwing, and the callers treat null as a network failure.
 */
package com.velrenix.calendar.api;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.commons.codec.binary.Base64;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class WSClient {

	/**
	 * Unlike getData, this method reads params without a null check, so callers always pass a map.
	 */
	public static String get(String methodName, Map<String, Object> params, String url) {
		String result = null;
		try {
			SoapObject request = new SoapObject("http://calendar-service.example/", methodName);
			Set<String> set = params.keySet();
			Iterator<String> iter = set.iterator();
			while (iter.hasNext()) {
				Object key = iter.next();
				request.addProperty(key.toString(), params.get(key));
			}
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.bodyOut = request;
			// dotNet mode makes ksoap2 write parameters in the qualified form that ASP.NET
			// services read.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			// The 15000 ms timeout applies to the HTTP call.
			HttpTransportSE ht = new HttpTransportSE(url, 15000);
			ht.debug = true;
			
			// The SOAPAction header is the namespace plus the method name, matching the namespace
			// of the request object.
			ht.call("http://calendar-service.example/"+methodName, envelope);
			
			// getResponse gives the first value in the response body, and toString yields its
			// text.
			result = envelope.getResponse().toString();
		} catch (IOException e) {
			System.out.println("IO================" + e);
		} catch (XmlPullParserException e) {
			System.out.println("XmlPullParser===============" + e);
		} catch (Exception e) {
			System.out.println("WSClient中：e为："+e);
		}
		
		return result;
	}
	
	public static String getData(String method, Map<String, Object> map,String url) {
		// 指定WebService的命名空间和调用的方法名
		SoapObject rpc = new SoapObject("http://calendar-service.example/", method);
		// 设置需调用WebService接口需要传入的参数
		if (map != null) {
			Set<String> set = map.keySet();
			Iterator<String> iter = set.iterator();
			while (iter.hasNext()) {
				String key = iter.next();
				// Byte arrays are base64-encoded as UTF-8 text and wrapped as a base64Binary
				// primitive; three input bytes become four characters.
				if(map.get(key) instanceof byte[]){
					byte [] d = (byte []) map.get(key);
					// If the encoding step throws, the empty string is sent in place of the data.
					String data = "";
					try {
						data = new String(Base64.encodeBase64(d), "utf-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					
					rpc.addProperty(key, new SoapPrimitive("http://schemas.xmlsoap.org/soap/encoding/", "base64Binary", data));
				}else{
					rpc.addProperty(key, map.get(key));
				}
			}
		}
		// 生成调用WebService方法的SOAP请求信息,并指定SOAP的版本
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(rpc);
		envelope.bodyOut = rpc;
		envelope.dotNet = true;
		envelope.encodingStyle = "http://schemas.xmlsoap.org/soap/encoding/";
		// 生成调用WebService方法的HTTP请求
		HttpTransportSE androidHttpTransport = new HttpTransportSE(url);
		String result = null;
		// Every exception is swallowed, so result stays null on failure.
		try {
			String soapActionUrl = "http://calendar-service.example/" + method;
			androidHttpTransport.call(soapActionUrl, envelope);
			result = envelope.getResponse().toString();
		} catch (Exception e) {
		}
		return result;
	}
	
}
