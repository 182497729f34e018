/*
 * Serializable pair of a goods ID and that goods' total quantity in the cart.
 */
package cn.ixrario.com.youle.shoppingcat.model;

import java.io.Serializable;

public class AddShopCatModel implements Serializable{
    /**
     * id : 201  //该商品ID
     * num : 4   //总共该商品数量
     */

    public String id;
    public long num;
}
