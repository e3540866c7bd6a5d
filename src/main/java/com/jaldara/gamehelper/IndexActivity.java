/*
 * Runs the main screen of a game cleaner, which swaps between an index view with three storage
 * bars and a clean view where CleanFragment scans and then cleans. The text of the single clean
 * button holds the scan and clean state. onTabChange reads that text to pick the next action, and
 * changeCleanState writes the next text while updating the status line. onCreate builds the
 * scanners and cleaners, starts the ripple loop and requests native ads, which ProcessAd and
 * ProcessAdItem stack into adlayout as up to six rows. The back key and finishActivity choose
 * between an exit dialog, a stop confirmation and a two-press exit.
 */
package com.jaldara.gamehelper;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.widget.NestedScrollView;
import android.text.Html;
import android.text.Spanned;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.jaldara.gamehelper.clean.fragment.CleanFragment;
import com.jaldara.gamehelper.clean.fragment.IndexFragment;
import com.jaldara.gamehelper.clean.iclean.CleanImpl;
import com.jaldara.gamehelper.clean.iclean.IClean;
import com.jaldara.gamehelper.clean.iscan.GameDataScanImpl;
import com.jaldara.gamehelper.clean.iscan.IScan;
import com.jaldara.gamehelper.clean.utils.VolumeManager;
import com.jaldara.gamehelper.config.Constants;
import com.jaldara.gamehelper.facebookpage.ExitDialog;
import com.jaldara.gamehelper.facebookpage.FacePage;
import com.jaldara.gamehelper.facebookpage.FacebookUtils;
import com.jaldara.gamehelper.installer.scan.packscan.FastPackScaner;
import com.jaldara.gamehelper.kkstart.GameloftPage;
import com.jaldara.gamehelper.kkstart.KKGamer_dialog;
import com.jaldara.gamehelper.savefile.Session;
import com.jaldara.gamehelper.utils.UmengEvents;
import com.jaldara.lib.view.annotation.ViewInject;
import com.jaldara.lib.view.dialog.SimpleDialog;
import com.jaldara.lib.view.fragment.AbstractFragmentActivity;
import com.skyfishjy.library.RippleBackground;
import com.umeng.analytics.MobclickAgent;
import com.xoxogame.installer.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class IndexActivity extends AbstractFragmentActivity {

    /**
     * Binds the back area and names onTabClick as its click handler. It is unclickable on the
     * index and made clickable only when the clean view opens.
     */
    @ViewInject(id = R.id.mzw_back_layout, clickMethod = "onTabClick")
    View backLayout;

    /**
     * Starts hidden. onTabChange makes it visible, and later changes in this class only swap its
     * background.
     */
    @ViewInject(id = R.id.mzw_back, visible = View.GONE)
    ImageView back;

    @ViewInject(id = R.id.mzw_topbar_title)
    TextView topbarTitle;

    /**
     * Container for the native ad rows. Each new row is anchored below the child at index
     * idscount.
     */
    @ViewInject(id = R.id.mian_ad_layout)
    RelativeLayout adlayout;

    /**
     * Status layout and volumeLayoutView swap visibility: one is VISIBLE while the other is
     * INVISIBLE, which keeps its space in the layout.
     */
    @ViewInject(id = R.id.mzw_main_clean_state)
    View cleanStateLayout;

    @ViewInject(id = R.id.mzw_main_volume_layout)
    View volumeLayoutView;

    @ViewInject(id = R.id.mzw_main_clean_state_title)
    TextView cleanStateTitle;

    @ViewInject(id = R.id.mzw_main_clean_state_content)
    public TextView cleanStateContent;

    /**
     * Its displayed text is the only record of the scan and clean state. onTabChange compares it
     * with four string resources, so any other text makes a press do nothing after switching
     * views.
     */
    @ViewInject(id = R.id.main_start_image, clickMethod = "onTabClick")
    public TextView clean;

    /**
     * Hidden at random by initialData.
     */
    @ViewInject(id = R.id.red_point)
    ImageView red;

    @ViewInject(id = R.id.tofacepage)
    private ImageButton tofacepage;

    @ViewInject(id = R.id.togameloft)
    public ImageButton togameloft;

    @ViewInject(id = R.id.facead_layout)
    NestedScrollView scrollView;

    /**
     * The three storage bars that VolumeManager.initCleanProgress redraws in onResume and in
     * cleanFragmentBack.
     */
    @ViewInject(id = R.id.mzw_space_rom)
    View spaceRom;
    @ViewInject(id = R.id.mzw_space_inner)
    View spaceInner;
    @ViewInject(id = R.id.mzw_space_external)
    View spaceExternal;

    /**
     * Created in onCreate. onTabChange cancels it before each new scan.
     */
    private FastPackScaner packScaner;

    private IScan dataScaner;

    private IClean packCleanner;

    public FastPackScaner getPackScaner() {
        return packScaner;
    }

    public void setPackScaner(FastPackScaner packScaner) {
        this.packScaner = packScaner;
    }

    public IScan getDataScaner() {
        return dataScaner;
    }

    public void setDataScaner(IScan dataScaner) {
        this.dataScaner = dataScaner;
    }

    public IClean getPackCleanner() {
        return packCleanner;
    }

    public void setPackCleanner(IClean packCleanner) {
        this.packCleanner = packCleanner;
    }

    public IClean getDataCleanner() {
        return dataCleanner;
    }

    public void setDataCleanner(IClean dataCleanner) {
        this.dataCleanner = dataCleanner;
    }

    /**
     * Stopped together with packCleanner when the clean stop action runs.
     */
    private IClean dataCleanner;

    private CleanFragment cleanFragment;

    private IndexFragment indexFragment;

    @Override
    public int getRootContentId() {
        return R.id.mzw_main_content;
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.mzw_main;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        vibrator.cancel();
        animaHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK && thisFragment.equals("main")) {
            if(!KUtils.isKKGamerPackageInstalled){
                new KKGamer_dialog(this, R.style.face_dialog).show();
            }
            else if (FacebookUtils.getStaticFacebookAd(this) != null && FacebookUtils.getStaticFacebookAd(this).isAdLoaded()) {
                new ExitDialog(this, R.style.face_dialog).show();
            } else {
                handled = super.onKeyDown(keyCode, event);
            }
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    public LayoutInflater layoutInflater;

    /**
     * Resets the row counter and the title list, then registers a listener on the shared ads
     * manager. Each loaded batch is turned into rows by ProcessAd.
     */
    private void initialAd() {
        layoutInflater = LayoutInflater.from(this);
        idscount = 0;
        //取出正在展示广告的标题名，发现相同的则不另加item
        shownTitles = new ArrayList<>();
        FacebookUtils.getStaticFacebookAd(this);//加载广告
        FacebookUtils.getNativeAdsManager(this, new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                // Tries one ad per free slot in ids, so at most six rows over all batches. A
                // duplicate title uses up its attempt without adding a row, so fewer rows can appear.
                for (int i = idscount; i < ids.length; i++) {
                    ProcessAd();
                }
            }

            @Override
            public void onAdError(AdError adError) {
                // A failed load only clears the manager flag. No rows are added and no retry is
                // made here.
                FacebookUtils.ismanagerload = false;

            }

        });

    }

    /**
     * Takes the manager's next ad and returns without adding a row when its title is already
     * shown. When the manager has no ad left, it asks the manager to load another batch instead of
     * adding a row.
     */
    public void ProcessAd() {
        NativeAd nativeAd = FacebookUtils.getManagerNextNativeAd();
        if (nativeAd != null) {
            String stitle = nativeAd.getAdTitle();
            int i;
            for (i = 0; i < shownTitles.size(); i++) {
                if (shownTitles.get(i).equals(stitle)) {
                    return;
                }
            }
            // The loop only falls through with i equal to shownTitles.size(), so the title is
            // always recorded here.
            if (i >= shownTitles.size()) {
                shownTitles.add(stitle);
            }
            ProcessAdItem(nativeAd);
        } else {
            FacebookUtils.manager.loadAds();
        }
    }

    /**
     * Titles of rows added since the last initialAd. ProcessAd uses it to skip repeated titles.
     */
    private List<String> shownTitles;

    /**
     * Builds one ad row from the inflated item layout, fills its title, body and icon, and appends
     * it to adlayout below the previous entry.
     */
    public void ProcessAdItem(NativeAd nativeAd) {

        RelativeLayout view = (RelativeLayout) layoutInflater.inflate(R.layout.k_listview_item, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The anchor is adlayout's child at idscount, so that child must exist. If adlayout
        // already holds one child before any ad, child idscount is the row added last. For
        // example, the first ad goes below child 0 and the second goes below the item0 row.
        lp.addRule(RelativeLayout.BELOW, adlayout.getChildAt(idscount).getId());
        view.setLayoutParams(lp);
        // Post-increment: the row takes ids[idscount], and idscount then counts the rows added.
        // The first row gets item0 and leaves idscount at 1.
        view.setId(ids[idscount++]);
        // idscount is now the 1-based row number, so rows 1 and 2 keep the hot icon and rows 3 to
        // 6 hide it.
        if (idscount > 2) {//只有前两个显示热门图标
            ImageView imageView = (ImageView) view.findViewById(R.id.hotimage);//自定义热门
            imageView.setVisibility(View.GONE);
        }

        // Only rows 5 and 6 get the star_4 background.
        if (idscount > 4) {
            ImageView star = (ImageView) view.findViewById(R.id.list_star);
            star.setBackground(getResources().getDrawable(R.drawable.star_4));
        }

        ImageView icon = (ImageView) view.findViewById(R.id.list_imageview);//广告商提供的图标
        TextView title = (TextView) view.findViewById(R.id.list_name);
        TextView body = (TextView) view.findViewById(R.id.list_item_version);
        title.setText(nativeAd.getAdTitle());
        body.setText(nativeAd.getAdBody());
        NativeAd.Image adIcon = nativeAd.getAdIcon();
        NativeAd.downloadAndDisplayImage(adIcon, icon);
        // Makes the whole row respond to the ad network's click and impression handling.
        nativeAd.registerViewForInteraction(view);
        adlayout.addView(view);

    }

    /**
     * Six row ids, which caps the ad list at six rows.
     */
    public int[] ids = {R.id.item0, R.id.item1, R.id.item2, R.id.item3, R.id.item4, R.id.item5};
    /**
     * Back-press counter for the two-press exit: 0 before a first press, 1 after it.
     */
    private int count = 0;

    /**
     * Rows added so far. It is also the next index into ids and the index of the anchor child in
     * adlayout.
     */
    public int idscount = 0;

    @Override
    protected void onResume() {
        // Restarts the ripple loop that onPause stopped and redraws the storage bars each time the
        // screen returns.
        super.onResume();
        MobclickAgent.onResume(this);
        RepeatstartAnima();
        VolumeManager.initCleanProgress(this, spaceRom);
        VolumeManager.initCleanProgress(this, spaceInner);
        VolumeManager.initCleanProgress(this, spaceExternal);
    }

    @Override
    protected void initFragment() {
        cleanFragment = new CleanFragment();
        indexFragment = new IndexFragment();

        putFragment(cleanFragment);
        putFragment(indexFragment);

        replace(indexFragment);
    }

    private RippleBackground rippleBackground = null;

    private void startAnima() {
        // Must run before the first onResume, because RepeatstartAnima uses rippleBackground
        // without a null check. onCreate calls it after super.onCreate.
        rippleBackground = (RippleBackground) findViewById(R.id.content);
        RepeatstartAnima();
    }

    /**
     * Created along with the activity, so its callbacks run on that thread's looper. Both the
     * ripple loop and onPause use it.
     */
    private final Handler animaHandler = new Handler();

    /**
     * Restarts the ripple every 100 ms by rescheduling itself on animaHandler, dropping any run
     * still pending. onPause cancels the loop and onResume starts it again.
     */
    private void RepeatstartAnima() {
        rippleBackground.startRippleAnimation();
        animaHandler.removeCallbacksAndMessages(null);
        animaHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                RepeatstartAnima();
            }
        }, 100);
    }

    private long currentTimeMillis;
    private Vibrator vibrator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The session and vibrator are set up before super.onCreate. Views such as clean, red and
        // rippleBackground are used only after it.
        Session.initSession(this);
        vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        super.onCreate(savedInstanceState);
        // Must exist before initialData, whose click listeners post their delayed starts on this
        // handler.
        KUtils.handler = new Handler();
        // Read later by onKeyDown to choose between the KKGamer dialog and the exit path.
        KUtils.isKKGamerPackageInstalled = KUtils.isInstalled(this, Constants.PACKAGENAME);
        startAnima();
        KUtils.initialTOP(this, (LinearLayout) findView(R.id.k_top_status));
        initialAd();
        initialData();

        dataScaner = new GameDataScanImpl();
        packScaner = new FastPackScaner();
        dataCleanner = new CleanImpl();
        packCleanner = new CleanImpl();

        // Records the press time on touch down. Returning false leaves the event to the click
        // handling, which still runs onTabClick.
        clean.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        currentTimeMillis = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
                return false;
            }
        });
    }

    private void initialData() {
        Random random = new Random();
        // nextInt(10) gives 0 to 9, so values 6 to 9 hide the red point. It shows on about 6 in 10
        // launches.
        if (random.nextInt(10) > 5) {
            red.setVisibility(View.GONE);
        }

        tofacepage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button opens its page 450 ms after the click rather than at once.
                KUtils.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(IndexActivity.this, FacePage.class));
                    }
                }, 450);

            }
        });
        togameloft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KUtils.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(IndexActivity.this, GameloftPage.class));
                    }
                }, 450);
            }
        });

    }

    /**
     * main asks the stop dialog or returns to the index. clean switches the top bar and status
     * area to the clean view, shows cleanFragment if needed, and then acts on the button text.
     * From scan start, a press scans and the text becomes scan stop. A second press stops and
     * shows clean all. A third press opens the clean-all dialog. During a clean, clean stop resets
     * the text to scan start.
     */
    private void onTabChange(String type) {
        if (type.equals("main")) {
            // While scanning or cleaning, leaving asks for confirmation first. thisFragment turns
            // "main" only in cleanFragmentBack, so a cancelled dialog leaves it "clean".
            if (cleanFragment.isScaning() || cleanFragment.isCleaning()) {
                showStopDialog();
            } else {
                cleanFragmentBack();
                topbarTitle.setText(R.string.mzw_gamehelper);
                back.setVisibility(View.VISIBLE);
                back.setBackgroundResource(R.drawable.mzw_little_icon);
                backLayout.setClickable(false);
                replace(indexFragment);
            }
        } else if (type.equals("clean")) {
            thisFragment = "clean";
            volumeLayoutView.setVisibility(View.INVISIBLE);
            cleanStateLayout.setVisibility(View.VISIBLE);
            topbarTitle.setText(R.string.mzw_clean_tile);
            back.setVisibility(View.VISIBLE);
            back.setBackgroundResource(R.drawable.mzw_back_selector);
            backLayout.setClickable(true);
            if (!cleanFragment.isVisible()) {
                replace(cleanFragment);
            }

            String cleanBtnStr = null;
            if (clean != null) {
                cleanBtnStr = (String) clean.getText();
            }
            if (cleanBtnStr.equals(getResources().getString(R.string.mzw_clean_all))) {
                showCleanAllDialog();
            } else if (cleanBtnStr.equals(getResources().getString(R.string.mzw_clean_stop))) {
                changeCleanState(R.string.mzw_clean_stop);
            } else if (cleanBtnStr.equals(getResources().getString(R.string.mzw_scan_start))) {
                currentTimeMillis = System.currentTimeMillis();
                changeCleanState(R.string.mzw_scan_start);
                // Any running package scan is cancelled before cleanFragment starts its own scan.
                // When the scan ends, its listener calls scanEnd.
                if (packScaner != null) {
                    packScaner.cancel();
                }
                cleanFragment.startScan(new CleanFragment.MethodEndListener() {
                            @Override
                            public void onMethodEnd() {
                                scanEnd();
                            }
                        },
                        10008, 10007);
                // The size total is reset right after the scan starts. scanEnd and cleanEnd both
                // read this counter.
                if (cleanFragment != null) {
                    cleanFragment.dataSizeCount = 0;
                }
            } else if (cleanBtnStr.equals(getResources().getString(R.string.mzw_scan_stop))) {
                changeCleanState(R.string.mzw_scan_stop);
                cleanFragment.stop();

            }
        }
    }

    protected void onTabClick(View view) {
        // Resets the press time on every tab click and then routes the back area and the clean
        // button by view id.
        currentTimeMillis = 0;
        switch (view.getId()) {
            case R.id.mzw_back_layout: {
                onTabChange("main");
                break;
            }
            case R.id.main_start_image: {
                onTabChange("clean");
                break;
            }
        }

    }

    @Override
    protected void finishActivity() {
        super.finishActivity();
        if (cleanFragment != null && cleanFragment.isVisible()) {
            if (cleanFragment.isScaning() || cleanFragment.isCleaning()) {
                showStopDialog();
            } else {
                cleanFragmentBack();
            }
        } else {
            if (System.currentTimeMillis() - previousTime > TWO_SECONDS) {
                //距离上次按下返回键超过两秒，重置标识，视为第一次按下。
                count = 0;
            } else {
                if (count == 1) {
                    //如果不超过两秒，也就是连续按下，退出程序。
                    finish();
                    return;
                }
            }

            if (count == 0) {
                //第一次按下时记录时间并提示。
                count = 1;
                previousTime = System.currentTimeMillis();
                Toast.makeText(this, R.string.mzw_exit_msg, Toast.LENGTH_LONG).show();
            }
        }

    }

    private static final long TWO_SECONDS = 2000;
    private long previousTime;

    private SimpleDialog cleanAllDialog;
    private SimpleDialog stopDialog;

    /**
     * Moves the button to the state that follows the given action and logs an analytics event.
     * Each case also shows the status layout, hides the volume bars and clears the status content.
     * Scan start leads to scan stop, scan stop to clean all, clean all to clean stop, and clean
     * stop back to scan start.
     */
    public void changeCleanState(int text) {
        switch (text) {
            case R.string.mzw_scan_start: {
                MobclickAgent.onEvent(this, UmengEvents.EVENT_START_SCAN);
                // cleanEnd turns true after the first finished clean and is never cleared, so
                // every later scan also logs the scan-again event.
                if (cleanEnd) {
                    MobclickAgent.onEvent(this, UmengEvents.EVENT_START_SCAN_AGAIN);
                }
                clean.setText(R.string.mzw_scan_stop);
                cleanStateLayout.setVisibility(View.VISIBLE);
                volumeLayoutView.setVisibility(View.INVISIBLE);
                cleanStateTitle.setText(R.string.mzw_scan_doing2);
                cleanStateContent.setText("");
                break;
            }
            case R.string.mzw_scan_stop: {
                MobclickAgent.onEvent(this, UmengEvents.EVENT_STOP_SCAN);
                clean.setText(R.string.mzw_clean_all);
                cleanStateLayout.setVisibility(View.VISIBLE);
                volumeLayoutView.setVisibility(View.INVISIBLE);
                cleanStateTitle.setText(R.string.mzw_scan_end_toast);
                cleanStateContent.setText("");
                break;
            }
            case R.string.mzw_clean_all: {
                MobclickAgent.onEvent(this, UmengEvents.EVENT_CLEAN_ALL);
                clean.setText(R.string.mzw_clean_stop);
                cleanStateLayout.setVisibility(View.VISIBLE);
                volumeLayoutView.setVisibility(View.INVISIBLE);
                cleanStateTitle.setText(R.string.mzw_clean_doing2);
                cleanStateContent.setText("");
                break;
            }
            // This is the only case that logs no event. It stops both cleaners with true and then
            // stops the fragment.
            case R.string.mzw_clean_stop: {
                clean.setText(R.string.mzw_scan_start);
                cleanStateLayout.setVisibility(View.VISIBLE);
                volumeLayoutView.setVisibility(View.INVISIBLE);
                cleanStateTitle.setText(R.string.mzw_clean_end_toast);
                cleanStateContent.setText("");
                if (packCleanner != null) {
                    packCleanner.stop(true);
                }
                if (dataCleanner != null) {
                    dataCleanner.stop(true);
                }
                if (cleanFragment != null) {
                    cleanFragment.stop();
                }
                break;
            }
        }

    }

    /**
     * Builds the dialog once and reuses it. Confirm dismisses it and returns to the index through
     * cleanFragmentBack. Cancel only dismisses it, so the clean view stays. The final check keeps
     * repeated presses from showing it twice.
     */
    private void showStopDialog() {

        if (stopDialog == null) {
            stopDialog = new SimpleDialog(this);
            stopDialog.setTitle(R.string.mzw_notice);
            stopDialog.setButton1(R.string.mzw_clean_dialog_confirm, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (stopDialog.isShowing()) {
                        stopDialog.dismiss();
                    }

                    cleanFragmentBack();
                }
            });
            stopDialog.setButton2(R.string.mzw_cancel, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (stopDialog.isShowing()) {
                        stopDialog.dismiss();
                    }

                }
            });
            stopDialog.setInfo(R.string.mzw_clean_dialog_tips);
        }

        if (stopDialog != null && !stopDialog.isShowing()) {
            stopDialog.show();
        }
    }

    /**
     * Built once and reused. Confirm moves the button to clean stop and starts the clean. The end
     * listener resets the button to scan start and then reports the result through cleanEnd.
     * Cancel leaves the button on clean all.
     */
    private void showCleanAllDialog() {
        if (cleanAllDialog == null) {
            cleanAllDialog = new SimpleDialog(this);
            cleanAllDialog.setTitle(R.string.mzw_notice);
            cleanAllDialog.setButton1(R.string.mzw_confirm, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (cleanAllDialog != null && cleanAllDialog.isShowing()) {
                        cleanAllDialog.dismiss();
                    }
                    changeCleanState(R.string.mzw_clean_all);
                    cleanFragment.startClean(new CleanFragment.MethodEndListener() {
                                @Override
                                public void onMethodEnd() {
                                    clean.setText(R.string.mzw_scan_start);
                                    cleanEnd();
                                }
                            },
                            11005, 11004);
                    // The counter is zeroed right after the clean starts, so cleanEnd reports what
                    // this clean adds to it.
                    if (cleanFragment != null) {
                        cleanFragment.dataSizeCount = 0;
                    }
                }
            });
            cleanAllDialog.setButton2(R.string.mzw_cancel,
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (cleanAllDialog != null && cleanAllDialog.isShowing()) {
                                cleanAllDialog.dismiss();
                            }
                        }
                    });
            cleanAllDialog.setInfo(R.string.mzw_clean_dialog_tips1);
        }

        if (cleanAllDialog != null && !cleanAllDialog.isShowing()) {
            cleanAllDialog.show();
        }
    }

    /**
     * Returns to the index and marks the main tab current. It also resets the button to scan
     * start, hides the status line and redraws the storage bars.
     */
    private void cleanFragmentBack() {
        thisFragment = "main";
        replace(indexFragment);
        topbarTitle.setText(R.string.mzw_gamehelper);
        back.setBackgroundResource(R.drawable.mzw_little_icon);
        backLayout.setClickable(false);

        clean.setText(R.string.mzw_scan_start);
        if (cleanFragment != null) {
            cleanFragment.cleanAnimationEnd();
        }
        cleanFragment.onDestroy();
        cleanStateLayout.setVisibility(View.INVISIBLE);
        volumeLayoutView.setVisibility(View.VISIBLE);
        VolumeManager.initCleanProgress(this, spaceRom);
        VolumeManager.initCleanProgress(this, spaceInner);
        VolumeManager.initCleanProgress(this, spaceExternal);
    }

    /**
     * Sets the title to scan end and fills the status line. With no fragment or a zero total, it
     * shows the no-clean message in the highlight colour and resets the button to scan start, so
     * the next press scans again. With a non-zero total, it shows the formatted size and leaves
     * the button text as it is. Both content updates go through runOnUiThread.
     */
    public void scanEnd() {
        if (cleanStateTitle != null) {
            cleanStateTitle.setText(R.string.mzw_scan_end_toast);
        }
        if (cleanStateContent != null) {
            if (cleanFragment == null || cleanFragment.dataSizeCount == 0) {
                String string = getString(R.string.mzw_no_clean);
                final Spanned fromHtml = Html
                        .fromHtml("<font color='#EF7530'>" + string + "</font>");

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        cleanStateContent.setText(fromHtml);
                        clean.setText(R.string.mzw_scan_start);
                    }
                });
            } else {
                // formatFileSize turns the byte total into a short unit string. The string is
                // wrapped in a font tag, inserted into the resource's format argument, and then
                // rendered by Html.fromHtml.
                String formattedSize = Formatter.formatFileSize(this, cleanFragment.dataSizeCount);
                String datasizeStr = getString(R.string.mzw_clean_data_size, "<font color='#EF7530'>"
                        + formattedSize + "</font>");
                final Spanned fromHtml = Html.fromHtml(datasizeStr);

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        cleanStateContent.setText(fromHtml);
                    }
                });
            }
        }
        Toast.makeText(this, R.string.mzw_scan_end_toast, Toast.LENGTH_SHORT).show();
    }

    /**
     * Set by the first completed clean and read by changeCleanState to log repeat scans.
     */
    private boolean cleanEnd = false;

    /**
     * Marks that a clean has finished, then shows the cleaned size with the same formatting as
     * scanEnd. Unlike scanEnd it has no zero case, so a zero total is still shown as a size.
     */
    public void cleanEnd() {
        cleanEnd = true;
        if (cleanStateTitle != null) {
            cleanStateTitle.setText(R.string.mzw_clean_end_toast);
        }
        if (cleanStateContent != null && cleanFragment != null) {
            String formattedSize = Formatter.formatFileSize(
                    this, cleanFragment.dataSizeCount);
            String datasizeStr = getString(R.string.mzw_cleaned_data_size,
                    "<font color='#EF7530'>" + formattedSize + "</font>");
            final Spanned fromHtml = Html.fromHtml(datasizeStr);
            cleanStateContent.setText(fromHtml);
        }
        Toast.makeText(this, R.string.mzw_clean_end_toast, Toast.LENGTH_SHORT).show();
    }

}
