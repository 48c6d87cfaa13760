/*
 * Fade helpers built on YoYo animations. changeViews cross-fades from one view to another and
 * reports when the swap happens. viewFading shows or hides one view with a fade and does nothing
 * when it is already in the requested state. Both set visibility inside animator callbacks, so the
 * views end in their final state once the fade ends.
 */
package com.quavotec.pfei.utils;

import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;

public class AnimationUtil {

    private static final int CHANGE_DURATION = 500;
    private static final int FADE_DURATION = 500;

    /**
     * Fades out `from` over 500 ms. Only when that ends is `from` set to GONE and `to` made
     * visible and faded in. The callback fires as the fade-in starts, not after it ends.
     */
    public static void changeViews(final View from, final View to, final OnAnimationDone callback) {
        YoYo.with(Techniques.FadeOut)
                .duration(CHANGE_DURATION)
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        from.setVisibility(View.GONE);
                        to.setVisibility(View.VISIBLE);
                        YoYo.with(Techniques.FadeIn).duration(500).playOn(to);
                        if (callback != null) {
                            callback.onDone();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                })
        .playOn(from);
    }

    /**
     * fromTo true means fade in. Any visibility other than VISIBLE counts as hidden, so fromTo
     * false on an INVISIBLE or GONE view returns at once.
     */
    public static void viewFading(final boolean fromTo, final View view) {
        final boolean viewVisibility = view.getVisibility() == View.VISIBLE;
        if (fromTo && viewVisibility || !fromTo && !viewVisibility) {
            return;
        }
        YoYo.with(fromTo ? Techniques.FadeIn : Techniques.FadeOut)
                .duration(FADE_DURATION)
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        // Making the view visible at the start lets a fade-in from GONE be seen,
                        // and keeps a fade-out visible while it plays.
                        view.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // A fade-out ends in GONE, not INVISIBLE, so the view also gives up its
                        // layout space.
                        view.setVisibility(fromTo ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                })
        .playOn(view);
    }

    /**
     * Optional callback for changeViews; a null value is allowed and skipped.
     */
    public interface OnAnimationDone {
        void onDone();
    }

}
