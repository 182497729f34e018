/*
 * Serializable wrapper for the cart response. Its list holds LeCart entries and stays null until
 * the response fills it, since the field has no initializer.
 */
package cn.ixrario.com.youle.shoppingcat.model;

import cn.ixrario.com.youle.payorder.model.LeCart;

import java.io.Serializable;
import java.util.List;

public class ShopCatModel implements Serializable{
    /**
     * list : [{"programme_id":"服务ID","num":"数量","uid":"大神uid","info":{"id":"88","gender":"2","followers":"0","talent_points":"0","programme_type":"1","programme_name":"远程游戏指导","programme_intro":"远程复活3之类的","programme_price":"1000","programme_price_speedup":"1500","programme_duration":"500","show_times":"500","level":0}}]
     */

    public List<LeCart> list;
}
