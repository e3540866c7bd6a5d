// Stand-in for the Facebook Audience Network SDK (an ad service): see README. It has no ads of
// its own: only the ads put in FILL (by a test or the start example) are served, and with none a
// load reports NO_FILL. Listeners are answered later on the main thread, as a network SDK does.
package com.facebook.ads;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class NativeAd implements Ad {

	/** The ads on offer: title, body, social context, call to action, link, icon file. */
	public static final List<String[]> FILL = new ArrayList<String[]>();

	static final Handler MAIN = new Handler(Looper.getMainLooper());
	private static int next;

	private final Context context;
	private AdListener listener;
	private String[] data;

	/**
	 * The placement id is ignored; every instance draws from the shared FILL, whereas the SDK
	 * requests ads for that placement.
	 */
	public NativeAd(Context context, String placementId) {
		this.context = context;
	}

	NativeAd(Context context, String[] data) {
		this.context = context;
		this.data = data;
	}

	/** The next ad on offer, going round them; null when there is none. */
	static String[] nextFill() {
		return FILL.isEmpty() ? null : FILL.get(next++ % FILL.size());
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		// No request is made: the result is only posted to the main looper, so it arrives once
		// that looper runs, whatever the network state.
		MAIN.post(new Runnable() {
			@Override
			public void run() {
				data = nextFill();
				if (listener == null) return;
				if (data == null) listener.onError(NativeAd.this, AdError.NO_FILL);
				else listener.onAdLoaded(NativeAd.this);
			}
		});
	}

	public boolean isAdLoaded() {
		return data != null;
	}

	private String part(int i) {
		return data == null ? null : data[i];
	}

	public String getAdTitle() {
		return part(0);
	}

	public String getAdBody() {
		return part(1);
	}

	public String getAdSocialContext() {
		return part(2);
	}

	public String getAdCallToAction() {
		return part(3);
	}

	public Image getAdIcon() {
		return data == null ? null : new Image(part(5));
	}

	/** A tap on the view opens the ad's link and tells the listener. */
	public void registerViewForInteraction(View view) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) listener.onAdClicked(NativeAd.this);
				if (part(4) != null) {
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(part(4)))
							.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				}
			}
		});
	}

	/** Shows an icon kept in a local file; the stand-in fetches nothing. */
	public static void downloadAndDisplayImage(Image image, ImageView view) {
		if (image != null && image.getUrl() != null && view != null) {
			view.setImageBitmap(BitmapFactory.decodeFile(image.getUrl()));
		}
	}

	public static class Image {
		private final String url;

		Image(String url) {
			this.url = url;
		}

		public String getUrl() {
			return url;
		}
	}
}
