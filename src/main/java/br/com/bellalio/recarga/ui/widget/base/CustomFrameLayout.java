package br.com.bellalio.recarga.ui.widget.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Compound view base: every constructor hands over to onCreateView, where the subclass inflates its
 * layout with setContentView. It runs inside the super constructor, before the subclass's field
 * initialisers.
 */
public abstract class CustomFrameLayout extends FrameLayout {

    public CustomFrameLayout(Context context) {
        // Both shorter constructors end in the three-argument one, so onCreateView runs exactly
        // once per instance.
        this(context, null);
    }

    public CustomFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The subclass override runs before its own field initialisers. Any initialiser would
        // overwrite what onCreateView assigned.
        onCreateView(context, attrs, defStyleAttr);
    }

    public abstract void onCreateView(Context context, AttributeSet attrs, int defStyleAttr);

    /**
     * Inflates the layout into this view and returns this view.
     */
    protected View setContentView(Context context, @LayoutRes int layoutId) {
        // attachToRoot is true, so the inflated root becomes a child of this FrameLayout; a merge
        // root avoids the extra level.
        return LayoutInflater.from(context).inflate(layoutId, this, true);
    }

}
