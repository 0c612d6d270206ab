package mehdi.sakout.dynamicbox;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for DynamicBox (not served by a registry): over the content view it shows a loading
 * view, an exception view or a custom view, or hides them all and shows the content again.
 */
public class DynamicBox {

    private static final String TAG_LOADING = "TAG_LOADING";
    private static final String TAG_EXCEPTION = "TAG_EXCEPTION";

    private final View mContent;
    private final FrameLayout mFrame;
    private final Map<String, View> mViews = new HashMap<>();

    public DynamicBox(Context context, View targetView) {
        mContent = targetView;
        ViewGroup parent = (ViewGroup) targetView.getParent();
        int index = parent.indexOfChild(targetView);
        ViewGroup.LayoutParams params = targetView.getLayoutParams();
        parent.removeView(targetView);
        mFrame = new FrameLayout(context);
        mFrame.addView(targetView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        parent.addView(mFrame, index, params);

        addCustomView(new ProgressBar(context), TAG_LOADING);
        TextView exception = new TextView(context);
        exception.setText("Não foi possível carregar.");
        addCustomView(exception, TAG_EXCEPTION);
        hideAll();
    }

    public void addCustomView(View view, String tag) {
        View old = mViews.put(tag, view);
        if (old != null) {
            mFrame.removeView(old);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        if (view.getLayoutParams() != null) {
            params.width = view.getLayoutParams().width;
        }
        mFrame.addView(view, params);
    }

    public void showCustomView(String tag) {
        show(mViews.get(tag));
    }

    public void showLoadingLayout() {
        show(mViews.get(TAG_LOADING));
    }

    public void showExceptionLayout() {
        show(mViews.get(TAG_EXCEPTION));
    }

    public void hideAll() {
        show(null);
    }

    private void show(View shown) {
        mContent.setVisibility(shown == null ? View.VISIBLE : View.GONE);
        for (View view : mViews.values()) {
            view.setVisibility(view == shown ? View.VISIBLE : View.GONE);
        }
    }
}
