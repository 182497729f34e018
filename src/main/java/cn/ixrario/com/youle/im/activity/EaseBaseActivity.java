package cn.ixrario.com.youle.im.activity;

import cn.ixrario.com.common.business.baseui.BaseActivity;

/**
 * 聊天界面的基类：BaseActivity（加载框、EventBus），子类自己setContentView
 */
public class EaseBaseActivity extends BaseActivity {
}
