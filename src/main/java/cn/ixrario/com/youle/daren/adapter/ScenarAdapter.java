/*
 * Lists ScenarBean entries as checkbox rows and marks the ones whose id appears in a given list.
 * The selection lives on the beans themselves, and the row holders update them when a box is
 * toggled. As a result, getmDatas returns the current choices.
 */
package cn.ixrario.com.youle.daren.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.daren.bean.ScenarBean;

import java.util.ArrayList;
import java.util.List;

public class ScenarAdapter extends RecyclerView.Adapter<ScenarHodlerItem> {
    private List<ScenarBean> mDatas = new ArrayList<ScenarBean>();
    private List<String> selectIndexList = new ArrayList<String>();


    @NonNull
    @Override
    public ScenarHodlerItem onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // Inflated with a null parent, so the layout parameters of the layout's root are not
        // applied.
        View convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.common_checkbox_layout, null);

        return new ScenarHodlerItem(convertView);
    }

    @Override
    public void onBindViewHolder(ScenarHodlerItem holder, final int position) {
        holder.setData(mDatas.get(position));
    }

    public void setData(List<ScenarBean> data) {
        mDatas.clear();
        mDatas.addAll(data);
        notifyDataSetChanged();


    }

    /**
     * Must run after setData, because it only marks beans already in mDatas. It only sets flags
     * and never clears one. A null list leaves everything as it is.
     */
    public void setSelectIndexs(List<String> data) {
        if (data == null) {
            return;
        }
        selectIndexList.clear();
        selectIndexList.addAll(data);
        for (ScenarBean scenarBean : mDatas) {
            if (data.contains(scenarBean.getId())) {
                scenarBean.setSelected(true);
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public List<ScenarBean> getmDatas() {
        return mDatas;
    }
}
