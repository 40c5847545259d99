/*
 * Parameter bag for an automation action: an on/off state, sunrise, sunset and high noon as
 * strings, a location, a duration, per-connection settings and a moon-phase flag. The add helpers
 * build the connections list on demand. The minute helpers convert sun times through StringUtilsFB
 * in both directions.
 */
package com.melvatro.fishbit.commons.models;

import com.melvatro.fishbit.utils.StringUtilsFB;

import io.realm.RealmList;
import io.realm.RealmObject;

public class AutomationParametersFB extends RealmObject {

    private boolean state;

    private String sunrise;

    private String sunset;

    private String highNoon;

    private LocationFB location;

    private int duration;

    private RealmList<AutomationConnectionFB> connections;

    private boolean moonPhases;

    /**
     * Starts duration at -1 rather than 0. A Gson parse that uses this constructor keeps -1 when
     * the JSON has no duration.
     */
    public AutomationParametersFB() {
        setDuration(-1);
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public String getSunrise() {
        return sunrise;
    }

    public String getSunset() {
        return sunset;
    }

    public void setSunset(String sunset) {
        this.sunset = sunset;
    }

    public void setSunrise(String sunrise) {
        this.sunrise = sunrise;
    }

    public LocationFB getLocation() {
        return location;
    }

    public void setLocation(LocationFB location) {
        this.location = location;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public RealmList<AutomationConnectionFB> getConnections() {
        return connections;
    }

    public void setConnections(RealmList<AutomationConnectionFB> connections) {
        this.connections = connections;
    }

    public boolean isMoonPhases() {
        return moonPhases;
    }

    public void setMoonPhases(boolean moonPhases) {
        this.moonPhases = moonPhases;
    }

    /**
     * Creates the list on first use and appends without checking for an existing entry with the
     * same id. This overload stores a plain state string as the value.
     */
    public void addConnection(EquipConnectionFB powerSourceConnection, String state) {

        if (connections == null) {
            connections = new RealmList<>();
        }

        AutomationConnectionFB connection = new AutomationConnectionFB();
        connection.setConnectionId(powerSourceConnection.getId());
        connection.setValue(state);

        connections.add(connection);
    }

    /**
     * Same as the overload above, but stores a segment schedule instead of a value.
     */
    public void addConnection(EquipConnectionFB connection, RealmList<SegmentFB> segments) {

        if (connections == null) {
            connections = new RealmList<>();
        }

        AutomationConnectionFB aConnection = new AutomationConnectionFB();
        aConnection.setConnectionId(connection.getId());
        aConnection.setSegments(segments);

        connections.add(aConnection);
    }

    /**
     * Stores the minutes as a string built by StringUtilsFB.formatHourFromMinutes.
     */
    public void withSunriseInMinutes(int sunriseMins) {
        setSunrise(StringUtilsFB.formatHourFromMinutes(sunriseMins));
    }

    public void withSunsetInMinutes(int sunsetMins) {
        setSunset(StringUtilsFB.formatHourFromMinutes(sunsetMins));
    }

    /**
     * Parses the stored string with StringUtilsFB.getTimeInMinutesFrom and passes on whatever that
     * throws, including for a null sunrise.
     */
    public int retrieveSunriseInMinutes() throws Exception {
        return StringUtilsFB.getTimeInMinutesFrom(getSunrise());
    }

    public int retrieveSunsetInMinutes() throws Exception {
        return StringUtilsFB.getTimeInMinutesFrom(getSunset());
    }

    public String getHighNoon() {
        return highNoon;
    }

    public void setHighNoon(String highNoon) {
        this.highNoon = highNoon;
    }
}
