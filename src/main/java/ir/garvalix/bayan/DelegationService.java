/*
 * Service whose onCreate only defers to the inherited implementation.
 */
package ir.garvalix.bayan;

import h6.b_2;

public class DelegationService extends b_2 {
    @Override
    public final void onCreate() {
        super.onCreate();
    }
}
