/*
 * Fills three wheels from nested lists: wheel 2 shows the sub-list for wheel 1's selection, and
 * wheel 3 the sub-list for both. Selecting on wheel 1 refills wheels 2 and 3; selecting on wheel 2
 * refills wheel 3. Because setAdapter resets a wheel to item 0 without calling back, each refill
 * cascades explicitly.
 */
package cn.ixrario.com.tview.pickerview;

import android.view.View;

import cn.ixrario.com.tview.pickerview.base.adapter.ArrayWheelAdapter;
import cn.ixrario.com.tview.pickerview.base.listener.OnItemSelectedListener;
import cn.ixrario.com.tview.pickerview.base.view.WheelView;
import cn.ixrario.com.tview.pickerview.configure.PickerOptions;

import java.util.Collections;
import java.util.List;

/**
 * 三级联动的条件选择器（如省、市、区）。第二级取第一级选中项下的列表，第三级同理；
 * 上一级一变，下面各级回到第 0 项。确定时回报三级的下标。
 */
public class OptionsPickerView extends BasePickerView {

    private List<?> mOptions2Items;
    private List<?> mOptions3Items;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        mWheel1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                fillSecond(index);
            }
        });
        mWheel2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Wheel 1's selection is read here because the third level is indexed by both.
                fillThird(mWheel1.getCurrentItem(), index);
            }
        });
    }

    /**
     * 三级数据，后两级可为 null（不显示该级）
     */
    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items,
                          List<? extends List<? extends List<?>>> options3Items) {
        mOptions2Items = options2Items;
        mOptions3Items = options3Items;
        // A null level is hidden, and its wheel gets an empty adapter through itemAt. That wheel's
        // current item then reads 0, so onSubmit reports 0 for that level.
        mWheel2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        mWheel3.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        mWheel1.setAdapter(new ArrayWheelAdapter<Object>(options1Items));
        fillSecond(0);
    }

    private void fillSecond(int index1) {
        mWheel2.setAdapter(new ArrayWheelAdapter<Object>(itemAt(mOptions2Items, index1)));
        fillThird(index1, 0);
    }

    private void fillThird(int index1, int index2) {
        mWheel3.setAdapter(new ArrayWheelAdapter<Object>(itemAt(itemAt(mOptions3Items, index1), index2)));
    }

    /**
     * lists 的第 index 个列表，没有时为空列表
     */
    private static List<?> itemAt(List<?> lists, int index) {
        // Missing data yields an empty list rather than an exception, for example when the first
        // level has 3 entries but the second-level list holds only 2.
        return lists == null || index >= lists.size() ? Collections.emptyList() : (List<?>) lists.get(index);
    }

    @Override
    protected void onSubmit(View v) {
        if (mOptions.optionsSelectListener != null) {
            mOptions.optionsSelectListener.onOptionsSelect(mWheel1.getCurrentItem(), mWheel2.getCurrentItem(), mWheel3.getCurrentItem(), v);
        }
    }
}
