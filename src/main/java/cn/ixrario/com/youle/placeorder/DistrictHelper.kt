/*
 * Opens a three-level province, city and district picker over the shared lists that initJsonData
 * fills, which is why it is called before the picker is built. When the user confirms, the three
 * selected indexes become a display string and a TaleCityInfo holding the three objectIds, and
 * both go to the caller's PickDistrictListener.
 */
package cn.ixrario.com.youle.placeorder

import android.content.Context
import android.graphics.Color
import android.view.View

import cn.ixrario.com.tview.pickerview.builder.OptionsPickerBuilder
import cn.ixrario.com.tview.pickerview.listener.OnOptionsSelectListener
import cn.ixrario.com.youle.R
import cn.ixrario.com.youle.placeorder.model.TaleCityInfo
import cn.ixrario.com.youle.placeorder.model.TaleDistrictModel

object DistrictHelper {

    fun initDistrict(context: Context, districtModel: TaleDistrictModel?, pickDistrictListener: PickDistrictListener) {
        initJsonData(districtModel)
        //条件选择器控件
        val pvOptions = OptionsPickerBuilder(context, object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                //返回的分别是三个级别的选中位置
                val area = options3Items[options1][option2].getOrNull(options3)
                val tx = options1Items[options1].getPickerViewText() +
                        options2Items[options1][option2].name +
                        (area?.name ?: "")
                val cityModel = TaleCityInfo()
                cityModel.province = options1Items[options1].objectId
                cityModel.city = options2Items[options1][option2].objectId
                cityModel.district = area?.objectId
                pickDistrictListener.onPick(cityModel, tx)
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.parseColor("#FFFFFF")) //设置选中项文字颜色
                .setContentTextSize(20)//设置内容文字大小
                .setBgColor(context.resources.getColor(R.color.main_bg_color_111111))
                .setTitleBgColor(context.resources.getColor(R.color.color_1d1d1d))
                .setCancelColor(Color.parseColor("#FFFFFF"))
                .setSubmitColor(Color.parseColor("#FFFFFF"))
                .setTitleColor(Color.parseColor("#FFFFFF"))
                .build()
        /*设置三级联动数据*/
        pvOptions.setPicker(options1Items, options2Items, options3Items)
        pvOptions.show()
    }

    interface PickDistrictListener {
        fun onPick(model: TaleCityInfo, tx: String)
    }
}
