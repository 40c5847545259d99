/*
 * Builds an HTML-tagged sentence that describes an automation's schedule. The first line is "Your"
 * followed by each equipment name in bold. After it comes one line per segment of the first
 * connection of the first action, giving that segment's value and time in bold.
 */
package com.melvatro.fishbit.automations.util;

import com.melvatro.fishbit.commons.models.AutomationConnectionFB;
import com.melvatro.fishbit.commons.models.AutomationFB;
import com.melvatro.fishbit.commons.models.EquipmentFB;
import com.melvatro.fishbit.commons.models.SegmentFB;

import java.util.List;

public class AutomationUtils {

	/**
	 * A null list skips the equipment line, but an empty list still produces "Your<br>". For
	 * example, the names Heater and Light give "Your <b>Heater</b>, <b>Light</b><br>".
	 */
	public static String buildScheduleDescription(List<EquipmentFB> equipmentList, AutomationFB automation) {
		StringBuilder builder = new StringBuilder();

		boolean first;

		if (equipmentList != null) {
			first = true;
			builder.append("Your");

			for (EquipmentFB equipment : equipmentList) {
				if (first) {
					first = false;
				} else {
					builder.append(",");
				}

				builder.append(" <b>");
				builder.append(equipment.getName());
				builder.append("</b>");
			}
			builder.append("<br>");
		}

		// An exception thrown partway through the loop stops further appending but keeps what was
		// already written, so the result can end after only some of the segments.
		try {
			AutomationConnectionFB automationConnection = automation.getActions().first().getParameters
					().getConnections().first();

			first = true;

			List<SegmentFB> segments = automationConnection.getSegments();

			// The first segment opens with "will " and each later one with "then ", so two
			// segments read "will turn <b>on</b> at <b>8:00</b><br>then turn ...".
			for (SegmentFB segment : segments) {
				if (first) {
					builder.append("will ");
					first = false;
				} else {
					builder.append("then ");
				}

				builder.append("turn <b>");
				builder.append(segment.getValue());
				builder.append("</b> at <b>");
				builder.append(segment.getTime());
				builder.append("</b><br>");
			}
		} catch (Exception e) {
			// A missing action, connection or segment list leaves the schedule part out
		}

		return builder.toString();
	}

}
