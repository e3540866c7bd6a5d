/*
 * Static helpers around the Facebook Audience Network ads used across the app. One shared
 * NativeAdsManager, created by getNativeAdsManager or the two-argument getManagerNextNativeAd,
 * hands out ads one by one to the ad page and to list headers. A separate, lazily created NativeAd
 * serves the exit dialog. The no-argument getter returns null until the manager has been created,
 * so callers that use it depend on an earlier call having created it.
 */
package com.jaldara.gamehelper.facebookpage;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.jaldara.gamehelper.KUtils;
import com.xoxogame.installer.R;

public class FacebookUtils {

	public static final String FACE_PLACEMENT_ID_ONE = "YOUR_PLACEMENT_ID_ONE",
	FACE_PLACEMENT_ID_TWO = "YOUR_PLACEMENT_ID_TWO",
	FACE_PLACEMENT_ID_GAME = "YOUR_PLACEMENT_ID_GAME",
	FACE_PLACEMENT_ID_PROGRESSBAR = "YOUR_PLACEMENT_ID_PROGRESSBAR",
	FACE_BANNER = "YOUR_PLACEMENT_ID_BANNER";

	/**
	 * Number of ads the shared manager is asked to load at once.
	 */
	public static final int managerAdCount = 10;
	public static NativeAdsManager manager;
	public static boolean ismanagerload = false;
	private static final int HeaderAdViewCount = 2;

	/**
	 * Each call replaces the shared manager with a new one and starts it loading, so the static
	 * field no longer reaches the previous manager's ads.
	 */
	public static NativeAdsManager getNativeAdsManager(final Context ct,
			final NativeAdsManager.Listener listener) {
		manager = new NativeAdsManager(ct, FACE_PLACEMENT_ID_GAME,
				managerAdCount);
		manager.setListener(listener);
		manager.loadAds();
		return manager;
	}

	/**
	 * Creates the manager and starts it loading only on first use; the listener is applied only in
	 * that case and ignored on later calls.
	 */
	public static NativeAd getManagerNextNativeAd(Context ct,
			NativeAdsManager.Listener listener) {
		if (manager == null) {
			getNativeAdsManager(ct, listener);
			return manager.nextNativeAd();
		}
		return manager.nextNativeAd();
	}

	public static NativeAd getManagerNextNativeAd() {
		// Returns null instead of creating the manager when none exists yet.
		return manager == null ? null : manager.nextNativeAd();
	}

	private static NativeAd NativeStaticAd;

	/**
	 * Built once and cached in a static field; later calls return the same instance whether or not
	 * its load has finished, and its listener does nothing on any event.
	 */
	public static NativeAd getStaticFacebookAd(Context ct) {
		if (NativeStaticAd == null) {
			NativeStaticAd = new NativeAd(ct, FACE_PLACEMENT_ID_GAME);
			NativeStaticAd.setAdListener(new AdListener() {
				@Override
				public void onError(Ad ad, AdError error) {

				}

				@Override
				public void onAdLoaded(Ad ad) {

				}

				@Override
				public void onAdClicked(Ad ad) {

				}
			});
			NativeStaticAd.loadAd();
		}
		return NativeStaticAd;
	}

	/**
	 * Unlike getStaticFacebookAd, each call creates and starts loading a new ad and reports its
	 * events to the given listener.
	 */
	public static NativeAd setNativeGameAd(Context ct, AdListener listener) {
		NativeAd nativeAd = new NativeAd(ct, FACE_PLACEMENT_ID_GAME);
		nativeAd.setAdListener(listener);
		nativeAd.loadAd();
		return nativeAd;
	}
	
	public static void addHeaderAdView(Context ct,ListView listview){
		if(ct == null || listview == null) return;
		LayoutInflater inflater = LayoutInflater.from(ct);
		RelativeLayout view;
		ImageView star;
		ImageView icon;
		TextView title,body;
		NativeAd nativeAd;
		// Adds up to HeaderAdViewCount (two) header rows and stops at the first missing ad, so
		// with only one ad available a single header is added.
		for(int i = 0; i < HeaderAdViewCount;i++){
			view = (RelativeLayout) inflater.inflate(R.layout.k_installer_top_adview, null);
			nativeAd = getManagerNextNativeAd();
			if(nativeAd == null) return;
			
			star = (ImageView) view.findViewById(R.id.list_star);
			// The first header gets star image 0 and the second star image 1.
			star.setBackground(ct.getResources().getDrawable(KUtils.starimage[i > 0 ? 1 : 0]));
			
			icon = (ImageView) view.findViewById(R.id.list_imageview);
			title = (TextView) view.findViewById(R.id.list_name);
			body = (TextView) view.findViewById(R.id.list_item_version);
			
			title.setText(nativeAd.getAdTitle());
			body.setText(nativeAd.getAdBody());
			NativeAd.Image adicon = nativeAd.getAdIcon();
			NativeAd.downloadAndDisplayImage(adicon, icon);
			// Each header registers its own inflated view with its ad, so a tap anywhere on the
			// header row goes to that ad.
			nativeAd.registerViewForInteraction(view);
			
			listview.addHeaderView(view);
		}
	}

}
