/*
 * List adapter for the ad page that mixes two fixed description rows with native ads. Positions 0
 * and 3 are description rows, positions 1 and 2 are large top ad rows, and each position from 4 on
 * is a compact bottom ad row. Ad rows read list index position minus their view type, which skips
 * the description rows. getView inflates one of three layouts per type, caches its child views in
 * a holder stored as the tag, and binds either a description or the ad at that index, registering
 * the row for ad clicks.
 */
package com.jaldara.gamehelper.facebookpage;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.jaldara.gamehelper.KUtils;
import com.xoxogame.installer.R;

import java.util.List;

public class FaceListViewAdapter extends BaseAdapter {

	/**
	 * Index 0 is used for the row at position 0 and index 1 for the row at position 3.
	 */
	private int text[] = { R.string.facepage_des0, R.string.facepage_des1 };
	private int image[] = { R.drawable.facepage_aff, R.drawable.facepage_afg };
	private Context ct;
	private List<NativeAd> list;
	private LayoutInflater inflater;
	private Resources resources;

	public FaceListViewAdapter(Context ct, List<NativeAd> list) {
		this.ct = ct;
		this.list = list;
		inflater = LayoutInflater.from(ct);
		resources = ct.getResources();
	}

	public void setList(List<NativeAd> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// The two description rows are added to the ad count; with FacePage's five entries this
		// gives seven rows, positions 0 to 6.
		return list.size() + image.length;
	}

	@Override
	public Object getItem(int position) {
		// Description rows hold no ad; ad rows map to the list as in getView.
		int type = getItemViewType(position);
		return type == 1 || type == 2 ? list.get(position - type) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 2 is the default for positions 4 and up; types 0 and 3 share the description
		// layout, so four types are reported but only three layouts exist.
		int type = 2;
		switch (position) {
		case 0:
			type = 0;
			break;
		case 1:
		case 2:
			type = 1;
			break;
		case 3:
			type = 3;
			break;
		}
		return type;
	}

	@Override
	public int getViewTypeCount() {
		// Must cover each value getItemViewType returns, 0 to 3, so the list recycles a view only
		// into a row of the same type.
		return 4;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		DesViewHolder dholder = null;
		TopViewHolder topholder = null;
		BottomViewHolder botholder = null;

		// A recycled view comes from a row of the same type, so its tag holds the matching holder
		// class.
		if (convertView == null) {
			switch (type) {

			case 0:
			case 3:
				convertView = inflater.inflate(R.layout.k_facebookpage_desitem,
						null);
				dholder = new DesViewHolder();
				dholder.icon = (ImageView) convertView
						.findViewById(R.id.facepage_des_image);
				dholder.text = (TextView) convertView
						.findViewById(R.id.facepage_des_text);
				convertView.setTag(dholder);
				break;

			case 1:
				convertView = inflater
						.inflate(R.layout.k_facepage_top_item, null);
				topholder = new TopViewHolder();
				topholder.media = (MediaView) convertView
						.findViewById(R.id.native_ad_media);
				topholder.action = (Button) convertView
						.findViewById(R.id.native_ad_call_to_action);
				topholder.body = (TextView) convertView
						.findViewById(R.id.native_ad_body);
				topholder.icon = (ImageView) convertView
						.findViewById(R.id.native_ad_icon);
				topholder.social_context = (TextView) convertView
						.findViewById(R.id.native_ad_social_context);
				topholder.title = (TextView) convertView
						.findViewById(R.id.native_ad_title);
				convertView.setTag(topholder);
				break;

			default:
				convertView = inflater.inflate(
						R.layout.k_facepage_bottom_item, null);
				botholder = new BottomViewHolder();
				botholder.icon = (ImageView) convertView
						.findViewById(R.id.list_imageview);
				botholder.title = (TextView) convertView
						.findViewById(R.id.list_name);
				botholder.body = (TextView) convertView
						.findViewById(R.id.list_item_version);
				convertView.setTag(botholder);
				break;
			}
		} else {
			switch (type) {
			case 0:
			case 3:
				dholder = (DesViewHolder) convertView.getTag();
				break;
			case 1:
				topholder = (TopViewHolder) convertView.getTag();
				break;
			default:
				botholder = (BottomViewHolder) convertView.getTag();
				break;
			}
		}
		switch (type) {
		case 0:
		case 3:
			dholder.icon
					.setBackground(resources.getDrawable(image[type > 0 ? 1 : 0]));
			dholder.text.setText(resources.getString(text[type > 0 ? 1 : 0]));
			break;
		case 1:
			// For the top rows type is 1, so position 1 reads list index 0 and position 2 reads
			// index 1; a null entry skips binding and the row shows whatever its view already
			// holds.
			NativeAd nativeAd = list.get(position - type);
			if (nativeAd != null) {
				topholder.social_context.setText(KUtils
						.isShowFaceAdSocialText((nativeAd
								.getAdSocialContext())));
				topholder.action.setText(nativeAd.getAdCallToAction());
				topholder.title.setText(nativeAd.getAdTitle());
				topholder.body.setText(nativeAd.getAdBody());

				NativeAd.Image adIcon = nativeAd.getAdIcon();
				NativeAd.downloadAndDisplayImage(adIcon,
						topholder.icon);

				topholder.media.setNativeAd(nativeAd);
				// The whole row view is registered, so a tap anywhere on it counts as an ad
				// interaction.
				nativeAd.registerViewForInteraction(convertView);
			}
			break;
		default:
			// For bottom rows type is 2, so position 4 reads list index 2 and position 6 reads
			// index 4.
			NativeAd nativead = list.get(position - type);
			if (nativead == null)
				break;
			botholder.title.setText(nativead.getAdTitle());
			botholder.body.setText(nativead.getAdBody());
			NativeAd.Image adicon = nativead.getAdIcon();
			NativeAd.downloadAndDisplayImage(adicon, botholder.icon);
			nativead.registerViewForInteraction(convertView);
			break;
		}
		return convertView;
	}

	/**
	 * Holders cache the child lookups of each inflated row so a recycled view is bound without
	 * another findViewById.
	 */
	public static class DesViewHolder {
		ImageView icon;
		TextView text;
	}

	public static class BottomViewHolder {
		Button play;
		ImageView icon;
		TextView body, title;
	}

	public static class TopViewHolder {
		public MediaView media;
		public ImageView icon;
		public TextView body, title;
		public TextView social_context;
		public Button action;
	}

}
