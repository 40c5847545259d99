/*
 * Stores one color channel of a schedule preset as a color string with its SegmentFB points;
 * SchedulePresetFB finds channels by this color.
 */
package com.melvatro.fishbit.commons.models;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A color channel of a schedule preset with its segments
 */
public class SchedulePresetChannelFB extends RealmObject
{
	private String color;
	private RealmList<SegmentFB> segments;


	public String getColor()
	{
		return color;
	}


	public void setColor(String color)
	{
		this.color = color;
	}


	public RealmList<SegmentFB> getSegments()
	{
		return segments;
	}


	public void setSegments(RealmList<SegmentFB> segments)
	{
		this.segments = segments;
	}


	public SchedulePresetChannelFB()
	{
	}


	/**
	 * Shows the channel by its color alone.
	 */
	@Override
	public String toString()
	{
		return this.color;
	}
}
