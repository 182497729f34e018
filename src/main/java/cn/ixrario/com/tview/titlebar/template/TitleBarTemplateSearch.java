/*
 * A search box for the title bar, inflated from title_bar_templatesearch, with an EditText and a
 * delete icon that clears it. A text watcher keeps the icon visible only while the field holds
 * text. setCanInput can switch the box into a read-only mode. In that mode this layout intercepts
 * every touch and acts as a single clickable area.
 */
package cn.ixrario.com.tview.titlebar.template;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.ixrario.com.tview.R;

public class TitleBarTemplateSearch extends LinearLayout implements BaseTemplate {
    private EditText mEditText;
    private RelativeLayout mRlTitleBg;

    /**
     * When true, onInterceptTouchEvent claims all touches, so none reach the EditText or the
     * delete icon. Only setCanInput changes it.
     */
    private boolean mIsInterceptLinster = false;
    private Context mContext;
    private ImageView mIvDelete;
    private int mLeftMargin;
    private int mRightMargin;

    public TitleBarTemplateSearch(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    /**
     * The margins apply to the inflated content. Negative values are skipped and leave the default
     * of zero, and the one-argument constructor leaves both at zero.
     */
    public TitleBarTemplateSearch(Context context, int leftMargin, int rightMargin) {
        super(context);
        this.mContext = context;
        this.mLeftMargin = leftMargin;
        this.mRightMargin = rightMargin;
        initView();
    }

    /**
     * 是否可以输入
     *
     * @param click    是否可以输入
     * @param listener 当不可以输入时,点击view区域监听
     */
    public void setCanInput(boolean click, @Nullable OnClickListener listener) {
        // With click false, the text field is disabled, child focus is blocked, and this layout
        // becomes focusable and clickable. The listener is attached only in that case, and a later
        // call with true does not remove it.
        mIsInterceptLinster = !click;
        getEditText().setEnabled(click);
        getEditText().setClickable(click);

        setFocusable(!click);
        setDescendantFocusability(click ? LinearLayout.FOCUS_BEFORE_DESCENDANTS : LinearLayout.FOCUS_BLOCK_DESCENDANTS);
        setClickable(!click);
        if (!click && listener != null) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v);
                }
            });
        }
    }

    @Override
    public void initView() {
        // Inflating with a null root drops the XML root's own layout params, so the margins built
        // below are the ones that apply.
        View view = LayoutInflater.from(mContext).inflate(R.layout.title_bar_templatesearch, null);
        mRlTitleBg = (RelativeLayout) view.findViewById(R.id.rl_titleBg);
        mEditText = (EditText) view.findViewById(R.id.et_search);
        mIvDelete = (ImageView) view.findViewById(R.id.iv_delete);
        mRlTitleBg.setBackgroundResource(R.drawable.title_searchar_shape);

        LayoutParams layoutParm = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (mLeftMargin >= 0) {
            layoutParm.leftMargin = mLeftMargin;
        }

        if (mRightMargin >= 0) {
            layoutParm.rightMargin = mRightMargin;
        }

        setGravity(Gravity.CENTER_VERTICAL);
        addView(view, layoutParm);
        addTextContentLinster();
        addViewLinster();
    }

    //修改背景图
    public void setBackgroudRes(int res) {
        mRlTitleBg.setBackgroundResource(res);
    }

    //添加删除按钮的监听
    private void addViewLinster() {
        mIvDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which hides the icon again.
                mEditText.setText("");
            }
        });
    }

    //添加输入框内容监听
    private void addTextContentLinster() {
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = mEditText.getText().toString();
                // INVISIBLE rather than GONE keeps the icon's space, so the field does not resize
                // as text comes and goes.
                mIvDelete.setVisibility(TextUtils.isEmpty(content) ? View.INVISIBLE : View.VISIBLE);
            }
        });
    }

    public EditText getEditText() {
        return mEditText;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true sends each touch to this layout's own onTouchEvent, where its click
        // listener runs.
        return mIsInterceptLinster;
    }
}
