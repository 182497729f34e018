/*
 * Serializable plain data for one ranking entry, as found in the value map of each TaleHotService
 * response.
 */
package cn.ixrario.com.youle.hot.model;

import java.io.Serializable;

public class TaleHotItemModel implements Serializable {

	public String level;

	public String nickname;

	public String genderName;

	public String gender;

	public String uid;

	public long points;

	public String programme;

	public long total;

	public String avatar;

	public int type;

	public int age;
}
