/*
 * Drives a bottom picker dialog with a list of dates on the left and the chosen date's times on
 * the right. setBuilder sizes the window and loads the dates with row 0 preselected, and the left
 * adapter's bind of that row calls back into onItemClick(DataHolder), which fills the time list.
 * Picking another date swaps the time list and restores any time chosen earlier for that date from
 * mPositionMap. In single-select mode a time tap records the choice and dismisses, and onPrepare
 * reports both positions on hide. In multi-select mode taps toggle isFocus flags, and the confirm
 * button gathers them per date.
 */
package cn.ixrario.com.youle.placeorder.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixrario.com.common.utils.ScreenUtils;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.placeorder.dialog.adapter.DataAdapter;
import cn.ixrario.com.youle.placeorder.dialog.adapter.TimeAdapter;
import cn.ixrario.com.youle.placeorder.dialog.adapter.holder.DataHolder;
import cn.ixrario.com.youle.placeorder.dialog.adapter.holder.TimeHolder;
import cn.ixrario.com.youle.placeorder.model.TaleItemTimeModel;

import com.dialog.sdk.dialog.base.BaseDialog;
import com.dialog.sdk.dialog.helper.BaseDialogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TimerPackerHelper extends BaseDialogHelper<TimerPackgerBuilder> implements DataAdapter.OnSelectItemClick, TimeAdapter.OnSelectItemClick {

    //返回或者确定按钮的监听事件
    public interface OnDialogClick {
        /**
         * Multi-select only: receives a map from left-list index to that date's focused times,
         * with dates that have none left out.
         */
        void onConfirmClick(Map<Integer, List<TaleItemTimeModel.TimerModel>> map);

        /**
         * Sent when the dialog hides, and either index is -1 when nothing is recorded for it.
         */
        void onDialogClick(int dataPosition, int timePosition);
    }

    private ListView mLeftPackger;
    private DataAdapter mLeftAdapter;
    /**
     * Holder of the focused date row; its position is the left index reported on hide.
     */
    private DataHolder mDataHolder;
    /**
     * Holder of the chosen time row in single-select mode; it is null until a time is picked and
     * is cleared again on each date change.
     */
    private TimeHolder mTimeHolder;
    private ListView mRightPackger;
    private TimeAdapter mRightAdapter;
    private Handler mHandler;
    /**
     * Maps a left index to its chosen right index; single-select clears it before each put, so it
     * holds at most one entry.
     */
    private Map<Integer, Integer> mPositionMap;     //记录已经选择的位置信息

    private View mCancle;           //取消按钮
    private View mConfirm;          //确定按钮

    private TextView alltimetxt; //全选按钮
    private boolean multiSelect;                 //是否支持多选

    public TimerPackerHelper(Context context) {
        super(context);
    }

    @Override
    public View onCreateContextView(Context context) {
        View parent = LayoutInflater.from(context).inflate(R.layout.dialog_time_layout, null);
        // Used only to delay list scrolling in scrollToTop.
        mHandler = new Handler();
        mLeftPackger = parent.findViewById(R.id.left_list);
        mLeftAdapter = new DataAdapter();
        mLeftPackger.setAdapter(mLeftAdapter);
        mLeftAdapter.setOnSelectClick(this);

        mRightPackger = parent.findViewById(R.id.right_list);
        mRightAdapter = new TimeAdapter();
        mRightPackger.setAdapter(mRightAdapter);
        mRightAdapter.setOnSelectClick(this);

        alltimetxt = parent.findViewById(R.id.alltimetxt);

        mCancle = parent.findViewById(R.id.cancle);
        mPositionMap = new HashMap<>();
        mCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both holders are cleared before dismissing, so the hide report from onPrepare
                // carries -1 for both positions after a cancel.
                mDataHolder = null;
                mTimeHolder = null;
                getDialog().dismiss();
            }
        });

        mConfirm = parent.findViewById(R.id.confirm);

        return parent;
    }

    @Override
    public void setBuilder(TimerPackgerBuilder timerPackgerBuilder, Dialog dialog) {
        super.setBuilder(timerPackgerBuilder, dialog);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ScreenUtils.getDisplayWidth(getContext()); // 宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
        lp.windowAnimations = R.style.Dialog_Animation;
        dialogWindow.setAttributes(lp);

        // Position 0 preselects the first date, and the left adapter's bind of that row triggers
        // onItemClick(DataHolder), which loads its times.
        mLeftAdapter.setData(timerPackgerBuilder.getData(), 0);
        multiSelect = timerPackgerBuilder.isMultiSelect();
        mRightAdapter.setMultiSelect(multiSelect);

        // Only multi-select shows the select-all control and swaps the cancel button for confirm.
        if (multiSelect) {
            setAlltimetxtShow();
        }
        if (multiSelect) {
            setShowConfirm(mLeftAdapter.getData());
        }
    }

    /**
     * Reached both from a user tap and from DataAdapter binding its selected row. When the
     * holder's position equals the adapter's selected one, it only fills an empty time list and
     * records the first holder, so repeated rebinds of that row do not reset the times. Any other
     * position switches the date.
     */
    @Override
    public void onItemClick(final DataHolder dataHolder) {
        //判断是否选中同一个菜单
        if (mLeftAdapter.getPosition() == dataHolder.getPosition()) {
            // 重新选择第二级菜单
            if (mRightAdapter.getCount() <= 0) {
                mRightAdapter.setData(dataHolder.getData().rtime);
            }
            // 记录选择第一级菜单的信息
            if (mDataHolder == null) {
                mDataHolder = dataHolder;
            }
            return;
        }

        if (mDataHolder != null) {
            mDataHolder.setFocus(false);
        }

        dataHolder.setFocus(true);
        int position = dataHolder.getPosition();
        mLeftAdapter.setPosition(position);
        scrollToTop(mLeftPackger, position);
        mDataHolder = dataHolder;

        int rightIndex;
        // Restores the time chosen earlier for this date, or -1 for none. In single-select the map
        // holds only the last date picked, so other dates come back unselected.
        if (mPositionMap.containsKey(mDataHolder.getPosition())) {
            rightIndex = mPositionMap.get(mDataHolder.getPosition());
        } else {
            rightIndex = -1;
        }

        // The old time holder belongs to the previous date's list, so it is dropped before that
        // list is replaced.
        mTimeHolder = null;
        mRightAdapter.setPosition(rightIndex);
        mRightPackger.setSelection(0);
        // The new times are posted to the list's queue, so they are set after the current click
        // handling returns; setting the position first lets their bind mark the restored row.
        mRightPackger.post(new Runnable() {
            @Override
            public void run() {
                mRightAdapter.setData(dataHolder.getData().rtime);
            }
        });
    }

    /**
     * In multi-select mode a tap flips focus and copies it into the model's isFocus, which the
     * confirm handler later reads.
     */
    @Override
    public void onItemClick(TimeHolder timeHolder) {
        if (multiSelect) {
            timeHolder.setFocus(!timeHolder.isFocus());
            mRightAdapter.getData().get(timeHolder.getPosition()).isFocus = timeHolder.isFocus();
        } else {
            // A tap on the row already chosen, or TimeAdapter rebinding that row, returns here
            // instead of dismissing again.
            if (mRightAdapter.getPosition() == timeHolder.getPosition()) {
                return;
            }
            if (mTimeHolder != null) {
                mTimeHolder.setFocus(false);
            }

            mRightAdapter.setPosition(timeHolder.getPosition());

            timeHolder.setFocus(true);
            mTimeHolder = timeHolder;
            // Example: choosing time 3 on date 1 after time 2 on date 0 leaves the map as {1=3}.
            mPositionMap.clear(); //每次清空上一次的选择信息
            mPositionMap.put(mDataHolder.getPosition(), timeHolder.getPosition());
            // The chosen positions reach the listener through onPrepare when the dialog hides.
            getDialog().dismiss();
        }
    }

    /**
     * 设置listView滚动
     */
    private void scrollToTop(final ListView listView, final int currentMainMenuPosition) {
        // Scrolls after 100 ms so the chosen row sits at the top; smoothScrollToPositionFromTop
        // needs API 11, so older versions jump there with setSelection.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= 11) {
                    listView.smoothScrollToPositionFromTop(currentMainMenuPosition, 0);
                } else {
                    listView.setSelection(currentMainMenuPosition);
                }
            }
        }, 100);
    }

    @Override
    public boolean onPrepare(Dialog dialog, BaseDialog.DialogPrepareType prepareType) {
        // Only the hide transition reports positions, and only when a listener is set; every
        // prepare type still goes on to the base class.
        if (prepareType == BaseDialog.DialogPrepareType.DIALOG_PREPARE_TYPE_HIDE) {
            if (getBuilder() != null && getBuilder().getDialogClick() != null) {
                getBuilder().getDialogClick().onDialogClick(mDataHolder == null ? -1 : mDataHolder.getPosition(), mTimeHolder == null ? -1 : mTimeHolder.getPosition());
            }
        }
        return super.onPrepare(dialog, prepareType);
    }

    /**
     * 设置全选按钮
     */
    private void setAlltimetxtShow() {
        alltimetxt.setVisibility(View.VISIBLE);
        alltimetxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the times of the date shown now, not of all dates.
                mRightAdapter.setAllSelected();
            }
        });
    }

    /**
     * 设置确认按钮
     */
    private void setShowConfirm(final List<TaleItemTimeModel> data) {
        mConfirm.setVisibility(View.VISIBLE);
        mCancle.setVisibility(View.GONE);
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Walks every date's times, not just the list shown now, so picks made on earlier
                // dates are kept. Example: date 0 with times 1 and 3 focused and date 1 with none
                // gives {0=[t1, t3]}.
                Map<Integer, List<TaleItemTimeModel.TimerModel>> map = new HashMap<>();
                if (data != null) {
                    for (int i = 0; i < data.size(); i++) {
                        TaleItemTimeModel taleItemTimeModel = data.get(i);
                        if (taleItemTimeModel != null && taleItemTimeModel.rtime != null) {
                            List<TaleItemTimeModel.TimerModel> list = new ArrayList<>();
                            for (int j = 0; j < taleItemTimeModel.rtime.size(); j ++) {
                                TaleItemTimeModel.TimerModel timerModel = taleItemTimeModel.rtime.get(j);
                                if (timerModel.isFocus) {
                                    list.add(timerModel);
                                }
                            }
                            if (list.size() > 0) {
                                map.put(i, list);
                            }
                        }
                    }
                }
                // The dialog is not dismissed here.
                getBuilder().getDialogClick().onConfirmClick(map);
            }
        });
    }
}
