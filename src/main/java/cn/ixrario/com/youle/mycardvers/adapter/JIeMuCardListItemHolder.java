/*
 * Row holder that hands binding to a BaseView. The BaseView is chosen once, in the constructor,
 * from the page index and the card type. Each setData call copies the current position into the
 * binder and then passes it the row data.
 */
package cn.ixrario.com.youle.mycardvers.adapter;

import android.view.View;

import cn.ixrario.com.youle.mycardvers.JIeMuCardVreActivity;
import cn.ixrario.com.youle.payorder.model.LeCouponOrPackage;

import com.holder.sdk.holder.BaseHolder;

import java.util.HashMap;

public class JIeMuCardListItemHolder extends BaseHolder<LeCouponOrPackage> {
    private int currentIndex;
    /**
     * Stays null if the index is not 0 to 2, or if the type on index 0 or 2 matches none of the
     * three card types. In that case setData does nothing after super.
     */
    private BaseView baseView;


    public JIeMuCardListItemHolder(View itemView, Class<?> targetClass, int currentIndex, String cardType, HashMap<String, Integer> selectedMap) {
        super(itemView);
        this.currentIndex = currentIndex;

        if (currentIndex == 0) {
            if(JIeMuCardVreActivity.Companion.getJIEMUCARD().equals(cardType)){
                // Only the receive-page binders get selectedMap. It is the map shared by every
                // holder of the adapter.
                baseView = new JieMuReceiveView(getContext(),itemView,selectedMap);
            }else if(JIeMuCardVreActivity.Companion.getSPEEDCARD().equals(cardType)||JIeMuCardVreActivity.Companion.getTOVALUECARD().equals(cardType)){
                baseView = new SpeedReceiveView(getContext(),itemView,cardType,selectedMap);
            }
        } else if (currentIndex == 1) {
            // The send page uses one binder class for all card types and passes cardType to it.
            baseView = new JieMuSendView(getContext(), itemView,cardType);
        } else if (currentIndex == 2) {
            if(JIeMuCardVreActivity.Companion.getJIEMUCARD().equals(cardType)){
                baseView = new JieMuOverduecardView(getContext(), itemView);
            }else if(JIeMuCardVreActivity.Companion.getSPEEDCARD().equals(cardType)||JIeMuCardVreActivity.Companion.getTOVALUECARD().equals(cardType)){
                baseView = new SpeedOverView(getContext(),itemView,cardType);
            }
        }
    }

    @Override
    public void setData(LeCouponOrPackage data) {
        super.setData(data);
        // Each branch casts the binder to one concrete class and repeats the same two calls. The
        // position must be set before setData, so the binder sees the row it is now bound to.
        if (this.baseView instanceof JieMuReceiveView) {
            JieMuReceiveView temp = (JieMuReceiveView) this.baseView;
            temp.setmPosition(getPosition());
            temp.setData(data);
        } else if(this.baseView instanceof SpeedReceiveView){
            SpeedReceiveView temp = (SpeedReceiveView) this.baseView;
            temp.setmPosition(getPosition());
            temp.setData(data);
        }else if (this.baseView instanceof JieMuSendView) {
            JieMuSendView temp = (JieMuSendView) this.baseView;
            temp.setmPosition(getPosition());
            temp.setData(data);
        } else if (this.baseView instanceof JieMuOverduecardView) {
            JieMuOverduecardView temp = (JieMuOverduecardView) this.baseView;
            temp.setmPosition(getPosition());
            temp.setData(data);
        }else if (this.baseView instanceof SpeedOverView) {
            SpeedOverView temp = (SpeedOverView) this.baseView;
            temp.setmPosition(getPosition());
            temp.setData(data);
        }

    }


    /**
     * Only the stored index changes. The binder chosen in the constructor is not rebuilt.
     */
    public void setCurrentPage(int currentIdx) {
        this.currentIndex = currentIdx;
    }
}
