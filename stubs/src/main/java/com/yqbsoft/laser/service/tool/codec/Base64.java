// Stands in for the laser framework class Base64: Base64 encoding of bytes, handed on to java.util.Base64.
package com.yqbsoft.laser.service.tool.codec;

public class Base64 {

	public static byte[] encodeBase64(byte[] binaryData) {
		if (null == binaryData) {
			return null;
		}
		return java.util.Base64.getEncoder().encode(binaryData);
	}
}
