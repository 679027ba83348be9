/*
 * Stand-in for the obfuscated Google Play services exception com.google.android.gms.common.e
 * (GooglePlayServicesRepairableException). Never thrown by the stand-ins.
 */
package com.google.android.gms.common;

public class e extends Exception {
}
