/*
 * Stand-in for the AdinCube SDK's obfuscated interstitial listener com.adincube.sdk.c_2.
 */
package com.adincube.sdk;

public interface c_2 {

    /** loaded */
    void a();

    /** shown */
    void b();

    /** error */
    void a(String error);

    void c();

    void d();
}
