/*
 * Represents one point of a channel schedule: a time of day as an "HH:mm" string and a value kept
 * as text. The time converts to and from minutes since midnight. Values built from a fraction are
 * stored multiplied by 100, and getValueDouble divides by 100 to read them back.
 */
package com.melvatro.fishbit.commons.models;

import io.realm.RealmList;
import io.realm.RealmObject;

import org.apache.commons.collections4.map.LinkedMap;
import org.joda.time.DateTime;

/**
 * A single value at a time of day within a schedule channel
 */
public class SegmentFB extends RealmObject
{
	private String time;
	private String value;


	public String getTime()
	{
		return this.time;
	}


	public int getTimeInMinutes()
	{
		// in cases where we have an invalid time stamp (don't contain ':'), return -1
		int minutes = -1;

		if(this.time != null && !this.time.isEmpty() && this.time.contains(":"))
		{
			// The minutes substring starts at the colon, which replaceAll then strips. For "7:05"
			// the hours are "7" and the minutes "05", giving 7*60+5 = 425; a part that is not an
			// integer makes parseInt throw.
			int colonPos = time.indexOf(":");

			String hours = this.time.substring(0, colonPos);
			String mins = this.time.substring(colonPos, this.time.length());

			hours = hours.replaceAll(":", "").trim();
			mins = mins.replaceAll(":", "").trim();
			int hours_i = Integer.parseInt(hours);
			int min_i = Integer.parseInt(mins);

			minutes = (hours_i * 60) + (min_i);
		}

		return minutes;
	}


	public void setTime(String time)
	{
		this.time = time;
	}


	public void setTimeInMinutes(int timeInMinutes)
	{
		// The result is zero-padded and does not wrap at 24 hours: 425 gives "07:05" and 1500
		// gives "25:00".
		this.time = String.format("%02d", (timeInMinutes / 60)) + ":" + String.format("%02d", (timeInMinutes % 60));
	}


	public String getValue()
	{
		return value;
	}


	public void setValue(String value)
	{
		this.value = value;
	}


	public SegmentFB()
	{
	}


	public SegmentFB(String value, String time)
	{
		super();
		this.value = value;
		this.time = time;
	}


	public SegmentFB(String value, DateTime time)
	{
		super();
		this.value = value;
		this.setTimeInMinutes(time.getHourOfDay() * 60 + time.getMinuteOfHour());
	}


	public SegmentFB(Double halfTotal, int minute)
	{
		super();
		// A fraction of 0.5 is stored as "50.0", which getValueDouble turns back into 0.5.
		this.setValue(String.valueOf(halfTotal * 100));
		this.setTimeInMinutes(minute);
	}


	public static RealmList<SegmentFB> fromHashMap(LinkedMap<Integer, Double> minuteAndBrightnessMap)
	{
		RealmList<SegmentFB> segments = new RealmList<>();

		// LinkedMap keeps insertion order, so the segments come out in the order the minutes were
		// added.
		for(Integer minute : minuteAndBrightnessMap.keySet())
		{
			segments.add(new SegmentFB(minuteAndBrightnessMap.get(minute), minute));
		}

		return segments;
	}


	/**
	 * Returns the value of this segment divided by 100, or 0 if it can't be parsed
	 */
	public double getValueDouble()
	{
		double val = 0;

		try
		{
			val = Double.parseDouble(this.value);
		}
		catch (Exception e) { }

		return val / 100.0;
	}


	@Override
	public String toString()
	{
		return this.value + "@" + this.time;
	}
}
