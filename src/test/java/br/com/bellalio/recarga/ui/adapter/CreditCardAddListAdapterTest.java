/*
 * Binds a row for a card with a recognized label, then reuses that same row for a card with an
 * unrecognized label. It checks that the brand image is hidden rather than left over from the
 * first card.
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
import br.com.bellalio.recarga.model.CreditCard;

@RunWith(RobolectricTestRunner.class)
public class CreditCardAddListAdapterTest {

    @Test
    public void aRecycledRowShowsNoBrandForACardOfAnUnknownBrand() {
        ArrayList<CreditCard> cards = new ArrayList<>();
        cards.add(new Gson().fromJson("{label: 'VISA', last4Digits: '1111'}", CreditCard.class));
        cards.add(new Gson().fromJson("{label: 'OUTRA', last4Digits: '2222'}", CreditCard.class));
        CreditCardAddListAdapter adapter = new CreditCardAddListAdapter(RuntimeEnvironment.getApplication(), cards);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View row = adapter.getView(0, null, parent);
        View brand = row.findViewById(R.id.imageview_credit_card_brand);
        assertEquals(View.VISIBLE, brand.getVisibility());

        // Passing row as the convertView reuses it, so brand is the same view that the first bind
        // made visible.
        adapter.getView(1, row, parent);

        // INVISIBLE, not GONE, is expected, so the image keeps its space in the row.
        assertEquals(View.INVISIBLE, brand.getVisibility());
    }
}
