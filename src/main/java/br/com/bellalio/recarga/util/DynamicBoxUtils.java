/*
 * Swaps the content of a DynamicBox container for an inflated empty-list view or an error view
 * with a retry button. Each resource-id and ResponseBody overload resolves its input to title and
 * message strings. It then calls one of the two String overloads, which inflate the layout, fill
 * it, register it under a tag and show it. For a ResponseBody, a body that cannot be parsed or has
 * an empty text falls back to the generic unexpected-error strings.
 */
package br.com.bellalio.recarga.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.model.ErrorMessage;

import mehdi.sakout.dynamicbox.DynamicBox;

import okhttp3.ResponseBody;

import timber.log.Timber;

public final class DynamicBoxUtils {

    /**
     * Both the empty-list view and every error view are registered and shown under this one tag.
     */
    private static final String TAG_EMPTY_LISTVIEW = "TAG_EMPTY_LISTVIEW";
    private static final String TAG_ERROR_HANDLER = "TAG_ERROR_HANDLER";

    /**
     * Throwing here also blocks instantiation through reflection, not just through normal calls.
     */
    private DynamicBoxUtils() {
        throw new UnsupportedOperationException();
    }

    public static void showEmptyListView(Context context, DynamicBox dynamicBox, int titleResId, int messageResId) {

        LayoutInflater inflaterEmptyList = LayoutInflater.from(context);
        // Inflating with a null root drops the layout params from the XML root, so width and
        // height are set explicitly on the next line.
        View viewEmptyList = inflaterEmptyList.inflate(R.layout.include_listview_empty, null, false);
        viewEmptyList.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView tvTitle = (TextView) viewEmptyList.findViewById(R.id.textview_listview_empty_title);
        tvTitle.setText(titleResId);

        TextView tvMessage = (TextView) viewEmptyList.findViewById(R.id.textview_listview_empty_message);
        tvMessage.setText(messageResId);

        dynamicBox.addCustomView(viewEmptyList, TAG_EMPTY_LISTVIEW);
        dynamicBox.showCustomView(TAG_EMPTY_LISTVIEW);

    }

    public static void showErrorHandler(Context context, DynamicBox dynamicBox, int titleResId, int messageResId, View.OnClickListener onClickListener) {

        Resources res = context.getResources();

        // Resolves both resource ids to strings and reuses the String overload, so only one place
        // builds the error view.
        showErrorHandler(context, dynamicBox, res.getString(titleResId), res.getString(messageResId), onClickListener);

    }

    public static void showNoInternetErrorHandler(Context context, DynamicBox dynamicBox, View.OnClickListener onClickListener) {

        showErrorHandler(context, dynamicBox, R.string.dynamicbox_internet_off_title, R.string.dynamicbox_internet_off_message, onClickListener);

    }

    public static void showUnexpectedErrorHandler(Context context, DynamicBox dynamicBox, View.OnClickListener onClickListener) {

        showErrorHandler(context, dynamicBox, R.string.dynamicbox_exception_title, R.string.dynamicbox_exception_message, onClickListener);

    }

    /**
     * This overload keeps the retry button's label from the layout; the overload with a button
     * argument overrides it.
     */
    public static void showErrorHandler(Context context, DynamicBox dynamicBox, String title, String message, View.OnClickListener onClickListener) {

        LayoutInflater inflaterErrorHandler = LayoutInflater.from(context);
        View viewErrorHandler = inflaterErrorHandler.inflate(R.layout.include_error_handler, null, false);

        TextView tvTitle = (TextView) viewErrorHandler.findViewById(R.id.textview_error_title);
        tvTitle.setText(title);

        TextView tvMessage = (TextView) viewErrorHandler.findViewById(R.id.textview_error_message);
        tvMessage.setText(message);

        Button btTryAgain = (Button) viewErrorHandler.findViewById(R.id.button_try_again);
        btTryAgain.setOnClickListener(onClickListener);

        dynamicBox.addCustomView(viewErrorHandler, TAG_EMPTY_LISTVIEW);
        dynamicBox.showCustomView(TAG_EMPTY_LISTVIEW);

    }

    public static void showErrorHandler(Context context, DynamicBox dynamicBox, ResponseBody errorBody, View.OnClickListener onClickListener) {

        ErrorMessage errorMessage = null;

        try {
            // ResponseBody.string() consumes the body, so it can be read only once; any read or
            // parse exception leaves errorMessage null.
            errorMessage = GsonUtils.fromJson(errorBody.string(), ErrorMessage.class);
        } catch (Exception e) {
            Timber.e("showErrorMessageDialog.catch");
        }

        // For example, a non-JSON body makes parsing fail, errorMessage stays null, and the
        // generic unexpected-error texts are shown. A parsed message with an empty text gets the
        // same fallback, while a null title still passes through.
        if (errorMessage == null || TextUtils.isEmpty(errorMessage.getText())) {
            showUnexpectedErrorHandler(context, dynamicBox, onClickListener);
        } else {
            showErrorHandler(context, dynamicBox, errorMessage.getTitle(), errorMessage.getText(), onClickListener);
        }

    }

    public static void showErrorHandler(Context context, DynamicBox dynamicBox, String title, String message, String button, View.OnClickListener onClickListener) {

        LayoutInflater inflaterErrorHandler = LayoutInflater.from(context);
        View viewErrorHandler = inflaterErrorHandler.inflate(R.layout.include_error_handler, null, false);

        TextView tvTitle = (TextView) viewErrorHandler.findViewById(R.id.textview_error_title);
        tvTitle.setText(title);

        TextView tvMessage = (TextView) viewErrorHandler.findViewById(R.id.textview_error_message);
        tvMessage.setText(message);

        Button btTryAgain = (Button) viewErrorHandler.findViewById(R.id.button_try_again);
        btTryAgain.setText(button);
        btTryAgain.setOnClickListener(onClickListener);

        dynamicBox.addCustomView(viewErrorHandler, TAG_EMPTY_LISTVIEW);
        dynamicBox.showCustomView(TAG_EMPTY_LISTVIEW);

    }

    public static void showErrorHandler(Context context, DynamicBox dynamicBox, ResponseBody errorBody, String button, View.OnClickListener onClickListener) {

        ErrorMessage errorMessage = null;

        try {
            errorMessage = GsonUtils.fromJson(errorBody.string(), ErrorMessage.class);
        } catch (Exception e) {
            Timber.e("showErrorMessageDialog.catch");
        }

        if (errorMessage == null || TextUtils.isEmpty(errorMessage.getText())) {
            // The fallback uses the generic handler, so the caller's custom button label is not
            // applied in this case.
            showUnexpectedErrorHandler(context, dynamicBox, onClickListener);
        } else {
            showErrorHandler(context, dynamicBox, errorMessage.getTitle(), errorMessage.getText(), button, onClickListener);
        }

    }

}
