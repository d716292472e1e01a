/*
 * Obtains a GCM token for the device and hands it to RegistrationManager, telling the scheduler
 * whether the attempt is done, failed or should be retried. If DeviceIdProvider already reports a
 * received token, that token is passed on and no token request is made. Otherwise the task checks
 * the phone-state permission, stores an instance id under "$instance_id", requests a token for the
 * configured sender id and validates it before passing it on. Invalid tokens and IOException or
 * PusheException failures return RESCHEDULE, and only the permission check returns FAIL.
 */
package co.ronash.pushe.task.tasks;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import co.ronash.pushe.core.managers.RegistrationManager;
import co.ronash.pushe.storage.KeyValueStore;
import co.ronash.pushe.device.PhonePermissionChecker;
import co.ronash.pushe.topic.Broadcaster;
import co.ronash.pushe.util.JsonObject;
import co.ronash.pushe.util.PusheException;
import co.ronash.pushe.log.LogField;
import co.ronash.pushe.log.Logger;
import co.ronash.pushe.task.Task;
import co.ronash.pushe.task.TaskResult;
import co.ronash.pushe.task.config.PersistentTask;
import co.ronash.pushe.task.config.TaskMarker;
import co.ronash.pushe.DeviceIdProvider;

import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

@TaskMarker
@PersistentTask
public class GcmRegistrationTask implements Task {

    @Override
    public final TaskResult run(Context context, JsonObject taskData) {
        RegistrationManager registrationManager = new RegistrationManager(context);

        // Token state 1: a GCM token has already been received
        if (DeviceIdProvider.getInstance(context).getTokenState() == 1) {
            registrationManager.onTokenReceived(DeviceIdProvider.getInstance(context).getToken());
            return TaskResult.SUCCESS;
        }

        Log.i("Pushe", "Trying to register to GCM");

        PhonePermissionChecker phonePermissionChecker = new PhonePermissionChecker(context);

        boolean hasPermission = phonePermissionChecker.hasReadPhoneStatePermission();
        // Fails only when the permission is missing and the SDK level is 22 or below; for example,
        // a device on level 23 without the permission continues to the token request.
        if (!(hasPermission || Build.VERSION.SDK_INT > 22)) {
            Logger.error("READ_PHONE_STATE permission not granted to the app. Unable to register to GCM");
            Log.e("Pushe ", "READ_PHONE_STATE permission not granted to the app. Unable to register to GCM");
            return TaskResult.FAIL;
        }


        // A stored instance id is reused, and one is derived from InstanceID only when none
        // exists; either way it is written to the key-value store before the token request.
        String instanceId = DeviceIdProvider.getInstance(registrationManager.context).getInstanceId();
        if (instanceId == null) {
            instanceId = InstanceID.a(InstanceID.getInstance(registrationManager.context).a());
        }

        KeyValueStore.getInstance(DeviceIdProvider.getInstance(registrationManager.context).context).putString("$instance_id", instanceId);

        try {

            String senderId = DeviceIdProvider.getInstance(context).getSenderId();
            String token = InstanceID.getInstance(context).getToken(senderId, "GCM", null);

            // A null token, or one shorter than 100 characters, is treated as invalid but
            // retryable, so the task asks to be rescheduled instead of registering it.
            if (token == null) {

                Logger.error("GCM register, Invalid token received from GCM, token is null ");
                return TaskResult.RESCHEDULE;

            } else if (token.length() < 100) {

                Logger.error("GCM register, Invalid token received from GCM, token length is less than 100",
                        new LogField("token", token)
                );
                return TaskResult.RESCHEDULE;

            }
            Logger.info("Successfully registered to GCM",
                    new LogField("Instance ID", instanceId,
                            "Sender ID", DeviceIdProvider.getInstance(context).getSenderId(),
                            "Token", token)
            );

            // The token has changed
            if (!token.equals(DeviceIdProvider.getInstance(context).getToken())) {

                // The comparison reads the token held by DeviceIdProvider before onTokenReceived
                // runs below, so it has to stay ahead of that call.
                new Broadcaster(registrationManager.context).subscribe("broadcast");

            }

            registrationManager.onTokenReceived(token);

            Log.i("Pushe", "Successfully registered to GCM");
            return TaskResult.SUCCESS;

        } catch (IOException | PusheException exception) {

            // Network and library failures are treated as retryable, so the task returns
            // RESCHEDULE instead of FAIL.
            Logger.warning("Registering with GCM server failed - " + exception.getLocalizedMessage(),
                    new LogField("Message", exception.getMessage()));

            Log.e("Pushe", "Registering with GCM server failed. " + exception.getLocalizedMessage());
            return TaskResult.RESCHEDULE;
        }
    }
}
