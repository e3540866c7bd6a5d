/*
 * Exit confirmation dialog that can also show a native Facebook ad. onCreate sets the layout,
 * wires the cancel button to finish the hosting activity, and fills the ad views from the shared
 * static ad. It then registers the second button so that taps on it go to that ad.
 */
package com.jaldara.gamehelper.facebookpage;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.jaldara.gamehelper.IndexActivity;
import com.xoxogame.installer.R;

public class ExitDialog extends AlertDialog {

	private Context ct;
	private ImageButton cancel, takealook;

	/**
	 * The context is kept for the cancel handler, which casts it to IndexActivity, so the dialog
	 * must be created with that activity as its context.
	 */
	public ExitDialog(Context context, int theme) {
		super(context, theme);
		ct = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.facebook_exit_dialog);
		cancel = (ImageButton) findViewById(R.id.facead_exit_cancel);
		takealook = (ImageButton) findViewById(R.id.facead_exit_submit);
		// Both calls look up views, so they must follow setContentView.
		initial();
		showAd();
	}

	private void initial() {
		// Cancel finishes the host activity and then dismisses this dialog; the second button gets
		// no listener here and reacts only through the ad registration in showAd.
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((IndexActivity)ct).finish();
				ExitDialog.this.dismiss();
			}
		});
	}

	private void showAd() {
		NativeAd nativeAd = FacebookUtils.getStaticFacebookAd(ct);
		if (nativeAd != null) {
			MediaView media = (MediaView)findViewById(R.id.native_ad_media);
			TextView body = (TextView)findViewById(R.id.native_ad_body);
			ImageView icon = (ImageView)findViewById(R.id.native_ad_icon);
			TextView title = (TextView)findViewById(R.id.native_ad_title);

			title.setText(nativeAd.getAdTitle());
			body.setText(nativeAd.getAdBody());
			NativeAd.Image adIcon = nativeAd.getAdIcon();
			NativeAd.downloadAndDisplayImage(adIcon, icon);
			media.setNativeAd(nativeAd);
			// Registering the submit button hands its clicks to the ad SDK.
			nativeAd.registerViewForInteraction(takealook);
		}
	}
}
