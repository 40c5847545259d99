/*
 * Guides the user through calibration as steps held in currentStep, each advanced by the Next
 * button: set up, connect monitor, calibrate each solution, done, finished. The flags from
 * ChooseCalibrationActivity choose the opening instructions and which solutions are visited.
 * Salinity comes first if chosen, then pH 7, pH 4.01 and pH 10.01 if pH is chosen. The presenter
 * is asked for the monitor and for each calibration. Results are handled by onMonitorReceived,
 * onCalibrationEnded and onCalibrationError, and per-solution responses arrive through
 * MonitorEventHandler listeners keyed by the solution's name. The finished step returns RESULT_OK.
 */
package com.melvatro.fishbit.calibrate.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.calibrate.dialogs.CalibratingDialog;
import com.melvatro.fishbit.calibrate.dialogs.CalibrationErrorDialog;
import com.melvatro.fishbit.calibrate.models.CalibrationResponseFB;
import com.melvatro.fishbit.calibrate.models.SolutionFB;
import com.melvatro.fishbit.calibrate.presenters.SetupCalibrationPresenter;
import com.melvatro.fishbit.calibrate.util.MonitorEventHandler;
import com.melvatro.fishbit.commons.BaseNucleusActivity;
import com.melvatro.fishbit.commons.models.EquipmentFB;
import com.melvatro.fishbit.utils.ToolbarHelperFB;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(SetupCalibrationPresenter.class)
public class SetupCalibrationActivity extends BaseNucleusActivity<SetupCalibrationPresenter> {

    private boolean calibratePh = false;
    private boolean calibrateSalinity = false;
    /**
     * Every populateFor method reads this field for the step number and title, so it is always set
     * before the screen is repopulated.
     */
    private Step currentStep = Step.SET_UP;
    /**
     * Null until the first solution is picked, and goToNextSolution uses null to mean "choose the
     * first". After the last solution it is left unchanged, so populateForDone can still name it.
     */
    private SolutionFB currentSolution = null;
    @BindView(R.id.mediumImageView)
    ImageView ivMedium;
    @BindView(R.id.smallImageView)
    ImageView ivSmall;
    @BindView(R.id.biggerImageView)
    ImageView ivBig;
    @BindView(R.id.stepNumber)
    TextView tvStepNumber;
    @BindView(R.id.stepTitle)
    TextView tvStepTitle;
    @BindView(R.id.instructions)
    TextView tvInstructions;
    private Dialog dialog;
    /**
     * Null until onMonitorReceived runs; every calibrate and end-of-calibration request passes it
     * to the presenter.
     */
    private EquipmentFB monitor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setup_calibration_activity);

        ButterKnife.bind(this);

        ToolbarHelperFB.setUpToolbar(this);

        readIntent(getIntent());

        populateForSetUp();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK for request 632 is passed on to this activity's caller, which then closes as
        // well.
        if (requestCode == 632) {
            if (resultCode == RESULT_OK) {
                setResult(resultCode);
                finish();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.nextButton)
    protected void onNextClicked() {
        switch (currentStep) {
            case SET_UP:
                currentStep = Step.CONNECT_MONITOR;
                populateForConnectMonitor();
                break;
            // The step does not change here; it advances only when onMonitorReceived runs, which
            // also dismisses this progress dialog.
            case CONNECT_MONITOR:
                showProgressDialog();
                getPresenter().requestMonitor();
                break;
            // Entering this step already picks a solution through populateForSolution, so Next
            // normally calibrates it. The null branch only picks a first solution if none is set.
            case CALIBRATE_SOLUTION:
                if (currentSolution == null) {
                    goToNextSolution();
                } else {
                    calibrate();
                }
                break;
            case DONE:
                currentStep = Step.FINISHED;
                populateForFinished();
                break;
            case FINISHED:
                // return with result OK.
                setResult(Activity.RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * The response listener is registered before the presenter is asked to calibrate, so it is in
     * place for the reply. If the request throws, only the error dialog is shown, not the
     * calibrating dialog.
     */
    private void calibrate() {
        dismissCurrentDialog();

        MonitorEventHandler.getInstance().addListener(currentSolution.toString(), response -> handleResponse(response));

        try {
            getPresenter().calibrateSolution(currentSolution, monitor);
        } catch (Exception e) {
            onCalibrationError(e);
            return;
        }

        dialog = CalibratingDialog.show(this, currentSolution.toString());
    }

    /**
     * A null response, or any status other than "success" (case ignored), counts as failure. On
     * success, only the instructions move to the next solution; calibrating it waits for the next
     * Next press.
     */
    private void handleResponse(CalibrationResponseFB response) {
        dismissCurrentDialog();

        if (response == null || !response.getStatus().equalsIgnoreCase("success")) {
            onCalibrationError(null);
        } else {
            goToNextSolution();
        }
    }

    /**
     * Closes both the base class progress dialog and any step dialog held in dialog.
     */
    private void dismissCurrentDialog() {
        dismissProgressDialog();

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Advances along salinity, pH 7, pH 4.01, pH 10.01, skipping the pH solutions when pH was not
     * chosen. After the last solution it shows progress, asks the presenter to end calibration and
     * returns early, so currentSolution and the image stay as they were. The last solution is pH
     * 10.01, or salinity when pH is off. Example with salinity only: null becomes SALINITY, and
     * after SALINITY succeeds endCalibrationFor(SALINITY) is called.
     */
    private void goToNextSolution() {
        if (currentSolution != null) {
            switch (currentSolution) {
                case SALINITY:
                    if (calibratePh) {
                        currentSolution = SolutionFB.PH_7;
                        tvInstructions.setText(getString(R.string.calibration_text_other_solution,
                                SolutionFB.SALINITY.toString(), currentSolution.toString()));
                    } else {
                        showProgressDialog();
                        getPresenter().endCalibrationFor(currentSolution, monitor);
                        return;
                    }
                    break;
                case PH_7:
                    currentSolution = SolutionFB.PH_4_01;
                    tvInstructions.setText(getString(R.string.calibration_text_other_solution,
                            SolutionFB.PH_7.toString(), currentSolution.toString()));
                    break;
                case PH_4_01:
                    currentSolution = SolutionFB.PH_10_01;
                    tvInstructions.setText(getString(R.string.calibration_text_other_solution,
                            SolutionFB.PH_4_01.toString(), currentSolution.toString()));
                    break;
                case PH_10_01:
                    showProgressDialog();
                    getPresenter().endCalibrationFor(currentSolution, monitor);
                    return;
            }
        } else {
            // The first solution is salinity when chosen, otherwise pH 7.
            if (calibrateSalinity) {
                currentSolution = SolutionFB.SALINITY;
            } else {
                currentSolution = SolutionFB.PH_7;
            }
            tvInstructions.setText(getString(R.string.calibration_text_first_solution, currentSolution.toString()));
        }

        // Reached only when a new solution was chosen, so the small image always shows the current
        // solution.
        ivSmall.setImageResource(currentSolution.getImageResource());
    }

    /**
     * The result object is not read; arriving here only moves the flow to the DONE step.
     */
    public void onCalibrationEnded(Object result) {
        dismissCurrentDialog();

        currentStep = Step.DONE;
        populateForDone();
    }

    /**
     * currentStep and currentSolution are left as they are, so pressing Next after the error
     * dialog retries the same solution.
     */
    public void onCalibrationError(Throwable e) {
        dismissCurrentDialog();

        dialog = CalibrationErrorDialog.show(this);
    }

    /**
     * Chooses the package image and the fill instructions from the two flags. With neither flag
     * set, the screen closes as cancelled.
     */
    private void populateForSetUp() {
        tvStepNumber.setText(currentStep.getStepNumber());
        tvStepTitle.setText(currentStep.getStepTitle());

        ivMedium.setVisibility(View.VISIBLE);
        ivSmall.setVisibility(View.GONE);
        ivBig.setVisibility(View.GONE);

        if (calibrateSalinity && calibratePh) {
            ivMedium.setImageResource(R.drawable.img_package_all);
            tvInstructions.setText(R.string.calibration_text_fill_four_containers);
        } else if (calibrateSalinity) {
            ivMedium.setImageResource(R.drawable.img_package_sal);
            tvInstructions.setText(R.string.calibration_text_fill_one_container);
        } else if (calibratePh) {
            ivMedium.setImageResource(R.drawable.img_package_ph);
            tvInstructions.setText(R.string.calibration_text_fill_tree_containers);
        } else {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    private void populateForConnectMonitor() {
        tvStepNumber.setText(currentStep.getStepNumber());
        tvStepTitle.setText(currentStep.getStepTitle());

        ivMedium.setVisibility(View.GONE);
        ivSmall.setVisibility(View.GONE);
        ivBig.setVisibility(View.VISIBLE);
        ivBig.setImageResource(R.drawable.img_plug_in);

        tvInstructions.setText(R.string.calibration_text_connect_monitor_backpack);
    }

    private void populateForSolution() {
        tvStepNumber.setText(currentStep.getStepNumber());
        tvStepTitle.setText(currentStep.getStepTitle());

        ivMedium.setVisibility(View.GONE);
        ivSmall.setVisibility(View.VISIBLE);
        ivBig.setVisibility(View.GONE);

        goToNextSolution();
    }

    /**
     * currentSolution still holds the last calibrated solution here, which names it in the done
     * text.
     */
    private void populateForDone() {
        tvStepNumber.setText(currentStep.getStepNumber());
        tvStepTitle.setText(currentStep.getStepTitle());
        tvInstructions.setText(getString(R.string.calibration_text_done_solutions, currentSolution.toString()));

        ivBig.setVisibility(View.VISIBLE);
        ivSmall.setVisibility(View.GONE);
        ivMedium.setVisibility(View.GONE);
        ivBig.setImageResource(R.drawable.img_plug_in_tank_fish);
    }

    /**
     * The FINISHED step has a null number, so the number view is hidden instead of set.
     */
    private void populateForFinished() {
        tvStepNumber.setVisibility(View.INVISIBLE);
        tvStepTitle.setText(currentStep.getStepTitle());

        ivBig.setVisibility(View.VISIBLE);
        ivSmall.setVisibility(View.GONE);
        ivMedium.setVisibility(View.GONE);
        ivBig.setImageResource(R.drawable.img_monitor_fish);
        tvInstructions.setText(R.string.calibration_text_finished);
    }

    /**
     * Missing extras default to false; if both flags end up false, populateForSetUp cancels the
     * screen.
     */
    private void readIntent(Intent intent) {
        if (intent != null) {
            calibratePh = intent.getBooleanExtra(ChooseCalibrationActivity.PH_CALIBRATION, false);
            calibrateSalinity = intent.getBooleanExtra(ChooseCalibrationActivity.SALINITY_CALIBRATION, false);
        }
    }

    /**
     * The received monitor is stored before switching steps, because populateForSolution may go on
     * to use it.
     */
    public void onMonitorReceived(EquipmentFB monitor) {
        dismissProgressDialog();
        this.monitor = monitor;

        currentStep = Step.CALIBRATE_SOLUTION;
        populateForSolution();
    }

    public void onImmediateResult(CalibrationResponseFB result) {

    }

    /**
     * Each constant supplies the step number shown as text and a string resource id for its title.
     */
    private enum Step {
        SET_UP {
            @Override
            public String getStepNumber() {
                return "1";
            }

            @Override
            public int getStepTitle() {
                return R.string.calibration_title_set_up;
            }
        },
        CONNECT_MONITOR {
            @Override
            public String getStepNumber() {
                return "2";
            }

            @Override
            public int getStepTitle() {
                return R.string.calibration_title_connect_monitor;
            }
        },
        CALIBRATE_SOLUTION {
            @Override
            public String getStepNumber() {
                return "3";
            }

            @Override
            public int getStepTitle() {
                return R.string.calibration_title_set_up;
            }
        },
        DONE {
            @Override
            public String getStepNumber() {
                return "4";
            }

            @Override
            public int getStepTitle() {
                return R.string.calibration_title_congrats;
            }
        },
        FINISHED {
            @Override
            public String getStepNumber() {
                return null;
            }

            @Override
            public int getStepTitle() {
                return R.string.calibration_title_finished;
            }
        };

        public abstract String getStepNumber();

        public abstract int getStepTitle();
    }
}
