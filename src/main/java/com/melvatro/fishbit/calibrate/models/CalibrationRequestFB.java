package com.melvatro.fishbit.calibrate.models;

/**
 * Body of the calibration endpoint: which solution (its label) and whether it ends the run.
 * Sent wrapped as {"calibration":{solution, end}}.
 */
public class CalibrationRequestFB {

    private final String solution;
    private final boolean end;

    public CalibrationRequestFB(SolutionFB solution, boolean end) {
        this.solution = solution == null ? null : solution.toString();
        this.end = end;
    }

    public Wrapped wrap() {
        return new Wrapped(this);
    }

    public static class Wrapped {
        private final CalibrationRequestFB calibration;

        public Wrapped(CalibrationRequestFB calibration) {
            this.calibration = calibration;
        }
    }
}
