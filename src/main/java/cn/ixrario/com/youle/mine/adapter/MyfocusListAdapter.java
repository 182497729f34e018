/*
 * Lists the users being followed, binding each LeUser through MyfocusListItemHolder. Tapping a row
 * opens the guide detail screen for that user. The adapter also acts as each holder's
 * BackListener, so a successful unfollow in a row removes that user from the list.
 */
package cn.ixrario.com.youle.mine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixrario.com.common.business.bean.response.home.LeUser;
import cn.ixrario.com.youle.R;

import com.alibaba.android.arouter.launcher.ARouter;
import com.holder.sdk.holder.adapter.BaseListViewAdapter;

public class MyfocusListAdapter extends BaseListViewAdapter<LeUser, MyfocusListItemHolder> implements MyfocusListItemHolder.BackListener {

    public MyfocusListAdapter() {

    }

    @Override
    public MyfocusListItemHolder onCreateViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.activity_myfocus_list_item, viewGroup, false);
        MyfocusListItemHolder adapter = new MyfocusListItemHolder(
                view);
        // Set on every new holder; without it, an unfollow result would not drop the row.
        adapter.setBackListener(this);
        return adapter;
    }

    @Override
    public void onBindViewHolder(MyfocusListItemHolder holder, int i) {
        holder.setData(getData().get(i));
    }

    @Override
    public void onItemClickPosition(int position, MyfocusListItemHolder holder) {
        super.onItemClickPosition(position, holder);
        // The user's objectId is sent as the did extra.
        ARouter.getInstance().build("/common/detail/GuideDetailActivity").withString("did", holder.getData().getObjectId()).navigation();


    }

    @Override
    public void remove(LeUser item) {
        // Removes the first entry equal to item and redraws the whole list.
        getData().remove(item);
        notifyDataSetChanged();
    }
}
