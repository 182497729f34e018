/*
 * Outer list adapter for label groups. Each row is a UserLabelListItemHolder built with the shared
 * target class and selection callback, so every group's inner grid reports clicks to the same
 * UserLabelItemInterface. Binding gives the holder its row position before its data.
 */
package cn.ixrario.com.youle.mine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.mine.adapter.userlabel.UserLabelItemAdapter;
import cn.ixrario.com.youle.mine.bean.UserLabelBean;

import com.holder.sdk.holder.adapter.BaseListViewAdapter;

/**
 * 标签列表
 */
public class UserLabelListAdapter extends BaseListViewAdapter<UserLabelBean, UserLabelListItemHolder> {

    private Class<?> mTargetClass;
    private UserLabelItemAdapter.UserLabelItemInterface userLabelItemInterface;
    private int currentIndex=0;

    public UserLabelListAdapter(Class<?> targetClass, UserLabelItemAdapter.UserLabelItemInterface _userLabelItemInterface) {
        this.mTargetClass = targetClass;
        this.userLabelItemInterface = _userLabelItemInterface;
    }

    @Override
    public UserLabelListItemHolder onCreateViewHolder(ViewGroup parent) {
        // Inflates against parent with attachToRoot false, so the row gets layout params from
        // parent while the list attaches the view itself.
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_userlabel_list_item, parent, false);
        UserLabelListItemHolder viewHolder = new UserLabelListItemHolder(convertView, mTargetClass, userLabelItemInterface);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(UserLabelListItemHolder holder, int position) {
        // Must come before setData. The background chosen here is only stored in the inner adapter
        // and is applied to inner cells created afterwards, which setData can trigger.
        holder.setBgIndex(position);
        holder.setData(getData().get(position));
    }

    @Override
    public void onItemClickPosition(int position, UserLabelListItemHolder holder) {
        super.onItemClickPosition(position, holder);
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }
}
