package cn.ixrario.com.youle.search.model.response;

import java.io.Serializable;

/**
 * 搜索结果的排序标签（标签名由页面以String[]下发）
 */
public class SearchTabResultModel implements Serializable {
}
