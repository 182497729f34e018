/*
 * Robolectric tests of the base screens' lifecycle. For BaseSubscriberActivity and
 * BaseSubscriberFragment, the holders named in @IHolder are built on the screen's layout and the
 * presenter is attached before the subclass's onCreate body or initView runs. Once the screen is
 * destroyed or its view removed, the presenter is detached, and neither holder events nor EventBus
 * events reach it. The tests also check the shared error, empty and success pages, and the
 * ButterKnife binding in AboutUSActivity.
 */
package cn.ixrario.com.common.holder.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.holder.sdk.annotation.IHolder;
import com.holder.sdk.annotation.internal.IHolderInfo;
import com.holder.sdk.eventmanger.internal.event.BaseEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.ixrario.com.common.business.bean.response.home.LeUser;
import cn.ixrario.com.common.eventbus.Event;
import cn.ixrario.com.common.eventbus.EventUtils;
import cn.ixrario.com.common.ui.mvp.MvpBasePresenter;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.milk.holder.GuideMilkBottomHolder;
import cn.ixrario.com.youle.milk.holder.GuideMilkHolder;
import cn.ixrario.com.youle.milk.presenter.GuideMilkContact;
import cn.ixrario.com.youle.mine.AboutUSActivity;

/**
 * The base screens' lifecycle, on the level page's layout and holders (MilkActivity's, without its
 * title holder) and on the About page.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseScreenLifecycleTest {

    /** The level page as MilkActivity builds it: its holders, its layout, its onCreate order. */
    @IHolder(holders = {
            @IHolderInfo(holderClass = GuideMilkHolder.class, resId = R.id.activity_milk_center_layout),
            @IHolderInfo(holderClass = GuideMilkBottomHolder.class, resId = R.id.activity_milk_bottom_layout)})
    public static class LevelScreen extends BaseSubscriberActivity<GuideMilkContact.GuideMilkView, MvpBasePresenter<GuideMilkContact.GuideMilkView>> {
        // These fields record what the body saw while it ran, so the tests can check them after
        // setup returns.
        boolean attachedInBody;
        Event<?> received;
        View reloaded;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // super.onCreate builds the layout and the holders, so the theme has to be set before
            // it.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            // This is checked right after super.onCreate, so it proves the presenter was already
            // attached with this screen as its view.
            attachedInBody = getPresenter().isViewAttached() && getPresenter().getView() == this;
            LeUser talent = new LeUser();
            talent.setCheckStatus(1);
            talent.setTalentPoints(450);
            // This event reaches GuideMilkHolder only because super.onCreate already built that
            // holder from @IHolder.
            BaseEvent.builder(this).setData(talent).sendEvent(this, GuideMilkHolder.class);
        }

        @Override
        public int onCreateLayoutResId() {
            return R.layout.activity_milk_layout;
        }

        @Override
        public MvpBasePresenter<GuideMilkContact.GuideMilkView> createPresenter() {
            return new MvpBasePresenter<>();
        }

        @Override
        protected boolean isRegisterEventBus() {
            // Returning true opts the screen into EventBus registration, which is what lets
            // EventUtils.post reach receiveEvent.
            return true;
        }

        @Override
        protected void receiveEvent(Event event) {
            received = event;
        }

        @Override
        public void onMessageEvent(BaseEvent event) {
        }

        @Override
        public void reload(View v) {
            // The view passed in is kept so the test can check which view the error page's tap
            // handed over.
            reloaded = v;
        }
    }

    @Test
    public void holderScreenIsBuiltBeforeItsBodyRunsAndReleasedOnDestroy() {
        ActivityController<LevelScreen> controller = Robolectric.buildActivity(LevelScreen.class).setup();
        LevelScreen screen = controller.get();
        assertTrue(screen.attachedInBody);
        // the holder built from @IHolder got the body's event: 450 talent points are level 3 of 300..600
        TextView level = screen.findViewById(R.id.tale_lv);
        // D3 is the label for level 3 of the talent scale. The next level is shown as LV4 with its
        // goal of 600.
        assertEquals("D3", level.getText().toString());
        assertEquals("LV4", ((TextView) screen.findViewById(R.id.tale_next_lv)).getText().toString());
        assertEquals("600", ((TextView) screen.findViewById(R.id.tale_next_lv_jifen)).getText().toString());

        // The assertion right after the post needs the event to have reached receiveEvent before
        // post returns.
        EventUtils.post(new Event<>(1000));
        assertEquals(1000, screen.received.getCode());

        MvpBasePresenter<GuideMilkContact.GuideMilkView> presenter = screen.getPresenter();
        // The presenter is kept first because destroy detaches it. The sends that follow check
        // that holders and EventBus are unregistered.
        controller.pause().stop().destroy();
        assertFalse(presenter.isViewAttached());
        assertNull(presenter.getView());
        // the holders and the screen no longer get events, nor EventBus events
        LeUser user = new LeUser();
        user.setPoints(10);
        BaseEvent.builder(screen).setData(user).sendEvent(screen, GuideMilkHolder.class);
        assertEquals("D3", level.getText().toString());
        // received is cleared so that any delivery after destroy would show up as a non-null
        // value.
        screen.received = null;
        EventUtils.post(new Event<>(1002));
        assertNull(screen.received);
    }

    @Test
    public void errorAndEmptyPagesCoverTheContentAndReloadOnTap() {
        LevelScreen screen = Robolectric.buildActivity(LevelScreen.class).setup().get();
        // The first child of the content frame is the screen's own layout, which the error page
        // hides.
        View content = ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        screen.showErrorLayout();
        TextView page = screen.findViewById(R.id.common_empty_text);
        assertEquals("网络不给力，点击屏幕重试", page.getText().toString());
        assertEquals(View.GONE, content.getVisibility());
        ((View) page.getParent()).performClick();
        assertSame(page.getParent(), screen.reloaded);

        screen.showEmptyLayout();
        // The error and empty pages share one text view; only its text changes between them.
        assertEquals("暂无数据", page.getText().toString());
        screen.showSuccessLayout();
        // Success hides the page's frame and shows the screen's own layout again.
        assertEquals(View.GONE, ((View) page.getParent()).getVisibility());
        assertEquals(View.VISIBLE, content.getVisibility());
    }

    /** A holder fragment: holders on its view, presenter attached, then initView; released with the view. */
    @IHolder(holders = {@IHolderInfo(holderClass = GuideMilkHolder.class, resId = R.id.activity_milk_center_layout)})
    public static class LevelFragment extends BaseSubscriberFragment<GuideMilkContact.GuideMilkView, MvpBasePresenter<GuideMilkContact.GuideMilkView>> {
        boolean attachedInInitView;

        @Override
        public int getResource() {
            return R.layout.activity_milk_layout;
        }

        @Override
        public void initView() {
            // getView is checked because initView must run after the fragment's view exists, not
            // only after the presenter is attached.
            attachedInInitView = getPresenter().isViewAttached() && getView() != null;
            LeUser user = new LeUser();
            user.setPoints(120);
            // 120 user points are on the user scale, which reaches level 2 at 50, so the label
            // becomes V2.
            BaseEvent.builder(getContext()).setData(user).sendEvent(getContext(), GuideMilkHolder.class);
        }

        @Override
        public MvpBasePresenter<GuideMilkContact.GuideMilkView> createPresenter() {
            return new MvpBasePresenter<>();
        }

        @Override
        public void onMessageEvent(BaseEvent event) {
        }

        @Override
        public void reload(View v) {
        }
    }

    @Test
    public void holderFragmentCallsInitViewOnceBuiltAndLeavesWithItsView() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        FragmentActivity host = controller.get();
        // The theme is set on the unstarted activity because setup creates it and its content.
        host.setTheme(R.style.AppTheme);
        controller.setup();
        LevelFragment fragment = new LevelFragment();
        // commitNow runs the fragment's lifecycle before returning, so the assertions can follow
        // at once.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertTrue(fragment.attachedInInitView);
        // a user's 120 points: the level page's talent/user switch goes through GuideMilkHolder
        assertEquals("V2", ((TextView) fragment.getView().findViewById(R.id.tale_lv)).getText().toString());

        MvpBasePresenter<GuideMilkContact.GuideMilkView> presenter = fragment.getPresenter();
        // The error page is shown before removal, so the check on the content frame below also
        // covers the page's frame.
        fragment.showErrorLayout();
        host.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertFalse(presenter.isViewAttached());
        // the error page's frame leaves with the view
        assertEquals(0, ((ViewGroup) host.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void baseActivityBindsButterKnifeWhenTheContentIsSet() {
        AboutUSActivity about = Robolectric.buildActivity(AboutUSActivity.class).setup().get();
        // The ButterKnife-bound field must be the same view that findViewById finds, which proves
        // binding happened when the content was set.
        assertSame(about.findViewById(R.id.versiontxt), about.versiontxt);
        assertTrue(about.versiontxt.getText().toString().startsWith("版本：v"));
        about.findViewById(R.id.back_imgview).performClick();
        // Running the main looper lets any work posted by the back click happen before isFinishing
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(about.isFinishing());
    }
}
