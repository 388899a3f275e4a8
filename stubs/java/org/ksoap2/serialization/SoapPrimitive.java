/*
 * Stand-in for ksoap2's org.ksoap2.serialization.SoapPrimitive (ksoap2 is not served): a text
 * value with its XML schema type (namespace and name). toString gives the text.
 */
package org.ksoap2.serialization;

public class SoapPrimitive {

	String namespace;
	String name;
	String value;

	public SoapPrimitive(String namespace, String name, String value) {
		this.namespace = namespace;
		this.name = name;
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
