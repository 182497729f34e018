/*
 * Lists LeUser entries with ShiyeListItemHolder and the shiye row layout, handing each new holder
 * the page index set by setCurrentIndex. Random height ratios per position are cached in a static
 * array shared by all instances of this class and keyed only by position.
 */
package cn.ixrario.com.youle.mine.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixrario.com.common.business.bean.response.home.LeUser;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.mine.holder.ShiyeListItemHolder;

import com.holder.sdk.holder.adapter.BaseListViewAdapter;

import java.util.Random;

public class ShiyeListAdapter extends BaseListViewAdapter<LeUser, ShiyeListItemHolder> {

    private int currentIndex = 0;
    private Class<?> mTargetClass;
    private final Random mRandom;

    /**
     * Lives as long as the class, so a position keeps the same ratio across adapter instances.
     */
    private static final SparseArray<Double> sPositionHeightRatios = new SparseArray<Double>();

    public ShiyeListAdapter(Class<?> targetClass) {
        mTargetClass = targetClass;
        mRandom = new Random();
    }

    @Override
    public ShiyeListItemHolder onCreateViewHolder(ViewGroup viewGroup) {
        final View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.shiye_list_item, viewGroup, false);
        ShiyeListItemHolder adapter = new ShiyeListItemHolder(
                view, mTargetClass);
        // Read at creation only; holders already made keep their earlier index.
        adapter.setCurrentPage(currentIndex);
        return adapter;
    }

    @Override
    public void onBindViewHolder(ShiyeListItemHolder holder, int i) {
        holder.setData(getData().get(i));
    }

    @Override
    public void onItemClickPosition(int position, ShiyeListItemHolder holder) {
        super.onItemClickPosition(position, holder);
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }


    private double getPositionRatio(final int position) {
        double ratio = sPositionHeightRatios.get(position, 0.0);

        // 0.0 is the absent-entry default and cannot be a drawn ratio, since drawn ratios start at
        // 1.0.
        if(ratio == 0) {
            ratio = getRandomHeightRatio();
            sPositionHeightRatios.append(position, ratio);
        }
        return ratio;
    }

    private double getRandomHeightRatio() {
        // Ranges over [1.0, 1.5); for example, a draw of 0.2 gives 1.1.
        return (mRandom.nextDouble() / 2.0) + 1.0;
    }
}
