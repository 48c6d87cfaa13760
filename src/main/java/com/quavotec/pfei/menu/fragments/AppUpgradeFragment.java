/*
 * Shows the release notes for a new version in a full-screen dialog with no title. onCreate sets
 * the dialog style and looks up the locale service. onCreateView then uses that service to load a
 * release-notes file for the current language. The file's tab placeholders are turned into
 * non-breaking spaces, and the result is rendered as HTML under a rounded app icon and a version
 * line. The continue button asks for an in-app review and then closes the dialog.
 */
package com.quavotec.pfei.menu.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.google.android.material.shape.CornerFamily;
import com.quavotec.pfei.R;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.locale.LocaleApi;
import com.quavotec.pfei.databinding.FragmentAppUpgradeBinding;
import com.quavotec.pfei.utils.AppUtils;

/**
 * Fragment that is used to show overall upgrade dialog for new version.
 */
public class AppUpgradeFragment extends Hilt_AppUpgradeFragment {

    FragmentAppUpgradeBinding binding;
    LocaleApi localeApi;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set here because the dialog and its window are built after onCreate;
        // setting it later would have no effect on this dialog.
        setStyle(STYLE_NO_TITLE, R.style.AppTheme);
        // Fetched in onCreate so that it is already set when onCreateView builds the file path
        // from it.
        localeApi = AppServices.get(LocaleApi.class);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the dialog framework, which adds the returned
        // root itself.
        binding = FragmentAppUpgradeBinding.inflate(inflater, container, false);

        float radius = getResources().getDimension(R.dimen.app_upgrade_icon_radius);
        // Starts from the icon's current shape model and changes only the corners, so any other
        // shape settings from the layout are kept.
        binding.appUpgradeIcon.setShapeAppearanceModel(binding.appUpgradeIcon
                .getShapeAppearanceModel()
                .toBuilder()
                .setAllCorners(CornerFamily.ROUNDED, radius)
                .build());

        binding.appUpgradeVersion.setText(getString(R.string.version,
                "11.1.5", 236));

        // The path depends on the current app locale, so the notes follow the app language rather
        // than the device language.
        String data = AppUtils.readData(requireContext(), AppUtils.buildAppUpgradePath(localeApi.getLocale()));
        // Placeholders are replaced before HTML parsing so that the inserted &nbsp; entities
        // survive as real spacing; plain spaces would be collapsed by the parser.
        binding.appUpgradeContent.setText(Html.fromHtml(format(data)));

        binding.appUpgradeContinue.setOnClickListener(v -> {
            AppUtils.requestReview(requireActivity(), null);
            // The review request is fired before dismissing so that requireActivity() still
            // resolves while the fragment is attached.
            dismiss();
        });

        return binding.getRoot();
    }

    /**
     * "SMALL_TAB" becomes six non-breaking spaces and "BIG_TAB" becomes fourteen. For example,
     * "SMALL_TABStep" turns into six &nbsp; followed by "Step". Neither token contains the other,
     * so the order of the two replacements does not change the result.
     */
    private String format(String text) {
        return text.replace("SMALL_TAB", "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;").
                replace("BIG_TAB", "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
    }
}
