// Stand-in for UMeng's UMImage: an image to share, by its address.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public enum CompressStyle {
        SCALE
    }

    public CompressStyle compressStyle;
    public final String mImage;

    public UMImage(Context context, String image) {
        mImage = image;
    }
}
