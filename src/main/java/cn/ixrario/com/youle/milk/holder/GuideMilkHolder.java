/*
 * Fills the top part of the level screen from a LeUser: level badge, background image, progress
 * bar colours and fill, current points, and the points figure for the next level. Talent users are
 * measured by talent points with a D prefix, and other users by ordinary points with a V prefix.
 * Level and progress come from LeUtils, with a flag telling it which kind of points it gets.
 */
package cn.ixrario.com.youle.milk.holder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixrario.com.common.business.LeUtils;
import cn.ixrario.com.common.business.bean.response.home.LeUser;
import cn.ixrario.com.tview.leve.LevelProgressBar;
import cn.ixrario.com.youle.R;

import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.holder.sdk.holdermanger.holder.BaseSubscriberHolder;
import com.holder.sdk.holdermanger.holder.IHolderManager;

public class GuideMilkHolder extends BaseSubscriberHolder<LeUser> {

    private TextView mLv;

    private LevelProgressBar mBar;

    private TextView mNowLv;

    private TextView mNextLv;

    private TextView mNowGoleText;

    private TextView mNextGoleText;

    private ImageView mImageView;

    /**
     * Number of steps the progress bar is divided into; builder scales the progress fraction by
     * the same value.
     */
    private int mMaxBar = 1000;


    public GuideMilkHolder(View view, IHolderManager holderManager) {
        super(view, holderManager);
        mImageView = view.findViewById(R.id.honnor_top_img);
        mLv = view.findViewById(R.id.tale_lv);
        mBar = view.findViewById(R.id.user_progress_bar);
        mBar.setLevels(mMaxBar);
        mNowLv = view.findViewById(R.id.tale_now_lv);
        mNextLv = view.findViewById(R.id.tale_next_lv);
        mNowGoleText = view.findViewById(R.id.tale_now_lv_jifen);
        mNextGoleText = view.findViewById(R.id.tale_next_lv_jifen);
    }

    @Override
    public void builder(BaseEvent event, LeUser data) {
        int lv;
        if (data.isTalent()) {
            lv = LeUtils.INSTANCE.getUserLevel(data.getTalentPoints());
            setTextView(mLv, "D"+lv);
            mLv.setTextColor(Color.parseColor("#FFFFFF"));
            mBar.setProgress(Color.parseColor("#FFFF9055"), Color.parseColor("#FFFD4366"));
            mImageView.setImageResource(R.drawable.tale_lv_img);
            setTextView(mNowGoleText, data.getTalentPoints() + "");
            setTextView(mNextGoleText, "" + LeUtils.INSTANCE.getLevelProgressPoints(data.getTalentPoints(), true));
            // The fraction from LeUtils is multiplied by 1000 and truncated by the int cast, so
            // 0.4567 becomes 456 of the 1000 bar levels.
            int progress = (int) (LeUtils.INSTANCE.getLevelProgress(data.getTalentPoints(), true) * mMaxBar);
            mBar.setCurrentLevel(progress);
        } else {
            lv = LeUtils.INSTANCE.getUserLevel(data.getPoints());
            setTextView(mLv, "V" + lv);
            mLv.setTextColor(Color.parseColor("#CCCCCC"));
            mBar.setProgress(Color.parseColor("#FF8129F5"), Color.parseColor("#FFFA556F"));
            mImageView.setImageResource(R.drawable.milk_lv_bg);
            setTextView(mNowGoleText, data.getPoints() + "");
            setTextView(mNextGoleText, "" + LeUtils.INSTANCE.getLevelProgressPoints(data.getPoints(), false));
            int progress = (int) (LeUtils.INSTANCE.getLevelProgress(data.getPoints(), false) * mMaxBar);
            mBar.setCurrentLevel(progress);
        }
        mBar.setAnimMaxTime(1000);
        // Both labels derive from the same computed level, so level 3 shows LV3 now and LV4 next.
        setTextView(mNowLv, "LV" + lv);
        setTextView(mNextLv, "LV" + (lv + 1));

    }

    /**
     * Empty text makes the view INVISIBLE rather than GONE, so it keeps its space in the layout.
     */
    private void setTextView(TextView view, String text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }

}
