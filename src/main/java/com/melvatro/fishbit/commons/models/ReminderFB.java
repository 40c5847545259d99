/*
 * Holds a reminder whose schedule is kept in two forms. One is the occurrence map, which Realm
 * ignores; the other is the occurenceType and occurenceDays strings, which hold the same data with
 * the day list as JSON. prepperForRealm copies the map into the strings, and getOccurrence
 * rebuilds the map from the strings when the map is empty. getOccurenceType and
 * getOccurrenceFormatted call prepperForRealm themselves while the type string is still unset. The
 * Parcel constructor reads fields in exactly the order writeToParcel writes them.
 */
package com.melvatro.fishbit.commons.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvatro.fishbit.utils.Exclude;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;

/**
 * A named reminder with a time of day and an occurrence schedule
 */
public class ReminderFB extends RealmObject implements Parcelable
{
	public static final String NAME_FIELD = "name";
	@PrimaryKey
	private String id;
	private String name;
	private boolean active;
	private String time;

	/**
	 * Keyed by occurrence type name, with the list of day numbers as the value; the two string
	 * fields can hold only one entry of it.
	 */
	@Ignore
	private HashMap<String, List<Integer>> occurrence;

	@Exclude
	private String occurenceType;

	@Exclude
	private String occurenceDays; // stored as a JSON string

	private Date finalDate;


	public String getId()
	{
		return id;
	}


	public void setId(String id)
	{
		this.id = id;
	}


	public String getName()
	{
		return name;
	}


	public void setName(String name)
	{
		this.name = name;
	}


	public boolean isActive()
	{
		return active;
	}


	public void setActive(boolean active)
	{
		this.active = active;
	}


	public String getTime()
	{
		return time;
	}


	public void setTime(String time)
	{
		this.time = time;
	}


	public HashMap<String, List<Integer>> getOccurrence()
	{
		// The map is rebuilt only when it is missing or empty and a type string exists: with
		// occurenceType "X" and occurenceDays "[1,3]" the map becomes {X=[1, 3]}.
		if((this.occurrence == null || this.occurrence.isEmpty()) && this.occurenceType != null)
		{
			this.occurrence = new HashMap<>();
			Type mapType = new TypeToken<List<Integer>>() { }.getType();
			occurrence.put(this.occurenceType, new Gson().fromJson(this.occurenceDays, mapType));
		}
		return occurrence;
	}


	public void setOccurrence(HashMap<String, List<Integer>> occurrence)
	{
		this.occurrence = occurrence;
	}


	public Date getFinalDate()
	{
		return this.finalDate;
	}


	public void setFinalDate(Date date)
	{
		this.finalDate = date;
	}


	public String getOccurrenceFormatted()
	{
		// make sure our model is translated to realm format before we try to catalog this
		if(this.occurenceType == null || this.occurenceType.isEmpty())
		{
			this.prepperForRealm();
		}

		String occurrenceString = null;

		if(this.occurenceType != null && !this.occurenceType.isEmpty())
		{
			// The stored type is uppercased to match an OccurenceTypesFB constant, and valueOf
			// throws IllegalArgumentException if none matches.
			OccurenceTypesFB occurenceType = OccurenceTypesFB.valueOf(this.occurenceType.toUpperCase());
			occurrenceString = occurenceType.getFormatted() + ": ";


			// Each day number goes through formatDate and the results are joined with ", ", so
			// days [1,3] give getFormatted() + ": " + formatDate(1) + ", " + formatDate(3).
			int[] days = new Gson().fromJson(this.occurenceDays, int[].class);
			for(int i = 0; i < days.length; i++)
			{
				occurrenceString += occurenceType.formatDate(days[i]);
				if(i < days.length - 1)
				{
					occurrenceString += ", ";
				}
			}
		}

		return occurrenceString;
	}


	public String getOccurenceType()
	{
		// make sure our model is translated to realm format before we try to catalog this
		if(this.occurenceType == null || this.occurenceType.isEmpty())
		{
			this.prepperForRealm();
		}
		return this.occurenceType;
	}


	public OccurenceTypesFB getOccurenceTypeObj()
	{
		String otype = this.getOccurenceType();
		if(otype != null && !otype.isEmpty())
		{
			return OccurenceTypesFB.valueOf(otype.toUpperCase());
		}
		return null;
	}


	/**
	 * Copies the occurrence map into the string fields that Realm stores
	 */
	public void prepperForRealm()
	{
		// With several keys, each pass overwrites both fields, so the last key in the HashMap's
		// iteration order is the one stored; a null map leaves both fields unchanged.
		if(this.occurrence != null)
		{
			for(String type : this.occurrence.keySet())
			{
				this.occurenceType = type;
				this.occurenceDays = new Gson().toJson(this.occurrence.get(type));
			}
		}
	}

	public static List<ReminderFB> prepperListForRealm(List<ReminderFB> list)
	{
		for (ReminderFB reminder : list) {
			reminder.prepperForRealm();
		}
		return list;
	}


	public String getTimeFormatted()
	{

		// Parses the stored 24-hour time and reformats it in 12-hour form, so "14:30" becomes
		// "2:30 PM" in an English locale; a time that fails to parse keeps this placeholder.
		String formatted = "--:--";
		try
		{
			DateFormat sdfTime = new SimpleDateFormat("HH:mm");
			Date date = sdfTime.parse(this.time);

			DateFormat sdfTimeAMPM = new SimpleDateFormat("h:mm a");
			formatted = sdfTimeAMPM.format(date);

		}
		catch(ParseException pe)
		{
		}
		return formatted;
	}

	public DateTime getTimeAsDateTime() {
		// Falls back to the current moment if parsing fails. On success the pattern has no date
		// part, so the result has the parsed hour and minute on the epoch date in the default time
		// zone.
		DateTime time = DateTime.now();
		try {
			DateFormat sdfTime = new SimpleDateFormat("H:mm");
			Date date = sdfTime.parse(this.time);
			time = new DateTime(date);
		}
		catch(ParseException pe) {
		}
		return time;
	}

	@Override
	public String toString()
	{
		return this.getName() + " @ " + this.getTimeFormatted() + " " + this.getOccurrenceFormatted();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeString(this.name);
		dest.writeByte(this.active ? (byte) 1 : (byte) 0);
		dest.writeSerializable(this.occurrence);
		dest.writeString(this.occurenceType);
		dest.writeString(this.occurenceDays);
		// -1 marks a missing final date, and the Parcel constructor turns it back into null.
		dest.writeLong(this.finalDate != null ? this.finalDate.getTime() : -1);
		dest.writeString(this.time);
	}

	public Wrapped wrap() {
		return new Wrapped(this);
	}

	public class Wrapped
	{
		public ReminderFB reminder;


		public Wrapped(ReminderFB reminderFB)
		{
			this.reminder = reminderFB;
		}
	}

	public ReminderFB() {
	}

	protected ReminderFB(Parcel in) {
		this.id = in.readString();
		this.name = in.readString();
		this.active = in.readByte() != 0;
		this.occurrence = (HashMap<String, List<Integer>>) in.readSerializable();
		this.occurenceType = in.readString();
		this.occurenceDays = in.readString();
		long tmpFinalDate = in.readLong();
		this.finalDate = tmpFinalDate == -1 ? null : new Date(tmpFinalDate);
		this.time = in.readString();
	}

	public static final Parcelable.Creator<ReminderFB> CREATOR = new Parcelable.Creator<ReminderFB>() {
		@Override
		public ReminderFB createFromParcel(Parcel source) {
			return new ReminderFB(source);
		}

		@Override
		public ReminderFB[] newArray(int size) {
			return new ReminderFB[size];
		}
	};
}
