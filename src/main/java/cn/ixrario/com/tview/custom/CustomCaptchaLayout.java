/*
 * Compound captcha view that inflates one layout holding a text input, a clear button, a clickable
 * image and a line view, then wires their behaviour. Callers load or reload the image with
 * refreshImg, react to image taps through setGetCaptchaListener and read the typed text through
 * getmCaptchaCodeEditText. Every text change updates the clear button's visibility and notifies
 * the optional change listener. Each constructor finds the child views before it attaches
 * listeners to them.
 */
package cn.ixrario.com.tview.custom;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.ixrario.com.common.image.glide.GlideApp;
import cn.ixrario.com.tview.R;

import com.bumptech.glide.signature.ObjectKey;

/**
 * 验证码自定义控件
 */
public class CustomCaptchaLayout extends RelativeLayout {

    /**
     * Held for the inflation in initViews, so each constructor stores it before calling initViews.
     */
    private Context context;

    private String mCodeType;

    // 输入验证码的背景布局
    private RelativeLayout mCaptchaCodeLayout;

    // 输入验证码的EditText
    private EditText mCaptchaCodeEdit;

    // 删除当前EditText上面的数据
    private ImageView mCaptchaCodeDel;

    // 获取验证码图片
    private ImageView mCaptchaLoginCode;

    // EditText下面的横线
    private StoreLineView mCaptchaCodeLineView;

    //验证码监听事件
    private CodeEditTextChangedListener codeEditTextChangedListener;

    public CustomCaptchaLayout(Context context) {
        super(context);
        this.context = context;
        // initViews must run before initListener, because the listeners attach to the child views
        // that initViews looks up.
        initViews();
        initListener();
    }

    public CustomCaptchaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
        initListener();
    }

    public CustomCaptchaLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
        initListener();
    }

    /**
     * Returns the text as typed, without trimming, so surrounding spaces are kept.
     */
    public String getmCaptchaCodeEditText() {
        return mCaptchaCodeEdit.getText().toString();
    }

    private void initViews() {
        // Passing this as the root attaches the layout's children to this view, so the lookups
        // below find them inside this layout.
        View view = View.inflate(context, R.layout.custom_captcha_layout, this);
        mCaptchaCodeLayout = view.findViewById(R.id.captcha_code_layout);
        mCaptchaCodeEdit = view.findViewById(R.id.captcha_code_edit);
        mCaptchaCodeDel = view.findViewById(R.id.captcha_code_del_imageView);
        mCaptchaLoginCode = view.findViewById(R.id.captcha_login_code);
        mCaptchaCodeLineView = view.findViewById(R.id.captcha_code_line_view);
    }

    /**
     * 更新图片
     *
     * @param url 图片路径
     */
    public void refreshImg(String url) {
        // The current time becomes the Glide signature, so each call gets a new cache key and
        // reloads the url instead of reusing a cached image; calls 1 ms apart already differ.
        String now = String.valueOf(System.currentTimeMillis());
        GlideApp.with(getContext())
                .load(url)
                .signature(new ObjectKey(now))
                .into(mCaptchaLoginCode);
    }

    /**
     * 设置获取图片验证监听事件
     *
     * @param onClickListener 监听事件
     */
    public void setGetCaptchaListener(final View.OnClickListener onClickListener) {
        // Taps on the image are forwarded to the caller's listener, which receives the image view
        // as v.
        mCaptchaLoginCode.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickListener.onClick(v);
                    }
                });
    }

    private void initListener() {
        mCaptchaCodeDel.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing the text fires onTextChanged, which then hides this clear
                        // button.
                        mCaptchaCodeEdit.setText(null);
                    }
                });

        mCaptchaCodeEdit.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The listener is optional, so it is null-checked, and it is notified on
                        // every change before the clear button is updated.
                        if (codeEditTextChangedListener != null) {
                            codeEditTextChangedListener.EditTextChange();
                        }
                        // The value is trimmed only to decide visibility, so whitespace-only input
                        // such as "  " counts as empty and hides the clear button, while the
                        // getter still returns it untrimmed.
                        String phone = mCaptchaCodeEdit.getText().toString();
                        if (!TextUtils.isEmpty(phone)) {
                            phone = phone.trim();
                        }
                        if (TextUtils.isEmpty(phone)) {
                            mCaptchaCodeDel.setVisibility(View.GONE);
                        } else {
                            mCaptchaCodeDel.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {}
                });
    }

    /** 验证码输入框监听事件 */
    public interface CodeEditTextChangedListener {
        /** EditText改变 */
        void EditTextChange();
    }

    /**
     * Replaces any earlier listener; passing null stops the change notifications.
     */
    public void setCodeEditTextChangedListener(CodeEditTextChangedListener codeEditTextChangedListener) {
        this.codeEditTextChangedListener = codeEditTextChangedListener;
    }
}
