/*
 * Shows a partner information screen whose header, image and body text come from localized
 * database copy and the user's resolved gender. configure looks up the header, then calls
 * resolveGender and uses whether the result is MALE to pick both the image and the body key.
 * Missing copy is logged rather than treated as an error.
 */
package com.quavotec.pfei.menu.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavotec.pfei.R;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.config.ConfigApi;
import com.quavotec.pfei.api.oboard.OnboardApi;
import com.quavotec.pfei.api.oboard.type.OnboardKey;
import com.quavotec.pfei.base.BaseFragment;
import com.quavotec.pfei.database.DatabaseApi;
import com.quavotec.pfei.databinding.FragmentPartnerBinding;
import com.quavotec.pfei.model.type.GenderType;
import com.quavotec.pfei.utils.Logger;

public class PartnerFragment extends BaseFragment {

    @Override
    public View configure(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final FragmentPartnerBinding binding = FragmentPartnerBinding.inflate(inflater, container, false);

        // Partner strings come from the localized database copy, tailored to the user's gender.
        final DatabaseApi databaseApi = AppServices.get(DatabaseApi.class);
        final String headerKey = "for_your_partner";
        String header = databaseApi.getLocalized(headerKey);
        if (TextUtils.isEmpty(header)) {
            Logger.e("Partner: no localized copy for '%s' - the header will be blank.", headerKey);
            // A blank header replaces a missing one so the title is still set.
            header = "";
        }
        updateTitle(header);

        final GenderType type = resolveGender();

        // Only MALE takes the first branch; every other value, including the FEMALE default, gets
        // the female-branch image and body key.
        final boolean isMale = type == GenderType.MALE;

        binding.partnerImage.setImageResource(isMale
                ? R.drawable.onboarding_primaryf
                : R.drawable.onboarding_primarym);

        final String bodyKey = isMale ? "partner_male" : "partner_female";
        final String body = databaseApi.getLocalized(bodyKey);
        if (TextUtils.isEmpty(body)) {
            Logger.e("Partner: no localized copy for a %s user.", isMale ? "male" : "female");
        }
        // An empty body is logged but still applied, which leaves the text blank.
        binding.partnerBody.setText(body);

        return binding.getRoot();
    }

    // The onboarding answer wins; the config gender is the fallback, and female the default.
    private GenderType resolveGender() {
        final OnboardApi onboardApi = AppServices.get(OnboardApi.class);
        final GenderType parsed = GenderType.parse(onboardApi.getValue(OnboardKey.SEX));
        // A null parse means there is no usable onboarding answer, so the config value is tried
        // next.
        if (parsed != null) {
            return parsed;
        }
        final GenderType legacy = AppServices.get(ConfigApi.class).getGender();
        return legacy == null ? GenderType.FEMALE : legacy;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        updateTitle(getString(R.string.settings));
    }
}
