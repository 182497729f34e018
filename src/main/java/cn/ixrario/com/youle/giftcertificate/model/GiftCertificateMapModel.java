/*
 * Serializable set of profile and programme fields, reached through GiftCertificateListModel.info
 * and keyed by string in GiftCertificateModel.programme_info; level is the only field that is not
 * a string.
 */
package cn.ixrario.com.youle.giftcertificate.model;

import java.io.Serializable;

public class GiftCertificateMapModel implements Serializable {

	public String uid;
	public String programme_price;
	public String avatar;
	public String programme_duration;
	public String gender;
	public String talent_points;
	public String mobile;
	public String followers;
	public String programme_name;
	public String id;
	public String show_times;
	public String programme_price_speedup;
	public String nickname;
	public String programme_intro;
	public String birthdate;
	public int level;
	public String programme_type;
}
