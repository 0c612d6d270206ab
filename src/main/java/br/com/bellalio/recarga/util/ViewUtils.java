package br.com.bellalio.recarga.util;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.concurrent.atomic.AtomicInteger;

public class ViewUtils {

    // Ids handed out below API 17, where View.generateViewId does not exist.
    private static final AtomicInteger sNextViewId = new AtomicInteger(1);

    public static int generateViewId() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                ? View.generateViewId() : sNextViewId.getAndIncrement();
    }

    /**
     * Sets the list's height to the sum of its rows and dividers, so a list inside a scrolling
     * parent shows every row.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }

        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built anew without a convert view, so the cost grows with the adapter's
            // count.
            View item = adapter.getView(i, null, listView);
            // Zero specs are UNSPECIFIED, so each row reports its unconstrained height.
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows. For example, 3 rows of 100 px with a 2 px divider give
        // 304; an empty adapter gives 0.
        params.height = height + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }

    public static boolean isListFirstPosition(int position) {
        return position == 0;
    }

    public static boolean isListLastPosition(int count, int position) {
        // With count 0, only position -1 matches.
        return position == count - 1;
    }

}
