/*
 * Shows the current tank's life list as a dashboard card. onResume and the DashBoardActivity
 * refresh hook both run loadData, which puts the card into its loading state and asks
 * LifeCardPresenter for the tank's entries. onSuccess fills the RecyclerView and onError hides the
 * loading text; both end in loadDone, which tells the activity that this card's refresh has
 * finished. The hook is registered in onStart and removed in onStop under TAG, so it is live only
 * while the fragment is started.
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
import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.models.LifeFB;
import com.melvatro.fishbit.dashboard.activities.DashBoardActivity;
import com.melvatro.fishbit.dashboard.cards.adapters.LifeCardAdapter;
import com.melvatro.fishbit.dashboard.cards.presenters.LifeCardPresenter;
import com.melvatro.fishbit.life.activities.AddEditLifeActivity;
import com.melvatro.fishbit.life.activities.SearchLifeActivity;

import java.util.List;

import nucleus.factory.RequiresPresenter;
import nucleus.view.NucleusFragment;

@RequiresPresenter(LifeCardPresenter.class)
public class LifeFragment extends NucleusFragment<LifeCardPresenter> implements LifeCardAdapter.ItemClickedListener {
  /**
   * Key shared by registerForRefresh, unregisterForRefresh and refreshDone, so the activity can
   * match all three calls to this card.
   */
  public static final String TAG = "LifeFragment";

  @BindView(R.id.recyclerView) RecyclerView recyclerView;

  @BindView(R.id.loadError) View loadError;
  @BindView(R.id.loadingView) View loadingView;
  @BindView(R.id.loading) TextView tvLoading;
  @BindView(R.id.divider) View divider;

  private View rootView;
  private LifeCardAdapter adapter;
  private List<LifeFB> lifeList;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.life_fragment, container, false);
    ButterKnife.bind(this, rootView);
    return rootView;
  }

  @Override
  public void onStart() {
    super.onStart();
    // The cast below needs the host to be DashBoardActivity; any other host throws
    // ClassCastException here and again in onStop and loadDone.
    LifeFragment fragment = LifeFragment.this;
    ((DashBoardActivity)getActivity()).registerForRefresh(TAG, () -> fragment.loadData());

  }

  @Override
  public void onStop() {
    super.onStop();
    ((DashBoardActivity)getActivity()).unregisterForRefresh(TAG);
  }

  @Override
  public void onResume() {
    super.onResume();
    loadData();
  }

  private void loadData() {
    // Resets to the loading state: error hidden, loading text shown and list hidden until
    // onSuccess reveals it.
    loadError.setVisibility(View.GONE);
    tvLoading.setVisibility(View.VISIBLE);
    recyclerView.setVisibility(View.GONE);
    recyclerView.setNestedScrollingEnabled(false);
    divider.setVisibility(View.VISIBLE);
    // Passes whatever tank the application currently holds, so a refresh after the tank changes
    // loads that tank's life.
    getPresenter().requestLife(FishBitApplication.getInstance().getTank());
  }


  @OnClick(R.id.addButton) public void addButtonClicked() {
    startActivity(new Intent(getActivity(), SearchLifeActivity.class));
  }

  public void onSuccess(List<LifeFB> response) {
    adapter = new LifeCardAdapter(response, getActivity(), this);
    tvLoading.setVisibility(View.GONE);
    recyclerView.setVisibility(View.VISIBLE);
    recyclerView.setAdapter(adapter);
    // Uses INVISIBLE rather than GONE, so the divider keeps its space: 0 entries gives INVISIBLE
    // and 3 gives VISIBLE.
    divider.setVisibility(response.size() > 0 ? View.VISIBLE : View.INVISIBLE);
    loadDone(true);
  }

  /**
   * Hides loadingView and shows loadError only when success is false, then reports to the activity
   * under TAG.
   */
  public void loadDone(boolean success) {
    loadingView.setVisibility(View.GONE);
    loadError.setVisibility(success ? View.GONE : View.VISIBLE);
    ((DashBoardActivity)getActivity()).refreshDone(TAG);
  }

  public void onError(Throwable t) {
    t.printStackTrace();
    tvLoading.setVisibility(View.GONE);
    loadDone(false);
  }

  @Override
  public void onItemClicked(LifeFB item) {
    Intent intent = new Intent(getActivity(), AddEditLifeActivity.class);
    // LifeFB must be a type that Intent.putExtra accepts, such as Parcelable or Serializable; the
    // receiving screen reads it under the key "life".
    intent.putExtra("life", item);
    startActivity(intent);
  }
}
