/*
 * Holds the home screen's cards together with the locale and streak services and the access and
 * discreet flags, all fixed at construction.
 */
package com.quavotec.pfei.home.state;

import com.quavotec.pfei.api.locale.LocaleApi;
import com.quavotec.pfei.api.streak.StreakApi;
import com.quavotec.pfei.home.entity.HomeCard;

import java.util.List;

/**
 * What the home screen shows: its cards, in order, and what they are drawn with.
 */
public class HomeState {

    private final List<HomeCard<?>> cards;
    private final LocaleApi localeApi;
    private final StreakApi streakApi;
    private final boolean hasAccess;
    private final boolean discreetMinimal;

    @SuppressWarnings("unchecked")
    public HomeState(List<HomeCard> cards, LocaleApi localeApi, StreakApi streakApi,
                     boolean hasAccess, boolean discreetMinimal) {
        // The raw list is recast through List<?> to the wildcard-typed list; a cast never copies,
        // so later changes to the caller's list show through getCards().
        this.cards = (List<HomeCard<?>>) (List<?>) cards;
        this.localeApi = localeApi;
        this.streakApi = streakApi;
        this.hasAccess = hasAccess;
        this.discreetMinimal = discreetMinimal;
    }

    public List<HomeCard<?>> getCards() {
        return cards;
    }

    public LocaleApi getLocaleApi() {
        return localeApi;
    }

    public StreakApi getStreakApi() {
        return streakApi;
    }

    public boolean hasAccess() {
        return hasAccess;
    }

    /**
     * In the discreet minimal mode the home title is left out.
     */
    public boolean isDiscreetMinimal() {
        return discreetMinimal;
    }
}
