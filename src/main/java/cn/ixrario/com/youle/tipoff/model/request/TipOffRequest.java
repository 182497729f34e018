/*
 * Report submission body: a reason id or -1 with free text, plus optional photos; `type` defaults
 * to 1.
 */
package cn.ixrario.com.youle.tipoff.model.request;

import cn.ixrario.com.youle.daren.applydaren.model.AddPicVideoModel;

import java.util.List;

import retrofit2.BaseRequest;

public class TipOffRequest extends BaseRequest {

    public String reference_id;
    public int type= 1;
    public int reason;
    public String content;
    public List<AddPicVideoModel> photo;


}
