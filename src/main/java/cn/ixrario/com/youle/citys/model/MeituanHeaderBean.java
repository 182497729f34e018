/*
 * Index-bar entry for a header block of city names that supplies its own suspension title and
 * index-bar tag, both given to the constructor.
 */
package cn.ixrario.com.youle.citys.model;

import cn.ixrario.com.tview.city.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * 城市列表的头部（如热门城市）：它的城市名、悬停标题和索引栏上的标签；不转拼音
 */
public class MeituanHeaderBean extends BaseIndexPinyinBean {

    private List<String> mCityList;
    private String mSuspensionTag;

    public MeituanHeaderBean(List<String> cityList, String suspensionTag, String indexBarTag) {
        mCityList = cityList;
        mSuspensionTag = suspensionTag;
        setBaseIndexTag(indexBarTag);
    }

    /**
     * No target text is supplied; the header's index tag is set directly in the constructor
     * instead.
     */
    @Override
    public String getTarget() {
        return null;
    }

    @Override
    public String getSuspensionTag() {
        return mSuspensionTag;
    }
}
