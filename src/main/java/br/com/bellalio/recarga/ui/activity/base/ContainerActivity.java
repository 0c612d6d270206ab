/*
 * Abstract base for single-content screens. onCreate inflates a shared layout with a toolbar and a
 * container, binds the views, titles the toolbar from getToolbarTitle and puts a DynamicBox
 * loading state over the container. It then calls onCreateContainer, where the subclass adds its
 * fragment and ends the loading state, and finally loads a banner ad when ads are enabled. The ad
 * view is paused, resumed and destroyed along with the activity.
 */
package br.com.bellalio.recarga.ui.activity.base;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.util.AdsWrapper;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;

import mehdi.sakout.dynamicbox.DynamicBox;

public abstract class ContainerActivity extends BaseActivity {

    /**
     * Left package-private so ContainerActivity$$ViewBinder can assign it.
     */
    @Bind(R.id.linearlayout_container) LinearLayout containerLinearLayout;
	@Bind(R.id.toolbar_title) TextView toolbarTitleTextView;

    private DynamicBox mDynamicBox;
	AdView mAdView;

	public abstract int getToolbarTitle();

	public abstract void onCreateContainer();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_container);
        ButterKnife.bind(this);

        // Must follow ButterKnife.bind, since initializeToolbar writes to the title text view.
        initializeToolbar(R.id.toolbar, getToolbarTitle());
        // Done before onCreateContainer so that getDynamicBox is non-null when subclasses call it.
        initializeDynamicBox(containerLinearLayout);
        onCreateContainer();
		initAds();
	}

		protected void initializeToolbar(final int toolbarId,
										final int toolbarTitle) {
			super.initializeToolbar(toolbarId);

			// Get a support ActionBar corresponding to this toolbar
			final ActionBar ab = getSupportActionBar();
			if (ab != null) {

				// Enable the Up button
				ab.setDisplayHomeAsUpEnabled(true);

				// Setup toolbar title
				toolbarTitleTextView.setText(getString(toolbarTitle));
			}

		}

	private void initializeDynamicBox(final LinearLayout linearLayout) {
		mDynamicBox = new DynamicBox(this, linearLayout);
		mDynamicBox.showLoadingLayout();
	}

	private void initAds() {
		if (AdsWrapper.isAdsEnabled(this)) {
			// mAdView stays null when ads are disabled, which is why the lifecycle methods below
			// check it.
			mAdView = (AdView) findViewById(R.id.ad_view);
			AdsWrapper.loadBanner(mAdView, this, null);
		}
	}

	public LinearLayout getContainerLinearLayout() {
		return containerLinearLayout;
	}

	public DynamicBox getDynamicBox() {
		return mDynamicBox;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		boolean returnValue;
		// Handle action bar home/up actions
		switch (item.getItemId()) {

		case android.R.id.home:
			// App icon pressed, handle as back pressed
			onBackPressed();
			returnValue = true;
			break;

		default:
			returnValue = super.onOptionsItemSelected(item);
		}
		return returnValue;
	}

	// Called when leaving the activity
    @Override
    public void onPause() {
        // The ad is paused before super.onPause and resumed after super.onResume, in reverse order
        // of the activity's own transitions.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    // Called when returning to the activity
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    // Called before the activity is destroyed
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdView != null) {
            mAdView.destroy();
        }
    }

}
