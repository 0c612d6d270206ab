/*
 * Lists the saved fast recharges held in FastRechargeCache and opens the recharge summary screen
 * for the one tapped. refreshUi reloads the list from the cache, rebuilds the adapter and resizes
 * the list, and it runs both on view creation and on every resume. As a result, changes made to
 * the cache elsewhere show up when the user returns. Any refreshUi call must come after the views
 * are bound.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.cache.FastRechargeCache;
import br.com.bellalio.recarga.model.FastRecharge;
import br.com.bellalio.recarga.ui.activity.RechargeSummaryActivity;
import br.com.bellalio.recarga.ui.adapter.FastRechargeListAdapter;
import br.com.bellalio.recarga.ui.fragment.base.BaseFragment;
import br.com.bellalio.recarga.util.ViewUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;

public class RechargeFastListFragment extends BaseFragment {

    @Bind(R.id.listview_fast_recharge) ListView mFastRechargeListView;

    /**
     * Holds the same list the adapter was built from, so a click position indexes the row that was
     * tapped.
     */
    private ArrayList<FastRecharge> mFastRecharges;

    public static RechargeFastListFragment newInstance() {
        return new RechargeFastListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recharge_fast_list, container, false);
        ButterKnife.bind(this, view);

        // Also runs in onResume, so on first display the list is built twice.
        refreshUi();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUi();
    }

    public void refreshUi() {
        mFastRecharges = FastRechargeCache.getInstance().get();
        mFastRechargeListView.setAdapter(new FastRechargeListAdapter(getContext(), mFastRecharges));
        // Called after setAdapter so the height calculation sees the new rows.
        ViewUtils.setListViewHeightBasedOnChildren(mFastRechargeListView);
        mFastRechargeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FastRecharge fastRecharge = mFastRecharges.get(position);

                // Only the phone number and the recharge value come from the tapped entry; every
                // other summary argument is null or false.
                RechargeSummaryActivity.startInstance(getBaseActivity(), fastRecharge.getMsisdn(),
                        fastRecharge.getRechargeValue(), null, false, false, null);
            }
        });
    }

}
