/*
 * Represents one timestamped measurement stored in Realm, whose value, type, id and monitor flag
 * pass through realmGet$/realmSet$ accessors so a Realm proxy can back them. Timestamps are kept
 * as java.util.Date but exchanged as Joda DateTime or ISO-8601 strings. The setters parse the
 * input and convert it to UTC. The getters render the stored instant in the default zone, in a
 * fixed display pattern, or as UTC ISO text. period and noValue carry @Exclude, and noValue is
 * read and written directly rather than through an accessor.
 */
package com.melvatro.fishbit.commons.models;

import com.melvatro.fishbit.utils.Exclude;

import io.realm.RealmObject;
import io.realm.SingleReadingFBRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

@SuppressWarnings("ALL")
public class SingleReadingFB extends RealmObject implements SingleReadingFBRealmProxyInterface {

    /**
     * Hold the exact names of the id, timestamp, readingType and period fields as strings.
     */
    public static final String ID_FIELD = "id";
    public static final String TIMESTAMP_FIELD = "timestamp";
    public static final String READING_TYPE_FIELD = "readingType";
    public static final String PERIOD_FIELD = "period";

    protected String id;
    protected Date timestamp;
    protected double value;
    protected String readingType;
    protected boolean monitorReading;

    @Exclude
    protected String period;
    /**
     * Set to false in both constructors and not copied from a source reading.
     */
    @Exclude
    protected boolean noValue;

    public SingleReadingFB() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        noValue = false;
    }

    /**
     * Copies id, value, monitor flag and timestamp from reading and takes the type from the
     * argument; period stays null and noValue false. The timestamp passes through getTimestamp()
     * and setTimestamp(String), an ISO-8601 round trip that keeps the instant. A source with no
     * timestamp gets the current time, since Joda's DateTime reads a null instant as now. reading
     * must not be null.
     */
    public SingleReadingFB(SingleReadingFB reading, String readingType) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        noValue = false;
        setId(reading.getId());
        setReadingType(readingType);
        setValue(reading.getValue());
        setMonitorReading(reading.isMonitorReading());
        setTimestamp(reading.getTimestamp());
    }

    public double getValue() {
        return realmGet$value();
    }

    public void setValue(double value) {
        realmSet$value(value);
    }

    /**
     * Renders the stored instant as ISO-8601 text in the JVM default zone; a null timestamp yields
     * the current time, because Joda reads a null instant as now.
     */
    public String getTimestamp() {
        return new DateTime(realmGet$timestamp()).toString();
    }

    /**
     * Round-trips through getTimestamp(), so the result carries the offset written in that string
     * and inherits its null-as-now behaviour.
     */
    public DateTime getTimestampAsDate() {
        return DateTime.parse(getTimestamp());
    }

    /**
     * The pattern gives two-digit month, day and year, then a 12-hour clock with minutes and an
     * AM/PM marker, all in the default zone.
     */
    public String getTimestampFormatted() {
        return new DateTime(realmGet$timestamp()).toString("MM/dd/yy hh:mma");
    }

    public boolean isNoValue() {
        return noValue;
    }

    public void setNoValue(boolean noValue) {
        this.noValue = noValue;
    }

    public void setTimestamp(String timestamp) {
        // The string must be ISO-8601 or parse throws; a Date holds only the instant, so the
        // stored moment is the one the string named.
        realmSet$timestamp(DateTime.parse(timestamp).withZone(DateTimeZone.UTC).toDate());
    }

    public void setTimestamp(DateTime timestamp) {
        realmSet$timestamp(timestamp.withZone(DateTimeZone.UTC).toDate());
    }

    /**
     * Unlike getTimestamp(), returns null when no timestamp is stored, and renders in UTC with
     * milliseconds and a literal Z suffix.
     */
    public String getTimeStampISO(){
        if (realmGet$timestamp() != null)
            return new DateTime(realmGet$timestamp()).withZone(DateTimeZone.UTC).toString("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        return null;
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public boolean isMonitorReading() {
        return realmGet$monitorReading();
    }

    public void setMonitorReading(boolean monitorReading) {
        realmSet$monitorReading(monitorReading);
    }

    public String getReadingType() {
        return realmGet$readingType();
    }

    public String getPeriod() {
        return realmGet$period();
    }

    public void setPeriod(String period) {
        realmSet$period(period);
    }

    public void setReadingType(String readingType) {
        realmSet$readingType(readingType);
    }

    public WrappedReading wrap() {
        return new WrappedReading(this);
    }

    /**
     * Uses Date.toString for the time, so the text follows the JVM default zone rather than ISO
     * form.
     */
    @Override
    public String toString() {
        return realmGet$value() + " at " + realmGet$timestamp();
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public boolean realmGet$monitorReading() {
        return monitorReading;
    }

    @Override
    public String realmGet$period() {
        return period;
    }

    @Override
    public String realmGet$readingType() {
        return readingType;
    }

    @Override
    public Date realmGet$timestamp() {
        return timestamp;
    }

    @Override
    public double realmGet$value() {
        return value;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$monitorReading(boolean monitorReading) {
        this.monitorReading = monitorReading;
    }

    @Override
    public void realmSet$period(String period) {
        this.period = period;
    }

    @Override
    public void realmSet$readingType(String readingType) {
        this.readingType = readingType;
    }

    @Override
    public void realmSet$timestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void realmSet$value(double value) {
        this.value = value;
    }

    /**
     * Holds the reading by reference in a package-private field.
     */
    public static class WrappedReading {
        SingleReadingFB reading;

        public WrappedReading(SingleReadingFB reading) {
            this.reading = reading;
        }
    }
}
