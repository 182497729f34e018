/*
 * A district record with names, codes and parent/child ids, usable in both an index bar and a
 * picker list.
 */
package cn.ixrario.com.youle.placeorder.model;

import cn.ixrario.com.tview.city.IndexBar.bean.BaseIndexPinyinBean;
import cn.ixrario.com.tview.pickerview.base.interfaces.IPickerViewData;

import java.io.Serializable;

public class BaseDistrictModel extends BaseIndexPinyinBean implements Serializable, IPickerViewData {
    public String name ="";//地区名字
    public String code ="";//地区代码
    public String shortName ="";//地区简称
    public String zipCode ="";//邮政编码
    public String pinyin ="";//拼音
    /**
     * The only field that defaults to null instead of "".
     */
    public String location;//经纬度
    public String parentId ="";//地区的父Id
    public String objectId ="";//地区Id


    /**
     * The index bar and the picker both show the district name, so both read name.
     */
    @Override
    public String getTarget() {
        return name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
