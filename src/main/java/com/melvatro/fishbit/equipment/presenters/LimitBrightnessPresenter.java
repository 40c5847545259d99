/*
 * Presenter for the screen that caps a light's brightness on a geolocation schedule. It fetches
 * default brightness values and the selected light's colour channels, then saves a new automation
 * or updates an existing one. saveAutomation and updateAutomation copy each channel's current
 * value into the automation as that connection's maximum, keep the automation in a field, and
 * start the matching restartable, whose factory reads the field. After a save or update succeeds,
 * RefreshService.refreshAutomations runs before the activity is told.
 */
package com.melvatro.fishbit.equipment.presenters;

import android.os.Bundle;
import android.util.Log;

import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.models.AutomationActionFB;
import com.melvatro.fishbit.commons.models.AutomationConnectionFB;
import com.melvatro.fishbit.commons.models.AutomationFB;
import com.melvatro.fishbit.commons.models.AutomationParametersFB;
import com.melvatro.fishbit.commons.models.ConfigurationsDefaultsFB;
import com.melvatro.fishbit.commons.models.EquipConnectionFB;
import com.melvatro.fishbit.commons.models.EquipmentFB;
import com.melvatro.fishbit.commons.services.AutomationsService;
import com.melvatro.fishbit.commons.services.ConfigurationService;
import com.melvatro.fishbit.commons.services.EquipmentService;
import com.melvatro.fishbit.commons.services.RefreshService;
import com.melvatro.fishbit.equipment.activities.ScheduleGeolocationLimitBrightnessActivity;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.List;

import nucleus.presenter.RxPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LimitBrightnessPresenter extends RxPresenter<ScheduleGeolocationLimitBrightnessActivity> {
    private static final int DEFAULTS = 0;
    private static final int SAVE = 1;
    private static final int REQUEST_COLOR_CHANNELS = 2;
    private static final int UPDATE_AUTOMATION = 3;

    private EquipmentFB light;
    private AutomationFB automation;
    private Realm realm;
    private String tankId = FishBitApplication.getInstance().getTank().getId();

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        //open realm
        realm = Realm.getDefaultInstance();

        // restartableReplay replays the defaults to a re-attached activity; a failure is only
        // logged, and the activity gets no error callback.
        restartableReplay(DEFAULTS,
                () -> getConfigurationsService().getGeolocationDefaults()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(ConfigurationsDefaultsFB::getBrightness),
                ScheduleGeolocationLimitBrightnessActivity::onBrightnessDefaults,
                (scheduleGeolocationLimitBrightnessActivity, throwable) ->
                        Log.e("default geolocations", "error getting default geolocations", throwable));

        // Reads light, so requestChannels must set it first; the channel list is pulled out on the
        // io thread before the switch to the main thread.
        restartableReplay(REQUEST_COLOR_CHANNELS,
                () -> getEquipService().getSpecificEquipment(tankId, light.getId())
                        .subscribeOn(Schedulers.io())
                        .map(EquipmentFB::getColorChannels)
                        .observeOn(AndroidSchedulers.mainThread()),
                ScheduleGeolocationLimitBrightnessActivity::onChannelsReceived,
                ScheduleGeolocationLimitBrightnessActivity::onError);

        // Posts automation as a new entry; saveAutomation must have set it first.
        restartableFirst(SAVE,
                ()-> getScriptsService().postAutomation(tankId, automation.wrap())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (scheduleGeolocationLimitBrightnessActivity, automationFB) -> {
                    RefreshService.refreshAutomations();
                    scheduleGeolocationLimitBrightnessActivity.onScriptSaved(automationFB);
                },
                ScheduleGeolocationLimitBrightnessActivity::onSaveError);

        restartableFirst(UPDATE_AUTOMATION,
                () -> {
                    // target is captured so the id goes back onto the object that was sent, even
                    // if automation is replaced meanwhile.
                    final AutomationFB target = automation;
                    final String id = target.getId();
                    // The id travels in the path, not the body: removeIdFromAutomation nulls it on
                    // the same object before wrapping, and doOnTerminate puts it back once the
                    // call completes or fails.
                    return getScriptsService().updateAutomation(tankId, id,
                            removeIdFromAutomation(target).wrap())
                            .doOnTerminate(() -> target.setId(id))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                },
                (scheduleGeolocationLimitBrightnessActivity, automationFB) -> {
                    RefreshService.refreshAutomations();
                    scheduleGeolocationLimitBrightnessActivity.onScriptSaved(automationFB);
                },
                ScheduleGeolocationLimitBrightnessActivity::onError);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers a presenter destroyed before realm was assigned.
        if (realm != null) {
            realm.close();
        }
    }

    /**
     * Changes and returns the same object, not a copy.
     */
    private AutomationFB removeIdFromAutomation(AutomationFB automation) {
        automation.setId(null);
        return automation;
    }

    public void requestDefaultBrightness() {
        start(DEFAULTS);
    }

    /**
     * Starting again replaces an earlier channel request.
     */
    public void requestChannels(EquipmentFB selectedLight) {
         this.light = selectedLight;
        start(REQUEST_COLOR_CHANNELS);
    }

    /**
     * Builds one connection per channel, holding the channel id and its current value as maxValue,
     * and sets them on the first action's parameters, replacing any list already there. The
     * automation needs at least one action with parameters, or this throws before anything starts.
     * For example, channels at 80 and 40 become two connections with maxValue 80 and 40.
     */
    public void saveAutomation(AutomationFB scriptFB, List<EquipConnectionFB> channelsValue) {
        //set values in actions before saving
        RealmList<AutomationConnectionFB> connections = new RealmList<>();
        for (EquipConnectionFB channel : channelsValue) {
            AutomationConnectionFB connection = new AutomationConnectionFB();
            connection.setConnectionId(channel.getId());
            connection.setMaxValue(channel.getCurrentValue());
            connections.add(connection);
        }

        //set connections to script
        scriptFB.getActions().get(0).getParameters().setConnections(connections);

        this.automation = scriptFB;

        start(SAVE);
    }

    private ConfigurationService getConfigurationsService() {
        return FishBitApplication.getInstance().getRetrofit().create(ConfigurationService.class);
    }

    private EquipmentService getEquipService() {
        return FishBitApplication.getInstance().getRetrofit().create(EquipmentService.class);
    }

    private AutomationsService getScriptsService() {
        return FishBitApplication.getInstance().getRetrofit().create(AutomationsService.class);
    }

    /**
     * Returns false and starts nothing when the channel list is null or empty, when no action has
     * type "geolocation", or when that action has no parameters. Otherwise it rewrites that first
     * geolocation action's connections the same way saveAutomation does, starts UPDATE_AUTOMATION
     * and returns true.
     */
    public boolean updateAutomation(AutomationFB automationFB, List<EquipConnectionFB> channelsValue) {
        if (channelsValue == null || channelsValue.size() <= 0) return false;

        //find the geolocation action
        AutomationActionFB action = null;
        for (AutomationActionFB act : automationFB.getActions()) {
            // getType is called on each action up to the match, so those actions need a non-null
            // type.
            if (act.getType().equals("geolocation")) {
                action = act;
                break;
            }
        }

        if (action == null || action.getParameters() == null) return false;
        // The action id is nulled on the caller's object and stays null after the call.
        action.setId(null);
        AutomationParametersFB params = action.getParameters();
        RealmList<AutomationConnectionFB> connections = new RealmList<>();
        for (EquipConnectionFB item : channelsValue) {
            AutomationConnectionFB connection = new AutomationConnectionFB();
            connection.setConnectionId(item.getId());
            connection.setMaxValue(item.getCurrentValue());
            connections.add(connection);
        }
        params.setConnections(connections);

        //set loaded automation to post
        automation = automationFB;

        start(UPDATE_AUTOMATION);
        return true;
    }
}
