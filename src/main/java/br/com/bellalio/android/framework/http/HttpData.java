package br.com.bellalio.android.framework.http;

/**
 * An HTTP answer: the status code (-1001 when the request could not be made) and the body.
 */
public class HttpData {
    public int statusCode;
    /**
     * Stays null on -1001 and when the response has no body.
     */
    public String data;
}
