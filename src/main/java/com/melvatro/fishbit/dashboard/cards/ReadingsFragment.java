/*
 * Shows the latest readings for the current tank, loaded in two steps. loadData asks
 * ReadingsPresenter for the tank's reading types. onLoadingTypesSuccess stores them, shows one
 * empty placeholder row per type and requests readings for those type names; onLoadingSuccess then
 * merges the returned readings with the stored types into the final rows. onLoadingTypesDbSuccess
 * shows the placeholders without requesting readings, and the refresh hook registered in onStart
 * under TAG is removed in onStop.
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
import com.melvatro.fishbit.commons.models.ReadingTypeFB;
import com.melvatro.fishbit.commons.models.SingleReadingFB;
import com.melvatro.fishbit.dashboard.activities.DashBoardActivity;
import com.melvatro.fishbit.dashboard.cards.adapters.ReadingsCardAdapter;
import com.melvatro.fishbit.dashboard.cards.presenters.ReadingsPresenter;
import com.melvatro.fishbit.readings.activities.AddReadingActivity;
import com.melvatro.fishbit.readings.activities.ViewReadingActivity;
import com.melvatro.fishbit.utils.ReadingsUtils;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import nucleus.factory.RequiresPresenter;
import nucleus.view.NucleusFragment;

import retrofit2.adapter.rxjava.HttpException;

@RequiresPresenter(ReadingsPresenter.class)
public class ReadingsFragment extends NucleusFragment<ReadingsPresenter>
        implements ReadingsCardAdapter.ItemClickedListener {
    public static final String TAG = "ReadingsFragment";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Bound views must be bound by onCreateView before loadData runs; the cast on
     * DashBoardActivity in onStart, onStop and loadDone needs that activity as host.
     */
    @BindView(R.id.loadError) View loadError;
    @BindView(R.id.loadingView) View loadingView;
    @BindView(R.id.loading) TextView tvLoading;
    @BindView(R.id.divider) View divider;

    private View rootView;
    /**
     * Set by both type callbacks; onLoadingSuccess needs it non-null to build rows, so the types
     * step must finish before any readings can be shown.
     */
    private List<ReadingTypeFB> readingTypes;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.readings_fragment, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        ReadingsFragment fragment = ReadingsFragment.this;
        ((DashBoardActivity) getActivity()).registerForRefresh(TAG, () -> fragment.loadData());
    }

    @Override
    public void onStop() {
        super.onStop();
        ((DashBoardActivity) getActivity()).unregisterForRefresh(TAG);
    }

    /**
     * Hides loadingView, shows loadError only on failure and tells the activity that this card's
     * refresh is done under TAG.
     */
    public void loadDone(boolean success) {
        loadingView.setVisibility(View.GONE);
        loadError.setVisibility(success ? View.GONE : View.VISIBLE);
        ((DashBoardActivity) getActivity()).refreshDone(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    private void loadData() {
        // Skips hiding the error view when loadError is null, rather than throwing.
        if (loadError != null) {
            loadError.setVisibility(View.GONE);
        }
        recyclerView.setNestedScrollingEnabled(false);
        divider.setVisibility(View.VISIBLE);

        // Requests nothing when there is no application instance or no selected tank, leaving the
        // card unchanged.
        if (getApplication() != null && getApplication().getTank() != null) {
            getPresenter().getReadingTypesFor(getApplication().getTank().getId());
        }
    }

    public FishBitApplication getApplication() {
        return FishBitApplication.getInstance();
    }

    @OnClick(R.id.addButton) public void addButtonClicked(View view) {
        startActivity(new Intent(getActivity(), AddReadingActivity.class));
    }

    public void onLoadingSuccess(LinkedHashMap<String, List<SingleReadingFB>> response) {
        // Readings that arrive before any types are stored are dropped, and loadData restarts from
        // the types step, whose callback requests readings again.
        if (readingTypes != null) {
            tvLoading.setVisibility(View.GONE);
            // Builds rows from the stored types and the map of type name to readings; this adapter
            // gets false, while the placeholder adapters get true.
            List<SingleReadingFB> readingsList = ReadingsUtils.buildReadingsCardList(readingTypes, response);
            ReadingsCardAdapter adapter = new ReadingsCardAdapter(readingsList, readingTypes, false, getActivity(), this);
            recyclerView.setAdapter(adapter);
        } else {
            loadData();
        }

    }

    public void onLoadingError(Throwable t) {
        // A 401 from the HTTP layer closes the host activity and then logs the user out; any other
        // error is only printed, and the card stays as it was.
        if (t instanceof HttpException && ((HttpException) t).code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            getActivity().finish();
            FishBitApplication.getInstance().logOut();
        } else {
            t.printStackTrace();
        }
    }

    public void onLoadingTypesSuccess(List<ReadingTypeFB> response) {
        tvLoading.setVisibility(View.GONE);
        // With 0 types the divider becomes INVISIBLE but keeps its space; with 2 or more types it
        // is VISIBLE.
        divider.setVisibility(response.size() > 0 ? View.VISIBLE : View.INVISIBLE);
        readingTypes = response;
        List<SingleReadingFB> readingsList = new ArrayList<>();

        // One placeholder per type, marked noValue and not a monitor reading, so every row shows
        // before values arrive; two types give two rows.
        for (ReadingTypeFB readingTypeFB : readingTypes) {
            SingleReadingFB singleReadingFB = new SingleReadingFB();
            singleReadingFB.setMonitorReading(false);
            singleReadingFB.setNoValue(true);
            singleReadingFB.setReadingType(readingTypeFB.getName());
            readingsList.add(singleReadingFB);
        }


        ReadingsCardAdapter adapter = new ReadingsCardAdapter(readingsList, readingTypes, true, getActivity(), this);
        recyclerView.setAdapter(adapter);

        List<String> readingTypesToSend = new ArrayList<>();
        for (ReadingTypeFB readingTypeFB : readingTypes) {
            readingTypesToSend.add(readingTypeFB.getName());
        }

        // The pre-sized array is filled in type order, so 2 types give a 2-element array of their
        // names; 0 types still sends an empty array.
        String[] types = readingTypesToSend.toArray(new String[readingTypesToSend.size()]);

        // Reads the tank from the application again instead of reusing the id that loadData
        // checked.
        getPresenter().getReadingsFor(FishBitApplication.getInstance().getTank().getId(), types);
    }

    /**
     * Builds the same placeholders as onLoadingTypesSuccess but stops there, so the rows stay
     * placeholders unless onLoadingSuccess is called later.
     */
    public void onLoadingTypesDbSuccess(List<ReadingTypeFB> response) {
        tvLoading.setVisibility(View.GONE);
        divider.setVisibility(response.size() > 0 ? View.VISIBLE : View.INVISIBLE);
        readingTypes = response;
        List<SingleReadingFB> readingsList = new ArrayList<>();

        for (ReadingTypeFB readingTypeFB : readingTypes) {
            SingleReadingFB singleReadingFB = new SingleReadingFB();
            singleReadingFB.setMonitorReading(false);
            singleReadingFB.setNoValue(true);
            singleReadingFB.setReadingType(readingTypeFB.getName());
            readingsList.add(singleReadingFB);
        }


        ReadingsCardAdapter adapter = new ReadingsCardAdapter(readingsList, readingTypes, true, getActivity(), this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClicked(SingleReadingFB item, ReadingTypeFB readingTypeFB) {
        // A null item opens nothing; otherwise only the reading type is passed, under the key
        // "readingType", and the clicked reading itself is not.
        if (item != null) {
            Intent intent = new Intent(getActivity(), ViewReadingActivity.class);
            intent.putExtra("readingType", readingTypeFB);
            startActivity(intent);
        }
    }

}
