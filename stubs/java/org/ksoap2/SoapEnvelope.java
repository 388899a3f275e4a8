/*
 * Stand-in for ksoap2's org.ksoap2.SoapEnvelope (ksoap2 is not served): the SOAP 1.1 envelope
 * fields the project sets. Only SOAP 1.1 is written.
 */
package org.ksoap2;

public class SoapEnvelope {

	public static final int VER11 = 110;

	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	public static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";
	public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
	public static final String XSD = "http://www.w3.org/2001/XMLSchema";

	/** 请求体（SoapObject） */
	public Object bodyOut;
	/** 应答体，call 之后才有 */
	public Object bodyIn;
	/** 不为 null 时写在 Body 上 */
	public String encodingStyle;

	public SoapEnvelope(int version) {
	}
}
