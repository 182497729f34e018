/*
 * Request fields: an id, a page number and a per-page count.
 */
package cn.ixrario.com.youle.mycardvers.bean;

import retrofit2.BaseRequest;

public class CardDetailRequest extends BaseRequest {
    public String id;
    public int page;
    public int per_page;
}
