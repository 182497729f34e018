/*
 * Dialog builder holding badge display values: image url, top text and description, time obtained
 * and a person count. Each setter returns the builder itself, so calls can be chained.
 */
package cn.ixrario.com.youle.honnor.dialog;

import android.content.Context;

import com.dialog.sdk.dialog.builder.BaseBuilder;

public class HonnorBuilder extends BaseBuilder<HonnorBuilder> {
    private String mHonnorUrl = "";
    /**
     * Unlike the other fields this one has no empty default, so getHonnorTopText returns null
     * until set.
     */
    private String mHonnorTopText;
    private String mHonnorTopDes = "";

    private String mHonnorGetTime = "";
    private String mHonnorPersionSize = "";

    public HonnorBuilder(Context context) {
        super(context);

    }

    public String getHonnorUrl() {
        return mHonnorUrl;
    }

    public HonnorBuilder setHonnorUrl(String mHonnorUrl) {
        this.mHonnorUrl = mHonnorUrl;
        return this;
    }

    public String getHonnorTopText() {
        return mHonnorTopText;
    }

    public HonnorBuilder setHonnorTopText(String mHonnorTopText) {
        this.mHonnorTopText = mHonnorTopText;
        return this;
    }

    public String getHonnorTopDes() {
        return mHonnorTopDes;
    }

    public HonnorBuilder setHonnorTopDes(String mHonnorTopDes) {
        this.mHonnorTopDes = mHonnorTopDes;
        return this;
    }

    public String getHonnorGetTime() {
        return mHonnorGetTime;
    }

    /**
     * Named setmHonnorGetTime rather than following the other setters, so callers must use this
     * exact name.
     */
    public HonnorBuilder setmHonnorGetTime(String mHonnorGetTime) {
        this.mHonnorGetTime = mHonnorGetTime;
        return this;
    }

    public String getHonnorPersionSize() {
        return mHonnorPersionSize;
    }

    public HonnorBuilder setHonnorPersionSize(String mHonnorPersionSize) {
        this.mHonnorPersionSize = mHonnorPersionSize;
        return this;
    }
}
