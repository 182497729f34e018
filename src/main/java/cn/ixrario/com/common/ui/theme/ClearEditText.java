/*
 * Adds a right-side clear icon and optional digit grouping to an EditText. Focus and text
 * callbacks show the icon only while the field is focused, non-empty and not hidden by
 * setClearBtnHiden, and a tap released over the icon area empties the field. When the bank or
 * mobile flag is set, each length change strips spaces and rewrites the text in groups, with isRun
 * guarding against its own re-entrant callback. getTextStr then returns the text without spaces.
 */
package cn.ixrario.com.common.ui.theme;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.ixrario.com.common.R;

public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    /** 清除图标 */
    private Drawable mClearDrawable;
    /**
     * Set to false by setClearBtnHiden. It is consulted when focus or text changes.
     */
    private boolean showClearBtn = true;
    /**
     * Last focus state from onFocusChange; onTextChanged updates the icon only while this is true.
     */
    private boolean hasFoucs;
    /**
     * True while show is rewriting the text, so the nested onTextChanged caused by its setText
     * returns without reformatting again.
     */
    private boolean isRun = false;
    /**
     * Text length captured in beforeTextChanged; reformatting runs only when the new length
     * differs, so edits that keep the length skip it.
     */
    private int beforeLength;
    private String inputStr = "";
    private boolean showBankType;
    /**
     * Only constructor that calls init; the other two chain into it.
     */
    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 隐藏清除按钮
     */
    public void setClearBtnHiden(){
        this.showClearBtn = false;
    }
    /**
     * 显示银行卡格式的输入
     * @param showBankType
     */
    public void setShowBankType(boolean showBankType){
        this.showBankType = showBankType;
    }
    private boolean showMobileType;
    /**
     * 以第一个空格分开，否则默认以4为基础分开
     * @param showBankType
     */
    public void setShowMobileType(boolean showBankType){
        // Mobile mode also turns on the bank flag, since show returns early unless that flag is
        // set.
        this.showBankType = showBankType;
        this.showMobileType = showBankType;
    }
    private OnFocusChangedListenner mOnFocusChangedListenner;

   /**
    * Holds one listener; a later call replaces the earlier one.
    */
   public void addFocusChangedListenner(OnFocusChangedListenner mOnFocusChangedListenner){
          this.mOnFocusChangedListenner=mOnFocusChangedListenner;
    }

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    private void init() {
        // 获取EditText的DrawableRight,假如没有设置我们就使用默认的图片
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(R.drawable.clear_input);
        }
        // Bounds are needed because setCompoundDrawables draws with the drawable's own bounds, not
        // its intrinsic size.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        // 默认设置隐藏图标
        setClearIconVisible(false);
        // 设置焦点改变的监听
        setOnFocusChangeListener(this);
        // 设置输入框里面内容发生改变的监听
        addTextChangedListener(this);
    }

    /**
     * 因为我们不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟点击事件
     * 当我们按下的位置 在  EditText的宽度 - 图标到控件右边的间距 - 图标的宽度  和
     * EditText的宽度 - 图标到控件右边的间距之间我们就算点击了图标，竖直方向就没有考虑
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {

                // The hit area runs from where the right padding plus icon begins to the inner
                // edge of the plain right padding.
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                        && (event.getX() < ((getWidth() - getPaddingRight())));

                if (touchable) {
                    this.setText("");
                }
            }
        }
        // The event still reaches the base class, so normal cursor and focus handling happens
        // after the clear.
        return super.onTouchEvent(event);
    }

    /**
     * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The external listener runs before the icon is updated.
        if(mOnFocusChangedListenner!=null) {
            this.mOnFocusChangedListenner.onFocusChanged(v,hasFocus);
        }

        this.hasFoucs = hasFocus;
        if (hasFocus) {
            setClearIconVisible(showClearBtn? getText().length() > 0:false);
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
     * @param visible
     */
    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        // Left, top and bottom drawables are passed back unchanged so only the right slot changes.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    /**
     * 当输入框里面内容发生变化的时候回调的方法
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(hasFoucs){
            setClearIconVisible(showClearBtn && s.length() > 0);
        }
        int i=(s.length());
        if(beforeLength!=i) {
            show(s);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        beforeLength=s.length();
    }

    private void show(CharSequence s){

        if(!showBankType){
            return;
        }
        if(isRun){
            isRun=false;
            return;
        }
        isRun=true;
        inputStr="";
        // Example, mobile mode with 12345678901: len 11, the first three digits give "123 ", then
        // i=3 adds "4567 " and i=7 adds "8901", yielding "123 4567 8901".
        String inputString= s.toString().replace(" ", "");
        int len = inputString.length();
        if(showMobileType){
            int split=3;
            if(split < len ){
                inputStr=inputStr+inputString.substring(0, split)+" ";
            }else{
                // Three digits or fewer get no leading group of three, so grouping by four starts
                // at index 0.
                split=0;
            }
            for (int i = split; i < len; i = i + 4) {
                if (i + 4 < len) {
                    inputStr=inputStr+inputString.substring(i, i + 4)+" ";
                }else{
                    inputStr=inputStr+inputString.substring(i,inputString.length());
                }
            }
            this.setText(inputStr);
            isRun=false;
            // Places the cursor after the last character of the rewritten text.
            this.setSelection(inputStr.length());
            return ;
        }

        // Bank mode example: 123456789 becomes "1234 5678 9"; a group ending exactly at the end
        // gets no trailing space.
        for (int i = 0; i < len; i = i + 4) {
            if (i + 4 < len) {
                inputStr=inputStr+inputString.substring(i, i + 4)+" ";
            }else{
                inputStr=inputStr+inputString.substring(i,inputString.length());
            }
        }
        this.setText(inputStr);
        isRun=false;
        this.setSelection(inputStr.length());
    }
    @Override
    public void afterTextChanged(Editable s) {

    }
    /**
     * Strips grouping spaces whenever the bank flag is on, which mobile mode also sets.
     */
    public String getTextStr(){
        if(showBankType){
            return getText().toString().replace(" ","");
        }else{
            return getText().toString();
        }

    }
    /**
     * Receives every focus change of the field, called from onFocusChange.
     */
    public interface OnFocusChangedListenner{
        public  void  onFocusChanged(View view,boolean hasFoucs);
    }

}
