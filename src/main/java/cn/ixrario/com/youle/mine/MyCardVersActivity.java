/*
 * Lists the user's three kinds of cards with a count for each and opens JIeMuCardVreActivity for
 * the kind that is tapped. On create, and again whenever an event bus Event with code 1012
 * arrives, it asks the presenter for card info. The presenter answers through showSuccess with a
 * map from card kind (keys 1, 2 and 3) to count.
 */
package cn.ixrario.com.youle.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixrario.com.common.eventbus.Event;
import cn.ixrario.com.common.holder.ui.BaseSubscriberActivity;
import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.mine.presenter.MyCardVerPresenter;
import cn.ixrario.com.youle.mine.presenter.MyCardVersContact;
import cn.ixrario.com.youle.mycardvers.JIeMuCardVreActivity;

import com.holder.sdk.eventmanger.internal.event.BaseEvent;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class MyCardVersActivity extends BaseSubscriberActivity<MyCardVersContact.MyCardView, MyCardVerPresenter> implements MyCardVersContact.MyCardView {


    @BindView(R.id.jiemucard_layout_text_des)
    TextView jiemucard_layout_text_des;
    @BindView(R.id.speedcard_layout_text_des)
    TextView speedcard_layout_text_des;
    @BindView(R.id.tovaluecard_layout_text_des)
    TextView tovaluecard_layout_text_des;



    public static void enterTo(Context context) {
        Intent intent = new Intent(context, MyCardVersActivity.class);
        context.startActivity(intent);
    }



    @Override
     protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSystemBarBg(R.color.city_bg_title_color);
        initView();
        initData();
    }

    @Override
    public int onCreateLayoutResId() {
        return R.layout.mycardvers_layout;
    }


    @NonNull
    @Override
    public MyCardVerPresenter createPresenter() {
        return new MyCardVerPresenter();
    }

    private void initView() {

    }

    /**
     * Also called from receiveEvent, so each call issues a fresh presenter request rather than
     * reusing earlier counts.
     */
    private void initData() {
        getPresenter().onMyCardInfo();
    }

    /**
     * Each tap passes a different kind constant from JIeMuCardVreActivity's companion, so all
     * three rows open the same screen for a different card kind.
     */
    @OnClick(R.id.jiemucard_layout)
    public void gotoJiemucard(){
        JIeMuCardVreActivity.Companion.enterInto(this, JIeMuCardVreActivity.Companion.getJIEMUCARD());
    }

    @OnClick(R.id.speedcard_layout)
    public void gotoSpeedcard(){
        JIeMuCardVreActivity.Companion.enterInto(this, JIeMuCardVreActivity.Companion.getSPEEDCARD());
    }

    @OnClick(R.id.tovaluecard_layout)
    public void gotoToValuecard(){
        JIeMuCardVreActivity.Companion.enterInto(this, JIeMuCardVreActivity.Companion.getTOVALUECARD());
    }

    @OnClick(R.id.card_back_img)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onMessageEvent(BaseEvent event) {

    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void reload(View view) {

    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    protected void receiveEvent(Event mEvent) {
        // Only code 1012 re-requests card info; every other code is ignored, and the counts on
        // screen stay until showSuccess runs again.
        if(mEvent.getCode() == 1012){
            initData();
        }
    }

    @Override
    public void showSuccess(@NotNull Map<Integer, Integer> mapCardNum) {
        // Keys 1, 2 and 3 map to the three rows in order; a key absent from the map makes
        // String.valueOf print the text null after the label.
        jiemucard_layout_text_des.setText("数量："+String.valueOf(mapCardNum.get(1)));
        speedcard_layout_text_des.setText("数量："+String.valueOf(mapCardNum.get(2)));
        tovaluecard_layout_text_des.setText("数量："+String.valueOf(mapCardNum.get(3)));

    }


}
