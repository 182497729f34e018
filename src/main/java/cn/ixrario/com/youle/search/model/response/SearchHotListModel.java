/*
 * Wraps the hot-search list in one public field, which is null until assigned.
 */
package cn.ixrario.com.youle.search.model.response;

import cn.ixrario.com.youle.payorder.model.LeHotSearch;

import java.io.Serializable;
import java.util.List;

/**
 * 热搜词
 */
public class SearchHotListModel implements Serializable {
    public List<LeHotSearch> hottab;
}
