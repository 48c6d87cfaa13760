package uk.co.telnetro.other;

public final class R {
    private R() {
    }

    public static final class color {
        public static int otherBackground = 2131100652;
        public static int otherGray = 2131100653;
        public static int otherRatingColor = 2131100654;
        public static int otherTextColor = 2131100655;
        public static int other_kegel = 2131100656;
        public static int other_pilates = 2131100657;
        public static int other_serenity = 2131100658;
        public static int other_yoga = 2131100659;

        private color() {
        }
    }

    public static final class dimen {
        public static int other_btn_stroke = 2131166297;
        public static int other_btn_vertical_padding = 2131166298;
        public static int other_card_elevation = 2131166299;
        public static int other_card_radius = 2131166300;
        public static int other_huge_margin = 2131166301;
        public static int other_image_height = 2131166302;
        public static int other_image_width = 2131166303;
        public static int other_line_height = 2131166304;
        public static int other_line_width = 2131166305;
        public static int other_material_big_icon = 2131166306;
        public static int other_material_huge_icon = 2131166307;
        public static int other_material_margin = 2131166308;
        public static int other_medium_ts = 2131166309;
        public static int other_min_btn_width = 2131166310;
        public static int other_small_margin = 2131166311;
        public static int other_small_ts = 2131166312;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int app_kegel = 2131230849;
        public static int app_pilates = 2131230850;
        public static int app_serenity = 2131230851;
        public static int app_yoga = 2131230855;
        public static int preview_kegel = 2131231140;
        public static int preview_pilates = 2131231141;
        public static int preview_serenity = 2131231142;
        public static int preview_yoga = 2131231143;

        private drawable() {
        }
    }

    public static final class id {
        public static int kegel = 2131362370;
        public static int other_app_item_btn = 2131362542;
        public static int other_app_item_card = 2131362543;
        public static int other_app_item_description = 2131362544;
        public static int other_app_item_icon = 2131362545;
        public static int other_app_item_image = 2131362546;
        public static int other_app_item_layout = 2131362547;
        public static int other_app_item_line = 2131362548;
        public static int other_app_item_title = 2131362549;
        public static int other_apps_item_head_title = 2131362550;
        public static int other_apps_list = 2131362551;
        public static int other_view_app_description = 2131362554;
        public static int other_view_app_icon = 2131362555;
        public static int other_view_app_title = 2131362556;
        public static int other_view_button = 2131362557;
        public static int other_view_head_title = 2131362558;
        public static int pilates = 2131362594;
        public static int robotoBold = 2131362740;
        public static int robotoItalic = 2131362741;
        public static int robotoLight = 2131362742;
        public static int robotoMedium = 2131362743;
        public static int robotoRegular = 2131362744;
        public static int serenity = 2131362779;
        public static int yoga = 2131363079;

        private id() {
        }
    }

    public static final class layout {
        public static int item_other_apps = 2131558550;
        public static int item_other_head = 2131558551;
        public static int view_other_apps = 2131558653;
        public static int view_other_apps_list = 2131558654;

        private layout() {
        }
    }

    public static final class string {
        public static int other_apps = 2131886797;
        public static int other_apps_kegel_description = 2131886798;
        public static int other_apps_kegel_download = 2131886799;
        public static int other_apps_kegel_header = 2131886800;
        public static int other_apps_kegel_long_description = 2131886801;
        public static int other_apps_kegel_title = 2131886802;
        public static int other_apps_pilates_description = 2131886803;
        public static int other_apps_pilates_download = 2131886804;
        public static int other_apps_pilates_header = 2131886805;
        public static int other_apps_pilates_long_description = 2131886806;
        public static int other_apps_pilates_title = 2131886807;
        public static int other_apps_serenity_description = 2131886808;
        public static int other_apps_serenity_download = 2131886809;
        public static int other_apps_serenity_header = 2131886810;
        public static int other_apps_serenity_long_description = 2131886811;
        public static int other_apps_serenity_title = 2131886812;
        public static int other_apps_view = 2131886813;
        public static int other_apps_yoga_description = 2131886814;
        public static int other_apps_yoga_download = 2131886815;
        public static int other_apps_yoga_header = 2131886816;
        public static int other_apps_yoga_long_description = 2131886817;
        public static int other_apps_yoga_title = 2131886818;

        private string() {
        }
    }

    public static final class style {
        public static int OtherAppsRatingBar = 2131951942;

        private style() {
        }
    }

    public static final class attr {
        public static int other_app_font = 2130969649;
        public static int other_list_type = 2130969650;
        public static int other_type = 2130969651;

        private attr() {
        }
    }

    public static final class styleable {
        public static int[] OtherAppsFont = {2130969649};
        public static int OtherAppsFont_other_app_font;
        public static int[] OtherAppsList = {2130969650};
        public static int OtherAppsList_other_list_type;
        public static int[] OtherAppsView = {2130969651};
        public static int OtherAppsView_other_type;

        private styleable() {
        }
    }
}
