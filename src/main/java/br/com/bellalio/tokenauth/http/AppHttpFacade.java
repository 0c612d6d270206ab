/*
 * Prepares the shared request headers with an authorization value from preferences and sends an
 * SMS authentication request as a JSON POST through AsyncHttpFacade, which reports to the listener
 * given to the constructor.
 */
package br.com.bellalio.tokenauth.http;

import android.content.Context;

import br.com.bellalio.android.framework.async.http.ConnectionConfig;
import br.com.bellalio.android.framework.async.http.SimpleHttpResponseStatusListener;
import br.com.bellalio.android.framework.async.http.facade.AsyncHttpFacade;
import br.com.bellalio.android.framework.util.PreferencesUtils;
import br.com.bellalio.mcareTokenAuth.R;
import br.com.bellalio.tokenauth.util.ServerURLsUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AppHttpFacade {
	AsyncHttpFacade mAsyncHttpFacade = null;
	
	Map<String, String> mHeaders = ServerURLsUtil.defaultHeaders;
	private Context mContext;
	
	public AppHttpFacade(SimpleHttpResponseStatusListener mListener, Context context) {
		mContext = context;

		// getHeaders returns the static shared map itself, so the remove and puts below also
		// change ServerURLsUtil.defaultHeaders for every other user of it.
		mHeaders = ServerURLsUtil.getHeaders(context);
		// Removing first means no earlier authorization value survives when neither preference is
		// set.
		mHeaders.remove(ServerURLsUtil.HEADER_X_MIP_AUTHORIZATION);

		String mUserToken = PreferencesUtils.getStringPreference(mContext,
				R.string.pref_token, null);

		if (mUserToken != null) {
			// Com token do tipo TOKEN no pref_token, monta o 'X-MIP-Authorization'
			mHeaders.put(ServerURLsUtil.HEADER_X_MIP_AUTHORIZATION, " TOKEN " + mUserToken);

		} else {
			// Se nao existir o token no pref_token, usa o valor
			// 'X-MIP-Authorization' salvo nas preferencias, se houver
			String token = PreferencesUtils.getStringPreference(mContext,
					ServerURLsUtil.HEADER_X_MIP_AUTHORIZATION, "");

			if (token != null && token.length() > 0)
				mHeaders.put(ServerURLsUtil.HEADER_X_MIP_AUTHORIZATION, token);
		}

		mAsyncHttpFacade = new AsyncHttpFacade(mListener);
	}

	public void requestSmsAuth(String url, String msisdn) {
		HashMap<String, String> headers = new HashMap<String, String>();
		// Copying into a new map keeps the Content-Type added below out of the shared headers.
		headers.putAll(mHeaders);

		headers.put("Content-Type", "application/json");

		ConnectionConfig config = new ConnectionConfig();
		config.setUsesPersistentCookies(true);

		// JSONObject.quote adds quotes and escapes, so msisdn 123 gives {"msisdn":"123"}.
		String data = "{\"msisdn\":" + JSONObject.quote(msisdn) + "}";

		mAsyncHttpFacade.postDataToURL(mContext, url, data, headers, config);
	}
}
