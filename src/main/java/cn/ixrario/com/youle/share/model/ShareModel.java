/*
 * Four public string fields, each null until assigned; nothing here checks them.
 */
package cn.ixrario.com.youle.share.model;

import java.io.Serializable;

/**
 * 服务器给出的分享内容：标题、描述、链接和图片地址
 */
public class ShareModel implements Serializable {

    public String title;
    public String desc;
    public String url;
    public String img;
}
