/*
 * Collects a picker's look into one PickerOptions object, which the constructor creates and a
 * subclass's build later hands to the view it makes. Each setter writes one field and returns the
 * builder as its own subtype B, so setters from this class and from a subclass can be chained in
 * any order before build.
 */
package cn.ixrario.com.tview.pickerview.builder;

import android.content.Context;

import cn.ixrario.com.tview.pickerview.configure.PickerOptions;

/**
 * 两种选择器共用的外观设置，各方法返回具体的 builder 以便连写
 */
public abstract class BasePickerBuilder<B extends BasePickerBuilder<B>> {

    /**
     * Subclasses write their own fields into this same object and pass it whole to the picker view
     * they build.
     */
    protected final PickerOptions mPickerOptions;

    protected BasePickerBuilder(Context context) {
        mPickerOptions = new PickerOptions(context);
    }

    /**
     * The unchecked cast holds only while each subclass names itself as B, as OptionsPickerBuilder
     * and TimePickerBuilder do.
     */
    @SuppressWarnings("unchecked")
    private B self() {
        return (B) this;
    }

    public B setTitleText(String text) {
        mPickerOptions.textContentTitle = text;
        return self();
    }

    /**
     * 滚轮区背景色
     */
    public B setBgColor(int color) {
        mPickerOptions.bgColorWheel = color;
        return self();
    }

    public B setTitleBgColor(int color) {
        mPickerOptions.bgColorTitle = color;
        return self();
    }

    public B setTitleColor(int color) {
        mPickerOptions.textColorTitle = color;
        return self();
    }

    public B setCancelColor(int color) {
        mPickerOptions.textColorCancel = color;
        return self();
    }

    public B setSubmitColor(int color) {
        mPickerOptions.textColorConfirm = color;
        return self();
    }

    /**
     * 选中项文字颜色
     */
    public B setTextColorCenter(int color) {
        mPickerOptions.textColorCenter = color;
        return self();
    }

    /**
     * 未选中项文字颜色
     */
    public B setTextColorOut(int color) {
        mPickerOptions.textColorOut = color;
        return self();
    }

    public B setDividerColor(int color) {
        mPickerOptions.dividerColor = color;
        return self();
    }

    /**
     * 滚轮字号（sp）
     */
    public B setContentTextSize(int size) {
        mPickerOptions.textSizeContent = size;
        return self();
    }
}
