/*
 * Holder for the home page's top search bar and for passing city changes on to other holders. The
 * constructor finds the title bar and sets it up as a read-only search box; tapping the box routes
 * to a search screen. builder receives a city model, drops null input and repeats of the city it
 * already holds, stores the new one, and sends it to the target class as a
 * HOME_SEARCH_CITY_REFURSH event.
 */
package cn.ixrario.com.youle.lemain.fragment.homepage.holder.search;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import cn.ixrario.com.tview.titlebar.TitleBar;
import cn.ixrario.com.tview.titlebar.template.TitleBarTemplateSearch;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.lemain.fragment.HomePageFragment;
import cn.ixrario.com.youle.placeorder.model.TaleCityModel;

import com.alibaba.android.arouter.launcher.ARouter;
import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.holder.sdk.holdermanger.holder.BaseSubscriberHolder;
import com.holder.sdk.holdermanger.holder.IHolderManager;

/***************************************************

 Description: 搜索按钮Holder

 event.type: HOME_SEARCH_CITY_REFURSH  首页刷新技师列表 TaleCityModel

 ******************************************************/
public class HomeSearchHolder extends BaseSubscriberHolder<TaleCityModel> implements View.OnClickListener {

    /**
     * Event type used when a new city is forwarded in builder; receivers get the TaleCityModel as
     * the event data.
     */
    public static final int HOME_SEARCH_CITY_REFURSH = 0;
    public static final int HOME_SEARCH_CITY_NAME    = 1;

    public TitleBar mTitleBar;
    /**
     * Last city that was forwarded. builder compares each incoming model with it to suppress
     * duplicate refresh events.
     */
    private TaleCityModel mCityItemModel;

    /**
     * initTitleBar runs after the findViewById lookup because it applies its builder to mTitleBar.
     */
    public HomeSearchHolder(View view, IHolderManager manager) {
        super(view, manager);
        mTitleBar = (TitleBar) view.findViewById(R.id.home_top_searchbox);
        initTitleBar();
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        if (event.getFromClass() == HomePageFragment.class) {
            event.getEventType();
        }
    }

    @Override
    public void builder(BaseEvent event, TaleCityModel mCityItemModel) {
        if (mCityItemModel == null) {
            return;
        }
        // A repeat needs a stored model with non-empty name and code, and matching code and name.
        // For example, stored {code "A", name "X"} followed by incoming {"A", "X"} returns here.
        // If the stored name is empty, the same city is forwarded again.
        if (this.mCityItemModel != null && !TextUtils.isEmpty(this.mCityItemModel.name)
                && !TextUtils.isEmpty(this.mCityItemModel.code) && this.mCityItemModel.code.equals(mCityItemModel.code)
                && this.mCityItemModel.name.equals(mCityItemModel.name)) {
            return;
        }
        this.mCityItemModel = mCityItemModel;
        // The model is stored before the event is sent, so a second identical call made during
        // delivery is already treated as a repeat.
        BaseEvent.builder(getContext()).setFromClass(getClass()).setData(mCityItemModel).setEventType(HOME_SEARCH_CITY_REFURSH).sendEvent(getContext(), getTargetClass());
    }


    @Override
    public void onClick(final View v) {
    }

    /**
     * 标题titlebar
     */
    private void initTitleBar() {
        TitleBar.Builder builder = new TitleBar.Builder();

        TitleBarTemplateSearch searchTemplate = new TitleBarTemplateSearch(getContext());
        searchTemplate.setBackgroudRes(R.drawable.search_bg);
        builder.titleView(searchTemplate);
        builder.stretchPostion(TitleBar.STRETCH_MIDDLE);

        builder.leftViewVisiable(View.GONE);
        builder.rightViewVisiable(View.GONE);
        builder.isShowUnderline(false);

        mTitleBar.setTitleBarBuilder(builder);
        // With input disabled, the box acts as a button. The click handler casts getContext() to
        // Activity, so this holder needs an Activity context.
        searchTemplate.setCanInput(false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/common/search/GuideSearchActivity").navigation((Activity) getContext());
            }
        });

        // setTextSize with a plain number is read as scaled pixels, so the hint follows the user's
        // font scale.
        searchTemplate.getEditText().setTextSize(12);
        searchTemplate.getEditText().setHintTextColor(Color.parseColor("#a4a4a4"));
        searchTemplate.getEditText().setHeight(getContext().getResources().getDimensionPixelSize(R.dimen.widget_dp_27));
        searchTemplate.getEditText().setHint("Hi，开始搜索神秘的艺星表演吧!");
    }
}
