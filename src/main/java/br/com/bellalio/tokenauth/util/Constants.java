/*
 * Collects intent extra keys, request and result codes, CVV digit counts, and card brand data:
 * brand keys mapped to display labels plus regular expressions that recognise a brand from the
 * leading digits of a card number.
 */
package br.com.bellalio.tokenauth.util;

import java.util.HashMap;

public class Constants {

	public static final String EXTRA_SMS_REQUEST_AUTH_URL = "br.com.bellalio.recarga.multi.EXTRA_REQUEST_SMS_AUTH_URL";

	public static final String EXTRA_SMS_MSISDN = "br.com.bellalio.recarga.multi.EXTRA_SMS_MSISDN";

	public static final String EXTRA_CREDIT_CARD_FROM_MENU = "br.com.bellalio.recarga.multi.EXTRA_CREDIT_CARD_FROM_MENU";

	public static String HOME_BEAN = "homeBean";

	public static String RECHARGE_BEAN = "rechargeBean";

	public static String RECHARGE_VALUE_LIST_BEAN = "RechargeValueListBean";

	public static String RECHARGE_RESULT_BEAN = "messageBean";

	public static String MESSAGE_KEY_CREDIT_CARD = "credit.card.creation.text";

	public static String EXTRA_HEADERS_REQUEST = "headers";

	public static final String RECHARGE_RESULT = "rechargeResult";

	public static final String REQUEST_CODE = "requestCode";

	public static final int REQUEST_CODE_HOME = 1000;

	/**
	 * Same value, 200, as RESULT_CODE_OK and CREDIT_CARD_RESULT_SUCCESS.
	 */
	public static final int RECHARGE_RESULT_SUCCESS = 200;

	public static final int RECHARGE_RESULT_ERROR = 500;

	public static final int REQUEST_CODE_CONFIRM_RECHARGE = 2000;

	public static int CVV_DIGITS = 3;

	public static int CVV2_DIGITS = 4;

	public static final String EDIT_ACCOUNT = "editaccount";

	public static final int RESULT_CODE_OK = 200;

	/* Results of credit card creation */
	public static final int CREDIT_CARD_RESULT_SUCCESS = 200;

	// keys
	public static String CREDIT_CARD_KEY_AMEX = "AMEX";

	public static String CREDIT_CARD_KEY_MASTER = "MASTER";

	public static String CREDIT_CARD_KEY_VISA = "VISA";

	public static String CREDIT_CARD_KEY_DINERS = "DINERS";
	
	public static String CREDIT_CARD_KEY_ELO = "ELO";

	// labels
	public static String CREDIT_CARD_LABEL_AMEX = "AMEX";

	public static String CREDIT_CARD_LABEL_MASTER = "MasterCard";

	public static String CREDIT_CARD_LABEL_VISA = "Visa";

	public static String CREDIT_CARD_LABEL_DINERS = "DINERS";
	
	public static String CREDIT_CARD_LABEL_ELO = "ELO";

	// formats
	public static String REG_VISA = "^4[0-9]{5}.*";

	public static String REG_MASTER = "^5[0-9]{5}.*";

	public static String REG_AMEX = "^3[47].*";

	public static String REG_DINERS = "^36.*";

	/**
	 * Some ELO prefixes also fit other patterns: 401178 matches REG_VISA and 504175 matches
	 * REG_MASTER, so the brand found depends on the order a caller tests them.
	 */
	public static String REG_ELO = "^636[0-9]{3}.*|^40117[0-9]{1}.*|^438935.*|^451416.*|^45763[0-9]{1}.*|^504175.*|^5067[0-9]{2}.*|^627780.*";

	/**
	 * Maps each of the five brand keys to its label, filled once in the static block; because the
	 * key and label fields are not final, reassigning them later does not change this map.
	 */
	final public static HashMap<String, String> creditCards = new HashMap<String, String>(
			5);
	static {
		Constants.creditCards.put(Constants.CREDIT_CARD_KEY_AMEX,
				Constants.CREDIT_CARD_LABEL_AMEX);
		Constants.creditCards.put(Constants.CREDIT_CARD_KEY_MASTER,
				Constants.CREDIT_CARD_LABEL_MASTER);
		Constants.creditCards.put(Constants.CREDIT_CARD_KEY_VISA,
				Constants.CREDIT_CARD_LABEL_VISA);
		Constants.creditCards.put(Constants.CREDIT_CARD_KEY_DINERS,
				Constants.CREDIT_CARD_LABEL_DINERS);
		Constants.creditCards.put(Constants.CREDIT_CARD_KEY_ELO,
				Constants.CREDIT_CARD_LABEL_ELO);
	}

}
