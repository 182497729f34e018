/*
 * Shows one tab of a menu grid, with an icon and a name taken from a MyFrameTabBean, and opens a
 * screen when the row is tapped. The screen is chosen by the bean's position number. Most targets
 * need a signed-in user and send everyone else to the login screen instead; positions 3 and 7 open
 * without that check. Some targets are reached through ARouter paths and others through their
 * activity's own start method.
 */
package cn.ixrario.com.youle.daren.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixrario.com.common.business.TAppConfig;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.daren.bean.MyFrameTabBean;
import cn.ixrario.com.youle.login.LoginActivity;
import cn.ixrario.com.youle.mine.DaRenGiftsActivity;
import cn.ixrario.com.youle.mine.InvFriendsActivity;
import cn.ixrario.com.youle.mine.MyAssetsActivity;
import cn.ixrario.com.youle.mine.MyFocusActivity;
import cn.ixrario.com.youle.mine.ScheSettingActivity;

import com.alibaba.android.arouter.launcher.ARouter;

public class MyFragmentTabHodlerItem extends RecyclerView.ViewHolder implements View.OnClickListener{
    private TextView myfragmenttxt;
    private ImageView tabimg;

    private Context mContext;
    private MyFrameTabBean myFrameTabBean;
    public MyFragmentTabHodlerItem(Context context, View convertView) {
        super(convertView);
        this.mContext=context;
        tabimg=convertView.findViewById(R.id.myfragmenttabimg);
        myfragmenttxt=convertView.findViewById(R.id.myfragmenttxt);
       // The whole row is clickable, not only the icon or the text.
       convertView.setOnClickListener(this);

    }


    /**
     * A null bean is ignored, so the row keeps its previous icon, text and click target.
     */
    public void setData(MyFrameTabBean data){
        if (data!=null){
            myFrameTabBean=data;
            tabimg.setImageResource(data.getImgRes());
            myfragmenttxt.setText(data.getName());
        }
    }

    @Override
    public void onClick(View v) {
        // A tap does nothing until setData has bound a bean.
        if (myFrameTabBean==null){
            return;
        }
        // Positions are checked one at a time. A value outside 0 to 7 falls through every branch,
        // and the tap then does nothing.
        if (3==myFrameTabBean.getPosition()){
            Intent it = new Intent(mContext, InvFriendsActivity.class);
            mContext.startActivity(it);
        }else if (1==myFrameTabBean.getPosition()){
            if (TAppConfig.getInstance().isLogin()){
                MyFocusActivity.Companion.enterTo(mContext);
            }else{
                LoginActivity.Companion.enterInto(v.getContext());

            }
        }else if(myFrameTabBean.getPosition()==0){
            if (TAppConfig.getInstance().isLogin()){
                ARouter.getInstance().build("/common/order/GuideEmitOrderActivity").navigation(v.getContext());
            }else{
                LoginActivity.Companion.enterInto(v.getContext());
            }

        }else if(2==myFrameTabBean.getPosition()){

            if (TAppConfig.getInstance().isLogin()){
                // This route is started without passing a context, unlike the routes for positions
                // 0 and 4.
                ARouter.getInstance().build("/common/order/MilkActivity").navigation();
            }else{
                LoginActivity.Companion.enterInto(v.getContext());
            }


        }else if(4==myFrameTabBean.getPosition()){
            if (TAppConfig.getInstance().isLogin()){
                // The view's context is cast to Activity here, so the row must sit in an Activity
                // context or the cast throws ClassCastException.
                ARouter.getInstance().build("/common/order/GuideReceiveOrderActivity").navigation((Activity) v.getContext());
            }else{
                LoginActivity.Companion.enterInto(v.getContext());
            }


        }else if(7==myFrameTabBean.getPosition()){
            ScheSettingActivity.Companion.enternTo(mContext);
        }else if(5==myFrameTabBean.getPosition()){
            if (TAppConfig.getInstance().isLogin()){
                DaRenGiftsActivity.enterInto(v.getContext());
            }else{
                LoginActivity.Companion.enterInto(v.getContext());

            }



        }else if(6==myFrameTabBean.getPosition()){
            if (TAppConfig.getInstance().isLogin()){
                MyAssetsActivity.Companion.enterInto(mContext);
            }else{
                LoginActivity.Companion.enterInto(v.getContext());

            }



        }
    }
}
