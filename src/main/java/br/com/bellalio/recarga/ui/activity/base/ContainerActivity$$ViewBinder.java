/*
 * Binds ContainerActivity's two package-private view fields to the container LinearLayout and the
 * toolbar title TextView in the inflated layout, and clears them again in unbind.
 */
package br.com.bellalio.recarga.ui.activity.base;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.bellalio.recarga.R;

import butterknife.ButterKnife;

public class ContainerActivity$$ViewBinder<T extends ContainerActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder,
                     final T target,
                     Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field if the id is absent, so the
        // activity layout must contain both views.
        view = finder.findRequiredView(source, R.id.linearlayout_container, "field 'containerLinearLayout'");
        target.containerLinearLayout = finder.castView(view, R.id.linearlayout_container, "field 'containerLinearLayout'");
        view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitleTextView'");
        target.toolbarTitleTextView = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitleTextView'");
    }

    @Override
    public void unbind(final T target) {
        target.containerLinearLayout = null;
        target.toolbarTitleTextView = null;
    }

}
