/*
 * Binds one report-reason row: it shows the reason text, and `setStatus` switches the row between
 * a plain look and a selected look with a visible image and a highlight text color.
 */
package cn.ixrario.com.youle.tipoff.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.tipoff.model.TipOffItemModel;

import com.holder.sdk.holder.BaseHolder;

public class TipOffItemHolder extends BaseHolder<TipOffItemModel> {
    public static final int UNFOCUS = 0;
    public static final int FOCUS = 1;
    private TextView mTextName;
    private ImageView mImageView;
    /**
     * Public and starts as `UNFOCUS`, but the views only change when `setStatus` is called.
     */
    public int mStatus = UNFOCUS;

    public TipOffItemHolder(View itemView) {
        super(itemView);
        mTextName = (TextView) itemView.findViewById(R.id.activity_tip_off_item_name);
        mImageView = (ImageView) itemView.findViewById(R.id.activity_tip_off_item_image);
    }


    @Override
    public void setData(TipOffItemModel data) {
        super.setData(data);
        // Forces the name visible on every bind, since a recycled row may have hidden it.
        mTextName.setVisibility(View.VISIBLE);
        mTextName.setText(data.getName());
    }

    public void setStatus(int status) {
        mStatus = status;
        // A status other than 0 or 1 is stored in `mStatus` but leaves the views unchanged.
        switch (status) {
            case UNFOCUS:
                mImageView.setVisibility(View.GONE);
                mTextName.setTextColor(Color.parseColor("#FFFFFFFF"));
                break;
            case FOCUS:
                mImageView.setVisibility(View.VISIBLE);
                mTextName.setTextColor(Color.parseColor("#FFFC4665"));
                break;
        }
    }
}
