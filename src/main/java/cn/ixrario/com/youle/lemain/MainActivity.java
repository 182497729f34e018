/*
 * Main launcher screen that holds four tab fragments in R.id.main_content and runs the start-up
 * requests. Tabs are created lazily by selectTab and tagged TAB_TAG plus their index, so after
 * recreation onCreate finds them again, hides them and shows tab 0. A boolean kept in the launch
 * text cache decides between the one-time intro pager and the splash ad request. Update, splash
 * and medal requests all go through Answer, which calls onAnswer only with non-null data while the
 * activity is not finishing.
 */
package cn.ixrario.com.youle.lemain;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

import cn.ixrario.com.common.business.TAppConfig;
import cn.ixrario.com.common.cache.text.sp.SpTextCache;
import cn.ixrario.com.common.http.HttpApi;
import cn.ixrario.com.common.http.callback.BaseCallBack;
import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.common.image.glide.GlideApp;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.apkupdate.api.UpdateService;
import cn.ixrario.com.youle.apkupdate.bean.UpdateInfo;
import cn.ixrario.com.youle.apkupdate.dialog.UpdateDialogBuilder;
import cn.ixrario.com.youle.apkupdate.dialog.UpdateDialogHelper;
import cn.ixrario.com.youle.honnor.api.GuideHonnorService;
import cn.ixrario.com.youle.honnor.dialog.HonnorBuilder;
import cn.ixrario.com.youle.honnor.dialog.helper.HonnorUpdataHelper;
import cn.ixrario.com.youle.honnor.model.GuideHonorUpdataModel;
import cn.ixrario.com.youle.lemain.adapter.UsersCourseAdapter;
import cn.ixrario.com.youle.lemain.api.ScreenAdvService;
import cn.ixrario.com.youle.lemain.bean.ScreenAdv;
import cn.ixrario.com.youle.lemain.bean.ScreenAdvWeb;
import cn.ixrario.com.youle.lemain.fragment.HomePageFragment;
import cn.ixrario.com.youle.lemain.fragment.HotFragment;
import cn.ixrario.com.youle.lemain.fragment.MessageFragment;
import cn.ixrario.com.youle.lemain.fragment.MyFragment;
import cn.ixrario.com.youle.updatelibrary.common.CommonCons;
import cn.ixrario.com.youle.utils.LaunchTextCacheManager;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The main screen: the launcher, hosting the four tabs home, hot, messages and me. At each start it checks
 * for an update and, when signed in, for a new medal; the first start shows the intro pages, a later one the
 * splash ad.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The position in this array is the tab index used by tabs, createTab, the fragment tags and
     * onClick. Index 0 is home, 1 hot, 2 messages and 3 mine.
     */
    private static final int[] TAB_IDS = {R.id.main_tab_home, R.id.main_tab_hot, R.id.main_tab_message, R.id.main_tab_mine};

    private static final int[] INTRO_PAGES = {R.drawable.users_course_1, R.drawable.users_course_2, R.drawable.users_course_3};
    /**
     * Key in the launch cache. It is written as true before the intro appears, so the intro is
     * shown at most once even if the user leaves mid-way.
     */
    private static final String INTRO_SHOWN = "intro_shown";
    /**
     * The splash image hides itself this many milliseconds after it is shown, 3 seconds.
     */
    private static final long ADV_SHOWN_MILLIS = 3000;

    /**
     * Fragment tag prefix: tab 2 is tagged "main_tab_2". onCreate uses these tags to find
     * fragments the fragment manager restored.
     */
    private static final String TAB_TAG = "main_tab_";

    /**
     * A slot is null until that tab is first selected. After recreation it is filled from the
     * fragment manager by tag.
     */
    private final Fragment[] tabs = new Fragment[TAB_IDS.length];
    /**
     * -1 means no tab is shown yet. This makes the first selectTab(0) run in full and skip the
     * hide step.
     */
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        // After recreation the fragment manager has already re-added the old fragments. Without
        // this lookup, selectTab would add duplicates on top of them. All are hidden, and only tab
        // 0 is shown again; the previously selected tab is not restored.
        if (savedInstanceState != null) {
            FragmentTransaction restore = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < tabs.length; i++) {
                tabs[i] = getSupportFragmentManager().findFragmentByTag(TAB_TAG + i);
                if (tabs[i] != null) {
                    restore.hide(tabs[i]);
                }
            }
            restore.commitAllowingStateLoss();
        }
        selectTab(0);
        SpTextCache launch = LaunchTextCacheManager.getInstance().newSpTextCache(this);
        // The default is false, so a first start takes the else branch and every later start
        // requests the splash ad.
        if (launch.getBoolean(INTRO_SHOWN, false)) {
            showScreenAdv();
        } else {
            launch.putBooleanAndCommit(INTRO_SHOWN, true);
            showIntro();
        }
        // The cache is passed on so the update dialog can store the download id in it.
        checkUpdate(launch);
        if (TAppConfig.getInstance().isLogin()) {
            showNewMedal();
        }
    }

    private void showIntro() {
        // The intro is a ViewPager with one CENTER_CROP image for each INTRO_PAGES entry. The
        // click listener given to the adapter hides the whole pager.
        final ViewPager intro = findViewById(R.id.main_intro);
        ArrayList<View> pages = new ArrayList<>();
        for (int picture : INTRO_PAGES) {
            ImageView page = new ImageView(this);
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            page.setImageResource(picture);
            pages.add(page);
        }
        UsersCourseAdapter adapter = new UsersCourseAdapter(pages);
        adapter.setMyOnClickListener(v -> intro.setVisibility(View.GONE));
        intro.setAdapter(adapter);
        intro.setVisibility(View.VISIBLE);
    }

    private void showScreenAdv() {
        // Nothing is shown if the request fails or returns no data. Otherwise the image loads into
        // main_adv, and a tap hides it and opens the ad's title and url as a ScreenAdvWeb through
        // the ARouter route.
        HttpApi.instance().getServiceHttp(ScreenAdvService.class).getScreenAdv().enqueue(new Answer<ScreenAdv>() {
            @Override
            void onAnswer(ScreenAdv adv) {
                final ImageView view = findViewById(R.id.main_adv);
                GlideApp.with(MainActivity.this).load(adv.image).into(view);
                view.setOnClickListener(v -> {
                    view.setVisibility(View.GONE);
                    ARouter.getInstance().build("/common/order/WebSnoicActivity")
                            .withSerializable("web_type", new ScreenAdvWeb(adv.title, adv.url)).navigation();
                });
                view.setVisibility(View.VISIBLE);
                // Runs even if a tap already hid the view. Setting GONE a second time changes
                // nothing.
                view.postDelayed(() -> view.setVisibility(View.GONE), ADV_SHOWN_MILLIS);
            }
        });
    }

    private void checkUpdate(final SpTextCache launch) {
        HttpApi.instance().getServiceHttp(UpdateService.class).getUpdateInfo().enqueue(new Answer<UpdateInfo>() {
            @Override
            void onAnswer(final UpdateInfo info) {
                // An update dialog appears only when the server's version_code is higher than the
                // installed one. With 12 installed, a server value of 12 returns here, while 13
                // shows the dialog.
                if (info.version_code <= versionCode()) {
                    return;
                }
                // A one-element array lets the button lambdas, created before build() returns,
                // reach the dialog. They run only on clicks, after dialog[0] is assigned.
                final Dialog[] dialog = new Dialog[1];
                dialog[0] = new UpdateDialogBuilder(MainActivity.this).setContentText(info.content)
                        .setmLeftShow(!info.force).setLefttxt("以后再说").setRighttxt("立即更新")
                        .setCancleViewListener(v -> dialog[0].dismiss())
                        .setOkViewListener(v -> {
                            // DownloadManager saves the APK into this app's external files
                            // directory under the CommonCons location and name. The returned id is
                            // kept in the launch cache under DOWNLOAD_APK_ID_PREFS.
                            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(info.download_url))
                                    .setDestinationInExternalFilesDir(MainActivity.this, CommonCons.SAVE_APP_LOCATION, CommonCons.SAVE_APP_NAME);
                            long id = ((DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
                            launch.putLongAndCommit(CommonCons.DOWNLOAD_APK_ID_PREFS, id);
                            dialog[0].dismiss();
                        })
                        .setHelperClass(UpdateDialogHelper.class).build();
                dialog[0].setCancelable(!info.force);
                dialog[0].show();
            }
        });
    }

    /**
     * Reads the versionCode of this app's own package. A NameNotFoundException is rethrown as an
     * unchecked IllegalStateException.
     */
    private int versionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Started only for a signed-in user. Any data that comes back is shown as a medal dialog built
     * from its title, desc and image.
     */
    private void showNewMedal() {
        HttpApi.instance().getServiceHttp(GuideHonnorService.class).getGuideUpdataHonnorResponse().enqueue(new Answer<GuideHonorUpdataModel>() {
            @Override
            void onAnswer(GuideHonorUpdataModel medal) {
                new HonnorBuilder(MainActivity.this).setHonnorTopText(medal.title).setHonnorTopDes(medal.desc)
                        .setHonnorUrl(medal.image).setHelperClass(HonnorUpdataHelper.class).build().show();
            }
        });
    }

    /** A start-up answer with data, while this screen lives; an empty answer or a failure shows nothing. */
    private abstract class Answer<T> extends BaseCallBack<MResponse<T>> {
        abstract void onAnswer(T data);

        @Override
        protected void onSuccess(Response<MResponse<T>> response, Call<MResponse<T>> call) {
            // The isFinishing() check keeps dialogs and views from being shown on a screen that is
            // closing. A null body or null data is dropped without a message.
            if (response.body() != null && response.body().getData() != null && !isFinishing()) {
                onAnswer(response.body().getData());
            }
        }

        @Override
        protected void onError(int code, String msg, Response<MResponse<T>> response, Call<MResponse<T>> call) {
        }

        @Override
        public void onFailure(Call<MResponse<T>> call, Throwable t) {
        }
    }

    @Override
    public void onClick(View v) {
        // Matches the clicked view's id against TAB_IDS to find the tab index.
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                selectTab(i);
            }
        }
    }

    /** The page of a tab. */
    private Fragment createTab(int index) {
        // Indexes match TAB_IDS. Any other index returns null, and selectTab then adds nothing.
        if (index == 0) return HomePageFragment.newInstance();
        if (index == 1) return HotFragment.newInstance();
        if (index == 2) return MessageFragment.newInstance();
        if (index == 3) return MyFragment.Companion.newInstance();
        return null;
    }

    /**
     * Hides the current tab, then shows the target tab or adds it if it does not exist yet, all in
     * one transaction. It then marks the matching tab button as selected. Selecting the tab that
     * is already current does nothing.
     */
    private void selectTab(int index) {
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0 && tabs[currentTab] != null) {
            transaction.hide(tabs[currentTab]);
        }
        if (tabs[index] == null) {
            tabs[index] = createTab(index);
            // Guards against createTab returning null for an index outside 0..3.
            if (tabs[index] != null) {
                transaction.add(R.id.main_content, tabs[index], TAB_TAG + index);
            }
        } else {
            transaction.show(tabs[index]);
        }
        // Allowing state loss means a tab switch after onSaveInstanceState does not throw.
        transaction.commitAllowingStateLoss();
        // The selected state on each tab button is what marks the active tab. Exactly one button,
        // the one at index, ends up selected.
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
        currentTab = index;
    }
}
