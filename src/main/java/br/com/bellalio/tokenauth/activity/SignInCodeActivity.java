/*
 * Screen where the user types the code received by SMS for the phone number held in TokenAuthConf.
 * onCreate reads the number and URL from that configuration, builds the view and wires the
 * listeners. Each edit re-evaluates whether confirm is enabled. Confirming turns the number and
 * code into an authorization value, saves it in preferences and returns RESULT_CODE_OK. The resend
 * link asks the server for a new SMS through AppHttpFacade under a cancelable progress dialog,
 * whose cancel stops the task handed back to the inner listener; a 401 reply shows how many
 * seconds to wait, taken from the error body.
 */
package br.com.bellalio.tokenauth.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.bellalio.android.framework.async.http.SimpleHttpResponseStatusListener;
import br.com.bellalio.android.framework.http.HttpData;
import br.com.bellalio.android.framework.util.DialogUtil;
import br.com.bellalio.android.framework.util.LogUtil;
import br.com.bellalio.android.framework.util.PreferencesUtils;
import br.com.bellalio.mcareTokenAuth.R;
import br.com.bellalio.tokenauth.bean.ErrorBean;
import br.com.bellalio.tokenauth.http.AppHttpFacade;
import br.com.bellalio.tokenauth.util.Base64;
import br.com.bellalio.tokenauth.util.Constants;
import br.com.bellalio.tokenauth.util.TokenAuthConf;
import br.com.bellalio.tokenauth.util.UIFormatterUtils;

import java.io.IOException;

import org.apache.http.client.methods.HttpRequestBase;
import org.json.JSONException;
import org.json.JSONObject;

public class SignInCodeActivity extends BaseActivity implements TextWatcher{
	
	private static final String TAG = "SignInCodeActivity";

    HandleKeyboardActivated handleKeyboardActivated;

    private Button mButtonConfirm;
    private TextView mTextInfo;
    private EditText mEditCode;

    private TextView mTextResendCode;

	private String mUrl;
	private String mMsisdn;
	
	private ProgressDialog progressDialog;
	
	/**
	 * Set by the resend listener's setTask so the progress dialog's cancel handler can stop the
	 * running request.
	 */
	private AsyncTask<HttpRequestBase, Void, HttpData> myTask;
	/**
	 * Holds the latest alert so that alert's own button handler can dismiss it.
	 */
	private AlertDialog mAlertDialog;
	/**
	 * Logo that MainLayout.onMeasure shows or hides as the keyboard changes the available height.
	 */
	private ImageView logoImage;
	
    
	@Override
	protected void onStart(){
		super.onStart();
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.token_fragment_sign_in_code);

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){
            // remove o actionBar para versões menores
            getSupportActionBar().hide();
        }
        // The content view is a MainLayout, which inflates the same layout into itself so it can
        // react to height changes in onMeasure.
        MainLayout loginLayout = new MainLayout(this, null);

        setContentView(loginLayout);
	
		// Both values are required; without them the screen closes at once and no listeners are
		// wired.
		if ( TokenAuthConf.MSISDN == null || TokenAuthConf.URL == null ){
			LogUtil.error(TAG, "MSISN ou URL vazios");
			
			finish();
			return;
		}else{
			mMsisdn = TokenAuthConf.MSISDN;
			mUrl 	= TokenAuthConf.URL;
		}
        
        // Must run after mMsisdn is set, because the info text formats that number.
        loadComponents();
		loadListeners();
		
	}

    public void loadListeners(){
        mButtonConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty or all-whitespace field is refused here; a shorter non-empty code
                // still reaches executeAction from the button.
                if (("").equals(mEditCode.getText().toString().trim())) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SignInCodeActivity.this);
                    builder.setTitle("Aten\u00e7\u00e3o");
                    builder.setMessage("Informe o c\u00f3digo recebido via SMS.");
                    builder.setPositiveButton("OK", null);
                    AlertDialog alert = builder.create();
                    alert.show();
                }else{
                    executeAction();
                }
            }
        });

        mTextResendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is cleared as the new request starts, so the previous code is not left
                // to be confirmed.
                executeActionResend();
                mEditCode.setText("");
            }
        });

        mEditCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard Go action confirms only when the code passes the length check;
                // returning false leaves the event to default handling.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    if (enableConfirmButton()){
                        executeAction();
                    }
                    return false;
                }
                return false;
            }

        });

        // Registers this activity, whose onTextChanged toggles the confirm button.
        mEditCode.addTextChangedListener(this);
    }
    
    public void loadComponents() {
    	mTextInfo = (TextView)findViewById(R.id.fragSignInCode_textInfo);
        mEditCode = (EditText)findViewById(R.id.fragSignInCode_editCode);
        mButtonConfirm = (Button)findViewById(R.id.fragSignInCode_buttonConfirm);
        mTextResendCode = (TextView)  findViewById(R.id.fragSignInCode_textResendCode);
		logoImage = (ImageView) findViewById(R.id.login_img);

        
    	mTextInfo.setText(String.format(getString(R.string.recargaMulti_signInCode_textInfo), UIFormatterUtils.getMsisdnFormatted(mMsisdn)));
    }

    /**
     * Both starters put the URL and number in extras, while onCreate takes them from
     * TokenAuthConf.
     */
    public static void start(Activity activity, String msisdn, String url) {
        Intent i = new Intent(activity, SignInCodeActivity.class);

        i.putExtra("br.com.bellalio.recarga.multi.EXTRA_REQUEST_SMS_AUTH_URL",url);
        i.putExtra("br.com.bellalio.recarga.multi.EXTRA_SMS_MSISDN", msisdn);
        activity.startActivity(i);
    }

    public static void startForResult(Fragment frag, String msisdn, String url) {
        Intent i = new Intent(frag.getActivity(), SignInCodeActivity.class);
        i.putExtra("br.com.bellalio.recarga.multi.EXTRA_REQUEST_SMS_AUTH_URL",url);
        i.putExtra("br.com.bellalio.recarga.multi.EXTRA_SMS_MSISDN", msisdn);
        // Request code 3 lets the fragment recognize this screen's result.
        frag.startActivityForResult(i, 3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes any child activity result on as this activity's own result.
        setResult(resultCode,data);
    }

    public void executeAction(){
    	// Appending the Editable adds its text, so a number N and code 123456 give 'N:123456'.
    	String msisdnToken =    mMsisdn + ":" + mEditCode.getText();
		
		try {
			// Encoded with the Base64 helper using flag 1, then trimmed; an IOException only logs,
			// leaving the screen open with nothing saved.
			msisdnToken = Base64.encodeBytes(msisdnToken.getBytes(), 1).trim();

			// Stored as the word 'SMS', a space and the encoded pair, under the authorization
			// preference key.
			PreferencesUtils.savePreference(this, "X-MIP-Authorization", "SMS" + " " + msisdnToken);
			
			// The launching intent is returned as the result data.
			setResult(Constants.RESULT_CODE_OK, getIntent());
			finish();
			
		} catch (IOException e) {
			LogUtil.error(TAG, "Erro ao tentar fazer o encode dos dados para Base64!");
		}
    	
    }
    
	public void executeActionResend(){
		AppHttpFacade facade = new AppHttpFacade(new SignInResendHttpListener(), this);
		facade.requestSmsAuth(mUrl, mMsisdn);
		
		// Indeterminate and cancelable; cancelling stops the task only if setTask has recorded it
		// and it is not already cancelled.
		progressDialog = ProgressDialog.show(this, "", getString(R.string.recargaMulti_msg_dialogRequestSms), true, true, new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				if ( myTask != null && !myTask.isCancelled() )
					myTask.cancel(true);		
			}
		});	
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Re-evaluated on each edit so the button follows the current length.
		mButtonConfirm.setEnabled(enableConfirmButton());
	}

    /**
     * Valid means at least six characters: '12345' disables the button and '123456' enables it.
     * The content is not checked for digits.
     */
    private boolean editCodeIsValid(){
        return (!TextUtils.isEmpty(mEditCode.getText())) && 
                    (mEditCode.getText().toString().length() >= 6);
    }

    private boolean enableConfirmButton(){
        return editCodeIsValid();
    }

    /**
     * Callbacks for the resend request; they share progressDialog, myTask and mAlertDialog with
     * the activity.
     */
    private class SignInResendHttpListener implements SimpleHttpResponseStatusListener{
		
		public void setTask(AsyncTask<HttpRequestBase, Void, HttpData> task) {
			myTask = task;
		}

		public void setThread(Thread thread) {

		}

		/**
		 * Closes the progress dialog and confirms that the new SMS went to the formatted number.
		 */
		public void onSuccess(Object object) {
			progressDialog.dismiss();
			mAlertDialog = DialogUtil.showAlertDialog(SignInCodeActivity.this, getString(R.string.recargaMulti_dialog_label_success),
                    getString(R.string.recargaMulti_msg_dialogSuccessSmsResend, UIFormatterUtils.getMsisdnFormatted(mMsisdn)),
                    getString(R.string.recargaMulti_button_correct), false, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					mAlertDialog.dismiss();
				}
			});
		}

		public void onGenericError(Object object) {
			progressDialog.dismiss();
			HttpData data = (HttpData) object;

			// Only a 401 produces a message; other statuses or null data just close the progress
			// dialog.
			if ( data != null && data.statusCode == 401 ){

				int seconds = getSeconds(data.data);

				// Picks the singular word for exactly one second: 1 gives ' segundo' and 45 gives
				// ' segundos'.
				String plural = " segundos";
				if ( seconds == 1)
					plural = " segundo";

				String msg = getString(R.string.recargaMulti_msg_dialogErrorSmsResend_401,
						getSeconds(data.data) + plural);

                mAlertDialog = DialogUtil.showAlertDialog(SignInCodeActivity.this, getString(R.string.recargaMulti_dialog_label_atention),
                        msg ,
                        getString(R.string.recargaMulti_button_correct),
                        false, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mAlertDialog.dismiss();
                    }
                });
			}
		}

		/**
		 * Reads the wait from error.code in the JSON body, treated as milliseconds. 45000 gives
		 * 45, 500 rounds down to 0 and becomes 1, and a body that fails to parse also gives 1.
		 */
		public int getSeconds(String data){
			int segs = 1;
			try {
				LogUtil.debug(TAG, "data: "+data);
				JSONObject json = new JSONObject(data);
				ErrorBean error = new ErrorBean(json.getJSONObject("error"));

				segs = (int) (error.code / 1000 );

			} catch (JSONException e) {

			}
			
			if ( segs == 0 )
				segs = 1;

			return segs;
		}
	}
	
	/**
	 * Root view that uses measurement passes to hide the logo while the keyboard takes space.
	 */
	public class MainLayout extends RelativeLayout{

			public MainLayout(Context context, AttributeSet attrs) {
		        super(context, attrs);

		        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		        inflater.inflate(R.layout.token_fragment_sign_in_code, this);

		    }

            // esconde o logo quando o teclado reduz a altura disponível
            protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec){
                 Log.d("Search Layout", "Handling Keyboard Window shown");
                 // A proposed height below the current one means the window shrank, so current
                 // 1200 and proposed 700 hide the logo. A larger proposal shows it again, and
                 // equal heights change nothing.
                 final int proposedheight = View.MeasureSpec.getSize(heightMeasureSpec);
                 final int actualHeight = getHeight();
				 // The check runs only when the is_show_icon resource parses to 1; otherwise the
				 // logo keeps its laid-out visibility.
				 if (Integer.parseInt(getString(R.string.is_show_icon)) ==  1){
					 if (actualHeight > proposedheight) {						 
						 
						 logoImage.setVisibility(View.GONE);
						 
					 } else if (actualHeight < proposedheight) {
						 
						 logoImage.setVisibility(View.VISIBLE);
					 }
				 }
                 // The normal measurement still runs after any visibility change.
                 super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }

	}
}
