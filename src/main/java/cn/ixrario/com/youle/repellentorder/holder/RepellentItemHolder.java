/*
 * Row holder for one rejection reason that shows its name and switches between a focused and an
 * unfocused look. The adapter drives setStatus: FOCUS shows the image and a highlight text colour,
 * UNFOCUS hides the image and sets the text white.
 */
package cn.ixrario.com.youle.repellentorder.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.repellentorder.model.RepellentItemModel;

import com.holder.sdk.holder.BaseHolder;

public class RepellentItemHolder extends BaseHolder<RepellentItemModel> {
    public static final int UNFOCUS = 0;
    public static final int FOCUS = 1;
    private TextView mTextName;
    private ImageView mImageView;
    /**
     * Starts as UNFOCUS; setData doesn't touch it, so a rebound row keeps its previous look until
     * setStatus runs.
     */
    public int mStatus = UNFOCUS;
    public RepellentItemHolder(View itemView) {
        super(itemView);
        mTextName = itemView.findViewById(R.id.activity_tip_off_item_name);
        mImageView = itemView.findViewById(R.id.activity_tip_off_item_image);
    }

    @Override
    public void setData(RepellentItemModel report) {
        super.setData(report);
        mTextName.setVisibility(View.VISIBLE);
        mTextName.setText(report.getName());
    }
    public void setStatus(int status){
        mStatus = status;
        // Values other than UNFOCUS and FOCUS are stored but change nothing on screen.
        switch (mStatus){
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
