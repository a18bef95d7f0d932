// Stand-in for play-services-measurement's com.google.android.gms.internal.measurement.zzbl (not served on
// Maven Central): the enum of the measurement interpreter's operations. Only name() is used.
package com.google.android.gms.internal.measurement;

public enum zzbl {
    ADD, AND, APPLY, ASSIGN, GET, SET
}
