/*
 * Switches a screen between content, loading and error states by changing the visibility of the
 * content view and of layouts looked up by id inside a background view. showProgressView and
 * showErrorView both go through changeView, which hides the content and shows either the loading
 * layout or the error layout. hideProgressView hides those layouts and a third error layout, then
 * shows the content. The showGenericError and showNoConnectioError methods set the error icon and
 * text before showing the error state. The retry button's label and click listener are set
 * separately, and no state change resets them.
 */
package br.com.bellalio.tokenauth.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.bellalio.mcareTokenAuth.R;
import br.com.bellalio.tokenauth.customviews.CustomTextView;

public class AppFragment {

    private Context mContext;
    /**
     * Holds the loading layout, error layouts, message, icon and retry button. showGenericError
     * and showNoConnectioError use it without a null check, so it must be non-null before they are
     * called.
     */
    private View mFragmentsBgView;
    private View mContentView;

    public AppFragment(Context context, View fragmentMainView, View contentView) {

        this.mContext = context;
        mFragmentsBgView = fragmentMainView;
        mContentView = contentView;
    }

    public void showProgressView() {
        changeView(false);
    }

    /**
     * Each layout is looked up and hidden on its own and is skipped if that id is absent. This
     * also covers compFragBg_error_loading, which changeView never touches.
     */
    public void hideProgressView() {

        if (mFragmentsBgView != null) {
            LinearLayout loadingView = (LinearLayout) mFragmentsBgView.findViewById(R.id.compFragBg_layoutLoading);
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
        }
        if (mFragmentsBgView != null) {

            LinearLayout loadingError = (LinearLayout) mFragmentsBgView.findViewById(R.id.compFragBg_layoutError);
            if (loadingError != null) {
                loadingError.setVisibility(View.GONE);
            }
        }

        if (mFragmentsBgView != null) {

            LinearLayout loadingError = (LinearLayout) mFragmentsBgView.findViewById(R.id.compFragBg_error_loading);
            if (loadingError != null) {
                loadingError.setVisibility(View.GONE);
            }
        }

        if (mContentView != null){
            mContentView.setVisibility(View.VISIBLE);
        }
    }

    public void showErrorView() {
        changeView(true);
    }

    /**
     * The icon and message are set before the switch so that the error layout appears with its
     * final content.
     */
    public void showGenericError() {
        ((ImageView) mFragmentsBgView.findViewById(R.id.compFragBg_imageError)).setImageResource(R.drawable.token_icon_generic_error);
        ((TextView) mFragmentsBgView.findViewById(R.id.compFragBg_textMessage)).setText(R.string.recargaMulti_msg_dialogGenericError);
        showErrorView();
    }

    /**
     * A null or empty parameter keeps the default text. For example, "" shows the generic error
     * string, while "Timeout" shows "Timeout".
     */
    public void showGenericError(String messageParam) {
        String message = mContext.getString(R.string.recargaMulti_msg_dialogGenericError);
        if(!TextUtils.isEmpty(messageParam)) {
            message = messageParam;
        }
        ((TextView) mFragmentsBgView.findViewById(R.id.compFragBg_textMessage)).setText(message);
        ((ImageView) mFragmentsBgView.findViewById(R.id.compFragBg_imageError)).setImageResource(R.drawable.token_icon_generic_error);
        showErrorView();
    }

    public void showNoConnectioError() {
        ((ImageView) mFragmentsBgView.findViewById(R.id.compFragBg_imageError)).setImageResource(R.drawable.token_icon_connection_error);
        ((TextView) mFragmentsBgView.findViewById(R.id.compFragBg_textMessage)).setText(R.string.recargaMulti_msg_dialogNoConnection);
        showErrorView();
    }

    /**
     * true sets loading GONE and error VISIBLE, and false does the reverse. The content view is
     * hidden in both cases, so only hideProgressView brings it back.
     */
    private void changeView(boolean showErrorView) {
        if (mContentView != null){
            mContentView.setVisibility(View.GONE);
        }

        if (mFragmentsBgView != null) {
            LinearLayout loadingView = (LinearLayout) mFragmentsBgView.findViewById(R.id.compFragBg_layoutLoading);
            LinearLayout loadingError = (LinearLayout) mFragmentsBgView.findViewById(R.id.compFragBg_layoutError);

            if (showErrorView) {
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                if (loadingError != null) {
                    loadingError.setVisibility(View.VISIBLE);
                }
            } else {
                if (loadingView != null) {
                    loadingView.setVisibility(View.VISIBLE);
                }
                if (loadingError != null) {
                    loadingError.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * A null message leaves the current text. The view with this id is cast to CustomTextView, so
     * it must be one.
     */
    public void setErrorMessage(String errorMessage) {
        if (mFragmentsBgView != null && errorMessage != null){
            CustomTextView textErrorMessage = (CustomTextView)mFragmentsBgView.findViewById(R.id.compFragBg_textMessage);
            textErrorMessage.setText(errorMessage);
        }
    }

    /**
     * A null label leaves the button text unchanged.
     */
    public void setErrorButtonMessage(String errorButtonMessage) {
        if (mFragmentsBgView != null && errorButtonMessage != null){
            Button button = (Button)mFragmentsBgView.findViewById(R.id.compFragBg_btnRetry);
            button.setText(errorButtonMessage);
        }
    }

    /**
     * A null listener is ignored, so this method cannot clear a listener set earlier.
     */
    public void setErrorButtonOnClickListener(View.OnClickListener onClickListener){
        if (mFragmentsBgView != null && onClickListener != null){
            Button button = (Button)mFragmentsBgView.findViewById(R.id.compFragBg_btnRetry);
            if (button != null){
                button.setOnClickListener(onClickListener);
            }
        }
    }
}
