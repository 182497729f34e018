/*
 * Serializable record of one certificate plus client fields: type picks its group in
 * GiftCertificateMapListModel and isSelect marks a chosen entry.
 */
package cn.ixrario.com.youle.giftcertificate.model;

import java.io.Serializable;

public class GiftCertificateListModel implements Serializable {

	public String id = "";
	public String createby;
	public String created;
	public String face_price;
	public String order_id;
	public String programme_id;
	public String status;
	public String end_time;
	public String uid;
	public GiftCertificateMapModel info;
	
	public int position;
	public int type;
	public boolean isSelect = false;
	
	public int getType(){
		return type;
	}
	
}
