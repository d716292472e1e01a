// Stand-in for the Pushe push SDK's entry point (co.ronash.pushe.Pushe), which no registry serves and whose
// servers can't be had: initialize() registers for nothing, so no push arrives through it.
package co.ronash.pushe;

import android.content.Context;

public class Pushe {
    /** The real SDK starts push registration here (showDialog: offer a Google Play services update). */
    public static void initialize(Context context, boolean showDialog) {
    }
}
