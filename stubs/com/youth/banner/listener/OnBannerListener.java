// Stand-in for Banner 1.4: com.youth.banner.listener.OnBannerListener.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** A page was tapped; position is the index in the image list. */
    void OnBannerClick(int position);
}
