/*
 * Lists the ways an occurrence can repeat. Each constant gives a display label, a stored value,
 * and a way to turn a day number into text. toString returns the label, so the constants print as
 * their labels wherever they are shown as text.
 */
package com.melvatro.fishbit.commons.models;

import org.joda.time.DateTime;

public enum OccurenceTypesFB {
    DAYS_OF_MONTH {
        @Override
        public String formatDate(int date){
            // The day of the month is shown as its number, so 15 becomes "15".
            return String.valueOf(date);
        }

        @Override
        public String getFormatted(){
            return "Days of month";
        }

        @Override
        public String getValue() {
            return "days_of_month";
        }
    },
    DAYS_OF_WEEK {
        @Override
        public String formatDate(int date){
            // Maps a Sunday-first day number (1 = Sunday) to Joda's ISO day of week (7 = Sunday)
            int day = date - 1;
            // For example, date 1 gives 0 and wraps to 7 (Sunday), and date 2 gives 1 (Monday).
            // Inputs from 2 to 8 pass straight through, and anything above 8 gives a value outside
            // 1 to 7, which withDayOfWeek rejects.
            day = day < 1 ? 7 : day;
            // Only the weekday name is used, so the week that now() picks does not matter. The
            // pattern E gives the short name in the default locale, such as Mon.
            return DateTime.now().withDayOfWeek(day).toString("E");
        }

        @Override
        public String getFormatted(){
            return "Days of week";
        }

        @Override
        public String getValue() {
            return "days_of_week";
        }

    },
    NEVER {
        @Override
        public String formatDate(int date){
            // NEVER has no day text and no stored value, so this method and getValue both return
            // null, and callers must handle that.
            return null;
        }

        @Override
        public String getFormatted(){
            return "Never";
        }

        @Override
        public String getValue() {
            return null;
        }
    };

    public abstract String formatDate(int date);
    public abstract String getFormatted();
    public abstract String getValue();

    @Override
    public String toString() {
        return getFormatted();
    }
}
