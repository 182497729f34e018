/*
 * Binds MyAssetsInComeResponse.ListBean rows to MyAssetsDetailListItemHolder in a list adapter
 * built on BaseListViewAdapter. A page index chosen with setCurrentIndex decides which of two row
 * layouts is inflated, and that index is handed to each new holder. Randomised height ratios per
 * position are kept in a static cache shared by every instance of this class.
 */
package cn.ixrario.com.youle.mine.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.mine.bean.MyAssetsInComeResponse;
import cn.ixrario.com.youle.mine.holder.MyAssetsDetailListItemHolder;

import com.holder.sdk.holder.adapter.BaseListViewAdapter;

import java.util.Random;

public class MyAssetsDetailListAdapter extends BaseListViewAdapter<MyAssetsInComeResponse.ListBean, MyAssetsDetailListItemHolder> {

    private int currentIndex = 0;
    private Class<?> mTargetClass;
    private final Random mRandom;

    /**
     * Static, so ratios keyed by position outlive a single adapter and are shared across its
     * instances.
     */
    private static final SparseArray<Double> sPositionHeightRatios = new SparseArray<Double>();

    public MyAssetsDetailListAdapter(Class<?> targetClass) {
        mTargetClass = targetClass;
        mRandom = new Random();
    }

    @Override
    public MyAssetsDetailListItemHolder onCreateViewHolder(ViewGroup viewGroup) {
        View view = null;
        // currentIndex is read only here, so setCurrentIndex affects only holders created
        // afterwards; 0 picks the assets-detail layout and any other value picks the alternate
        // one.
        if (currentIndex == 0) {
            view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.activity_myassetsdetail_list_item, viewGroup, false);
        } else {
            view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.activity_enctdetail_list_item, viewGroup, false);
        }
        MyAssetsDetailListItemHolder adapter = new MyAssetsDetailListItemHolder(
                view, mTargetClass);
        adapter.setCurrentPage(currentIndex);
        return adapter;
    }

    @Override
    public void onBindViewHolder(MyAssetsDetailListItemHolder holder, int i) {
        holder.setData(getData().get(i));
    }

    @Override
    public void onItemClickPosition(int position, MyAssetsDetailListItemHolder holder) {
        super.onItemClickPosition(position, holder);

    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    /**
     * Returns the cached ratio for a position, or draws and stores one; 0.0 marks a missing entry,
     * which works because every drawn ratio is at least 1.0.
     */
    private double getPositionRatio(final int position) {
        double ratio = sPositionHeightRatios.get(position, 0.0);

        if(ratio == 0) {
            ratio = getRandomHeightRatio();
            sPositionHeightRatios.append(position, ratio);
        }
        return ratio;
    }

    private double getRandomHeightRatio() {
        // nextDouble lies in [0, 1), so the result lies in [1.0, 1.5); for example, a draw of 0.6
        // gives 1.3.
        return (mRandom.nextDouble() / 2.0) + 1.0;
    }
}
