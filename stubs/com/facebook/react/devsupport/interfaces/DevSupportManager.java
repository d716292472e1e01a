// Stand-in for React Native's DevSupportManager (the engine is not rebuilt), with the shrunk members ReactActivity calls.
package com.facebook.react.devsupport.interfaces;

public interface DevSupportManager {
    /** showDevOptionsDialog */
    void r();

    /** the dev-support "host resumed / attached" hook */
    void s();
}
