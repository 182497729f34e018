/*
 * Request fields: type and status codes plus page number and per-page count.
 */
package cn.ixrario.com.youle.mycardvers.bean;

import retrofit2.BaseRequest;

public class JieMuRequest extends BaseRequest {
        public int type;
        public int status;
        public int per_page;
        public int page;
}
