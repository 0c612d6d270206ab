/*
 * Renders an expired schedule, puts a valid one at the same position and rebinds the same row. It
 * checks that the expired-card banner goes from visible to gone.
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

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.model.ScheduledRecharge;

@RunWith(RobolectricTestRunner.class)
public class ScheduledRechargeListAdapterTest {

    private static ScheduledRecharge schedule(boolean expired) {
        // The two schedules differ only in the card's expired flag.
        return new Gson().fromJson("{msisdn: '11987654321', day: 5, rechargeValue: {value: '20'}, creditCard: {expired: "
                + expired + "}}", ScheduledRecharge.class);
    }

    @Test
    public void aRecycledRowHidesTheExpiredBanner() {
        ArrayList<ScheduledRecharge> schedules = new ArrayList<>();
        schedules.add(schedule(true));
        ScheduledRechargeListAdapter adapter = new ScheduledRechargeListAdapter(RuntimeEnvironment.getApplication(), schedules);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View row = adapter.getView(0, null, parent);
        View banner = row.findViewById(R.id.include_scheduled_recharge_credit_card_expired);
        assertEquals(View.VISIBLE, banner.getVisibility());

        // Replaces position 0 in the list that was handed to the adapter, then rebinds the same
        // row to that position.
        schedules.set(0, schedule(false));
        adapter.getView(0, row, parent);

        // GONE is expected, so the banner takes no space in the row.
        assertEquals(View.GONE, banner.getVisibility());
    }
}
