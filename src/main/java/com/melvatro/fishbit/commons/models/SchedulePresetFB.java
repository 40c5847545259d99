/*
 * Holds a named schedule preset made of sunrise and sunset strings plus a list of color channels.
 * getChannelByColor returns one of those channels by a case-insensitive color match.
 */
package com.melvatro.fishbit.commons.models;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Represents a schedule preset object
 */
public class SchedulePresetFB extends RealmObject
{
	private String name;
	private String sunrise;
	private String sunset;
	private RealmList<SchedulePresetChannelFB> channels;


	public String getName()
	{
		return name;
	}


	public void setName(String name)
	{
		this.name = name;
	}


	public String getSunrise()
	{
		return sunrise;
	}


	public void setSunrise(String sunrise)
	{
		this.sunrise = sunrise;
	}


	public String getSunset()
	{
		return sunset;
	}


	public void setSunset(String sunset)
	{
		this.sunset = sunset;
	}


	public RealmList<SchedulePresetChannelFB> getChannels()
	{
		return channels;
	}


	public void setChannels(RealmList<SchedulePresetChannelFB> channels)
	{
		this.channels = channels;
	}


	public SchedulePresetFB()
	{
	}


	public SchedulePresetChannelFB getChannelByColor(String color)
	{
		// Returns the first channel whose color equals the argument once both are lowercased, so
		// "Blue" finds "blue", and returns null if none matches. The channel list, each color and
		// the argument must all be non-null.
		for(SchedulePresetChannelFB channel : this.getChannels())
		{
			if(channel.getColor().toLowerCase().equals(color.toLowerCase()))
			{
				return channel;
			}
		}
		return null;
	}


	@Override
	public String toString()
	{
		return this.name;
	}
}
