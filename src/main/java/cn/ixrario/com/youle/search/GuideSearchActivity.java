/*
 * Search input screen. On create it passes the intent keyword to the input holder, shows the saved
 * history and asks the presenter for the hot list. A submitted keyword, or a tapped history or hot
 * item, is put at the front of the history unless it is already there, and the result screen is
 * then opened by route with that keyword. History is stored as a JSON string list in shared
 * preferences, newest first, with at most MAX_SAVE_HISTORY_SIZE entries. Touch and resume events
 * tell the input holder to hide or show the soft keyboard.
 */
package cn.ixrario.com.youle.search;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import cn.ixrario.com.common.holder.ui.BaseSubscriberActivity;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.search.holder.GuideSearchContentHolder;
import cn.ixrario.com.youle.search.holder.GuideSearchHolder;
import cn.ixrario.com.youle.search.model.request.GuideSearchRequest;
import cn.ixrario.com.youle.search.model.response.SearchHotListModel;
import cn.ixrario.com.youle.search.present.SearchActivityContact;
import cn.ixrario.com.youle.search.present.SearchPresenter;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.holder.sdk.annotation.IHolder;
import com.holder.sdk.annotation.internal.IHolderInfo;
import com.holder.sdk.eventmanger.internal.event.BaseEvent;

import java.util.ArrayList;
import java.util.List;

@IHolder(holders = {
        @IHolderInfo(
                holderClass = GuideSearchHolder.class,
                resId = R.id.guide_orderlist_activity_title_layout
        ),
        @IHolderInfo(
                holderClass = GuideSearchContentHolder.class,
                resId = R.id.guide_orderlist_tab_layout
        )
}
)
@Route(path = "/common/search/GuideSearchActivity")
public class GuideSearchActivity extends BaseSubscriberActivity<SearchActivityContact.SearchActivtyView, SearchPresenter> implements SearchActivityContact.SearchActivtyView {


    // Event types sent to the holders. SEARCH_KEY_WORD carries the first keyword, and
    // SHOW_SEARCH_TAB_REFRUS_DATA carries the history list.
    public static final int SEARCH_KEY_WORD = 0;
    public static final int SHOW_SOFT_INPUT_FROM_WINDOW = 1;
    public static final int SHOW_SEARCH_TAB_REFRUS_DATA = 2;

    public static final int HIDE_SOFT_INPUT_FROM_WINDOW = 3;
    public static final int REQUEST_JUMP_INPUT_PAGE_CODE = 200;
    // History cap. Adding a new keyword when 10 are stored drops the last, oldest entry first, so
    // the list stays at 10.
    private static final int MAX_SAVE_HISTORY_SIZE = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSystemBarBg(R.color.transparent);

        // Reads extra "SEARCH_KEY_WORD", which is a different key from the "SEARCH_REQUEST" extra
        // that GuideListActivity reads.
        String keyword = getIntent().getStringExtra("SEARCH_KEY_WORD");
        BaseEvent.builder(this).setData(keyword)
                .setFromClass(getClass())
                .setEventType(SEARCH_KEY_WORD)
                .sendEvent(GuideSearchActivity.this, GuideSearchHolder.class);

        // show the saved search history
        List<String> list = getHistoryList();
        BaseEvent.builder(this)
                .setFromClass(getClass())
                .setEventType(SHOW_SEARCH_TAB_REFRUS_DATA)
                .setData(list)
                .sendEvent(GuideSearchActivity.this, GuideSearchContentHolder.class);

        // The hot list comes back through onGuideTabSuccess or one of the empty, fail or error
        // callbacks.
        getPresenter().onGuideHotRequest();
    }

    @Override
    public int onCreateLayoutResId() {
        return R.layout.activity_search_layout;
    }

    @Override
    public void reload(View v) {

    }


    @Override
    public void onMessageEvent(BaseEvent event) {
        if (event.getFromClass() == GuideSearchHolder.class) {

            if (event.getEventType() == GuideSearchHolder.ACTIVITY_SEARCH_BUTTON_OK) {
                // A null or empty keyword shows a short toast and stops, so nothing is saved and
                // no navigation happens.
                if(event.getData() == null || TextUtils.isEmpty((String)event.getData())){
                    ToastUtils.showShort("请输入搜索内容");
                    return;
                }
                String keyword =(String) event.getData();
                List<String> mList = getHistoryList();
                // A keyword already in history is left where it is: it is not moved to the front
                // and nothing is saved.
                if(!mList.contains(keyword)){
                    if(mList.size() >= MAX_SAVE_HISTORY_SIZE)
                        mList.remove(mList.size() - 1);

                    // Newest first: after removing the tail when full, the keyword goes in at
                    // index 0 and the whole list is written back.
                    mList.add(0, keyword);
                    onSaveHistoryList(mList);
                }
                gotoSearchList(keyword);

            }
        }

        if (event.getFromClass() == GuideSearchContentHolder.class) {
            if (event.getEventType() == GuideSearchContentHolder.ACTIVITY_SEARCH_HISTORY_BUTTON
                || event.getEventType() == GuideSearchContentHolder.ACTIVITY_SEARCH_HOT_BUTTON) {
                // History and hot taps both carry a GuideSearchRequest, and only its keyword is
                // used. It follows the same history rules as a typed search.
                GuideSearchRequest request = (GuideSearchRequest)event.getData();
                List<String> mList = getHistoryList();
                if(!mList.contains(request.keyword)){
                    if(mList.size() >= MAX_SAVE_HISTORY_SIZE)
                        mList.remove(mList.size() - 1);

                    mList.add(0, request.keyword);
                    onSaveHistoryList(mList);
                }
                gotoSearchList(request.keyword);
            }
            if (event.getEventType() == GuideSearchContentHolder.ACTIVITY_SEARCH_CLEAR_HISTORY) {
                // Saving an empty list stores "[]", so getHistoryList returns an empty list next
                // time.
                onSaveHistoryList(new ArrayList<String>());
            }
        }

    }

    @Override
    public void onGuideTabSuccess(SearchHotListModel model) {

        // The hot list is sent with no event type set, so the content holder has to tell it apart
        // by its data.
        BaseEvent.builder(this)
                .setData(model)
                .setFromClass(getClass())
                .sendEvent(GuideSearchActivity.this, GuideSearchContentHolder.class);
    }

    @Override
    public void onGuideTabEmpty() {

    }

    @Override
    public void onGuideTabFail(Throwable throwable) {

    }

    @Override
    public void onGuideTabError() {
        ToastUtils.showShort("获取热搜失败");
    }

    @Override
    public void onSaveHistoryList(List<String> mArrayList) {
        // Each save replaces the whole stored list under "HISTORY". commit writes at once, so the
        // next getHistoryList call reads the new list.
        SharedPreferences sp = getSharedPreferences("GUIDE_SEARCH_HISTORY",MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        final Gson gson = new Gson();
        String str = gson.toJson(mArrayList);
        editor.putString("HISTORY", str);
        editor.commit();
    }

    @Override
    public List<String> getHistoryList() {
        SharedPreferences sp = getSharedPreferences("GUIDE_SEARCH_HISTORY",MODE_PRIVATE);
        // A missing key comes back as an empty string, which gives a new empty list.
        String jsonStr = sp.getString("HISTORY", "");
        final Gson gson = new Gson();
        List<String> searchList;
        if(!TextUtils.isEmpty(jsonStr)){
            // The anonymous TypeToken subclass keeps the List<String> generic type, so Gson can
            // rebuild the list.
            searchList = gson.fromJson(jsonStr,new TypeToken<List<String>>() {
            }.getType());
        }else{
            searchList = new ArrayList<>();
        }
        return searchList;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The input holder is asked to show the soft keyboard each time the screen comes to the
        // front, including the first time.
        BaseEvent.builder(this)
                .setFromClass(getClass())
                .setEventType(SHOW_SOFT_INPUT_FROM_WINDOW)
                .sendEvent(GuideSearchActivity.this, GuideSearchHolder.class);
    }


    @Override
    public void onNetError(int type) {

    }

    @NonNull
    @Override
    @SuppressWarnings("all")
    public SearchPresenter createPresenter() {
        return new SearchPresenter();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a finger going down is forwarded, along with the MotionEvent, so the holder can
        // decide whether to hide the keyboard. Every event is still passed on to super for normal
        // touch handling.
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            BaseEvent.builder(this)
                    .setFromClass(getClass())
                    .setEventType(HIDE_SOFT_INPUT_FROM_WINDOW)
                    .setData(ev)
                    .sendEvent(GuideSearchActivity.this, GuideSearchHolder.class);
        }
        return super.dispatchTouchEvent(ev);
    }

    private void gotoSearchList(String keyword) {

        // Opens the result screen with the keyword under "SEARCH_REQUEST". No "CITY_CODE" is sent,
        // so GuideListActivity falls back to the located city.
        Postcard postcard = ARouter.getInstance().
                build("/common/search/GuideListActivity")
                .withCharSequence("SEARCH_REQUEST", keyword);

        // A request code of -1 opens the result screen without asking for a result back.
        postcard.navigation(GuideSearchActivity.this, -1);
    }


}
