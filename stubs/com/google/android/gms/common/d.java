/*
 * Stand-in for the obfuscated Google Play services exception com.google.android.gms.common.d
 * (GooglePlayServicesNotAvailableException). Never thrown by the stand-ins.
 */
package com.google.android.gms.common;

public class d extends Exception {
}
