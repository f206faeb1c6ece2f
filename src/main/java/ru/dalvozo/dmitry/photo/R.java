package ru.dalvozo.dmitry.photo;

public final class R {
    private R() {
    }

    public static final class anim {
        private anim() {
        }

        public static final int alpha_anim = 2130771980;
        public static final int close_fragment_anim = 2130771993;
    }

    public static final class color {
        private color() {
        }

        public static final int black = 2131034145;
        public static final int common_alert_dialog_button_color = 2131034160;
        public static final int common_background_color = 2131034161;
        public static final int common_primary_color = 2131034173;
        public static final int common_status_bar_color = 2131034174;
        public static final int common_text_color_primary = 2131034175;
        public static final int common_text_color_secondary = 2131034176;
        public static final int images_icons_tint_color = 2131034235;
        public static final int red = 2131034869;
        public static final int settings_divider_color = 2131034876;
        public static final int settings_rate_item_color = 2131034877;
        public static final int settings_title_color = 2131034878;
        public static final int white = 2131034888;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int catalog_images_padding = 2131099733;
        public static final int game_field_size = 2131099861;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int catalog_image_ripple = 2131165314;
        public static final int flashlight_icon = 2131165342;
        public static final int ic_camera = 2131165352;
        public static final int ic_folder = 2131165355;
        public static final int ic_launcher_background = 2131165357;
        public static final int ic_next = 2131165366;
        public static final int ic_picture = 2131165367;
        public static final int ic_rate_app = 2131165368;
        public static final int ic_settings = 2131165370;
        public static final int icon = 2131165371;
        public static final int icon_round = 2131165372;
        public static final int image1 = 2131165373;
        public static final int image10 = 2131165374;
        public static final int image11 = 2131165375;
        public static final int image12 = 2131165376;
        public static final int image13 = 2131165377;
        public static final int image14 = 2131165378;
        public static final int image15 = 2131165379;
        public static final int image16 = 2131165380;
        public static final int image17 = 2131165381;
        public static final int image18 = 2131165382;
        public static final int image19 = 2131165383;
        public static final int image2 = 2131165384;
        public static final int image20 = 2131165385;
        public static final int image21 = 2131165386;
        public static final int image22 = 2131165387;
        public static final int image23 = 2131165388;
        public static final int image24 = 2131165389;
        public static final int image25 = 2131165390;
        public static final int image26 = 2131165391;
        public static final int image27 = 2131165392;
        public static final int image28 = 2131165393;
        public static final int image29 = 2131165394;
        public static final int image3 = 2131165395;
        public static final int image30 = 2131165396;
        public static final int image31 = 2131165397;
        public static final int image32 = 2131165398;
        public static final int image33 = 2131165399;
        public static final int image34 = 2131165400;
        public static final int image35 = 2131165401;
        public static final int image36 = 2131165402;
        public static final int image4 = 2131165403;
        public static final int image5 = 2131165404;
        public static final int image6 = 2131165405;
        public static final int image7 = 2131165406;
        public static final int image8 = 2131165407;
        public static final int image9 = 2131165408;
        public static final int memorytraining_icon = 2131165430;
        public static final int puzzle15_icon = 2131165483;
        public static final int puzzle_view_selected_border = 2131165484;
        public static final int regioncodes_icon = 2131165485;
    }

    public static final class font {
        private font() {
        }

        public static final int font1 = 2131230720;
        public static final int font2 = 2131230721;
    }

    public static final class id {
        private id() {
        }

        public static final int appDescription = 2131296346;
        public static final int bestResult = 2131296360;
        public static final int bestResults = 2131296361;
        public static final int border = 2131296366;
        public static final int catalogImageView = 2131296378;
        public static final int catalogImages = 2131296379;
        public static final int catalogImagesBannerAd = 2131296380;
        public static final int catalogRecyclerView = 2131296381;
        public static final int dialogImageView = 2131296430;
        public static final int fragmentContainerView = 2131296498;
        public static final int fromCamera = 2131296500;
        public static final int fromGallery = 2131296501;
        public static final int gameField = 2131296504;
        public static final int googlePlaySection = 2131296509;
        public static final int hintImageButton = 2131296517;
        public static final int hintImageButtonCard = 2131296518;
        public static final int hintLayer = 2131296519;
        public static final int hintText = 2131296520;
        public static final int image = 2131296534;
        public static final int otherAppsFlashlight = 2131296648;
        public static final int otherAppsMemoryTraining = 2131296649;
        public static final int otherAppsPuzzle15 = 2131296650;
        public static final int otherAppsRegionCodes = 2131296651;
        public static final int progressBar = 2131296672;
        public static final int puzzleBannerAd = 2131296675;
        public static final int rateApp = 2131296677;
        public static final int rootContainer = 2131296691;
        public static final int settings = 2131296732;
        public static final int settingsDifficulty = 2131296733;
        public static final int settingsDifficultyMode = 2131296734;
        public static final int steps = 2131296772;
        public static final int stepsPanel = 2131296773;
        public static final int switchSound = 2131296779;
        public static final int switchVibration = 2131296780;
        public static final int toggleButton = 2131296820;
        public static final int toolbar = 2131296821;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_main = 2131492892;
        public static final int catalog_image_item = 2131492893;
        public static final int fragment_catalog_images = 2131492910;
        public static final int fragment_puzzle = 2131492911;
        public static final int fragment_settings = 2131492912;
        public static final int puzzle_dialog_hint_view = 2131492970;
        public static final int puzzle_image_view = 2131492971;
    }

    public static final class raw {
        private raw() {
        }

        public static final int game_over = 2131689473;
        public static final int move_sound = 2131689474;
    }

    public static final class string {
        private string() {
        }

        public static final int about_app = 2131755035;
        public static final int app_description = 2131755037;
        public static final int app_name = 2131755038;
        public static final int best_result_mode3 = 2131755040;
        public static final int best_result_mode4 = 2131755041;
        public static final int best_result_mode5 = 2131755042;
        public static final int best_result_mode6 = 2131755043;
        public static final int best_result_mode7 = 2131755044;
        public static final int best_result_steps = 2131755045;
        public static final int camera_permission_description = 2131755059;
        public static final int catalog_images_title = 2131755060;
        public static final int gallery_permission_description = 2131755088;
        public static final int game_over_dialog_button_text = 2131755089;
        public static final int game_over_dialog_text = 2131755090;
        public static final int image_button_hint_text = 2131755093;
        public static final int mode3 = 2131755132;
        public static final int mode4 = 2131755133;
        public static final int mode5 = 2131755134;
        public static final int mode6 = 2131755135;
        public static final int mode7 = 2131755136;
        public static final int ok = 2131755199;
        public static final int other_apps_flashlight = 2131755200;
        public static final int other_apps_memorytraining = 2131755201;
        public static final int other_apps_puzzle15 = 2131755202;
        public static final int other_apps_region_codes = 2131755203;
        public static final int other_developer_apps = 2131755204;
        public static final int permission_negative_button = 2131755210;
        public static final int permission_positive_button = 2131755211;
        public static final int settings_best_result_barley_break_title = 2131755216;
        public static final int settings_best_result_puzzle_title = 2131755217;
        public static final int settings_best_results = 2131755218;
        public static final int settings_game_difficulty_title = 2131755219;
        public static final int settings_rate_app = 2131755220;
        public static final int settings_sound = 2131755221;
        public static final int settings_title = 2131755222;
        public static final int settings_vibration = 2131755223;
        public static final int start_game_text = 2131755226;
        public static final int switch_game_text = 2131755228;
    }

    public static final class style {
        private style() {
        }

        public static final int PrimaryStyle = 2131820869;
        public static final int PuzzleAlertDialogButtonStyle = 2131820870;
        public static final int PuzzleAlertDialogStyle = 2131820871;
        public static final int SettingsAlertDialogStyle = 2131820889;
        public static final int Theme_PhotoPuzzle = 2131821172;
        public static final int ToolbarStyle = 2131821284;
    }

    public static final class xml {
        private xml() {
        }

        public static final int file_paths = 2131951616;
    }
}
