/*
 * Fills one search-result row from a LeProgram: the guide's gender icon, avatar, name, level, age,
 * signature, order count and distance, then the program's name, duration, price and speed-up
 * price. The views are looked up once in the constructor and reused for every setData call, so a
 * recycled row is overwritten field by field.
 */
package cn.ixrario.com.youle.search.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixrario.com.common.business.DistanceUtils;
import cn.ixrario.com.common.business.LeUtils;
import cn.ixrario.com.common.business.bean.response.home.LeGeoPointer;
import cn.ixrario.com.common.business.bean.response.home.LeProgram;
import cn.ixrario.com.common.business.bean.response.home.LeUser;
import cn.ixrario.com.common.image.glide.GlideApp;
import cn.ixrario.com.tview.roundimageview.RoundImageView;
import cn.ixrario.com.youle.R;

import com.holder.sdk.holder.BaseHolder;

public class GuideResultListItemHolder extends BaseHolder<LeProgram> {

    private ImageView genderImg;
    private RoundImageView user_img;
    private TextView user_name;
    private TextView user_age;
    private TextView user_lv;
    private TextView user_orderNumber;
    private TextView user_address;
    private TextView user_lab;

    private TextView showname;
    private TextView showtime;
    private TextView showprice;

    private View speedFlag;
    private TextView speedprice;

    private Class<?> mTargetClass;
    /**
     * setData expects every id looked up below to exist in the row layout, because it writes to
     * each of these views without checks.
     */
    public GuideResultListItemHolder(View view,Class<?> targetClass) {
        super(view);

        mTargetClass = targetClass;

        user_img = view.findViewById(R.id.user_img);
        genderImg = view.findViewById(R.id.gender_img);
        user_name = view.findViewById(R.id.user_name);
        user_age = view.findViewById(R.id.user_age);
        user_lv = view.findViewById(R.id.user_lv);
        user_orderNumber = view.findViewById(R.id.user_orderNumber);
        user_address = view.findViewById(R.id.user_address);
        user_lab = view.findViewById(R.id.user_lab);
        showname = view.findViewById(R.id.showname);
        showtime = view.findViewById(R.id.showtime);
        showprice = view.findViewById(R.id.showprice);

        speedprice = view.findViewById(R.id.guide_tale_detail_jiasu_price);
        speedFlag = view.findViewById(R.id.guide_tale_detail_jiasu_price_flg);
    }

    @Override
    public void setData(LeProgram leProgram) {
        // super.setData runs before the null check, so the stored data that the adapter reads back
        // on click is updated even when leProgram is null.
        super.setData(leProgram);

        if (leProgram == null)
            return;

        LeUser user = leProgram.getUser();
        // When the user is null, the user views are left as they are and only the program fields
        // at the end are written.
        if (user != null) {
            // Only gender 2 shows the woman icon; any other value shows the man icon.
            if (2 == user.getGender()) {//女
                genderImg.setImageResource(R.drawable.woman);
            } else {//男
                genderImg.setImageResource(R.drawable.man);
            }
            String avatar = user.getAvatar();
            // Glide shows the default_man drawable in the avatar view until the avatar image has
            // loaded.
            GlideApp.with(getContext()).load(avatar).placeholder(R.drawable.default_man).into(user_img);
            user_name.setText(user.getNickname());
            // The level computed from the talent points gets a "D" prefix, so level 3 is shown as
            // "D3".
            user_lv.setText("D" + LeUtils.INSTANCE.getUserLevel(user.getTalentPoints()));
            user_age.setText(LeUtils.INSTANCE.getAge(user.getBirthdate())+"岁");
            user_lab.setText(user.getSignature());
            user_orderNumber.setText(user.getShowTimes() + "订单");

            LeGeoPointer leGeoPointer = user.getLocation();
            // Without a location, the address text is cleared.
            if (leGeoPointer != null) {
                user_address.setText(
                        DistanceUtils.INSTANCE.getDistanceWithMe(leGeoPointer.getLongitude(), leGeoPointer.getLatitude()));
            } else {
                user_address.setText("");
            }

        }


        showname.setText(leProgram.getName());
        // Appending a unit or an empty string turns each number into text, so a 90-minute program
        // is shown as "90分钟".
        showtime.setText(leProgram.getDuration() + "分钟");
        showprice.setText(leProgram.getPrice() + "");
        speedprice.setText(leProgram.getSpeedup() + "");
    }

}
