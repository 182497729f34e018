/*
 * Request body for cart calls. It carries a service ID, a quantity and a comma-joined list of cart
 * IDs, all defaulting to empty strings.
 */
package cn.ixrario.com.youle.shoppingcat.model.request;

import retrofit2.BaseRequest;

/**
 * 功能：购物车
 */
public class GuideShopCatRequest extends BaseRequest{

    public String programme_id = "";
    public String num = "";
    public String cart_ids = "";//将商品的ID, 进行分割拼接

    /**
     * Joins the IDs with commas into cart_ids, e.g. "3","7","9" gives "3,7,9" and a lone "5" gives
     * "5". Null or no arguments leave cart_ids unchanged.
     */
    public void onDeleteCartIds(String... cartIds){
        if(cartIds != null && cartIds.length > 0){
            StringBuffer buffer = new StringBuffer();
            String separator = "";
            for(String id : cartIds){
                if(cartIds.length - 1 == 0){
                    buffer.append(id);
                }else{
                    buffer.append(separator + id);
                    separator = ",";
                }
                cart_ids = buffer.toString();
            }
        }
    }
}
