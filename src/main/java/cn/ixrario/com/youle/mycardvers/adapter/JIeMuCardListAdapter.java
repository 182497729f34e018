/*
 * Adapter for the card lists on three pages, selected by currentIndex, with each page split again
 * by card type. onCreateViewHolder inflates the layout for that page and type. The holder then
 * builds a matching binder from the same index and type. One selectedMap is created per adapter
 * and passed to every holder, so all rows on the receive page share one selection state.
 */
package cn.ixrario.com.youle.mycardvers.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.mycardvers.JIeMuCardVreActivity;
import cn.ixrario.com.youle.payorder.model.LeCouponOrPackage;

import com.holder.sdk.holder.adapter.BaseListViewAdapter;

import java.util.HashMap;

public class JIeMuCardListAdapter extends BaseListViewAdapter<LeCouponOrPackage, JIeMuCardListItemHolder> {
    private Class<?> mTargetClass;
    /**
     * Page index: 0 uses the receive layouts, 1 the send layout, and 2 the overdue layouts. Other
     * values leave view null.
     */
    private int currentIndex=0;
    private String currentCardType;
    private HashMap<String, Integer> selectedMap;

    public JIeMuCardListAdapter(Class<?> targetClass,String type) {

        this.currentCardType=type;
        this.mTargetClass = targetClass;
        selectedMap = new HashMap<>();
    }

    @Override
    public JIeMuCardListItemHolder onCreateViewHolder(ViewGroup viewGroup) {
        View view=null;
        // Index 0 and index 2 depend on the card type. Programme cards have their own layout, and
        // speed and to-value cards share one.
        if(currentIndex==0){
            if(JIeMuCardVreActivity.Companion.getJIEMUCARD().equals(currentCardType)){
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_myreceivecard_list_item,
                        viewGroup, false);
            }else if(JIeMuCardVreActivity.Companion.getSPEEDCARD().equals(currentCardType)||JIeMuCardVreActivity.Companion.getTOVALUECARD().equals(currentCardType)){
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_speed_list_item,
                        viewGroup, false);
            }
        }else if(currentIndex==1){
            // Index 1 uses the same layout for every card type.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_mysendcard_list_item,
                    viewGroup, false);
        }else if(currentIndex==2){
            if(JIeMuCardVreActivity.Companion.getJIEMUCARD().equals(currentCardType)){
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_overduecard_list_item,
                        viewGroup, false);
            }else if(JIeMuCardVreActivity.Companion.getSPEEDCARD().equals(currentCardType)||JIeMuCardVreActivity.Companion.getTOVALUECARD().equals(currentCardType)){
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_speedover_list_item,
                        viewGroup, false);
            }
        }
        // The index and type passed here must match the layout inflated above, because the holder
        // uses them to look up view ids in that layout.
        return new JIeMuCardListItemHolder(view,mTargetClass,currentIndex,currentCardType,selectedMap);
    }

    @Override
    public void onBindViewHolder(JIeMuCardListItemHolder holder, int position) {
        // The position is stored before setData, because the holder copies getPosition into its
        // binder during setData.
        holder.setPosition(position);
        holder.setData(getData().get(position));
    }

    @Override
    public void onItemClickPosition(int position, JIeMuCardListItemHolder holder) {
        super.onItemClickPosition(position, holder);
    }

    /**
     * Only holders created after this call pick up the new index. Existing holders keep the binder
     * they were built with.
     */
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }
}
