/*
 * Draws a divider drawable across the list's padded width, below each attached child except the
 * last, on top of the children.
 */
package com.quavotec.pfei.menu.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quavotec.pfei.R;

public class MenuDivider extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;

    public MenuDivider(Context context) {
        mDivider = ContextCompat.getDrawable(context, R.drawable.shape_line_divider);
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        // The loop stops at childCount - 2 so no line is drawn under the last attached child. With
        // 3 children it draws under children 0 and 1, and with 0 or 1 child it does not run.
        for (int i = 0; i <= childCount - 2; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The line starts just past the child's bottom margin and is as tall as the drawable's
            // intrinsic height.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
