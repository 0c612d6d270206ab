/*
 * First sign-in screen: on creation it asks the server, through AppHttpFacade, to send an SMS code
 * to the configured number. With automatic reading on, it runs a 30-second countdown. Meanwhile a
 * high-priority SMS receiver, registered only between onResume and onPause, looks for a message
 * with the configured key and a numeric code; a match is saved as the authorization value and the
 * screen returns RESULT_CODE_OK. When the countdown ends or automatic reading is off, the
 * code-entry screen opens, and its result is passed back through onActivityResult. A 401 reply
 * shows the wait time and leads to manual entry; other errors go to DialogErrorHandler with retry
 * and cancel actions.
 */
package br.com.bellalio.tokenauth.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.SmsMessage;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import br.com.bellalio.android.framework.async.http.SimpleHttpResponseStatusListener;
import br.com.bellalio.android.framework.http.HttpData;
import br.com.bellalio.android.framework.util.DialogUtil;
import br.com.bellalio.android.framework.util.LogUtil;
import br.com.bellalio.android.framework.util.PreferencesUtils;
import br.com.bellalio.android.spinnercountdown.SpinnerProgress;
import br.com.bellalio.mcareTokenAuth.R;
import br.com.bellalio.tokenauth.bean.ErrorBean;
import br.com.bellalio.tokenauth.error.DialogErrorHandler;
import br.com.bellalio.tokenauth.error.ErrorHandlerClickListener;
import br.com.bellalio.tokenauth.http.AppHttpFacade;
import br.com.bellalio.tokenauth.util.Base64;
import br.com.bellalio.tokenauth.util.Constants;
import br.com.bellalio.tokenauth.util.TokenAuthConf;
import br.com.bellalio.tokenauth.util.UIFormatterUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInSmsActivity extends BaseActivity{

    private static final String TAG = "SignInSmsActivity";

    /**
     * Text that a message body must contain to be treated as the sign-in SMS.
     */
    private static final String SMS_MAPPING = TokenAuthConf.SMS_KEY;

    private String mUrl;
    private String mMsisdn;
    
    /**
     * Code parsed from the received SMS, read by executeSignInAction.
     */
    private String mSmsCode;

    private Button mBtnManualCode;
    private TextView mTextInfo, mTextTime;
    private SpinnerProgress mSpinnerCountDown;

    /**
     * Shared by the countdown starter and by the paths that leave for manual entry or finish; they
     * cancel it so onFinish does not open the code screen afterward.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * Countdown length in milliseconds; 30000 shows as 30 seconds.
     */
    private static final int smsTime = 30000;

    public static final String EXTRA_REQUEST_SMS_AUTH_URL = "EXTRA_REQUEST_SMS_AUTH_URL";

	private ProgressDialog progressDialog;

    /**
     * When false, the countdown views are hidden and a successful request goes straight to the
     * code screen.
     */
    private boolean autoSms;
    
    @Override
    protected void onStart(){
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.token_fragment_sign_in_sms);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){
            // remove o actionBar para versões menores
            getSupportActionBar().hide();
        }
        
        if ( TokenAuthConf.MSISDN == null || TokenAuthConf.URL == null ){
					
			LogUtil.error(TAG, "MSISN ou URL vazios");
			
			finish();
			return;
			
		}else{
			
        	mMsisdn = TokenAuthConf.MSISDN;
			mUrl 	= TokenAuthConf.URL;
		}

        // Read before loadComponents, which hides views based on it.
        autoSms = TokenAuthConf.AUTO_SMS; //Se false nao vai gerar a auto sms

		loadComponents();
        loadListeners();

        // The SMS request starts as soon as the screen is built.
        executeAction(); //solicita o envio da sms
    }

    public void loadComponents(){
    	
    	mTextInfo = (TextView)findViewById(R.id.fragSignInSms_textInfo);
        mTextInfo.setText(Html.fromHtml(getString(R.string.recargaMulti_signInSms_textInfo,UIFormatterUtils.getMsisdnFormatted(mMsisdn))));

        mTextTime = (TextView) findViewById(R.id.fragSignInSms_textTime);
        mSpinnerCountDown  = (SpinnerProgress) findViewById(R.id.fragSignInSms_spinnerCountdown);

        mBtnManualCode = (Button)findViewById(R.id.fragSignInSms_btManualCode);

        if(!autoSms){
            mSpinnerCountDown.setVisibility(View.GONE);
            mBtnManualCode.setVisibility(View.GONE);
            mTextTime.setVisibility(View.GONE);
            mTextInfo.setVisibility(View.GONE);
        }
    }

    public void loadListeners(){
        mBtnManualCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the code screen for typing the code by hand.
                startSignInSms();
                mCountDownTimer = new CountDownTimer(smsTime, 50) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        mSpinnerCountDown.setProgress((int) (smsTime - millisUntilFinished));
                        String time = String.valueOf(millisUntilFinished / 1000 + 1);

                        mTextTime.setText(time.length() == 1 ? "0" + time : time);
                    }
                    @Override
                    public void onFinish() {
                        mTextTime.setText("00");
                        mSpinnerCountDown.setProgress(smsTime);        
                        startActivityForResult(new Intent(SignInSmsActivity.this, SignInCodeActivity.class), 0);
                        finish();
                    }
                }.start();
                mCountDownTimer.cancel();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so SMS are watched only while this screen is in
        // front.
        unregisterReceiver(SmsReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its onFinish cannot open the code screen after this activity is
        // gone.
        if ( mCountDownTimer != null ){
        	mCountDownTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // register to SMS Receiver
        IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        // Priority 1000 places this receiver ahead of lower-priority ones for the ordered SMS
        // broadcast, which abortBroadcast can then stop.
        filter.setPriority(1000);

        registerReceiver(SmsReceiver, filter);
    }

    public void startSignInSms(){
    	// Cancels the countdown first so its onFinish does not open the code screen a second time.
    	if ( mCountDownTimer != null ){
    		mCountDownTimer.cancel();
    	}
        // Request code 0; onActivityResult forwards the returned result.
        startActivityForResult(new Intent(getApplicationContext(), SignInCodeActivity.class), 0);
    }

	/**
	 * Runs when the error dialog is cancelled and leaves the screen without setting a result.
	 */
	DialogInterface.OnCancelListener mCancelListener = new DialogInterface.OnCancelListener() {
		
		@Override
		public void onCancel(DialogInterface dialog) {
			SignInSmsActivity.this.finish();
		}
	};

	/**
	 * Retry action for the error dialog, which sends the SMS request again.
	 */
	ErrorHandlerClickListener mErrorHandlerClickListener = new ErrorHandlerClickListener() {
		
		@Override
		public void onButtonClick() {
			executeAction();
		}
	};

    public void executeAction(){
        AppHttpFacade facade = new AppHttpFacade(new RequestSmsHttpListener(SignInSmsActivity.this, 
																	mErrorHandlerClickListener, mCancelListener), SignInSmsActivity.this);
        facade.requestSmsAuth(mUrl, mMsisdn);

        // Not cancelable here; removeDialog closes it on both success and error replies.
        progressDialog = ProgressDialog.show(this, "", getString(R.string.recargaMulti_msg_dialogRequestSms), true);
    }

    /**
     * Errors other than 401 fall to DialogErrorHandler, built with the retry and cancel listeners
     * above.
     */
    private class RequestSmsHttpListener extends DialogErrorHandler implements SimpleHttpResponseStatusListener {
		public RequestSmsHttpListener(Activity activity, ErrorHandlerClickListener listener, DialogInterface.OnCancelListener cancelListener) {
			super(activity, listener, cancelListener);
		}

		@Override
		public void onSuccess(Object object) {
           if (autoSms){
        	   SignInSmsActivity.this.removeDialog();
               startTime();
           } else {
               SignInSmsActivity.this.removeDialog();
               // Without automatic reading, the user goes directly to typing the code.
               SignInSmsActivity.this.startActivityForResult(new Intent(SignInSmsActivity.this.getApplicationContext(), SignInCodeActivity.class), 0);
           }
        }

        @Override
        public void onGenericError(Object object) {
        	
        	SignInSmsActivity.this.removeDialog();

			HttpData data = (HttpData) object;
            // Null data shows nothing after the progress dialog closes.
            if ( data != null ){

                // A 401 tells how long to wait; accepting the dialog moves to manual entry instead
                // of retrying.
                if ( data.statusCode == 401 ){

                    int seconds = getSeconds(data.data);

                    // Singular only for exactly one second.
                    String plural = " segundos";
                    if ( seconds == 1)
                        plural = " segundo";

                    String msg = SignInSmsActivity.this.getString(R.string.recargaMulti_msg_dialogErrorSmsResend_401,
                            getSeconds(data.data) + plural);

                    DialogUtil.showAlertDialog(SignInSmsActivity.this, SignInSmsActivity.this.getString(R.string.recargaMulti_dialog_label_atention),
                                                msg ,
                                                SignInSmsActivity.this.getString(R.string.recargaMulti_button_correct),
                                                false, new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {

                                                    SignInSmsActivity.this.startSignInSms();

                                                    if ( mCountDownTimer != null ){
                                                        mCountDownTimer.cancel();
                                                    }
                                                }
                                            });
                }else{
                	
                	// Other statuses use the inherited error dialog, which can retry through
                	// mErrorHandlerClickListener or finish through mCancelListener.
                	super.onGenericError(object);
                }
            }
        }

        /**
         * Starts the 30-second wait for the automatic SMS, updating every 50 ms.
         */
        public void startTime(){

            mTextTime.setText(String.valueOf(smsTime/1000));
            // The spinner's max equals the countdown length, so progress in elapsed milliseconds
            // fills it exactly.
            mSpinnerCountDown.setMax(smsTime);
            mCountDownTimer = new CountDownTimer(smsTime, 50) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Progress is elapsed time: 29950 ms left gives 50.
                    mSpinnerCountDown.setProgress((int) (smsTime - millisUntilFinished));
                    // Whole seconds left plus one, so the display reaches 00 only in onFinish:
                    // 29950 gives 30, and 4200 gives 5, shown as '05'.
                    String time = String.valueOf(millisUntilFinished / 1000 +1);

                    mTextTime.setText((time.length() == 1) ? "0" + time : time);
                }

                @Override
                public void onFinish() {
                    mTextTime.setText("00");
                    mSpinnerCountDown.setProgress(smsTime);
                    // When no code arrived in time, the code screen opens.
                    SignInSmsActivity.this.startSignInSms();
                }
            }.start();
        }

        /**
         * Same conversion as on the code screen: error.code in milliseconds, so 45000 gives 45,
         * while values under 1000 and unparsable bodies give 1.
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
	
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// The code screen's result becomes this screen's result, and the screen closes so the
    	// caller receives it.
    	setResult(resultCode,data);
    	finish();
    }

	public void removeDialog(){
		// The null and showing checks let this run whether or not the dialog is up.
		if ( progressDialog != null && progressDialog.isShowing() ){
			progressDialog.dismiss();
		}
	}

    /**
     * Reads incoming SMS while registered and turns a matching numeric code into a sign-in.
     */
    private BroadcastReceiver SmsReceiver = new BroadcastReceiver() {

        // Kept across broadcasts and overwritten by each decoded message part.
        private String messageBody = "";

        @Override
        public void onReceive(Context context, Intent intent) {

            LogUtil.debug(TAG, "SMS Recebido!");

            Bundle bundle = intent.getExtras();
            SmsMessage[] msgs = null;
            String str = "";

            if (null != bundle) {
                // Each PDU is decoded; the originating addresses are gathered for the log, and
                // messageBody ends as the body of the last part.
                Object[] pdus = (Object[]) bundle.get("pdus");
                msgs = new SmsMessage[pdus.length];
                for (int i = 0; i < msgs.length; i++) {
                    msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                    msgs[i].getOriginatingAddress();
                    str += "SMS from "
                            + msgs[i].getOriginatingAddress();
                    str += " :";
                    str += "\n";
                    messageBody = msgs[i].getMessageBody().toString();
                }

                LogUtil.debug(TAG, "SMS Recebido! Infos: " + str);

                // Only a non-empty body containing SMS_MAPPING is considered.
                if ((null != messageBody) && messageBody.length() > 0
                        && messageBody.contains(SMS_MAPPING)) {
                    if (messageBody.contains(":")) {
                        try {
                            // With a colon, the code is the text after the first colon, trimmed
                            // and without dots, so ' 12.345' becomes '12345'.
                            String[] value = messageBody.split(":");
                            // Parsing as an integer checks that the code is numeric. A
                            // NumberFormatException, or a body ending at the colon, lands in the
                            // catch and the SMS is ignored.
                            Integer.valueOf(value[1].trim().replace(".", ""));
                            mSmsCode = value[1].trim().replace(".", "");
                            executeSignInAction();
                            // Once the code is used, stops this ordered broadcast from reaching
                            // lower-priority receivers.
                            this.abortBroadcast();
                        } catch (Exception e) {
                            LogUtil.debug(TAG, "C\u00f3digo recebido via SMS inv\u00e1lido.");
                        }
                    } else {
                        try {
                            // Without a colon, the whole body must parse as an integer to be used.
                            Integer.valueOf(messageBody);
                            mSmsCode = messageBody;
                            executeSignInAction();
                            this.abortBroadcast();
                        } catch (Exception e) {
                            LogUtil.debug(TAG, "C\u00f3digo recebido via SMS inv\u00e1lido.");
                        }
                    }
                } else
                    LogUtil.debug(TAG, "A mensagem n\u00e3o cont\u00e9m o texto 'Recarga Multi'");
            }
        }
    };

    public void executeSignInAction(){
    	// The countdown is cancelled so it cannot open the code screen after a successful
    	// automatic read.
    	if ( mCountDownTimer != null ){
    		mCountDownTimer.cancel();
    	}
        // Same format as manual entry: number, colon and code, Base64-encoded and saved with the
        // 'SMS ' prefix.
        String msisdnToken = mMsisdn + ":" + mSmsCode;
		
		try {
			
			msisdnToken = Base64.encodeBytes(msisdnToken.getBytes(), 1).trim();
			
			PreferencesUtils.savePreference(this, "X-MIP-Authorization", "SMS" + " " + msisdnToken);
        
			if ( mCountDownTimer != null ){
				mCountDownTimer.cancel();
			}
            Intent i = getIntent();
            i.putExtra("teste", "teste");
			// Returns the launching intent with RESULT_CODE_OK; on IOException the screen stays
			// open and only logs.
			setResult(Constants.RESULT_CODE_OK, i);
			finish();
			
		} catch (IOException e) {
			LogUtil.error(TAG, "Erro ao tentar fazer o encode dos dados para Base64!");
		}
    }
    
}
