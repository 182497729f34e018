package cn.ixrario.com.youle.search.model.response;

import java.io.Serializable;

/**
 * 旧搜索接口的一条结果
 */
public class GuideSearchResultItemModel implements Serializable {
}
