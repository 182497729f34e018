/*
 * Gives every RecyclerView item half of space on each side, so two neighbouring items together are
 * separated by exactly space pixels.
 */
package cn.ixrario.com.youle.widget.selectphoto.widgets;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项之间留出 space 像素的间隔（每项四周各一半）
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Odd values are split unevenly: space 5 gives half 2, so left and top get 2 and right and
        // bottom get 3. Adjacent items then still add up to 2 + 3 = 5.
        int half = space / 2;
        outRect.set(half, half, space - half, space - half);
    }
}
