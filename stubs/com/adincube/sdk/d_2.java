/*
 * Stand-in for the AdinCube SDK's obfuscated banner view com.adincube.sdk.d_2: a plain, empty View.
 */
package com.adincube.sdk;

import android.content.Context;
import android.view.View;

public class d_2 extends View {

    public d_2(Context context, a_2.a.a_3 size) {
        super(context);
    }
}
