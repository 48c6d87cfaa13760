/*
 * A FrameLayout that hosts a vertical RecyclerView of other apps and is set up from XML. All three
 * constructors pass their attributes to attachView. The layout is inflated only when attributes
 * are present, and the list gets its layout manager and adapter only when the integer list-type
 * attribute maps to a known OtherViewType.
 */
package uk.co.telnetro.other.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import uk.co.telnetro.other.R;
import uk.co.telnetro.other.adapter.OtherAppsAdapter;
import uk.co.telnetro.other.config.OtherViewType;

public class OtherAppsList extends FrameLayout {

    public OtherAppsList(@NonNull Context context) {
        super(context);
        // With no attributes the view stays empty: nothing is inflated and no adapter is set.
        attachView(null);
    }

    public OtherAppsList(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        attachView(attrs);
    }

    public OtherAppsList(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attachView(attrs);
    }

    private void attachView(AttributeSet attrs) {
        if (attrs != null) {
            LayoutInflater.from(getContext()).inflate(R.layout.view_other_apps_list, this, true);
            final TypedArray typedArray = getContext().obtainStyledAttributes(
                attrs, R.styleable.OtherAppsList);
            // A missing attribute reads as 0 and goes to OtherViewType.define like any other
            // value. If define returns null, the inflated list is left without a layout manager or
            // adapter.
            final int typeId = typedArray.getInt(R.styleable.OtherAppsList_other_list_type, 0);
            typedArray.recycle();

            final OtherViewType viewType = OtherViewType.define(typeId);
            if (viewType != null) {
                final RecyclerView list = findViewById(R.id.other_apps_list);
                // A LinearLayoutManager built from only a context lays items out vertically.
                list.setLayoutManager(new LinearLayoutManager(getContext()));
                list.setAdapter(new OtherAppsAdapter(viewType));
            }
        }
    }
}
