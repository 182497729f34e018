/*
 * Fluent builder that collects a gift's image, id, price and purchase listener. Each setter
 * returns this so calls can chain, and GiftsHelper reads the values back when the dialog is about
 * to show.
 */
package cn.ixrario.com.youle.message.dialog;

import android.content.Context;

import com.dialog.sdk.dialog.builder.BaseBuilder;

public class GiftsBuilder extends BaseBuilder<GiftsBuilder> {
    public GiftsBuilder(Context context) {
        super(context);
    }
    private String giftsImg;
    private String giftsId;
    /**
     * An int that GiftsHelper shows after a "¥" sign; it stays 0 if never set.
     */
    private int gitfsPrice;

    /**
     * Invoked by GiftsHelper on a buy tap; while it is null, the buy button does nothing.
     */
    private GiftsHelper.GiftsListener giftsListener;

    public GiftsBuilder setGiftsImg(String giftsImg) {
        this.giftsImg = giftsImg;
        return this;
    }

    public GiftsBuilder setGiftsId(String giftsId) {
        this.giftsId = giftsId;
        return this;
    }

    public GiftsBuilder setGiftsPrice(int gitfsPrice) {
        this.gitfsPrice = gitfsPrice;
        return this;
    }
    public GiftsBuilder setGiftsListener(GiftsHelper.GiftsListener giftsListener) {
        this.giftsListener = giftsListener;
        return this;
    }

    public GiftsHelper.GiftsListener getGiftsListener() {
        return giftsListener;
    }

    public String getGiftsImg() {
        return giftsImg;
    }

    public String getGiftsId() {
        return giftsId;
    }

    public int getGitfsPrice() {
        return gitfsPrice;
    }
}
