/*
 * Clears every OneSignal tag the device currently holds, then forces sendDeviceInfoWeekly to send
 * the current tags again, so tags from earlier sends do not linger.
 */
package ir.garvalix.bayan.Utils;

import com.onesignal.OneSignal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.json.JSONObject;

public final class AppUtils$1 implements OneSignal.GetTagsHandler {
    @Override
    public final void tagsAvailable(JSONObject jsonObject) {
        try {
            Collection<String> keys = new ArrayList<>();
            for (Iterator<String> iterator = jsonObject.keys();
                 iterator.hasNext(); ) {
                keys.add(iterator.next());
            }
            // deleteTags is skipped when the device has no tags, but the forced resend still runs.
            if (keys.size() > 0) {
                OneSignal.deleteTags(keys);
            }
            AppUtils.sendDeviceInfoWeekly(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
