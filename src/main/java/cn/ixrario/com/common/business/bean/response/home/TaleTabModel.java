/*
 * Wraps the tab list in one object; tablist stays null until set.
 */
package cn.ixrario.com.common.business.bean.response.home;

import java.io.Serializable;
import java.util.List;

/**
 * 首页的场景标签列表
 */
public class TaleTabModel implements Serializable {
    public List<TableModel> tablist;
}
