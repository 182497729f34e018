/*
 * Lists search-result programs in a holder-based list view. Each row inflates one layout into a
 * GuideResultListItemHolder that shows a LeProgram, and a tap on a row opens the guide detail
 * screen for that program's user through ARouter.
 */
package cn.ixrario.com.youle.search.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixrario.com.common.business.bean.response.home.LeProgram;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.search.holder.GuideResultListItemHolder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.holder.sdk.holder.adapter.BaseListViewAdapter;

import java.util.Random;

public class GuideResultListAdapter extends BaseListViewAdapter<LeProgram, GuideResultListItemHolder> {

    private final Random mRandom;
    private static final SparseArray<Double> sPositionHeightRatios = new SparseArray<>();
    private Class<?> mTargetClass;

    /**
     * The target class is stored only to be handed to every holder that onCreateViewHolder
     * creates.
     */
    public GuideResultListAdapter(Class<?> targetClass) {
        mTargetClass = targetClass;
        mRandom = new Random();

    }

    @Override
    public GuideResultListItemHolder onCreateViewHolder(ViewGroup parent) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params and leaves adding it to the list view.
        View convertView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_search_result_list_item, parent, false);
        return new GuideResultListItemHolder(convertView,mTargetClass);
    }

    @Override
    public void onBindViewHolder(GuideResultListItemHolder holder, int position) {
        // Binding reads the adapter's data list at the same index, so the list must hold at least
        // position + 1 items.
        holder.setData(getData().get(position));
    }

    @Override
    public void onItemClickPosition(int position, GuideResultListItemHolder holder) {
        super.onItemClickPosition(position, holder);
        // The program is read back from the holder, not from the data list, so it is whatever
        // setData last stored for this row.
        LeProgram leProgram = holder.getData();
        // The detail screen is keyed by the program user's object id, passed as the string extra
        // "did", and not by the program itself.
        ARouter.getInstance().build("/common/detail/GuideDetailActivity").withString("did",leProgram.getUser().getObjectId()).navigation();


    }


    private double getPositionRatio(final int position) {
        double ratio = sPositionHeightRatios.get(position, 0.0);
        // if not yet done generate and stash the columns height
        if (ratio == 0) {
            ratio = getRandomHeightRatio();
            sPositionHeightRatios.append(position, ratio);
        }
        return ratio;
    }

    private double getRandomHeightRatio() {
        return (mRandom.nextDouble() / 2.0) +  1.0;
    }


}
