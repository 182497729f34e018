/*
 * A chosen search word and its tab, held in two public mutable fields that are null until
 * assigned.
 */
package cn.ixrario.com.youle.search.model.request;

import java.io.Serializable;

/**
 * 搜索页点选的词：关键字和所在标签
 */
public class GuideSearchRequest implements Serializable {
    public String keyword;
    public String tabcode;
}
