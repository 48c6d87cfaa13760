/*
 * Draws the line_divider drawable below each attached child except the last. The line spans the
 * list's width inside its horizontal padding. It is drawn in onDrawOver, after the children, so it
 * sits on top of them.
 */
package com.quavotec.pfei.adapter.settings;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quavotec.pfei.R;

public class MenuDivider extends RecyclerView.ItemDecoration
{

    private final Drawable mDivider;

    public MenuDivider(Context context)
    {
        mDivider = ContextCompat.getDrawable(context, R.drawable.line_divider);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state)
    {
        final int left = parent.getPaddingLeft();
        // Right edge excludes the right padding, matching the left inset.
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();

        // The childCount - 2 bound skips the last attached child; four children give three lines,
        // under children 0, 1 and 2, and zero or one child draws nothing.
        for (int i = 0; i <= (childCount - 2); i++)
        {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Each line starts just below the child's bottom margin and is as tall as the
            // drawable's intrinsic height.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
