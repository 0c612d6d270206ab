package br.com.bellalio.recarga.util.gcm;

/**
 * Target of a rich push payload; the app reads none of its data.
 */
public class NotificationBean {
}
