/*
 * Runs a report form made of a list of preset reasons, a free-text field, a three-column photo
 * grid and a submit button. `builder` fills the reason list from the model. Focus on the text
 * field hides a flag view and clears the list's current selection, so a typed reason and a picked
 * reason do not both stay active. Events from the target class carry touches used to hide the
 * keyboard, and events from `TipOffAdapter` clear the text. A button click fills the shared
 * `mRequest` and sends it back to the target class as a `REPORT_BUTTON` event.
 */
package cn.ixrario.com.youle.tipoff.holder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import cn.ixrario.com.common.business.TAppConfig;
import cn.ixrario.com.tview.fullmanager.FullyGridLayoutManager;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.login.LoginActivity;
import cn.ixrario.com.youle.tipoff.adapter.TipOffAdapter;
import cn.ixrario.com.youle.tipoff.adapter.TipOffImageAdapter;
import cn.ixrario.com.youle.tipoff.model.TipOffModel;
import cn.ixrario.com.youle.tipoff.model.request.TipOffRequest;
import cn.ixrario.com.youle.utils.ToastUtil;

import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.holder.sdk.holdermanger.holder.BaseSubscriberHolder;
import com.holder.sdk.holdermanger.holder.IHolderManager;

public class TipOffHolder extends BaseSubscriberHolder<TipOffModel> implements View.OnFocusChangeListener, View.OnClickListener {
    /**
     * Event type codes carried by `BaseEvent`; this holder reacts to `HIDE_SOFT_INPUT_FROM_WINDOW`
     * and `EDITVIEW_CLEAR` and sends `REPORT_BUTTON`.
     */
    public static final int REPORT_REASON = 0;
    public static final int REPORT_CONTENT = 1;
    public static final int REPORT_PHOTO = 2;
    public static final int HIDE_SOFT_INPUT_FROM_WINDOW = 3;
    public static final int REPORT_BUTTON = 4;
    public static final int EDITVIEW_CLEAR = 5;
    private TipOffAdapter mAdapter;
    private View mEditFlg;
    private EditText mEditText;
    private ListView mListView;
    private View mTipButton;
    private RecyclerView mGridview;
    private TipOffImageAdapter evaluationTegAdapter;
    /**
     * One request object is reused for every click; `onClick` resets its reason, content and photo
     * before filling them again.
     */
    private TipOffRequest mRequest = new TipOffRequest();

    public TipOffHolder(View itemView, IHolderManager holderManager) {
        super(itemView, holderManager);
        mListView = (ListView) itemView.findViewById(R.id.activity_tip_off_list_view);
        mAdapter = new TipOffAdapter();
        mListView.setAdapter(mAdapter);
        mEditText = (EditText) itemView.findViewById(R.id.activity_tip_off_edit_view);
        mEditText.setOnFocusChangeListener(this);
        mEditFlg = itemView.findViewById(R.id.activity_tip_off_edit_view_flg);
        mTipButton= itemView.findViewById(R.id.activity_tip_off_button);
        mTipButton.setOnClickListener(this);
        mGridview = itemView.findViewById(R.id.activity_apply_daren_recycleview);
        initRecyclerView();
        // Giving focus to the `cachetxt` view at construction keeps the EditText unfocused at
        // start, so the flag view stays visible until the user taps the field.
        itemView.findViewById(R.id.cachetxt).setFocusable(true);
        itemView.findViewById(R.id.cachetxt).setFocusableInTouchMode(true);
        itemView.findViewById(R.id.cachetxt).requestFocus();
    }

    @Override
    public void builder(BaseEvent baseEvent, TipOffModel tipOffModel) {
        // Replaces the list's data with the model's reasons each time an event is built into this
        // holder.
        mAdapter.setData(tipOffModel.reasons);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v == mEditText) {
            if (hasFocus) {
                mEditFlg.setVisibility(View.GONE);
                // With no current holder in the adapter, `onClick` falls back to the typed text as
                // the report content.
                mAdapter.setCurentHolderNull();
            } else {
                mEditFlg.setVisibility(View.VISIBLE);
            }
        }
    }



    private void initRecyclerView() {
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getContext(), 3);
        manager.setOrientation(OrientationHelper.VERTICAL);
        evaluationTegAdapter = new TipOffImageAdapter(getContext());
        mGridview.setLayoutManager(manager);
        mGridview.setNestedScrollingEnabled(false);
        mGridview.setAdapter(evaluationTegAdapter);
        evaluationTegAdapter.initBtn(null,false);
    }

    @Override
    public void onMessageEvent(BaseEvent baseEvent) {
        super.onMessageEvent(baseEvent);
        // Touch events come from the screen this holder reports to, while clear requests come from
        // the reason list's adapter.
        if (baseEvent.getFromClass() == getTargetClass()) {
            switch (baseEvent.getEventType()) {
                case HIDE_SOFT_INPUT_FROM_WINDOW:
                    // The event data must be a `MotionEvent` here, and `getContext()` must be an
                    // `Activity` for the cast below.
                    MotionEvent ev = (MotionEvent) baseEvent.getData();
                    if (isShouldHideKeyboard(mEditText, ev)) {
                        hideSoftKeyboard((Activity) getContext());
                        // Clearing focus fires `onFocusChange` with `hasFocus` false, which shows
                        // the flag view again.
                        mEditText.clearFocus();
                    }
                    break;
            }
        } else if (baseEvent.getFromClass()== TipOffAdapter.class){
            switch (baseEvent.getEventType()) {
                case EDITVIEW_CLEAR:
                    mEditText.getText().clear();
                    mEditText.clearFocus();
                    // Restores the flag view directly, since clearing the text alone does not
                    // change it.
                    mEditFlg.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Returns true when the touch lies outside the given EditText, so the keyboard should be hidden.
     *
     * @param v     the view to test
     * @param event the touch event
     * @return whether the keyboard should be hidden
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            // Compares the touch with the field's bounds in window coordinates; a field at (20,
            // 300) sized 200×50 spans x 20–220 and y 300–350, so a touch at (100, 320) returns
            // false and (100, 400) returns true. Edges count as outside because the tests are
            // strict.
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // A null view or a non-EditText never triggers hiding.
        return false;
    }

    /**
     * Hides the soft keyboard.
     *
     * @param activity the current activity
     */
    public void hideSoftKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only asks the input method to hide when it reports itself active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mTipButton) {
            // A user who is not logged in is sent to login, and no report event is sent.
            if (!TAppConfig.getInstance().isLogin()) {
                LoginActivity.Companion.enterInto(getContext());
                return;
            }
            mRequest.photo = null;
            mRequest.content = "";
            mRequest.reason = -1;
            // A picked reason wins: its id is sent and the content stays empty, even if text was
            // typed.
            if (mAdapter != null && mAdapter.getCurentHolder() != null) {
                mRequest.reason = mAdapter.getCurentHolder().getData().id;
                mRequest.content = "";
            } else {
                // With neither a picked reason nor text, a short toast asks for one and the click
                // ends.
                if (TextUtils.isEmpty(mEditText.getText().toString())) {
                    ToastUtil.showShort(getContext(), "请选择举报的选项或者填写内容");
                    return;
                } else {
                    // A reason of -1 marks a free-text report.
                    mRequest.reason = -1;
                    mRequest.content = mEditText.getText().toString();
                }
            }
                // An empty photo list is sent as null rather than as an empty list.
                mRequest.photo = evaluationTegAdapter.getPhotoList()!=null&&evaluationTegAdapter.getPhotoList().size()>0? evaluationTegAdapter.getPhotoList():null;

                // The receiver gets the same `mRequest` instance that the next click will
                // overwrite.
                BaseEvent.builder(getContext())
                        .setFromClass(TipOffHolder.class)
                        .setEventType(REPORT_BUTTON)
                        .setData(mRequest)
                        .sendEvent(getContext(), getTargetClass());


        }
    }
}
