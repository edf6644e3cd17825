package com.renvalia.alipay;

import android.text.TextUtils;

import java.util.Map;

/**
 * Alipay's answer to a payment: resultStatus (9000 paid, 8000 waiting for confirmation, 4000
 * failed, 6001 cancelled, 6002 network error), result (the signed order string) and memo. Read
 * from PayTask.payV2's map, or from PayTask.pay's string "resultStatus={..};memo={..};result={..}".
 */
public class PayResult {
	private String resultStatus;
	private String result;
	private String memo;

	public PayResult(Map<String, String> rawResult) {
		if (rawResult == null) {
			return;
		}
		// Unknown keys are ignored; any field that is missing stays null.
		for (String key : rawResult.keySet()) {
			if (TextUtils.equals(key, "resultStatus")) {
				resultStatus = rawResult.get(key);
			} else if (TextUtils.equals(key, "result")) {
				result = rawResult.get(key);
			} else if (TextUtils.equals(key, "memo")) {
				memo = rawResult.get(key);
			}
		}
	}

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		// Fields come as key={value} and are separated by ";".
		for (String resultParam : rawResult.split(";")) {
			if (resultParam.startsWith("resultStatus")) {
				resultStatus = getValue(resultParam, "resultStatus");
			} else if (resultParam.startsWith("result")) {
				result = getValue(resultParam, "result");
			} else if (resultParam.startsWith("memo")) {
				memo = getValue(resultParam, "memo");
			}
		}
	}

	private static String getValue(String content, String key) {
		String prefix = key + "={";
		// The value lies between "key={" and the last "}". For example, "memo={ok}" gives "ok".
		return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
	}

	@Override
	public String toString() {
		// Uses the same layout the string constructor reads.
		return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
