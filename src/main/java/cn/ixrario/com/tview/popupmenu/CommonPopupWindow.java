/*
 * Wraps a focusable Android PopupWindow that shows a list menu of PopupModel rows, inflated from a
 * layout. The constructor builds the view, the adapter, the default width and the offsets. Setters
 * change the items, the click listener, the width, the offsets and the background. Width and
 * offsets sit in fields and reach the PopupWindow only when show is called. One show overload
 * drops the menu below an anchor. The other either does the same or places the menu at a screen
 * position worked out from the anchor and the measured content.
 */
package cn.ixrario.com.tview.popupmenu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.ixrario.com.common.utils.ScreenUtils;
import cn.ixrario.com.tview.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class CommonPopupWindow {

    public static final int POPMENU_WIDTH_TYPE_LARGE = 1;
    public static final int POPMENU_WIDTH_TYPE_SMALL = 2;
    public static final int POPMENU_ARROW_LEFT = 1;
    public static final int POPMENU_ARROW_RIGHT = 2;
    private static final int POPUPMENU_WIDTH_VALUE1 = 96;
    private static final int POPUPMENU_WIDTH_VALUE2 = 96;
    private Context mContext;
    private PopupWindow mPopupWindow;
    private View mLocalView;
    private LinearLayout mPopmenuLayout;
    private ListView mListView;
    /**
     * Set only by setDatas; the constructor's list goes straight to the adapter.
     */
    private List<PopupModel> mDatas;
    private PopupAdapter mAdapter;

    /**
     * Pixel offsets used by showAsDropDown; the constructor sets the y offset to -14dp converted
     * to pixels.
     */
    private int mXOff = 0;
    private int mYOff = 0;

    private int mWidth = 0;
    private int mArrowType;

    public CommonPopupWindow(Context pContext, List<PopupModel> pDatas) {
        mContext = pContext;
        mPopupWindow = new PopupWindow(mContext);
        mPopupWindow.setFocusable(true);
        // An empty BitmapDrawable gives the popup a background with no visible image.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));

        mLocalView = LayoutInflater.from(mContext).inflate(R.layout.vi_common_popmenu_layout, null);
        mPopmenuLayout = mLocalView.findViewById(R.id.vi_common_ll_pop_bg);
        mListView = mLocalView.findViewById(R.id.vi_common_pop_list);
        mAdapter = new PopupAdapter(pContext, pDatas);
        mListView.setAdapter(mAdapter);
        if (pDatas != null && pDatas.size() > 0) {
            if (pDatas.get(0).drawableId > 0) {
                mListView.setDividerHeight(1);
            } else {
                mListView.setDividerHeight(1);
            }
        }
        // The popup is kept as the list's tag, so an item click listener can fetch it from the
        // parent view and dismiss it.
        mListView.setTag(mPopupWindow);
        mPopupWindow.setContentView(mLocalView);

        mXOff = 0;
        mYOff = ScreenUtils.dip2px(mContext, -14F);
        // Width is in pixels, converted from dp for this context's density.
        mWidth = ScreenUtils.dip2px(mContext, POPUPMENU_WIDTH_VALUE1);
    }

    public void setItemClickListener(AdapterView.OnItemClickListener pListener) {
        mListView.setOnItemClickListener(pListener);
    }

    /**
     * Builds a new adapter rather than updating the old one, and passes the list through to it
     * unchecked, even when null.
     */
    public void setDatas(List<PopupModel> pDatas) {

        mDatas = pDatas;
        if (mDatas != null && mDatas.size() > 0) {
            if (mDatas.get(0).drawableId > 0) {
                mListView.setDividerHeight(1);
            } else {
                mListView.setDividerHeight(1);
            }
        }
        mAdapter = new PopupAdapter(mContext, mDatas);
        mListView.setAdapter(mAdapter);
    }

    /**
     * Any value other than POPMENU_WIDTH_TYPE_SMALL takes the second width constant.
     */
    public void setWidth(@PopMenuWidthType int pTypeInt) {
        if (pTypeInt == POPMENU_WIDTH_TYPE_SMALL) {
            mWidth = ScreenUtils.dip2px(mContext, POPUPMENU_WIDTH_VALUE1);
        } else {
            mWidth = ScreenUtils.dip2px(mContext, POPUPMENU_WIDTH_VALUE2);
        }
    }

    public void setBackground(@PopMenuArrowType int pTypeInt) {
        mArrowType = pTypeInt;
    }

    public void setBackgroundResource(int pTypeInt) {
        mPopmenuLayout.setBackgroundResource(pTypeInt);
    }

    /**
     * Does nothing when the popup is not showing.
     */
    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public void setOff(int pXOff, int pYOff) {
        mXOff = pXOff;
        mYOff = pYOff;
    }

    /**
     * Reports the PopupWindow's own width, which reflects setWidth only after show has applied it.
     */
    public int getWidth() {
        return mPopupWindow.getWidth();
    }

    public void setSoftInputMode(int pMode) {
        mPopupWindow.setSoftInputMode(pMode);
    }

    /**
     * Width and offsets are read here, so setter changes take effect on the next show; 50 extra
     * pixels are added to the vertical offset.
     */
    public void show(View pAnchorView) {
        mPopupWindow.setWidth(mWidth);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.showAsDropDown(pAnchorView, mXOff, mYOff + 50);
        mPopupWindow.update();
    }

    /**
     * With pBelow true, the position comes from calculatePopWindowPos and the stored offsets are
     * ignored; otherwise the menu drops down from the container using them.
     */
    public void show(View pContainer, boolean pBelow) {
        mPopupWindow.setWidth(mWidth);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        if (pBelow) {
            int[] location = new int[2];
            pContainer.getLocationOnScreen(location);
            int[] popPos = calculatePopWindowPos(pContainer, mLocalView);
            mPopupWindow.showAtLocation(pContainer, Gravity.TOP | Gravity.START, popPos[0], popPos[1]);
        } else {
            mPopupWindow.showAsDropDown(pContainer, mXOff, mYOff);
        }
        mPopupWindow.update();
    }


    /**
     * Returns screen x and y for the popup's top-left corner, right-aligned to the screen and
     * placed above or below the anchor.
     */
    private int[] calculatePopWindowPos(View anchorView, View contentView) {
        final int pos[] = new int[2];
        final int anchorLoc[] = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = ScreenUtils.getScreenHeight(anchorView.getContext());
        final int screenWidth = ScreenUtils.getScreenWidth(anchorView.getContext());
        // Zero specs mean UNSPECIFIED, so the content reports its natural size before it is shown.
        contentView.measure(0, 0);
        // 计算contentView的高宽
        final int popHeight = contentView.getMeasuredHeight();
        final int popWidth = contentView.getMeasuredWidth();
        // 判断需要向上弹出还是向下弹出显示
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < popHeight);
        if (isNeedShowUp) {
            pos[0] = screenWidth - popWidth;
            pos[1] = anchorLoc[1] - popHeight;
        } else {
            pos[0] = screenWidth - popWidth;
            pos[1] = anchorLoc[1] + anchorHeight;
        }
        return pos;
    }

/**
 * Annotation kept only in source, applied to setWidth's parameter.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PopMenuWidthType {
}


@Retention(RetentionPolicy.SOURCE)
public @interface PopMenuArrowType {
}
}
