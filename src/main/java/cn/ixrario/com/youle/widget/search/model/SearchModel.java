/*
 * Model for one search entry; mText holds the row's text.
 */
package cn.ixrario.com.youle.widget.search.model;

import cn.ixrario.com.common.ui.array.data.BaseTabModel;

public class SearchModel extends BaseTabModel {
    public String mText;
}
