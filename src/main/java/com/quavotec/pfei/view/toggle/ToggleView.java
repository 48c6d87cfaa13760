/*
 * Two-sided toggle built on a horizontal LinearLayout with injected dependencies. Each constructor
 * body runs after Hilt_ToggleView has injected; attachView then inflates the layout into this view
 * and wires both sides' taps. config stores the item pair and the listener once and sets the
 * starting highlight through update. After that, a tap goes through update before the listener
 * hears of it, and only while the enabled flag set by setEnabled is true.
 */
package com.quavotec.pfei.view.toggle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import com.quavotec.pfei.R;
import com.quavotec.pfei.api.config.ConfigApi;
import com.quavotec.pfei.databinding.LayoutToggleBinding;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

@AndroidEntryPoint
public class ToggleView
        extends Hilt_ToggleView
{
    /**
     * Filled by Hilt during the superclass constructor; it has no initializer here, since one
     * would overwrite the injected value.
     */
    @Inject ConfigApi configApi;

    public ToggleView(Context context) {
        super(context);
        attachView();
    }

    public ToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attachView();
    }

    public ToggleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attachView();
    }

    /**
     * Null until the first config call; both click handlers and update return early while it is
     * null.
     */
    private Pair<ToggleItem, ToggleItem> toggles;

    LayoutToggleBinding binding;

    /**
     * This starts false, so taps are ignored until setEnabled(true) is called.
     */
    boolean enabled;

    /**
     * Set together with toggles by the first config call; it may be null, and taps then still move
     * the highlight.
     */
    OnToggleChanged listener;

    private void attachView() {
        setOrientation(HORIZONTAL);

        setGravity(Gravity.CENTER);

        // The children are attached into this view, so the binding root is this view. The stroke
        // background therefore frames the whole toggle.
        binding = LayoutToggleBinding.inflate(LayoutInflater.from(getContext()), this);

        binding.getRoot().setBackground(
                ContextCompat.getDrawable(getContext(), R.drawable.shape_round_stroke_btn)
        );

        // Taps do nothing before config or while disabled. The highlight is updated before the
        // listener hears of the change.
        binding.toggleLeft.setOnClickListener(v -> {
            if (toggles != null && enabled) {
                update(toggles.first);

                if (listener != null) {
                    listener.onChanged(toggles.first.toggle());
                }
            }
        });
        binding.toggleRight.setOnClickListener(v -> {
            if (toggles != null && enabled) {
                update(toggles.second);

                if (listener != null) {
                    listener.onChanged(toggles.second.toggle());
                }
            }
        });
    }

    private void update(@NonNull ToggleItem toggle) {
        if (toggles == null) return;

        // Sides are matched by toggle value, not by item instance. If both items share a value,
        // the left side is always the one highlighted.
        boolean first = toggle.toggle() == toggles.first.toggle();

        // With items ANNUAL and MONTHLY, a tap on the right side gives first false. The left side
        // then gets textColor and no background, and the right side white text on shape_round_btn.
        int colorRes = first ? R.color.whiteTextColor : R.color.textColor;

        binding.toggleLeft.setTextColor(
                ContextCompat.getColor(getContext(), colorRes)
        );

        // Only the selected side gets the filled shape. The other side's background is cleared so
        // the outer stroke shows through.
        binding.toggleLeft.setBackground(
                first ?
                        ContextCompat.getDrawable(getContext(), R.drawable.shape_round_btn) :
                        null
        );

        colorRes = first ? R.color.textColor : R.color.whiteTextColor;

        binding.toggleRight.setTextColor(
                ContextCompat.getColor(getContext(), colorRes)
        );

        binding.toggleRight.setBackground(
                !first ?
                        ContextCompat.getDrawable(getContext(), R.drawable.shape_round_btn) :
                        null
        );
    }

    public void config(
            @NonNull Pair<ToggleItem, ToggleItem> toggles,
            @Nullable ToggleType initial,
            OnToggleChanged listener
    ) {
        // Only the first call takes effect. Later calls, including ones with a new listener, are
        // ignored.
        if (this.toggles != null) return;

        this.toggles = toggles;

        this.listener = listener;

        // title() is a string resource id, so setText(int) looks the string up.
        binding.toggleLeft.setText(this.toggles.first.title());

        binding.toggleRight.setText(this.toggles.second.title());

        // Any non-null initial value other than the left toggle selects the right side, even a
        // value matching neither side. A null value selects the left side.
        if (initial != null && this.toggles.first.toggle() != initial) {
            update(this.toggles.second);
        }
        else {
            update(this.toggles.first);
        }
    }

    public void config(
            @NonNull Pair<ToggleItem, ToggleItem> toggles,
            OnToggleChanged listener
    ) {
        // Delegates with initial null, so this form also takes effect only on the first config
        // call.
        config(toggles, null, listener);
    }

    /**
     * Clears both side titles; taps and the highlight keep working.
     */
    public void hideLabels() {
        binding.toggleLeft.setText(null);
        binding.toggleRight.setText(null);
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;

        // Only the local flag and the fade change. Taps are gated by the flag, and the view
        // animates to 40 percent opacity when disabled and back to full when enabled.
        animate().alpha(enabled ? 1.0f : 0.4f).start();
    }

    /**
     * Called with the tapped side's toggle value after the highlight has moved.
     */
    public interface OnToggleChanged {
        void onChanged(ToggleType toggle);
    }
}
