/*
 * Robolectric tests of GameloftPage that build the activity once per test and drive its game list
 * through the ListView's adapter. They check that there are ten game rows plus a footer, and that
 * the tenth body text carries a colour span over a set phrase. They check that a download button
 * opens its link only once exactly 450 ms of main-looper time have passed. They also check that
 * the footer's dialog cancels without closing the page.
 */
package com.jaldara.gamehelper.kkstart;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldara.gamehelper.KUtils;
import com.xoxogame.installer.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GameloftPageTest {

	/**
	 * Recreated in start before every test, so clicks from one test never reach another.
	 */
	private GameloftPage page;
	/**
	 * The adapter behind the game list: positions 0 to 9 are the games and 10 is the footer, as
	 * the count test pins down.
	 */
	private ListAdapter rows;

	@Before
	public void start() {
		// Set before setupActivity runs the lifecycle, so anything the page posts through
		// KUtils.handler runs on the main looper whose clock these tests advance.
		KUtils.handler = new Handler(Looper.getMainLooper());
		page = Robolectric.setupActivity(GameloftPage.class);
		rows = ((ListView) page.findViewById(R.id.gameloft_listview)).getAdapter();
	}

	@Test
	public void tenRowsWithColouredBody() {
		assertEquals(11, rows.getCount()); // ten games and the footer
		// Row 9 is the tenth game; passing null as convertView makes the adapter build a fresh
		// row.
		Spanned s = (Spanned) ((TextView) rows.getView(9, null, null)
				.findViewById(R.id.gameloft_body)).getText();
		// Only the first ForegroundColorSpan is checked, and the text it covers must be exactly
		// the phrase.
		ForegroundColorSpan span = s.getSpans(0, s.length(), ForegroundColorSpan.class)[0];
		assertEquals("Unlimited Money", s.subSequence(s.getSpanStart(span), s.getSpanEnd(span)).toString());
	}

	@Test
	public void downloadOpensLinkAfter450ms() {
		// Row 2 is the third game, which is why the expected link ends in game3.
		rows.getView(2, null, null).findViewById(R.id.download).performClick();
		// Idling 449 ms and then 1 ms more pins the delay to exactly 450 ms: nothing may start
		// before it, and the view intent must start as soon as it is reached.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(449));
		assertNull(shadowOf(page).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		Intent i = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("http://apps.example/game3", i.getDataString());
	}

	@Test
	public void footerDialogCancelOnlyDismisses() {
		// The click is on the footer row itself, not on a child view.
		rows.getView(10, null, null).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.facead_exit_cancel).performClick();
		assertFalse(d.isShowing());
		// Cancel only dismisses the dialog; the page must not be finishing.
		assertFalse(page.isFinishing());
	}
}
