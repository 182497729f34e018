/*
 * Grid adapter for one group's labels, keeping its own list of the items. The callback and
 * background id are stored here and handed to each holder only when it is created. They should
 * therefore be set before the first layout, since later changes reach only newly created holders.
 */
package cn.ixrario.com.youle.mine.adapter.userlabel;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixrario.com.youle.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签列表
 */
public class UserLabelItemAdapter extends RecyclerView.Adapter<UserLabelHodlerItem> {

    /**
     * Starts empty and is only refilled, never replaced, so getmDatas always returns this same
     * list.
     */
    private List<UserLabelItemBean> mDatas;

    private UserLabelItemInterface userLabelItemInterface;

    public UserLabelItemAdapter(){
        super();
        mDatas = new ArrayList<>();
    }

    public interface UserLabelItemInterface {
        boolean hasSelectStatus(); // 返回true说明已不能再选中更多标签
        void clickCurrentBean(UserLabelItemBean bean);
    }

    private int backgbdrawableId; //背景选择器

    @NonNull
    @Override
    public UserLabelHodlerItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so root layout parameters from the XML are not applied.
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_userlabel_text_layout, null);
        UserLabelHodlerItem viewHolder = new UserLabelHodlerItem(convertView, parent.getContext());
        viewHolder.setUserLabelItemInterface(userLabelItemInterface);
        viewHolder.setBackgbdrawableId(backgbdrawableId);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(UserLabelHodlerItem viewHolder, int i) {
        viewHolder.setData(mDatas.get(i));
    }

    public void setBackgbdrawableId(int _b) {
        backgbdrawableId = _b;
    }

    /**
     * Copies the items into the internal list rather than keeping the caller's list. A null
     * argument makes addAll throw; an empty one clears the grid.
     */
    public void setData(List<UserLabelItemBean> data) {
        mDatas.clear();
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Returns the live internal list, whose items' selected flags reflect clicks made in the
     * cells.
     */
    public List<UserLabelItemBean> getmDatas() {
        return mDatas;
    }

    public void setUserLabelItemInterface(UserLabelItemInterface userLabelItemInterface) {
        this.userLabelItemInterface = userLabelItemInterface;
    }
}
