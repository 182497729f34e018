/*
 * Binds one LeUser to a list row in one of two layouts chosen by currentPage. Page 0 shows the
 * user's signature and total income, and tapping the avatar opens a detail route. Any other page
 * shows a one-based rank along with the partner's income, team size and points. Both layouts then
 * fill in age, name, gender icon, avatar and level. setCurrentPage must be called before setData,
 * because the value is read only while binding.
 */
package cn.ixrario.com.youle.mine.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixrario.com.common.business.LeUtils;
import cn.ixrario.com.common.business.bean.response.home.LePartner;
import cn.ixrario.com.common.business.bean.response.home.LeUser;
import cn.ixrario.com.common.image.glide.GlideApp;
import cn.ixrario.com.tview.roundimageview.RoundImageView;
import cn.ixrario.com.youle.R;

import com.alibaba.android.arouter.launcher.ARouter;
import com.holder.sdk.holder.BaseHolder;

public class ShiyeListItemHolder extends BaseHolder<LeUser> {

    private TextView brakingtxt;
    private RoundImageView user_img;
    private TextView user_name;
    private ImageView genderImg;
    private TextView user_age;
    private TextView user_lv;
    private TextView user_lab;
    private TextView pricetxt;

    private View total_layout;
    private TextView total_txt;

    private Class<?> mTargetClass;
    private View total_lab;
    /**
     * Defaults to 0, so a row bound without setCurrentPage uses the income layout.
     */
    private int currentPage;

    public ShiyeListItemHolder(View contentView, Class<?> targetClass) {
        super(contentView);
        mTargetClass = targetClass;
        brakingtxt = contentView.findViewById(R.id.brakingtxt);
        user_img = (RoundImageView) contentView.findViewById(R.id.user_img);
        user_name = (TextView) contentView.findViewById(R.id.user_name);
        genderImg = (ImageView) contentView.findViewById(R.id.genderImg);
        user_age = (TextView) contentView.findViewById(R.id.user_age);
        user_lv = (TextView) contentView.findViewById(R.id.user_lv);
        user_lab = contentView.findViewById(R.id.user_lab);

        pricetxt = contentView.findViewById(R.id.pricetxt);
        total_layout = contentView.findViewById(R.id.total_layout);
        total_txt = contentView.findViewById(R.id.total_txt);
        total_lab = contentView.findViewById(R.id.total_lab);


    }

    @Override
    public void setData(LeUser data) {
        super.setData(data);
        if (data == null) {
            return;
        }

        if (currentPage == 0) {
            total_lab.setVisibility(View.GONE);
            user_lab.setText(data.getSignature());

            user_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Captures this row's user id at bind time. A later bind on page 0 replaces
                    // this listener with one for the new user.
                    ARouter.getInstance().build("/common/detail/GuideDetailActivity").withString("did", data.getObjectId()).navigation();
                }
            });

            LeUser.LeUserBalance pointBalance = data.getUserBalance();
            total_txt.setVisibility(View.VISIBLE);
            if (pointBalance != null) {
                // Only the int value of the total income is shown. A missing balance shows "0".
                total_txt.setText(String.valueOf(pointBalance.getTotalIncome().intValue()));
            } else {
                total_txt.setText("0");
            }
        } else {
            // The rank is the row position plus one, so the first row shows 1.
            brakingtxt.setText((getPosition() + 1) + "");
            LePartner partner = data.getPartner();
            // Without a partner, the label and total are cleared.
            if (partner != null) {
                String linfo = "总金额：" + partner.getIncome() + "\n" + "团队人数:" + partner.getNumber();
                user_lab.setText(linfo);
                total_txt.setText(partner.getPoints() + "");
            } else {
                user_lab.setText("");
                total_txt.setText("");
            }
        }


        user_age.setText(LeUtils.INSTANCE.getAge(data.getBirthdate()) + "岁");
        user_name.setText(data.getNickname());
        // Gender 1 gets the man icon, and every other value gets the woman icon.
        if (1 == data.getGender()) {
            genderImg.setImageResource(R.drawable.man);
        } else {
            genderImg.setImageResource(R.drawable.woman);
        }

        // The default avatar shows while the image loads and also when the load fails.
        GlideApp.with(getContext())
                .load(data.getAvatar())
                .placeholder(R.drawable.default_man)
                .error(R.drawable.default_man)
                .into(user_img);

        user_lv.setText("D" + LeUtils.INSTANCE.getUserLevel(data.getTalentPoints()));
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }
}
