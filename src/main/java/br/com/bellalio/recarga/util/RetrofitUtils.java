package br.com.bellalio.recarga.util;

import retrofit2.Call;

/**
 * Cancels Retrofit calls; calls not created yet (null) are skipped.
 */
public class RetrofitUtils {

    /**
     * Single calls may be null; the array itself must not be.
     */
    public static void executeCancel(Call<?>... calls) {
        for (Call<?> call : calls) {
            if (call != null) {
                call.cancel();
            }
        }
    }

    public void cancellCalls(Call... calls) {
        executeCancel(calls);
    }
}
