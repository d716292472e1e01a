// Stand-in for a class of the Dgad ad SDK (ir.pelravik) that the bundled files call but the tree lacks.
package ir.pelravik;

import android.app.Activity;
import android.content.Context;

/** The context the video screen's reports are sent with. */
final class ReportParams {
    final Context context;

    ReportParams(Activity activity) {
        context = activity.getApplicationContext();
    }
}
