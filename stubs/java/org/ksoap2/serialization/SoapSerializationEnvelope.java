/*
 * Stand-in for ksoap2's org.ksoap2.serialization.SoapSerializationEnvelope (ksoap2 is not served):
 * writes the request SoapObject as a SOAP 1.1 envelope and reads the reply back into SoapObject
 * (an element with child elements, named "anyType" as ksoap2 names untyped ones) and
 * SoapPrimitive (an element holding text).
 */
package org.ksoap2.serialization;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {

	/** true：参数元素带上请求的命名空间（.asmx 服务要求） */
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/** 应答元素的第一个子元素：文本为 SoapPrimitive，有子元素为 SoapObject */
	public Object getResponse() {
		return ((SoapObject) bodyIn).getProperty(0);
	}

	public void write(XmlSerializer writer) throws IOException {
		SoapObject request = (SoapObject) bodyOut;
		writer.setPrefix("i", XSI);
		writer.setPrefix("d", XSD);
		writer.setPrefix("c", ENC);
		writer.setPrefix("v", ENV);
		writer.startTag(ENV, "Envelope");
		writer.startTag(ENV, "Body");
		if (encodingStyle != null) {
			writer.attribute(ENV, "encodingStyle", encodingStyle);
		}
		writer.startTag(request.namespace, request.name);
		for (int i = 0; i < request.getPropertyCount(); i++) {
			String ns = dotNet ? request.namespace : "";
			writer.startTag(ns, request.propertyNames.get(i));
			Object value = request.getProperty(i);
			if (value instanceof SoapPrimitive) {
				SoapPrimitive p = (SoapPrimitive) value;
				writer.attribute(XSI, "type", writer.getPrefix(p.namespace, false) + ":" + p.name);
			}
			writer.text(String.valueOf(value));
			writer.endTag(ns, request.propertyNames.get(i));
		}
		writer.endTag(request.namespace, request.name);
		writer.endTag(ENV, "Body");
		writer.endTag(ENV, "Envelope");
		writer.flush();
	}

	public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
		parser.nextTag();
		parser.require(XmlPullParser.START_TAG, ENV, "Envelope");
		parser.nextTag();
		if (parser.getName().equals("Header")) {
			read(parser);
			parser.nextTag();
		}
		parser.require(XmlPullParser.START_TAG, ENV, "Body");
		parser.nextTag();
		bodyIn = read(parser);
	}

	// 读一个元素（解析器停在其开始标签上），读完停在其结束标签上
	private Object read(XmlPullParser parser) throws IOException, XmlPullParserException {
		SoapObject object = null;
		StringBuilder text = new StringBuilder();
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() == XmlPullParser.START_TAG) {
				if (object == null) {
					object = new SoapObject(parser.getNamespace(), "anyType");
				}
				String name = parser.getName();
				object.addProperty(name, read(parser));
			} else if (parser.getEventType() == XmlPullParser.TEXT) {
				text.append(parser.getText());
			}
		}
		if (object != null) {
			return object;
		}
		return new SoapPrimitive(XSD, "string", text.toString());
	}
}
