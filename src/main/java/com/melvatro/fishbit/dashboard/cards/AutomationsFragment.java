/*
 * Dashboard card listing automations, driven by an AutomationsPresenter attached through Nucleus.
 * Each resume and each pull-to-refresh runs loadData, which shows the loading state and asks the
 * presenter for scripts. onSuccess fills or updates the list, and loadDone hides the loading view,
 * shows the error view on failure and tells the dashboard this card's refresh is over. The host
 * must be a DashBoardActivity, because the refresh calls cast getActivity() to it.
 */
package com.melvatro.fishbit.dashboard.cards;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.automations.activities.AutomationSummaryActivity;
import com.melvatro.fishbit.automations.activities.SelectScriptTypeActivity;
import com.melvatro.fishbit.commons.models.AutomationFB;
import com.melvatro.fishbit.commons.models.ModelCache;
import com.melvatro.fishbit.dashboard.activities.DashBoardActivity;
import com.melvatro.fishbit.dashboard.cards.adapters.AutomationsCardAdapter;
import com.melvatro.fishbit.dashboard.cards.presenters.AutomationsPresenter;

import java.util.List;

import nucleus.factory.RequiresPresenter;
import nucleus.view.NucleusFragment;

@RequiresPresenter(AutomationsPresenter.class)
public class AutomationsFragment extends NucleusFragment<AutomationsPresenter> implements AutomationsCardAdapter.ItemClickedListener {

  /**
   * Also the tag the dashboard uses to add and find this fragment and to key its refresh listener.
   */
  public static final String TAG = "ScriptsFragment";

  @BindView(R.id.loading)
  TextView tvLoading;

  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;

  @BindView(R.id.divider)
  View divider;

  @BindView(R.id.loadError)
  View loadError;

  @BindView(R.id.loadingView)
  View loadingView;

  private AutomationsCardAdapter adapter;

  private View rootView;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.scripts_fragment, container, false);
    ButterKnife.bind(this, rootView);
    return rootView;
  }

  /**
   * Registers for pulls only while started; onStop removes the listener, so a stopped card is
   * never refreshed.
   */
  @Override
  public void onStart() {
    super.onStart();
    ((DashBoardActivity) getActivity()).registerForRefresh(TAG, () -> loadData());
  }

  @Override
  public void onStop() {
    super.onStop();
    ((DashBoardActivity) getActivity()).unregisterForRefresh(TAG);
  }

  @Override
  public void onResume() {
    super.onResume();
    loadData();
  }

  /**
   * Resets the card to its loading look: error hidden, loading text shown, list hidden. Nested
   * scrolling is turned off so the list moves with the page instead of scrolling on its own.
   */
  private void loadData() {
    loadError.setVisibility(View.GONE);
    tvLoading.setVisibility(View.VISIBLE);
    recyclerView.setVisibility(View.GONE);
    recyclerView.setNestedScrollingEnabled(false);
    divider.setVisibility(View.VISIBLE);
    getPresenter().requestScripts();
  }

  @OnClick(R.id.addButton)
  public void addButtonClicked() {
    startActivity(new Intent(getActivity(), SelectScriptTypeActivity.class));
  }

  public void onSuccess(List<AutomationFB> scriptResponse) {
    // The adapter is built once; later loads only swap its data and keep the same click listener.
    if(adapter == null) {
      adapter = new AutomationsCardAdapter(scriptResponse, this);
    } else {
      adapter.updateData(scriptResponse);
    }
    tvLoading.setVisibility(View.GONE);
    recyclerView.setVisibility(View.VISIBLE);
    recyclerView.setAdapter(adapter);
    // INVISIBLE keeps the divider's space when the list is empty, so the layout does not shift.
    divider.setVisibility(scriptResponse.size() > 0 ? View.VISIBLE : View.INVISIBLE);
  }

  public void onError(Throwable throwable) {
    throwable.printStackTrace();
  }

  @Override
  public void onItemClicked(AutomationFB script) {
    Intent  intent = new Intent(getActivity(),AutomationSummaryActivity.class);
    // The extra holds the value that the automation cache's put returns for this script.
    intent.putExtra("automation", ModelCache.getAutomationCache().put(script));
    startActivity(intent);
  }

  /**
   * Called with the outcome of a load. Passing TAG lets the dashboard stop its spinner once every
   * pulled card has reported.
   */
  public void loadDone(boolean success) {
    loadingView.setVisibility(View.GONE);
    loadError.setVisibility(success ? View.GONE : View.VISIBLE);
    ((DashBoardActivity) getActivity()).refreshDone(TAG);
  }

}
