// Stand-in for UMeng's UMWeb: a web page to share.
package com.umeng.socialize.media;

public class UMWeb {

    public final String mUrl;
    public String mTitle;
    public String mDescription;
    public UMImage mThumb;

    public UMWeb(String url) {
        mUrl = url;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setThumb(UMImage thumb) {
        mThumb = thumb;
    }
}
