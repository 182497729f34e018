/*
 * One label group row: a title plus a four-column grid of label cells driven by its own
 * UserLabelItemAdapter. The constructor wires the grid once. setBgIndex picks one of four
 * background selectors by row position, and setData pushes the group name and its labels into the
 * inner adapter.
 */
package cn.ixrario.com.youle.mine.adapter;

import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.ixrario.com.tview.fullmanager.FullyGridLayoutManager;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.mine.adapter.userlabel.UserLabelItemAdapter;
import cn.ixrario.com.youle.mine.bean.UserLabelBean;
import cn.ixrario.com.youle.widget.selectphoto.widgets.SpaceItemDecoration;

import com.holder.sdk.holder.BaseHolder;

/**
 * 用户标签分组列表holder
 */
public class UserLabelListItemHolder extends BaseHolder<UserLabelBean> {

    private TextView labelnametxt;
    private RecyclerView labelgridview;
    private UserLabelItemAdapter mAdapter;
    /**
     * Background selectors cycled by row position: index 0, 1, 2, 3, then repeating.
     */
    private int[] bgids = new int[]{
            R.drawable.userlabel_txt_selector,
            R.drawable.userlabel_txt_green_selector,
            R.drawable.userlabel_txt_blue_selector,
            R.drawable.userlabel_txt_yellow_selector};

    public UserLabelListItemHolder(View itemView, Class<?> mTargetClass, UserLabelItemAdapter.UserLabelItemInterface _userLabelItemInterface) {
        super(itemView);
        this.labelnametxt = (TextView) itemView.findViewById(R.id.labelnametxt);
        this.labelgridview = (RecyclerView) itemView.findViewById(R.id.labelgridview);

        mAdapter = new  UserLabelItemAdapter();
        mAdapter.setUserLabelItemInterface(_userLabelItemInterface);
        // Four columns; nested scrolling is switched off so the grid does not scroll separately
        // inside the outer list.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getContext(), 4);
        manager.setOrientation(OrientationHelper.VERTICAL);
        // Added once in the constructor; adding it on each bind would stack another spacing
        // decoration every time.
        labelgridview.addItemDecoration(new SpaceItemDecoration(30)); //加入分隔线
        labelgridview.setLayoutManager(manager);
        labelgridview.setNestedScrollingEnabled(false);
        labelgridview.setAdapter(mAdapter);
    }

    @Override
    public void setData(UserLabelBean data) {
        super.setData(data);
        // Null data leaves the previous group name and labels in place.
        if (data != null) {
            labelnametxt.setText(data.getUname());
            mAdapter.setData(data.getData());
        }
    }

    public void setBgIndex(int position) {
        int i = position;
        // Position modulo 4 by integer division: position 6 gives 6 - 1*4 = 2, the blue selector.
        // A negative position gives a negative remainder, which the range check below skips.
        i = i - i / 4 * 4;
        if (i > -1 && i < bgids.length) {
            mAdapter.setBackgbdrawableId(bgids[i]);
        }
    }

}
