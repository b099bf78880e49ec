/*
 * Hashes a name into a fixed-length code. The name is encoded as UTF-8 before hashing. A runtime
 * without the MD5 algorithm surfaces as an unchecked IllegalStateException rather than a checked
 * exception.
 */
package com.ni.lu.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Config {
	/** 由名字生成代号: 名字的MD5, 32位小写十六进制 */
	public static String generatePassword(String name) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(name.getBytes(StandardCharsets.UTF_8));
			StringBuilder code = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff turns the signed byte into an int from 0 to 255, and %02x pads single
				// digits, so 10 becomes 0a and every byte adds exactly two characters.
				code.append(String.format("%02x", b & 0xff));
			}
			return code.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
