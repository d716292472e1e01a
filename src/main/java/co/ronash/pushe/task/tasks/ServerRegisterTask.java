/*
 * Handles registration with the server according to the token state that DeviceIdProvider holds.
 * State 0 starts registration through RegistrationManager and returns SUCCESS, state 2 returns
 * SUCCESS without doing anything, and any value other than 0, 1 or 2 fails. State 1 sends a
 * registration request carrying the stored token upstream, or resets the state to 0 when no token
 * is stored.
 */
package co.ronash.pushe.task.tasks;

import android.content.Context;
import android.util.Log;

import co.ronash.pushe.core.managers.RegistrationManager;
import co.ronash.pushe.device.DeviceDetails;
import co.ronash.pushe.device.DeviceInfo;
import co.ronash.pushe.device.PhonePermissionChecker;
import co.ronash.pushe.delivery.UpstreamSender;
import co.ronash.pushe.util.IdGenerator;
import co.ronash.pushe.util.JsonObject;
import co.ronash.pushe.log.Logger;
import co.ronash.pushe.task.Task;
import co.ronash.pushe.task.TaskResult;
import co.ronash.pushe.upstream.RegisterParser;
import co.ronash.pushe.upstream.RegistrationRequest;
import co.ronash.pushe.DeviceIdProvider;

public class ServerRegisterTask implements Task {

    @Override
    public final TaskResult run(Context context, JsonObject taskData) {
        RegistrationRequest extra;
        TaskResult result;

        int token_status = DeviceIdProvider.getInstance(context).getTokenState();
        RegistrationManager registrationManager = new RegistrationManager(context);

        switch (token_status) {

            case 0:

                registrationManager.startRegistration();
                result = TaskResult.SUCCESS;
                break;

            case 1:

                String token = DeviceIdProvider.getInstance(context).getToken();
                if (token == null) {

                    DeviceIdProvider.getInstance(context).setTokenState(0);

                } else {
                    new RegisterParser();
                    PhonePermissionChecker permissionChecker = new PhonePermissionChecker(context);
                    DeviceInfo deviceInfo = new DeviceInfo(context);
                    new DeviceDetails(context);
                    extra = RegisterParser.buildRequest(context, permissionChecker, deviceInfo);

                    try {
                        Log.i("Pushe", "Trying to register to Pushe");
                        JsonObject upObj = new JsonObject();
                        upObj.put("t10", extra.toJson());
                        upObj.put("token", token);
                        upObj.put("message_id", IdGenerator.generate(15));
                        // The request JSON goes under "t10", together with the token and a new id
                        // from IdGenerator.generate(15); any exception while sending is only
                        // logged.
                        new UpstreamSender(context).send(upObj);

                    } catch (Exception e1) {
                        Logger.warning("Sending Upstream Message failed in ServerRegisterTask class - " + e1.getLocalizedMessage());
                    }
                }
                // State 1 returns RESCHEDULE whether the send succeeded, threw, or the state was
                // reset. For example, a null token sets state 0, and the rescheduled run then
                // takes case 0 and calls startRegistration.
                result = TaskResult.RESCHEDULE;
                break;


            case 2:

                result = TaskResult.SUCCESS;
                break;

            default:
                Logger.error("Invalid value for Sender Info Token State: %d", token_status);
                result = TaskResult.FAIL;
        }

        return result;
    }
}
