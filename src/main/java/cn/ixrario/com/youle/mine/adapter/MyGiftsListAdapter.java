/*
 * Shows LeOrder entries in a BaseListViewAdapter list, inflating one gift row layout and binding
 * each order through MyGiftsListItemHolder. The page index set with setCurrentIndex is passed to
 * every holder created after that call.
 */
package cn.ixrario.com.youle.mine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.payorder.model.LeOrder;

import com.holder.sdk.holder.adapter.BaseListViewAdapter;

public class MyGiftsListAdapter extends BaseListViewAdapter<LeOrder, MyGiftsListItemHolder> {

    private int currentIndex = 0;
    private Class<?> mTargetClass;

    public MyGiftsListAdapter(Class<?> targetClass) {
        mTargetClass = targetClass;
    }


    @Override
    public MyGiftsListItemHolder onCreateViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.activity_mygifts_list_item, viewGroup, false);
        MyGiftsListItemHolder adapter = new MyGiftsListItemHolder(
                view, mTargetClass);
        // Holders keep the index they get here; later setCurrentIndex calls do not reach them.
        adapter.setCurrentPage(currentIndex);
        return adapter;
    }

    @Override
    public void onBindViewHolder(MyGiftsListItemHolder holder, int i) {
        holder.setData(getData().get(i));
    }

    @Override
    public void onItemClickPosition(int position, MyGiftsListItemHolder holder) {
        // Only the base class click handling runs.
        super.onItemClickPosition(position, holder);

    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }
}
