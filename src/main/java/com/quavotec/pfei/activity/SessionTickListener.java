/*
 * Drives the per-second display of a running exercise for SessionActivity, reading and writing its
 * package-private counters and views. It derives the elapsed second from the activity's endTime
 * and the remaining time. Ticks 0 to 3 are a fixed lead-in (setup, "set", "go", first squeeze).
 * After that, each time the elapsed second reaches nextInterval it reads the next gap, flips
 * between squeeze and rest with vibration, animation and sound, and updates the interval and total
 * countdowns.
 */
package com.quavotec.pfei.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.quavotec.pfei.R;
import com.quavotec.pfei.utils.FlipImageAnimator;
import com.quavotec.pfei.utils.GlobalData;
import com.quavotec.pfei.utils.KegelTimer;

class SessionTickListener implements KegelTimer.TickListener {

    final SessionActivity owner;

    SessionTickListener(SessionActivity owner) {
        this.owner = owner;
    }

    /**
     * Posted halfway through the 300 ms flip so the new image and color appear while the card is
     * edge-on.
     */
    private void refreshCardStyle() {
        owner.applyStyle(owner.isRest);
    }

    private void showCardAndCommand() {
        owner.countText.setVisibility(View.VISIBLE);
        owner.commandText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTick(long timeRest) {

        // Treats timeRest as the milliseconds remaining. Example: endTime 64000 and timeRest 61000
        // give count 3. timeLeft is saved for resuming after a pause.
        owner.count = (int) ((owner.endTime - timeRest) / 1000);
        owner.timeLeft = timeRest;

        switch (owner.count) {
            case 0: {
                owner.handleSetup();
                break;
            }
            case 1: {

                owner.playText.setText(owner.res.getString(R.string.set));

                YoYo.with(Techniques.ZoomIn)
                        .duration(300)
                        .playOn(owner.playText);

                break;
            }
            case 2: {

                owner.playText.setText(owner.res.getString(R.string.go));

                YoYo.with(Techniques.ZoomIn)
                        .duration(300)
                        .playOn(owner.playText);

                break;
            }
            case 3: {

                // The card stays hidden if the exercise was stopped before this tick arrived.
                if (owner.hasGraphic) {
                    owner.cardImage.setVisibility(View.VISIBLE);
                    owner.commandText.setVisibility(View.VISIBLE);
                    owner.countText.setVisibility(View.VISIBLE);

                    if (!owner.wasStarted) {
                        owner.cardImage.setVisibility(View.GONE);
                    }
                }

                owner.playSound(false, false);

                if (GlobalData.IS_VIBRATION) {
                    Vibrator vibrator = (Vibrator) owner.getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(300);
                }

                owner.playText.setVisibility(View.GONE);

                // Shows the seconds left in the first squeeze. Example: nextInterval 8 at count 3
                // shows 5.
                owner.countText.setText(String.valueOf(owner.nextInterval - owner.count));

                break;
            }
            default: {
                StringBuilder builder = new StringBuilder();
                // An interval boundary is reached. nextInterval moves forward by the next gap;
                // example: 8 plus a gap of 5 gives 13.
                if (owner.count >= owner.nextInterval) {
                    try {
                        owner.nextInterval = owner.nextInterval + owner.session.getGapList().get(owner.currentCount++);

                        //depending on vibration settings, vibrate shortly
                        if (GlobalData.IS_VIBRATION) {
                            Vibrator vibrator = (Vibrator) owner.getSystemService(Context.VIBRATOR_SERVICE);
                            vibrator.vibrate(300);
                        }
                        // current set of instructions, that will select what to show - Rest or Squeeze
                        owner.isRest = !owner.isRest;

                        // In discrete mode the command text stays empty, in both phases.
                        if (owner.isRest) {
                            if (!GlobalData.IS_DISCRETE) {
                                owner.commandText.setText(owner.res.getString(R.string.rest));
                            } else {
                                owner.commandText.setText("");
                            }
                        } else {
                            if (!GlobalData.IS_DISCRETE) {
                                owner.commandText.setText(owner.res.getString(R.string.squeeze));
                            } else {
                                owner.commandText.setText("");
                            }
                        }

                        // The texts are hidden during the flip and shown again when it ends, 300
                        // ms later.
                        if (owner.hasGraphic) {
                            new FlipImageAnimator()
                                    .axis(1)
                                    .duration(300)
                                    .interpolator(0)
                                    .times(1)
                                    .start(owner.cardImage, owner.isRest);

                            owner.countText.setVisibility(View.INVISIBLE);
                            owner.commandText.setVisibility(View.INVISIBLE);

                            // swap the card style halfway through the flip
                            Handler handleTimer = new Handler(owner.getMainLooper());

                            handleTimer.postDelayed(this::refreshCardStyle, 150);

                            Handler handleCommandText = new Handler(owner.getMainLooper());
                            handleCommandText.postDelayed(() -> {
                                showCardAndCommand();
                            }, 300);

                            if (!owner.wasStarted) {
                                owner.cardImage.setVisibility(View.GONE);
                            }
                        }

                        // True when currentCount, already incremented, equals the gap count or the
                        // gap count minus one, i.e. for the last two switches. Example: six gaps
                        // make it true at currentCount 5 and 6.
                        boolean isLastSound = !(owner.session.getGapList().size() - 1 != owner.currentCount && owner.session.getGapList().size() != owner.currentCount);
                        owner.playSound(owner.isRest, isLastSound);

                    } catch (IndexOutOfBoundsException e) {
                        // Runs when the gap list is exhausted; the index was still incremented
                        // before get threw, and nextInterval is unchanged.
                        owner.countText.setText(String.valueOf(0));
                        builder.append(owner.getString(R.string.timeLeft));
                        builder.append(" ");
                        builder.append(String.valueOf(owner.session.getTotalTime() - owner.count + 2));
                        builder.append(" ");
                        builder.append(owner.getString(R.string.sec));
                        owner.timeText.setText(builder.toString());
                    }
                }

                // Seconds left in the current squeeze or rest phase.
                owner.countText.setText(String.valueOf(owner.nextInterval - owner.count));

                builder.setLength(0);
                // The 3-second lead-in is added back so the total countdown starts at the
                // session's total time on tick 3.
                builder.append(owner.getString(R.string.timeLeft))
                        .append(" ")
                        .append(String.valueOf(owner.session.getTotalTime() - owner.count + 3))
                        .append(" ")
                        .append(owner.getString(R.string.sec));

                owner.timeText.setText(builder.toString());

                break;
            }
        }//switch
    }
}
