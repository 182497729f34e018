/*
 * Supplies comment rows of MyEvalResponse.CommentlistBean to a BaseListViewAdapter list, inflating
 * the detail comment item layout and binding each row through MyEvalListItemHolder.
 */
package cn.ixrario.com.youle.mine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.mine.bean.MyEvalResponse;

import com.holder.sdk.holder.adapter.BaseListViewAdapter;

public class MyEvalListAdapter extends BaseListViewAdapter<MyEvalResponse.CommentlistBean, MyEvalListItemHolder> {

    private Class<?> mTargetClass;
    public MyEvalListAdapter(Class<?> targetClass) {
        mTargetClass = targetClass;
    }


    @Override
    public MyEvalListItemHolder onCreateViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.activity_detail_comment_item_layout, viewGroup, false);
        // mTargetClass is handed to every holder unchanged.
        MyEvalListItemHolder adapter = new MyEvalListItemHolder(
                view, mTargetClass);
        return adapter;
    }

    @Override
    public void onBindViewHolder(MyEvalListItemHolder holder, int i) {
        holder.setData(getData().get(i));
    }

    @Override
    public void onItemClickPosition(int position, MyEvalListItemHolder holder) {
        // Adds nothing beyond the base class click handling.
        super.onItemClickPosition(position, holder);

    }

}
