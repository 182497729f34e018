package com.dialog.sdk.dialog.builder;

import android.app.Dialog;
import android.content.Context;

import com.dialog.sdk.dialog.base.BaseDialog;
import com.dialog.sdk.dialog.helper.BaseDialogHelper;

import java.lang.reflect.InvocationTargetException;

/**
 * Stand-in for the dialog SDK's builder (com.dialog.sdk). build() makes a dialog in the theme set,
 * creates the helper class with the builder's context, puts the helper's content view in the
 * dialog and hands the helper this builder and the dialog.
 */
public abstract class BaseBuilder<B extends BaseBuilder<B>> implements HelperClassProvider<B> {
    private final Context mContext;
    private int mThemeStyleResId;
    private Class<? extends BaseDialogHelper<B>> mHelperClass;

    public BaseBuilder(Context context) {
        mContext = context;
    }

    @SuppressWarnings("unchecked")
    private B self() {
        return (B) this;
    }

    public B setThemeStyleResId(int themeStyleResId) {
        mThemeStyleResId = themeStyleResId;
        return self();
    }

    public B setHelperClass(Class<? extends BaseDialogHelper<B>> helperClass) {
        mHelperClass = helperClass;
        return self();
    }

    @Override
    public Class<? extends BaseDialogHelper<B>> getHelperClass() {
        return mHelperClass;
    }

    public Dialog build() {
        if (mHelperClass == null) {
            throw new IllegalStateException(getClass().getName() + ": no helper class set");
        }
        BaseDialogHelper<B> helper;
        try {
            helper = mHelperClass.getConstructor(Context.class).newInstance(mContext);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(mHelperClass.getName() + " has no public constructor (Context)", e);
        }
        BaseDialog dialog = new BaseDialog(mContext, mThemeStyleResId, helper);
        dialog.setContentView(helper.onCreateContextView(dialog.getContext()));
        helper.setBuilder(self(), dialog);
        return dialog;
    }
}
