/*
 * Holds one gift cell. It looks up the image, name, price and content views once, fills them from
 * a LeGift, and switches the content view's background between a red-circle and a plain-circle
 * drawable to show selection.
 */
package cn.ixrario.com.youle.normalgiflist.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixrario.com.common.image.glide.GlideApp;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.message.bean.LeGift;

import com.holder.sdk.holder.BaseHolder;

public class GifListItemHolder extends BaseHolder<LeGift>{
    private ImageView mGifImageView;
    private TextView mGifName;
    private TextView mGifPrice;
    private View mContextView;

    public GifListItemHolder(View itemView) {
        super(itemView);
        mGifImageView=itemView.findViewById(R.id.gif_item_list_item_img);
        mGifName=itemView.findViewById(R.id.git_name);
        mGifPrice=itemView.findViewById(R.id.git_price);
        mContextView=itemView.findViewById(R.id.gif_context);
    }

    @Override
    public void setData(LeGift data) {
        super.setData(data);
        setTextView(data.getName(),mGifName);
        setTextView(String.valueOf(data.getPrice()),mGifPrice);
        // Glide loads the image asynchronously; loading into the same ImageView again on reuse
        // replaces the earlier request for that view.
        GlideApp.with(getContext()).load(data.getImage()).into(mGifImageView);
    }

    public View getContextView(){return mContextView;}

    /**
     * Empty or null text hides the view with INVISIBLE rather than GONE, so the cell keeps its
     * size and grid rows stay aligned.
     */
    private void setTextView(String content,TextView textView)  {
        if(!TextUtils.isEmpty(content)){
            textView.setVisibility(View.VISIBLE);
            textView.setText(content);
        }else{
            textView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Called by the adapter both on click and on every bind, so a recycled cell shows the current
     * selection rather than its previous state.
     */
    public void setContextFocus(boolean focus){
        if (focus){
            mContextView.setBackgroundResource(R.drawable.common_282_bg_red_cricle);
        }else{
            mContextView.setBackgroundResource(R.drawable.common_282_bg_cricle);
        }
    }
}
