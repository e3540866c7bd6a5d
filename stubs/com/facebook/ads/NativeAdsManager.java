// Stand-in for the Facebook Audience Network SDK (an ad service): see README. loadAds takes up to
// the asked number of ads from NativeAd.FILL; nextNativeAd goes round the loaded ones.
package com.facebook.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class NativeAdsManager {

	public interface Listener {
		void onAdsLoaded();

		void onAdError(AdError error);
	}

	private final Context context;
	private final int count;
	private Listener listener;
	private final List<NativeAd> ads = new ArrayList<NativeAd>();
	private int next;

	/**
	 * The placement id is ignored, and count is capped by FILL's size, whereas the SDK asks the
	 * network for that many ads for the placement.
	 */
	public NativeAdsManager(Context context, String placementId, int count) {
		this.context = context;
		this.count = count;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public void loadAds() {
		NativeAd.MAIN.post(new Runnable() {
			@Override
			public void run() {
				ads.clear();
				for (int i = 0; i < Math.min(count, NativeAd.FILL.size()); i++) {
					ads.add(new NativeAd(context, NativeAd.nextFill()));
				}
				if (listener == null) return;
				if (ads.isEmpty()) listener.onAdError(AdError.NO_FILL);
				else listener.onAdsLoaded();
			}
		});
	}

	public NativeAd nextNativeAd() {
		return ads.isEmpty() ? null : ads.get(next++ % ads.size());
	}
}
