/*
 * Binds one holder first to a recharge without a receipt number and then to one with it. It checks
 * that the receipt line is shown again with its text.
 */
package br.com.bellalio.recarga.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import br.com.bellalio.recarga.model.RechargeHistory;

@RunWith(RobolectricTestRunner.class)
public class RechargeHistoryListAdapterTest {

    private static RechargeHistory recharge(String nsu) {
        // nsu is spliced into the JSON as is. Passing null gives a JSON null, and "'100000'" gives
        // a quoted string.
        return new Gson().fromJson("{dateTime: '2024-12-03T10:00:00-0300', msisdn: '11987654321', rechargeValue: {value: '20'},"
                + " creditCard: {label: 'VISA', last4Digits: '1111'}, status: 'OK', nsu: " + nsu + "}", RechargeHistory.class);
    }

    @Test
    public void aRecycledRowShowsTheReceiptNumber() {
        ArrayList<RechargeHistory> history = new ArrayList<>();
        history.add(recharge(null));
        history.add(recharge("'100000'"));
        RechargeHistoryListAdapter adapter = new RechargeHistoryListAdapter(history);
        RechargeHistoryListAdapter.ViewHolder holder = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.bindViewHolder(holder, 0);

        adapter.bindViewHolder(holder, 1);

        // The line must be visible after the second bind, even though the first bind used a
        // recharge without a receipt.
        assertEquals(View.VISIBLE, holder.rechargeNsuTextView.getVisibility());
        // The expected text is the receipt label followed by the number, 100000.
        assertEquals("Recibo Recarga(NSU) 100000", holder.rechargeNsuTextView.getText().toString());
    }
}
