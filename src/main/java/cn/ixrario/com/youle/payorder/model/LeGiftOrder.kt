/*
 * Pairs a gift with the order that bought it.
 */
package cn.ixrario.com.youle.payorder.model

import cn.ixrario.com.youle.message.bean.LeGift

class LeGiftOrder {

    var gift: LeGift? = null
    var order: LeOrder? = null
}
