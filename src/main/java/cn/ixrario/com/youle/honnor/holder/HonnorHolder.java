/*
 * Binds the honor list to a grid and opens a detail dialog when a matching event arrives. builder
 * passes the model's honor entries to the grid adapter. onMessageEvent reacts only to DIALOG_SHOW
 * events from the target class. The dialog is then created once with HonnorDetailHelper and the
 * full-window style, its shared builder is refilled from the event's detail model, and the dialog
 * is shown. The same dialog and builder serve every later honor.
 */
package cn.ixrario.com.youle.honnor.holder;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;

import cn.ixrario.com.youle.R;
import cn.ixrario.com.youle.honnor.adapter.HonnorAdapter;
import cn.ixrario.com.youle.honnor.dialog.HonnorBuilder;
import cn.ixrario.com.youle.honnor.dialog.helper.HonnorDetailHelper;
import cn.ixrario.com.youle.honnor.model.GuideHonnorDetailModel;
import cn.ixrario.com.youle.honnor.model.GuideHonorListModel;

import com.dialog.sdk.dialog.commom.GNormalDialog;
import com.holder.sdk.eventmanger.internal.event.BaseEvent;
import com.holder.sdk.holdermanger.holder.BaseSubscriberHolder;
import com.holder.sdk.holdermanger.holder.IHolderManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HonnorHolder extends BaseSubscriberHolder<GuideHonorListModel> {
    public static final int DIALOG_SHOW = 0;
    public static final int DIALOG_SHOW_REQUEST = 1;
    private GridView mHonnorList;
    private HonnorAdapter mAdapter;
    private Dialog mDialog;
    private HonnorBuilder mBuilder;

    public HonnorHolder(View itemView, IHolderManager holderManager) {
        super(itemView, holderManager);
        // The item view is the grid itself, so this holder must be built on a GridView.
        mHonnorList = (GridView) itemView;
        mAdapter = new HonnorAdapter(holderManager.getClass());
        mHonnorList.setAdapter(mAdapter);
    }

    @Override
    public void builder(BaseEvent event, GuideHonorListModel data) {
        mAdapter.setData(data.honor);
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        if (event.getFromClass() != getTargetClass()
                || event.getEventType() != DIALOG_SHOW) {
            return;
        }
        // The event's data is cast straight to the detail model, so a DIALOG_SHOW event from this
        // source must carry that type.
        GuideHonnorDetailModel data = (GuideHonnorDetailModel) event.getData();
        initDialog(data);
    }

    private void initDialog(GuideHonnorDetailModel data) {
        // mDialog and mBuilder are created together, so mBuilder is non-null whenever
        // initDialogData runs.
        if (mDialog == null) {
            mBuilder = new HonnorBuilder(getContentView().getContext());
            mDialog = GNormalDialog.onCreateBuiler(mBuilder)
                    .setHelperClass(HonnorDetailHelper.class)
                    .setThemeStyleResId(R.style.dialog_style_full_window)
                    .build();
        }
        // The builder is filled before show(), because the detail helper reads it while preparing
        // to show.
        initDialogData(data);
        mDialog.show();
    }

    private void initDialogData(GuideHonnorDetailModel data) {
        // With a null model the builder is not updated, and the dialog shows the previous honor's
        // values.
        if (data == null) return;
        // With peoples at 12, the count text becomes "已有12人获得".
        mBuilder.setHonnorPersionSize("已有" + data.peoples + "人获得")
                .setHonnorTopDes(data.desc)
                .setHonnorTopText(data.title)
                .setHonnorUrl(data.image);
        // An acquired honor shows its date as yyyy-MM-dd followed by "获得". Otherwise the time line
        // reads "未获得".
        if (data.acquired) {
            mBuilder.setmHonnorGetTime(transferLongToDate(data.acquired_at) + "获得");
        } else {
            mBuilder.setmHonnorGetTime("未获得");
        }
    }

    private String transferLongToDate(Long millis){
        return transferLongToDate("yyyy-MM-dd", millis);
    }

    private String transferLongToDate(String pattern, Long millis){
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        // acquired_at is in milliseconds, as Date takes them. The result is formatted in the
        // device's default time zone.
        Date date = new Date(millis);
        return sdf.format(date);
    }
}
