/*
 * Holds a balance query result as strings (amount, check hour, expiration text and an error
 * message), where the presence of an error message decides whether the result counts as a success.
 */
package br.com.bellalio.recarga.model;

import android.text.TextUtils;

import br.com.bellalio.recarga.model.base.BaseModel;

public class Balance extends BaseModel {

	public String amount;
	public String checkHour;

	public String expirationText;
	public String errorMessageText;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getCheckHour() {
		return checkHour;
	}

	public void setCheckHour(String checkHour) {
		this.checkHour = checkHour;
	}

	public String getExpirationText() {
		return expirationText;
	}

	public void setExpirationText(String expirationText) {
		this.expirationText = expirationText;
	}

	public String getErrorMessageText() {
		return errorMessageText;
	}

	public void setErrorMessageText(String errorMessageText) {
		this.errorMessageText = errorMessageText;
	}

	/**
	 * True when errorMessageText is null or zero length: null or "" gives true, while "Timeout"
	 * gives false.
	 */
	public boolean isSuccess() {
		return TextUtils.isEmpty(errorMessageText);
	}

}
