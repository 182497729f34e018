/*
 * Binds one row of the assets detail list, showing either order fields or withdrawal fields
 * depending on the page set through setCurrentPage. Page 0 fills order id, paid price, order price
 * and last paid time. Any other page fills amount, creation time and a status text from
 * getStatusDec.
 */
package cn.ixrario.com.youle.mine.holder;

import android.view.View;
import android.widget.TextView;

import cn.ixrario.com.common.utils.DateUtil;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.mine.bean.MyAssetsInComeResponse;

import com.holder.sdk.holder.BaseHolder;

public class MyAssetsDetailListItemHolder extends BaseHolder<MyAssetsInComeResponse.ListBean> {

    private TextView ordernumberedit;
    private TextView orderpaypriceedit;
    private TextView orderpriceedit;
    private TextView ordercreatetxt;

    private TextView extractpriceedit;
    private TextView extractstate;
    private TextView extractcreate;

    private Class<?> mTargetClass;

    /**
     * Defaults to 0, so a row bound before setCurrentPage is called is treated as an order row.
     */
    private int currentPage;

    public MyAssetsDetailListItemHolder(View itemView,Class<?> targetClass) {
        super(itemView);
        mTargetClass = targetClass;
        // currentPage is set only after the constructor, so the views of both kinds of row are
        // looked up; those the row's layout lacks stay null.
        ordernumberedit = (TextView) itemView.findViewById(R.id.ordernumberedit);
        orderpaypriceedit = (TextView) itemView.findViewById(R.id.orderpaypriceedit);
        orderpriceedit = (TextView) itemView.findViewById(R.id.orderpriceedit);
        ordercreatetxt = (TextView) itemView.findViewById(R.id.ordercreatetxt);
        extractpriceedit = (TextView) itemView.findViewById(R.id.extractpriceedit);
        extractstate = (TextView) itemView.findViewById(R.id.extractstate);
        extractcreate = (TextView) itemView.findViewById(R.id.extractcreate);

    }

    @Override
    public void setData(MyAssetsInComeResponse.ListBean data) {
        super.setData(data);
        // A null row leaves all its text views unchanged.
        if(data == null){
            return;
        }
        // The branch matches the page's row layout, whose views the constructor found.
        if(currentPage == 0){
            ordernumberedit.setText(data.getId());
            orderpaypriceedit.setText(data.getPaid_price());
            orderpriceedit.setText(data.getOrder_price());
            ordercreatetxt.setText(DateUtil.timestampToDateTime(data.getLast_paid_at()));
        }else{
            extractpriceedit.setText(data.getAmount());
            extractcreate.setText(DateUtil.timestampToDateTime(data.getCreated()));
            extractstate.setText(getStatusDec(data.getStatus()));
        }


    }

    /**
     * Must be called before setData for rows outside page 0, since setData reads it to choose the
     * fields.
     */
    public void setCurrentPage(int currentPage){
        this.currentPage = currentPage;
    }

    /**
     * Calling equals on the literal tolerates null; for example, "1" maps to the paid text, while
     * null or any unknown code falls back to the same text as "0".
     */
    private String getStatusDec(String statusCode){
        if("0".equals(statusCode)){
            return "待审核";
        }else if("1".equals(statusCode)){
            return "已付";
        }else if("2".equals(statusCode)){
            return "已拒绝";
        }
        return "待审核";
    }
}
