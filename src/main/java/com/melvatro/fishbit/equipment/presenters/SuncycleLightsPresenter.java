/*
 * Drives the suncycle scheduling screen: it fetches a light's color channels, builds or edits a
 * "schedule" automation holding one "suncycle" action, sends it to the server, sends a Slack
 * notification, and passes brightness maps to the view. Each request is a Nucleus restartable
 * registered in onCreate under an int id. The public methods first set the shared fields (light,
 * automationScript, slackCanceled) and then call start(id), because each factory reads those
 * fields only when it runs. POPULATE_SEGMENTS is started at creation and forwards every map given
 * to populateSegments.
 */
package com.melvatro.fishbit.equipment.presenters;

import android.os.Bundle;

import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.models.AutomationActionFB;
import com.melvatro.fishbit.commons.models.AutomationConnectionFB;
import com.melvatro.fishbit.commons.models.AutomationFB;
import com.melvatro.fishbit.commons.models.AutomationParametersFB;
import com.melvatro.fishbit.commons.models.ColorChannelFB;
import com.melvatro.fishbit.commons.models.EquipmentFB;
import com.melvatro.fishbit.commons.models.SlackBotFB;
import com.melvatro.fishbit.commons.services.AutomationsService;
import com.melvatro.fishbit.commons.services.EquipmentService;
import com.melvatro.fishbit.commons.services.SlackBotService;
import com.melvatro.fishbit.equipment.activities.ScheduleSuncycleActivity;

import io.realm.RealmList;

import java.util.List;

import nucleus.presenter.RxPresenter;

import org.apache.commons.collections4.map.LinkedMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class SuncycleLightsPresenter extends RxPresenter<ScheduleSuncycleActivity> {

    /**
     * Restartable ids; start(id) runs the factory registered under that id in onCreate, so the
     * values must be distinct.
     */
    private static final int REQUEST_COLOR_CHANNELS = 0;
    private static final int INSERT_AUTOMATION = 1;
    private static final int UPDATE_AUTOMATION = 3;
    private static final int ALERT_SLACK = 4;
    private static final int POPULATE_SEGMENTS = 5;

    /**
     * Set by requestChannels and saveNewAutomation; the channel request reads its id when it
     * starts.
     */
    private EquipmentFB light;
    /**
     * Automation built by saveNewAutomation or edited by updateAutomation; the INSERT and UPDATE
     * factories read it when they start.
     */
    private AutomationFB automationScript;
    /**
     * Read once when the presenter is constructed, from the application's current tank.
     */
    private String tankId = FishBitApplication.getInstance().getTank().getId();
    private boolean slackCanceled = false;

    /**
     * A PublishSubject only delivers to its current subscribers, so maps pushed before
     * POPULATE_SEGMENTS subscribes are not delivered.
     */
    private PublishSubject<LinkedMap<Integer, Double>> mapPublishes = PublishSubject.create();


    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // The id is read before it is cleared from the body sent to the server, and put back once
        // the request ends, so a retry after a failure updates the same automation.
        restartableFirst(UPDATE_AUTOMATION, () -> {
                    // Capturing the object here lets doOnTerminate restore the id on this same
                    // automation, even if automationScript is reassigned while the request runs.
                    final AutomationFB target = automationScript;
                    final String id = target.getId();
                    return getAutomationService()
                        .updateAutomation(tankId, id, removeIdFromAutomation(target).wrap())
                        .doOnTerminate(() -> target.setId(id))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
                }
                , ScheduleSuncycleActivity::onSaveSuccess, ScheduleSuncycleActivity::onError);

        // Replayed to the view each time it attaches; light must already be set, because
        // light.getId() is read when the request starts.
        restartableReplay(REQUEST_COLOR_CHANNELS, () -> getEquipService().getSpecificEquipment(tankId, light.getId())
                        .subscribeOn(Schedulers.io())
                        .map(EquipmentFB::getColorChannels)
                        .observeOn(AndroidSchedulers.mainThread())
                , ScheduleSuncycleActivity::onChannelsReceived, ScheduleSuncycleActivity::onError);

        restartableReplay(INSERT_AUTOMATION, () -> getAutomationService().postAutomation(tankId, automationScript.wrap())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                , ScheduleSuncycleActivity::onSaveSuccess, ScheduleSuncycleActivity::onError);

        // The body carries the signed-in user's email and the slackCanceled flag as they are when
        // the request starts; the response is ignored.
        restartableFirst(ALERT_SLACK, () -> {
            String slackUrl = SlackBotFB.URL;
            SlackBotFB slackBot = new SlackBotFB(FishBitApplication.getInstance().getSignedInUser().getEmail(), slackCanceled);
            return getSlackService().notifySlack(slackUrl, slackBot)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }, (activity, response) -> {
            //Nothing
        });

        // Keeps the latest map and hands it to the view once the view is attached.
        restartableLatestCache(POPULATE_SEGMENTS, () ->
                        mapPublishes
                                .subscribeOn(Schedulers.computation())
                                .observeOn(AndroidSchedulers.mainThread())
                , ScheduleSuncycleActivity::populateSegmentsEditorWithHashMap);
        // Started here so the subject has a subscriber before the view can call populateSegments.
        start(POPULATE_SEGMENTS);
    }

    /**
     * Clears the id on the object it is given and returns that same object; the UPDATE request
     * puts the id back when it ends.
     */
    private AutomationFB removeIdFromAutomation(AutomationFB automationFB) {
        automationFB.setId(null);
        return automationFB;
    }

    public void requestChannels(EquipmentFB light){
        this.light = light;
        start(REQUEST_COLOR_CHANNELS);
    }
    /**
     * Each call builds a new service proxy from the application's Retrofit instance.
     */
    private EquipmentService getEquipService(){
        return FishBitApplication.getInstance().getRetrofit().create(EquipmentService.class);
    }

    private AutomationsService getAutomationService(){
        return FishBitApplication.getInstance().getRetrofit().create(AutomationsService.class);
    }

    private SlackBotService getSlackService(){
        return FishBitApplication.getInstance().getRetrofit().create(SlackBotService.class);
    }

    /**
     * Returns true once the update request has been started, not once the server has accepted it.
     * It returns false and sends nothing when the channel list is null or empty, or when the
     * automation has no "suncycle" action with parameters. The automation is edited in place.
     */
    public boolean updateAutomation(List<ColorChannelFB> channelFBList, boolean moonPhases,  AutomationFB automation, int future, int past){
        boolean success = false;

        if(channelFBList != null && channelFBList.size() > 0){
            AutomationActionFB actionFB = null;
            // The first action of type "suncycle" is the one edited; later ones are left as they
            // are.
            for (AutomationActionFB action:
                    automation.getActions()) {
                if(action.getType().equals("suncycle")){
                    actionFB = action;
                    break;
                }
            }
            if(actionFB != null && actionFB.getParameters() != null){
                actionFB.setId(null);
                AutomationParametersFB parameters = actionFB.getParameters();
                parameters.setMoonPhases(moonPhases);
                // Sunrise and sunset offsets are written only when the stored automation already
                // has a sunrise; otherwise both stay unset.
                if(parameters.getSunrise() != null){
                    parameters.withSunriseInMinutes(future);
                    parameters.withSunsetInMinutes(past);
                }
                RealmList<AutomationConnectionFB> connectionList = parameters.getConnections();
                // A channel with no matching connection is skipped, and connections that no
                // channel matches keep their old segments.
                for (ColorChannelFB channel:
                        channelFBList) {
                    AutomationConnectionFB connectionFB = filterConnection(connectionList, channel.getConnectionId());
                    if(connectionFB!=null)
                        connectionFB.setSegmentsFromMap(channel.getMinuteAndBrightnessMap());
                }
                this.automationScript = automation;
                start(UPDATE_AUTOMATION);
                success = true;
            }
        }

        return success;
    }



    /**
     * Linear scan that returns the first connection whose connection id equals the given one, or
     * null if none matches.
     */
    private AutomationConnectionFB filterConnection(List<AutomationConnectionFB> list, String connectionId){
        AutomationConnectionFB connectionFB = null;
        for (AutomationConnectionFB connection:
                list) {
            if(connection.getConnectionId().equals(connectionId)){
                connectionFB = connection;
                break;
            }
        }
        return connectionFB;
    }

    /**
     * Builds one connection for each channel and puts them in a single "suncycle" action tied to
     * the light. When swipeMode is true, sunrise and sunset are left unset. An empty channel list
     * still posts an automation whose connection list is empty.
     */
    public void saveNewAutomation(List<ColorChannelFB> channelFBList, boolean moonPhases, EquipmentFB light, int future, int past, boolean swipeMode){
        RealmList<AutomationConnectionFB> connectionList = new RealmList<>();
        this.light = light;
        for (ColorChannelFB channelFB:
                channelFBList) {
            connectionList.add(AutomationConnectionFB.fromColorChannel(channelFB));
        }
        AutomationParametersFB parameters = new AutomationParametersFB();
        parameters.setMoonPhases(moonPhases);
        parameters.setConnections(connectionList);
        if(!swipeMode){
            parameters.withSunriseInMinutes(future);
            parameters.withSunsetInMinutes(past);
        }
        RealmList<AutomationActionFB> actions = new RealmList<>();
        AutomationActionFB action = new AutomationActionFB();
        action.setType("suncycle");
        action.setEquipmentId(light.getId());
        action.setParameters(parameters);
        actions.add(action);
        automationScript = new AutomationFB();
        automationScript.setType("schedule");
        automationScript.setActions(actions);

        start(INSERT_AUTOMATION);
    }

    /**
     * Stores the flag that the ALERT_SLACK factory reads, then starts it; restartableFirst passes
     * on only the first response.
     */
    public void alertSlackMaxSegments(ColorChannelFB colorChannelFB,  boolean canceled) {
        this.slackCanceled = canceled;
        start(ALERT_SLACK);
    }

    /**
     * Each map goes through the subject to populateSegmentsEditorWithHashMap on the main thread.
     */
    public void populateSegments(LinkedMap<Integer, Double> minuteAndBrightnessMap) {
        mapPublishes.onNext(minuteAndBrightnessMap);
    }
}
