/*
 * Shows one rqph entry in one of two alternative layouts. getType on the entry picks the first
 * layout for rqb and cyb and the second for any other type, and only the chosen layout is visible.
 * Its mark and desc texts and a drawable chosen by type fill that layout. A click on either layout
 * opens the ranking page, passing a name and a number chosen by the entry's type.
 */
package cn.ixrario.com.youle.lemain.fragment.hot.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.lemain.fragment.hot.model.HotModel;

import com.alibaba.android.arouter.launcher.ARouter;
import com.holder.sdk.holder.BaseHolder;

/**
 * Description:热门item布局
 */
public class HotBottomItemHolder extends BaseHolder<HotModel.RqphBean.ItemsBeanX> implements View.OnClickListener {
    private View mTypeOneView;
    private View mTypeTwoView;

    private ImageView mTypeOneImageView;
    private TextView mTypeOneTextView;
    private TextView mTypeOneTextViewDes;
    private ImageView mTypeTwoImageView;
    private TextView mTypeTwoTextView;
    private TextView mTypeTwoTextViewDes;

    public HotBottomItemHolder(View itemView) {
        super(itemView);
        mTypeOneView = itemView.findViewById(R.id.hot_person_layout);
        mTypeTwoView = itemView.findViewById(R.id.hot_xinxiu_layout);
        mTypeOneView.setOnClickListener(this);
        mTypeTwoView.setOnClickListener(this);
        mTypeOneImageView = itemView.findViewById(R.id.hot_person_layout_image);
        mTypeOneTextView = itemView.findViewById(R.id.hot_person_layout_text);
        mTypeOneTextViewDes = itemView.findViewById(R.id.hot_person_layout_text_des);
        mTypeTwoImageView = itemView.findViewById(R.id.hot_xinxiu_layout_image);
        mTypeTwoTextView = itemView.findViewById(R.id.hot_xinxiu_layout_text);
        mTypeTwoTextViewDes = itemView.findViewById(R.id.hot_xinxiu_layout_text_des);
    }

    @Override
    public void setData(HotModel.RqphBean.ItemsBeanX entity) {
        super.setData(entity);
        // Both layouts are set on every bind because the holder is reused. For example, type "xxb"
        // gives getType 1, so the first layout goes GONE and the second shows mark, desc and the
        // xinxiu drawable.
        if (entity.getType() == 0) {
            mTypeOneView.setVisibility(View.VISIBLE);
            mTypeTwoView.setVisibility(View.GONE);
            setTextView(mTypeOneTextView, entity.mark);
            setTextView(mTypeOneTextViewDes, entity.desc);
            setImage(mTypeOneImageView);
        } else {
            mTypeOneView.setVisibility(View.GONE);
            mTypeTwoView.setVisibility(View.VISIBLE);
            setTextView(mTypeTwoTextView, entity.mark);
            setTextView(mTypeTwoTextViewDes, entity.desc);
            setImage(mTypeTwoImageView);
        }
    }

    /**
     * Picks a drawable from the entry's type. A type matching none of the four literals sets
     * nothing, and the view keeps its current image.
     */
    private void setImage(ImageView imageView) {
        if ("rqb".equals(getData().type)) {
            imageView.setImageResource(R.drawable.fragment_hot_renqi);
        } else if ("xxb".equals(getData().type)) {
            imageView.setImageResource(R.drawable.fragment_hot_xinxiu);
        } else if ("cyb".equals(getData().type)) {
            imageView.setImageResource(R.drawable.fragment_hot_caiyi);
        } else if ("slb".equals(getData().type)) {
            imageView.setImageResource(R.drawable.fragment_hot_shili);
        }
    }

    private void setTextView(TextView textView, String data) {
        // Null or empty text hides the view with INVISIBLE, so the row keeps its height.
        if (TextUtils.isEmpty(data)) {
            textView.setVisibility(View.INVISIBLE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(data);
        }
    }

    @Override
    public void onClick(View v) {
        // Maps rqb, xxb and slb to hot_type 2, 3 and 1, each with its own hot_name. cyb and any
        // other type open nothing.
        if ("rqb".equals(getData().type)) {
            ARouter.getInstance().build("/common/order/TaleHotActivity").withString("hot_name", "星球人气榜").withInt("hot_type", 2).navigation();
        } else if ("xxb".equals(getData().type)) {
            ARouter.getInstance().build("/common/order/TaleHotActivity").withString("hot_name", "星球新秀榜").withInt("hot_type", 3).navigation();
        } else if ("slb".equals(getData().type)) {
            ARouter.getInstance().build("/common/order/TaleHotActivity").withString("hot_name", "地球贡献榜").withInt("hot_type", 1).navigation();
        }
    }
}
