/*
 * Holds payment parameters returned by the order cloud function, filled by convertModel from the
 * response's nested "result" map. Fields absent from the response are read by toString, which
 * turns a null value into the text "null". paid_insite is never set by convertModel and stays
 * false.
 */
package cn.ixrario.com.youle.payorder.model

class GuidePayModel {

    var appid: String? = null
    var sign: String? = null
    var partnerId: String? = null
    var prepayid: String? = null
    var nonceStr: String? = null
    var timeStamp: String? = null
    var packageValue: String? = null
    var paid_insite: Boolean = false

    companion object {

        fun convertModel(data: Map<String, Any>?): GuidePayModel {
            val model = GuidePayModel()
            if (data != null) {
                // A "result" that is not a map makes this cast throw; if it is absent or null, the
                // model keeps all fields null.
                val result = data["result"] as Map<String, Any>?
                if (result != null) {
                    model.appid = result["appId"].toString()
                    model.sign = result["sign"].toString()
                    model.prepayid = result["prepayId"].toString()
                    model.packageValue = result["packageValue"].toString()
                    model.timeStamp = result["timeStamp"].toString()
                    model.nonceStr = result["nonceStr"].toString()
                    model.partnerId = result["partnerId"].toString()
                }
            }
            return model
        }
    }
}
