/*
 * Serializable message parsed from JSON; both error handlers show its text when non-empty.
 */
package br.com.bellalio.tokenauth.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageBean implements Serializable {
	private static final long serialVersionUID = 8577035202934159400L;

	public long code;

	public int source;

	public String text;

	public String dialogText;

	public String dialogTitle;

	public MessageBean(JSONObject json) throws JSONException {
		// Each key is read with an opt getter, so a missing key yields 0 or an empty string; null
		// JSON leaves 0 and null.
		if (json != null) {
			code = json.optLong("code");
			source = json.optInt("source");
			text = json.optString("text");

			dialogText = json.optString("dialogText");
			dialogTitle = json.optString("dialogTitle");
		}
	}
}
