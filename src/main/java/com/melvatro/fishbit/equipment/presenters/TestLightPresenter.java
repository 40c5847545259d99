/*
 * Fetches a light's color channels for a test screen and sends each channel's new value to the
 * server once that channel's changes pause for 250 ms. When the list arrives, setUpDebounces gives
 * each connection three things: a BehaviorSubject stored by connection id, a debounced restartable
 * with id 2, 3, …, and an update restartable with the negated id. onColorValueChanged pushes into
 * the subject for its connection. The debounced handler saves the latest value in a one-slot
 * holder and starts the update, which sends that value.
 */
package com.melvatro.fishbit.equipment.presenters;

import android.os.Bundle;

import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.models.EquipConnectionFB;
import com.melvatro.fishbit.commons.models.EquipmentFB;
import com.melvatro.fishbit.commons.services.EquipmentService;
import com.melvatro.fishbit.equipment.activities.CreateEquipmentSuccessTestActivity;

import java.util.List;
import java.util.concurrent.TimeUnit;

import nucleus.presenter.RxPresenter;

import org.apache.commons.collections4.map.LinkedMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public class TestLightPresenter extends RxPresenter<CreateEquipmentSuccessTestActivity> {
    /**
     * The per-channel ids start at COLOR_CHANGED and count up, and their update ids are negative,
     * so neither can clash with REQUEST_COLOR_CHANNELS.
     */
    private final static int REQUEST_COLOR_CHANNELS = 0;
    private static final int COLOR_CHANGED = 2;
    private EquipmentFB light;
    private String tankId = FishBitApplication.getInstance().getTank().getId();
    /**
     * Maps connection id to its subject; when the channel list is received again, put replaces the
     * entry for the same id.
     */
    private final LinkedMap<String,BehaviorSubject<EquipConnectionFB>> subjectsMap = new LinkedMap<>();


    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        restartableReplay(REQUEST_COLOR_CHANNELS, () -> getEquipService().getSpecificEquipment(tankId, light.getId())
                        .subscribeOn(Schedulers.io())
                        .map(EquipmentFB::getColorChannels)
                        .observeOn(AndroidSchedulers.mainThread())
                , (activity, connect)->{
                    // Runs on every delivery of the list to the view, before the activity sees the
                    // channels.
                    setUpDebounces(connect);
                    activity.onChannelsReceived(connect);
                }, CreateEquipmentSuccessTestActivity::onError);
    }

    // One debounced restartable per connection, with ids starting at COLOR_CHANGED
    private void setUpDebounces(List<EquipConnectionFB> channelsList){
        // Example: three connections get debounce ids 2, 3, 4 and update ids -2, -3, -4.
        int mark =COLOR_CHANGED;
        for (EquipConnectionFB connectionFB:
                channelsList) {
            // A BehaviorSubject keeps the latest value it was given.
            BehaviorSubject<EquipConnectionFB> delayer = BehaviorSubject.create();
            subjectsMap.put(connectionFB.getId(), delayer);
            // One request per start, so a channel's change is not stopped by another channel's.
            // Started again with nothing pending (a new channel list), it sends nothing.
            final int updateId = -mark;
            // A one-element array lets both lambdas share a slot that can be changed, since
            // captured locals must be effectively final; the debounce handler writes it and the
            // update factory reads it.
            final EquipConnectionFB[] pending = new EquipConnectionFB[1];
            restartableFirst(updateId, () -> pending[0] == null ? Observable.<EquipConnectionFB>empty()
                            : getEquipService().updateConnection(tankId, light.getId(), pending[0].getId(), pending[0].wrap())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                    , (activity, response) ->{

                    }, CreateEquipmentSuccessTestActivity::onErrorColorChange);
            // Emits a value only after 250 ms with no newer value. Example: values at 0, 100 and
            // 200 ms send only the 200 ms value, at about 450 ms.
            restartableLatestCache(mark, () ->
                            delayer.asObservable()
                                    .debounce(250, TimeUnit.MILLISECONDS)
                                    .subscribeOn(Schedulers.computation())
                                    .observeOn(AndroidSchedulers.mainThread())
                    , (activity, connection) -> {
                            pending[0] = connection;
                            start(updateId);
                    }, CreateEquipmentSuccessTestActivity::onErrorColorChange);
            // Started right away so the first value change is already debounced.
            start(mark);
            mark++;
        }
    }

    /**
     * The value is stored as a string on the given connection object. A connection whose id is not
     * in subjectsMap, such as one changed before the channels arrived, is only changed locally.
     */
    public void onColorValueChanged(EquipConnectionFB connection, int value){
        connection.setCurrentValue(String.valueOf(value));
        BehaviorSubject<EquipConnectionFB> delayer = subjectsMap.get(connection.getId());
        if(delayer != null){
            delayer.onNext(connection);
        }
    }

    /**
     * light must be set before start, because the request factory reads light.getId().
     */
    public void requestChannels(EquipmentFB light){
        this.light = light;
        start(REQUEST_COLOR_CHANNELS);
    }

    private EquipmentService getEquipService(){
        return FishBitApplication.getInstance().getRetrofit().create(EquipmentService.class);
    }

}
