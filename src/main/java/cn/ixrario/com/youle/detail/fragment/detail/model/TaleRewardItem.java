/*
 * One reward entry for tab-model lists, holding only a URL that defaults to empty.
 */
package cn.ixrario.com.youle.detail.fragment.detail.model;

import cn.ixrario.com.common.ui.array.data.BaseTabModel;

public class TaleRewardItem extends BaseTabModel {
    public String url = "";
}
