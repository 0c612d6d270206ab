package br.com.bellalio.tokenauth.util;

import java.util.Map;

/**
 * Classe de configuracao obrigatoria para o funcionamento do TokenAuth.
 *
 */
public class TokenAuthConf {
	
	public static String SMS_KEY;
	public static String MSISDN;
	public static String URL;
	public static boolean AUTO_SMS;
	/**
	 * Each setConf call overwrites all five fields globally.
	 */
	public static Map<String, String> HEADERS;

	/**
	 * @param URL - Url de requisição, (Ex: https://api.example/1/security/create)
	 * @param MSISDN - MSISDN autenticado
	 * @param headers
	 * @param SMS_KEY - X-MIP-App-Key
	 * @param AUTO_SMS - Com envio de sms automatico
	 */
	public static void setConf(String URL, String MSISDN, Map<String, String> headers,
			String SMS_KEY, boolean AUTO_SMS) {
		
		TokenAuthConf.URL = URL;
		TokenAuthConf.MSISDN = MSISDN;
		TokenAuthConf.HEADERS = headers;
		TokenAuthConf.SMS_KEY = SMS_KEY;
		TokenAuthConf.AUTO_SMS = AUTO_SMS;
	}
	
}
