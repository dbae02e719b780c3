/*
 * Stand-in for Umeng share's UMImage (not served by any registry here): an image resource.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    final int resId;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }
}
