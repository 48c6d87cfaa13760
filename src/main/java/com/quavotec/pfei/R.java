package com.quavotec.pfei;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static int bottom_down = 2130771980;

    public static int bottom_up = 2130771981;

    public static int fade_in_medium = 2130771998;

    public static int fade_out_medium = 2130771999;
  }

  public static final class array {
    private array() {}

    public static int calendar_days = 2130903040;

    public static int calendar_items = 2130903041;

    public static int how_to_description = 2130903042;

    public static int how_to_images = 2130903043;

    public static int how_to_title = 2130903044;

    public static int purchase_offer_images = 2130903045;

    public static int purchase_offer_sub_title = 2130903046;

    public static int purchase_offer_title = 2130903047;

    public static int streak_1_day_titles = 2130903048;

    public static int streak_2_day_titles = 2130903049;

    public static int streak_3_day_titles = 2130903050;

    public static int variants_titles = 2130903051;

    public static int workout_plan_info = 2130903052;

    public static int workout_plan_sub = 2130903053;

    public static int workout_plans_colors = 2130903054;

    public static int workout_plans_descriptions = 2130903055;

    public static int workout_plans_titles = 2130903056;

    public static int workout_plans_triangles = 2130903057;

    public static int workout_variant_sub = 2130903058;
  }

  public static final class attr {
    private attr() {}

    public static int app_font = 2130968634;

    public static int circleColor = 2130968809;

    public static int cpb_background_progressbar_color = 2130968975;

    public static int cpb_background_progressbar_width = 2130968976;

    public static int cpb_direction = 2130968977;

    public static int cpb_max = 2130968978;

    public static int cpb_progress = 2130968979;

    public static int cpb_progressbar_color = 2130968980;

    public static int cpb_progressbar_width = 2130968981;

    public static int mcv_allowClickDaysOutsideCurrentMonth = 2130969506;

    public static int mcv_arrowColor = 2130969507;

    public static int mcv_calendarMode = 2130969508;

    public static int mcv_dateTextAppearance = 2130969509;

    public static int mcv_firstDayOfWeek = 2130969510;

    public static int mcv_headerTextAppearance = 2130969511;

    public static int mcv_leftArrowMask = 2130969512;

    public static int mcv_monthLabels = 2130969513;

    public static int mcv_rightArrowMask = 2130969514;

    public static int mcv_selectionColor = 2130969515;

    public static int mcv_showOtherDates = 2130969516;

    public static int mcv_tileHeight = 2130969517;

    public static int mcv_tileSize = 2130969518;

    public static int mcv_tileWidth = 2130969519;

    public static int mcv_weekDayLabels = 2130969520;

    public static int mcv_weekDayTextAppearance = 2130969521;
  }

  public static final class bool {
    private bool() {}

    public static int isTablet = 2131034117;

    public static int light_status_bar = 2131034118;
  }

  public static final class color {
    private color() {}

    public static int accent = 2131099673;

    public static int all_purpose = 2131099676;

    public static int app_bar = 2131099679;

    public static int base_background = 2131099684;

    public static int bonus_new = 2131099685;

    public static int calendar_1 = 2131099698;

    public static int calendar_2 = 2131099699;

    public static int calendar_3 = 2131099700;

    public static int calendar_4 = 2131099701;

    public static int calendar_5 = 2131099702;

    public static int cancel_grey = 2131099705;

    public static int cancel_red = 2131099706;

    public static int card_background = 2131099707;

    public static int cue_50 = 2131099723;

    public static int cue_blue = 2131099724;

    public static int cue_exhale = 2131099725;

    public static int cue_green = 2131099726;

    public static int cue_hold = 2131099727;

    public static int cue_inhale = 2131099728;

    public static int cue_prepare = 2131099729;

    public static int cue_pulse = 2131099730;

    public static int cue_red = 2131099731;

    public static int cue_switch = 2131099732;

    public static int cue_yellow = 2131099733;

    public static int custom_color_1 = 2131099734;

    public static int custom_color_10 = 2131099735;

    public static int custom_color_11 = 2131099736;

    public static int custom_color_12 = 2131099737;

    public static int custom_color_2 = 2131099738;

    public static int custom_color_3 = 2131099739;

    public static int custom_color_4 = 2131099740;

    public static int custom_color_5 = 2131099741;

    public static int custom_color_6 = 2131099742;

    public static int custom_color_7 = 2131099743;

    public static int custom_color_8 = 2131099744;

    public static int custom_color_9 = 2131099745;

    public static int custom_sessions = 2131099746;

    public static int dark_gray = 2131099747;

    public static int dark_gray_light = 2131099748;

    public static int deleteRed = 2131099749;

    public static int exercise_progress = 2131099794;

    public static int hintTextColor = 2131099799;

    public static int home_achievement = 2131099800;

    public static int home_average = 2131099801;

    public static int home_average_internal_card = 2131099802;

    public static int home_daily_internal_card = 2131099803;

    public static int home_daily_totals = 2131099804;

    public static int home_get_pro = 2131099805;

    public static int home_last_completed = 2131099806;

    public static int home_per_day = 2131099807;

    public static int home_streak = 2131099808;

    public static int home_streak_internal_card = 2131099809;

    public static int home_target = 2131099810;

    public static int home_week_totals = 2131099811;

    public static int home_week_totals_internal_card = 2131099812;

    public static int home_workout = 2131099813;

    public static int ic_launcher_background = 2131099814;

    public static int link = 2131099815;

    public static int low_income_tier_1 = 2131099816;

    public static int low_income_tier_2 = 2131099817;

    public static int low_income_tier_3 = 2131099818;

    public static int low_income_tier_4 = 2131099819;

    public static int low_income_tier_5 = 2131099820;

    public static int low_income_tier_6 = 2131099821;

    public static int low_income_tier_unselected = 2131099822;

    public static int menu_separator = 2131100593;

    public static int plan_compare_divider = 2131100660;

    public static int plan_compare_free_bg = 2131100661;

    public static int plan_compare_pro_bg = 2131100662;

    public static int plan_option_stroke = 2131100663;

    public static int post_natal = 2131100664;

    public static int pre_natal = 2131100665;

    public static int progress_bg = 2131100674;

    public static int quick = 2131100675;

    public static int rate_review_heart = 2131100676;

    public static int secondary = 2131100679;

    public static int sexual_perf = 2131100684;

    public static int sexual_stamina = 2131100685;

    public static int status_bar = 2131100686;

    public static int tab_selected = 2131100693;

    public static int tab_unselected = 2131100694;

    public static int textColor = 2131100695;

    public static int textColorLight = 2131100696;

    public static int textColorMono = 2131100697;

    public static int textDescription = 2131100698;

    public static int valid_purchase = 2131100701;

    public static int warn_red = 2131100702;

    public static int white = 2131100703;

    public static int whiteTextColor = 2131100704;

    public static int white_background = 2131100705;
  }

  public static final class dimen {
    private dimen() {}

    public static int achievements_icon_size = 2131165265;

    public static int ad_skip = 2131165268;

    public static int ad_text = 2131165269;

    public static int ad_title = 2131165270;

    public static int app_upgrade_icon = 2131165271;

    public static int app_upgrade_icon_radius = 2131165272;

    public static int big_margin = 2131165274;

    public static int bonus_image_size = 2131165275;

    public static int box_outer_radius = 2131165276;

    public static int btn_corners_radius = 2131165279;

    public static int btn_horizontal_padding = 2131165280;

    public static int btn_huge_corners = 2131165281;

    public static int btn_huge_size = 2131165282;

    public static int btn_min_width = 2131165283;

    public static int btn_round_corners = 2131165284;

    public static int btn_stroke = 2131165285;

    public static int btn_vertical_padding = 2131165286;

    public static int card_elevation = 2131165287;

    public static int card_radius = 2131165288;

    public static int circle_size = 2131165292;

    public static int close_icon = 2131165294;

    public static int concession_free_dialog_img_size = 2131165302;

    public static int custom_arrow_size = 2131165303;

    public static int custom_editable_size = 2131165304;

    public static int custom_picker_w = 2131165305;

    public static int custom_ring_size = 2131165306;

    public static int custom_save_delete_margin = 2131165307;

    public static int custom_tab_size = 2131165308;

    public static int details_circle_width = 2131165364;

    public static int dialog_edit_text_size = 2131165365;

    public static int dialog_poster_size = 2131165366;

    public static int discrete_book_indicator = 2131165369;

    public static int editable_line_size = 2131165370;

    public static int editable_padding = 2131165371;

    public static int feedback_dialog_edit_size = 2131165375;

    public static int gender_icon_size = 2131165376;

    public static int home_achieve_icon_size = 2131165384;

    public static int home_bar_size = 2131165385;

    public static int home_bott_margin = 2131165386;

    public static int home_card_icon = 2131165387;

    public static int home_card_pro_size = 2131165388;

    public static int home_chart_size = 2131165389;

    public static int home_menu_padding = 2131165390;

    public static int home_menu_size = 2131165391;

    public static int home_sub_title_ts = 2131165392;

    public static int home_title_ts = 2131165393;

    public static int house_ad_image_scrolling = 2131165394;

    public static int how_to_image_size = 2131165395;

    public static int huge_margin = 2131165396;

    public static int huge_ts = 2131165397;

    public static int image_btn_elevation = 2131165398;

    public static int image_btn_height = 2131165399;

    public static int image_btn_padding = 2131165400;

    public static int image_btn_radius = 2131165401;

    public static int image_btn_width = 2131165402;

    public static int info_slides_image = 2131165403;

    public static int large_margin = 2131165407;

    public static int large_ts = 2131165408;

    public static int line_size = 2131165409;

    public static int low_income_btn_corners = 2131165410;

    public static int main_card_elevation = 2131166025;

    public static int main_card_radius = 2131166026;

    public static int material_icon = 2131166058;

    public static int material_icon_big = 2131166059;

    public static int material_icon_huge = 2131166060;

    public static int material_icon_mini = 2131166061;

    public static int material_icon_small = 2131166062;

    public static int medium_margin = 2131166070;

    public static int medium_ts = 2131166071;

    public static int mega_ts = 2131166072;

    public static int menu_icon_size = 2131166073;

    public static int menu_item_size = 2131166074;

    public static int menu_separator_size = 2131166075;

    public static int micro_margin = 2131166076;

    public static int micro_ts = 2131166077;

    public static int mini_margin = 2131166078;

    public static int mini_ts = 2131166079;

    public static int nano_ts = 2131166277;

    public static int onboard_bounce_cancel = 2131166293;

    public static int onboard_plan_image = 2131166294;

    public static int onboard_plan_top_img = 2131166295;

    public static int onboard_question_image = 2131166296;

    public static int paywall_image_size = 2131166313;

    public static int plan_bullet_tick = 2131166314;

    public static int plan_close_size = 2131166315;

    public static int plan_tick_size = 2131166316;

    public static int plan_window_image = 2131166317;

    public static int premium_circle_size = 2131166318;

    public static int preview_dot_size = 2131166319;

    public static int progress_bar_width = 2131166320;

    public static int progress_card_chart_size = 2131166321;

    public static int progress_card_edit = 2131166322;

    public static int progress_card_height = 2131166323;

    public static int progress_card_number = 2131166324;

    public static int progress_dot_margin = 2131166325;

    public static int progress_dot_size = 2131166326;

    public static int progress_marker_width = 2131166327;

    public static int progress_pager_height = 2131166328;

    public static int progress_workout_height = 2131166329;

    public static int purchase_btn_size = 2131166330;

    public static int purchase_card_radius = 2131166331;

    public static int purchase_income_height = 2131166332;

    public static int purchase_income_width = 2131166333;

    public static int qr_image_size = 2131166334;

    public static int session_bar_size = 2131166335;

    public static int session_bottom_icon_size = 2131166336;

    public static int session_count_ts = 2131166337;

    public static int session_interval_bar_size = 2131166338;

    public static int session_interval_ts = 2131166339;

    public static int session_preview_animation_scrolling = 2131166340;

    public static int side_button_margin = 2131166341;

    public static int small_margin = 2131166342;

    public static int small_ts = 2131166343;

    public static int stats_offset = 2131166344;

    public static int support_input_height = 2131166345;

    public static int tab_bar_height = 2131166346;

    public static int tab_layout_elevation = 2131166347;

    public static int tab_layout_offset = 2131166348;

    public static int tab_selected_radius = 2131166349;

    public static int targets_wheel_width = 2131166350;

    public static int toolbar_elevation = 2131166351;

    public static int toolbar_height = 2131166352;

    public static int toolbar_top_offset = 2131166353;

    public static int toolbar_top_padding = 2131166354;

    public static int whats_new_image_size = 2131166363;

    public static int whats_new_image_size_tall = 2131166364;

    public static int wheel_picker_ts = 2131166365;

    public static int wheel_picker_width = 2131166366;

    public static int workout_detail_frame = 2131166367;

    public static int workout_plan_info_image_size = 2131166368;

    public static int workout_plan_label_size = 2131166369;
  }

  public static final class drawable {
    private drawable() {}

    public static int achieve_circle = 2131230846;

    public static int app_delete = 2131230847;

    public static int app_editable = 2131230848;

    public static int app_settings = 2131230852;

    public static int app_toolbar_back = 2131230853;

    public static int app_toolbar_close = 2131230854;

    public static int bg_progress_number = 2131230858;

    public static int bg_progress_outline = 2131230859;

    public static int bonus_accelerator = 2131230860;

    public static int bonus_arousalscale = 2131230861;

    public static int bonus_confidenceloop = 2131230862;

    public static int bonus_connection = 2131230863;

    public static int bonus_dot = 2131230864;

    public static int bonus_feeling = 2131230865;

    public static int bonus_lock = 2131230866;

    public static int bonus_naturalchange = 2131230867;

    public static int bonus_new_banner = 2131230868;

    public static int bonus_noreturn = 2131230869;

    public static int bonus_relaxcontrol = 2131230870;

    public static int bonus_sweetspot = 2131230871;

    public static int bonus_wave = 2131230872;

    public static int book_mode_back = 2131230873;

    public static int book_mode_menu = 2131230874;

    public static int cancel_info = 2131230883;

    public static int check_vector = 2131230884;

    public static int custom_ring_white = 2131230904;

    public static int dot_progress_selected = 2131230910;

    public static int dot_progress_unselected = 2131230911;

    public static int home_achievement = 2131230914;

    public static int home_average = 2131230915;

    public static int home_daily_totals = 2131230916;

    public static int home_edit_dash = 2131230917;

    public static int home_get_pro = 2131230918;

    public static int home_last_completed = 2131230919;

    public static int home_menu = 2131230920;

    public static int home_next_workout = 2131230921;

    public static int home_per_day = 2131230922;

    public static int home_streak = 2131230923;

    public static int home_target = 2131230924;

    public static int home_tick = 2131230925;

    public static int home_week_totals = 2131230926;

    public static int how_to_1 = 2131230927;

    public static int how_to_2 = 2131230928;

    public static int how_to_3 = 2131230929;

    public static int how_to_4 = 2131230930;

    public static int ic_check = 2131230938;

    public static int ic_close = 2131230941;

    public static int ic_close_round = 2131230942;

    public static int ic_elevator_gradient = 2131230943;

    public static int ic_error = 2131230944;

    public static int ic_help = 2131230947;

    public static int ic_level_edit = 2131230949;

    public static int ic_maintenance_chart = 2131230953;

    public static int ic_network_off = 2131230959;

    public static int ic_notification_icon = 2131230960;

    public static int ic_plan_selected = 2131230964;

    public static int ic_reorder = 2131230965;

    public static int ic_support_rate = 2131230967;

    public static int ic_support_review = 2131230968;

    public static int ic_workout_edit = 2131230969;

    public static int low_income_1 = 2131230970;

    public static int low_income_2 = 2131230971;

    public static int low_income_3 = 2131230972;

    public static int low_income_4 = 2131230973;

    public static int low_income_5 = 2131230974;

    public static int low_income_6 = 2131230975;

    public static int onboard_custom_pencil = 2131231125;

    public static int onboard_full_access = 2131231126;

    public static int onboarding_fullexercise = 2131231127;

    public static int onboarding_hcp = 2131231128;

    public static int onboarding_intro = 2131231129;

    public static int onboarding_malefemale = 2131231130;

    public static int onboarding_predefined = 2131231131;

    public static int onboarding_pregnancy = 2131231132;

    public static int onboarding_primaryf = 2131231133;

    public static int onboarding_primarym = 2131231134;

    public static int onboarding_secondary = 2131231135;

    public static int onboarding_weeks = 2131231136;

    public static int position_stand_f = 2131231137;

    public static int position_stand_m = 2131231138;

    public static int prescribed_qr_code = 2131231139;

    public static int pro_averageworkouts = 2131231144;

    public static int pro_dailytotals = 2131231145;

    public static int pro_last_completed = 2131231146;

    public static int pro_lastweektotals = 2131231147;

    public static int pro_workoutsperday = 2131231148;

    public static int progress_seg_fill = 2131231149;

    public static int progress_seg_track = 2131231150;

    public static int purchase_offer_1 = 2131231151;

    public static int purchase_offer_2 = 2131231152;

    public static int purchase_offer_3 = 2131231153;

    public static int results_achieve = 2131231154;

    public static int results_asc_selected = 2131231155;

    public static int results_asc_unselected = 2131231156;

    public static int results_avrgs = 2131231157;

    public static int results_best = 2131231158;

    public static int results_calendar = 2131231159;

    public static int results_completed = 2131231160;

    public static int results_desc_selected = 2131231161;

    public static int results_desc_unselected = 2131231162;

    public static int results_streak = 2131231163;

    public static int results_time = 2131231164;

    public static int results_total = 2131231165;

    public static int selector_results_asc = 2131231166;

    public static int selector_results_desc = 2131231167;

    public static int selector_tab_background = 2131231168;

    public static int session_discreet_off = 2131231169;

    public static int session_discreet_on = 2131231170;

    public static int session_flag = 2131231171;

    public static int session_info = 2131231172;

    public static int session_level = 2131231173;

    public static int session_level_completed = 2131231174;

    public static int session_next = 2131231175;

    public static int session_previous = 2131231176;

    public static int settings_account = 2131231177;

    public static int settings_appearance = 2131231178;

    public static int settings_arrow = 2131231179;

    public static int settings_cues = 2131231180;

    public static int settings_custom = 2131231181;

    public static int settings_decreasing = 2131231182;

    public static int settings_edit = 2131231183;

    public static int settings_faq = 2131231184;

    public static int settings_graphics = 2131231185;

    public static int settings_health = 2131231186;

    public static int settings_how_to = 2131231187;

    public static int settings_increasing = 2131231188;

    public static int settings_language = 2131231189;

    public static int settings_levels = 2131231190;

    public static int settings_misc = 2131231191;

    public static int settings_other_apps = 2131231192;

    public static int settings_plus = 2131231193;

    public static int settings_reminders = 2131231194;

    public static int settings_reset = 2131231195;

    public static int settings_share = 2131231196;

    public static int settings_sound = 2131231197;

    public static int settings_streak = 2131231198;

    public static int settings_subscription = 2131231199;

    public static int settings_support = 2131231200;

    public static int settings_targets = 2131231201;

    public static int settings_ultra = 2131231202;

    public static int settings_upgrade = 2131231203;

    public static int shape_achieve = 2131231204;

    public static int shape_compare_free = 2131231205;

    public static int shape_compare_pro = 2131231206;

    public static int shape_editable = 2131231207;

    public static int shape_get_pro_card = 2131231208;

    public static int shape_image_btn = 2131231209;

    public static int shape_image_control_btn = 2131231210;

    public static int shape_indicator_selected = 2131231211;

    public static int shape_indicator_unselected = 2131231212;

    public static int shape_line_divider = 2131231213;

    public static int shape_low_income_btn = 2131231214;

    public static int shape_plan_badge = 2131231215;

    public static int shape_plan_option = 2131231216;

    public static int shape_plan_option_selected = 2131231217;

    public static int shape_round_btn = 2131231218;

    public static int shape_round_btn_mini = 2131231219;

    public static int shape_round_dialog = 2131231220;

    public static int shape_round_dialog_all = 2131231221;

    public static int shape_round_stroke_btn = 2131231222;

    public static int shape_tab_selected = 2131231223;

    public static int slide_flower = 2131231224;

    public static int support_rate = 2131231225;

    public static int triangle_all = 2131231229;

    public static int triangle_ed = 2131231230;

    public static int triangle_natal = 2131231231;

    public static int triangle_quick = 2131231232;

    public static int whatsnew_hcp = 2131231233;

    public static int whatsnew_newimage1 = 2131231234;

    public static int whatsnew_newimage2 = 2131231235;

    public static int whatsnew_newimage3 = 2131231236;

    public static int whatsnew_newimage4 = 2131231237;

    public static int whatsnew_newimage5 = 2131231238;
  }

  public static final class font {
    private font() {}

    public static int gilroy_regular = 2131296256;
  }

  public static final class id {
    private id() {}

    public static int account_action_btn = 2131361840;

    public static int account_continue_verification = 2131361841;

    public static int account_create_description = 2131361842;

    public static int account_create_enter_container = 2131361843;

    public static int account_create_link = 2131361844;

    public static int account_create_title = 2131361845;

    public static int account_delete = 2131361846;

    public static int account_delete_view = 2131361847;

    public static int account_email_data = 2131361848;

    public static int account_email_field = 2131361849;

    public static int account_email_input = 2131361850;

    public static int account_email_label = 2131361851;

    public static int account_last_sync = 2131361852;

    public static int account_last_sync_date = 2131361853;

    public static int account_multi_sync = 2131361854;

    public static int account_navigation = 2131361855;

    public static int account_next_sync = 2131361856;

    public static int account_password_field = 2131361857;

    public static int account_password_input = 2131361858;

    public static int account_plane = 2131361859;

    public static int account_progress = 2131361860;

    public static int account_purchases_view = 2131361861;

    public static int account_refresh = 2131361862;

    public static int account_resend_verification_link = 2131361863;

    public static int account_restore_view = 2131361864;

    public static int account_status_view = 2131361865;

    public static int account_sync_btn = 2131361866;

    public static int account_sync_view = 2131361867;

    public static int account_valid_purchases_list = 2131361868;

    public static int account_valid_purchases_view = 2131361869;

    public static int account_verification_view = 2131361870;

    public static int achievements_circle = 2131361871;

    public static int achievements_layout = 2131361872;

    public static int achievements_sub_title = 2131361873;

    public static int achievements_tick = 2131361874;

    public static int achievements_title = 2131361875;

    public static int add_reminder = 2131361900;

    public static int add_session = 2131361901;

    public static int add_set = 2131361902;

    public static int advanced_link = 2131361906;

    public static int advanced_select = 2131361907;

    public static int app_toolbar = 2131361917;

    public static int app_upgrade_content = 2131361918;

    public static int app_upgrade_continue = 2131361919;

    public static int app_upgrade_icon = 2131361920;

    public static int app_upgrade_scroll = 2131361921;

    public static int app_upgrade_version = 2131361922;

    public static int audio_download_message = 2131361927;

    public static int audio_download_percent = 2131361928;

    public static int audio_download_progress = 2131361929;

    public static int audio_download_skip = 2131361930;

    public static int audio_download_title = 2131361931;

    public static int auto_change_layout = 2131361938;

    public static int auto_change_reps = 2131361939;

    public static int auto_change_reps_layout = 2131361940;

    public static int auto_change_switch = 2131361941;

    public static int auto_change_tab = 2131361942;

    public static int back_audio_layout = 2131361945;

    public static int background_audio_switch = 2131361946;

    public static int background_sound_dot = 2131361947;

    public static int basic_reps_wheel = 2131361950;

    public static int basic_rest_wheel = 2131361951;

    public static int basic_select = 2131361952;

    public static int basic_squeeze_wheel = 2131361953;

    public static int best_streak_1 = 2131361957;

    public static int best_streak_1_circle = 2131361958;

    public static int best_streak_1_date = 2131361959;

    public static int best_streak_2 = 2131361960;

    public static int best_streak_2_circle = 2131361961;

    public static int best_streak_2_date = 2131361962;

    public static int best_streak_3 = 2131361963;

    public static int best_streak_3_circle = 2131361964;

    public static int best_streak_3_date = 2131361965;

    public static int bold = 2131361967;

    public static int boldItalic = 2131361968;

    public static int bonus_detail_body = 2131361969;

    public static int bonus_detail_image = 2131361970;

    public static int bonus_detail_takeaway = 2131361971;

    public static int bonus_detail_takeaway_header = 2131361972;

    public static int bonus_detail_thisweek = 2131361973;

    public static int bonus_detail_thisweek_header = 2131361974;

    public static int bonus_item_arrow = 2131361975;

    public static int bonus_item_lock = 2131361976;

    public static int bonus_item_new = 2131361977;

    public static int bonus_item_title = 2131361978;

    public static int bonus_recycle = 2131361979;

    public static int bonus_subtitle = 2131361980;

    public static int book_root = 2131361981;

    public static int book_text = 2131361982;

    public static int book_timer = 2131361983;

    public static int book_toolbar = 2131361984;

    public static int book_toolbar_countdown = 2131361985;

    public static int book_toolbar_home = 2131361986;

    public static int book_toolbar_indicator = 2131361987;

    public static int book_toolbar_indicator_container = 2131361988;

    public static int book_toolbar_indicator_gradient = 2131361989;

    public static int book_toolbar_menu = 2131361990;

    public static int book_toolbar_rep_count = 2131361991;

    public static int book_toolbar_start_stop = 2131361992;

    public static int by_edit_reps = 2131362004;

    public static int by_reps_edit = 2131362005;

    public static int by_reps_text = 2131362006;

    public static int calendarView = 2131362008;

    public static int calendar_one_level = 2131362009;

    public static int calendar_second_level = 2131362010;

    public static int cancel_base = 2131362012;

    public static int cancel_feedback_btn = 2131362014;

    public static int cancel_feedback_container = 2131362015;

    public static int cancel_feedback_edit = 2131362016;

    public static int cancel_feedback_refresh = 2131362017;

    public static int cancel_feedback_title = 2131362018;

    public static int cancel_info_btn = 2131362019;

    public static int cancel_info_image = 2131362020;

    public static int chime_audio_play = 2131362031;

    public static int chime_sound_switch = 2131362032;

    public static int color_spinner = 2131362041;

    public static int compare_table = 2131362044;

    public static int complete_asc_btn = 2131362045;

    public static int complete_block_1 = 2131362046;

    public static int complete_block_2 = 2131362047;

    public static int complete_block_3 = 2131362048;

    public static int complete_block_4 = 2131362049;

    public static int complete_desc_btn = 2131362050;

    public static int complete_left_block = 2131362051;

    public static int complete_recycle = 2131362052;

    public static int complete_right_block = 2131362053;

    public static int complete_sort_tab = 2131362054;

    public static int completed_card = 2131362055;

    public static int concession_app_content = 2131362057;

    public static int concession_application_reason = 2131362058;

    public static int concession_apply = 2131362059;

    public static int concession_dialog_free_info = 2131362060;

    public static int concession_dialog_free_review = 2131362061;

    public static int concession_dialog_free_skip = 2131362062;

    public static int concession_enter_content = 2131362063;

    public static int concession_free_answer = 2131362064;

    public static int concession_free_content = 2131362065;

    public static int concession_free_email = 2131362066;

    public static int concession_free_email_box = 2131362067;

    public static int concession_free_email_confirm = 2131362068;

    public static int concession_navigation = 2131362069;

    public static int concession_option_begin = 2131362070;

    public static int concession_option_content = 2131362071;

    public static int concession_options_header = 2131362072;

    public static int concession_options_tab = 2131362073;

    public static int concession_proceed = 2131362074;

    public static int concession_progress_view = 2131362075;

    public static int concession_reapply_continue = 2131362076;

    public static int concession_reapply_info = 2131362077;

    public static int concession_refresh = 2131362078;

    public static int concession_review_btn = 2131362079;

    public static int concession_tab_background = 2131362080;

    public static int cue_animation_switch = 2131362092;

    public static int cue_countdown_switch = 2131362093;

    public static int cue_exercise_aim_switch = 2131362094;

    public static int cue_next_exercise_switch = 2131362095;

    public static int cue_preview_switch = 2131362096;

    public static int cues_vibration_switch = 2131362097;

    public static int current_streak_1 = 2131362099;

    public static int current_streak_1_circle = 2131362100;

    public static int current_streak_2 = 2131362101;

    public static int current_streak_2_circle = 2131362102;

    public static int current_streak_3 = 2131362103;

    public static int current_streak_3_circle = 2131362104;

    public static int current_streak_icon = 2131362105;

    public static int current_streak_title = 2131362106;

    public static int custom_add_phase = 2131362109;

    public static int custom_container = 2131362110;

    public static int custom_edit_scroller = 2131362111;

    public static int custom_pager = 2131362112;

    public static int custom_reps_edit = 2131362113;

    public static int custom_reps_text = 2131362114;

    public static int custom_session_edit = 2131362115;

    public static int custom_session_name = 2131362116;

    public static int custom_session_switch = 2131362117;

    public static int custom_session_time = 2131362118;

    public static int custom_sessions_layout = 2131362119;

    public static int custom_sets_recycle = 2131362120;

    public static int custom_tab = 2131362121;

    public static int daily_totals_layout = 2131362123;

    public static int debug_access_expire = 2131362126;

    public static int debug_access_grant = 2131362127;

    public static int debug_access_new_free = 2131362128;

    public static int debug_access_reset = 2131362129;

    public static int debug_access_session = 2131362130;

    public static int debug_access_status = 2131362131;

    public static int debug_app_upgrade = 2131362132;

    public static int debug_buddy_purchase = 2131362133;

    public static int debug_concession_workouts = 2131362134;

    public static int debug_cut_sessions = 2131362135;

    public static int debug_feedback = 2131362136;

    public static int debug_free_reapply = 2131362137;

    public static int debug_insert_results = 2131362138;

    public static int debug_playback_speed = 2131362139;

    public static int debug_refresh = 2131362140;

    public static int debug_reset_onboard = 2131362141;

    public static int debug_show_cancel_feedback = 2131362142;

    public static int debug_show_offer = 2131362143;

    public static int debug_unlimited_repair = 2131362144;

    public static int debug_whats_new_fresh_install = 2131362145;

    public static int delete_button = 2131362152;

    public static int delete_session = 2131362153;

    public static int dialog_feedback_btn = 2131362163;

    public static int dialog_feedback_close = 2131362164;

    public static int dialog_feedback_edit = 2131362165;

    public static int dialog_feedback_title = 2131362166;

    public static int dialog_rate_bar = 2131362167;

    public static int dialog_rate_btn = 2131362168;

    public static int dialog_rate_close = 2131362169;

    public static int dialog_rate_description = 2131362170;

    public static int dialog_rate_title = 2131362171;

    public static int dialog_review_description = 2131362172;

    public static int dialog_review_later_btn = 2131362173;

    public static int dialog_review_no_btn = 2131362174;

    public static int dialog_review_proceed_btn = 2131362175;

    public static int dialog_run_background_btn = 2131362176;

    public static int dialog_run_background_message = 2131362177;

    public static int dialog_run_background_title = 2131362178;

    public static int discrete_book = 2131362186;

    public static int discrete_book_dot = 2131362187;

    public static int discrete_book_exp_link = 2131362188;

    public static int discrete_book_layout = 2131362189;

    public static int discrete_minimal = 2131362190;

    public static int discrete_minimal_dot = 2131362191;

    public static int discrete_minimal_layout = 2131362192;

    public static int duration_edit = 2131362203;

    public static int duration_text = 2131362204;

    public static int elevator_style_chimes_switch = 2131362213;

    public static int elevator_style_layout = 2131362214;

    public static int elevator_style_minimal_switch = 2131362215;

    public static int elevator_style_none_switch = 2131362216;

    public static int every_edit_reps = 2131362226;

    public static int every_reps_edit = 2131362227;

    public static int every_reps_text = 2131362228;

    public static int exercise_animation = 2131362229;

    public static int exercise_section_items = 2131362230;

    public static int exercise_section_title = 2131362231;

    public static int fragment_info_text = 2131362252;

    public static int friday = 2131362253;

    public static int gender_female = 2131362256;

    public static int gender_image_female = 2131362257;

    public static int gender_image_male = 2131362258;

    public static int gender_male = 2131362259;

    public static int get_pro_action = 2131362260;

    public static int get_pro_body = 2131362261;

    public static int get_pro_price = 2131362262;

    public static int get_pro_title = 2131362263;

    public static int home_bottom_start_view = 2131362280;

    public static int home_cards_list = 2131362281;

    public static int home_frame = 2131362282;

    public static int home_kegel_title = 2131362283;

    public static int home_loading = 2131362284;

    public static int home_menu = 2131362285;

    public static int home_order_list = 2131362286;

    public static int home_start = 2131362287;

    public static int home_whats_new = 2131362288;

    public static int house_ad_action = 2131362292;

    public static int house_ad_counter = 2131362293;

    public static int house_ad_image = 2131362294;

    public static int house_ad_text = 2131362295;

    public static int house_ad_title = 2131362296;

    public static int how_to_description = 2131362297;

    public static int how_to_icon = 2131362298;

    public static int how_to_pager = 2131362299;

    public static int how_to_skip = 2131362300;

    public static int how_to_title = 2131362301;

    public static int include_session_length_switch = 2131362310;

    public static int independent_volume_switch = 2131362312;

    public static int intro_workout_title = 2131362315;

    public static int intro_workouts_recycle = 2131362316;

    public static int italic = 2131362319;

    public static int item_card_icon = 2131362320;

    public static int item_card_option = 2131362321;

    public static int item_card_pro_btn = 2131362322;

    public static int item_card_pro_image = 2131362323;

    public static int item_card_pro_title = 2131362324;

    public static int item_card_pro_view = 2131362325;

    public static int item_card_title = 2131362326;

    public static int item_daily_totals_1 = 2131362327;

    public static int item_daily_totals_2 = 2131362328;

    public static int item_daily_totals_3 = 2131362329;

    public static int item_daily_totals_header = 2131362330;

    public static int item_home_card_achieve_icon = 2131362331;

    public static int item_home_card_achieve_label = 2131362332;

    public static int item_home_card_avg_month = 2131362333;

    public static int item_home_card_avg_total = 2131362334;

    public static int item_home_card_avg_week = 2131362335;

    public static int item_home_card_daily_1 = 2131362336;

    public static int item_home_card_daily_1_label = 2131362337;

    public static int item_home_card_daily_2 = 2131362338;

    public static int item_home_card_daily_2_label = 2131362339;

    public static int item_home_card_daily_3 = 2131362340;

    public static int item_home_card_daily_3_label = 2131362341;

    public static int item_home_card_last_label = 2131362342;

    public static int item_home_card_per_day_chart = 2131362343;

    public static int item_home_card_streak_1_days = 2131362344;

    public static int item_home_card_streak_2_days = 2131362345;

    public static int item_home_card_streak_3_days = 2131362346;

    public static int item_home_card_streak_days_1_label = 2131362347;

    public static int item_home_card_streak_days_2_label = 2131362348;

    public static int item_home_card_streak_days_3_label = 2131362349;

    public static int item_home_card_target_header = 2131362350;

    public static int item_home_card_target_label = 2131362351;

    public static int item_home_card_target_progress = 2131362352;

    public static int item_home_card_week_totals_time = 2131362353;

    public static int item_home_card_week_totals_workouts = 2131362354;

    public static int item_home_card_workout_description = 2131362355;

    public static int item_home_card_workout_header = 2131362356;

    public static int item_home_card_workout_info = 2131362357;

    public static int item_home_order_icon = 2131362358;

    public static int item_home_order_title = 2131362359;

    public static int item_home_reorder = 2131362360;

    public static int item_plan_bullet_text = 2131362361;

    public static int item_plan_description = 2131362362;

    public static int item_plan_title = 2131362363;

    public static int item_purchase_offer_image = 2131362364;

    public static int item_purchase_offer_sub_title = 2131362365;

    public static int item_purchase_offer_title = 2131362366;

    public static int level_picker = 2131362376;

    public static int level_picker_cancel = 2131362377;

    public static int level_picker_save = 2131362378;

    public static int light = 2131362379;

    public static int locale_check = 2131362385;

    public static int locale_name = 2131362386;

    public static int locale_recycle = 2131362387;

    public static int low_income_btn_tier_1 = 2131362389;

    public static int low_income_btn_tier_2 = 2131362390;

    public static int low_income_btn_tier_3 = 2131362391;

    public static int low_income_btn_tier_4 = 2131362392;

    public static int low_income_btn_tier_5 = 2131362393;

    public static int low_income_btn_tier_6 = 2131362394;

    public static int mcv_pager = 2131362421;

    public static int medium = 2131362424;

    public static int mediumItalic = 2131362425;

    public static int menu_arrow = 2131362426;

    public static int menu_container = 2131362427;

    public static int menu_content = 2131362428;

    public static int menu_dot = 2131362429;

    public static int menu_icon = 2131362430;

    public static int menu_overlap_container = 2131362431;

    public static int menu_recycle = 2131362432;

    public static int menu_section_recycle = 2131362433;

    public static int menu_title = 2131362434;

    public static int mics_license = 2131362436;

    public static int mics_privacy = 2131362437;

    public static int minimal_audio_play = 2131362440;

    public static int minimal_sound_switch = 2131362441;

    public static int misc_text = 2131362442;

    public static int monday = 2131362443;

    public static int month = 2131362444;

    public static int multi_device_sync_switch = 2131362474;

    public static int name_edit = 2131362476;

    public static int name_text = 2131362477;

    public static int neutral_image_switch = 2131362488;

    public static int notifications_battery_allow_btn = 2131362500;

    public static int notifications_battery_limits_view = 2131362501;

    public static int numberPicker = 2131362504;

    public static int onboard_answer_button = 2131362507;

    public static int onboard_container = 2131362508;

    public static int onboard_custom_alternative = 2131362509;

    public static int onboard_custom_create = 2131362510;

    public static int onboard_custom_description = 2131362511;

    public static int onboard_custom_image = 2131362512;

    public static int onboard_custom_title = 2131362513;

    public static int onboard_custom_view_plan = 2131362514;

    public static int onboard_plan_blocks = 2131362515;

    public static int onboard_plan_close = 2131362516;

    public static int onboard_plan_headline = 2131362517;

    public static int onboard_plan_image = 2131362518;

    public static int onboard_plan_start = 2131362519;

    public static int onboard_question_answers = 2131362520;

    public static int onboard_question_image = 2131362521;

    public static int onboard_question_picker = 2131362522;

    public static int onboard_question_save = 2131362523;

    public static int onboard_question_title = 2131362524;

    public static int other_apps_view = 2131362552;

    public static int partner_body = 2131362569;

    public static int partner_image = 2131362570;

    public static int paywall_container = 2131362574;

    public static int paywall_low_close = 2131362575;

    public static int paywall_low_image = 2131362576;

    public static int paywall_low_income_toggle = 2131362577;

    public static int paywall_low_loading = 2131362578;

    public static int paywall_low_purchase_btn = 2131362579;

    public static int paywall_low_subtitle = 2131362580;

    public static int paywall_low_text = 2131362581;

    public static int paywall_low_title = 2131362582;

    public static int phase_1_auto_change = 2131362585;

    public static int phase_1_duration = 2131362586;

    public static int phase_1_name = 2131362587;

    public static int phase_2_auto_change = 2131362588;

    public static int phase_2_duration = 2131362589;

    public static int phase_2_name = 2131362590;

    public static int phase_delete = 2131362591;

    public static int phase_recycler = 2131362592;

    public static int phase_text = 2131362593;

    public static int plan_annual = 2131362596;

    public static int plan_annual_price = 2131362597;

    public static int plan_annual_tick = 2131362598;

    public static int plan_annual_title = 2131362599;

    public static int plan_badge = 2131362600;

    public static int plan_monthly = 2131362601;

    public static int plan_monthly_price = 2131362602;

    public static int plan_monthly_tick = 2131362603;

    public static int plan_purchase = 2131362604;

    public static int plan_window_body = 2131362605;

    public static int plan_window_buy = 2131362606;

    public static int plan_window_continue = 2131362607;

    public static int plan_window_free = 2131362608;

    public static int plan_window_headline = 2131362609;

    public static int plan_window_image = 2131362610;

    public static int plan_window_or_after_buy = 2131362611;

    public static int plan_window_or_before_buy = 2131362612;

    public static int plan_window_price = 2131362613;

    public static int plan_window_price_hint = 2131362614;

    public static int plan_window_title = 2131362615;

    public static int prenatal_switch_message = 2131362618;

    public static int prenatal_switch_start = 2131362619;

    public static int prescribed_body = 2131362620;

    public static int prescribed_qr = 2131362621;

    public static int prescribed_question = 2131362622;

    public static int prescribed_scan = 2131362623;

    public static int pro_cancel = 2131362625;

    public static int pro_error_card = 2131362626;

    public static int pro_error_icon = 2131362627;

    public static int pro_error_message = 2131362628;

    public static int pro_loading = 2131362629;

    public static int pro_plan_info = 2131362630;

    public static int pro_plan_reduced = 2131362631;

    public static int pro_plan_status = 2131362632;

    public static int pro_plan_type = 2131362633;

    public static int pro_purchase_card = 2131362634;

    public static int pro_purchase_card_button_1 = 2131362635;

    public static int pro_purchase_card_button_2 = 2131362636;

    public static int pro_purchase_card_button_3 = 2131362637;

    public static int pro_purchase_card_highlight = 2131362638;

    public static int pro_purchase_card_or = 2131362639;

    public static int pro_purchase_card_title = 2131362640;

    public static int pro_purchase_card_toggle = 2131362641;

    public static int pro_restart = 2131362642;

    public static int pro_status_card = 2131362643;

    public static int progress_bar_fill = 2131362644;

    public static int progress_bar_holder = 2131362645;

    public static int progress_card_bar = 2131362646;

    public static int progress_card_bar_fill = 2131362647;

    public static int progress_card_chart = 2131362648;

    public static int progress_card_complete_group = 2131362649;

    public static int progress_card_description = 2131362650;

    public static int progress_card_edit = 2131362651;

    public static int progress_card_frame = 2131362652;

    public static int progress_card_level = 2131362653;

    public static int progress_card_level_group = 2131362654;

    public static int progress_card_number = 2131362655;

    public static int progress_card_title = 2131362656;

    public static int progress_content = 2131362658;

    public static int progress_date = 2131362659;

    public static int progress_marker = 2131362661;

    public static int progress_note = 2131362662;

    public static int progress_recycle = 2131362663;

    public static int progress_subtitle = 2131362664;

    public static int progress_title = 2131362665;

    public static int promote_navigation = 2131362666;

    public static int purchase_block = 2131362667;

    public static int purchase_concession = 2131362668;

    public static int purchase_header = 2131362669;

    public static int purchase_hint = 2131362670;

    public static int purchase_offer_btn = 2131362671;

    public static int purchase_offer_close = 2131362672;

    public static int purchase_offer_highlight = 2131362673;

    public static int purchase_offer_indicator = 2131362674;

    public static int purchase_offer_loading = 2131362675;

    public static int purchase_offer_pager = 2131362676;

    public static int purchase_options_offer_ends = 2131362677;

    public static int purchase_sub_view = 2131362678;

    public static int purchase_subscribe_few_month = 2131362679;

    public static int purchase_subscribe_month = 2131362680;

    public static int purchase_toggle_view = 2131362681;

    public static int purchase_upfront_2_years = 2131362682;

    public static int purchase_upfront_3_years = 2131362683;

    public static int purchase_upfront_5_years = 2131362684;

    public static int purchase_upfront_view = 2131362685;

    public static int purchases_restore = 2131362686;

    public static int regular = 2131362690;

    public static int reminder_add_dot = 2131362691;

    public static int reminder_custom_layout = 2131362692;

    public static int reminder_custom_view = 2131362693;

    public static int reminder_edit = 2131362694;

    public static int reminder_friday = 2131362695;

    public static int reminder_hour = 2131362696;

    public static int reminder_index = 2131362697;

    public static int reminder_length_dot = 2131362698;

    public static int reminder_minute = 2131362699;

    public static int reminder_monday = 2131362700;

    public static int reminder_name_edit = 2131362701;

    public static int reminder_resolve_settings = 2131362702;

    public static int reminder_resolve_support = 2131362703;

    public static int reminder_saturday = 2131362704;

    public static int reminder_session_check = 2131362705;

    public static int reminder_session_name = 2131362706;

    public static int reminder_status = 2131362707;

    public static int reminder_sunday = 2131362708;

    public static int reminder_text_dot = 2131362709;

    public static int reminder_thursday = 2131362710;

    public static int reminder_time = 2131362711;

    public static int reminder_toggle = 2131362712;

    public static int reminder_toggle_chime = 2131362713;

    public static int reminder_toggle_vibro = 2131362714;

    public static int reminder_tuesday = 2131362715;

    public static int reminder_wednesday = 2131362716;

    public static int reminder_week_days_layout = 2131362717;

    public static int reminder_weekdays_card = 2131362718;

    public static int reminders_layout = 2131362719;

    public static int reps_auto_change = 2131362721;

    public static int reset_btn = 2131362722;

    public static int reset_concession = 2131362723;

    public static int reset_list = 2131362724;

    public static int reset_quick = 2131362725;

    public static int reset_quick_card = 2131362726;

    public static int reset_sub_title = 2131362727;

    public static int reset_title = 2131362728;

    public static int restore_progress_view = 2131362730;

    public static int reversed_image_switch = 2131362734;

    public static int review_button = 2131362735;

    public static int saturday = 2131362749;

    public static int save_button = 2131362750;

    public static int save_session = 2131362753;

    public static int semiBold = 2131362778;

    public static int session_bottom_card = 2131362780;

    public static int session_buttons_view = 2131362781;

    public static int session_card_content = 2131362782;

    public static int session_countdown_title = 2131362783;

    public static int session_discreet_control = 2131362784;

    public static int session_discreet_label = 2131362785;

    public static int session_discreet_title = 2131362786;

    public static int session_discreet_view = 2131362787;

    public static int session_edit_name = 2131362788;

    public static int session_end_bonus_button = 2131362789;

    public static int session_end_bonus_header = 2131362790;

    public static int session_end_icon = 2131362791;

    public static int session_end_save_workout = 2131362792;

    public static int session_end_start_another = 2131362793;

    public static int session_end_sub_title = 2131362794;

    public static int session_end_title = 2131362795;

    public static int session_end_view = 2131362796;

    public static int session_exercise_count = 2131362797;

    public static int session_exercise_name = 2131362798;

    public static int session_feedback_skip = 2131362799;

    public static int session_feedback_submit = 2131362800;

    public static int session_feedback_text = 2131362801;

    public static int session_feedback_view = 2131362802;

    public static int session_frame = 2131362803;

    public static int session_go_next_exercise = 2131362804;

    public static int session_go_previous_exercise = 2131362805;

    public static int session_how_to = 2131362806;

    public static int session_info_box = 2131362807;

    public static int session_level_image = 2131362808;

    public static int session_level_title = 2131362809;

    public static int session_list = 2131362810;

    public static int session_navigation = 2131362811;

    public static int session_next = 2131362812;

    public static int session_next_exercise = 2131362813;

    public static int session_picker = 2131362814;

    public static int session_play_pause = 2131362815;

    public static int session_preview_animation = 2131362816;

    public static int session_preview_exercise_name = 2131362817;

    public static int session_preview_help = 2131362818;

    public static int session_preview_list = 2131362819;

    public static int session_preview_next = 2131362820;

    public static int session_preview_postnatal_link = 2131362821;

    public static int session_preview_previous = 2131362822;

    public static int session_preview_scroll = 2131362823;

    public static int session_preview_start = 2131362824;

    public static int session_preview_title = 2131362825;

    public static int session_preview_toggle = 2131362826;

    public static int session_preview_total_time = 2131362827;

    public static int session_preview_volume_control = 2131362828;

    public static int session_preview_volume_icon = 2131362829;

    public static int session_preview_volume_seek = 2131362830;

    public static int session_preview_workout = 2131362831;

    public static int session_preview_workout_row = 2131362832;

    public static int session_previous = 2131362833;

    public static int session_progress = 2131362834;

    public static int session_reason = 2131362835;

    public static int session_time_left = 2131362836;

    public static int session_toolbar = 2131362837;

    public static int session_top_card = 2131362838;

    public static int session_volume_control = 2131362839;

    public static int session_volume_icon = 2131362840;

    public static int session_volume_seek = 2131362841;

    public static int session_workout_image = 2131362842;

    public static int session_workout_title = 2131362843;

    public static int set_count = 2131362844;

    public static int set_edit = 2131362845;

    public static int set_order = 2131362846;

    public static int set_reps = 2131362847;

    public static int set_week_title = 2131362848;

    public static int share_button = 2131362849;

    public static int slab = 2131362860;

    public static int sound_spinner = 2131362867;

    public static int standard_image_switch = 2131362884;

    public static int stats_image = 2131362892;

    public static int stats_layout = 2131362893;

    public static int stats_session_day = 2131362894;

    public static int stats_session_month = 2131362895;

    public static int stats_session_total = 2131362896;

    public static int stats_session_week = 2131362897;

    public static int stats_title = 2131362898;

    public static int streak_apply_all_data = 2131362901;

    public static int streak_loading = 2131362902;

    public static int streak_reminder = 2131362903;

    public static int streak_repair_apply_btn = 2131362904;

    public static int streak_repair_apply_info = 2131362905;

    public static int streak_repair_apply_view = 2131362906;

    public static int streak_repair_info = 2131362907;

    public static int streak_repair_status = 2131362908;

    public static int streak_repair_view = 2131362909;

    public static int streak_reset_edit = 2131362910;

    public static int streak_reset_hour = 2131362911;

    public static int streak_reset_minute = 2131362912;

    public static int streak_reset_time = 2131362913;

    public static int streak_reset_wheel = 2131362914;

    public static int streak_settings = 2131362915;

    public static int streaks_container = 2131362916;

    public static int sunday = 2131362920;

    public static int support_answer_1 = 2131362922;

    public static int support_answer_2 = 2131362923;

    public static int support_answer_3 = 2131362924;

    public static int support_answer_4 = 2131362925;

    public static int support_answer_5 = 2131362926;

    public static int support_answer_edit = 2131362927;

    public static int support_answer_submit = 2131362928;

    public static int support_answer_title = 2131362929;

    public static int support_base = 2131362930;

    public static int support_confirm_email_field = 2131362931;

    public static int support_confirm_email_input = 2131362932;

    public static int support_email_field = 2131362933;

    public static int support_email_input = 2131362934;

    public static int support_final_text = 2131362935;

    public static int support_finish = 2131362936;

    public static int support_help_contact = 2131362937;

    public static int support_help_redirect_btn = 2131362938;

    public static int support_refresh = 2131362939;

    public static int support_submit = 2131362940;

    public static int support_view_answers = 2131362941;

    public static int support_view_email = 2131362942;

    public static int support_view_final = 2131362943;

    public static int support_view_help = 2131362944;

    public static int support_view_questions = 2131362945;

    public static int targets_content = 2131362962;

    public static int targets_per_day = 2131362963;

    public static int targets_reset = 2131362964;

    public static int targets_switch = 2131362965;

    public static int targets_switch_reset = 2131362966;

    public static int targets_switch_roll = 2131362967;

    public static int targets_wheel = 2131362968;

    public static int test_concession_review = 2131362969;

    public static int test_rate_box = 2131362970;

    public static int thursday = 2131362990;

    public static int toggle_left = 2131362996;

    public static int toggle_right = 2131362997;

    public static int toolbar_delete = 2131362998;

    public static int toolbar_discreet = 2131362999;

    public static int toolbar_home = 2131363000;

    public static int toolbar_logout = 2131363001;

    public static int toolbar_options = 2131363002;

    public static int toolbar_remove_ads = 2131363003;

    public static int toolbar_settings = 2131363004;

    public static int toolbar_title = 2131363005;

    public static int tuesday = 2131363021;

    public static int valid_purchase_status = 2131363028;

    public static int valid_purchase_title = 2131363029;

    public static int voice_a_audio_play = 2131363041;

    public static int voice_a_sound_switch = 2131363042;

    public static int voice_b_audio_play = 2131363043;

    public static int voice_b_sound_switch = 2131363044;

    public static int voice_c_audio_play = 2131363045;

    public static int voice_c_sound_switch = 2131363046;

    public static int wednesday = 2131363047;

    public static int week = 2131363048;

    public static int whats_new_body = 2131363050;

    public static int whats_new_image = 2131363051;

    public static int whats_new_next = 2131363052;

    public static int whats_new_pager = 2131363053;

    public static int whats_new_title = 2131363054;

    public static int workout_info_ok = 2131363059;

    public static int workout_plan_aims = 2131363060;

    public static int workout_plan_create = 2131363061;

    public static int workout_plan_create_hint = 2131363062;

    public static int workout_plan_edit_custom = 2131363063;

    public static int workout_plan_exercises = 2131363064;

    public static int workout_plan_exercises_header = 2131363065;

    public static int workout_plan_progress_dots = 2131363066;

    public static int workout_plan_progress_header = 2131363067;

    public static int workout_plan_progress_pager = 2131363068;

    public static int workout_plan_start = 2131363069;

    public static int workout_plan_target = 2131363070;

    public static int workout_plan_target_header = 2131363071;

    public static int workout_plan_title = 2131363072;
  }

  public static final class layout {
    private layout() {}

    public static int activity_account = 2131558428;

    public static int activity_achievements = 2131558429;

    public static int activity_bonus_detail = 2131558430;

    public static int activity_calendar = 2131558431;

    public static int activity_cancel_feedback = 2131558432;

    public static int activity_cancel_info = 2131558433;

    public static int activity_completed = 2131558434;

    public static int activity_concession = 2131558435;

    public static int activity_custom = 2131558436;

    public static int activity_custom_edit = 2131558437;

    public static int activity_daily_totals = 2131558438;

    public static int activity_edit_reminder = 2131558439;

    public static int activity_graphic = 2131558440;

    public static int activity_home = 2131558441;

    public static int activity_menu = 2131558442;

    public static int activity_onboard = 2131558443;

    public static int activity_paywall = 2131558444;

    public static int activity_promote = 2131558445;

    public static int activity_reminder = 2131558446;

    public static int activity_reminder_resolve = 2131558447;

    public static int activity_reset = 2131558448;

    public static int activity_session = 2131558449;

    public static int activity_sound = 2131558450;

    public static int activity_statistic = 2131558451;

    public static int activity_streaks = 2131558452;

    public static int activity_support = 2131558453;

    public static int activity_targets = 2131558454;

    public static int activity_workout_plan = 2131558455;

    public static int dialog_audio_download = 2131558474;

    public static int dialog_concession_free = 2131558475;

    public static int dialog_concession_reapply = 2131558476;

    public static int dialog_feedback = 2131558477;

    public static int dialog_gender = 2131558478;

    public static int dialog_level_picker = 2131558479;

    public static int dialog_number_picker = 2131558480;

    public static int dialog_prenatal_switch = 2131558481;

    public static int dialog_rate = 2131558482;

    public static int dialog_review = 2131558483;

    public static int dialog_run_background = 2131558484;

    public static int dialog_workout_info = 2131558485;

    public static int fragment_account = 2131558486;

    public static int fragment_account_create = 2131558487;

    public static int fragment_advanced = 2131558488;

    public static int fragment_app_upgrade = 2131558489;

    public static int fragment_basic = 2131558490;

    public static int fragment_bonus_list = 2131558491;

    public static int fragment_book_mode = 2131558492;

    public static int fragment_cancel_feedback = 2131558493;

    public static int fragment_concession_app = 2131558494;

    public static int fragment_concession_enter = 2131558495;

    public static int fragment_concession_free = 2131558496;

    public static int fragment_concession_option = 2131558497;

    public static int fragment_concession_review = 2131558498;

    public static int fragment_debug = 2131558499;

    public static int fragment_discreet = 2131558500;

    public static int fragment_edit_set = 2131558501;

    public static int fragment_home_order = 2131558502;

    public static int fragment_house_ads = 2131558503;

    public static int fragment_how_to = 2131558504;

    public static int fragment_info = 2131558505;

    public static int fragment_intro_workouts = 2131558506;

    public static int fragment_locale = 2131558507;

    public static int fragment_mics = 2131558508;

    public static int fragment_onboard_plan = 2131558509;

    public static int fragment_onboard_plan_custom = 2131558510;

    public static int fragment_onboard_question = 2131558511;

    public static int fragment_other_apps = 2131558512;

    public static int fragment_partner = 2131558513;

    public static int fragment_paywall_low_income = 2131558514;

    public static int fragment_plan_upgrade = 2131558515;

    public static int fragment_plan_window = 2131558516;

    public static int fragment_prescribed = 2131558517;

    public static int fragment_pro = 2131558518;

    public static int fragment_progress = 2131558519;

    public static int fragment_purchase_dialog = 2131558520;

    public static int fragment_purchase_offer = 2131558521;

    public static int fragment_session_preview = 2131558522;

    public static int fragment_share = 2131558523;

    public static int fragment_streak_settings = 2131558524;

    public static int fragment_whats_new = 2131558525;

    public static int item_achieve = 2131558528;

    public static int item_bonus = 2131558529;

    public static int item_complete = 2131558530;

    public static int item_custom_session = 2131558531;

    public static int item_custom_session_set = 2131558532;

    public static int item_daily_totals = 2131558533;

    public static int item_home_card_achieve = 2131558534;

    public static int item_home_card_average = 2131558535;

    public static int item_home_card_daily = 2131558536;

    public static int item_home_card_get_pro = 2131558537;

    public static int item_home_card_last_completed = 2131558538;

    public static int item_home_card_per_day = 2131558539;

    public static int item_home_card_streaks = 2131558540;

    public static int item_home_card_target = 2131558541;

    public static int item_home_card_week_totals = 2131558542;

    public static int item_home_card_workout = 2131558543;

    public static int item_home_order = 2131558544;

    public static int item_intro_workout = 2131558545;

    public static int item_locale = 2131558546;

    public static int item_menu = 2131558547;

    public static int item_menu_section = 2131558548;

    public static int item_onboard_answer = 2131558549;

    public static int item_phase = 2131558552;

    public static int item_plan_block = 2131558553;

    public static int item_plan_bullet = 2131558554;

    public static int item_plan_exercise_section = 2131558555;

    public static int item_progress_card = 2131558556;

    public static int item_progress_row = 2131558557;

    public static int item_purchase_offer = 2131558558;

    public static int item_reminder = 2131558559;

    public static int item_reminder_custom = 2131558560;

    public static int item_reset = 2131558561;

    public static int item_statistic = 2131558562;

    public static int item_valid_purchase = 2131558563;

    public static int item_whats_new_page = 2131558564;

    public static int layout_home_card_header = 2131558565;

    public static int layout_home_card_pro = 2131558566;

    public static int layout_how_to_page = 2131558567;

    public static int layout_low_income_btns = 2131558568;

    public static int layout_reminder_days = 2131558569;

    public static int layout_toggle = 2131558570;

    public static int layout_toolbar = 2131558571;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 2131689472;

    public static int ic_launcher_background = 2131689473;

    public static int ic_launcher_foreground = 2131689474;

    public static int ic_launcher_round = 2131689475;
  }

  public static final class plurals {
    private plurals() {}

    public static int days_pl = 2131755008;

    public static int days_plain_pl = 2131755009;

    public static int hours_pl = 2131755010;

    public static int mins_pl = 2131755011;

    public static int progress_workouts = 2131755013;

    public static int targets_ahead_pl = 2131755014;

    public static int targets_behind_pl = 2131755015;
  }

  public static final class string {
    private string() {}

    public static int EDCombo_variant = 2131886080;

    public static int EDRelaxation_variant = 2131886081;

    public static int EDStrength_variant = 2131886082;

    public static int PECombo_variant = 2131886083;

    public static int PERelaxation_variant = 2131886084;

    public static int PEStrength_variant = 2131886085;

    public static int _3_second_countdown = 2131886086;

    public static int _50_info = 2131886087;

    public static int _50_percent = 2131886088;

    public static int _5_min_escape_sub = 2131886089;

    public static int _5_minute_escapes = 2131886090;

    public static int _continue = 2131886091;

    public static int a_month_period = 2131886092;

    public static int a_year_period = 2131886093;

    public static int access_all_features_today = 2131886121;

    public static int access_end = 2131886122;

    public static int account = 2131886123;

    public static int account_choose_pass = 2131886124;

    public static int account_confirm = 2131886125;

    public static int account_create = 2131886126;

    public static int account_create_description = 2131886127;

    public static int account_create_title = 2131886128;

    public static int account_delete_all = 2131886129;

    public static int account_delete_hint = 2131886130;

    public static int account_delete_info = 2131886131;

    public static int account_delete_title = 2131886132;

    public static int account_deleted = 2131886133;

    public static int account_deleted_with_sub = 2131886134;

    public static int account_email_inuse = 2131886135;

    public static int account_email_sent = 2131886136;

    public static int account_email_to_reset = 2131886137;

    public static int account_enter_email = 2131886138;

    public static int account_error = 2131886139;

    public static int account_forgot_pass_link = 2131886140;

    public static int account_invalid_mail = 2131886141;

    public static int account_invalid_password = 2131886142;

    public static int account_last_sync = 2131886143;

    public static int account_multi_sync_notice = 2131886144;

    public static int account_multi_sync_warn = 2131886145;

    public static int account_multiple_sync = 2131886146;

    public static int account_next_sync = 2131886147;

    public static int account_no_user = 2131886148;

    public static int account_not_verified_notice = 2131886149;

    public static int account_pass_error = 2131886150;

    public static int account_password = 2131886151;

    public static int account_pro_lose = 2131886152;

    public static int account_purchases_title = 2131886153;

    public static int account_resend = 2131886154;

    public static int account_reset_password = 2131886155;

    public static int account_sign_in = 2131886156;

    public static int account_sign_out = 2131886157;

    public static int account_sign_out_question = 2131886158;

    public static int account_sign_title = 2131886159;

    public static int account_sing_in_link = 2131886160;

    public static int account_skip = 2131886161;

    public static int account_status = 2131886162;

    public static int account_status_signed = 2131886163;

    public static int account_too_many_requests = 2131886164;

    public static int account_understand = 2131886165;

    public static int account_unsaved_notice = 2131886166;

    public static int account_verify_description = 2131886167;

    public static int account_warning = 2131886168;

    public static int achievement_10 = 2131886169;

    public static int achievement_100 = 2131886170;

    public static int achievement_100_days_streak = 2131886171;

    public static int achievement_100_info = 2131886172;

    public static int achievement_10_days_streak = 2131886173;

    public static int achievement_10_info = 2131886174;

    public static int achievement_21_per_week = 2131886175;

    public static int achievement_500 = 2131886176;

    public static int achievement_500_info = 2131886177;

    public static int achievement_50_days_streak = 2131886178;

    public static int achievement_90_per_week = 2131886179;

    public static int achievement_level_1 = 2131886180;

    public static int achievement_level_1_10 = 2131886181;

    public static int achievement_level_1_15 = 2131886182;

    public static int achievement_sub_100_days_streak = 2131886183;

    public static int achievement_sub_10_days_streak = 2131886184;

    public static int achievement_sub_21_per_week = 2131886185;

    public static int achievement_sub_50_days_streak = 2131886186;

    public static int achievement_sub_90_per_week = 2131886187;

    public static int achievement_sub_level_1 = 2131886188;

    public static int achievement_sub_level_1_10 = 2131886189;

    public static int achievement_sub_level_1_15 = 2131886190;

    public static int achievements = 2131886191;

    public static int ad_10_subtitle = 2131886192;

    public static int ad_10_subtitle2 = 2131886193;

    public static int ad_10_title = 2131886194;

    public static int ad_1_subtitle = 2131886195;

    public static int ad_1_subtitle2 = 2131886196;

    public static int ad_1_title = 2131886197;

    public static int ad_2_subtitle = 2131886198;

    public static int ad_2_subtitle2 = 2131886199;

    public static int ad_2_title = 2131886200;

    public static int ad_3_subtitle = 2131886201;

    public static int ad_3_subtitle2 = 2131886202;

    public static int ad_3_title = 2131886203;

    public static int ad_4_subtitle = 2131886204;

    public static int ad_4_subtitle2 = 2131886205;

    public static int ad_4_title = 2131886206;

    public static int ad_5_subtitle = 2131886207;

    public static int ad_5_subtitle2 = 2131886208;

    public static int ad_5_title = 2131886209;

    public static int ad_6_subtitle = 2131886210;

    public static int ad_6_subtitle2 = 2131886211;

    public static int ad_6_title = 2131886212;

    public static int ad_7_subtitle = 2131886213;

    public static int ad_7_subtitle2 = 2131886214;

    public static int ad_7_title = 2131886215;

    public static int ad_8_subtitle = 2131886216;

    public static int ad_8_subtitle2 = 2131886217;

    public static int ad_8_title = 2131886218;

    public static int ad_9_subtitle = 2131886219;

    public static int ad_9_subtitle2 = 2131886220;

    public static int ad_9_title = 2131886221;

    public static int ad_plus_more = 2131886222;

    public static int add_extra_phase = 2131886223;

    public static int add_extra_reminder = 2131886224;

    public static int add_new = 2131886225;

    public static int add_new_set = 2131886226;

    public static int ads_loading = 2131886227;

    public static int ads_remove = 2131886228;

    public static int ads_remove_toolbar = 2131886229;

    public static int advanced = 2131886230;

    public static int advanced_custom_info = 2131886231;

    public static int advanced_text = 2131886232;

    public static int advanced_upgrade_custom = 2131886233;

    public static int advanced_upgrade_disclaimer = 2131886234;

    public static int advanced_upgrade_levels = 2131886235;

    public static int advanced_upgrade_mode = 2131886236;

    public static int advanced_upgrade_more = 2131886237;

    public static int advanced_upgrade_one_time = 2131886238;

    public static int advanced_upgrade_progress = 2131886239;

    public static int advanced_upgrade_reminders = 2131886240;

    public static int advanced_upgrade_title = 2131886241;

    public static int all_fields_required = 2131886242;

    public static int all_purpose = 2131886243;

    public static int all_purpose_sub = 2131886244;

    public static int all_relaxation_variant_sub = 2131886245;

    public static int all_strength_variant_info = 2131886246;

    public static int all_strength_variant_sub = 2131886247;

    public static int all_time = 2131886248;

    public static int allow = 2131886249;

    public static int already_cancelled = 2131886250;

    public static int and = 2131886251;

    public static int annual = 2131886256;

    public static int annual_free = 2131886257;

    public static int annual_subscription = 2131886258;

    public static int any_exercise = 2131886259;

    public static int app_name = 2131886260;

    public static int app_version = 2131886261;

    public static int appearance = 2131886263;

    public static int apply = 2131886264;

    public static int apply_to_all_data = 2131886265;

    public static int apply_to_all_data_info = 2131886266;

    public static int audio_download_error = 2131886267;

    public static int audio_download_percent = 2131886268;

    public static int auto_change = 2131886269;

    public static int auto_progress = 2131886270;

    public static int average_workouts = 2131886271;

    public static int averages_title = 2131886272;

    public static int background_audio = 2131886273;

    public static int background_audio_explanation = 2131886274;

    public static int baseReminder = 2131886275;

    public static int basic = 2131886276;

    public static int basic_custom_info = 2131886277;

    public static int basic_custom_name = 2131886278;

    public static int battery_limits_are_on = 2131886279;

    public static int before_u_start = 2131886280;

    public static int best_streaks = 2131886281;

    public static int blue = 2131886282;

    public static int bonus_key_takeaway = 2131886283;

    public static int bonus_level_row = 2131886284;

    public static int bonus_locked_message = 2131886285;

    public static int bonus_locked_title = 2131886286;

    public static int bonus_new = 2131886287;

    public static int bonus_pack_stamina = 2131886288;

    public static int bonus_pack_strength = 2131886289;

    public static int bonus_stamina_subtitle = 2131886290;

    public static int bonus_stamina_title = 2131886291;

    public static int bonus_strength_subtitle = 2131886292;

    public static int bonus_strength_title = 2131886293;

    public static int bonus_try_this_week = 2131886294;

    public static int bonus_unlocked_header = 2131886295;

    public static int bonus_unlocked_row = 2131886296;

    public static int book_start_new = 2131886297;

    public static int book_tip_exit = 2131886298;

    public static int book_tip_guide = 2131886299;

    public static int book_tip_stat_stop = 2131886300;

    public static int book_tip_time = 2131886301;

    public static int buddy_purchase = 2131886307;

    public static int build_strength = 2131886308;

    public static int buy = 2131886309;

    public static int buy_now = 2131886310;

    public static int by = 2131886311;

    public static int by_date = 2131886312;

    public static int by_n_olson_apps = 2131886313;

    public static int by_session = 2131886314;

    public static int by_title = 2131886315;

    public static int calendar = 2131886316;

    public static int cancel = 2131886324;

    public static int cancel_description = 2131886325;

    public static int cancel_feedback_failed = 2131886326;

    public static int cancel_feedback_title = 2131886327;

    public static int cancel_info_headline = 2131886328;

    public static int cancel_info_steps = 2131886329;

    public static int cancel_subscription = 2131886330;

    public static int cancel_subscription_info = 2131886331;

    public static int change = 2131886332;

    public static int change_card_order = 2131886333;

    public static int chime = 2131886337;

    public static int color = 2131886339;

    public static int color_note = 2131886340;

    public static int colour = 2131886341;

    public static int com_google_firebase_crashlytics_mapping_file_id = 2131886342;

    public static int com_google_firebase_crashlytics_version_control_info = 2131886343;

    public static int compare_discreet = 2131886362;

    public static int compare_exercises_pro = 2131886363;

    public static int compare_reminders_free = 2131886364;

    public static int compare_reminders_pro = 2131886365;

    public static int compare_results = 2131886366;

    public static int compare_workout_plan_pro = 2131886367;

    public static int complete = 2131886368;

    public static int completed_sessions = 2131886369;

    public static int concession_account = 2131886370;

    public static int concession_app_successful = 2131886371;

    public static int concession_apply_notice = 2131886372;

    public static int concession_apply_now = 2131886373;

    public static int concession_begin = 2131886374;

    public static int concession_benefits = 2131886375;

    public static int concession_cancel_notice = 2131886376;

    public static int concession_completed = 2131886377;

    public static int concession_description = 2131886378;

    public static int concession_failed_submit = 2131886379;

    public static int concession_fair_price = 2131886380;

    public static int concession_free = 2131886381;

    public static int concession_free_dialog_info = 2131886382;

    public static int concession_free_dialog_title = 2131886383;

    public static int concession_free_email = 2131886384;

    public static int concession_free_policy = 2131886385;

    public static int concession_free_processed_notif = 2131886386;

    public static int concession_free_reason = 2131886387;

    public static int concession_free_stage = 2131886388;

    public static int concession_free_successful = 2131886389;

    public static int concession_free_support = 2131886390;

    public static int concession_lifetime = 2131886391;

    public static int concession_no_account = 2131886392;

    public static int concession_no_level = 2131886393;

    public static int concession_off = 2131886394;

    public static int concession_offer_expires_in = 2131886395;

    public static int concession_offer_notif = 2131886396;

    public static int concession_option_free_overview = 2131886397;

    public static int concession_option_overview = 2131886398;

    public static int concession_options_notice = 2131886399;

    public static int concession_processed_notif = 2131886400;

    public static int concession_rate = 2131886401;

    public static int concession_rates = 2131886402;

    public static int concession_rates_applied = 2131886403;

    public static int concession_reason = 2131886404;

    public static int concession_requirement = 2131886405;

    public static int concession_streak = 2131886406;

    public static int concession_submit = 2131886407;

    public static int concession_support_info = 2131886408;

    public static int concession_support_reduced = 2131886409;

    public static int concession_support_title = 2131886410;

    public static int concessions = 2131886411;

    public static int concessions_application = 2131886412;

    public static int concessions_application_success = 2131886413;

    public static int concessions_subscriptions = 2131886414;

    public static int confirm_email_address = 2131886415;

    public static int contact_support = 2131886416;

    public static int contraction_numbers = 2131886417;

    public static int contraction_time = 2131886418;

    public static int copyright = 2131886420;

    public static int countdown_description = 2131886421;

    public static int create_multiple_workouts = 2131886422;

    public static int cue_animation = 2131886423;

    public static int cues = 2131886424;

    public static int cues_graphic_restrict = 2131886425;

    public static int current_streaks = 2131886426;

    public static int current_streaks_ = 2131886427;

    public static int current_target = 2131886428;

    public static int current_target_ = 2131886429;

    public static int custom = 2131886430;

    public static int custom_creator = 2131886431;

    public static int custom_sessions = 2131886432;

    public static int custom_workouts = 2131886433;

    public static int cut = 2131886434;

    public static int cycles = 2131886435;

    public static int daily_totals = 2131886436;

    public static int day = 2131886437;

    public static int day_ = 2131886438;

    public static int days = 2131886439;

    public static int days_ = 2131886440;

    public static int debug = 2131886441;

    public static int decrease = 2131886442;

    public static int def_title = 2131886443;

    public static int default_web_client_id = 2131886445;

    public static int delete = 2131886446;

    public static int detail_workouts = 2131886447;

    public static int detailed_information = 2131886448;

    public static int different_sets = 2131886449;

    public static int disable_battery_limits = 2131886450;

    public static int discreet_mode_on = 2131886451;

    public static int discreet_note = 2131886452;

    public static int discreet_tap_label = 2131886453;

    public static int discrete_book_mode = 2131886454;

    public static int discrete_book_mode_explain = 2131886455;

    public static int discrete_minimal_explain = 2131886456;

    public static int discrete_minimal_mode = 2131886457;

    public static int display_text = 2131886458;

    public static int duration = 2131886459;

    public static int easy_rise_info = 2131886460;

    public static int easy_rise_title = 2131886461;

    public static int ed_combo_variant_sub = 2131886462;

    public static int ed_relaxation_variant_sub = 2131886463;

    public static int ed_strength_variant_sub = 2131886464;

    public static int ed_variant_info = 2131886465;

    public static int edit = 2131886466;

    public static int editInstructions = 2131886467;

    public static int edit_dashboard = 2131886468;

    public static int edit_set = 2131886469;

    public static int elevator = 2131886470;

    public static int elevator_info = 2131886471;

    public static int elevator_progress_audio = 2131886472;

    public static int elevator_progress_description = 2131886473;

    public static int elevator_style_chimes = 2131886474;

    public static int elevator_style_minimal = 2131886475;

    public static int elevator_style_none = 2131886476;

    public static int email_hint = 2131886477;

    public static int email_no_match = 2131886478;

    public static int email_support = 2131886479;

    public static int empty_workout = 2131886480;

    public static int ends_in_hr = 2131886481;

    public static int ends_in_hrs = 2131886482;

    public static int error = 2131886483;

    public static int every = 2131886503;

    public static int every_6_month = 2131886504;

    public static int every_month = 2131886505;

    public static int every_title = 2131886506;

    public static int exercise = 2131886507;

    public static int exercise_aim_setting = 2131886508;

    public static int exercise_aim_setting_description = 2131886509;

    public static int exercises = 2131886510;

    public static int exhale = 2131886511;

    public static int exhale_info = 2131886512;

    public static int extra_levels = 2131886523;

    public static int faq = 2131886529;

    public static int fast_sessions = 2131886530;

    public static int feedback_header = 2131886531;

    public static int feedback_info = 2131886532;

    public static int feedback_submitted = 2131886533;

    public static int finish = 2131886534;

    public static int firebase_database_url = 2131886535;

    public static int five_min_relax_info = 2131886536;

    public static int five_min_workouts = 2131886537;

    public static int free = 2131886538;

    public static int free_access = 2131886539;

    public static int free_apply_reapply_question = 2131886540;

    public static int free_important = 2131886541;

    public static int free_trial_description = 2131886542;

    public static int free_trial_title = 2131886543;

    public static int from_the_makers_of_kegel_trainer = 2131886544;

    public static int full_access_sub = 2131886545;

    public static int full_access_title = 2131886546;

    public static int gcm_defaultSenderId = 2131886547;

    public static int gender_are_u = 2131886548;

    public static int gender_female = 2131886549;

    public static int gender_male = 2131886550;

    public static int get_pro = 2131886551;

    public static int get_pro_card_body = 2131886552;

    public static int get_pro_card_price = 2131886553;

    public static int get_pro_card_price_hint = 2131886554;

    public static int get_pro_card_title = 2131886555;

    public static int go = 2131886556;

    public static int google_api_key = 2131886557;

    public static int google_app_id = 2131886558;

    public static int google_crash_reporting_api_key = 2131886559;

    public static int google_play_error = 2131886560;

    public static int google_play_notice = 2131886561;

    public static int google_storage_bucket = 2131886562;

    public static int got_it = 2131886563;

    public static int graphic = 2131886564;

    public static int graphic_cues = 2131886565;

    public static int great_work = 2131886566;

    public static int green = 2131886567;

    public static int health_care_professionals = 2131886568;

    public static int health_contact = 2131886569;

    public static int health_subject = 2131886570;

    public static int health_text = 2131886571;

    public static int hold = 2131886573;

    public static int hold_info = 2131886574;

    public static int how_to_cancel = 2131886575;

    public static int how_to_cancel_ = 2131886576;

    public static int how_to_des_1 = 2131886577;

    public static int how_to_des_2 = 2131886578;

    public static int how_to_des_3 = 2131886579;

    public static int how_to_des_4 = 2131886580;

    public static int how_to_kegel = 2131886581;

    public static int how_to_title_1 = 2131886582;

    public static int how_to_title_2 = 2131886583;

    public static int how_to_title_3 = 2131886584;

    public static int how_to_title_4 = 2131886585;

    public static int how_to_use = 2131886586;

    public static int include_session_length = 2131886588;

    public static int increase = 2131886589;

    public static int independent_volume = 2131886590;

    public static int independent_volume_description = 2131886591;

    public static int info = 2131886592;

    public static int info_short = 2131886593;

    public static int inhale = 2131886594;

    public static int inhale_info = 2131886595;

    public static int introduction = 2131886596;

    public static int ios_subscription = 2131886597;

    public static int lang_restart_in = 2131886599;

    public static int language = 2131886600;

    public static int lastCompleted = 2131886601;

    public static int last_30_days = 2131886602;

    public static int last_7_days = 2131886603;

    public static int last_achieve = 2131886604;

    public static int last_completed = 2131886605;

    public static int last_longer = 2131886606;

    public static int last_sync = 2131886607;

    public static int last_week_totals = 2131886608;

    public static int level = 2131886609;

    public static int level_completed = 2131886610;

    public static int levels = 2131886611;

    public static int levels_sub = 2131886612;

    public static int licence_agreement = 2131886613;

    public static int lifetime = 2131886614;

    public static int link_custom_sessions_to_reminder = 2131886615;

    public static int link_explanation = 2131886616;

    public static int link_to_reminders = 2131886617;

    public static int loading_audio = 2131886618;

    public static int low_income_approved = 2131886619;

    public static int low_income_approved_info = 2131886620;

    public static int low_income_options = 2131886621;

    public static int low_income_options_title = 2131886622;

    public static int low_income_quoter_sub = 2131886623;

    public static int low_income_tier1_info = 2131886624;

    public static int low_income_tier2_info = 2131886625;

    public static int low_income_tier3_info = 2131886626;

    public static int low_income_tier4_info = 2131886627;

    public static int low_income_tier5_info = 2131886628;

    public static int low_income_tier6_info = 2131886629;

    public static int maintenance = 2131886647;

    public static int maintenance_msg = 2131886648;

    public static int manage_subscriptions = 2131886649;

    public static int menu_header_about = 2131886678;

    public static int menu_header_workouts = 2131886679;

    public static int menu_header_you = 2131886680;

    public static int min_format = 2131886681;

    public static int minimal_sounds = 2131886682;

    public static int mins_format = 2131886683;

    public static int minus = 2131886684;

    public static int misc = 2131886685;

    public static int miscellaneous = 2131886686;

    public static int month_3_subscription = 2131886687;

    public static int month_results = 2131886688;

    public static int monthly = 2131886689;

    public static int monthly_subscription = 2131886690;

    public static int more = 2131886691;

    public static int more_details = 2131886692;

    public static int motivation = 2131886693;

    public static int name = 2131886760;

    public static int neutral = 2131886763;

    public static int news_ = 2131886764;

    public static int next = 2131886765;

    public static int next_ = 2131886766;

    public static int next_exercise = 2131886767;

    public static int next_exercise_setting = 2131886768;

    public static int next_exercise_setting_description = 2131886769;

    public static int next_workout = 2131886770;

    public static int no = 2131886771;

    public static int no_active_subscription_to_cancel = 2131886772;

    public static int no_connection = 2131886773;

    public static int no_name = 2131886774;

    public static int no_purchases_found = 2131886775;

    public static int no_subscription = 2131886776;

    public static int nocues = 2131886777;

    public static int non_subscription = 2131886778;

    public static int none = 2131886779;

    public static int off = 2131886780;

    public static int offer_7_days_free = 2131886781;

    public static int offer_7_days_free_annual = 2131886782;

    public static int on = 2131886783;

    public static int on_off = 2131886784;

    public static int onboard_bounce_info = 2131886785;

    public static int once_description = 2131886786;

    public static int one_day_streak = 2131886787;

    public static int only_a_year = 2131886788;

    public static int open_app_settings = 2131886789;

    public static int options = 2131886790;

    public static int or = 2131886791;

    public static int orange = 2131886792;

    public static int other = 2131886793;

    public static int otherBody5minMeditation = 2131886794;

    public static int otherTitle = 2131886795;

    public static int otherTitle5minMeditation = 2131886796;

    public static int other_header = 2131886819;

    public static int partner_options = 2131886820;

    public static int pause = 2131886826;

    public static int pe_combo_variant_sub = 2131886827;

    public static int pe_relaxation_variant_sub = 2131886828;

    public static int pe_strength_variant_sub = 2131886829;

    public static int per_6_month_period = 2131886830;

    public static int per_day = 2131886831;

    public static int per_month = 2131886832;

    public static int per_month_period = 2131886833;

    public static int per_week = 2131886834;

    public static int per_year_period = 2131886835;

    public static int phase = 2131886836;

    public static int phase_1 = 2131886837;

    public static int phase_2 = 2131886838;

    public static int phase_prepare = 2131886839;

    public static int phase_prepare_info = 2131886840;

    public static int plan_aims = 2131886841;

    public static int plan_aims_custom = 2131886842;

    public static int plan_aims_quick = 2131886843;

    public static int plan_aims_quick_sub = 2131886844;

    public static int plan_annual = 2131886845;

    public static int plan_annual_price = 2131886846;

    public static int plan_best_value = 2131886847;

    public static int plan_cancel_hint = 2131886848;

    public static int plan_complete = 2131886849;

    public static int plan_create = 2131886850;

    public static int plan_create_hint = 2131886851;

    public static int plan_current_progress = 2131886852;

    public static int plan_edit_workout = 2131886853;

    public static int plan_exercises_full_body = 2131886854;

    public static int plan_exercises_kegel_variants = 2131886855;

    public static int plan_included_exercises = 2131886856;

    public static int plan_level_workout = 2131886857;

    public static int plan_monthly = 2131886858;

    public static int plan_monthly_price = 2131886859;

    public static int plan_replace_title = 2131886860;

    public static int plan_replace_warning = 2131886861;

    public static int plan_return = 2131886862;

    public static int plan_stage_build = 2131886863;

    public static int plan_stage_build_desc = 2131886864;

    public static int plan_stage_learn = 2131886865;

    public static int plan_stage_learn_desc = 2131886866;

    public static int plan_stage_maintenance = 2131886867;

    public static int plan_stage_maintenance_desc = 2131886868;

    public static int plan_start = 2131886869;

    public static int plan_start_trial = 2131886870;

    public static int plan_target = 2131886871;

    public static int plan_target_frequency = 2131886872;

    public static int plan_trial_price = 2131886873;

    public static int plan_trial_title = 2131886874;

    public static int plan_type_ = 2131886875;

    public static int plan_window_body_countdown = 2131886876;

    public static int plan_window_buy = 2131886877;

    public static int plan_window_continue = 2131886878;

    public static int plan_window_days_remaining = 2131886879;

    public static int plan_window_free = 2131886880;

    public static int plan_window_headline_ended = 2131886881;

    public static int plan_window_or = 2131886882;

    public static int plan_window_price = 2131886883;

    public static int plan_window_price_hint = 2131886884;

    public static int plan_window_pro_page_type = 2131886885;

    public static int plan_window_title_countdown = 2131886886;

    public static int plan_window_title_ended = 2131886887;

    public static int plan_your_plan = 2131886888;

    public static int play = 2131886889;

    public static int position_for_workout = 2131886890;

    public static int positions = 2131886891;

    public static int post_natal = 2131886892;

    public static int post_natal_sub = 2131886893;

    public static int post_natal_variant = 2131886894;

    public static int post_natal_variant_info = 2131886895;

    public static int post_natal_variant_sub = 2131886896;

    public static int postnatal_link = 2131886897;

    public static int postnatal_prompt = 2131886898;

    public static int pre_natal = 2131886899;

    public static int pre_natal_sub = 2131886900;

    public static int pre_variant_1 = 2131886901;

    public static int pre_variant_1_sub = 2131886902;

    public static int pre_variant_2 = 2131886903;

    public static int pre_variant_2_sub = 2131886904;

    public static int pre_variant_info = 2131886905;

    public static int premium = 2131886906;

    public static int prenatal_start_now = 2131886907;

    public static int prenatal_switch_message = 2131886908;

    public static int prescribed_workouts = 2131886909;

    public static int pressPlay = 2131886910;

    public static int prev = 2131886911;

    public static int preview_description = 2131886912;

    public static int price_for_months_access = 2131886913;

    public static int privacy = 2131886914;

    public static int pro = 2131886915;

    public static int pro_features = 2131886916;

    public static int pro_join_today = 2131886917;

    public static int pro_reduced_info = 2131886918;

    public static int progress_bonus = 2131886919;

    public static int progress_intro = 2131886920;

    public static int progress_level = 2131886921;

    public static int progress_maintenance_level = 2131886922;

    public static int progress_marker = 2131886923;

    public static int progress_marker_maintenance = 2131886924;

    public static int progress_prenatal_switch = 2131886925;

    public static int progress_title = 2131886926;

    public static int progress_workout_one = 2131886927;

    public static int progress_workout_other = 2131886928;

    public static int project_id = 2131886929;

    public static int pulse = 2131886930;

    public static int pulse_info = 2131886931;

    public static int purchase_active = 2131886932;

    public static int purchase_model_price = 2131886933;

    public static int purchase_offer_sub_title_1 = 2131886934;

    public static int purchase_offer_sub_title_2 = 2131886935;

    public static int purchase_offer_sub_title_3 = 2131886936;

    public static int purchase_offer_title_1 = 2131886937;

    public static int purchase_offer_title_2 = 2131886938;

    public static int purchase_offer_title_3 = 2131886939;

    public static int purchase_pending = 2131886940;

    public static int purchase_plan_type = 2131886941;

    public static int purchase_premium_explanation = 2131886942;

    public static int purchased = 2131886943;

    public static int purple = 2131886944;

    public static int quick_strengthening = 2131886945;

    public static int quick_strengthening_sub = 2131886946;

    public static int quick_variant = 2131886947;

    public static int quick_variant_info = 2131886948;

    public static int quick_variant_sub = 2131886949;

    public static int rate_app = 2131886950;

    public static int rate_description = 2131886951;

    public static int rate_on_googleplay = 2131886952;

    public static int ready = 2131886953;

    public static int ready_for_pregnancy = 2131886954;

    public static int reapply_info = 2131886955;

    public static int red = 2131886956;

    public static int relaxation_variant = 2131886957;

    public static int reminder = 2131886958;

    public static int reminderText = 2131886959;

    public static int reminder_channel = 2131886960;

    public static int reminder_delete = 2131886961;

    public static int reminder_friday = 2131886962;

    public static int reminder_important = 2131886963;

    public static int reminder_monday = 2131886964;

    public static int reminder_pro_label = 2131886965;

    public static int reminder_problems = 2131886966;

    public static int reminder_resolve = 2131886967;

    public static int reminder_resolve_help = 2131886968;

    public static int reminder_saturday = 2131886969;

    public static int reminder_sunday = 2131886970;

    public static int reminder_thursday = 2131886971;

    public static int reminder_tuesday = 2131886972;

    public static int reminder_wednesday = 2131886973;

    public static int reminders = 2131886974;

    public static int reminders_sub = 2131886975;

    public static int reps = 2131886976;

    public static int reps__ = 2131886977;

    public static int reset_ = 2131886978;

    public static int reset_complete = 2131886979;

    public static int reset_complete_description = 2131886980;

    public static int reset_completed = 2131886981;

    public static int reset_confirm_all = 2131886982;

    public static int reset_confirm_levels = 2131886983;

    public static int reset_confirm_results = 2131886984;

    public static int reset_confirm_targets = 2131886985;

    public static int reset_levels = 2131886986;

    public static int reset_levels_description = 2131886987;

    public static int reset_password_sent = 2131886988;

    public static int reset_plan = 2131886989;

    public static int reset_question = 2131886990;

    public static int reset_quick_description = 2131886991;

    public static int reset_results_description = 2131886992;

    public static int reset_targets_description = 2131886993;

    public static int rest = 2131886994;

    public static int rest__ = 2131886995;

    public static int rest_info = 2131886996;

    public static int restart_app = 2131886997;

    public static int restart_app_description = 2131886998;

    public static int restart_subscription = 2131886999;

    public static int restart_subscription_info = 2131887000;

    public static int restore = 2131887001;

    public static int restore_hint = 2131887002;

    public static int restore_progress_hint = 2131887003;

    public static int results = 2131887004;

    public static int results_amp_settings = 2131887005;

    public static int results_subtitle = 2131887006;

    public static int return_ = 2131887007;

    public static int reversed = 2131887008;

    public static int review = 2131887009;

    public static int review_description = 2131887010;

    public static int review_leave_5_star = 2131887011;

    public static int review_maybe_later = 2131887012;

    public static int review_no = 2131887013;

    public static int review_text = 2131887014;

    public static int rollover = 2131887015;

    public static int run_background_message = 2131887016;

    public static int run_background_title = 2131887017;

    public static int save = 2131887018;

    public static int save_workout = 2131887019;

    public static int sec = 2131887024;

    public static int secs = 2131887025;

    public static int select = 2131887026;

    public static int select_target_to = 2131887027;

    public static int selected = 2131887028;

    public static int session = 2131887029;

    public static int session_completed = 2131887030;

    public static int session_finish = 2131887031;

    public static int session_player_channel = 2131887032;

    public static int session_preview_full = 2131887033;

    public static int session_preview_kegel = 2131887034;

    public static int session_preview_title = 2131887035;

    public static int session_preview_total_time = 2131887036;

    public static int session_type = 2131887037;

    public static int sessions = 2131887038;

    public static int sessions_a_day_1 = 2131887039;

    public static int sessions_a_day_2 = 2131887040;

    public static int sessions_a_day_3 = 2131887041;

    public static int sessions_completed = 2131887042;

    public static int sessions_per_day = 2131887043;

    public static int set = 2131887044;

    public static int set_25_pulse = 2131887045;

    public static int set_Quick = 2131887046;

    public static int set_Switch = 2131887047;

    public static int set_activate = 2131887048;

    public static int set_awareness = 2131887049;

    public static int set_colour = 2131887050;

    public static int set_control = 2131887051;

    public static int set_coordination = 2131887052;

    public static int set_elevator = 2131887053;

    public static int set_endurance = 2131887054;

    public static int set_fast = 2131887055;

    public static int set_learning = 2131887056;

    public static int set_maintenance = 2131887057;

    public static int set_range_of_motion = 2131887058;

    public static int set_relax = 2131887059;

    public static int set_relaxation = 2131887060;

    public static int set_reminder_on_days_title = 2131887061;

    public static int set_reps = 2131887062;

    public static int set_rest_between = 2131887063;

    public static int set_reverse = 2131887064;

    public static int set_strength = 2131887065;

    public static int set_switch_to_elevator = 2131887066;

    public static int set_switch_to_pulse = 2131887067;

    public static int set_switch_to_reverse = 2131887068;

    public static int set_switch_to_sq = 2131887069;

    public static int set_switch_to_sq50 = 2131887070;

    public static int set_times = 2131887071;

    public static int settings = 2131887072;

    public static int settingsL = 2131887073;

    public static int sexual_performance = 2131887074;

    public static int sexual_performance_sub = 2131887075;

    public static int sexual_stamina = 2131887076;

    public static int sexual_stamina_sub = 2131887077;

    public static int share = 2131887078;

    public static int share_subject = 2131887079;

    public static int share_text = 2131887080;

    public static int share_text_body = 2131887081;

    public static int show_boarding_offer = 2131887082;

    public static int simple_custom_session_title = 2131887085;

    public static int six_month = 2131887086;

    public static int six_month_free = 2131887087;

    public static int six_month_subscription = 2131887088;

    public static int skip = 2131887089;

    public static int skip_ad = 2131887090;

    public static int skip_ad_in = 2131887091;

    public static int sleep_subtitle = 2131887092;

    public static int sleep_title = 2131887093;

    public static int sound = 2131887094;

    public static int sounds = 2131887095;

    public static int sounds_and_vibro = 2131887096;

    public static int squeeze = 2131887097;

    public static int squeeze__ = 2131887098;

    public static int squeeze_info = 2131887099;

    public static int standard = 2131887100;

    public static int start = 2131887101;

    public static int start_another_workout = 2131887102;

    public static int start_free_trial_now = 2131887103;

    public static int start_free_trial_workout = 2131887104;

    public static int start_new_workout = 2131887105;

    public static int start_next_workout = 2131887106;

    public static int start_now = 2131887107;

    public static int start_today = 2131887108;

    public static int start_workout = 2131887109;

    public static int start_your_workout = 2131887110;

    public static int streak_1_day_title_1 = 2131887112;

    public static int streak_1_day_title_10 = 2131887113;

    public static int streak_1_day_title_2 = 2131887114;

    public static int streak_1_day_title_3 = 2131887115;

    public static int streak_1_day_title_4 = 2131887116;

    public static int streak_1_day_title_5 = 2131887117;

    public static int streak_1_day_title_6 = 2131887118;

    public static int streak_1_day_title_7 = 2131887119;

    public static int streak_1_day_title_8 = 2131887120;

    public static int streak_1_day_title_9 = 2131887121;

    public static int streak_2_day_title_1 = 2131887122;

    public static int streak_2_day_title_2 = 2131887123;

    public static int streak_2_day_title_3 = 2131887124;

    public static int streak_2_day_title_4 = 2131887125;

    public static int streak_2_day_title_5 = 2131887126;

    public static int streak_2_day_title_6 = 2131887127;

    public static int streak_2_day_title_7 = 2131887128;

    public static int streak_3_day_title_1 = 2131887129;

    public static int streak_3_day_title_10 = 2131887130;

    public static int streak_3_day_title_2 = 2131887131;

    public static int streak_3_day_title_3 = 2131887132;

    public static int streak_3_day_title_4 = 2131887133;

    public static int streak_3_day_title_5 = 2131887134;

    public static int streak_3_day_title_6 = 2131887135;

    public static int streak_3_day_title_7 = 2131887136;

    public static int streak_3_day_title_8 = 2131887137;

    public static int streak_3_day_title_9 = 2131887138;

    public static int streak_hint = 2131887139;

    public static int streak_reminder = 2131887140;

    public static int streak_reminder_info = 2131887141;

    public static int streak_repair = 2131887142;

    public static int streak_repair_available = 2131887143;

    public static int streak_repair_info = 2131887144;

    public static int streak_repair_info_2 = 2131887145;

    public static int streak_repair_required = 2131887146;

    public static int streak_repair_when_miss = 2131887147;

    public static int streak_reset_info_2 = 2131887148;

    public static int streak_reset_time = 2131887149;

    public static int streak_reset_time_info = 2131887150;

    public static int streak_settings = 2131887151;

    public static int streaks = 2131887152;

    public static int strength_or_relaxation = 2131887153;

    public static int strength_variant = 2131887154;

    public static int strength_variant_info = 2131887155;

    public static int strengthening_after_pregnancy = 2131887156;

    public static int submit = 2131887157;

    public static int subscribe = 2131887158;

    public static int subscribe_cancel_link = 2131887159;

    public static int subscribe_charged_link = 2131887160;

    public static int subscribe_free_link = 2131887161;

    public static int subscription = 2131887162;

    public static int subscription_cancel = 2131887163;

    public static int subscription_cancelled = 2131887164;

    public static int subscription_paying_notice = 2131887165;

    public static int subscription_per_month = 2131887166;

    public static int subscription_status = 2131887167;

    public static int subscription_view = 2131887168;

    public static int support = 2131887169;

    public static int support_bug_or_problem = 2131887170;

    public static int support_enter_email = 2131887171;

    public static int support_enter_text = 2131887172;

    public static int support_explain_problem = 2131887173;

    public static int support_final_info = 2131887174;

    public static int support_help_cancel_info = 2131887175;

    public static int support_help_cancelling = 2131887176;

    public static int support_help_further = 2131887177;

    public static int support_other = 2131887178;

    public static int support_questions_title = 2131887179;

    public static int support_refund_info = 2131887180;

    public static int support_refunds = 2131887181;

    public static int support_request_feature = 2131887182;

    public static int support_subject = 2131887183;

    public static int support_submit_error = 2131887184;

    public static int support_suggestion = 2131887185;

    public static int support_text = 2131887186;

    public static int support_us = 2131887187;

    public static int switch_ = 2131887188;

    public static int switch_info = 2131887189;

    public static int sync_now = 2131887190;

    public static int target_ahead = 2131887191;

    public static int target_behind = 2131887192;

    public static int target_not_set = 2131887193;

    public static int targets_ahead = 2131887194;

    public static int targets_behind = 2131887195;

    public static int targets_completed = 2131887196;

    public static int targets_end = 2131887197;

    public static int targets_explanation = 2131887198;

    public static int targets_format = 2131887199;

    public static int targets_off_on = 2131887200;

    public static int targets_title = 2131887201;

    public static int three_days_streak = 2131887202;

    public static int time = 2131887203;

    public static int timeLeft = 2131887204;

    public static int time_pattern_hour_min_sec = 2131887205;

    public static int time_pattern_min_sec = 2131887206;

    public static int time_pattern_sec = 2131887207;

    public static int title = 2131887208;

    public static int to_format = 2131887209;

    public static int today_results = 2131887210;

    public static int tone = 2131887211;

    public static int total = 2131887212;

    public static int total_control = 2131887213;

    public static int total_results = 2131887214;

    public static int totals_title = 2131887215;

    public static int try_today = 2131887216;

    public static int turn_animation_on = 2131887217;

    public static int turquoise = 2131887218;

    public static int two_days_streak = 2131887219;

    public static int ultra_discreet = 2131887220;

    public static int unsaved_data_message = 2131887221;

    public static int upfront_expires = 2131887222;

    public static int upfront_payment = 2131887223;

    public static int upfront_payment_info = 2131887224;

    public static int upfront_plan_info = 2131887225;

    public static int upfront_years = 2131887226;

    public static int upgrade = 2131887227;

    public static int upgrade_all = 2131887228;

    public static int upgrade_extra = 2131887229;

    public static int upgrade_leave_review = 2131887230;

    public static int upgrade_levels = 2131887231;

    public static int upgrade_now = 2131887232;

    public static int upgrade_options = 2131887233;

    public static int upgrade_options_info = 2131887234;

    public static int upgrade_per_year = 2131887235;

    public static int upgrade_permanent = 2131887236;

    public static int upgrade_purchase_description = 2131887237;

    public static int upgrade_purchase_pro = 2131887238;

    public static int upgrade_purchase_title = 2131887239;

    public static int upgrade_subscription = 2131887240;

    public static int upgrade_to_pro = 2131887241;

    public static int upgrade_to_view = 2131887242;

    public static int upgrade_try_free = 2131887243;

    public static int upgraded_to_pro = 2131887244;

    public static int use = 2131887245;

    public static int use_the_basic_version = 2131887246;

    public static int valid_purchases = 2131887247;

    public static int variant_detail_intro = 2131887248;

    public static int variant_details_what = 2131887249;

    public static int variety_exercise = 2131887250;

    public static int version = 2131887251;

    public static int vib = 2131887252;

    public static int view_progress = 2131887253;

    public static int voice = 2131887254;

    public static int voice_a = 2131887255;

    public static int voice_b = 2131887256;

    public static int voice_c = 2131887257;

    public static int voice_female = 2131887258;

    public static int voice_male = 2131887259;

    public static int voice_robot = 2131887260;

    public static int waiting_for_more_data = 2131887261;

    public static int warning = 2131887262;

    public static int week_results = 2131887263;

    public static int welcome_back = 2131887264;

    public static int well_done = 2131887265;

    public static int whats_new = 2131887266;

    public static int whats_new_button = 2131887267;

    public static int whistle = 2131887268;

    public static int workout_a_day_1 = 2131887269;

    public static int workout_a_day_2 = 2131887270;

    public static int workout_a_day_3 = 2131887271;

    public static int workout_info_full_desc = 2131887272;

    public static int workout_info_full_header = 2131887273;

    public static int workout_info_intro = 2131887274;

    public static int workout_info_kegel_desc = 2131887275;

    public static int workout_info_kegel_header = 2131887276;

    public static int workout_plan = 2131887277;

    public static int workout_plans = 2131887278;

    public static int workout_preview = 2131887279;

    public static int workout_target_info = 2131887280;

    public static int workouts = 2131887281;

    public static int workouts_per_day = 2131887282;

    public static int yellow = 2131887283;

    public static int yes = 2131887284;

    public static int your_recommended_plan = 2131887285;

    public static int zero_time = 2131887286;
  }

  public static final class style {
    private style() {}

    public static int AppBottomSheetDialogTheme = 2131951627;

    public static int AppModalStyle = 2131951628;

    public static int AppTheme = 2131951629;

    public static int AppTheme_ActionBar = 2131951630;

    public static int AppTheme_TabLayout = 2131951631;

    public static int CustomSessionTabStyle = 2131951914;

    public static int LinkTextStyle = 2131951915;

    public static int PlanCompareCell = 2131951943;

    public static int PlanCompareDivider = 2131951944;

    public static int PlanCompareHeader = 2131951945;

    public static int PlanCompareLabel = 2131951946;

    public static int PlanCompareTick = 2131951947;

    public static int PlanCompareValue = 2131951948;

    public static int PlanCompareValuePro = 2131951949;

    public static int RateAppBar = 2131951964;

    public static int SwitchStyle = 2131952073;

    public static int TabTextAppearance = 2131952074;

    public static int TooltipTextAppearance = 2131952457;

    public static int TransDialogStyle = 2131952458;
  }

  public static final class styleable {
    private styleable() {}

    public static int CircleView_circleColor = 0;

    public static int[] CircleView = new int[] {
      R.attr.circleColor
    };

    public static int CircularProgressBar_cpb_background_progressbar_color = 0;

    public static int CircularProgressBar_cpb_background_progressbar_width = 1;

    public static int CircularProgressBar_cpb_direction = 2;

    public static int CircularProgressBar_cpb_max = 3;

    public static int CircularProgressBar_cpb_progress = 4;

    public static int CircularProgressBar_cpb_progressbar_color = 5;

    public static int CircularProgressBar_cpb_progressbar_width = 6;

    public static int[] CircularProgressBar = new int[] {
      R.attr.cpb_background_progressbar_color,
      R.attr.cpb_background_progressbar_width,
      R.attr.cpb_direction,
      R.attr.cpb_max,
      R.attr.cpb_progress,
      R.attr.cpb_progressbar_color,
      R.attr.cpb_progressbar_width
    };

    public static int MaterialCalendarView_mcv_allowClickDaysOutsideCurrentMonth = 0;

    public static int MaterialCalendarView_mcv_arrowColor = 1;

    public static int MaterialCalendarView_mcv_calendarMode = 2;

    public static int MaterialCalendarView_mcv_dateTextAppearance = 3;

    public static int MaterialCalendarView_mcv_firstDayOfWeek = 4;

    public static int MaterialCalendarView_mcv_headerTextAppearance = 5;

    public static int MaterialCalendarView_mcv_leftArrowMask = 6;

    public static int MaterialCalendarView_mcv_monthLabels = 7;

    public static int MaterialCalendarView_mcv_rightArrowMask = 8;

    public static int MaterialCalendarView_mcv_selectionColor = 9;

    public static int MaterialCalendarView_mcv_showOtherDates = 10;

    public static int MaterialCalendarView_mcv_tileHeight = 11;

    public static int MaterialCalendarView_mcv_tileSize = 12;

    public static int MaterialCalendarView_mcv_tileWidth = 13;

    public static int MaterialCalendarView_mcv_weekDayLabels = 14;

    public static int MaterialCalendarView_mcv_weekDayTextAppearance = 15;

    public static int[] MaterialCalendarView = new int[] {
      R.attr.mcv_allowClickDaysOutsideCurrentMonth,
      R.attr.mcv_arrowColor,
      R.attr.mcv_calendarMode,
      R.attr.mcv_dateTextAppearance,
      R.attr.mcv_firstDayOfWeek,
      R.attr.mcv_headerTextAppearance,
      R.attr.mcv_leftArrowMask,
      R.attr.mcv_monthLabels,
      R.attr.mcv_rightArrowMask,
      R.attr.mcv_selectionColor,
      R.attr.mcv_showOtherDates,
      R.attr.mcv_tileHeight,
      R.attr.mcv_tileSize,
      R.attr.mcv_tileWidth,
      R.attr.mcv_weekDayLabels,
      R.attr.mcv_weekDayTextAppearance
    };

    public static int StyledView_app_font = 0;

    public static int[] StyledView = new int[] {
      R.attr.app_font
    };
  }

  public static final class xml {
    private xml() {}

    public static int provider_path = 2132082694;
  }
}
