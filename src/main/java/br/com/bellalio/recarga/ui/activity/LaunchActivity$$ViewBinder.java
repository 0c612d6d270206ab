/*
 * Connects LaunchActivity's three layout fields and its two view listeners to the inflated view
 * tree, and releases the fields again. bind looks each view up by id and fails with the given
 * description when that id is absent. unbind nulls only the fields and leaves both listeners
 * attached to their views.
 */
package br.com.bellalio.recarga.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import br.com.bellalio.recarga.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LaunchActivity$$ViewBinder<T extends LaunchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linearlayout_container, "field 'containerLinearLayout'");
    target.containerLinearLayout = finder.castView(view, R.id.linearlayout_container, "field 'containerLinearLayout'");
    view = finder.findRequiredView(source, R.id.progressbar_logo, "field 'logoProgressBar'");
    target.logoProgressBar = finder.castView(view, R.id.progressbar_logo, "field 'logoProgressBar'");
    view = finder.findRequiredView(source, R.id.linearlayout_retry, "field 'retryLinearLayout' and method 'RetryLinearLayoutOnClick'");
    target.retryLinearLayout = finder.castView(view, R.id.linearlayout_retry, "field 'retryLinearLayout'");
    // The debouncing listener drops clicks that arrive in quick succession, so repeated fast taps
    // on retry do not each restart the permission flow.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.RetryLinearLayoutOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.imageview_logo, "method 'onLongClickImageViewLogo'");
    // The activity's return value is passed straight back, so its true result marks the long press
    // as consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View p0) {
        return target.onLongClickImageViewLogo();
      }
    });
  }

  @Override public void unbind(T target) {
    target.containerLinearLayout = null;
    target.logoProgressBar = null;
    target.retryLinearLayout = null;
  }
}
