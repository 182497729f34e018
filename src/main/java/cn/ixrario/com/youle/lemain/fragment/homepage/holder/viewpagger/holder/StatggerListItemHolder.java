/*
 * Binds one LeUser to a card in a staggered grid. setData loads the cover and avatar through Glide
 * and fills the name and points. refreshData fills the label row separately, so labels can change
 * without rebinding the user. Taps on the cover route to one screen path, and taps on the avatar
 * or the tale layout route to another. Both routes are built from a bare path with no extras.
 */
package cn.ixrario.com.youle.lemain.fragment.homepage.holder.viewpagger.holder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixrario.com.common.business.bean.response.home.LeUser;
import cn.ixrario.com.common.business.bean.response.home.TaleLabel;
import cn.ixrario.com.common.image.glide.GlideApp;
import cn.ixrario.com.common.utils.ScreenUtils;
import cn.ixrario.com.tview.wrapcontentlayout.WrapContentLayout;
import cn.ixrario.com.youle.R;

import com.alibaba.android.arouter.launcher.ARouter;
import com.holder.sdk.holder.BaseHolder;
import com.view.sdk.stagger.util.DynamicHeightImageView;

import java.util.List;

public class StatggerListItemHolder extends BaseHolder<LeUser> implements View.OnClickListener {
    private DynamicHeightImageView mBgImageView;
    private TextView mTaleName, mTatleP;
    private WrapContentLayout mTatleLable;
    private LeUser mData;

    private ImageView mRenqiView, mCaiyiView, mXinxiuView, mTaleImage;
    private View mHomeMedalView, mLayoutView;

    private Class<?> mTargetClass;

    /**
     * Looks up every child view once here so later binds only set contents.
     */
    public StatggerListItemHolder(View contentView, Class<?> targetClass) {
        super(contentView);
        mTargetClass = targetClass;
        mHomeMedalView = contentView.findViewById(R.id.activity_home_oagger_layout);
        mRenqiView = (ImageView) contentView.findViewById(R.id.activity_home_oagger_renqi);
        mCaiyiView = (ImageView) contentView.findViewById(R.id.activity_home_oagger_caiyi);
        mXinxiuView = (ImageView) contentView.findViewById(R.id.activity_home_oagger_xinxiu);
        mLayoutView = contentView.findViewById(R.id.fragment_home_stagger_layout);
        mBgImageView = (DynamicHeightImageView) contentView.findViewById(R.id.fragment_home_stagger_item_bg);
        mTaleName = (TextView) contentView.findViewById(R.id.fragment_home_stagger_item_user_name);
        mTatleLable = (WrapContentLayout) contentView.findViewById(R.id.guide_tale_labels);
        // Limits the label row to one line of labels.
        mTatleLable.setMaxLineSize(1);
        mTatleP = (TextView) contentView.findViewById(R.id.fragment_home_stagger_item_user_p);
        getContentView().setFocusable(true);
        getContentView().setFocusableInTouchMode(true);
        mTaleImage = (ImageView) contentView.findViewById(R.id.fragment_home_stagger_item_user_image);
        contentView.findViewById(R.id.fragment_home_stagger_tale_layout).setOnClickListener(this);
        mBgImageView.setOnClickListener(this);
        mTaleImage.setOnClickListener(this);
    }

    @Override
    public void setData(LeUser data) {
        super.setData(data);
        this.mData = data;
        // Uses the same drawable as placeholder and error image, so the card shows it both while
        // loading and when the cover URL fails.
        GlideApp
                .with(getContext())
                .load(data.getCover())
                .placeholder(R.drawable.photo_default_bg)
                .error(R.drawable.photo_default_bg)
                .into(mBgImageView);
        GlideApp
                .with(getContext())
                .load(data.getAvatar())
                .placeholder(R.drawable.default_man)
                .error(R.drawable.default_man)
                .into(mTaleImage);

        // A null or empty nickname becomes an empty string, so a reused card does not keep the
        // previous user's name.
        mTaleName.setText(TextUtils.isEmpty(data.getNickname()) ? "" : data.getNickname());

        int tp = data.getTalentPoints();
        // Points of zero or below hide the field. Above zero shows it with a "D" prefix, for example
        // 3 shows "D3".
        if (tp <= 0) {
            mTatleP.setVisibility(View.GONE);
        } else {
            mTatleP.setVisibility(View.VISIBLE);
            mTatleP.setText("D" + tp);
        }
        // Badge ids are fixed per icon, one for each of the three medal image views.
        setMedalImageView(mRenqiView, "31");
        setMedalImageView(mCaiyiView, "32");
        setMedalImageView(mXinxiuView, "33");
    }

    //刷新标签
    public void refreshData(List<TaleLabel> taleLabels) {
        // Clears labels left over from an earlier bind first; without this, rebinding a reused
        // card would stack old and new labels.
        mTatleLable.removeAllViews();
        if (taleLabels != null && taleLabels.size() > 0) {
            mTatleLable.setVisibility(View.VISIBLE);
            for (int i = 0; i < taleLabels.size(); ++i) {
                String labelName = taleLabels.get(i).getName();
                // Labels with null or empty names are skipped, so a list holding only such names
                // leaves the row visible but empty.
                if (TextUtils.isEmpty(labelName)) {
                    continue;
                }
                // Inflating with a null parent means layout_* attributes on the item's root are
                // not applied when it is added to the row.
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.activity_label_item, null);
                TextView labelTextView = (TextView) linearLayout.findViewById(R.id.textView1);
                labelTextView.setBackgroundResource(R.drawable.common_label_type_one_bg);
                labelTextView.setTextColor(Color.WHITE);
                // Caps each label at 120 dp converted to pixels and cuts longer names with a
                // trailing ellipsis.
                labelTextView.setMaxWidth(ScreenUtils.dip2px(getContext(), 120.0F));
                labelTextView.setEllipsize(TextUtils.TruncateAt.END);
                labelName = TextUtils.isEmpty(labelName) ? "暂无" : labelName;
                labelTextView.setText(labelName);
                mTatleLable.addView(linearLayout);
            }
        } else {
            mTatleLable.setVisibility(View.GONE);
        }
    }

    private void setMedalImageView(ImageView medalIcon, String badgeId) {
    }

    /**
     * Returns the dynamic-height cover image, not mLayoutView.
     */
    public DynamicHeightImageView getLayoutView() {
        return mBgImageView;
    }

    @Override
    public void onClick(View v) {
        // The cover is matched by identity; the avatar by identity or the tale layout by id leads
        // to the detail path, and other views do nothing.
        if (v == mBgImageView) {
            ARouter.getInstance().build("/daren/VideoPlayerActivity").navigation();
        } else if (v == mTaleImage || v.getId() == R.id.fragment_home_stagger_tale_layout) {
            ARouter.getInstance().build("/common/detail/GuideDetailActivity").navigation();
        }
    }
}
