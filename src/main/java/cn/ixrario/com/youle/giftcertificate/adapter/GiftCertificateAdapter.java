/*
 * List adapter for LeCoupon items. Each row is inflated from the gift-certificate item layout into
 * a ListViewItemHolder, built with the shared holder manager and the current map-list model, and
 * then bound to the coupon at its position.
 */
package cn.ixrario.com.youle.giftcertificate.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.giftcertificate.holder.ListViewItemHolder;
import cn.ixrario.com.youle.giftcertificate.model.GiftCertificateMapListModel;
import cn.ixrario.com.youle.payorder.model.LeCoupon;

import com.holder.sdk.holder.adapter.BaseListViewAdapter;
import com.holder.sdk.holdermanger.holder.IHolderManager;

/**
 * 礼券列表
 */
public class GiftCertificateAdapter extends BaseListViewAdapter<LeCoupon, ListViewItemHolder> {
    private IHolderManager mManager;
    private GiftCertificateMapListModel mMapListModel;

    public GiftCertificateAdapter(IHolderManager holderManager) {
        super();
        mManager = holderManager;
    }

    @Override
    public ListViewItemHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_gift_certificate_list_item, parent, false);
        // mMapListModel is read when a holder is created. setMapListModel must run before rows are
        // made for them to receive it; holders made earlier keep the value they got.
        return new ListViewItemHolder(view, mManager, mMapListModel);
    }

    @Override
    public void onBindViewHolder(ListViewItemHolder holder, int position) {
        holder.setData(getData().get(position));
    }

    @Override
    public void onItemClickPosition(int position, ListViewItemHolder holder) {
        super.onItemClickPosition(position, holder);
    }

    public void setMapListModel(GiftCertificateMapListModel model) {
        mMapListModel = model;
    }

}
