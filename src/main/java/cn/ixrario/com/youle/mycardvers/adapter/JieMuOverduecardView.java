/*
 * Row binder for overdue programme cards. The constructor looks up the avatar, name, emitter, time
 * and count views in the row layout. Unlike the other binders, it takes no card type or selection
 * map.
 */
package cn.ixrario.com.youle.mycardvers.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.ixrario.com.tview.roundimageview.RoundImageView;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.payorder.model.LeCouponOrPackage;

public class JieMuOverduecardView extends BaseView {
    private RoundImageView activity_detail_item_tale_img;
    private TextView tale_program_name;
    private TextView tale_emit_name;
    private TextView tale_program_service_time;
    private TextView numbertxt;

    public JieMuOverduecardView(Context mContext, View itemView) {
        activity_detail_item_tale_img = itemView.findViewById(R.id.activity_detail_item_tale_img);
        // The name view is looked up by the same id as the title view in the detail rows.
        tale_program_name =  itemView.findViewById(R.id.tale_program_name_flg);
        tale_emit_name = itemView.findViewById(R.id.tale_emit_name);
        tale_program_service_time = itemView.findViewById(R.id.tale_program_service_time);
        numbertxt = itemView.findViewById(R.id.numbertxt);
    }

    @Override
    public void setData(LeCouponOrPackage data) {

    }
}
