package br.com.bellalio.recarga.model;

import br.com.bellalio.recarga.model.base.BaseModel;

/**
 * The customer's last recharge as sent with home; the app reads none of its data.
 */
public class LastRecharge extends BaseModel {
}
