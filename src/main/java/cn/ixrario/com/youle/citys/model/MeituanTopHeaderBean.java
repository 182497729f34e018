/*
 * Holds one line of text for the top of the city list as an index-bar entry; getTarget returns
 * null, so no target text is supplied.
 */
package cn.ixrario.com.youle.citys.model;

import cn.ixrario.com.tview.city.IndexBar.bean.BaseIndexPinyinBean;

/**
 * 城市列表最上方的一行文字（如当前城市）；不转拼音
 */
public class MeituanTopHeaderBean extends BaseIndexPinyinBean {

    private String mTxt;

    public MeituanTopHeaderBean(String txt) {
        mTxt = txt;
    }

    public String getTxt() {
        return mTxt;
    }

    @Override
    public String getTarget() {
        return null;
    }
}
