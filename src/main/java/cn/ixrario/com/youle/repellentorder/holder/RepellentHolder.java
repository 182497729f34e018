/*
 * Holder for the reject form: a list of preset reasons and a free-text box, of which only one is
 * active at a time. Picking a row clears the box through an adapter event, and focusing the box
 * clears the row selection. Touch-downs forwarded from the activity hide the keyboard when they
 * fall outside the box. On submit, after a login check, it fills one shared RepellentRequest from
 * either the selected row or the trimmed text and posts it to the target class with event type
 * REPORT_BUTTON.
 */
package cn.ixrario.com.youle.repellentorder.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import cn.ixrario.com.common.business.TAppConfig;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.login.LoginActivity;
import cn.ixrario.com.youle.repellentorder.adapter.RepellentAdapter;
import cn.ixrario.com.youle.repellentorder.model.RepellentItemModel;
import cn.ixrario.com.youle.repellentorder.model.RepellentModel;
import cn.ixrario.com.youle.repellentorder.model.request.RepellentRequest;

import com.blankj.utilcode.util.ToastUtils;
import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.holder.sdk.holdermanger.holder.BaseSubscriberHolder;
import com.holder.sdk.holdermanger.holder.IHolderManager;

public class RepellentHolder extends BaseSubscriberHolder<RepellentModel> implements  View.OnFocusChangeListener, View.OnClickListener {
    /**
     * Event type codes; the activity matches REPORT_BUTTON, sends HIDE_SOFT_INPUT_FROM_WINDOW, and
     * the adapter sends EDITVIEW_CLEAR.
     */
    public static final int REPORT_REASON = 0;
    public static final int REPORT_CONTENT = 1;
    public static final int REPORT_BUTTON = 4;
    public static final int HIDE_SOFT_INPUT_FROM_WINDOW = 3;
    public static final int EDITVIEW_CLEAR = 5;

    private ListView mListView;
    private RepellentAdapter mAdapter;
    private EditText mEditText;
    /**
     * Shown while the edit box is unfocused and hidden while it has focus.
     */
    private View mEditFlg;
    private View mTipButton;
    /**
     * Reused for every submit, so its fields are reset before each fill.
     */
    private RepellentRequest mRequest = new RepellentRequest();

    public RepellentHolder(View itemView, IHolderManager holderManager) {
        super(itemView, holderManager);
        mListView = itemView.findViewById(R.id.activity_tip_off_list_view);
        mAdapter = new RepellentAdapter();
        mListView.setAdapter(mAdapter);
        mEditText = itemView.findViewById(R.id.activity_tip_off_edit_view);
        mEditText.setOnFocusChangeListener(this);
        mEditFlg = itemView.findViewById(R.id.activity_tip_off_edit_view_flg);
        mTipButton = itemView.findViewById(R.id.activity_tip_off_button);
        mTipButton.setOnClickListener(this);
        // Gives focus to the cachetxt view at start so the edit box doesn't take the initial
        // focus.
        itemView.findViewById(R.id.cachetxt).setFocusable(true);
        itemView.findViewById(R.id.cachetxt).setFocusableInTouchMode(true);
        itemView.findViewById(R.id.cachetxt).requestFocus();

    }

    @Override
    public void builder(BaseEvent event, RepellentModel repellentModel) {
        mAdapter.setData(repellentModel.reasons);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focusing the box drops any row selection, so a later submit uses the typed text.
        if(v == mEditText){
            if(hasFocus){
                mEditFlg.setVisibility(View.GONE);
                mAdapter.setCurentHolderNull();
            }else{
                mEditFlg.setVisibility(View.VISIBLE);
            }
        }
    }
    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        // Messages whose sender matches the target class carry the forwarded touch-downs.
        if(event.getFromClass() == getTargetClass()){
            if(event.getEventType() == HIDE_SOFT_INPUT_FROM_WINDOW){
                final MotionEvent mEvent = (MotionEvent) event.getData();
                // Only touches outside the box hide the keyboard; clearing focus then runs
                // onFocusChange, which shows the flag again.
                if(isShouldHideKeyboard(mEditText,mEvent)){
                    hideSoftKeyboard((Activity) getContext());
                    mEditText.clearFocus();
                }
            }
        }else if(event.getFromClass() == RepellentAdapter.class){
            if(event.getEventType() == EDITVIEW_CLEAR){
                // A row was picked, so the typed text is discarded and the submit will use the
                // row.
                mEditText.getText().clear();
                mEditText.clearFocus();
                mEditFlg.setVisibility(View.VISIBLE);
            }
        }
    }

    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            // Gets the box bounds in window coordinates and reports a touch outside them, e.g. a
            // box at (100,200) sized 300x80 counts x strictly between 100 and 400 and y strictly
            // between 200 and 280 as inside, so edge pixels count as outside.
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // A null view or one that isn't an EditText never triggers hiding.
        return false;
    }

    /**
     * hide soft input when is show
     */
    public void hideSoftKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Hides using the edit box's window token, only when the input method reports it is
        // active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }

    }
    @Override
    public void onClick(View v) {
        if(v == mTipButton){
            // Not logged in: opens login and sends nothing.
            if(!TAppConfig.getInstance().isLogin()){
                LoginActivity.Companion.enterInto(getContext());
                return;
            }
            // reason_id -1 with custom text is the same pairing the typed-text branch uses.
            mRequest.custom_reason = "";
            mRequest.reason_id = -1;
            // A selected row wins over typed text; its id and reason are copied and custom_reason
            // stays empty.
            if(mAdapter != null && mAdapter.getCurentHolder() != null){
                mRequest.reason_id = ((RepellentItemModel)mAdapter.getCurentHolder().getData()).id;
                mRequest.custom_reason = "";
                mRequest.reason = ((RepellentItemModel)mAdapter.getCurentHolder().getData()).reason;
            }else{
                String reason = mEditText.getText().toString().trim();
                // Trimmed text that is empty, e.g. only spaces, stops the submit with a toast.
                if(TextUtils.isEmpty(reason)){
                    ToastUtils.showShort("请选择拒单的选项或者填写内容");
                    return;
                }
                mRequest.reason_id = -1;
                mRequest.custom_reason = reason;
                mRequest.reason = reason;

            }
            // Posts the shared request object itself; the activity then adds the order id before
            // sending it on.
            BaseEvent.builder(getContext()).setFromClass(RepellentHolder.class).setEventType(RepellentHolder.REPORT_BUTTON).setData(mRequest).sendEvent(getContext(), getTargetClass());

        }

    }
}
