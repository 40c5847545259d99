/*
 * Lists the selectable periods. Each one gives a date pattern for labels, a value string, whether
 * it spans a date range, and its length in days. DAY, WEEK and MONTH are ranges of 1, 7 and 30
 * days. N10, N25 and N50 are not ranges, report 0 days, and use their numbers as their values.
 */
package com.melvatro.fishbit.commons.models;

public enum PeriodFB {
    DAY {
        @Override
        public String getDateFormat() {
            // Hour plus an AM/PM marker, so 15:00 renders as 3PM.
            return "ha";
        }
        @Override
        public String getValue() {
            return "day";
        }
        @Override
        public boolean isDateRange() {
            return true;
        }
        @Override
        public int getDayCount() {
            return 1;
        }
    },
    WEEK {
        @Override
        public String getDateFormat() {
            // Short weekday name, such as Tue.
            return "E";
        }
        @Override
        public String getValue() {
            return "week";
        }
        @Override
        public boolean isDateRange() {
            return true;
        }
        @Override
        public int getDayCount() {
            return 7;
        }
    },
    MONTH {
        @Override
        public String getDateFormat() {
            // Month and day without zero padding, so month 3, day 5 renders as 3/5.
            return "M/d";
        }
        @Override
        public String getValue() {
            return "month";
        }
        @Override
        public boolean isDateRange() {
            return true;
        }
        @Override
        public int getDayCount() {
            // A month is counted as a fixed 30 days, whatever its real length.
            return 30;
        }
    },
    N10 {
        @Override
        public String getDateFormat() {
            return "M/d";
        }
        @Override
        public String getValue() {
            return "10";
        }
        @Override
        public boolean isDateRange() {
            return false;
        }
        @Override
        public int getDayCount() {
            // 0 because this period is not a date range, so check isDateRange before using the
            // count.
            return 0;
        }
    },
    N25 {
        @Override
        public String getDateFormat() {
            return "M/d";
        }
        @Override
        public String getValue() {
            return "25";
        }
        @Override
        public boolean isDateRange() {
            return false;
        }
        @Override
        public int getDayCount() {
            return 0;
        }
    },
    N50 {
        @Override
        public String getDateFormat() {
            return "M/d";
        }

        @Override
        public String getValue() {
            return "50";
        }
        @Override
        public boolean isDateRange() {
            return false;
        }
        @Override
        public int getDayCount() {
            return 0;
        }
    };

    /**
     * Date pattern string used for this period's labels.
     */
    public abstract String getDateFormat();
    public abstract String getValue();
    /**
     * True for DAY, WEEK and MONTH; false for N10, N25 and N50.
     */
    public abstract boolean isDateRange();
    /**
     * Days covered: 1, 7 or 30 for range periods, and 0 otherwise.
     */
    public abstract int getDayCount();
}
