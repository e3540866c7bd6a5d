/*
 * Static state shared by the screens plus small view helpers: a top strip that opens
 * KKGamerActivity, a package-installed check, orange highlighting of a substring and a null-safe
 * social line. handler stays null and isKKGamerPackageInstalled stays false until IndexActivity
 * assigns them, so readers must run after it.
 */
package com.jaldara.gamehelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldara.gamehelper.kkstart.KKGamerActivity;
import com.xoxogame.installer.R;

/**
 * Shared state and small view helpers of the screens.
 */
public class KUtils {

	/** Main-thread handler for delayed starts; IndexActivity sets it. */
	public static Handler handler;

	/** Whether the package Constants.PACKAGENAME is installed; IndexActivity sets it. */
	public static boolean isKKGamerPackageInstalled;

	/** The ad rows' default star and the four-star one. */
	public static final int[] starimage = {R.drawable.star_5, R.drawable.star_4};

	/**
	 * Fills the strip above a screen's own top bar with the KKGamer line, which opens
	 * KKGamerActivity.
	 */
	public static void initialTOP(final Activity activity, LinearLayout layout) {
		// A null layout is skipped. Otherwise each call adds one more line, so calling twice on
		// the same strip shows the text twice.
		if (layout == null) return;
		layout.setBackgroundColor(0xFF263238);
		TextView text = new TextView(activity);
		text.setText(R.string.k_top_text);
		text.setTextColor(Color.WHITE);
		// These padding values are pixels, not dp.
		text.setPadding(12, 6, 12, 6);
		text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.startActivity(new Intent(activity, KKGamerActivity.class));
			}
		});
		layout.addView(text);
	}

	/** Whether a package of this name is installed. */
	public static boolean isInstalled(Context context, String packageName) {
		try {
			// Flags 0 ask for no extra details. The call throws NameNotFoundException when no such
			// package exists, which is the false case.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** text with each occurrence of part in orange. */
	public static CharSequence change_textColor(String text, String part) {
		SpannableString spannable = new SpannableString(text);
		// The search resumes after each match, so matches never overlap: "abab" with "ab" colors
		// 0–2 and 2–4, while "aaa" with "aa" colors only 0–2. An empty part colors nothing instead
		// of looping forever.
		for (int i = text.indexOf(part); part.length() > 0 && i >= 0; i = text.indexOf(part, i + part.length())) {
			spannable.setSpan(new ForegroundColorSpan(0xFFEF7530), i, i + part.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannable;
	}

	/** The ad's social line, or nothing when it has none. */
	public static String isShowFaceAdSocialText(String social) {
		return social == null ? "" : social;
	}
}
