package cn.ixrario.com.youle.mine.adapter.userlabel

import java.io.Serializable

/**
 * 一个标签：id、名字，和它在标签页上是否选中
 */
class UserLabelItemBean : Serializable {
    var id: String = ""
    var label: String = ""
    var isSelected: Boolean = false
}
