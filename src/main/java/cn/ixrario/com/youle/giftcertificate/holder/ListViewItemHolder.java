/*
 * Adapter row holder for one LeCoupon that hands all binding to a GiftListItemHolder built over
 * the same view with the shared selection map; setData passes the row position first, then the
 * coupon.
 */
package cn.ixrario.com.youle.giftcertificate.holder;

import android.view.View;

import cn.ixrario.com.youle.giftcertificate.model.GiftCertificateMapListModel;
import cn.ixrario.com.youle.payorder.model.LeCoupon;

import com.holder.sdk.holder.BaseHolder;
import com.holder.sdk.holdermanger.holder.IHolderManager;

public class ListViewItemHolder extends BaseHolder<LeCoupon> {
	private GiftListItemHolder holder;

	public ListViewItemHolder(View view, IHolderManager manager,
			GiftCertificateMapListModel mGiftCertificateMapListModel) {
		super(view);
		holder = new GiftListItemHolder(view, manager,mGiftCertificateMapListModel );
	}

	@Override
	public void setData(LeCoupon data) {
		super.setData(data);
		holder.setPosition(getPosition());
		holder.setDataModel(data);
	}
}
