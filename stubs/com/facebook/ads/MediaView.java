// Stand-in for the Facebook Audience Network SDK (an ad service): see README. Shows the ad's icon.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MediaView extends ImageView {

	public MediaView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setNativeAd(NativeAd ad) {
		// Shows the icon, whereas the SDK's MediaView shows the ad's cover image or video.
		NativeAd.downloadAndDisplayImage(ad.getAdIcon(), this);
	}
}
