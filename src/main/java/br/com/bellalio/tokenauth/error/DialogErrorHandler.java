/*
 * Reacts to a failed HTTP call by showing an alert dialog whose message comes from a string
 * resource or the response body, and whose one button dismisses it and calls the
 * ErrorHandlerClickListener. Only onGenericError does anything; the success, thread and task
 * callbacks are empty. An optional cancel listener is attached to each dialog shown.
 */
package br.com.bellalio.tokenauth.error;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.TextUtils;

import br.com.bellalio.android.framework.async.http.SimpleHttpResponseStatusListener;
import br.com.bellalio.android.framework.http.HttpData;
import br.com.bellalio.android.framework.util.DialogUtil;
import br.com.bellalio.android.framework.util.LogUtil;
import br.com.bellalio.mcareTokenAuth.R;
import br.com.bellalio.tokenauth.bean.MessageBean;

import org.apache.http.client.methods.HttpRequestBase;
import org.json.JSONException;
import org.json.JSONObject;

public class DialogErrorHandler implements SimpleHttpResponseStatusListener{

	ErrorHandlerClickListener mListener;
	Activity mActivity;
	AlertDialog myDialog;

	private static final String TAG = "DialogErrorHandler";
	
	DialogInterface.OnCancelListener mCancelListener;
	
	/**
	 * The listener is called unguarded from the button click, so it must not be null.
	 */
	public DialogErrorHandler(Activity activity,ErrorHandlerClickListener listener ){
		mActivity = activity;
		mListener = listener;
	}
	
	public DialogErrorHandler(Activity activity,ErrorHandlerClickListener listener,DialogInterface.OnCancelListener cancelListener){
		mActivity = activity;
		mListener = listener;
		mCancelListener = cancelListener;
	}
	
	@Override
	public void onSuccess(Object result) {
	}

	@Override
	public void onGenericError(Object data) {
		// Null data shows no dialog at all.
		if (data != null) {
			// Non-null data must be an HttpData, or the cast fails.
			HttpData httpData = (HttpData) data;
			String errorString;
			// Status -1001 selects the no-connection text and skips reading the body.
			if (httpData != null && httpData.statusCode == -1001) {
				errorString = mActivity.getString(R.string.recargaMulti_msg_dialogNoConnection);
				
			}else {
				// The generic resource text is kept unless the body parses as JSON with a
				// non-empty text field, which then replaces it.
				errorString = mActivity.getString(R.string.recargaMulti_msg_dialogGenericError);	
				
				try {
					if (httpData.data != null) {
						
						MessageBean messageBean = new MessageBean(new JSONObject(httpData.data));
						if (messageBean != null && !TextUtils.isEmpty(messageBean.text)) {
							
							errorString = messageBean.text;
						}
					}
				} catch (JSONException e) {
					LogUtil.debug(TAG, "Erro ao recuperar a mensagem de erro.");
				}
			}		
			
			// The raw body is logged at debug level whatever message was chosen.
			if (httpData.data != null && httpData.data.length() > 0) {
				LogUtil.debug(TAG, httpData.data);
			}
			
			// The dialog reference is kept for the cancel listener below. A new dialog
			// replaces the previous reference on each error; each button dismisses its own dialog.
			myDialog= DialogUtil.showAlertDialog(mActivity,
					"Atenção",  errorString,
					"Tentar Novamente", true,new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							mListener.onButtonClick();
						}
					});
			
			if (mCancelListener != null)
				myDialog.setOnCancelListener(mCancelListener);
		}
	}

	@Override
	public void setThread(Thread t) {
	}

	@Override
	public void setTask(AsyncTask<HttpRequestBase, Void, HttpData> task) {
	}

}
