/*
 * Gathers the string keys under which settings and saved state are stored, as interface fields
 * that are implicitly public, static and final, plus two key arrays and one boolean array that
 * group some of them. Most values start with com.quavotec.pfei, but a block of short keys and
 * several scattered ones do not, and a few end in a colon, dot or underscore. A key matches only
 * by its exact text, so editing a value makes it a different key, and a constant's name does not
 * always agree with its value.
 */
package com.quavotec.pfei.api.pref;

public interface PrefConstants {
    String CUE_COUNTDOWN_KEY = "com.quavotec.pfei.cue.count.down.key";
    String CHIME_KEY = "com.quavotec.pfei.chime.sound";
    /**
     * The value has no male segment, unlike VOICE_FEMALE_KEY; the stored text, not the constant
     * name, is what identifies the key.
     */
    String VOICE_MALE_KEY = "com.quavotec.pfei.voice.sound";
    String VOICE_FEMALE_KEY = "com.quavotec.pfei.voice.female.sound";
    String VOICE_ROBOT_KEY = "com.quavotec.pfei.voice.robot.sound";
    String VOICE_C_KEY = "com.quavotec.pfei.voice.c.sound";
    String VOICE_B_KEY = "com.quavotec.pfei.voice.b.sound";
    String VOICE_A_KEY = "com.quavotec.pfei.voice.a.sound";
    String MINIMAL_KEY = "com.quavotec.pfei.minimal.sound";
    /**
     * Lists five of the eight sound keys above, in the order chime, A, B, C, minimal;
     * VOICE_MALE_KEY, VOICE_FEMALE_KEY and VOICE_ROBOT_KEY are not in it. The array reference is
     * final but its slots are not, so a write through it changes the list for every reader.
     */
    String[] SOUND_KEYS = {CHIME_KEY, VOICE_A_KEY, VOICE_B_KEY, VOICE_C_KEY, MINIMAL_KEY};
    String STANDARD_KEY = "com.quavotec.pfei.standard.images";
    String REVERSED_KEY = "com.quavotec.pfei.reversed.images";
    String NEUTRAL_KEY = "com.quavotec.pfei.neutral.images";
    String[] GRAPHIC_KEYS = {STANDARD_KEY, REVERSED_KEY, NEUTRAL_KEY};
    /**
     * Has the same length as GRAPHIC_KEYS, so entry i goes with GRAPHIC_KEYS[i]: STANDARD_KEY
     * starts true, and REVERSED_KEY and NEUTRAL_KEY start false. A key added to one array without
     * the other loses that pairing.
     */
    boolean[] DEF_GRAPHIC_STATES = {true, false, false};

    String INDEPENDENT_VOLUME_KEY = "com.quavotec.pfei.volume.independent";

    String APP_VOLUME_KEY = "com.quavotec.pfei.app.volume";

    /**
     * Keys from here down to SELECTED_SESSION_POSITION are short and lack the com.quavotec.pfei
     * prefix. They are matched as exact strings, so spelling and case must stay.
     */
    String SELECTED_COLOR = "colour";
    String VIBRATION_ENABLED = "vibration";
    String BACK_AUDIO_ENABLED = "back_audio";
    String TARGETS_ENABLED = "targets";
    String TARGETS_START_TIME = "targets_time";
    String TARGETS_VALUE_COUNT = "targets_count";
    String TARGETS_COMPLETED_COUNT = "targets_sessions";
    /**
     * Uses dots rather than the underscores of its neighbours, and is still unprefixed.
     */
    String TARGET_ROLLOVER_RESET = "target.roll.over.reset";
    String REMINDER_ENABLED = "reminder_on";
    String REMINDER_TIME = "reminder";
    String REMINDER_CHIME = "reminder_chime";
    String REMINDER_VIBRATION = "reminder_vibration";
    String REMINDER_MESSAGE_TEXT = "reminder_text";
    String REMINDER_SESSION_ID = "reminder_custom_id";
    String REMINDER_WEEK_DAYS = "reminder_week_days";
    /**
     * The value starts with a capital C, the only capital letter in this block.
     */
    String CUSTOM_SESSIONS_LINKED = "Custom_linked";
    String CUSTOM_BASIC_SESSION = "custom_data";
    /**
     * LAST_COMPLETED_SESSION and LAST_COMPLETED_LEVEL hold the bare words sess and level, so any
     * other key with the same text names the same stored entry.
     */
    String LAST_COMPLETED_SESSION = "sess";
    String LAST_COMPLETED_LEVEL = "level";
    String LAST_COMPLETE_CUSTOM_NAME = "last_name";
    String ADVANCED_ENABLED = "advanced";
    String LAST_TIME_COMPLETED = "date";
    /**
     * The value contains a space and is only matched with that space in place.
     */
    String REMINDER_COUNT = "reminder count";
    String SELECTED_LEVEL_POSITION = "selected_level";
    String SESSION_ACTIVE_POSITION = "current_session";
    String LEVEL_ACTIVE_POSITION = "current_level";
    String CUSTOM_SESSION_POSITION = "custom_position";
    String SELECTED_SESSION_POSITION = "selected_session";
    /**
     * From here on the values carry the com.quavotec.pfei prefix again, apart from the scattered
     * short keys noted below.
     */
    String LANGUAGE_KEY = "com.quavotec.pfei.language.key";
    String SYNC_PURCHASE_VERSION_KEY = "com.quavotec.pfei.sync.purchase.version.key";
    String IMAGE_CACHE_KEY = "com.quavotec.pfei.image.cache.version.key";
    String BACKUP_FORCE_SYNC = "com.quavotec.pfei.backup.force.sync.key";
    String LAST_SESSION_TEXT_KEY = "com.quavotec.pfei.last.session";
    String REMINDER_RESOLVE_POP_KEY = "com.quavotec.pfei.reminder.resolve.pop.key";
    String SESSION_PREVIEW_KEGEL_ONLY_KEY = "com.quavotec.pfei.session.preview.kegel.only.key";
    String STREAK_REMINDER_ENABLED = "com.quavotec.pfei.streak.reminder.enabled";
    String STREAK_RESET_TIME = "com.quavotec.pfei.streak.reset.time";
    String STREAK_ALL_DATA_OFFSET = "com.quavotec.pfei.streak.all.data.offset";
    String STREAK_REPAIR_COUNT = "com.quavotec.pfei.streak.repair.count";
    String RATE_VALUE_KEY = "com.quavotec.pfei.rate.value";
    String VARIANT_MIGRATION_KEY = "com.quavotec.pfei.migration.variant.key";
    String DB_ROW_MIGRATION = "com.quavotec.pfei.db.row.migration.key";
    String ROOM_MIGRATION_KEY = "com.quavotec.pfei.migration.room.key";

    /*Session and level versions*/
    String LEVEL_ADS_VERSION_CODE = "level.ads.version.code";
    /**
     * Like LEVEL_ADS_VERSION_CODE above, this key has no prefix; the two differ in separator, one
     * dotted and one with underscores.
     */
    String OLDER_LEVEL_VERSION_CODE = "level_version_code";

    String FIRST_SESSION = "com.quavotec.pfei.first.session.state";

    String REMINDER_SESSION_LENGTH = "com.quavotec.pfei.reminder.session.length.key";

    String CURRENT_VERSION_STORE = "com.quavotec.pfei.current.version.store";

    String SUBSCRIPTION_TRIAL_LAUNCH = "com.quavotec.pfei.subscription.trial.launch";
    /**
     * Ends in a colon, so any key formed by appending text to it starts with trial: and can never
     * equal SUBSCRIPTION_TRIAL_LAUNCH, whose next character is a dot.
     */
    String SUBSCRIPTION_TRIAL = "com.quavotec.pfei.subscription.trial:";

    /**
     * Also ends in a colon; keys formed by appending to it cannot equal any other key here.
     */
    String SUBSCRIPTION_RENEWAL_REPORTED = "com.quavotec.pfei.subscription.renewal.reported:";
    String ENTITLEMENT_PRODUCT = "com.quavotec.pfei.entitlement.product";
    String ENTITLEMENT_EXPIRY = "com.quavotec.pfei.entitlement.expiry";
    String ENTITLEMENT_CONFIRMED_AT = "com.quavotec.pfei.entitlement.confirmed.at";
    String MISSING_FROM_BILLING_RESPONSE = "com.quavotec.pfei.entitlement.missing";
    String ENDED_PURCHASES = "com.quavotec.pfei.entitlement.ended";
   /**
    * Ends in an underscore, and the segment before it mixes a dot with underscores.
    */
   String CUSTOM_SESSION_COUNTER_KEY = "com.quavotec.pfei.custom.counter_session_";
    String FREE_TRIAL_USED = "com.quavotec.pfei.free.trial.used";
    /**
     * PURCHASE_PRICE, SELECTED_VARIANT_ID and SELECTED_MASTER_ID are bare words without the
     * prefix, like the short block above.
     */
    String PURCHASE_PRICE = "price";
    String SELECTED_VARIANT_ID = "selected_variant_id";
    String SELECTED_MASTER_ID = "selected_master_id";

    String ONBOARD_COMPLETED = "com.quavotec.pfei.onboard.completed";
    /**
     * Its text begins with the full ONBOARD_COMPLETED value, so the two differ only by the .at
     * tail.
     */
    String ONBOARD_COMPLETED_AT = "com.quavotec.pfei.onboard.completed.at";
    String ONBOARD_ANSWER = "com.quavotec.pfei.onboard.answer";
    String ONBOARD_ATTEMPT = "com.quavotec.pfei.onboard.attempt";
    /**
     * Ends in a dot and begins with the full text of ONBOARD_ANSWER, so a startsWith check on
     * ONBOARD_ANSWER also matches every key built from this prefix.
     */
    String ONBOARD_VALUE_PREFIX = "com.quavotec.pfei.onboard.answer.value.";
    String ONBOARD_NEW_INSTALL = "com.quavotec.pfei.onboard.new.install";

    String PLAN_SELECTED_ONCE = "com.quavotec.pfei.plan.selected.once";
    String PLAN_SNAPSHOT_ADVANCED = "com.quavotec.pfei.plan.snapshot.advanced";
    String PLAN_SNAPSHOT_BASIC = "com.quavotec.pfei.plan.snapshot.basic";
    String PLAN_SNAPSHOT_LEVEL = "com.quavotec.pfei.plan.snapshot.level";
    String PLAN_SNAPSHOT_MASTER = "com.quavotec.pfei.plan.snapshot.master";
    String PLAN_SNAPSHOT_SESSION = "com.quavotec.pfei.plan.snapshot.session";
    String PLAN_SNAPSHOT_VARIANT = "com.quavotec.pfei.plan.snapshot.variant";

    String INTRO_TARGET_MASTER = "com.quavotec.pfei.intro.target.master";
    String INTRO_TARGET_VARIANT = "com.quavotec.pfei.intro.target.variant";
    String INTRO_PENDING = "com.quavotec.pfei.intro.pending";
    String INTRO_COMPLETED = "com.quavotec.pfei.intro.completed";
    /**
     * One comma-separated declaration defines six String constants, ending at
     * CONCESSION_OPTION_ALLOWED; each is public, static and final like the rest.
     */
    String BACKUP_LAST_SYNCED_TIME = "com.quavotec.pfei.backup.last.synced.time.key",
            BACKUP_RESULTS_COUNT = "com.quavotec.pfei.backup.results.count.key",
            PURCHASE_REFUNDED = "com.quavotec.pfei.purchase.has.refunded",
            CONCESSION_REAPPLY_AVAILABLE = "com.quavotec.pfei.concession.reapply",
            CONCESSION_APPLY_TIME = "com.quavotec.pfei.concession.apply.time",
            CONCESSION_OPTION_ALLOWED = "com.quavotec.pfei.concession.option.allowed.key";
    String CONCESSION_STATUS_CACHE = "com.quavotec.pfei.concession.status.cache";
    String CONCESSION_SHOW_REVIEW = "com.quavotec.pfei.concession.show.review";
    String CONCESSION_FREE_OFFER_POPUP = "com.quavotec.pfei.concession.first.free.offer.key";
    String CONCESSION_OFFER_TIME = "com.quavotec.pfei.concession.offer.time";
    String GENDER_SELECTION = "com.quavotec.pfei.gender.selection";
    String FULL_ACCESS_CACHE = "com.quavotec.pfei.full.access.cache.key";
    String HOME_CARDS_ORDER = "com.quavotec.pfei.home.cards.order.key";
    /**
     * Two more unprefixed keys: result list contains a space, and has_migration uses an
     * underscore.
     */
    String OLD_RESULTS_LIST = "result list";
    String OLD_RESULTS_MIGRATION = "has_migration";
    String FEEDBACK_SESSIONS_COUNT = "com.quavotec.pfei.feedback.sessions.count";
    String FREE_APPLY_TIME = "com.quavotec.pfei.free.apply.time";
    String CONCESSION_LAST_COMPLETED_TIME = "com.quavotec.pfei.concession.last.completed.time";
    String OPEN_TIME_KEY = "com.quavotec.pfei.first.time.open";
    String IOS_RECEIPT_DATA = "com.quavotec.pfei.ios.receipt.key";
    String CONCESSION_EMAIL = "com.quavotec.pfei.concession.email";
    String REVIEW_STATE = "com.quavotec.pfei.review.state";
    String PURCHASE_OFFER_SEEN_TIMES = "com.quavotec.pfei.purchase.offer.seen.times";
    /**
     * BONUS_UNLOCKED_PREFIX and BONUS_VIEWED_PREFIX end in a dot, and neither text is the start of
     * the other, because they split at unlocked versus viewed.
     */
    String BONUS_UNLOCKED_PREFIX = "com.quavotec.pfei.bonus.unlocked.";
    String BONUS_VIEWED_PREFIX = "com.quavotec.pfei.bonus.viewed.";
    String ACCOUNT_CREATE_NOTICE = "com.quavotec.pfei.account.create.notice.key";
    String LAST_ACC_SYNC_TIME = "com.quavotec.pfei.acc.last.sync.time";
    String ACCESS_WINDOW_GRANTED_AT = "com.quavotec.pfei.access.window.granted.at";
    String ACCESS_WINDOW_COUNTDOWN_AT = "com.quavotec.pfei.access.window.countdown.at";
    String ACCESS_WINDOW_USED = "com.quavotec.pfei.access.window.used";
    String ACCESS_WINDOW_EXPIRY_REPORTED = "com.quavotec.pfei.access.window.expiry.reported";
    String ACCESS_LEGACY_INSTALL = "com.quavotec.pfei.access.legacy.install";
    String ACCESS_NEW_FREE = "com.quavotec.pfei.access.new.free";
    String ACCESS_TIER_CACHE = "com.quavotec.pfei.access.tier.cache";
    String ADS_FIRST_SESSION = "com.quavotec.pfei.ads.first.session";
    String ADS_CYCLE_POSITION = "com.quavotec.pfei.ads.cycle.position";
    String ACCESS_WINDOW_SESSIONS = "com.quavotec.pfei.access.window.sessions";
    /**
     * These three values spell discrete while their names spell DISCREET; the value text, not the
     * name, is the key.
     */
    String DISCREET_MINIMAL_MODE_KEY = "com.quavotec.pfei.discrete.minimal.key";
    String DISCREET_BOOK_MODE_KEY = "com.quavotec.pfei.discrete.book.key";
    String DISCREET_LABEL_COUNT_KEY = "com.quavotec.pfei.discrete.label.count.key";
    String PENDING_SESSION_PROMPT = "com.quavotec.pfei.pending.session.prompt";
    String PENDING_SESSION_EXTRAS = "com.quavotec.pfei.pending.session.extras";
    String CUE_EXERCISE_AIM_KEY = "com.quavotec.pfei.cue.exercise.aim.key";
    String CUE_PREVIEW_KEY = "com.quavotec.pfei.cue.preview.key";
    String CUE_ANIMATION_KEY = "com.quavotec.pfei.cue.animation.key";
    String CUE_NEXT_EXERCISE_KEY = "com.quavotec.pfei.cue.next.exercise.key";
    /**
     * The bare word discrete, without the prefix, unlike the DISCREET_ keys above, whose values
     * all carry it.
     */
    String DISCRETE_MODE_ENABLED = "discrete";
    String ELEVATOR_STYLE_KEY = "com.quavotec.pfei.elevator.style";
   /**
    * The value ends in last.tap.key, so the constant name and the stored text differ.
    */
   String LAST_TAP_HOLDER_KEY="com.quavotec.pfei.last.tap.key";

    /**
     * The six WEB_ACCESS_ keys share the web.access segment and differ only in their final
     * segments.
     */
    String WEB_ACCESS_UID = "com.quavotec.pfei.web.access.uid";
    String WEB_ACCESS_ASKED_UID = "com.quavotec.pfei.web.access.asked.uid";
    String WEB_ACCESS_EXPIRES_AT = "com.quavotec.pfei.web.access.expires.at";
    String WEB_ACCESS_NEXT_CHECK = "com.quavotec.pfei.web.access.next.check";
    String WEB_ACCESS_RETRY_AFTER = "com.quavotec.pfei.web.access.retry.after";
    String WEB_ACCESS_CHECKED_AT = "com.quavotec.pfei.web.access.checked.at";
    String WHATS_NEW_DB_VERSION_STORE = "com.quavotec.pfei.whats.new.db.version.store";
    String WHATS_NEW_SHOWN_AT = "com.quavotec.pfei.whats.new.shown.at";

    /**
     * Ends without a trailing separator, so it is a complete key rather than a prefix like those
     * ending in a colon, dot or underscore.
     */
    String PRENATAL_SWITCHED = "com.quavotec.pfei.prenatal.switched";
}
