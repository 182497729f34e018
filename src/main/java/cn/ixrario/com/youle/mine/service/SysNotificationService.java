/*
 * Retrofit GET declarations for the system message list and the unread-message check.
 */
package cn.ixrario.com.youle.mine.service;

import cn.ixrario.com.common.http.callback.MResponse;
import cn.ixrario.com.youle.mine.bean.CheckNewMessage;
import cn.ixrario.com.youle.mine.bean.SysNotification;

import java.util.LinkedHashMap;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Messages come back as a LinkedHashMap keyed by string, which keeps its entries in insertion
 * order.
 */
public interface SysNotificationService {
    //系统消息
    @GET("message/lists")
    Call<MResponse<LinkedHashMap<String,SysNotification>>> sysnotification();
    //是否有未读消息
    @GET("message/checknewmessage")
    Call<MResponse<CheckNewMessage>> checknewmessage();
}
