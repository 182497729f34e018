package com.dialog.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dialog.sdk.dialog.base.BaseDialog;
import com.dialog.sdk.dialog.commom.GNormalDialog;
import com.dialog.sdk.dialog.helper.BaseDialogHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.emitorder.dialog.CancleDialogBuilder;

/**
 * A dialog built as the app builds its dialogs: the builder's helper makes the content, gets the
 * builder and prepares each show and hide.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogBuilderTest {
    static final List<BaseDialog.DialogPrepareType> prepared = new ArrayList<>();

    /** Like the app's CancleDialogHelper. */
    public static class ConfirmHelper extends BaseDialogHelper<CancleDialogBuilder> {
        private View mOkView;
        private TextView mContentView;

        public ConfirmHelper(Context context) {
            super(context);
        }

        @Override
        public View onCreateContextView(Context context) {
            View root = LayoutInflater.from(context).inflate(R.layout.dialog_cancle_layout, null);
            mOkView = root.findViewById(R.id.btn_ok);
            mContentView = root.findViewById(R.id.activity_cancle_content_text);
            return root;
        }

        @Override
        public void setBuilder(CancleDialogBuilder builder, Dialog dialog) {
            super.setBuilder(builder, dialog);
            mContentView.setText(builder.getContentText());
            mOkView.setOnClickListener(builder.getOkViewListener());
        }

        @Override
        public boolean onPrepare(Dialog dialog, BaseDialog.DialogPrepareType prepareType) {
            prepared.add(prepareType);
            return super.onPrepare(dialog, prepareType);
        }
    }

    @Test
    public void theHelperMakesTheContentAndPreparesEachShowAndHide() {
        prepared.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final Dialog[] dialog = new Dialog[1];
        final int[] ok = {0};
        dialog[0] = GNormalDialog.onCreateBuiler(new CancleDialogBuilder(activity))
                .setContentText("是否确定取消当前订单")
                .setHelperClass(ConfirmHelper.class)
                .setThemeStyleResId(R.style.dialog_style)
                .setOkViewListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ok[0]++;
                        dialog[0].dismiss();
                    }
                })
                .build();
        assertTrue(prepared.isEmpty());
        TypedValue background = new TypedValue();
        dialog[0].getContext().getTheme().resolveAttribute(android.R.attr.windowBackground, background, false);
        assertEquals(R.color.transparent, background.data);

        dialog[0].show();
        assertTrue(dialog[0].isShowing());
        TextView content = dialog[0].findViewById(R.id.activity_cancle_content_text);
        assertEquals("是否确定取消当前订单", content.getText().toString());

        dialog[0].findViewById(R.id.btn_ok).performClick();
        assertEquals(1, ok[0]);
        assertFalse(dialog[0].isShowing());
        dialog[0].dismiss();
        dialog[0].show();
        dialog[0].cancel();
        assertEquals(4, prepared.size());
        assertEquals(BaseDialog.DialogPrepareType.DIALOG_PREPARE_TYPE_SHOW, prepared.get(0));
        assertEquals(BaseDialog.DialogPrepareType.DIALOG_PREPARE_TYPE_HIDE, prepared.get(1));
        assertEquals(BaseDialog.DialogPrepareType.DIALOG_PREPARE_TYPE_SHOW, prepared.get(2));
        assertEquals(BaseDialog.DialogPrepareType.DIALOG_PREPARE_TYPE_HIDE, prepared.get(3));
    }
}
