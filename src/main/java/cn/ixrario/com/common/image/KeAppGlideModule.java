/*
 * Extends AppGlideModule without overriding anything, so it adds no settings.
 */
package cn.ixrario.com.common.image;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

public class KeAppGlideModule extends AppGlideModule {
}
