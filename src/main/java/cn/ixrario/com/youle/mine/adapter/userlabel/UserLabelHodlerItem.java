/*
 * A single toggleable label cell. setData binds a UserLabelItemBean and mirrors its selected flag
 * onto the text view. A click first asks the group's UserLabelItemInterface whether a new
 * selection is still allowed, then flips the flag on the bean itself and reports the changed bean
 * back. setData must run before any click, since onClick reads the bound bean.
 */
package cn.ixrario.com.youle.mine.adapter.userlabel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.ixrario.com.youle.R;

import com.blankj.utilcode.util.ToastUtils;

/**
 * 设置标签item的
 *
 */
public class UserLabelHodlerItem extends RecyclerView.ViewHolder implements View.OnClickListener {
    public static final int EVENT_LABEL_SELECTED = 0;
    private TextView userlabeltxt;
    private Context mContext;
    /**
     * The same instance the adapter holds, so toggling it here also changes the adapter's list.
     */
    private UserLabelItemBean mUserLabelItemBean; //绑定的数据
    private UserLabelItemAdapter.UserLabelItemInterface userLabelItemInterface;
    private int backgbdrawableId;

    public UserLabelHodlerItem(View itemView, Context _mContext) {
        super(itemView);
        mContext = _mContext;
        this.userlabeltxt = (TextView) itemView.findViewById(R.id.userlabeltxt);
        userlabeltxt.setOnClickListener(this);
    }

    public void setData(UserLabelItemBean data) {
        this.mUserLabelItemBean = data;
        userlabeltxt.setText(data.getLabel());
        userlabeltxt.setSelected(data.isSelected());
    }

    public void setBackgbdrawableId(int backgbdrawableId) {
        // Zero, the field default when no selector was chosen, falls back to the first selector.
        this.backgbdrawableId = backgbdrawableId == 0 ? R.drawable.userlabel_txt_selector : backgbdrawableId;
        userlabeltxt.setBackgroundResource(this.backgbdrawableId);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.userlabeltxt) {
            // Without an interface set, clicks change nothing.
            if (userLabelItemInterface != null) {
                // Only selecting is blocked; deselecting always passes, so the user can free a
                // slot. The toast's six is fixed text, while the actual limit is decided by
                // hasSelectStatus.
                if (mUserLabelItemBean.isSelected() == false && userLabelItemInterface.hasSelectStatus()) {
                    // 未选中且已达到可选上限时不再允许选中
                    ToastUtils.showShort("最多可选6个标签");
                    return;
                }
                // Flips the bean first, then the view, then notifies, so the callback sees the new
                // state.
                mUserLabelItemBean.setSelected(!mUserLabelItemBean.isSelected());
                userlabeltxt.setSelected(mUserLabelItemBean.isSelected());
                userLabelItemInterface.clickCurrentBean(mUserLabelItemBean);
            }
        }
    }

    public void setUserLabelItemInterface(UserLabelItemAdapter.UserLabelItemInterface _userLabelItemInterface) {
        this.userLabelItemInterface = _userLabelItemInterface;
    }
}
