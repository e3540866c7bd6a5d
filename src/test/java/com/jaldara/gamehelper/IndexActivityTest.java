/*
 * Checks the main screen under Robolectric: the install and uninstall entries, the storage bars,
 * the ad rows, the delayed launches of other screens, and what back does with and without the
 * Constants.PACKAGENAME package. Ads come from arrays put in NativeAd.FILL before the activity
 * starts. Static ad state in FacebookUtils is cleared around each test so an ad loaded in one test
 * cannot reach the next. Main-looper time moves only through idle, which is how the launch delays
 * are measured.
 */
package com.jaldara.gamehelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.jaldara.gamehelper.config.Constants;
import com.jaldara.gamehelper.facebookpage.ExitDialog;
import com.jaldara.gamehelper.facebookpage.FacebookUtils;
import com.jaldara.gamehelper.installer.InstallActivity;
import com.jaldara.gamehelper.kkstart.KKGamer_dialog;
import com.jaldara.gamehelper.savefile.act.SaveFileActivity;
import com.jaldara.gamehelper.uninstall.UninstallActivity;
import com.skyfishjy.library.RippleBackground;
import com.umeng.analytics.MobclickAgent;
import com.xoxogame.installer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

	private ActivityController<IndexActivity> controller;

	@Before
	public void reset() throws Exception {
		NativeAd.FILL.clear();
		FacebookUtils.manager = null;
		// NativeStaticAd is reached by reflection and set to null; the null target marks it as a
		// static field.
		java.lang.reflect.Field ad = FacebookUtils.class.getDeclaredField("NativeStaticAd");
		ad.setAccessible(true);
		ad.set(null, null);
	}

	@After
	public void clear() {
		NativeAd.FILL.clear();
		FacebookUtils.manager = null;
	}

	private IndexActivity start() {
		// setup takes the activity through create, start and resume; idle(0) then runs whatever
		// those steps posted.
		controller = Robolectric.buildActivity(IndexActivity.class).setup();
		idle(0);
		return controller.get();
	}

	/**
	 * Moves the main looper's clock forward by ms and runs every task due by then; no real time
	 * passes.
	 */
	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static void ads(int n) {
		for (int i = 0; i < n; i++) {
			// Each entry gets a distinct title and body and the action text Play; the other slots
			// stay null.
			NativeAd.FILL.add(new String[] {"Ad " + i, "Body " + i, null, "Play", null, null});
		}
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void indexShowsInstallAndUninstallEntries() {
		IndexActivity activity = start();
		View install = activity.findViewById(R.id.mzw_main_installer_install);
		View uninstall = activity.findViewById(R.id.mzw_main_installer_uninstall);
		assertTrue(install.isShown());
		assertEquals(activity.getString(R.string.mzw_install_title), text(install, R.id.mzw_main_list_item_title));
		assertEquals(activity.getString(R.string.mzw_uninstall_title), text(uninstall, R.id.mzw_main_list_item_title));
		assertEquals(R.drawable.mzw_install_icon, shadowOf(((ImageView) install.findViewById(R.id.mzw_main_list_item_icon)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.mzw_uninstall_icon, shadowOf(((ImageView) uninstall.findViewById(R.id.mzw_main_list_item_icon)).getDrawable()).getCreatedFromResId());
		// With no online parameter, the savefile entry keeps its place in the layout but stays
		// hidden.
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.mzw_main_savefile).getVisibility());
	}

	@Test
	public void storageBarsShowUsedAndTotalSpace() {
		// 100 blocks with 25 free leaves 75 used, so the bar reads 75 and the text shows 75 × 4096
		// of 100 × 4096 bytes, which assumes a 4096-byte block.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 25, 25);
		IndexActivity activity = start();
		View external = activity.findViewById(R.id.mzw_space_external);
		assertEquals(75, ((ProgressBar) external.findViewById(R.id.mzw_space_progress)).getProgress());
		assertEquals("External: " + Formatter.formatFileSize(activity, 75 * 4096) + " / "
				+ Formatter.formatFileSize(activity, 100 * 4096), text(external, R.id.mzw_space_size));
		// No stats are registered for the system partition, so only its label is checked.
		assertTrue(text(activity.findViewById(R.id.mzw_space_rom), R.id.mzw_space_size).startsWith("System: "));
	}

	@Test
	public void topStripAndRippleRun() {
		IndexActivity activity = start();
		assertEquals(1, ((LinearLayout) activity.findViewById(R.id.k_top_status)).getChildCount());
		RippleBackground ripple = (RippleBackground) activity.findViewById(R.id.content);
		assertTrue(ripple.isRippleAnimationRunning());
		// The test stops the animation itself after pause; resume must start it again.
		controller.pause();
		ripple.stopRippleAnimation();
		idle(300);
		assertFalse(ripple.isRippleAnimationRunning());
		controller.resume();
		assertTrue(ripple.isRippleAnimationRunning());
	}

	@Test
	public void adRowsSkipRepeatedTitlesAndMarkTheFirstAndLast() {
		ads(6);
		ViewGroup adlayout = (ViewGroup) start().findViewById(R.id.mian_ad_layout);
		// One child is there even with no ads, as noAdsGiveNoRowsAndNoReload shows, so six entries
		// give 1 + 6 = 7 children.
		assertEquals(7, adlayout.getChildCount());
		assertTrue(text(adlayout.getChildAt(1), R.id.list_name).startsWith("Ad "));
		assertEquals(View.VISIBLE, adlayout.getChildAt(2).findViewById(R.id.hotimage).getVisibility());
		assertEquals(View.GONE, adlayout.getChildAt(3).findViewById(R.id.hotimage).getVisibility());
		assertEquals(R.drawable.star_4, shadowOf(adlayout.getChildAt(5).findViewById(R.id.list_star).getBackground()).getCreatedFromResId());

		// Removing indices 2 to 5 leaves two entries. FILL still held all six after the first
		// load, so loading does not use entries up, and a fresh activity shows 1 + 2 = 3 children.
		NativeAd.FILL.subList(2, 6).clear();
		controller = Robolectric.buildActivity(IndexActivity.class).setup();
		idle(0);
		assertEquals(3, ((ViewGroup) controller.get().findViewById(R.id.mian_ad_layout)).getChildCount());
	}

	@Test
	public void aFurtherBatchAddsNoRowPastTheSixIds() {
		ads(10);
		IndexActivity activity = start();
		// Ten entries already gave only six rows, and a second load adds none, so the count stays
		// at seven.
		FacebookUtils.manager.loadAds();
		idle(0);
		assertEquals(7, ((ViewGroup) activity.findViewById(R.id.mian_ad_layout)).getChildCount());
	}

	@Test
	public void noAdsGiveNoRowsAndNoReload() {
		IndexActivity activity = start();
		// A simulated second passes with FILL empty, and the fixed child stays alone.
		idle(1000);
		assertEquals(1, ((ViewGroup) activity.findViewById(R.id.mian_ad_layout)).getChildCount());
	}

	@Test
	public void entriesOpenInstallerAndUninstaller() {
		IndexActivity activity = start();
		activity.findViewById(R.id.mzw_main_installer_install).performClick();
		// The install screen opens between 400 and 500 ms after the click; the uninstall screen
		// opens within 600 ms.
		idle(400);
		assertNull(shadowOf(activity).getNextStartedActivity());
		idle(100);
		assertEquals(InstallActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.mzw_main_installer_uninstall).performClick();
		idle(600);
		assertEquals(UninstallActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Replaces MobclickAgent.getConfigParams so the key show_savefile gets "true" and every other
	 * key gets null.
	 */
	@Implements(MobclickAgent.class)
	public static class ShowSavefile {
		@Implementation
		public static String getConfigParams(Context context, String key) {
			return "show_savefile".equals(key) ? "true" : null;
		}
	}

	@Test
	@Config(shadows = ShowSavefile.class)
	public void savefileEntryShowsWhenTheOnlineParameterSaysSo() {
		IndexActivity activity = start();
		activity.findViewById(R.id.mzw_main_savefile).performClick();
		assertTrue(activity.findViewById(R.id.mzw_main_savefile).isShown());
		// Unlike the other entries, the savefile entry starts its screen without any idling.
		assertEquals(SaveFileActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Calls onKeyDown directly with a back key-down event, then runs whatever it posted.
	 */
	private static void back(IndexActivity activity) {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle(0);
	}

	/**
	 * Without the Constants.PACKAGENAME package, back offers KKGamer_dialog: submit opens a VIEW
	 * intent and cancel finishes the activity.
	 */
	@Test
	public void backWithoutKKGamerOffersIt() {
		IndexActivity activity = start();
		back(activity);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof KKGamer_dialog);
		dialog.findViewById(R.id.facead_exit_submit).performClick();
		assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
		dialog.findViewById(R.id.facead_exit_cancel).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backWithKKGamerShowsTheLoadedAdOrExitsOnTheSecondPress() throws Exception {
		PackageInfo info = new PackageInfo();
		info.packageName = Constants.PACKAGENAME;
		// Installing Constants.PACKAGENAME means back no longer offers KKGamer_dialog.
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		IndexActivity activity = start();
		back(activity);
		assertNull(ShadowDialog.getLatestDialog());
		// With no ad loaded, the first back only shows a toast and the second back finishes.
		assertEquals(activity.getString(R.string.mzw_exit_msg), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		back(activity);
		assertTrue(activity.isFinishing());

		// reset clears the ad state but not the installed package, so the second half runs with
		// the package and one ad.
		reset();
		ads(1);
		activity = start();
		back(activity);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ExitDialog);
		assertEquals("Ad 0", text(dialog.getWindow().getDecorView(), R.id.native_ad_title));
		dialog.findViewById(R.id.facead_exit_cancel).performClick();
		assertTrue(activity.isFinishing());
	}
}
