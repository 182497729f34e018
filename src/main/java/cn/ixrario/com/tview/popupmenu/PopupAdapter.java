package cn.ixrario.com.tview.popupmenu;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixrario.com.common.utils.ScreenUtils;
import cn.ixrario.com.tview.R;

import java.util.ArrayList;
import java.util.List;

public class PopupAdapter extends BaseAdapter{
    private List<PopupModel> mDatas;
    private Context mContext;
    private static final int MSG_UNREAD_SINGLE_TYPE = 1;
    private static final int MSG_UNREAD_DOUBLE_TYPE = 2;
    private static final String MSG_TYPE_ID = "100";

    public PopupAdapter(Context pContext, List<PopupModel> pDatas) {
        mContext = pContext;
        mDatas = pDatas == null ? new ArrayList<PopupModel>() : pDatas;
    }

    @Override
    public int getCount() {
        if (mDatas != null) {
            return mDatas.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (mDatas != null) {
            return mDatas.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.vi_popmenu_item_layout, parent, false);
            holder = new ViewHolder();
            holder.titleTv = (TextView) view.findViewById(R.id.vi_popmenu_pw_menu);
            holder.iconIV = (ImageView) view.findViewById(R.id.vi_popmenu_icon);
            holder.numberTv = (TextView) view.findViewById(R.id.vi_popmenu_notice_tag);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (mDatas != null) {
            PopupModel tempPopmenuModel = mDatas.get(position);
            if (tempPopmenuModel != null) {
                holder.titleTv.setText(tempPopmenuModel.title);
                if (tempPopmenuModel.drawableId <= 0) {
                    holder.iconIV.setVisibility(View.GONE);
                } else {
                    holder.iconIV.setBackgroundResource(tempPopmenuModel.drawableId);
                }

                if (TextUtils.isEmpty(tempPopmenuModel.unReadNumber)) {
                    holder.numberTv.setVisibility(View.GONE);
                } else {
                    if (MSG_TYPE_ID.equals(tempPopmenuModel.unReadNumber)) {
                        holder.numberTv.getLayoutParams().width = ScreenUtils.dip2px(mContext, 9F);
                        holder.numberTv.getLayoutParams().height = ScreenUtils.dip2px(mContext, 9F);
                        holder.numberTv.setText("");
                    } else if (tempPopmenuModel.unReadNumber.length() == MSG_UNREAD_SINGLE_TYPE) {
                        holder.numberTv.getLayoutParams().width = ScreenUtils.dip2px(mContext, 18F);
                        holder.numberTv.getLayoutParams().height = ScreenUtils.dip2px(mContext, 18F);
                        holder.numberTv.setText(tempPopmenuModel.unReadNumber);
                    } else if (tempPopmenuModel.unReadNumber.length() == MSG_UNREAD_DOUBLE_TYPE) {
                        holder.numberTv.getLayoutParams().width = ScreenUtils.dip2px(mContext, 25F);
                        holder.numberTv.getLayoutParams().height = ScreenUtils.dip2px(mContext, 18F);
                        holder.numberTv.setText(tempPopmenuModel.unReadNumber);
                    } else {
                        holder.numberTv.getLayoutParams().width = ScreenUtils.dip2px(mContext, 32F);
                        holder.numberTv.getLayoutParams().height = ScreenUtils.dip2px(mContext, 18F);
                        holder.numberTv.setText(tempPopmenuModel.unReadNumber);
                    }
                    holder.numberTv.setVisibility(View.VISIBLE);
                }
            }
        }
        return view;
    }

    static class ViewHolder {
        TextView titleTv;
        TextView numberTv;
        ImageView iconIV;
    }
}
