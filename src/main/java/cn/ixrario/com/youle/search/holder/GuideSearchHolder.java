/*
 * Drives the search bar at the top of the guide search screen: it puts an editable
 * TitleBarTemplateSearch into a TitleBar and turns the keyboard search key, or a tap on the search
 * view, into an ACTIVITY_SEARCH_BUTTON_OK event that carries the typed keyword to the target
 * class. Events from GuideSearchActivity fill the box, show the keyboard, or hide it when a touch
 * lands outside the box. Events from GuideSearchContentHolder set the request's tabcode. The
 * holder's context is cast to Activity on several paths, so the holder must be built with an
 * Activity context.
 */
package cn.ixrario.com.youle.search.holder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixrario.com.tview.titlebar.TitleBar;
import cn.ixrario.com.tview.titlebar.template.TitleBarTemplateSearch;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.search.GuideSearchActivity;
import cn.ixrario.com.youle.search.model.request.GuideSearchRequest;

import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.holder.sdk.holdermanger.holder.BaseSubscriberHolder;
import com.holder.sdk.holdermanger.holder.IHolderManager;

public class GuideSearchHolder extends BaseSubscriberHolder<String> implements View.OnFocusChangeListener, TextView.OnEditorActionListener, View.OnClickListener {
    //首页搜索框按回车搜索到搜索结果页
    public static final int ACTIVITY_SEARCH_BUTTON_OK = 0;
    //标题搜索模版
    private TitleBarTemplateSearch mTempSearch;
    private TitleBar mSearchBox;
    private TitleBar.Builder mTitleBuilder;
    private TextView mSearchText;
    private View mCancleView;
    private GuideSearchRequest mRequest;
    /**
     * The views are looked up first and the template is styled next. setBuilder runs only after
     * mTempSearch exists, because it hands that template to the title bar builder. The focus and
     * editor-action listeners go on the template's EditText, not on mSearchText.
     */
    public GuideSearchHolder(View inflate, IHolderManager holderManager) {
        super(inflate, holderManager);
        mSearchBox = inflate.findViewById(R.id.home_top_searchbox);
        mSearchText = inflate.findViewById(R.id.iv_home_top_search);
        mCancleView = inflate.findViewById(R.id.iv_home_top_cancel);
        mCancleView.setOnClickListener(this);
        mRequest=new GuideSearchRequest();
        mSearchText.setOnClickListener(this);
        mTitleBuilder = new TitleBar.Builder();
        mTempSearch = new TitleBarTemplateSearch(getContext());
        mTempSearch.setBackgroudRes(R.drawable.search_bg);
        mTempSearch.getEditText().setHeight(getContext().getResources().getDimensionPixelSize(R.dimen.widget_dp_27));
        setBuilder();
        mTempSearch.setCanInput(true, null);
        mTempSearch.getEditText().setHint("Hi，开始搜索神秘的艺星表演吧!");
        mTempSearch.getEditText().setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        mTempSearch.getEditText().setTextColor(Color.parseColor("#666666"));
        mTempSearch.getEditText().setHintTextColor(Color.parseColor("#666666"));
        mTempSearch.getEditText().setOnFocusChangeListener(this);
        mTempSearch.getEditText().setOnEditorActionListener(this);
    }

    @Override
    public void builder(BaseEvent baseEvent, String s) {
        // Only an event from GuideSearchActivity with type ACTIVITY_SEARCH_BUTTON_OK (0) fills the
        // box; any other event leaves the text as it is.
        if(baseEvent.getFromClass()== GuideSearchActivity.class&&baseEvent.getEventType()== ACTIVITY_SEARCH_BUTTON_OK){
            setSearchText(s);
        }
    }

    @Override
    public void onMessageEvent(BaseEvent baseEvent) {
        super.onMessageEvent(baseEvent);
        Class fromClass = baseEvent.getFromClass();
        if(GuideSearchContentHolder.class==fromClass){
            // Any event from GuideSearchContentHolder must carry a String here, whatever its type,
            // because the data is cast and stored as the request's tabcode.
            mRequest.tabcode= (String) baseEvent.getData();
        }
        if(baseEvent.getFromClass() ==GuideSearchActivity.class) {
            if (baseEvent.getEventType() == GuideSearchActivity.SHOW_SOFT_INPUT_FROM_WINDOW) {
                showSoftInputFromWindow((Activity) getContext());
            } else if (baseEvent.getEventType() == GuideSearchActivity.HIDE_SOFT_INPUT_FROM_WINDOW) {
                // For the hide event the data must be the MotionEvent of the touch, and the
                // keyboard is hidden only when that touch falls outside the edit box.
                MotionEvent event = (MotionEvent) baseEvent.getData();
                if(isShouldHideKeyboard(mTempSearch.getEditText(),event)){
                    hideSoftKeyboard((Activity) getContext());

                }
            }
        }
    }
    /**
     * 设置搜索文字到输入框
     * @param searchText
     */
    public void setSearchText(String searchText) {
        // Null or empty text is ignored, so the box keeps whatever it already shows.
        if(!TextUtils.isEmpty(searchText)) {
            mTempSearch.getEditText().setText(searchText);
        }
    }
    /**
     * 外部设置输入框获取焦点 并显示软键盘
     */
    public void showSoftInputFromWindow(Activity activity) {
        // The edit box is made focusable and focused first, so the always-visible soft input mode
        // set next has a focused field to open on.
        mTempSearch.getEditText().setFocusable(true);
        mTempSearch.getEditText().setFocusableInTouchMode(true);
        mTempSearch.getEditText().requestFocus();
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
    /*****
     *
     * 软键盘处理自动隐藏
     *
     */
    public void hideSoftKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm.isActive()){
            imm.hideSoftInputFromWindow(mTempSearch.getEditText().getWindowToken(), 0);
        }
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus shows the cursor, and losing it clears focus and hides the cursor, so the
        // caret appears only while the box is being edited.
        if(hasFocus){
            mTempSearch.getEditText().requestFocus();
            mTempSearch.getEditText().setFocusableInTouchMode(true);
            mTempSearch.getEditText().setFocusable(true);
            mTempSearch.getEditText().setCursorVisible(true);
        }else{
            mTempSearch.getEditText().clearFocus();
            mTempSearch.getEditText().setCursorVisible(false);
        }
    }

    /**
     * 处理软键盘的搜索动作
     * @param v
     * @param actionId
     * @param event
     * @return
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Other editor actions fall through and send nothing.
        if (actionId==EditorInfo.IME_ACTION_SEARCH){
            //隐藏虚拟软键盘
            if(!TextUtils.isEmpty(mTempSearch.getEditText().getText().toString())){
                hideSoftKeyboard((Activity) getContext());
            }
            mRequest.keyword=mTempSearch.getEditText().getText().toString();
            BaseEvent.builder(getContext())
                    .setEventType(ACTIVITY_SEARCH_BUTTON_OK)
                    .setFromClass(getClass()).setData(mRequest.keyword).sendEvent(getContext(),getTargetClass());
        }
        // Returning false reports the action as not consumed.
        return false;
    }
    @Override
    public void onClick(View v) {
        // The cancel view closes the hosting activity.
        if(v.getId()==R.id.iv_home_top_cancel){
            ((Activity)getContext()).finish();
        }else if(v.getId()==R.id.iv_home_top_search){
            // A tap on the search view sends the same event as the keyboard search key, but it
            // does not hide the keyboard.
            mRequest.keyword=mTempSearch.getEditText().getText().toString();
            BaseEvent.builder(getContext())
                    .setEventType(ACTIVITY_SEARCH_BUTTON_OK)
                    .setFromClass(getClass()).setData(mRequest.keyword).sendEvent(getContext(),getTargetClass());
        }else if(v.getId()==R.id.iv_home_top_cancel){
            ((Activity)getContext()).finish();
        }
    }
    private void setBuilder(){
        // The left and right buttons and the underline are hidden, so the title bar shows only the
        // search template.
        mTitleBuilder.titleView(mTempSearch);// 样式
        mTitleBuilder.stretchPostion(TitleBar.STRETCH_MIDDLE);
        mTitleBuilder.leftViewVisiable(View.GONE);// 是否显示左边按钮
        mTitleBuilder.rightViewVisiable(View.GONE); // 是否显示右边按钮
        mTitleBuilder.isShowUnderline(false);// 是否显示底部线条
        mSearchBox.setTitleBarBuilder(mTitleBuilder);
    }
    /**
     * Checks whether a touch lies outside v by comparing the event's coordinates with v's
     * rectangle from getLocationInWindow; a view that is not an EditText always gives false.
     * Example: a box at left 40 and top 100, 200 wide and 54 tall, spans x 40–240 and y 100–154. A
     * touch at (300, 120) returns true and one at (100, 120) returns false. The bounds are strict,
     * so a touch exactly on an edge counts as outside.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果不是EditText则忽略
        return false;
    }
}
