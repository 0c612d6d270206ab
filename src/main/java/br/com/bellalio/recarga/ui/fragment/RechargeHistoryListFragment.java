/*
 * Shows the recharge history held in RechargeHistoryCache as a vertical list. The list is reloaded
 * from the cache each time the view is created and each time the fragment resumes. Each reload
 * installs a new layout manager and a new adapter rather than updating the existing ones.
 */
package br.com.bellalio.recarga.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.bellalio.recarga.R;
import br.com.bellalio.recarga.cache.RechargeHistoryCache;
import br.com.bellalio.recarga.model.RechargeHistory;
import br.com.bellalio.recarga.ui.adapter.RechargeHistoryListAdapter;
import br.com.bellalio.recarga.ui.fragment.base.BaseFragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;

public class RechargeHistoryListFragment extends BaseFragment {

    @Bind(R.id.recyclerview) RecyclerView mRechargeHistoryRecyclerView;

    /**
     * The return type is BaseFragment, so callers that need the concrete type must cast.
     */
    public static BaseFragment newInstance() {
        return new RechargeHistoryListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        ButterKnife.bind(this, view);

        // Needs the bound RecyclerView, so it has to run after ButterKnife.bind.
        refreshRecyclerView();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshRecyclerView();
    }

    private void refreshRecyclerView() {
        ArrayList<RechargeHistory> rechargeHistories = RechargeHistoryCache.getInstance().get();
        mRechargeHistoryRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        // A new adapter replaces the old one entirely, which avoids any need to track changes in
        // the cache.
        mRechargeHistoryRecyclerView.setAdapter(new RechargeHistoryListAdapter(rechargeHistories));
    }
}
