/*
 * Form parameters for gift requests: did and gid start empty, while channel and for_order_id
 * default to "1".
 */
package cn.ixrario.com.youle.normalgiflist.model.request;

import retrofit2.BaseRequest;

public class GifListRequest extends BaseRequest {
    public String did="";
    public String gid="";
    public String channel="1";
    public String for_order_id="1";
}
