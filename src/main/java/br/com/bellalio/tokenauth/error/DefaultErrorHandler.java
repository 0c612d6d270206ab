/*
 * Turns a failed HTTP result into an error display on an AppFragment. It first shows the
 * fragment's error view, then chooses one message: the no-connection error for status -1001, else
 * the text of a MessageBean parsed from the response body, else the generic error.
 */
package br.com.bellalio.tokenauth.error;

import android.text.TextUtils;

import br.com.bellalio.android.framework.http.HttpData;
import br.com.bellalio.android.framework.util.LogUtil;
import br.com.bellalio.tokenauth.activity.AppFragment;
import br.com.bellalio.tokenauth.bean.MessageBean;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultErrorHandler {
	private static final String TAG = DefaultErrorHandler.class.getSimpleName();

	public void showErrorStatus(Object data, AppFragment mAppFragment) {
		
		if (mAppFragment != null) {
			mAppFragment.showErrorView();
		}
		
		if (data != null) {
			// A non-null data must be an HttpData; any other type fails this cast.
			HttpData httpData = (HttpData) data;

			if (httpData != null && httpData.statusCode == -1001) {
				if (mAppFragment != null) {
					mAppFragment.showNoConnectioError();
				}
			} else {
				if (mAppFragment != null) {
					MessageBean messageBean = null;

					try {
						if (httpData.data != null) {
							messageBean = new MessageBean(new JSONObject(httpData.data));
						}
					} catch (JSONException e) {
						LogUtil.error(TAG, "Erro ao recuperar a mensagem de erro.");
					}

					// Unparseable JSON or an empty text falls back to the generic message.
					if (messageBean != null && !TextUtils.isEmpty(messageBean.text)) {
						mAppFragment.showGenericError(messageBean.text);
					} else {
						mAppFragment.showGenericError();
					}
				}
			}

		} else if (mAppFragment != null) {
			mAppFragment.showGenericError();
		}
	}

}
