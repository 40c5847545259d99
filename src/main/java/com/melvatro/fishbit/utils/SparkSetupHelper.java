/*
 * Starts device setup through the Particle setup library for a piece of equipment and reports the
 * outcome through two callbacks. The equipment-based startSetup maps the equipment's type and
 * product strings to a Types constant, then delegates to the Types-based overload. That overload
 * sets the library's static setupOnly flag and registers a receiver that forwards success or
 * failure. It then fills a DeviceCustomization from the Types constant and launches setup. The
 * returned receiver unregisters itself as soon as either of its callbacks fires.
 */
package com.melvatro.fishbit.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.models.EquipmentFB;
import com.melvatro.fishbit.dashboard.activities.DashBoardActivity;

import io.particle.android.sdk.devicesetup.ParticleDeviceSetupLibrary;
import io.particle.android.sdk.devicesetup.model.DeviceCustomization;
import io.particle.android.sdk.ui.BaseActivity;

public class SparkSetupHelper {

    /**
     * Receives the device id and product that the setup library reports on success.
     */
    public interface SetupSuccessListener {

        void onSuccess(String id, String product);

    }

    /**
     * Receives the device's display name, read from its Types string resource, after a failed
     * setup and after the error toast has been shown.
     */
    public interface SetupFailureListener {

        void onFail(String deviceName);
    }

    /**
     * Each constant supplies the drawable and string resource ids shown during setup and says
     * whether the device is a Particle device; REEFBREEDERS is the only one that answers false.
     */
    public enum Types {
        MONITOR() {
            @Override
            int getDeviceImageSmall() {
                return R.drawable.ic_fishbit_monitor;
            }

            @Override
            int getDeviceName() {
                return R.string.particle_fishbit_monitor;
            }

            @Override
            int getNetworkNamePrefix() {
                return R.string.particle_prefix_fishbit_monitor;
            }

            @Override
            boolean isParticleDevice() {
                return true;
            }
        },
        CONTROLLER() {
            @Override
            int getDeviceImageSmall() {
                return R.drawable.ic_fishbit_controller;
            }

            @Override
            int getDeviceName() {
                return R.string.particle_fishbit_controller;
            }

            @Override
            int getNetworkNamePrefix() {
                return R.string.particle_prefix_fishbit_controller;
            }

            @Override
            boolean isParticleDevice() {
                return true;
            }
        },
        CORONA() {
            @Override
            int getDeviceImageSmall() {
                return R.drawable.ic_corona_rapidled;
            }

            @Override
            int getDeviceName() {
                return R.string.particle_corona_rapidled;
            }

            @Override
            int getNetworkNamePrefix() {
                return R.string.particle_prefix_corona_rapidled;
            }

            @Override
            boolean isParticleDevice() {
                return true;
            }
        },
        REEFBREEDERS() {
            @Override
            int getDeviceImageSmall() {
                return R.drawable.ic_reefbreeders_device;
            }

            @Override
            int getDeviceName() {
                return R.string.particle_reefbreeders_light;
            }

            @Override
            int getNetworkNamePrefix() {
                return R.string.particle_prefix_reefbreeders_light;
            }

            @Override
            boolean isParticleDevice() {
                return false;
            }
        };

        abstract int getDeviceImageSmall();

        abstract int getDeviceName();

        abstract int getNetworkNamePrefix();

        abstract boolean isParticleDevice();

    }


    /**
     * Unknown type strings keep the CONTROLLER default. equipment.getType() must not be null,
     * because a switch on a null String throws NullPointerException.
     */
    public static ParticleDeviceSetupLibrary.DeviceSetupCompleteReceiver startSetup(final Context context,
                                                         EquipmentFB equipment,
                                                         boolean claimDevice,
                                                         Class<? extends Activity> returningToClass,
                                                         SetupSuccessListener listener,
                                                         SetupFailureListener fail) {

        Types deviceType = Types.CONTROLLER;

        switch (equipment.getType()) {
            case "fishbit_monitor":
                deviceType = Types.MONITOR;
                break;
            case "fishbit_controller":
                deviceType = Types.CONTROLLER;
                break;
            // Lights split on product: reefbreeders-light-v1 selects REEFBREEDERS and any other
            // product selects CORONA. For lights, getProduct() must not be null.
            case "fishbit_light":
                if (equipment.getProduct().equals("reefbreeders-light-v1")) {
                    deviceType = Types.REEFBREEDERS;
                } else {
                    deviceType = Types.CORONA;
                }
                break;
        }

        return startSetup(context, deviceType, claimDevice, returningToClass, listener, fail);
    }


    /**
     * listener and failureListener are called without null checks, so both must be non-null by the
     * time setup answers.
     */
    public static ParticleDeviceSetupLibrary.DeviceSetupCompleteReceiver startSetup(final Context context,
                                                         Types deviceType, boolean claimDevice,
                                                         Class<? extends Activity> returningToClass,
                                                         final SetupSuccessListener listener,
                                                         final SetupFailureListener failureListener) {

        // setupOnly is a static flag shared by every setup, so the value from the latest call is
        // the one in effect; passing claimDevice as true turns it off.
        BaseActivity.setupOnly = !claimDevice;

        ParticleDeviceSetupLibrary.DeviceSetupCompleteReceiver setupCompleteReceiver =
                new ParticleDeviceSetupLibrary.DeviceSetupCompleteReceiver() {

                    @Override
                    public void onSetupSuccess(String deviceId, String product) {
                        unregister(context);
                        listener.onSuccess(deviceId, product);
                    }

                    @Override
                    public void onSetupFailure() {
                        unregister(context);
                        Toast.makeText(context, context.getString(R.string.commons_error_setting_up_device),
                                Toast.LENGTH_LONG).show();
                        // For MONITOR, for example, the failure callback receives the localized
                        // string behind particle_fishbit_monitor.
                        failureListener.onFail(context.getString(deviceType.getDeviceName()));
                    }
                };

        // Registered before setup starts, so it is already listening when the result arrives, and
        // unregistered once its setup has answered, so a later setup cannot also fire it. It is
        // returned so the caller can manage it afterwards.
        setupCompleteReceiver.register(context);

        DeviceCustomization deviceCustomization = new DeviceCustomization();
        deviceCustomization.setDeviceImageSmall(deviceType.getDeviceImageSmall());
        deviceCustomization.setDeviceName(deviceType.getDeviceName());
        deviceCustomization.setNetworkNamePrefix(deviceType.getNetworkNamePrefix());
        deviceCustomization.setParticleDevice(deviceType.isParticleDevice());
        // Naming is skipped for every device type, so the library never asks the user to name the
        // device.
        deviceCustomization.setSkipNaming(true);

        // Without a return target, go back to the dashboard
        if (returningToClass == null) {
            returningToClass = DashBoardActivity.class;
            deviceCustomization.setReconnectingWifi(false);
        } else {
            deviceCustomization.setReconnectingWifi(true);
        }

        ParticleDeviceSetupLibrary.startDeviceSetup(context, returningToClass, deviceCustomization);

        // Handing the receiver back lets the caller unregister it itself, for instance if it goes
        // away before setup answers.
        return setupCompleteReceiver;

    }


}
