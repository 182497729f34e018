/*
 * Wraps the LeRank rows that HotListViewHolder passes to HotAdapter.
 */
package cn.ixrario.com.youle.hot.model;

import cn.ixrario.com.common.business.bean.response.home.LeRank;

import java.io.Serializable;
import java.util.List;

public class TaleHotModel implements Serializable {

	public List<LeRank> list;
}
