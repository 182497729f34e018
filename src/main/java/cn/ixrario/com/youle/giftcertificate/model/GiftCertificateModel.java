/*
 * Serializable response payload: coupons fills the list adapter and starts empty, while list feeds
 * GiftCertificateMapListModel.init and stays null until assigned.
 */
package cn.ixrario.com.youle.giftcertificate.model;

import cn.ixrario.com.youle.payorder.model.LeCoupon;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GiftCertificateModel implements Serializable {

	public List<LeCoupon> coupons = new ArrayList<LeCoupon>();
	public float priceSize = 0;
	public List<GiftCertificateListModel> list;
	public Map<String, GiftCertificateMapModel> programme_info;
	

}
