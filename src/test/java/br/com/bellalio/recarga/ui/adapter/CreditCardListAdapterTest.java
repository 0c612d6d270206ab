/*
 * Checks that CreditCardListAdapter resets a recycled holder's expiry styling and ignores taps
 * made while the list is refreshing. The cards are built from JSON with Gson. The helpers themed
 * and touchWhileRefreshed come from MyNumbersListAdapterTest.
 */
package br.com.bellalio.recarga.ui.adapter;

import static br.com.bellalio.recarga.ui.adapter.MyNumbersListAdapterTest.touchWhileRefreshed;
import static br.com.bellalio.recarga.ui.adapter.MyNumbersListAdapterTest.themed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import br.com.bellalio.recarga.model.CreditCard;

@RunWith(RobolectricTestRunner.class)
public class CreditCardListAdapterTest {

    /**
     * The two cards differ only in the expired flag, so any difference in styling comes from that
     * flag.
     */
    private static CreditCard card(boolean expired) {
        return new Gson().fromJson("{label: 'VISA', last4Digits: '1111', expirationDate: '12/2030', expired: "
                + expired + "}", CreditCard.class);
    }

    @Test
    public void aRecycledRowShowsAValidCardAsValid() {
        ArrayList<CreditCard> cards = new ArrayList<>();
        cards.add(card(false));
        cards.add(card(true));
        CreditCardListAdapter adapter = new CreditCardListAdapter(cards);
        CreditCardListAdapter.ViewHolder holder = adapter.createViewHolder(new FrameLayout(themed()), 0);
        adapter.bindViewHolder(holder, 0);
        // The label color of a valid card is recorded as the reference for the final check.
        int validColor = holder.creditCardLabelTextView.getCurrentTextColor();

        adapter.bindViewHolder(holder, 1);
        // Binding the expired card between the two valid binds means any alert visibility or color
        // that bind leaves unreset would show on the valid card.
        adapter.bindViewHolder(holder, 0);

        assertEquals(View.GONE, holder.creditCardValidityAlertView.getVisibility());
        assertEquals(validColor, holder.creditCardLabelTextView.getCurrentTextColor());
    }

    @Test
    public void aTouchWhileTheListIsRefreshedIsDropped() {
        ArrayList<CreditCard> cards = new ArrayList<>();
        cards.add(card(false));
        List<CreditCard> touched = new ArrayList<>();
        CreditCardListAdapter adapter = new CreditCardListAdapter(cards);
        adapter.setOnItemClickListener((view, creditCard, position) -> touched.add(creditCard));
        adapter.setOnLongClickListener((view, creditCard, position) -> touched.add(creditCard));

        touchWhileRefreshed(adapter);

        // Neither the click listener nor the long-click listener may receive a card.
        assertTrue(touched.isEmpty());
    }
}
