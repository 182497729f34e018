/*
 * A plain serializable holder; list has no default, so it stays null until set.
 */
package cn.ixrario.com.common.business.bean.response.home;

import java.io.Serializable;
import java.util.List;

/**
 * 首页一页达人
 */
public class TaleInfoListModel implements Serializable {
    public List<LeUser> list;
}
