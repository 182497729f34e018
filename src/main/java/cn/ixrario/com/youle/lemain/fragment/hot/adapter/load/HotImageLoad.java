/*
 * Lets the banner library display LeBanner items: each path is cast to LeBanner and Glide loads
 * its cover into the given ImageView, so the banner must be fed LeBanner objects.
 */
package cn.ixrario.com.youle.lemain.fragment.hot.adapter.load;

import android.content.Context;
import android.widget.ImageView;

import cn.ixrario.com.common.business.bean.response.LeBanner;
import cn.ixrario.com.common.image.glide.GlideApp;

import com.view.sdk.banner.loader.ImageLoader;

/**
 * Description:自定义轮播图
 */
public class HotImageLoad extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        LeBanner leBanner = (LeBanner) path;
        GlideApp.with(context).load(leBanner.getCover()).into(imageView);
    }
}
