package cn.ixrario.com.youle.widget.selectphoto.base;

import cn.ixrario.com.common.business.baseui.BaseActivity;

/**
 * 图片选择器各页面（选择、预览、裁剪）的基类
 */
public abstract class PickerBaseActivity extends BaseActivity {
}
