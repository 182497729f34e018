/*
 * Binds one card-detail row. The constructor finds the row's views by card type. For speed and
 * to-value cards it also writes the fixed title, the usage note and the background, since none of
 * these depend on row data. setData then fills the per-row values: programme info looked up in the
 * adapter's map for programme cards, or the face price for the other two types, and the end time
 * and count for every type. Tapping the avatar opens the guide detail route with the did of the
 * row bound most recently.
 */
package cn.ixrario.com.youle.mycardvers.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixrario.com.common.image.glide.GlideApp;
import cn.ixrario.com.common.utils.DateUtil;
import cn.ixrario.com.tview.roundimageview.RoundImageView;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.mycardvers.JIeMuCardVreActivity;
import cn.ixrario.com.youle.mycardvers.bean.CardDetailResponse;

import com.alibaba.android.arouter.launcher.ARouter;
import com.holder.sdk.holder.BaseHolder;

import java.util.HashMap;

public class CardVersDetailListItemHolder extends BaseHolder<CardDetailResponse.ListBean> {
    private String currentCardType;
    private HashMap<String, CardDetailResponse.ProgrammeInfoBean> programmeInfoBeanHashMap;
    /**
     * Which of these are bound depends on the card type. moneytxt is found only for speed and
     * to-value cards, and the avatar image only for programme cards. setData touches only the
     * views that match its type branch.
     */
    private TextView tale_program_name_flg,tale_emit_name,tale_program_service_time,numbertxt,moneytxt;
    private RoundImageView activity_detail_item_tale_img;
    private RelativeLayout contentlayout;
    /**
     * Holds the uid of the programme bound to this row, or null when no info was found. It is read
     * when the avatar is clicked, not when the listener is created.
     */
    private String did;

    public CardVersDetailListItemHolder(View itemView,Class<?> targetClass,String cardType) {
        super(itemView);
        this.currentCardType=cardType;

        this.programmeInfoBeanHashMap=programmeInfoBeanHashMap;

        if(JIeMuCardVreActivity.Companion.getJIEMUCARD().equals(cardType)){
            tale_program_name_flg = (TextView) itemView.findViewById(R.id.tale_program_name_flg);
            tale_emit_name = (TextView) itemView.findViewById(R.id.tale_emit_name);
            activity_detail_item_tale_img = itemView.findViewById(R.id.activity_detail_item_tale_img);
            activity_detail_item_tale_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // did is read at click time, so after the holder is recycled the click follows
                    // the row that is currently shown, not the first row it displayed.
                    ARouter.getInstance().build("/common/detail/GuideDetailActivity").withString("did", did).navigation();
                }
            });
            tale_program_service_time = (TextView) itemView.findViewById(R.id.tale_program_service_time);
            numbertxt = (TextView) itemView.findViewById(R.id.numbertxt);
        }else if(JIeMuCardVreActivity.Companion.getSPEEDCARD().equals(cardType)||JIeMuCardVreActivity.Companion.getTOVALUECARD().equals(cardType)) {
            tale_program_name_flg = (TextView) itemView.findViewById(R.id.tale_program_name_flg);
            tale_emit_name = (TextView) itemView.findViewById(R.id.tale_emit_name);
            tale_program_service_time = (TextView) itemView.findViewById(R.id.tale_program_service_time);
            numbertxt =  itemView.findViewById(R.id.numbertxt);
            moneytxt =  itemView.findViewById(R.id.moneytxt);
            contentlayout = itemView.findViewById(R.id.contentlayout);
            // The type is checked again here because the branch above covers both speed and
            // to-value cards, and each needs its own texts and drawable.
            if (JIeMuCardVreActivity.Companion.getSPEEDCARD().equals(cardType)){
                tale_program_name_flg.setText("加速券");
                tale_emit_name.setText("限娱乐加速使用");
                contentlayout.setBackgroundResource(R.drawable.speed_rec);
            }else if(JIeMuCardVreActivity.Companion.getTOVALUECARD().equals(cardType)){
                tale_program_name_flg.setText("抵值券");
                tale_emit_name.setText("可多个叠加使用");
                contentlayout.setBackgroundResource(R.drawable.tovalue_rec);
            }
        }
    }

    public void setProgrammeInfoBeanHashMap(HashMap<String, CardDetailResponse.ProgrammeInfoBean> programmeInfoBeanHashMap) {
        this.programmeInfoBeanHashMap = programmeInfoBeanHashMap;
    }

    @Override
    public void setData(CardDetailResponse.ListBean data) {
        // The base class gets the data before the null check, so its copy is updated even when
        // data is null.
        super.setData(data);
        // With null data, every view keeps whatever an earlier bind left in it.
        if(null==data) return ;
        if(JIeMuCardVreActivity.Companion.getJIEMUCARD().equals(currentCardType)){
            // For programme cards, name, nickname and avatar come from the map keyed by programme
            // id. If the map or the entry is missing, the row is cleared, including did.
            CardDetailResponse.ProgrammeInfoBean programmeInfo=null;
            if(null!=programmeInfoBeanHashMap ) {
                programmeInfo=programmeInfoBeanHashMap.get(data.getProgramme_id());
            }
            if(null!=programmeInfo) {
                did = programmeInfo.getUid();
                tale_program_name_flg.setText(programmeInfo.getProgramme_name());
                tale_emit_name.setText(programmeInfo.getNickname());
                // default_man is shown while the avatar loads and also when the load fails.
                GlideApp.with(getContext()).load(programmeInfo.getAvatar()).placeholder(R.drawable.default_man).error(R.drawable.default_man).into(activity_detail_item_tale_img);
            } else {
                did = null;
                tale_program_name_flg.setText("");
                tale_emit_name.setText("");
                // Clearing first cancels any Glide load still pending from an earlier bind of this
                // recycled view. Without it, that load could replace the default image set on the
                // next line.
                GlideApp.with(getContext()).clear(activity_detail_item_tale_img);
                activity_detail_item_tale_img.setImageResource(R.drawable.default_man);
            }
        }else {
            moneytxt.setText(data.getFace_price());
        }
        tale_program_service_time.setText(DateUtil.timestampToDateTime(data.getEnd_time()));
        // total is turned into a String first, because TextView.setText with an int treats the
        // value as a string resource id.
        numbertxt.setText(String.valueOf(data.getTotal()));
    }
}
