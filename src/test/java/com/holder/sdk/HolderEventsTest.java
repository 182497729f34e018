package com.holder.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.holder.sdk.annotation.IHolder;
import com.holder.sdk.annotation.internal.IHolderInfo;
import com.holder.sdk.eventmanger.EventManager;
import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.holder.sdk.eventmanger.internal.kernel.ISubscriber;
import com.holder.sdk.holdermanger.holder.BaseSubscriberHolder;
import com.holder.sdk.holdermanger.holder.IHolderManager;
import com.holder.sdk.holdermanger.holder.ScreenHolders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.ixrario.com.youle.R;

/**
 * The holder rules the screens rest on, through screens that build their holders and subscribe
 * themselves as the app's base screens do (ScreenHolders in onCreate / onCreateView, release on
 * destroy).
 */
@RunWith(RobolectricTestRunner.class)
public class HolderEventsTest {

    /** Records what reaches it; the test finds it as the tag of its view. */
    public static class TitleHolder extends BaseSubscriberHolder<String> {
        final List<String> built = new ArrayList<>();
        final List<BaseEvent> messages = new ArrayList<>();

        public TitleHolder(View view, IHolderManager manager) {
            super(view, manager);
            view.setTag(this);
        }

        @Override
        public void builder(BaseEvent event, String data) {
            built.add(data);
        }

        @Override
        public void onMessageEvent(BaseEvent event) {
            messages.add(event);
            super.onMessageEvent(event);
        }
    }

    public static class ListHolder extends BaseSubscriberHolder<List<String>> {
        final List<List<String>> built = new ArrayList<>();

        public ListHolder(View view, IHolderManager manager) {
            super(view, manager);
            view.setTag(this);
        }

        @Override
        public void builder(BaseEvent event, List<String> data) {
            built.add(data);
        }

        /** Asks the screen that owns it for data, as the app's holders do. */
        void refresh() {
            BaseEvent.builder(getContext()).setEventType(0).setFromClass(getClass()).sendEvent(getContext(), getTargetClass());
        }
    }

    @IHolder(holders = {
            @IHolderInfo(holderClass = TitleHolder.class, resId = R.id.activity_comment_title),
            @IHolderInfo(holderClass = ListHolder.class, resId = R.id.activity_hot_speed_bottom_layout)})
    public static class Screen extends FragmentActivity implements IHolderManager, ISubscriber {
        final List<BaseEvent> received = new ArrayList<>();
        private ScreenHolders mHolders;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout root = new LinearLayout(this);
            root.addView(container(this, R.id.activity_comment_title));
            // a view inflated in a themed context still belongs to this screen
            root.addView(container(new ContextThemeWrapper(this, R.style.dialog_style), R.id.activity_hot_speed_bottom_layout));
            root.addView(container(this, R.id.activity_emit_order_content_layout));
            setContentView(root);
            mHolders = ScreenHolders.attach(this, this, getWindow().getDecorView());
        }

        @Override
        protected void onDestroy() {
            mHolders.release();
            super.onDestroy();
        }

        @Override
        public void onMessageEvent(BaseEvent event) {
            received.add(event);
        }
    }

    @IHolder(holders = @IHolderInfo(holderClass = ListHolder.class, resId = R.id.activity_hot_speed_bottom_layout))
    public static class Page extends Fragment implements IHolderManager, ISubscriber {
        final List<BaseEvent> received = new ArrayList<>();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = container(inflater.getContext(), R.id.activity_hot_speed_bottom_layout);
            ScreenHolders.attach(this, getContext(), view);
            return view;
        }

        @Override
        public void onMessageEvent(BaseEvent event) {
            received.add(event);
        }
    }

    private static View container(Context context, int id) {
        FrameLayout view = new FrameLayout(context);
        view.setId(id);
        return view;
    }

    @Test
    public void holdersAreBuiltOnTheirViewsAndAnEventReachesOnlyTheTargetHoldersBuilder() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        View titleView = screen.findViewById(R.id.activity_comment_title);
        TitleHolder title = (TitleHolder) titleView.getTag();
        ListHolder list = (ListHolder) screen.findViewById(R.id.activity_hot_speed_bottom_layout).getTag();
        assertSame(titleView, title.getContentView());
        assertEquals(Screen.class, list.getTargetClass());

        BaseEvent.builder(screen).setData("购物车").sendEvent(screen, TitleHolder.class);
        assertEquals(-1, title.messages.get(0).getEventType());
        assertEquals(Collections.singletonList("购物车"), title.built);
        assertTrue(list.built.isEmpty());
        assertTrue(screen.received.isEmpty());

        // data that is not a T reaches onMessageEvent only, and the builder data stays
        BaseEvent.builder(screen).setData(R.color.city_bg_title_color).setEventType(0).sendEvent(screen, TitleHolder.class);
        BaseEvent.builder(screen).setEventType(17).sendEvent(screen, TitleHolder.class);
        assertEquals(3, title.messages.size());
        assertEquals(1, title.built.size());
        assertEquals("购物车", title.getBuilderData());

        List<String> rows = Arrays.asList("a", "b");
        BaseEvent.builder(screen).setData(rows).setEventType(2).sendEvent(screen, ListHolder.class);
        assertEquals(Collections.singletonList(rows), list.built);
        assertEquals(1, title.built.size());
    }

    @Test
    public void anEventSentToTheScreensClassReachesTheScreenUntilItIsDestroyed() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();
        ListHolder list = (ListHolder) screen.findViewById(R.id.activity_hot_speed_bottom_layout).getTag();

        list.refresh();
        assertEquals(1, screen.received.size());
        assertEquals(ListHolder.class, screen.received.get(0).getFromClass());
        // a holder built by hand with the screen as its manager belongs to it too
        ListHolder byHand = new ListHolder(screen.findViewById(R.id.activity_emit_order_content_layout), screen);
        // a target class reaches its subclasses (the gift list posts to Activity.class)
        EventManager.getDefault().notifySubscriber(screen, BaseEvent.builder(screen).setData("x"), Activity.class);
        assertEquals(2, screen.received.size());

        controller.pause().stop().destroy();
        list.refresh();
        BaseEvent.builder(screen).setData(Collections.singletonList("c")).sendEvent(screen, ListHolder.class);
        assertEquals(2, screen.received.size());
        assertTrue(list.built.isEmpty());
        assertTrue(byHand.built.isEmpty());
    }

    @Test
    public void aFragmentsHolderTargetsTheFragmentNotItsActivity() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        FrameLayout host = new FrameLayout(screen);
        host.setId(R.id.activity_order_tale_info_layout);
        ((ViewGroup) screen.findViewById(R.id.activity_comment_title).getParent()).addView(host);
        Page page = new Page();
        screen.getSupportFragmentManager().beginTransaction().add(R.id.activity_order_tale_info_layout, page).commitNow();
        ListHolder holder = (ListHolder) page.getView().getTag();
        assertEquals(Page.class, holder.getTargetClass());

        holder.refresh();
        assertEquals(1, page.received.size());
        assertTrue(screen.received.isEmpty());
    }
}
