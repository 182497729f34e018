/*
 * Maps point totals to levels through two ascending threshold tables. The level, next-threshold
 * and progress helpers all share one search, level(). The rest are small lookups: a pay-method
 * name, age in whole years from a birth time, provinces that have cities, and a WeChat OAuth link
 * that redirects to a given URL.
 */
package cn.ixrario.com.common.business

import cn.ixrario.com.youle.placeorder.model.TaleProvinceModel
import cn.ixrario.com.youle.wexin.WeiXinManager
import java.net.URLEncoder
import java.util.Calendar

/**
 * 达人和用户的等级、年龄、支付方式名称、城市列表的过滤、微信分享链接
 */
object LeUtils {

    /** 达人等级（D）：到达第i+1级需要的达人积分 */
    private val TALENT_LEVELS = intArrayOf(0, 100, 300, 600, 1000, 2000, 4000, 8000, 15000, 30000)

    /** 普通用户等级（V）：到达第i+1级需要的积分 */
    private val USER_LEVELS = intArrayOf(0, 50, 200, 500, 1000, 2000, 5000, 10000)

    /** 支付方式，与交易记录的payMethod相同：1微信，4卡券 */
    private const val PAY_WEIXIN = 1
    private const val PAY_COUPON = 4

    /**
     * 达人等级，从1开始；积分为空按0算
     */
    fun getUserLevel(talentPoints: Int?): Int {
        return level(TALENT_LEVELS, talentPoints ?: 0)
    }

    /**
     * 普通用户等级，从1开始；积分为空按0算
     */
    fun getNormalUserLevel(points: Int?): Int {
        return level(USER_LEVELS, points ?: 0)
    }

    /**
     * 升到下一级需要的积分（已是最高级时为最高级的积分）
     */
    fun getLevelProgressPoints(points: Int?, isTalent: Boolean): Int {
        val levels = if (isTalent) TALENT_LEVELS else USER_LEVELS
        val level = level(levels, points ?: 0)
        // Level n starts at levels[n-1] and ends at levels[n], so levels[n] is the target. At the
        // top level (n == size) the index is capped to the last entry. Example: 250 user points is
        // level 3, so the target is 500.
        return levels[Math.min(level, levels.size - 1)]
    }

    /**
     * 当前等级内的进度，0到1；已是最高级时为1
     */
    fun getLevelProgress(points: Int?, isTalent: Boolean): Double {
        val levels = if (isTalent) TALENT_LEVELS else USER_LEVELS
        val value = points ?: 0
        val level = level(levels, value)
        // level equals levels.size only once the last threshold is reached, and this early return
        // also keeps levels[level] below in range.
        if (level >= levels.size) {
            return 1.0
        }
        val from = levels[level - 1]
        // Example: 250 user points is level 3, running from 200 to 500, so the progress is 50 /
        // 300, about 0.17.
        return (value - from).toDouble() / (levels[level] - from)
    }

    /**
     * Counts the thresholds reached after index 0, starting from 1, so the result runs from 1 to
     * levels.size. Example with USER_LEVELS: 250 points passes 50 and 200 but not 500, which gives
     * 3.
     */
    private fun level(levels: IntArray, points: Int): Int {
        var level = 1
        while (level < levels.size && points >= levels[level]) {
            level++
        }
        return level
    }

    /**
     * 支付方式的名称；未知的方式为空
     */
    fun getPayMethod(payType: Int?): String {
        return when (payType) {
            PAY_WEIXIN -> "微信支付"
            PAY_COUPON -> "卡券支付"
            else -> ""
        }
    }

    /**
     * 按生日（毫秒）算的周岁；没有生日时为0
     */
    fun getAge(birthdate: Long?): String {
        if (birthdate == null) {
            return "0"
        }
        val birth = Calendar.getInstance()
        birth.timeInMillis = birthdate
        val now = Calendar.getInstance()
        var age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR)
        val month = now.get(Calendar.MONTH) - birth.get(Calendar.MONTH)
        // Takes a year off when this year's birthday has not come yet, either because the month is
        // earlier or because it is the same month and an earlier day.
        if (month < 0 || month == 0 && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH)) {
            age--
        }
        // A birth time in the future would give a negative count, so the result is floored at 0.
        return Math.max(age, 0).toString()
    }

    /**
     * 选择地区用的省份列表：去掉没有城市的省份
     */
    fun filterCities(provinces: List<TaleProvinceModel>?): List<TaleProvinceModel> {
        // Provinces whose city list is null or empty are dropped, and a null input gives a new
        // empty list rather than null.
        return provinces?.filter { it.city != null && it.city.isNotEmpty() } ?: ArrayList()
    }

    /**
     * 分享到微信的链接：经过微信网页授权后打开原链接（与支付结果页的加速分享相同）
     */
    fun createWXShareUrl(url: String): String {
        // The target URL is percent-encoded in UTF-8 so its own query characters stay inside
        // redirect_uri instead of becoming parameters of the OAuth link.
        return "https://open.weixin.qq.com/connect/oauth2/authorize?appid=${WeiXinManager.APP_ID}&redirect_uri=" +
                URLEncoder.encode(url, "UTF-8") + "&response_type=code&scope=snsapi_userinfo&state=&connect_redirect=1#wechat_redirect"
    }
}
