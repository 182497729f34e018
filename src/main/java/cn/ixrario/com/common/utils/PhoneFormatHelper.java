/*
 * Reformats an EditText's content as phone-style digit groups, the first of three characters and
 * later ones of four, separated by spaces, while the user types. The constructor registers the
 * helper as the field's text watcher, and afterTextChanged strips spaces, regroups them and writes
 * the result back. lastText holds the last text written, which ends the re-entry that setText
 * causes. getEditTextValue gives the content with its spaces removed.
 */
package cn.ixrario.com.common.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * @API 格式化输入功能
 * @API 手机号码
 * @API xxx xxxx xxxx
 *
 */
public class PhoneFormatHelper implements TextWatcher {

    private EditText mEditText;
    private String lastText;

    /**
     * 添加监听
     */
    public PhoneFormatHelper(EditText editText) {
        this.mEditText = editText;
        mEditText.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String editabletext = s.toString();
        // setText on the same field fires afterTextChanged again, and matching lastText ends that
        // second pass.
        if (!editabletext.equals(this.lastText)) {
            editabletext = editabletext.replaceAll(" ", "");
            // 循环出字符串，手机号是三四格式
            StringBuilder builder = new StringBuilder();
            int textLength = editabletext.length();
            // 起始下标
            int startIndex = 0;
            // 结束下标
            int endIndex = 3;
            // 循环出格式
            while (startIndex < textLength) {
                // For example, "13812345678" becomes "138 1234 5678"; a space is added only when
                // more characters follow.
                if (endIndex + startIndex >= textLength) {
                    builder.append(editabletext.substring(startIndex, editabletext.length()));
                } else {
                    builder.append(editabletext.substring(startIndex, endIndex + startIndex));
                    builder.append(" ");
                }
                startIndex = startIndex + endIndex;
                endIndex = 4;
            }
            lastText = builder.toString();
            mEditText.setText(this.lastText);
            // The cursor is always put at the end, even after an edit in the middle.
            mEditText.setSelection(this.lastText.length());
        }
    }

    /**
     * 获取输入框的值
     */
    public String getEditTextValue() {
        return mEditText.getText().toString().replace(" ", "");
    }

}
