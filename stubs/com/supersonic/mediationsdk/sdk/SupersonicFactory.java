// Stand-in for the SuperSonic mediation SDK, an ad service not served here: no network, nothing shown.
package com.supersonic.mediationsdk.sdk;

public class SupersonicFactory {
    private static Supersonic sInstance;

    public static Supersonic getInstance() {
        if (sInstance == null) {
            sInstance = new Supersonic();
        }
        return sInstance;
    }
}
