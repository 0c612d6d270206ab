package br.com.bellalio.recarga.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.model.MyNumber;

/** My numbers' list and its sibling on the recharge's number screen, MyNumbersHomeListAdapter. */
@RunWith(RobolectricTestRunner.class)
public class MyNumbersListAdapterTest {

    /** The app's theme, which the rows' layouts ask for. */
    static Context themed() {
        return new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    }

    /** A list one pixel high, so it shows one row, that keeps no row aside: a row scrolled away gives its holder to the next row shown. */
    private static RecyclerView oneRowList(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(themed());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        // With no cache, a row scrolled off goes straight to the pool and comes back for the next
        // row.
        list.setItemViewCacheSize(0);
        list.setAdapter(adapter);
        scrollTo(list, 0);
        return list;
    }

    private static void scrollTo(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // 480 by 1 pixel leaves room for exactly one row at a time.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1);
    }

    /** Taps and long-presses the first row, then scrolls until its holder shows the third item and does both again. */
    private static void touchTheFirstRowsHolderTwice(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = oneRowList(adapter);
        View first = list.getChildAt(0);
        first.performClick();
        first.performLongClick();

        // Stepping one position at a time passes the holder from row 0 through 1 to 2; it must be
        // the same view there, or the second touches prove nothing.
        scrollTo(list, 1);
        scrollTo(list, 2);
        assertSame(first, list.getChildAt(0));
        first.performClick();
        first.performLongClick();
    }

    /** Taps and long-presses the first row after the adapter tells of a change, before the list lays out again. */
    static void touchWhileRefreshed(RecyclerView.Adapter<?> adapter) {
        View row = oneRowList(adapter).getChildAt(0);
        // Until the list lays out again, the holder's position is unknown, so touches must be
        // ignored.
        adapter.notifyDataSetChanged();
        row.performClick();
        row.performLongClick();
    }

    private static ArrayList<MyNumber> numbers() {
        return new ArrayList<>(Arrays.asList(new MyNumber(1L, "11987654321", "Meu número", "Vivo"),
                new MyNumber(2L, "21912345678", "Filha", "Claro"), new MyNumber(3L, "31998765432", "Pai", "Tim")));
    }

    private final List<MyNumber> mTouched = new ArrayList<>();

    private MyNumbersListAdapter listened(MyNumbersListAdapter adapter) {
        adapter.setOnItemClickListener((view, myNumber, position) -> mTouched.add(myNumber));
        adapter.setOnLongClickListener((view, myNumber, position) -> mTouched.add(myNumber));
        return adapter;
    }

    private MyNumbersHomeListAdapter listened(MyNumbersHomeListAdapter adapter) {
        adapter.setOnItemClickListener((view, myNumber, position) -> mTouched.add(myNumber));
        adapter.setOnLongClickListener((view, myNumber, position) -> mTouched.add(myNumber));
        return adapter;
    }

    @Test
    public void theLockedRowsHolderAnswersForTheNumbersItShowsLater() {
        ArrayList<MyNumber> numbers = numbers();

        touchTheFirstRowsHolderTwice(listened(new MyNumbersListAdapter(numbers)));
        touchTheFirstRowsHolderTwice(listened(new MyNumbersHomeListAdapter(numbers)));

        // The first number's row answers no touch, so only the later ones count: 2 adapters times
        // a tap and a long press on the third number make 4.
        assertEquals(Collections.nCopies(4, numbers.get(2)), mTouched);
    }

    @Test
    public void aTouchWhileTheListIsRefreshedIsDropped() {
        touchWhileRefreshed(listened(new MyNumbersListAdapter(numbers(), false)));
        touchWhileRefreshed(listened(new MyNumbersHomeListAdapter(numbers(), false)));

        assertTrue(mTouched.isEmpty());
    }
}
