/*
 * Subscriber holder that loads the image URL it receives as event data into the background view
 * with Glide. GallerCoverHolder sends it the cover of each selected page.
 */
package cn.ixrario.com.youle.fancycover.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.ixrario.com.common.image.glide.GlideApp;
import cn.ixrario.com.youle.R;

import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.holder.sdk.holdermanger.holder.BaseSubscriberHolder;
import com.holder.sdk.holdermanger.holder.IHolderManager;

public class GallerCoverBgHolder extends BaseSubscriberHolder<String> {

    private ImageView mFancyCoverBg;

    public GallerCoverBgHolder(View view, IHolderManager holderManager) {
        super(view, holderManager);
        mFancyCoverBg = view.findViewById(R.id.bg);
    }

    @Override
    public void builder(BaseEvent event, String data) {
        // Null or empty URLs are skipped, so the previous background stays on screen.
        if (!TextUtils.isEmpty(data)) {
            GlideApp.with(getContext()).load(data).into(mFancyCoverBg);
        }
    }
}
