/*
 * List adapter for the detail rows of one card type. The layout is chosen by card type when a row
 * view is created. On each bind, the holder first gets the programme-info map and then the row's
 * ListBean, so it can look up programme details by id.
 */
package cn.ixrario.com.youle.mycardvers.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.mycardvers.JIeMuCardVreActivity;
import cn.ixrario.com.youle.mycardvers.bean.CardDetailResponse;

import com.holder.sdk.holder.adapter.BaseListViewAdapter;

import java.util.HashMap;

public class CardVersDetailListAdapter extends BaseListViewAdapter<CardDetailResponse.ListBean, CardVersDetailListItemHolder> {
    private Class<?> mTargetClass;
    private String currentCardType;
    private HashMap<String, CardDetailResponse.ProgrammeInfoBean> programmeInfoBeanHashMap;

    public CardVersDetailListAdapter(Class<?> targetClass) {
        this.mTargetClass = targetClass;
    }

    @Override
    public CardVersDetailListItemHolder onCreateViewHolder(ViewGroup viewGroup) {
        View view=null;
        // currentCardType must be set before the first row is created. Programme cards get one
        // layout, and speed and to-value cards share a second one. For any other type, view stays
        // null.
        if(JIeMuCardVreActivity.Companion.getJIEMUCARD().equals(currentCardType)){
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cardversdetail_list_item,
                    viewGroup, false);
        }else if(JIeMuCardVreActivity.Companion.getSPEEDCARD().equals(currentCardType)||JIeMuCardVreActivity.Companion.getTOVALUECARD().equals(currentCardType)) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cardversdetail_speed_list_item, viewGroup, false);
        }
        return new CardVersDetailListItemHolder(view,mTargetClass,currentCardType);
    }

    @Override
    public void onBindViewHolder(CardVersDetailListItemHolder holder, int position) {
        // Holders are reused across positions, so the map is handed over again on every bind. It
        // must come before setData, because setData reads the map for programme cards.
        holder.setProgrammeInfoBeanHashMap(programmeInfoBeanHashMap);
        holder.setData(getData().get(position));
    }

    @Override
    public void onItemClickPosition(int position, CardVersDetailListItemHolder holder) {
        super.onItemClickPosition(position, holder);
    }

    public String getCurrentCardType() {
        return currentCardType;
    }

    /**
     * The type is copied into each holder when it is created. Changing it later affects only
     * holders built afterwards.
     */
    public void setCurrentCardType(String currentCardType) {
        this.currentCardType = currentCardType;
    }

    /**
     * Only a reference is kept, so later changes to the same map show up on the next bind.
     */
    public void setProgrammeInfoBeanHashMap(HashMap<String, CardDetailResponse.ProgrammeInfoBean> programmeInfoBeanHashMap) {
        this.programmeInfoBeanHashMap = programmeInfoBeanHashMap;
    }
}
