/*
 * Cannot change after construction; data is null when the one-argument constructor is used, so
 * receivers should check the code before reading data.
 */
package cn.ixrario.com.common.eventbus;

/**
 * EventBus上传递的事件：code区分事件（如1000登录、1002退出登录），data为附带数据
 */
public class Event<T> {
    private int code;
    private T data;

    public Event(int code) {
        this.code = code;
    }

    public Event(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
