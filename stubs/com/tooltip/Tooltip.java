// Stand-in for com.tooltip.Tooltip (the "Tooltip" Android library, which no registry here serves): a
// text bubble shown in a PopupWindow next to its anchor view; no arrow or animation.
package com.tooltip;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public final class Tooltip {
    private final PopupWindow popup;

    private Tooltip(PopupWindow popup) {
        this.popup = popup;
    }

    public void dismiss() {
        popup.dismiss();
    }

    public static final class Builder {
        private final View anchor;
        private int gravity = Gravity.BOTTOM;
        private String text;
        private int backgroundColor = Color.GRAY;
        private int textAppearance;
        private float cornerRadius;
        private int padding;
        private boolean dismissOnClick;
        private Typeface typeface;

        public Builder(View anchor) {
            this.anchor = anchor;
        }

        /** Gravity.TOP, BOTTOM, START/LEFT or END/RIGHT of the anchor. */
        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder setTextAppearance(int styleRes) {
            this.textAppearance = styleRes;
            return this;
        }

        public Builder setCornerRadius(int dimenRes) {
            this.cornerRadius = anchor.getResources().getDimension(dimenRes);
            return this;
        }

        public Builder setPadding(int dimenRes) {
            this.padding = anchor.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        public Builder setDismissOnClick(boolean dismissOnClick) {
            this.dismissOnClick = dismissOnClick;
            return this;
        }

        public Builder setTypeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        /** Shows the bubble beside the anchor, centred on it along the other axis. */
        public Tooltip show() {
            TextView view = new TextView(anchor.getContext());
            if (textAppearance != 0) {
                view.setTextAppearance(textAppearance);
            }
            if (typeface != null) {
                view.setTypeface(typeface);
            }
            view.setText(text);
            view.setPadding(padding, padding, padding, padding);
            GradientDrawable background = new GradientDrawable();
            background.setColor(backgroundColor);
            background.setCornerRadius(cornerRadius);
            view.setBackground(background);

            PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            if (dismissOnClick) {
                view.setOnClickListener(v -> popup.dismiss());
            }
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            int x = location[0] + (anchor.getWidth() - width) / 2;
            int y = location[1] + (anchor.getHeight() - height) / 2;
            switch (Gravity.getAbsoluteGravity(gravity, anchor.getLayoutDirection())) {
                case Gravity.TOP:
                    y = location[1] - height;
                    break;
                case Gravity.LEFT:
                    x = location[0] - width;
                    break;
                case Gravity.RIGHT:
                    x = location[0] + anchor.getWidth();
                    break;
                default:
                    y = location[1] + anchor.getHeight();
                    break;
            }
            popup.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
            return new Tooltip(popup);
        }
    }
}
