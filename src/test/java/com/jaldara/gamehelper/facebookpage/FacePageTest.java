/*
 * Checks the ad list page. Five loaded ads fill fixed list positions around a description row;
 * with no ads the layout keeps its shape and back closes the page. Shared static ad state is
 * cleared both before and after each test.
 */
package com.jaldara.gamehelper.facebookpage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.xoxogame.installer.R;

import java.util.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FacePageTest {

	@Before
	@After
	public void reset() {
		NativeAd.FILL.clear();
		FacebookUtils.manager = null;
	}

	/**
	 * Passes no view to reuse, so each read asks the adapter for a new row.
	 */
	private String text(ListAdapter a, int pos, int id) {
		return ((TextView) a.getView(pos, null, null).findViewById(id)).getText().toString();
	}

	@Test
	public void showsFiveAds() {
		Set<String> ads = new HashSet<String>();
		for (int i = 0; i < 5; i++) {
			ads.add("Ad" + i);
			NativeAd.FILL.add(new String[] { "Ad" + i, "b", "s", "Go", null, null });
		}
		// Starts the ad load before the page exists, and idle lets the load finish.
		FacebookUtils.getNativeAdsManager(RuntimeEnvironment.getApplication(), null);
		shadowOf(Looper.getMainLooper()).idle();
		FacePage page = Robolectric.setupActivity(FacePage.class);
		ListAdapter a = ((ListView) page.findViewById(R.id.facepage_listview)).getAdapter();
		Set<String> shown = new HashSet<String>();
		// Positions 1 and 2 show ad titles and 4 to 6 show list names. Comparing sets ignores
		// order, and five positions matching five distinct titles means each ad appears exactly
		// once.
		for (int p : new int[] { 1, 2, 4, 5, 6 })
			shown.add(text(a, p, p < 3 ? R.id.native_ad_title : R.id.list_name));
		assertEquals(ads, shown);
		// Position 3 holds the description text between the two groups.
		assertEquals(page.getString(R.string.facepage_des1), text(a, 3, R.id.facepage_des_text));
		assertEquals(View.GONE, page.findViewById(R.id.layout_content_first).getVisibility());
	}

	@Test
	public void noAdsKeepsLayoutAndBackFinishes() {
		FacePage page = Robolectric.setupActivity(FacePage.class);
		ListAdapter a = ((ListView) page.findViewById(R.id.facepage_listview)).getAdapter();
		// Seven positions, 0 to 6, even with no ads.
		assertEquals(7, a.getCount());
		assertEquals("", text(a, 1, R.id.native_ad_title));
		assertEquals(View.VISIBLE, page.findViewById(R.id.layout_content_first).getVisibility());
		page.findViewById(R.id.facebookpage_backbtn).performClick();
		assertTrue(page.isFinishing());
	}
}
