/*
 * Static text helpers for input fields and time displays. They capitalize words, normalize
 * percentage entries and print whole doubles without a trailing .0. They also convert between
 * minutes since midnight and HH:MM strings. The methods share no state and can be called in any
 * order.
 */
package com.melvatro.fishbit.utils;

import android.text.TextUtils;

import org.joda.time.DateTime;
import org.joda.time.Minutes;
import org.joda.time.Seconds;

public class StringUtilsFB {

    /**
     * Uppercases only the first character and lowercases the rest, so hELLO World becomes Hello
     * world; an empty string throws StringIndexOutOfBoundsException.
     */
    public static String captilizeFistLetterOfPhrase(String phrase) {
        return phrase.substring(0, 1).toUpperCase() + phrase.substring(1).toLowerCase();
    }

    /**
     * Uppercases the first letter after each whitespace and leaves every other character as it is.
     * A leading non-letter keeps the flag set, so 1st place becomes 1St Place.
     */
    public static String capitalize(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }

        char[] arr = str.toCharArray();
        boolean capitalizeNext = true;

        String phrase = "";
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase += Character.toUpperCase(c);
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase += c;
        }

        return phrase;
    }


    /**
     * Moves a stray percent sign to the end (5%0 becomes 50%), appends one to plain numbers and
     * returns null for a lone %. It then strips leading zeros while more than one character
     * precedes the sign, so 007% becomes 7%.
     */
    public static String formatStringPercentage(CharSequence editableText) {

        String newText = editableText.toString().trim();

        if (newText.contains("%") && !newText.endsWith("%")) {
            newText = newText.replaceAll("%", "") + "%";
        } else if (!newText.endsWith("%") && !newText.isEmpty()) {
            newText = newText + "%";
        } else if (newText.endsWith("%") && newText.length() == 1) {
            newText = null;
        }

        if (newText != null && newText.contains("%")) {
            int length = newText.length();
            while (newText.startsWith("0") && length > 2) {
                newText = newText.replaceFirst("[0]", "");
                length -= 1;
            }
        }

        return newText;
    }

    /**
     * Removes percent signs and spaces, cuts the decimals to two digits and appends %, so 12.345 %
     * becomes 12.34%; empty input gives an empty string.
     */
    public static String formatDecimalWithPercentage(CharSequence editableText) {

        String newText = editableText.toString();

        if (newText != null) {
            newText = newText.replaceAll("%", "")
                    .replaceAll(" ", "").trim();

            if (!newText.isEmpty() && !newText.endsWith(".") && newText.contains(".")) {
                String integralPart = newText.split("\\.")[0];
                String decimalPart = newText.split("\\.")[1];

                decimalPart = decimalPart.length() > 2 ? decimalPart.substring(0, 2) : decimalPart;
                newText = integralPart + "." + decimalPart;
            }
        }

        return !newText.isEmpty() ? newText + "%" : "";
    }

    /**
     * 3.0 prints as 3 and 2.5 prints as 2.5.
     */
    public static String formatDouble(double value) {
        long longValue = (long) value;
        if (value ==  longValue)
            return String.format("%d", longValue);
        else
            return String.format("%s", value);
    }

    /**
     * 605 becomes 10:05; hours are not wrapped, so 1500 gives 25:00.
     */
    public static String formatHourFromMinutes(int minuteSinceMidnight) {
        int hours = minuteSinceMidnight / 60;
        int minutes = minuteSinceMidnight % 60;

        String hourString =  String.format("%02d", hours);
        String minutesString =  String.format("%02d", minutes);

        return hourString + ":" + minutesString;
    }

    /**
     * Gives MM:SS, or HH:MM:SS from 60 minutes on, so 125 minutes 30 seconds prints 02:05:30. If
     * the seconds count overflows an int, the seconds show as 00.
     */
    public static String formatTimeFromNow(DateTime timeInFuture) {

        String timeString = "";

        int differenceMin = Minutes.minutesBetween(DateTime.now(), timeInFuture).getMinutes();
        int differenceSec = 0;

        try {
            differenceSec = Seconds.secondsBetween(DateTime.now(), timeInFuture).getSeconds();
        } catch (ArithmeticException ae) {
            // Ignore exception
        }

        if (differenceMin >= 60) {
            timeString = timeString + String.format("%02d", differenceMin / 60) + ":";
        }

        timeString = timeString + String.format("%02d", differenceMin % 60) + ":"
                + String.format("%02d", differenceSec % 60);

        return timeString;
    }


    /**
     * 7:45 gives 465. Input without a colon throws StringIndexOutOfBoundsException, and
     * non-numeric parts rethrow NumberFormatException.
     */
    public static int getTimeInMinutesFrom(String time) throws Exception {

        int timeSinceMidnight = 0;

        int timeIndex = time.indexOf(":");
        String hours = time.substring(0, timeIndex).replace(":", "").trim();
        String minutes = time.substring(timeIndex, time.length()).replace(":", "").trim();

        try {
            timeSinceMidnight = timeSinceMidnight + Integer.parseInt(hours) * 60;
            timeSinceMidnight = timeSinceMidnight + Integer.parseInt(minutes);
        } catch (NumberFormatException nfe) {
            throw nfe;
        }

        return timeSinceMidnight;
    }

}
