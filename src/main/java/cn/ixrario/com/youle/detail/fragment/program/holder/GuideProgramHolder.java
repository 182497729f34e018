/*
 * Shows the start and album text of a guide program. The constructor looks up the two TextViews
 * once. builder, called with an event and a GuideProgramModel, passes each field to setTextView,
 * which either shows the view with its text or hides it. A null model hides both views, so no
 * earlier text remains visible.
 */
package cn.ixrario.com.youle.detail.fragment.program.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.detail.fragment.program.model.GuideProgramModel;

import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.holder.sdk.holdermanger.holder.BaseSubscriberHolder;
import com.holder.sdk.holdermanger.holder.IHolderManager;

/*
 * 攻略介绍
 * */

public class GuideProgramHolder extends BaseSubscriberHolder<GuideProgramModel> {

    private TextView mStarTextView;
    private TextView mAlbumTextView;

    public GuideProgramHolder(View itemView, IHolderManager holderManager) {
        super(itemView, holderManager);
        mStarTextView = itemView.findViewById(R.id.guide_tale_detail_star_text);
        mAlbumTextView = itemView.findViewById(R.id.guide_tale_detail_text_album);
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
    }

    @Override
    public void builder(BaseEvent event, GuideProgramModel data) {

        // Passing null in the else branch sends both views down the hide path instead of leaving
        // earlier values on screen.
        if (data != null) {
            setTextView(mStarTextView, data.dstart);
            setTextView(mAlbumTextView, data.dalbum);
        } else {
            setTextView(mStarTextView, null);
            setTextView(mAlbumTextView, null);
        }
    }

    private void setTextView(TextView textView, String text) {
        // TextUtils.isEmpty is true for both null and empty text; GONE also removes the view from
        // layout, so no blank space is left.
        if (!TextUtils.isEmpty(text)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

}
