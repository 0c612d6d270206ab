/*
 * Shows the customer's scheduled recharges in a ListView whose adapter is built on
 * mScheduledRecharges. onCreateView sets up the list, its empty view, the row click and the add
 * button. onResume refills mScheduledRecharges from ScheduleRechargeCache and notifies the
 * adapter. Tapping a row opens the detail screen for that recharge, and the add button opens the
 * creation screen.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.cache.HomeCache;
import br.com.bellalio.recarga.cache.ScheduleRechargeCache;
import br.com.bellalio.recarga.model.ScheduledRecharge;
import br.com.bellalio.recarga.ui.activity.ScheduledRechargeAddActivity;
import br.com.bellalio.recarga.ui.activity.ScheduledRechargeDetailActivity;
import br.com.bellalio.recarga.ui.adapter.ScheduledRechargeListAdapter;
import br.com.bellalio.recarga.ui.fragment.base.BaseFragment;

import butterknife.ButterKnife;

import java.util.ArrayList;

/**
 * Lists the customer's scheduled recharges; a tap opens one, and the add button (shown when the
 * home data allows scheduling) opens a new one.
 */
public class ScheduledRechargeListFragment extends BaseFragment {

    /**
     * The same instance is kept for the fragment's whole life; onResume clears and refills it
     * instead of assigning a new list.
     */
    private final ArrayList<ScheduledRecharge> mScheduledRecharges = new ArrayList<>();
    private ScheduledRechargeListAdapter mAdapter;

    public static BaseFragment newInstance() {
        return new ScheduledRechargeListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scheduled_recharge_list, container, false);
        ListView listView = ButterKnife.findById(view, R.id.listview_scheduled_recharges);
        // The empty-state text is shown while the adapter has no rows.
        listView.setEmptyView(ButterKnife.findById(view, R.id.textview_scheduled_recharge_list_empty));
        mAdapter = new ScheduledRechargeListAdapter(getContext(), mScheduledRecharges);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                // position indexes mScheduledRecharges directly, so it points at the right
                // recharge only while that list matches what the adapter shows.
                ScheduledRechargeDetailActivity.startInstance(getContext(), mScheduledRecharges.get(position));
            }
        });

        View addButton = ButterKnife.findById(view, R.id.button_add_scheduled_recharge);
        // Reads the cached home data, so that data must be loaded before this screen is created.
        // Scheduling is allowed only when the flag is exactly the string "true"; any other value,
        // including null, hides the button.
        boolean couldSchedule = "true".equals(HomeCache.getInstance().get().getCouldScheduleRecharge());
        addButton.setVisibility(couldSchedule ? View.VISIBLE : View.GONE);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScheduledRechargeAddActivity.startInstance(getContext());
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Add, edit and delete replace the cached customer, so the list is reloaded on each return.
        mScheduledRecharges.clear();
        // This also runs on the first resume, right after onCreateView, so the list's initial rows
        // come from here.
        mScheduledRecharges.addAll(ScheduleRechargeCache.getInstance().get());
        mAdapter.notifyDataSetChanged();
    }

}
