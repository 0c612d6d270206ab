/*
 * Holds an error parsed from a JSON object; a null object leaves code 0 and both strings null.
 */
package br.com.bellalio.tokenauth.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorBean {
	public static final String ERROR_TYPE_FATAL = "FATAL";

	public static final String ERROR_TYPE_NORMAL = "NORMAL";

	public long code;

	public String description;

	public String type;

	public ErrorBean(JSONObject json) throws JSONException {
		if (json != null) {
			// getLong throws if code is absent.
			code = json.getLong("code");
			description = json.optString("description");
			type = json.optString("type");
		}
	}
}
