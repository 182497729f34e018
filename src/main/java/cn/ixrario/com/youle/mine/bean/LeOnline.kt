/*
 * Holds an online-time setting and flattens it for saving into one map: the all flag, plus each
 * OnlineTime key mapped to its times, each marked true.
 */
package cn.ixrario.com.youle.mine.bean

/**
 * 在线时间
 */
class LeOnline {

    var all = true

    var onlineTimeList: MutableList<OnlineTime> = ArrayList()

    fun toSaveMap(): Map<String, Any> {
        return mutableMapOf<String, Any>("all" to all).apply {
            onlineTimeList.forEach {
                // Duplicate keys, or a key named "all", overwrite the earlier value in the map.
                put(it.key, it.toSaveMap())
            }
        }
    }

    class OnlineTime {
        var key = ""
        var timeList: MutableList<String> = ArrayList()

        fun toSaveMap(): Map<String, Boolean> {
            return mutableMapOf<String, Boolean>().apply {
                timeList.forEach {
                    put(it, true)
                }
            }
        }
    }
}
