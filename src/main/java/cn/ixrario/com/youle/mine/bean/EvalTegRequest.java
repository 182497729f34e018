/*
 * Request for rating an order. The order id, star count and comment are set once in the
 * constructor and have no setters; only the photo list can be replaced.
 */
package cn.ixrario.com.youle.mine.bean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.BaseRequest;

/**
 * 订单评价：订单 id、星级、评价内容、图片（先是本地路径，上传后换成地址）。
 */
public class EvalTegRequest extends BaseRequest {

    private String order_id;
    private int star;
    private String comment;
    /**
     * Starts as an empty list, so getPhotos returns null only if setPhotos was given null.
     */
    private List<String> photos = new ArrayList<>();

    public EvalTegRequest(String order_id, int star, String comment) {
        this.order_id = order_id;
        this.star = star;
        this.comment = comment;
    }

    public String getOrder_id() {
        return order_id;
    }

    public int getStar() {
        return star;
    }

    public String getComment() {
        return comment;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }
}
