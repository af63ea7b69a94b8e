/*
 * Converts between text or bytes and Base64 using the alphabet A–Z, a–z, 0–9, + and /. encode
 * takes a string's UTF-8 bytes, zero-pads them to a multiple of three and maps each three bytes to
 * four characters. It then replaces the padded tail with '=' and wraps the lines through
 * splitLines. encode1 and base64Encode are the same byte-array encoder without line breaks, and
 * decode1 and Base64Decode are the same decoder; these four share charMap and decode.
 */
package com.welletra.HappyDB.encryption;

import java.io.ByteArrayOutputStream;

public class b64 {
	private static final String base64code = "ABCDEFGHIJKLMNOPQRSTUVWXYZ" + "abcdefghijklmnopqrstuvwxyz" + "0123456789+/";

	/**
	 * Line width used by splitLines; every full or final partial chunk is followed by \r\n.
	 */
	private static final int splitLinesAt = 76;

	public static byte[] zeroPad(int length, byte[] bytes) {
		byte[] padded = new byte[length];
		// The bytes array must be no longer than length, or arraycopy throws.
		System.arraycopy(bytes, 0, padded, 0, bytes.length);
		return padded;
	}

	public static String encode(String string) {

		byte[] bytes;
		try {
			bytes = string.getBytes("UTF-8");
		} catch (java.io.UnsupportedEncodingException ex) {
			bytes = string.getBytes();
		}

		// Counts the zero bytes needed to reach a multiple of three: 2 bytes need 1, 4 bytes need
		// 2 and 3 bytes need 0.
		int requiredLength = bytes.length % 3;
		requiredLength = (3 - requiredLength) % 3;
		bytes = zeroPad(bytes.length + requiredLength, bytes);

		String result = "";
		String code = base64code;
		int num = 0;
		for (int i = 0; i < bytes.length; i++) {
			num = num << 8;
			num = num | (bytes[i] & 0xff);
			// Keeps only the 24 bits of the current three-byte group.
			num = num & 0xFFFFFF;
			// Encode last 3-byte sequence
			if (i % 3 == 2) {
				result = result + code.charAt((num >> 18) & 63);
				result = result + code.charAt((num >> 12) & 63);
				result = result + code.charAt((num >> 6) & 63);
				result = result + code.charAt(num & 63);
				num = 0;
			}
		}
		// Drops one output character per pad byte and appends that many '=': "ab" pads to "ab\0",
		// encodes to "YWIA" and becomes "YWI=".
		result = result.substring(0, result.length() - requiredLength) + "==".substring(0, requiredLength);
		result = splitLines(result);
		return result;
	} // encode

	/**
	 * Wraps a string to 76 characters with \r\n at the end of each line.
	 *
	 * @param s The string to split.
	 * @return String with a line break every 76th character.
	 */
	public static String splitLines(String s) {
		String result = "";
		int len = s.length();
		int i = 0;
		// An empty string gives "", and any other input ends with \r\n even when it is shorter
		// than 76 characters.
		while (i < s.length()) {
			result += s.substring(i, Math.min(len, i + splitLinesAt));
			result += "\r\n";
			i += splitLinesAt;
		}
		return result;
	}


	public static String encode1(byte[] data) {
		char[] tbl = charMap;
		int len = data.length;
		// dataLen counts the output characters that carry data bits, and positions from dataLen up
		// to out get '='; for 2 input bytes, dataLen is 3 and out is 4, so only the last character
		// is '='.
		int dataLen = (len * 4 + 2) / 3;
		int out = ((len + 2) / 3) * 4;
		char[] output = new char[out];
		int ix = 0;
		int ox = 0;
		while (ix < len) {
			int b0 = data[ix++] & 0xff;
			int b1 = (ix < len) ? data[ix++] & 0xff : 0;
			int b2 = (ix < len) ? data[ix++] & 0xff : 0;
			int b3 = b0 >>> 2;
			int b4 = ((b0 & 0x03) << 4) | (b1 >>> 4);
			int b5 = ((b1 & 0x0f) << 2) | (b2 >>> 6);
			int b6 = b2 & 0x3f;
			output[ox++] = tbl[b3];
			output[ox++] = tbl[b4];
			output[ox] = (ox < dataLen) ? tbl[b5] : '=';
			ox++;
			output[ox] = (ox < dataLen) ? tbl[b6] : '=';
			ox++;
		}
		return new String(output);
	}

	public static byte[] decode1(String s) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		int i = 0;
		int len = s.length();
		while (true) {
			// Characters at or below space, such as the \r\n from splitLines, are skipped only
			// between four-character groups.
			while (i < len && s.charAt(i) <= ' ') {
				i++;
			}
			if (i == len)
				break;
			// Reads four characters at once, so input whose length without spaces is not a
			// multiple of four throws an index exception, and an unknown character throws from
			// decode.
			int tri = (decode(s.charAt(i)) << 18)
					+ (decode(s.charAt(i + 1)) << 12)
					+ (decode(s.charAt(i + 2)) << 6)
					+ (decode(s.charAt(i + 3)));
			bos.write((tri >> 16) & 255);
			// '=' in the third slot means the group holds one byte, and '=' in the fourth slot
			// means it holds two.
			if (s.charAt(i + 2) == '=')
				break;
			bos.write((tri >> 8) & 255);
			if (s.charAt(i + 3) == '=')
				break;
			bos.write(tri & 255);
			i += 4;
		}
		return bos.toByteArray();
	}
	/**
	 * Same steps and output as encode1.
	 */
	public static String base64Encode(byte[] data) {
		char[] tbl = charMap;
		int len = data.length;
		int dataLen = (len * 4 + 2) / 3;
		int out = ((len + 2) / 3) * 4;
		char[] output = new char[out];
		int ix = 0;
		int ox = 0;
		while (ix < len) {
			int b0 = data[ix++] & 0xff;
			int b1 = (ix < len) ? data[ix++] & 0xff : 0;
			int b2 = (ix < len) ? data[ix++] & 0xff : 0;
			int b3 = b0 >>> 2;
			int b4 = ((b0 & 0x03) << 4) | (b1 >>> 4);
			int b5 = ((b1 & 0x0f) << 2) | (b2 >>> 6);
			int b6 = b2 & 0x3f;
			output[ox++] = tbl[b3];
			output[ox++] = tbl[b4];
			output[ox] = (ox < dataLen) ? tbl[b5] : '=';
			ox++;
			output[ox] = (ox < dataLen) ? tbl[b6] : '=';
			ox++;
		}
		return new String(output);
	}

	/**
	 * Same steps and output as decode1.
	 */
	public static byte[] Base64Decode(String s) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		int i = 0;
		int len = s.length();
		while (true) {
			while (i < len && s.charAt(i) <= ' ') {
				i++;
			}
			if (i == len)
				break;
			int tri = (decode(s.charAt(i)) << 18)
					+ (decode(s.charAt(i + 1)) << 12)
					+ (decode(s.charAt(i + 2)) << 6)
					+ (decode(s.charAt(i + 3)));
			bos.write((tri >> 16) & 255);
			if (s.charAt(i + 2) == '=')
				break;
			bos.write((tri >> 8) & 255);
			if (s.charAt(i + 3) == '=')
				break;
			bos.write(tri & 255);
			i += 4;
		}
		return bos.toByteArray();
	}

	/**
	 * Declared above the static block, and static initializers run in order, so the array exists
	 * before that block fills it.
	 */
	private static char[] charMap = new char[64];

	private static int decode(char c) {
		if (c >= 'A' && c <= 'Z')
			return ((int) c) - 65;
		else if (c >= 'a' && c <= 'z')
			return ((int) c) - 97 + 26;
		else if (c >= '0' && c <= '9')
			return ((int) c) - 48 + 26 + 26;
		else
			switch (c) {
				case '+':
					return 62;
				case '/':
					return 63;
				case '=':
					// '=' counts as zero bits so a padded group still combines; the callers stop
					// writing before those bytes.
					return 0;
				default:
					throw new RuntimeException(new StringBuffer("unexpected code: " + c).toString());
			}
	}

	static {
		int i = 0;
		for (char c = 'A'; c <= 'Z'; c++) charMap[i++] = c;
		for (char c = 'a'; c <= 'z'; c++) charMap[i++] = c;
		for (char c = '0'; c <= '9'; c++) charMap[i++] = c;
		charMap[i++] = '+';
		charMap[i++] = '/';
	}
}
