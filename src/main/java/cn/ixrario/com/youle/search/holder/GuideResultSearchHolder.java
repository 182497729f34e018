/*
 * Drives the read-only search bar on the results screen. The constructor wraps a
 * TitleBarTemplateSearch in the TitleBar with both side views hidden and disables typing, so a tap
 * on the field closes the screen, as does a tap on the left image. The bar only displays a
 * keyword, which arrives as a type-0 event from GuideListActivity carrying a String. The clear
 * button empties the shown text.
 */
package cn.ixrario.com.youle.search.holder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixrario.com.tview.titlebar.TitleBar;
import cn.ixrario.com.tview.titlebar.template.TitleBarTemplateSearch;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.search.GuideListActivity;

import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.holder.sdk.holdermanger.holder.BaseSubscriberHolder;
import com.holder.sdk.holdermanger.holder.IHolderManager;

public class GuideResultSearchHolder extends BaseSubscriberHolder<String> implements View.OnClickListener {
    private TitleBar mSearchBox;
    private ImageView mLeftImageView;
    private TitleBar.Builder mTitleBuilder;
    private TitleBarTemplateSearch mTempSearch;
    private String mKeyWord= "";
    private TextView mTopClearBtn;

    public GuideResultSearchHolder(View contentView, IHolderManager holderManager) {
        super(contentView, holderManager);

        mSearchBox = (TitleBar)contentView.findViewById(R.id.home_top_searchbox);
        mLeftImageView  = (ImageView)contentView.findViewById(R.id.home_top_searchbox_leftimage);
        // The click handler casts the context to Activity, so this holder must be built with an
        // Activity context.
        mLeftImageView.setOnClickListener(this);

        mTopClearBtn = contentView.findViewById(R.id.iv_home_top_clear_buttton);
        mTopClearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mTempSearch is assigned later in this constructor, but the listener reads it
                // only at click time, when it is already set.
                mTempSearch.getEditText().setText("");
            }
        });

        mTitleBuilder = new TitleBar.Builder();
        mTempSearch = new TitleBarTemplateSearch(getContext());
        mTempSearch.setBackgroudRes(R.drawable.search_bg);

        // setBuilder puts mTempSearch into the builder, so the template is created and styled
        // before the builder is applied to the TitleBar.
        setBuilder();
        // With input disabled, a tap on the field finishes the hosting Activity instead of opening
        // the keyboard.
        mTempSearch.setCanInput(false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity)getContext()).finish();

            }
        });
        mTempSearch.getEditText().setHintTextColor(getContext().getResources().getColor(R.color.recall_white_54));
        mTempSearch.getEditText().setHeight(getContext().getResources().getDimensionPixelSize(R.dimen.widget_dp_30));
        mTempSearch.getEditText().setHint("搜索");
    }

    private void setBuilder() {
        mTitleBuilder.titleView(mTempSearch);
        mTitleBuilder.stretchPostion(TitleBar.STRETCH_MIDDLE);
        mTitleBuilder.leftViewVisiable(View.GONE);
        mTitleBuilder.rightViewVisiable(View.GONE);
        mTitleBuilder.isShowUnderline(false);
        mSearchBox.setTitleBarBuilder(mTitleBuilder);
    }

    public void setSearchRequest(String keyword) {
        mTempSearch.getEditText().setText(keyword);
    }

    @Override
    public void builder(BaseEvent baseEvent, String data) {
    }

    @Override
    public void onMessageEvent(BaseEvent baseEvent) {
        super.onMessageEvent(baseEvent);
        // Only type-0 events from GuideListActivity are handled; the payload is cast to String, so
        // any other payload type throws a ClassCastException.
        if (baseEvent.getFromClass() == GuideListActivity.class) {
            if (baseEvent.getEventType() == 0) {
                setSearchRequest((String)baseEvent.getData());
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.home_top_searchbox_leftimage) {
            ((Activity) getContext()).finish();
        } else if (v.getId() == R.id.iv_home_top_clear_buttton) {
            mTempSearch.getEditText().setText("");
        }
    }
}
