// Stand-in for Play services (play-services-base asks the device's Play services app, which the
// Robolectric device lacks): the result code of a device that has it.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
