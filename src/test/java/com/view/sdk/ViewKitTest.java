package com.view.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.view.sdk.banner.Banner;
import com.view.sdk.banner.listener.OnBannerListener;
import com.view.sdk.banner.loader.ImageLoader;
import com.view.sdk.magicindicator.MagicIndicator;
import com.view.sdk.magicindicator.ViewPagerHelper;
import com.view.sdk.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.view.sdk.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.view.sdk.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.view.sdk.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.view.sdk.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.view.sdk.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import com.view.sdk.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.view.sdk.smartlayout.SmartRefreshLayout;
import com.view.sdk.smartlayout.api.RefreshLayout;
import com.view.sdk.smartlayout.listener.OnLoadMoreListener;
import com.view.sdk.smartlayout.listener.OnRefreshListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The tab strip, the pull-to-refresh layout and the banner, set up as the app's holders set them up.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewKitTest {
    private Activity mActivity;

    @Before
    public void setUp() {
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void theNavigatorSelectsThePageOfAClickedTitleAndFollowsThePager() {
        final ViewPager pager = new ViewPager(mActivity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }
        });
        final List<String> names = Arrays.asList("全部", "热门", "最新");
        final List<Integer> selected = new ArrayList<>();
        MagicIndicator tabs = new MagicIndicator(mActivity);
        CommonNavigator navigator = new CommonNavigator(mActivity);
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return names.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView title = new ColorTransitionPagerTitleView(context);
                title.setText(names.get(index));
                title.setNormalColor(Color.GRAY);
                title.setSelectedColor(Color.WHITE);
                title.setSelectedSize(18);
                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pager.setCurrentItem(index);
                    }
                });
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setOnViewPagerListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        selected.add(position);
                    }
                });
                return indicator;
            }
        });
        tabs.setNavigator(navigator);
        ViewPagerHelper.bind(tabs, pager);
        TextView first = (TextView) navigator.getTitleContainer().getChildAt(0);
        TextView last = (TextView) navigator.getTitleContainer().getChildAt(2);
        assertEquals("最新", last.getText().toString());
        assertEquals(Color.WHITE, first.getCurrentTextColor());
        float normalSize = last.getTextSize();

        last.performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(Color.WHITE, last.getCurrentTextColor());
        assertEquals(normalSize * 18 / 14, last.getTextSize(), 0.01f);
        assertEquals(Color.GRAY, first.getCurrentTextColor());
        assertEquals(normalSize, first.getTextSize(), 0.01f);

        pager.setCurrentItem(0);
        assertEquals(Color.WHITE, first.getCurrentTextColor());
        assertEquals(Color.GRAY, last.getCurrentTextColor());
        assertEquals(Arrays.asList(2, 0), selected);
    }

    @Test
    public void pullsCallTheRefreshLayoutsListenersWhileTheirActionIsOnAndFree() {
        SmartRefreshLayout layout = new SmartRefreshLayout(mActivity);
        layout.addView(new ListView(mActivity));
        final int[] calls = {0, 0};
        layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                calls[0]++;
            }
        });
        layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                calls[1]++;
            }
        });

        pull(layout, 300);
        assertEquals(1, calls[0]);
        pull(layout, 300);
        assertEquals(1, calls[0]);
        layout.finishRefresh(true);
        pull(layout, 60);
        assertEquals(1, calls[0]);
        pull(layout, 300);
        assertEquals(2, calls[0]);
        layout.finishRefresh(false);
        layout.setEnableRefresh(false);
        pull(layout, 300);
        assertEquals(2, calls[0]);

        pull(layout, -300);
        assertEquals(1, calls[1]);
        layout.finishLoadMoreWithNoMoreData();
        pull(layout, -300);
        assertEquals(1, calls[1]);
        layout.setNoMoreData(false);
        layout.setEnableLoadMore(false);
        pull(layout, -300);
        assertEquals(1, calls[1]);
        layout.setEnableLoadMore(true);
        pull(layout, -300);
        assertEquals(2, calls[1]);
    }

    @Test
    public void theBannerShowsItsImagesThroughTheLoaderTurnsThemAndReportsTheTappedOne() {
        final List<ImageView> pages = new ArrayList<>();
        final List<Integer> clicked = new ArrayList<>();
        Banner banner = new Banner(mActivity);
        mActivity.setContentView(banner);
        banner.setIndicatorGravity(7)
                .setImages(Arrays.asList("a.png", "b.png"))
                .setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        imageView.setContentDescription((String) path);
                        pages.add(imageView);
                    }
                })
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        clicked.add(position);
                    }
                })
                .start();
        assertEquals("b.png", pages.get(1).getContentDescription());
        pages.get(1).performClick();
        assertEquals(Arrays.asList(1), clicked);

        ViewPager pager = (ViewPager) banner.getChildAt(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, pager.getCurrentItem());
        banner.stopAutoPlay();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(0, pager.getCurrentItem());
    }

    /** A drag of dy pixels from the middle of the layout, then a release. */
    private static void pull(View layout, float dy) {
        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 50, 400 + dy / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 50, 400 + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, 50, 400 + dy, 0));
    }
}
