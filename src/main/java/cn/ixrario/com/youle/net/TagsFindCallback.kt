/*
 * Groups label objects from a JavaBaas find result into two fixed UserLabelBean groups, stores the
 * groups in CacheUtils and then passes them to a ListCallback. Each object is converted by
 * NetworkHelper and placed by its "type" field.
 */
package cn.ixrario.com.youle.net

import cn.ixrario.com.common.business.CacheUtils
import cn.ixrario.com.youle.mine.bean.UserLabelBean
import cn.ixrario.com.youle.net.callback.ListCallback
import com.javabaas.javasdk.JBException
import com.javabaas.javasdk.JBObject
import com.javabaas.javasdk.callback.JBFindCallBack

/**
 * 描述： 标签 回调
 */
class TagsFindCallback(private val callback: ListCallback<UserLabelBean>) : JBFindCallBack<JBObject>() {

    override fun done(
        success: Boolean,
        objects: MutableList<JBObject>?,
        e: JBException?
    ) {
        if (success) {
            val item1 = UserLabelBean()
            item1.uname = "才艺"
            item1.data = mutableListOf()

            val item2 = UserLabelBean()
            item2.uname = "性格"
            item2.data = mutableListOf()

            val list = mutableListOf<UserLabelBean>()

            list.add(item1)
            list.add(item2)

            objects?.forEach {
                it?.let {
                    val data = NetworkHelper.convertUserLabelItemBean(it)
                    // "type" is 1-based and selects the label group
                    val index = it.getInt("type") - 1
                    // Example: type 2 gives index 1, so the label joins item2; type 0 or 3 falls
                    // outside the two groups and the label is dropped.
                    if (index >= 0 && index < list.size) {
                        list[index].data.add(data)
                    }
                }
            }
            // The cache gets a new outer list, but it holds the same group objects that the
            // listener receives.
            CacheUtils.setLabelCache(ArrayList(list))
            callback.onResponse(true, list)
        } else {
            callback.onResponse(false, null)
        }
    }
}
