/*
 * Wraps backend queries, saves and cloud calls for users, talents, programs, tags, cities, orders,
 * coupons and content lists, turning the caller's parameters into query filters. Each public
 * method builds a JBQuery or JBObject and starts a background request, so it returns before any
 * data arrives. Results reach the caller later through a ListCallback or ObjectCallback, usually
 * via a dedicated callback class that converts raw JBObject rows into beans. Tag and city lists
 * are kept in CacheUtils or allCitesCache and served from there once set. The current user comes
 * from LeUserUtils wherever a method has no userId parameter.
 */
package cn.ixrario.com.youle.net

import android.text.TextUtils

import cn.ixrario.com.common.business.CacheUtils
import cn.ixrario.com.common.business.annotation.JBConverter
import cn.ixrario.com.common.business.bean.response.LeBanner
import cn.ixrario.com.common.business.bean.response.LeShow
import cn.ixrario.com.common.business.bean.response.home.LeAlbum
import cn.ixrario.com.common.business.bean.response.home.LeAlbumComment
import cn.ixrario.com.common.business.bean.response.home.LeGeoPointer
import cn.ixrario.com.common.business.bean.response.home.LeProgram
import cn.ixrario.com.common.business.bean.response.home.LeRank
import cn.ixrario.com.common.business.bean.response.home.LeTag
import cn.ixrario.com.common.business.bean.response.home.LeTalent
import cn.ixrario.com.common.business.bean.response.home.LeUser
import cn.ixrario.com.common.business.bean.response.home.LeUser.LeUserBalance
import cn.ixrario.com.youle.detail.fragment.comment.model.LeOrderComment
import cn.ixrario.com.youle.login.LeUserUtils
import cn.ixrario.com.youle.message.bean.LeGift
import cn.ixrario.com.youle.mine.adapter.userlabel.UserLabelItemBean
import cn.ixrario.com.youle.mine.bean.SysNotification
import cn.ixrario.com.youle.mine.bean.UserLabelBean
import cn.ixrario.com.youle.net.callback.ListCallback
import cn.ixrario.com.youle.net.callback.ObjectCallback
import cn.ixrario.com.youle.payorder.model.LeCart
import cn.ixrario.com.youle.payorder.model.LeCoupon
import cn.ixrario.com.youle.payorder.model.LeHotSearch
import cn.ixrario.com.youle.payorder.model.LeOrder
import cn.ixrario.com.youle.payorder.model.LePackage
import cn.ixrario.com.youle.placeorder.model.BaseDistrictModel
import cn.ixrario.com.youle.placeorder.model.TaleAreaModel
import cn.ixrario.com.youle.placeorder.model.TaleCityModel
import cn.ixrario.com.youle.placeorder.model.TaleDistrictModel
import cn.ixrario.com.youle.placeorder.model.TaleProvinceModel

import com.javabaas.javasdk.JBAcl
import com.javabaas.javasdk.JBException
import com.javabaas.javasdk.JBGeoPoint
import com.javabaas.javasdk.JBObject
import com.javabaas.javasdk.JBQuery
import com.javabaas.javasdk.JBUser
import com.javabaas.javasdk.callback.JBFindCallBack
import com.javabaas.javasdk.cloud.JBCloud
import java.util.concurrent.atomic.AtomicInteger

object NetworkHelper {
    /**
     * Once CacheUtils.labelCache is set, it is returned at once and no query runs, so later server
     * changes to tags are not seen until that cache is cleared. Otherwise up to 1000 active tags
     * of type 1 or 2 are loaded, with their parentTag included so it can be read without a second
     * request.
     */
    fun getTags(callback: ListCallback<UserLabelBean>) {
        if (CacheUtils.labelCache != null) {
            callback.onResponse(true, CacheUtils.labelCache)
        } else {
            JBQuery.getQuery("Tag")
                    .limit(1000)
                    .whereEqualTo("status", 1)
                    .whereContainedIn("type", mutableListOf(1, 2))
                    .include("parentTag")
                    .findInBackground(object : JBFindCallBack<JBObject>() {
                        override fun done(success: Boolean, list: List<JBObject>?, e: JBException?) {
                            // Any exception reports failure with a null list. Success with a null
                            // or empty list still continues and caches an empty result.
                            if (e == null) {
                                val tags = mutableListOf<UserLabelBean>()

                                if (list != null && list.isNotEmpty()) {
                                    list.forEach { jbObject ->
                                        with(UserLabelBean()) {
                                            // Each row becomes one UserLabelBean that holds its
                                            // type, its own label and, when the server returned a
                                            // parentTag, the parent's label.
                                            type = jbObject.getInt("type")
                                            if (jbObject.getJBObject("parentTag") != null) {
                                                parent = convertUserLabelItemBean(jbObject.getJBObject("parentTag"))
                                            }
                                            self = convertUserLabelItemBean(jbObject)
                                            tags.add(this)
                                        }
                                    }
                                }


                                // Grouping relies on UserLabelBean equality through indexOf, so
                                // which beans count as the same group depends on how that class
                                // defines equals. The first tag of a group becomes its entry, and
                                // later matches add only their self label to that entry's
                                // children.
                                val parents = mutableListOf<UserLabelBean>()
                                tags.forEach { tag ->
                                    run {
                                        val i = parents.indexOf(tag)
                                        if (-1 != i) {
                                            // The adds go through safe calls, so if children or
                                            // its inner list is null, the label is silently not
                                            // added. self is asserted non-null here;
                                            // convertUserLabelItemBean returns non-null whenever
                                            // it gets a row.
                                            parents[i].children?.children?.add(tag.self!!)
                                        } else {
                                            // A tag with no parent and no matching entry is
                                            // dropped, so only tags that carry a parentTag can
                                            // start a group.
                                            if (tag.parent != null) {
                                                tag.children?.children?.add(tag.self!!)
                                                parents.add(tag)
                                            }
                                        }
                                    }
                                }
                                // The grouped list is cached before the callback runs, so a
                                // callback that calls getTags again gets the cached list.
                                CacheUtils.labelCache = parents
                                callback.onResponse(parents != null, parents)
                            } else {
                                callback.onResponse(false, null)
                            }
                        }
                    })
        }
    }

    /**
     * Copies only the object id and the "name" field. A null input gives null rather than an empty
     * bean.
     */
    fun convertUserLabelItemBean(obj: JBObject?): UserLabelItemBean? {
        if (obj != null) {
            return with(UserLabelItemBean()) {
                id = obj.objectId
                label = obj.getString("name")
                return this
            }
        }
        return null
    }

    /**
     * Loads a single page of up to 1000 City rows and leaves building and caching the result to
     * GetCitiesCallback. The CacheUtils.citiesCache short-circuit works the same way as the tag
     * cache.
     */
    private fun getCities(callback: ObjectCallback<TaleDistrictModel>) {
        if (CacheUtils.citiesCache != null) {
            callback.onResponse(true, CacheUtils.citiesCache)
        } else {
            JBQuery.getQuery("City")
                    .limit(1000)
                    .findInBackground(GetCitiesCallback(callback))
        }
    }

    /**
     * Checked by getAllCities before any query runs. While it is null, every call starts four new
     * page queries.
     */
    var allCitesCache: TaleDistrictModel? = null
    fun getAllCities(callback: ObjectCallback<TaleDistrictModel>) {
        if (allCitesCache != null) {
            callback.onResponse(true, allCitesCache)
        } else {
            // Four pages of 1000 with skip 0, 1000, 2000 and 3000 cover up to 4000 City rows.
            // Every page's callback gets the same list, count of pages still to come and callback.
            val list = mutableListOf<JBObject>()
            // AtomicInteger lets callbacks that may finish on different threads count down without
            // losing an update.
            val pages = AtomicInteger(4)
            (0..3).forEach { i ->
                JBQuery.getQuery("City")
                        .limit(1000)
                        .skip(i * 1000)
                        .orderByAscending("levelType")
                        .findInBackground(GetAllCitiesCallback(list, pages, callback))
            }
        }
    }

    /**
     * levelType picks the subclass: 1 gives TaleProvinceModel, 2 TaleCityModel, 3 TaleAreaModel,
     * and any other value a plain BaseDistrictModel. A row with levelType 2 therefore becomes a
     * TaleCityModel with the shared fields copied below.
     */
    fun convertDistrictModel(obj: JBObject?): BaseDistrictModel? {
        if (obj != null) {
            return with(when (obj.getInt("levelType")) {
                1 -> TaleProvinceModel()
                2 -> TaleCityModel()
                3 -> TaleAreaModel()
                else -> BaseDistrictModel()
            }) {
                // These field copies are the same for every level. The server's cityCode lands in
                // code.
                objectId = obj.objectId
                name = obj.getString("name")
                code = obj.getString("cityCode")
                parentId = obj.getString("parentId")
                pinyin = obj.getString("pinyin")
                zipCode = obj.getString("zipCode")
                shortName = obj.getString("shortName")
                this
            }
        }
        return null
    }


    /**
     * skip and page map directly to the query's skip and limit, so the caller works out the
     * offset, for example skip 40 with page 20 for the third page.
     */
    fun findTalent(skip: Int, page: Int, location: LeGeoPointer?, callback: ListCallback<LeUser>, order: String = "hot", cityId: String? = "", scene: Int = 0) {
        var query = JBQuery.getQuery("_User")
                .whereEqualTo("checkStatus", 1)
                .setLimit(page).setSkip(skip)
                .whereEqualTo("checkStatus", 1)
                .include("cover")


        // A scene of 0 or less adds no scene filter.
        if (scene > 0) {
            query.whereEqualTo("scene", scene)
        }
        // The location filter is applied only when order is "distance". whereWithinKilometers is
        // the only builder call whose result is assigned back to query; the others are made for
        // their effect on the same query.
        if (location != null) {
            if (TextUtils.equals("distance", order)) {
                query = query.whereWithinKilometers("location", JBGeoPoint(location.latitude, location.longitude)
                        , (1 * 10000000).toDouble())

            }
        }
        // "hot" sorts by showTimes and breaks ties by checkTime, both descending. "hot" and "new"
        // also limit results to LeUserUtils.currentCity when one is set. Any other order value
        // adds neither a sort nor a city filter.
        if (TextUtils.equals("hot", order)) {
            query.addDescendingOrder("showTimes")
            query.addDescendingOrder("checkTime")

            LeUserUtils.currentCity?.objectId?.let {
                query.whereEqualTo("city", JBObject.createWithoutData("City", it))
            }
        } else if (TextUtils.equals("new", order)) {
            query.orderByDescending("checkTime")
            LeUserUtils.currentCity?.objectId?.let {
                query.whereEqualTo("city", JBObject.createWithoutData("City", it))
            }
        }

        // FindTalentCallback turns the _User rows into LeUser models for the callback.
        query.findInBackground(FindTalentCallback(callback))
    }

    /**
     * Order 3 and 4 leave the _User query entirely and page over Program rows by speedup,
     * ascending for 3 and descending for 4. Order 2 sorts users by showTimes. Any other value
     * keeps the server's default order.
     */
    fun findTalentByOrder(skip: Int, page: Int, location: LeGeoPointer?, order: Int, callback: ListCallback<LeUser>) {
        if (order == 3) {
            findProgramByPrice(skip, page, false, callback)
            return
        }
        if (order == 4) {
            findProgramByPrice(skip, page, true, callback)
            return
        }

        var query = JBQuery.getQuery("_User")
                .setLimit(page).setSkip(skip)
                .whereEqualTo("checkStatus", 1)
                .include("cover")


        // The radius is Double.MAX_VALUE kilometres, so this filter sets no practical distance
        // bound on the results.
        if (location != null) {
            query = query.whereWithinKilometers("location", JBGeoPoint(location.latitude, location.longitude)
                    , Double.MAX_VALUE)
        }

        if (order == 2) {//热门
            query.orderByDescending("showTimes")
        }
        query.findInBackground(FindTalentByOrderCallback(callback))
    }


    /**
     * Paging applies to Program rows here, not users: skip 0 and page 20 return the first 20
     * programs with speedup above 0 whose user passes the checkStatus subquery. "user.cover" is
     * included so the callback can build each LeUser from the program's user.
     */
    private fun findProgramByPrice(skip: Int, page: Int, desc: Boolean, callback: ListCallback<LeUser>) {
        val userQuery = JBQuery.getQuery("_User")
        userQuery.whereEqualTo("checkStatus", 1)

        val query = JBQuery.getQuery("Program").include("user.cover")
                .whereMatchesQuery("user", userQuery)
                .skip(skip)
                .limit(page)
                .whereGreaterThan("speedup", 0)

        if (desc) {//降序
            query.orderByDescending("speedup")
        } else {
            query.orderByAscending("speedup")
        }

        query.findInBackground(FindProgramByPriceCallback(callback))

    }

    /**
     * A null list reports success with an empty list and sends no request. Users that JBConverter
     * cannot convert are left out of models, while their ids still go into the Program query. With
     * three users where one fails to convert, models holds two entries and objectIds holds three.
     */
    fun findProgram(users: List<JBObject>?, callback: ListCallback<LeUser>, speed: Boolean = false) {
        if (users == null) {
            callback.onResponse(true, mutableListOf())
            return
        }

        val models = mutableListOf<LeUser>()
        users.forEach { obj ->
            obj?.apply {
                JBConverter.convert(obj, LeUser::class.java)?.apply {
                    // birthdate is read straight from the raw object and overrides whatever the
                    // converter set.
                    birthdate = getLong("birthdate")
                }?.apply {
                    models.add(this)
                }
            }
        }

        val objectIds = users.map {
            it?.objectId
        }
        // All programs of these users are fetched in one request. FindProgramCallback receives the
        // already converted models plus the speed flag to combine them with the programs.
        JBQuery.getQuery("Program")
                .whereContainedIn("user._id", objectIds)
                .findInBackground(FindProgramCallback(models, speed, callback))
    }

    /**
     * A null users list gives an empty id list, and the query still runs. Tags come back sorted by
     * index with the tag object included, and FindUserTagCallback gets the original users to
     * attach them to.
     */
    fun findUserTag(users: List<LeUser>?, callback: ListCallback<LeUser>) {
        val userIds = mutableListOf<String?>()
        users?.forEach { user -> userIds.add(user.objectId) }

        JBQuery.getQuery("UserTag")
                .whereContainedIn("user._id", userIds)
                .include("tag")
                .orderByAscending("index")
                .findInBackground(FindUserTagCallback(users, callback))

    }

    /**
     * Same query for a single user. createJbUser makes a pointer, so the user row itself is not
     * fetched.
     */
    fun findUserTag(userId: String?, callback: ListCallback<LeTag>) {
        JBQuery.getQuery("UserTag")
                .whereEqualTo("user", createJbUser(userId))
                .include("tag")
                .orderByAscending("index")
                .findInBackground(FindUserTagByIdCallback(callback))
    }

    /**
     * Only the first matching Program is requested. userId is passed on to the callback along with
     * the result.
     */
    fun findProgram(userId: String, callback: ObjectCallback<LeProgram>) {
        JBQuery.getQuery("Program")
                .whereEqualTo("user", JBObject.createWithoutData("_User", userId))
                .limit(1)
                .findInBackground(FindProgramByUserIdCallback(userId, callback))
    }

    /**
     * An empty talentId or programId creates a new row; otherwise only the given fields are
     * written to the existing row. The talent is readable and writable only by userId through its
     * ACL.
     */
    fun applyTalent(userId: String, userInfo: Map<String, Any>,
                    talentId: String?, talentInfo: Map<String, Any>,
                    programId: String?, programInfo: Map<String, Any>,
                    callback: ObjectCallback<String>?) {
        val user = JBUser().apply { objectId = userId }

        val talent = if (TextUtils.isEmpty(talentId)) {
            JBObject("Talent")
        } else {
            JBObject.createWithoutData("Talent", talentId)
        }
        talentInfo.forEach { talent.put(it.key, it.value) }

        val talentAcl = JBAcl().apply {
            setReadAccess(userId, true)
            setWriteAccess(userId, true)
        }
        talent.acl = talentAcl
        // The talent save and the program save start one after another without waiting, so they
        // run independently. Only the talent path receives the caller's callback, which therefore
        // does not wait for the program save to finish.
        talent.saveInBackground(ApplyTalentCallback(talent, user, userInfo, callback))

        val program = if (TextUtils.isEmpty(programId)) {
            JBObject("Program")
        } else {
            JBObject.createWithoutData("Program", programId)
        }

        // The program is linked to the user through a JBUser that carries only the objectId.
        program.put("user", user)
        programInfo.forEach { program.put(it.key, it.value) }

        program.saveInBackground(ApplyTalentProgramCallback())
    }

    /**
     * getInBackground fetches one _User by id, with its talent pointer resolved in the same
     * request.
     */
    fun findUserById(userId: String, callback: ObjectCallback<LeUser>?) {
        JBQuery.getQuery("_User")
                .include("talent")
                .getInBackground(userId, FindUserByIdCallback(callback))
    }

    fun findTalentByUserId(userId: String, callback: ObjectCallback<LeTalent>?) {
        JBQuery.getQuery("Talent")
                .whereEqualTo("user", JBObject.createWithoutData("_User", userId))
                .limit(1)
                .findInBackground(FindTalentByUserIdCallback(callback))
    }

    /**
     * When userId is not the logged-in user, only albums with status 1 are returned. The owner
     * sees albums of every status.
     */
    fun findAlbumByUserId(userId: String, callback: ListCallback<LeAlbum>?) {
        val query = JBQuery.getQuery("Album")
                .whereEqualTo("user", JBObject.createWithoutData("_User", userId))
        if (!TextUtils.equals(userId, LeUserUtils.getUserId())) {
            query.whereEqualTo("status", 1)
        }
        query.findInBackground(FindAlbumByUserIdCallback(callback))
    }

    /**
     * Counts Followee rows whose followee is userId and whose user is followUserId.
     * IsFollowCountCallback turns the count into a String result and also gets followUserId.
     */
    fun queryIsFollow(userId: String, followUserId: String, callback: ObjectCallback<String>) {
        JBQuery.getQuery("Followee")
                .whereEqualTo("followee", createJbUser(userId))
                .whereEqualTo("user", createJbUser(followUserId))
                .countInBackground(IsFollowCountCallback(callback, followUserId))
    }

    /**
     * The cloud function name depends on cancel. The target id is sent as "userId", and the same
     * cancel flag and followUserId are handed to the callback.
     */
    fun addOrCancelFollow(followUserId: String, cancel: Boolean, callback: ObjectCallback<String>) {
        val cloud = if (cancel) "addFollowee" else "removeFollowee"
        val params = mutableMapOf<String, Any>()
        params["userId"] = followUserId

        JBCloud.cloudInBackground(cloud, params, null, AddOrCancelFollowCallback(cancel, callback, followUserId))
    }

    /**
     * Returns the user side of every Followee row whose followee is userId. "user" is included so
     * each entry is a full user and not a bare pointer.
     */
    fun getFollowList(userId: String, callback: ListCallback<LeUser>?) {
        JBQuery.getQuery("Followee")
                .whereEqualTo("followee", this.createJbUser(userId))
                .include("user")
                .findInBackground(GetFollowListCallback(callback))
    }

    /**
     * This count filters on "user", while getFollowCount filters on "followee". The two counts
     * differ only in which side of the Followee row matches userId.
     */
    fun getFansCount(userId: String, callback: ObjectCallback<Int>) {
        JBQuery.getQuery("Followee")
                .whereEqualTo("user", this.createJbUser(userId))
                .countInBackground(GetFansCountCallback(callback))
    }

    fun getFollowCount(userId: String, callback: ObjectCallback<Int>) {
        JBQuery.getQuery("Followee")
                .whereEqualTo("followee", this.createJbUser(userId))
                .countInBackground(GetFollowCountCallback(callback))
    }

    /**
     * A null userId is passed straight into the pointer.
     */
    fun getSystemMessage(userId: String?, callback: ListCallback<SysNotification>) {
        JBQuery.getQuery("Message")
                .whereEqualTo("user", this.createJbUser(userId))
                .findInBackground(SystemMessageFindCallback(callback))
    }

    /**
     * include takes comma-separated paths as well as single ones, so program, privateNumber and
     * the three address levels under body come back resolved with the order. Filtering on _id with
     * limit 1 yields at most one order.
     */
    fun getOrderById(orderId: String, callback: ObjectCallback<LeOrder>) {
        JBQuery.getQuery("Order")
                .include("talentUser")
                .include("user")
                .include("body.program,privateNumber")
                .include("body.province,body.city,body.district")
                .whereEqualTo("_id", orderId).limit(1)
                .findInBackground(GetOrderByIdCallback(callback))
    }

    /**
     * type 3 limits the query to paid orders and uses subType to choose whether userId matches
     * "user" (0) or "talentUser" (any other value). Every other type matches "user". type -1 then
     * widens the type filter to 1 or 2.
     */
    fun findAllOrder(skip: Int, page: Int, userId: String?, order: Int = 0, callback: ListCallback<LeOrder>, type: Int = 1, subType: Int = 0) {
        val query = JBQuery.getQuery("Order")
                .include("body.program,user,talentUser,body.gift")
                .skip(skip).limit(page)

        if (type == 3) {// 人人的发单和领单
            query.whereEqualTo("payStatus", 3)
            if (subType == 0) {
                query.whereEqualTo("user", createJbUser(userId))
            } else {
                query.whereEqualTo("talentUser", createJbUser(userId))
            }
        } else {
            query.whereEqualTo("user", createJbUser(userId))
        }

        // For type 3, this adds type equal to 3 as well.
        if (type == -1) {
            query.whereContainedIn("type", arrayListOf<Int>(1, 2))
        } else {
            query.whereEqualTo("type", type)
        }

        // An order value outside 1 to 3 adds no payment or status filter. Order 2 repeats the
        // payStatus 3 filter that type 3 already set. type 3, subType 1, order 2 thus gives
        // talentUser = userId, payStatus 3, type 3 and status 1.
        if (order == 1) {//未完成支付
            query.whereEqualTo("payStatus", 1)
                    .whereEqualTo("status", 1)
        } else if (order == 2) {//已支付
            query.whereEqualTo("payStatus", 3)//已经支付
                    .whereEqualTo("status", 1)//未接单
        } else if (order == 3) {//已完成
            query.whereEqualTo("status", 3)
        }

        query.findInBackground(FindAllOrderCallback(callback))
    }

    /**
     * Only paid orders in which userId is the talentUser are returned. order 1, 2 and 3 select
     * status 1, 2 or 3, and any other value returns all statuses.
     */
    fun findAllReceiveOrder(skip: Int, page: Int, userId: String?, order: Int = 0, callback: ListCallback<LeOrder>) {
        val query = JBQuery.getQuery("Order")
                .whereEqualTo("talentUser", createJbUser(userId))
                .include("body.program,user,talentUser")
                .include("body.province,body.city,body.district")
                .whereEqualTo("payStatus", 3)
                .skip(skip).limit(page)

        if (order == 1) {
            query.whereEqualTo("status", 1)
        } else if (order == 2) {
            query.whereEqualTo("status", 2)
        } else if (order == 3) {
            query.whereEqualTo("status", 3)
        }

        query.findInBackground(FindAllReceiveOrderCallback(callback))
    }

    /**
     * "end" is compared with the device clock in milliseconds, so a wrong device time changes
     * which coupons count as unexpired. Only coupons with status 4 are counted.
     */
    fun getCouponCount(userId: String?, type: Int, callback: ObjectCallback<Int>) {
        JBQuery.getQuery("Coupon")
                .whereEqualTo("user", createJbUser(userId))
                .whereEqualTo("type", type)
                .whereEqualTo("status", 4)
                .whereGreaterThan("end", System.currentTimeMillis())
                .countInBackground(GetCouponCountCallback(callback))
    }

    /**
     * Only the first Online row for the user is read. TalentPlayTimeFindCallback shapes it into a
     * map.
     */
    fun getTalentPlayTime(userId: String, callback: ObjectCallback<MutableMap<String, Any>>) {
        JBQuery.getQuery("Online")
                .whereEqualTo("user", createJbUser(userId))
                .limit(1)
                .findInBackground(TalentPlayTimeFindCallback(callback))
    }

    /**
     * Fetches the City row by id. Whether the city has a talent is decided in
     * CityHasTalentGetCallback.
     */
    fun isCityHasTalent(cityId: String?, callback: ObjectCallback<Boolean>) {
        JBQuery.getQuery("City")
                .getInBackground(cityId, CityHasTalentGetCallback(callback))
    }

    /**
     * At most one UserBalance row is read for the user.
     */
    fun getUserAsset(userId: String?, callback: ObjectCallback<LeUserBalance>) {
        JBQuery.getQuery("UserBalance")
                .whereEqualTo("user", createJbUser(userId))
                .limit(1)
                .findInBackground(UserAssetFindCallback(callback))
    }

    fun getGiftList(callback: ListCallback<LeGift>) {
        JBQuery.getQuery("Gift").orderByAscending("index").findInBackground(GetGiftListCallback(callback))
    }

    /**
     * No callback is taken, so whatever is done with the scenes happens inside SceneFindCallback.
     */
    fun getScene() {
        JBQuery.getQuery("Scene").findInBackground(SceneFindCallback())
    }


    /**
     * Scoped to the logged-in user. Including "program.user" resolves both the program and its
     * owner for every cart item.
     */
    fun getCart(callback: ListCallback<LeCart>) {
        JBQuery.getQuery("Cart").include("program.user")
                .whereEqualTo("user", createJbUser(LeUserUtils.getUserId()))
                .findInBackground(GetCartCallback(callback))
    }

    /**
     * status defaults to 4, and expired coupons are always excluded through "end". A non-empty
     * programId also limits results to that program's coupons.
     */
    fun getCoupon(skip: Int, limit: Int, type: Int, status: Int = 4, callback: ListCallback<LeCoupon>, programId: String? = null) {
        val query = JBQuery.getQuery("Coupon")
                .whereEqualTo("user", createJbUser(LeUserUtils.getUserId()))
                .whereEqualTo("status", status)
                .skip(skip).limit(limit)
                .include("program.user,from")
                .whereEqualTo("type", type)
                .whereGreaterThan("end", System.currentTimeMillis())

        if (!TextUtils.isEmpty(programId)) {
            query.whereEqualTo("program", JBObject.createWithoutData("Program", programId))
        }
        query.findInBackground(GetCouponCallback(callback))
    }

    /**
     * Unlike getCoupon, this has no skip, limit or type filter. It returns every unexpired coupon
     * of the current user with status 4, within the server's default page size.
     */
    fun getAllAvailableCoupon(programId: String?, callback: ListCallback<LeCoupon>) {
        JBQuery.getQuery("Coupon")
                .whereEqualTo("user", createJbUser(LeUserUtils.getUserId()))
                .whereEqualTo("status", 4)
                .include("program.user,from")
                .whereGreaterThan("end", System.currentTimeMillis())
                .findInBackground(GetAllAvailableCouponCallback(callback))
    }

    /**
     * Packages of the current user with the given type, paged by skip and limit.
     */
    fun getPackage(skip: Int, limit: Int, type: Int, callback: ListCallback<LePackage>) {
        JBQuery.getQuery("Package")
                .whereEqualTo("user", createJbUser(LeUserUtils.getUserId()))
                .whereEqualTo("type", type)
                .skip(skip).limit(limit)
                .findInBackground(PackageFindCallback(callback))
    }

    /**
     * Only visible entries, ordered by index.
     */
    fun getHotSearch(callback: ListCallback<LeHotSearch>) {
        JBQuery.getQuery("HotSearch")
                .whereEqualTo("visible", true)
                .orderByAscending("index")
                .findInBackground(GetHotSearchCallback(callback))
    }

    /**
     * Active banners of type 1 or 2, in index order.
     */
    fun getBanner(callback: ListCallback<LeBanner>) {
        JBQuery.getQuery("Banner")
                .whereEqualTo("status", 1)
                .whereContainedIn("type", mutableListOf<Int>(1, 2))
                .orderByAscending("index")
                .findInBackground(GetBannerCallback(callback))
    }

    /**
     * Active shows in index order, with the posting user resolved.
     */
    fun getShow(callback: ListCallback<LeShow>) {
        JBQuery.getQuery("Show")
                .whereEqualTo("status", 1).include("user")
                .orderByAscending("index").findInBackground(ShowFindCallback(callback))
    }

    /**
     * Matches the current user's Transactions for this order with payMethod 1 and status 1.
     * RealPayFindCallback reduces the rows to one Int.
     */
    fun getRealPay(orderId: String?, callback: ObjectCallback<Int>) {
        val userObj = JBObject.createWithoutData("_User", LeUserUtils.getUserId())
        JBQuery.getQuery("Transactions")
                .whereEqualTo("user", userObj)
                .whereEqualTo("order", JBObject.createWithoutData("Order", orderId))
                .whereEqualTo("payMethod", 1)
                .whereEqualTo("status", 1)
                .findInBackground(RealPayFindCallback(callback))
    }

    /**
     * The page size is fixed at 20 here, and only skip comes from the caller. Comments are matched
     * on parentUser, and the commenting user is included.
     */
    fun getOrderComment(skip: Int, userId: String?, callback: ListCallback<LeOrderComment>) {
        val userObj = JBObject.createWithoutData("_User", userId)
        JBQuery.getQuery("OrderComments").whereEqualTo("parentUser", userObj).include("user")
                .skip(skip).setLimit(20)
                .findInBackground(GetOrderCommentCallback(callback))
    }

    /**
     * Counts the current user's likes on the album. A count above 0 means a like row exists, and
     * the callback gets the count as an Int.
     */
    fun queryIsLike(albumId: String?, callback: ObjectCallback<Int>) {
        val userObj = JBObject.createWithoutData("_User", LeUserUtils.getUserId())
        JBQuery.getQuery("AlbumLike")
                .whereEqualTo("album", JBObject.createWithoutData("Album", albumId))
                .whereEqualTo("user", userObj)
                .countInBackground(IsLikeCountCallback(callback))
    }

    /**
     * Comments with status 2 are excluded. The newest 1000 are returned, newest first, with their
     * authors.
     */
    fun queryAlbumComment(albumId: String?, callback: ListCallback<LeAlbumComment>) {
        JBQuery.getQuery("AlbumComment").whereEqualTo("album", JBObject.createWithoutData("Album", albumId))
                .whereNotEqualTo("status", 2).include("user").limit(1000).orderByDescending("createdAt")
                .findInBackground(AlbumCommentFindCallback(callback))
    }

    /**
     * Returns up to 1000 entries of one rank type, highest value first.
     */
    fun getRanks(type: Int, callback: ListCallback<LeRank>) {
        JBQuery.getQuery("Ranks").whereEqualTo("type", type).include("user").orderByDescending("value").limit(1000)
                .findInBackground(RankFindCallback(callback))
    }


    /**
     * Builds a pointer to a _User by id without loading it. Every query here that filters on a
     * user field uses this or createWithoutData.
     */
    private fun createJbUser(userId: String?): JBObject {
        return JBUser.createWithoutData("_User", userId)
    }

}
