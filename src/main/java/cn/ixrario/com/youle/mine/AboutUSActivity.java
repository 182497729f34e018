/*
 * Shows the about screen: onCreate sets the layout and status bar color, then writes the app
 * version into versiontxt; the back image and the system back key both leave through
 * onBackPressed.
 */
package cn.ixrario.com.youle.mine;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixrario.com.common.business.baseui.BaseActivity;
import cn.ixrario.com.common.utils.AppUtils;
import cn.ixrario.com.youle.R;

import com.blankj.utilcode.util.BarUtils;

/**
 * Description : 关于我们
 */
public class AboutUSActivity extends BaseActivity {
    @BindView(R.id.versiontxt)
    public TextView versiontxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aboutus_layout);
        BarUtils.setStatusBarColor(this,getResources().getColor(R.color.city_bg_title_color));
        initView();
        initData();
    }

    private void initData() {
        // The shown text is the prefix plus "v" and the version name, so a version name of 1.2.0
        // appears as the prefix followed by v1.2.0.
        versiontxt.setText("版本：v"+ AppUtils.getVersionName(this));
    }

    @OnClick(R.id.back_imgview)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initView() {
    }
}
