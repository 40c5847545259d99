/*
 * Shows the user's reminders as a dashboard card. loadData runs from onResume and from the refresh
 * hook registered with DashBoardActivity in onStart and removed in onStop under TAG. It puts the
 * card into its loading state and calls requestReminders, which takes no tank. onSuccess builds
 * the adapter and reveals the list, and onError only prints the stack trace. Pressing add and
 * tapping a reminder both open AddReminderActivity, and a tap also attaches the reminder.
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
import com.melvatro.fishbit.commons.models.ReadingTypeFB;
import com.melvatro.fishbit.commons.models.ReminderFB;
import com.melvatro.fishbit.dashboard.activities.DashBoardActivity;
import com.melvatro.fishbit.dashboard.cards.adapters.RemindersCardAdapter;
import com.melvatro.fishbit.dashboard.cards.presenters.RemindersPresenter;
import com.melvatro.fishbit.reminders.activities.AddReminderActivity;

import java.util.List;

import nucleus.factory.RequiresPresenter;
import nucleus.view.NucleusFragment;

@RequiresPresenter(RemindersPresenter.class)
public class RemindersFragment extends NucleusFragment<RemindersPresenter> implements RemindersCardAdapter.ItemClickedListener {
  /**
   * Key that must match across registerForRefresh, unregisterForRefresh and refreshDone.
   */
  public static final String TAG = "RemindersFragment";
  @BindView(R.id.recyclerView) RecyclerView recyclerView;

  @BindView(R.id.loadError) View loadError;
  @BindView(R.id.loadingView) View loadingView;
  @BindView(R.id.loading) TextView tvLoading;
  @BindView(R.id.divider) View divider;

  private View rootView;
  private RemindersCardAdapter adapter;
  private List<ReadingTypeFB> readingTypes;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.reminders_fragment, container, false);
    ButterKnife.bind(this, rootView);
    return rootView;
  }
    @Override
    public void onStart() {
      super.onStart();
        // The cast below needs the host to be DashBoardActivity; any other host throws
        // ClassCastException here, in onStop and in loadDone.
        RemindersFragment fragment = RemindersFragment.this;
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
    // onSuccess shows it.
    loadError.setVisibility(View.GONE);
    tvLoading.setVisibility(View.VISIBLE);
    recyclerView.setVisibility(View.GONE);
    recyclerView.setNestedScrollingEnabled(false);
    divider.setVisibility(View.VISIBLE);
    getPresenter().requestReminders();
  }


  @OnClick(R.id.addButton) public void addButtonClicked() {
    startActivity(new Intent(getActivity(), AddReminderActivity.class));
  }

  /**
   * Hides the loading text and shows the list but leaves loadingView alone; that view and the
   * activity's refreshDone are changed only when loadDone is called.
   */
  public void onSuccess(List<ReminderFB> response) {
    adapter = new RemindersCardAdapter(response, getActivity(), this);
    tvLoading.setVisibility(View.GONE);
    // An empty list makes the divider INVISIBLE, which keeps its space; 1 or more reminders make
    // it VISIBLE.
    divider.setVisibility(response.size() > 0 ? View.VISIBLE : View.INVISIBLE);
    recyclerView.setVisibility(View.VISIBLE);
    recyclerView.setAdapter(adapter);
  }

  /**
   * Only logs the error: the loading text stays visible, the list stays hidden and loadError stays
   * hidden.
   */
  public void onError(Throwable t) {
    t.printStackTrace();
  }

  @Override
  public void onItemClicked(ReminderFB item) {
    Intent intent = new Intent(getActivity(), AddReminderActivity.class);
    // ReminderFB must be a type that Intent.putExtra accepts, such as Parcelable or Serializable;
    // the add button opens the same activity without this extra.
    intent.putExtra("reminder", item);
    startActivity(intent);
  }

    /**
     * Hides loadingView, shows loadError only when success is false and reports to the activity
     * under TAG.
     */
    public void loadDone(boolean success) {
        loadingView.setVisibility(View.GONE);
        loadError.setVisibility(success ? View.GONE : View.VISIBLE);
        ((DashBoardActivity)getActivity()).refreshDone(TAG);
    }
}
