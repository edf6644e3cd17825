package com.renvalia.alipay;

import android.text.TextUtils;

import java.util.Map;

/**
 * Alipay's answer to an authorisation: resultStatus (9000 done) and, inside result
 * ("success=true&auth_code=..&result_code=200&..."), the result_code (200 granted).
 */
public class AuthResult {

	private String resultStatus;
	private String result;
	private String resultCode;

	/** removeBrackets: the values in result come wrapped in quotes, which are taken off. */
	public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
		if (rawResult == null) {
			return;
		}
		// Only resultStatus and result are read; any other key is ignored.
		for (String key : rawResult.keySet()) {
			if (TextUtils.equals(key, "resultStatus")) {
				resultStatus = rawResult.get(key);
			} else if (TextUtils.equals(key, "result")) {
				result = rawResult.get(key);
			}
		}
		// Without a result string, resultCode stays null.
		if (TextUtils.isEmpty(result)) {
			return;
		}
		for (String value : result.split("&")) {
			if (value.startsWith("result_code")) {
				resultCode = getValue("result_code=", value, removeBrackets);
			}
		}
	}

	private static String getValue(String header, String data, boolean removeBrackets) {
		// Everything after "result_code=" is the value. For example, result_code="200" gives
		// "200", or 200 with removeBrackets.
		String value = data.substring(header.length());
		// A lone quote is both first and last character; the length check leaves it as it is.
		if (removeBrackets && value.startsWith("\"") && value.endsWith("\"") && value.length() > 1) {
			value = value.substring(1, value.length() - 1);
		}
		return value;
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResultCode() {
		return resultCode;
	}
}
