package com.melvatro.fishbit.equipment.presenters;

import android.os.Bundle;

import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.models.EquipConnectionFB;
import com.melvatro.fishbit.commons.models.EquipmentFB;
import com.melvatro.fishbit.commons.models.ManualOverrideFB;
import com.melvatro.fishbit.commons.services.EquipmentService;
import com.melvatro.fishbit.equipment.activities.EquipmentSummaryWithDimmerActivity;

import java.util.List;
import java.util.concurrent.TimeUnit;

import nucleus.presenter.RxPresenter;

import org.apache.commons.collections4.map.LinkedMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

/**
 * Connection and presentation of data between activity and API service
 */
public class EditLightNoSchedulePresenter extends RxPresenter<EquipmentSummaryWithDimmerActivity> {

    //Get tank ID from Application, it will be used to help with requests
    private String tankId = FishBitApplication.getInstance().getTank().getId();

    /**
     * Id 0 is fixed. setUpDebounces hands out ids from 2 upward, one per channel, and their
     * negatives for the channels' updates.
     */
    private static final int REQUEST_COLOR_CHANNELS = 0;

    private static final int COLOR_CHANGED = 2;

    //we need to keep track of every new subject which is usually has a pairing connection
    private final LinkedMap<String, BehaviorSubject<EquipConnectionFB>> subjectsMap = new LinkedMap<>();

    private EquipmentFB light;

    private ManualOverrideFB manualOverride;


    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // Each delivery of the channel list also runs setUpDebounces, which replaces the map entry
        // for every channel id.
        restartableReplay(REQUEST_COLOR_CHANNELS, () -> {

            return getEquipService()
                    .getSpecificEquipment(tankId, light.getId())
                    .subscribeOn(Schedulers.io())
                    .map(EquipmentFB::getColorChannels)
                    .observeOn(AndroidSchedulers.mainThread());
        }, (presenter, list) -> {
            setUpDebounces(list);
            presenter.onChannelsReceived(list);
        }, EquipmentSummaryWithDimmerActivity::onError);
    }

    private EquipmentService getEquipService() {
        return FishBitApplication.getInstance().getRetrofit().create(EquipmentService.class);
    }

    //every channel gets its own debounced restartable, so each one is cached as latest
    //under its own id
    private void setUpDebounces(List<EquipConnectionFB> connectionFBs) {
        //We must start from 2 as 0 and 1 are taken up by other cachable responses
        int cache_id = 2;
        // For three channels, the restartable ids are 2, 3 and 4.
        for (EquipConnectionFB connectionFB : connectionFBs) {
            BehaviorSubject<EquipConnectionFB> subject = BehaviorSubject.create();

            //we keep track of all subjects
            subjectsMap.put(connectionFB.getId(), subject);

            // One request per start, so a channel's change is not stopped by another channel's.
            // Started again with nothing pending (a new channel list), it sends nothing.
            final int updateId = -cache_id;
            final EquipConnectionFB.Wrapped[] pending = new EquipConnectionFB.Wrapped[1];
            restartableFirst(updateId, () -> pending[0] == null ? Observable.<EquipConnectionFB>empty()
                    : getEquipService()
                    .updateConnection(tankId, light.getId(), connectionFB.getId(), pending[0])
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()), (presenter, response) -> {

            }, EquipmentSummaryWithDimmerActivity::onErrorColorChange);

            // Latest-cache keeps only the newest debounced value for delivery to the view.
            restartableLatestCache(cache_id, () -> {

                // A value passes only after 250 ms with no newer value, so dragging a slider sends
                // one update instead of one per step.
                return subject.asObservable()
                        .debounce(250, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread());
            }, (presenter, connection) -> {
                EquipConnectionFB.Wrapped wrapped = connection.wrap();
                //if we have previously saved manual override we need to add it back to the request
                if(manualOverride != null) {
                    wrapped.setManualOverride(manualOverride);
                }
                pending[0] = wrapped;
                start(updateId);
            }, EquipmentSummaryWithDimmerActivity::onError);
            start(cache_id);
            cache_id++;
        }
    }

    /**
     * The given connection is changed in place, and the subject then passes that same object on. A
     * channel with no subject yet (before the list loads) is changed locally but not sent.
     */
    public void onColorValueChanged(EquipConnectionFB connectionFB, int newValue) {
        connectionFB.setCurrentValue(String.valueOf(newValue));

        BehaviorSubject<EquipConnectionFB> subject = subjectsMap.get(connectionFB.getId());
        if(subject != null) {
            subject.onNext(connectionFB);
        }
    }

    //as a part of start new observable will be initialized and executed
    public void requestChannels(EquipmentFB equipment) {
        this.light = equipment;
        start(REQUEST_COLOR_CHANNELS);
    }

    /**
     * Attached to every later channel update until it is replaced. Null stops attaching it.
     */
    public void setManualOverride(ManualOverrideFB override) {
        this.manualOverride = override;
    }
}
