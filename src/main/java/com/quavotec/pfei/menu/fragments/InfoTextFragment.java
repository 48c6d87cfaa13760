/*
 * Shows a block of text in one of two modes, chosen by which factory built the fragment. With a
 * MenuType, configure takes the title from the menu type and renders the HTML asset file named by
 * its type; with a string, it shows that plain text and sets a title only when one was supplied.
 * Links in the text are clickable through LinkMovementMethod.
 */
package com.quavotec.pfei.menu.fragments;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavotec.pfei.R;
import com.quavotec.pfei.base.BaseFragment;
import com.quavotec.pfei.databinding.FragmentInfoBinding;
import com.quavotec.pfei.menu.entities.MenuType;
import com.quavotec.pfei.utils.AppUtils;

public class InfoTextFragment extends BaseFragment {

    public static InfoTextFragment instance(MenuType info) {
        final InfoTextFragment fragment = new InfoTextFragment();

        final Bundle bundle = new Bundle();
        bundle.putSerializable("com.quavotec.pfei.info.key", info);

        fragment.setArguments(bundle);

        return fragment;
    }

    public static InfoTextFragment instance(String text, String title) {
        final InfoTextFragment fragment = new InfoTextFragment();

        final Bundle bundle = new Bundle();
        bundle.putString("com.quavotec.pfei.info.text.key", text);

        // A null title is left out, so the title key exists only when configure will actually set
        // a title.
        if (title != null) {
            bundle.putString("com.quavotec.pfei.info.title.key", title);
        }

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (getArguments() == null) {
            return;
        }

        // Mirrors configure: the settings title is restored only when this screen set its own
        // title, so text shown without a title leaves the current title alone.
        if (getArguments().containsKey("com.quavotec.pfei.info.key") || getArguments().containsKey("com.quavotec.pfei.info.title.key")) {
            updateTitle(getString(R.string.settings));
        }
    }

    @Override
    public View configure(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final FragmentInfoBinding binding = FragmentInfoBinding.inflate(inflater, container, false);

        binding.fragmentInfoText.setMovementMethod(LinkMovementMethod.getInstance());
        final Bundle arguments = getArguments();

        if (arguments == null) {
            // With no arguments there is no content to show, so no view is returned.
            return null;
        }

        // The menu-type key is checked first; neither factory sets both keys, so for a fragment
        // built through them exactly one branch runs.
        if (arguments.containsKey("com.quavotec.pfei.info.key")) {
            MenuType menuType = (MenuType) getArguments().getSerializable("com.quavotec.pfei.info.key");
            updateTitle(getString(menuType.getTitle()));

            final String text = AppUtils.readAssetsTextFile(requireContext(), menuType.getType());
            binding.fragmentInfoText.setText(Html.fromHtml(text));
        } else if (arguments.containsKey("com.quavotec.pfei.info.text.key")) {
            String title = null;

            if (arguments.containsKey("com.quavotec.pfei.info.title.key")) {
                title = arguments.getString("com.quavotec.pfei.info.title.key");
            }

            if (title != null) {
                updateTitle(title);
            }

            final String text = arguments.getString("com.quavotec.pfei.info.text.key");
            binding.fragmentInfoText.setText(text);
        }

        return binding.getRoot();
    }
}
