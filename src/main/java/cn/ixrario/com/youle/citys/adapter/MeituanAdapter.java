/*
 * Shows a list of TaleCityModel rows, binding each city's name into the R.id.tvCity text of the
 * given row layout. Clicks and long clicks on a row go to one OnItemClickListener along with the
 * row's parent, view, city and position. With no listener set, clicks do nothing and long clicks
 * are reported as unhandled.
 */
package cn.ixrario.com.youle.citys.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.citys.utils.OnItemClickListener;
import cn.ixrario.com.youle.citys.utils.ViewHolder;
import cn.ixrario.com.youle.placeorder.model.TaleCityModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表：每行一个城市名，点按交给 OnItemClickListener（数据为该城市）
 */
public class MeituanAdapter extends RecyclerView.Adapter<ViewHolder> {

    private final Context mContext;
    private final int mLayoutId;
    private List<TaleCityModel> mDatas;
    private OnItemClickListener mOnItemClickListener;

    public MeituanAdapter(Context context, int layoutId, List<TaleCityModel> datas) {
        mContext = context;
        mLayoutId = layoutId;
        // A null list becomes an empty one, so getItemCount and onBindViewHolder never touch null.
        mDatas = datas == null ? new ArrayList<TaleCityModel>() : datas;
    }

    /**
     * Swaps the list without calling notifyDataSetChanged, so the caller must notify this adapter,
     * or any adapter wrapping it, itself.
     */
    public void setDatas(List<TaleCityModel> datas) {
        mDatas = datas == null ? new ArrayList<TaleCityModel>() : datas;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // The city and position are captured on each bind, and the listeners are replaced each
        // time, so a recycled row reports the data it was last bound to.
        final TaleCityModel city = mDatas.get(position);
        holder.setText(R.id.tvCity, city.name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick((ViewGroup) v.getParent(), v, city, position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returns false when there is no listener, so the long press is not consumed;
                // otherwise the listener's answer decides.
                return mOnItemClickListener != null
                        && mOnItemClickListener.onItemLongClick((ViewGroup) v.getParent(), v, city, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
