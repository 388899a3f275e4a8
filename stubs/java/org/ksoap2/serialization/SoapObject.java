/*
 * Stand-in for ksoap2's org.ksoap2.serialization.SoapObject (ksoap2 is not served): a named
 * element with ordered properties. toString gives "name{key=value; key=value; }", the text the
 * project caches and parses back (DiskCacheUtil.string2list).
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {

	String namespace;
	String name;
	List<String> propertyNames = new ArrayList<String>();
	List<Object> propertyValues = new ArrayList<Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(String name, Object value) {
		propertyNames.add(name);
		propertyValues.add(value);
		return this;
	}

	public Object getProperty(int index) {
		return propertyValues.get(index);
	}

	public int getPropertyCount() {
		return propertyValues.size();
	}

	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer(name + "{");
		for (int i = 0; i < propertyValues.size(); i++) {
			buf.append(propertyNames.get(i)).append("=").append(propertyValues.get(i)).append("; ");
		}
		buf.append("}");
		return buf.toString();
	}
}
