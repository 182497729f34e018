/*
 * Abstract base for list items indexed by pinyin initial. IndexBarDataHelper fills in the tag and
 * pinyin from getTarget. Through ISuspensionInterface the same tag serves as the text of the
 * floating section header.
 */
package cn.ixrario.com.tview.city.IndexBar.bean;

import cn.ixrario.com.tview.city.suspension.ISuspensionInterface;

/**
 * 可按拼音首字母索引的数据项。getTarget() 是要转拼音的文字；返回 null 的项（如列表头）
 * 不转拼音，保留自己设的索引标签。
 */
public abstract class BaseIndexPinyinBean implements ISuspensionInterface {

    /**
     * 索引标签：拼音首字母 A-Z，其它为 #
     */
    private String baseIndexTag;

    /**
     * getTarget() 的拼音
     */
    private String baseIndexPinyin;

    public abstract String getTarget();

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public void setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
    }

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public void setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
    }

    @Override
    public boolean isShowSuspension() {
        // Every item asks for a suspension header unless a subclass overrides this.
        return true;
    }

    @Override
    public String getSuspensionTag() {
        // Null until convert or the subclass sets the tag.
        return baseIndexTag;
    }
}
