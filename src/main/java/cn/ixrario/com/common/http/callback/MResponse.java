package cn.ixrario.com.common.http.callback;

/**
 * 接口返回的统一外层：{"code": 状态码, "msg": 提示信息, "data": 数据}。
 * data 的类型由接口声明的泛型决定，由 Gson 解析。
 */
public class MResponse<T> {

    private int code;

    private String msg;

    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
