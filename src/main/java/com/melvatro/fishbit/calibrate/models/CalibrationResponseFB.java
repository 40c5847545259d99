package com.melvatro.fishbit.calibrate.models;

/**
 * The monitor's answer to a calibration step: the immediate reply to a request and, for each
 * solution, the result that arrives by push. status is "success" when the solution calibrated.
 * solution is the SolutionFB label the result belongs to.
 */
public class CalibrationResponseFB {

    private String status;
    private String solution;

    public CalibrationResponseFB() {
    }

    public CalibrationResponseFB(String status, String solution) {
        this.status = status;
        this.solution = solution;
    }

    public String getStatus() {
        return status;
    }

    public String getSolution() {
        return solution;
    }
}
