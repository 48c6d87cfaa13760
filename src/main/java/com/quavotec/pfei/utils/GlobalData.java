/*
 * Mutable static fields holding app-wide selections, last-used values and reminder settings,
 * readable and writable from anywhere.
 */
package com.quavotec.pfei.utils;

public class GlobalData {

    public static int SELECTED_LEVEL = 0;
    public static int SELECTED_SESSION = 0;
    public static int SELECTED_COLOUR = 1;

    /**
     * All three start at -1 before any value is stored.
     */
    public static int LAST_LEVEL = -1;
    public static int LAST_SESSION = -1;
    public static long LAST_TIME = -1L;

    //calendar reminder
    public static long[] REMINDERS = new long[5];
    public static boolean[] REMINDERS_ON = new boolean[5];
    public static boolean[] IS_REMINDER_CHIME = new boolean[5];
    public static boolean[] IS_REMINDER_VIBRATION = new boolean[5];
    public static String[] REMINDER_CUSTOM_SESSION_NAME = new String[5];
    public static int[] REMINDER_CUSTOM_SESSION_ID = new int[5];
    public static String[] REMINDER_WEEK_DAY = new String[5];

    public static boolean IS_VIBRATION = false;
    public static boolean IS_DISCRETE = false;
    public static boolean IS_BACK_AUDIO = false;

    public static String REMINDER_TEXT = "Kegel Trainer";

    /**
     * Colour codes 1 to 6; SELECTED_COLOUR starts at 1, which is GREEN.
     */
    public static final int GREEN = 1;
    public static final int BLUE = 2;
    public static final int RED = 3;
    public static final int ORANGE = 4;
    public static final int YELLOW = 5;
    public static final int WATERMELON = 6;

    public static int REMINDER_COUNT = 5;

    public static String INDEX = "index";
}
