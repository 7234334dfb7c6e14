package io.github.talvezo.tv2.mobile;

public final class R {
    private R() {
    }

    public static final class array {
        public static final int audio_lang_names = 0x7f030000;
        public static final int audio_lang_values = 0x7f030001;
        public static final int channels_view_names = 0x7f030002;
        public static final int channels_view_values = 0x7f030003;
        public static final int epg_description_names = 0x7f030004;
        public static final int epg_description_values = 0x7f030005;
        public static final int lang_names = 0x7f030006;
        public static final int lang_values = 0x7f030007;
        public static final int pin_names = 0x7f030008;
        public static final int pin_values = 0x7f030009;
        public static final int player_buffering_names = 0x7f03000a;
        public static final int select_channel_names = 0x7f03000b;
        public static final int select_channel_values = 0x7f03000c;
        public static final int text_size_names = 0x7f03000d;
        public static final int text_size_values = 0x7f03000e;
        public static final int time_format_names = 0x7f03000f;
        public static final int time_format_values = 0x7f030010;
        public static final int time_zone_case_names = 0x7f030011;
        public static final int time_zone_case_values = 0x7f030012;
        public static final int ui_mode_names = 0x7f030013;
        public static final int ui_mode_values = 0x7f030014;
        public static final int update_names = 0x7f030015;
        public static final int update_values = 0x7f030016;

        private array() {
        }
    }

    public static final class attr {
        public static final int channel = 0x7f04009b;
        public static final int count = 0x7f04010d;
        public static final int default_font_size = 0x7f04012c;
        public static final int device_mode = 0x7f040135;
        public static final int duration = 0x7f040158;
        public static final int font_background = 0x7f0401a3;
        public static final int header_font_size = 0x7f0401df;
        public static final int inputLayout = 0x7f040218;
        public static final int loading_progress = 0x7f040291;
        public static final int tele_header_font_size = 0x7f0403cc;

        private attr() {
        }
    }

    public static final class bool {
        public static final int is_tablet_land = 0x7f050004;

        private bool() {
        }
    }

    public static final class color {
        public static final int app_accent = 0x7f06001e;
        public static final int app_accent_50 = 0x7f06001f;
        public static final int app_alpha_white = 0x7f060020;
        public static final int app_black_alpha = 0x7f060021;
        public static final int app_divider = 0x7f060022;
        public static final int app_primary = 0x7f060023;
        public static final int app_primary_dark = 0x7f060024;
        public static final int app_primary_light = 0x7f060025;
        public static final int app_primary_list_selector = 0x7f060026;
        public static final int app_text_header = 0x7f060027;
        public static final int app_text_primary = 0x7f060028;
        public static final int base_button_flat_text_color = 0x7f06002d;
        public static final int black = 0x7f06002e;
        public static final int black_opaque = 0x7f06002f;
        public static final int black_opaque_two = 0x7f060030;
        public static final int card_examples_background = 0x7f060039;
        public static final int colorError = 0x7f06003f;
        public static final int colorInfo = 0x7f060040;
        public static final int colorSuccess = 0x7f060044;
        public static final int colorWarning = 0x7f060045;
        public static final int color_bg_dark = 0x7f060046;
        public static final int debug_overlay = 0x7f060047;
        public static final int default_background = 0x7f060048;
        public static final int detail_view_background = 0x7f060074;
        public static final int disabled = 0x7f060079;
        public static final int error = 0x7f06007a;
        public static final int lb_default_brand_color = 0x7f06008c;
        public static final int selectable_focused = 0x7f06023a;
        public static final int selectable_pressed = 0x7f06023b;
        public static final int text_channel_name = 0x7f060242;
        public static final int text_epg_time = 0x7f060243;
        public static final int transparent = 0x7f060246;
        public static final int tv_preference_control_disabled = 0x7f060247;
        public static final int tv_preference_control_normal = 0x7f060248;
        public static final int tv_preference_switch_thumb_tint = 0x7f060249;
        public static final int tv_preference_switch_track_tint = 0x7f06024a;
        public static final int white = 0x7f06024b;
        public static final int white_50_alpha = 0x7f06024c;

        private color() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f07004e;
        public static final int activity_vertical_margin = 0x7f07004f;
        public static final int big_square_image_card_height = 0x7f070050;
        public static final int big_square_image_card_width = 0x7f070051;
        public static final int cardview_toolbar_spacer = 0x7f070055;
        public static final int cardview_toolbar_spacer_p = 0x7f070056;
        public static final int character_image_card_height = 0x7f070057;
        public static final int character_image_card_width = 0x7f070058;
        public static final int content_padding = 0x7f070060;
        public static final int default_image_card_height = 0x7f070061;
        public static final int default_image_card_width = 0x7f070062;
        public static final int divider = 0x7f070092;
        public static final int drawer_header_top_padding = 0x7f070093;
        public static final int font_size_default_huge = 0x7f070097;
        public static final int font_size_default_large = 0x7f070098;
        public static final int font_size_default_normal = 0x7f070099;
        public static final int font_size_header_huge = 0x7f07009a;
        public static final int font_size_header_large = 0x7f07009b;
        public static final int font_size_header_normal = 0x7f07009c;
        public static final int font_size_tele_header_huge = 0x7f07009d;
        public static final int font_size_tele_header_large = 0x7f07009e;
        public static final int font_size_tele_header_normal = 0x7f07009f;
        public static final int grid_card_height = 0x7f0700a0;
        public static final int grid_card_width = 0x7f0700a1;
        public static final int movie_image_card_height = 0x7f070201;
        public static final int movie_image_card_width = 0x7f070202;
        public static final int offset_large = 0x7f070249;
        public static final int offset_medium = 0x7f07024a;
        public static final int offset_small = 0x7f07024b;
        public static final int offset_tiny = 0x7f07024c;
        public static final int overscan_margin = 0x7f07024d;
        public static final int player_controls_corners = 0x7f070253;
        public static final int player_controls_distance = 0x7f070254;
        public static final int player_controls_padding = 0x7f070255;
        public static final int spinner_height = 0x7f07025b;
        public static final int spinner_width = 0x7f07025c;
        public static final int square_image_card_height = 0x7f07025d;
        public static final int square_image_card_width = 0x7f07025e;
        public static final int tablet_land_button_width = 0x7f070263;
        public static final int toolbar_height = 0x7f070265;
        public static final int toolbar_height_x2 = 0x7f070266;
        public static final int tv_preference_category_padding_vertical = 0x7f07026f;
        public static final int view_padding = 0x7f070270;
        public static final int view_padding_wide = 0x7f070271;
        public static final int view_stream_support_padding_top = 0x7f070272;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int background_button_accent_bordered = 0x7f08005e;
        public static final int background_intermediate_progress_element = 0x7f08005f;
        public static final int background_round_button = 0x7f080060;
        public static final int background_search_input = 0x7f080061;
        public static final int background_service_char = 0x7f080062;
        public static final int background_update_dialog = 0x7f080063;
        public static final int baseline_music_note_24 = 0x7f080064;
        public static final int bg_epg_on_air = 0x7f080065;
        public static final int bg_epg_on_air_focused = 0x7f080066;
        public static final int bg_pin_button = 0x7f080067;
        public static final int bg_streamer_load_green = 0x7f080068;
        public static final int bg_streamer_load_red = 0x7f080069;
        public static final int bg_streamer_load_yellow = 0x7f08006a;
        public static final int big_logo_white = 0x7f08006b;
        public static final int blank_image = 0x7f08006c;
        public static final int button_brand_active = 0x7f080075;
        public static final int button_brand_active_ripple = 0x7f080076;
        public static final int channel_thumb_background = 0x7f080077;
        public static final int custom_toast_error_background = 0x7f080078;
        public static final int custom_toast_info_background = 0x7f080079;
        public static final int custom_toast_success_background = 0x7f08007a;
        public static final int custom_toast_warn_background = 0x7f08007b;
        public static final int emerald_banner = 0x7f080082;
        public static final int emerald_logo = 0x7f080083;
        public static final int ic_account_circle = 0x7f080084;
        public static final int ic_action_arrow_forward = 0x7f080085;
        public static final int ic_action_backspace = 0x7f080086;
        public static final int ic_action_clear = 0x7f080087;
        public static final int ic_action_epg = 0x7f080088;
        public static final int ic_action_image_audiotrack = 0x7f080089;
        public static final int ic_action_lock_open = 0x7f08008a;
        public static final int ic_action_lock_outline = 0x7f08008b;
        public static final int ic_action_search = 0x7f08008c;
        public static final int ic_action_youtube_searched_for = 0x7f08008d;
        public static final int ic_app_checked = 0x7f08008e;
        public static final int ic_arrow_back = 0x7f08008f;
        public static final int ic_arrow_forward_white_18dp = 0x7f080091;
        public static final int ic_av_aspect_ratio = 0x7f080092;
        public static final int ic_av_forward = 0x7f080093;
        public static final int ic_av_play = 0x7f080094;
        public static final int ic_av_rewind = 0x7f080095;
        public static final int ic_check_circle_white_24dp = 0x7f080096;
        public static final int ic_chevron_left_24px = 0x7f080097;
        public static final int ic_chevron_right_24px = 0x7f080098;
        public static final int ic_close_white_18dp = 0x7f080099;
        public static final int ic_error_white_24dp = 0x7f08009a;
        public static final int ic_fiber_manual_record = 0x7f08009b;
        public static final int ic_filter_list = 0x7f08009c;
        public static final int ic_info_white_24dp = 0x7f08009d;
        public static final int ic_keyboard_arrow_down = 0x7f08009e;
        public static final int ic_list_white_18dp = 0x7f08009f;
        public static final int ic_pause_24px = 0x7f0800a3;
        public static final int ic_play_arrow = 0x7f0800a4;
        public static final int ic_play_arrow_24px = 0x7f0800a5;
        public static final int ic_reorder_white_18dp = 0x7f0800a6;
        public static final int ic_sentiment_dissatisfied = 0x7f0800a7;
        public static final int ic_swap_vert_white_18dp = 0x7f0800a8;
        public static final int ic_system_update_alt_24px = 0x7f0800a9;
        public static final int ic_warning_white_24dp = 0x7f0800aa;
        public static final int icon_focused = 0x7f0800ab;
        public static final int image_fail = 0x7f0800ac;
        public static final int list_item_circle = 0x7f0800df;
        public static final int list_item_default = 0x7f0800e0;
        public static final int list_item_on_air = 0x7f0800e1;
        public static final int marker_channel_favorite = 0x7f0800e2;
        public static final int marker_channel_no_favorite = 0x7f0800e3;
        public static final int marker_channel_records = 0x7f0800e4;
        public static final int player_controls_background = 0x7f0800fa;
        public static final int player_controls_play_bg = 0x7f0800fb;
        public static final int pref_person = 0x7f0800fc;
        public static final int pref_settings = 0x7f0800fd;
        public static final int pref_subscriptions = 0x7f0800fe;
        public static final int selectable_background = 0x7f080100;
        public static final int selector_button_brand = 0x7f080101;
        public static final int selector_circle = 0x7f080102;
        public static final int selector_day = 0x7f080103;
        public static final int selector_light = 0x7f080104;
        public static final int selector_pref_button = 0x7f080105;
        public static final int selector_spinner = 0x7f080106;
        public static final int shape_circle_fill_white = 0x7f080107;
        public static final int shape_day_border = 0x7f080108;
        public static final int shape_day_border_fill = 0x7f080109;
        public static final int shape_day_empty = 0x7f08010a;
        public static final int shape_epg_on_air = 0x7f08010b;
        public static final int shape_rounded_accent = 0x7f08010c;
        public static final int widget_pending_channel_view = 0x7f08010f;

        private drawable() {
        }
    }

    public static final class id {
        public static final int application_preferences_container = 0x7f0a0057;
        public static final int back_button = 0x7f0a005e;
        public static final int bottom_layout = 0x7f0a006d;
        public static final int btnAudioTrack = 0x7f0a007c;
        public static final int btnEmail = 0x7f0a007d;
        public static final int btnForward = 0x7f0a007e;
        public static final int btnLaunch = 0x7f0a007f;
        public static final int btnPlay = 0x7f0a0080;
        public static final int btnRewind = 0x7f0a0081;
        public static final int btnScale = 0x7f0a0082;
        public static final int btnSkype = 0x7f0a0083;
        public static final int btn_clear = 0x7f0a0084;
        public static final int buffering_spinner = 0x7f0a0085;
        public static final int cancelButton = 0x7f0a008b;
        public static final int card = 0x7f0a008d;
        public static final int cbArchive = 0x7f0a008f;
        public static final int cbFeature = 0x7f0a0090;
        public static final int cbOnAir = 0x7f0a0091;
        public static final int channel_info_layout = 0x7f0a0098;
        public static final int channel_name_text_view = 0x7f0a0099;
        public static final int channel_view_spinner = 0x7f0a009a;
        public static final int channels_divider_view = 0x7f0a009b;
        public static final int channels_fragment = 0x7f0a009c;
        public static final int channels_frame_layout = 0x7f0a009d;
        public static final int channels_not_found = 0x7f0a009e;
        public static final int channels_recycler_view = 0x7f0a009f;
        public static final int charTextView = 0x7f0a00a0;
        public static final int check_update_button = 0x7f0a00a1;
        public static final int checked_view = 0x7f0a00a4;
        public static final int circleImageView = 0x7f0a00a6;
        public static final int close_button = 0x7f0a00aa;
        public static final int container = 0x7f0a00af;
        public static final int content_filters = 0x7f0a00b4;
        public static final int content_view = 0x7f0a00b9;
        public static final int control_bar = 0x7f0a00bb;
        public static final int ctvTitle = 0x7f0a00c2;
        public static final int date_text_view = 0x7f0a00c8;
        public static final int day_text_view = 0x7f0a00c9;
        public static final int days_frame_layout = 0x7f0a00ca;
        public static final int description_text_view = 0x7f0a00d5;
        public static final int details_fragment = 0x7f0a00dc;
        public static final int emailTextView = 0x7f0a00fc;
        public static final int email_text_view = 0x7f0a00fd;
        public static final int empty_group_text_view = 0x7f0a00fe;
        public static final int epg_description_spinner = 0x7f0a0103;
        public static final int epg_frame = 0x7f0a0104;
        public static final int epg_frame_layout = 0x7f0a0105;
        public static final int epg_loading_fail_container = 0x7f0a0106;
        public static final int epg_navigation_frame = 0x7f0a0107;
        public static final int epg_not_found_text_view = 0x7f0a0108;
        public static final int epg_recycler_view = 0x7f0a0109;
        public static final int epg_text_view = 0x7f0a010a;
        public static final int etLogin = 0x7f0a010c;
        public static final int etPin = 0x7f0a010d;
        public static final int etPinCode = 0x7f0a010e;
        public static final int etPwd = 0x7f0a010f;
        public static final int etQuery = 0x7f0a0110;
        public static final int event_text_view = 0x7f0a0111;
        public static final int expand_button = 0x7f0a0114;
        public static final int expireTextView = 0x7f0a0116;
        public static final int fast_program_current_time_text_view = 0x7f0a011b;
        public static final int fast_program_length_text_view = 0x7f0a011c;
        public static final int fast_rewind_layout = 0x7f0a011d;
        public static final int fast_rewind_view = 0x7f0a011e;
        public static final int favorites_button = 0x7f0a0121;
        public static final int footer_layout = 0x7f0a0128;
        public static final int foreground_layout = 0x7f0a012c;
        public static final int fragment_epg = 0x7f0a012f;
        public static final int fragment_epg_navigation = 0x7f0a0130;
        public static final int frameLayout = 0x7f0a0131;
        public static final int frame_container = 0x7f0a0132;
        public static final int frame_search = 0x7f0a0133;
        public static final int groups_fragment = 0x7f0a013d;
        public static final int header_logo_image_view = 0x7f0a0157;
        public static final int header_title_text_view = 0x7f0a0158;
        public static final int ibFavorite = 0x7f0a015e;
        public static final int icon = 0x7f0a015f;
        public static final int imageView4 = 0x7f0a0167;
        public static final int image_button_filter = 0x7f0a0168;
        public static final int iprogress = 0x7f0a0172;
        public static final int ivIcon = 0x7f0a0175;
        public static final int ivMarker = 0x7f0a0176;
        public static final int ivMarkerDnD = 0x7f0a0177;
        public static final int ivRecords = 0x7f0a0178;
        public static final int ivThumb = 0x7f0a0179;
        public static final int languages_spinner = 0x7f0a017e;
        public static final int later_button = 0x7f0a0180;
        public static final int list_item_channel = 0x7f0a01aa;
        public static final int list_item_day = 0x7f0a01ab;
        public static final int list_item_epg = 0x7f0a01ac;
        public static final int list_item_group = 0x7f0a01ad;
        public static final int list_view_groups = 0x7f0a01ae;
        public static final int llAppsList = 0x7f0a01af;
        public static final int llSecurityCode = 0x7f0a01b0;
        public static final int loading_progress_bar = 0x7f0a01b1;
        public static final int loginTextView = 0x7f0a01b2;
        public static final int login_text_view = 0x7f0a01b3;
        public static final int logo_image_view = 0x7f0a01b5;
        public static final int logoutButton = 0x7f0a01b6;
        public static final int logout_button = 0x7f0a01b7;
        public static final int lvList = 0x7f0a01b8;
        public static final int lvSearchList = 0x7f0a01b9;
        public static final int main_image = 0x7f0a01be;
        public static final int marker = 0x7f0a01bf;
        public static final int marker_image_view = 0x7f0a01c0;
        public static final int markers = 0x7f0a01c1;
        public static final int masterLayout = 0x7f0a01c3;
        public static final int master_layout = 0x7f0a01c4;
        public static final int master_linear_layout = 0x7f0a01c5;
        public static final int material_drawer_badge = 0x7f0a01d4;
        public static final int material_drawer_badge_container = 0x7f0a01d5;
        public static final int material_drawer_description = 0x7f0a01d6;
        public static final int material_drawer_icon = 0x7f0a01d9;
        public static final int material_drawer_name = 0x7f0a01ed;
        public static final int media_controller = 0x7f0a0204;
        public static final int menu_action_lock_controls = 0x7f0a0205;
        public static final int menu_action_show_epg = 0x7f0a0206;
        public static final int message_text_view = 0x7f0a0208;
        public static final int month_text_view = 0x7f0a020b;
        public static final int name_text_view = 0x7f0a0211;
        public static final int navigation_container = 0x7f0a0212;
        public static final int navigation_fragment = 0x7f0a0213;
        public static final int new_pin_edit_text = 0x7f0a0219;
        public static final int offlineTextView = 0x7f0a0222;
        public static final int okButton = 0x7f0a0223;
        public static final int ok_button = 0x7f0a0224;
        public static final int old_pin_edit_text = 0x7f0a0225;
        public static final int open_channels_button = 0x7f0a0229;
        public static final int open_epg_button = 0x7f0a022a;
        public static final int pager = 0x7f0a0230;
        public static final int pending_channel_view = 0x7f0a0239;
        public static final int pin_button = 0x7f0a023d;
        public static final int play_on_air_epg_button = 0x7f0a023e;
        public static final int playback_fragment = 0x7f0a0240;
        public static final int playback_preferences_container = 0x7f0a0243;
        public static final int playerViewIntermediateProgressBar = 0x7f0a0245;
        public static final int player_info = 0x7f0a0246;
        public static final int player_spinner = 0x7f0a0247;
        public static final int player_view = 0x7f0a0249;
        public static final int primaryToolbar = 0x7f0a024d;
        public static final int profile_layout = 0x7f0a024e;
        public static final int program_name_text_view = 0x7f0a024f;
        public static final int progress_bar = 0x7f0a0250;
        public static final int progress_view = 0x7f0a0253;
        public static final int refresh_epg_button = 0x7f0a0258;
        public static final int relativeLayout = 0x7f0a0259;
        public static final int relativeLayout2 = 0x7f0a025a;
        public static final int required_pin_spinner = 0x7f0a025e;
        public static final int root = 0x7f0a0263;
        public static final int root_container = 0x7f0a0264;
        public static final int rvCollection = 0x7f0a0269;
        public static final int rvList = 0x7f0a026a;
        public static final int rvTimeline = 0x7f0a026b;
        public static final int scroll_container = 0x7f0a0277;
        public static final int search = 0x7f0a0279;
        public static final int search_epg = 0x7f0a027f;
        public static final int search_fragment = 0x7f0a0280;
        public static final int search_input = 0x7f0a0282;
        public static final int search_view = 0x7f0a0287;
        public static final int secondaryToolbar = 0x7f0a0289;
        public static final int select_channel_spinner = 0x7f0a028d;
        public static final int service_preferences_container = 0x7f0a0292;
        public static final int services_recycler_view = 0x7f0a0293;
        public static final int settingsFragment = 0x7f0a0294;
        public static final int settings_dialog_container = 0x7f0a0295;
        public static final int settings_preference_fragment_container = 0x7f0a0296;
        public static final int sign_in_button = 0x7f0a029d;
        public static final int start_group_spinner = 0x7f0a02b7;
        public static final int streamer_spinner = 0x7f0a02bc;
        public static final int subscriptions_recycler_view = 0x7f0a02c0;
        public static final int surfaceView = 0x7f0a02c3;
        public static final int swipe_container = 0x7f0a02c7;
        public static final int swipe_container_channels = 0x7f0a02c8;
        public static final int swipe_container_groups = 0x7f0a02c9;
        public static final int swipe_refresh_layout = 0x7f0a02ca;
        public static final int tele_playback_root_view = 0x7f0a02da;
        public static final int text = 0x7f0a02db;
        public static final int text_size_spinner = 0x7f0a02e1;
        public static final int tilLogin = 0x7f0a02e8;
        public static final int tilPassword = 0x7f0a02e9;
        public static final int time_bar = 0x7f0a02eb;
        public static final int time_format_spinner = 0x7f0a02ec;
        public static final int time_range_text_view = 0x7f0a02ed;
        public static final int time_zone_case_spinner = 0x7f0a02ee;
        public static final int time_zone_spinner = 0x7f0a02ef;
        public static final int timeline_divider_view = 0x7f0a02f0;
        public static final int timeline_recycler_view = 0x7f0a02f1;
        public static final int times_text_view = 0x7f0a02f2;
        public static final int titleTextView = 0x7f0a02f5;
        public static final int title_text_view = 0x7f0a02fa;
        public static final int toolbar = 0x7f0a02fc;
        public static final int track_language_spinner = 0x7f0a0301;
        public static final int track_marker_image_view = 0x7f0a0302;
        public static final int track_name_text_view = 0x7f0a0303;
        public static final int track_recycler_view = 0x7f0a0304;
        public static final int tvCaption = 0x7f0a030f;
        public static final int tvCountryCode = 0x7f0a0310;
        public static final int tvCurrentTime = 0x7f0a0311;
        public static final int tvDescription = 0x7f0a0312;
        public static final int tvGroupName = 0x7f0a0313;
        public static final int tvLengthTime = 0x7f0a0314;
        public static final int tvLoad = 0x7f0a0315;
        public static final int tvName = 0x7f0a0316;
        public static final int tvPinTitle = 0x7f0a0317;
        public static final int tvPower = 0x7f0a0318;
        public static final int tvProgramTitle = 0x7f0a0319;
        public static final int tvText = 0x7f0a031a;
        public static final int tvTitle = 0x7f0a031b;
        public static final int tvZone = 0x7f0a031c;
        public static final int uiModeSpinner = 0x7f0a031d;
        public static final int uiModeTextView = 0x7f0a031e;
        public static final int update_button = 0x7f0a0323;
        public static final int update_layout = 0x7f0a0324;
        public static final int update_progress_bar = 0x7f0a0325;
        public static final int update_spinner = 0x7f0a0326;
        public static final int version = 0x7f0a0328;
        public static final int videoContainerLayout = 0x7f0a032a;
        public static final int week_day_text_view = 0x7f0a0335;

        private id() {
        }
    }

    public static final class integer {
        public static final int action_sign_in = 0x7f0b0002;
        public static final int long_text_length = 0x7f0b002c;

        private integer() {
        }
    }

    public static final class layout {
        public static final int activity_container = 0x7f0d001c;
        public static final int activity_emerald_splash = 0x7f0d001d;
        public static final int activity_group = 0x7f0d001e;
        public static final int activity_schedule = 0x7f0d001f;
        public static final int activity_search = 0x7f0d0020;
        public static final int activity_settings = 0x7f0d0021;
        public static final int activity_tele_details = 0x7f0d0022;
        public static final int activity_tele_emerald_splash = 0x7f0d0023;
        public static final int activity_tele_emerald_update = 0x7f0d0024;
        public static final int activity_tele_navigation = 0x7f0d0025;
        public static final int activity_tele_playback = 0x7f0d0026;
        public static final int activity_tele_profile = 0x7f0d0027;
        public static final int activity_tele_reorder = 0x7f0d0028;
        public static final int activity_tele_search = 0x7f0d0029;
        public static final int activity_tele_settings = 0x7f0d002a;
        public static final int activity_tele_subscriptions = 0x7f0d002b;
        public static final int activity_video_player = 0x7f0d002c;
        public static final int custom_toast_container = 0x7f0d002e;
        public static final int dialog_update = 0x7f0d003d;
        public static final int fragment_audio_track = 0x7f0d003f;
        public static final int fragment_channels = 0x7f0d0040;
        public static final int fragment_emerald_authentication = 0x7f0d0041;
        public static final int fragment_emerald_preferences_application = 0x7f0d0042;
        public static final int fragment_epg = 0x7f0d0043;
        public static final int fragment_epg_navigation = 0x7f0d0044;
        public static final int fragment_groups = 0x7f0d0045;
        public static final int fragment_interface = 0x7f0d0046;
        public static final int fragment_nav_channels = 0x7f0d0047;
        public static final int fragment_nav_epg = 0x7f0d0048;
        public static final int fragment_play_support = 0x7f0d0049;
        public static final int fragment_preferences_app = 0x7f0d004a;
        public static final int fragment_preferences_playback = 0x7f0d004b;
        public static final int fragment_preferences_service = 0x7f0d004c;
        public static final int fragment_profile = 0x7f0d004d;
        public static final int fragment_reorder = 0x7f0d004e;
        public static final int fragment_search = 0x7f0d004f;
        public static final int fragment_search_channels = 0x7f0d0050;
        public static final int fragment_security = 0x7f0d0051;
        public static final int fragment_tele_playback = 0x7f0d0052;
        public static final int fragment_tele_settings = 0x7f0d0053;
        public static final int fragment_tele_showroom = 0x7f0d0054;
        public static final int fragment_vlc_player = 0x7f0d0055;
        public static final int header = 0x7f0d0056;
        public static final int list_item_day = 0x7f0d00a1;
        public static final int list_item_dropdown_application = 0x7f0d00a2;
        public static final int list_item_dropdown_streamer = 0x7f0d00a3;
        public static final int list_item_dropdown_timezone = 0x7f0d00a4;
        public static final int list_item_logout = 0x7f0d00a5;
        public static final int list_item_profile = 0x7f0d00a6;
        public static final int list_item_search_epg = 0x7f0d00a7;
        public static final int list_item_search_program = 0x7f0d00a8;
        public static final int list_item_subscription = 0x7f0d00a9;
        public static final int list_item_tele_epg = 0x7f0d00aa;
        public static final int media_view = 0x7f0d00c3;
        public static final int simple_spinner_dropdown_item = 0x7f0d00e9;
        public static final int simple_spinner_item = 0x7f0d00ea;
        public static final int tv_preference_category = 0x7f0d00ee;
        public static final int tv_preference_widget_switch = 0x7f0d00ef;
        public static final int tv_row_pin = 0x7f0d00f0;
        public static final int tv_view_app = 0x7f0d00f1;
        public static final int view_action_search = 0x7f0d00f3;
        public static final int view_app = 0x7f0d00f4;
        public static final int view_audio_track = 0x7f0d00f5;
        public static final int view_channel_compact = 0x7f0d00f6;
        public static final int view_channel_default = 0x7f0d00f7;
        public static final int view_channel_dnd = 0x7f0d00f8;
        public static final int view_channel_thin = 0x7f0d00f9;
        public static final int view_channels_none = 0x7f0d00fa;
        public static final int view_drawer_item = 0x7f0d00fb;
        public static final int view_emerald_drawer_footer = 0x7f0d00fc;
        public static final int view_emerald_drawer_header = 0x7f0d00fd;
        public static final int view_epg_loading_fail = 0x7f0d00fe;
        public static final int view_group = 0x7f0d00ff;
        public static final int view_pin_io = 0x7f0d0100;
        public static final int view_play_support = 0x7f0d0101;
        public static final int view_player = 0x7f0d0102;
        public static final int view_search_input_view = 0x7f0d0103;
        public static final int view_tele_channel_compact = 0x7f0d0104;
        public static final int view_tele_channel_default = 0x7f0d0105;
        public static final int view_tele_channel_thin = 0x7f0d0106;
        public static final int view_timeline_new = 0x7f0d0107;
        public static final int view_video_application = 0x7f0d0108;
        public static final int widget_pending_channel = 0x7f0d010a;

        private layout() {
        }
    }

    public static final class menu {
        public static final int menu_common = 0x7f0e0000;
        public static final int menu_playback = 0x7f0e0001;

        private menu() {
        }
    }

    public static final class mipmap {
        public static final int ic_app_list = 0x7f0f0000;
        public static final int ic_launcher = 0x7f0f0001;

        private mipmap() {
        }
    }

    public static final class raw {
        public static final int kids_channels = 0x7f1101e9;

        private raw() {
        }
    }

    public static final class string {
        public static final int action_back = 0x7f12001b;
        public static final int action_change_pin = 0x7f12001c;
        public static final int action_click_back_again_to_exit = 0x7f12001d;
        public static final int action_logout = 0x7f12001e;
        public static final int action_play_live = 0x7f12001f;
        public static final int action_refresh = 0x7f120020;
        public static final int action_update = 0x7f120021;
        public static final int action_update_later = 0x7f120022;
        public static final int application_name = 0x7f120025;
        public static final int audio_lang_default = 0x7f120026;
        public static final int authentication_action_sign_in = 0x7f120027;
        public static final int authentication_activity_title = 0x7f120028;
        public static final int authentication_hint_password = 0x7f120029;
        public static final int authentication_hint_server = 0x7f12002a;
        public static final int authentication_hint_username = 0x7f12002b;
        public static final int authentication_tv_description = 0x7f12002c;
        public static final int authentication_tv_enter_host_name = 0x7f12002d;
        public static final int authentication_tv_title = 0x7f12002e;
        public static final int change_interface_title = 0x7f120032;
        public static final int choose_browser = 0x7f120036;
        public static final int chroma_format_default = 0x7f120037;
        public static final int collapse_text = 0x7f120038;
        public static final int com_google_firebase_crashlytics_mapping_file_id = 0x7f120039;
        public static final int default_web_client_id = 0x7f12003c;
        public static final int details_add_to_favorites = 0x7f120041;
        public static final int details_enter_correct_pin = 0x7f120042;
        public static final int details_enter_pin = 0x7f120043;
        public static final int details_key_play = 0x7f120044;
        public static final int details_play = 0x7f120045;
        public static final int details_remove_from_favorites = 0x7f120046;
        public static final int details_select_app = 0x7f120047;
        public static final int dialog_cancel = 0x7f120048;
        public static final int dialog_new_pin = 0x7f120049;
        public static final int dialog_ok = 0x7f12004a;
        public static final int dialog_old_pin = 0x7f12004b;
        public static final int dismiss_error = 0x7f12004c;
        public static final int download_update_description = 0x7f12004d;
        public static final int drawer_preferences = 0x7f12004e;
        public static final int drawer_profile = 0x7f12004f;
        public static final int drawer_search = 0x7f120050;
        public static final int error_device_app_not_found = 0x7f120051;
        public static final int error_device_audio_tracks_not_found = 0x7f120052;
        public static final int error_device_download_app = 0x7f120053;
        public static final int error_device_group_has_no_one_channel = 0x7f120054;
        public static final int error_device_host_corrupted = 0x7f120055;
        public static final int error_device_invalid_pin = 0x7f120056;
        public static final int error_device_invalid_value = 0x7f120057;
        public static final int error_device_launch_fail = 0x7f120058;
        public static final int error_device_loading_media = 0x7f120059;
        public static final int error_device_none_subscriptions = 0x7f12005a;
        public static final int error_device_play_future = 0x7f12005b;
        public static final int error_device_playback = 0x7f12005c;
        public static final int error_device_required_field = 0x7f12005d;
        public static final int error_device_select_app = 0x7f12005e;
        public static final int error_no_internet = 0x7f12005f;
        public static final int error_programs_finish = 0x7f120060;
        public static final int error_record_is_loading = 0x7f120061;
        public static final int error_record_not_found = 0x7f120062;
        public static final int error_remote_access_denied = 0x7f120063;
        public static final int error_remote_invalid_pin = 0x7f120064;
        public static final int error_remote_invalid_token = 0x7f120065;
        public static final int error_remote_login_incorrect = 0x7f120066;
        public static final int error_remote_record_not_found = 0x7f120067;
        public static final int error_remote_search = 0x7f120068;
        public static final int error_remote_unknown = 0x7f120069;
        public static final int error_restart = 0x7f12006a;
        public static final int error_wrong_code = 0x7f12006b;
        public static final int error_wrong_time = 0x7f12006c;
        public static final int expand_text = 0x7f12006e;
        public static final int firebase_database_url = 0x7f120072;
        public static final int format_time_zone = 0x7f120073;
        public static final int four_digit_code = 0x7f120074;
        public static final int gcm_defaultSenderId = 0x7f120075;
        public static final int general_contacts = 0x7f120076;
        public static final int general_email = 0x7f120077;
        public static final int general_inner_player = 0x7f120078;
        public static final int general_notice = 0x7f120079;
        public static final int general_pin_changed = 0x7f12007a;
        public static final int general_press_again_to_play_on_air = 0x7f12007b;
        public static final int general_skype = 0x7f12007c;
        public static final int general_update_available = 0x7f12007d;
        public static final int general_update_notification = 0x7f12007e;
        public static final int google_api_key = 0x7f12007f;
        public static final int google_app_id = 0x7f120080;
        public static final int google_crash_reporting_api_key = 0x7f120081;
        public static final int google_storage_bucket = 0x7f120082;
        public static final int group_search_name = 0x7f120083;
        public static final int install_permission_denied = 0x7f120087;
        public static final int launch = 0x7f12008c;
        public static final int menu_action_lock_controls = 0x7f1200e3;
        public static final int menu_action_show_epg = 0x7f1200e4;
        public static final int no_search_results = 0x7f1200e6;
        public static final int player_show_epg = 0x7f1200ee;
        public static final int pref_caption_app = 0x7f1200ef;
        public static final int pref_caption_player = 0x7f1200f0;
        public static final int pref_caption_service = 0x7f1200f1;
        public static final int pref_default = 0x7f1200f2;
        public static final int pref_key_app_list = 0x7f1200f3;
        public static final int pref_key_category_application = 0x7f1200f4;
        public static final int pref_key_change_pin = 0x7f1200f5;
        public static final int pref_key_channel_view = 0x7f1200f6;
        public static final int pref_key_check_update = 0x7f1200f7;
        public static final int pref_key_chroma = 0x7f1200f8;
        public static final int pref_key_lang = 0x7f1200f9;
        public static final int pref_key_player_buffering = 0x7f1200fa;
        public static final int pref_key_reorder_channels = 0x7f1200fb;
        public static final int pref_key_require_pin = 0x7f1200fc;
        public static final int pref_key_show_epg_description = 0x7f1200fd;
        public static final int pref_key_start_group = 0x7f1200fe;
        public static final int pref_key_streamer = 0x7f1200ff;
        public static final int pref_key_text_size = 0x7f120100;
        public static final int pref_key_time_format = 0x7f120101;
        public static final int pref_key_time_zone = 0x7f120102;
        public static final int pref_key_time_zone_source = 0x7f120103;
        public static final int pref_key_track = 0x7f120104;
        public static final int pref_key_ui_mode = 0x7f120105;
        public static final int pref_key_update_flow = 0x7f120106;
        public static final int pref_name_change_favorites = 0x7f120107;
        public static final int pref_name_change_pin = 0x7f120108;
        public static final int pref_name_channel_view_compact = 0x7f120109;
        public static final int pref_name_channel_view_large = 0x7f12010a;
        public static final int pref_name_channel_view_thin = 0x7f12010b;
        public static final int pref_name_description_collapse = 0x7f12010c;
        public static final int pref_name_description_hide = 0x7f12010d;
        public static final int pref_name_description_show = 0x7f12010e;
        public static final int pref_name_font_huge = 0x7f12010f;
        public static final int pref_name_font_large = 0x7f120110;
        public static final int pref_name_font_normal = 0x7f120111;
        public static final int pref_name_interface_to_tele = 0x7f120112;
        public static final int pref_name_no_playback_app = 0x7f120113;
        public static final int pref_name_open_epg = 0x7f120114;
        public static final int pref_name_pin_ask_every_time = 0x7f120115;
        public static final int pref_name_pin_ask_once = 0x7f120116;
        public static final int pref_name_play_live = 0x7f120117;
        public static final int pref_name_profile = 0x7f120118;
        public static final int pref_name_settings = 0x7f120119;
        public static final int pref_name_subscriptions = 0x7f12011a;
        public static final int pref_name_tele_interface_description = 0x7f12011b;
        public static final int pref_name_tele_interface_title = 0x7f12011c;
        public static final int pref_name_text_power = 0x7f12011d;
        public static final int pref_name_timezone_auto = 0x7f12011e;
        public static final int pref_name_timezone_manual = 0x7f12011f;
        public static final int pref_name_ui_mobile = 0x7f120120;
        public static final int pref_name_ui_tv = 0x7f120121;
        public static final int pref_name_update_check_update = 0x7f120122;
        public static final int pref_name_update_install_on_start = 0x7f120123;
        public static final int pref_name_update_notify_on_start = 0x7f120124;
        public static final int pref_name_update_update_no_need = 0x7f120125;
        public static final int pref_name_use_12 = 0x7f120126;
        public static final int pref_name_use_24 = 0x7f120127;
        public static final int pref_title_buffering = 0x7f120128;
        public static final int pref_title_change_pin = 0x7f120129;
        public static final int pref_title_channel_view = 0x7f12012a;
        public static final int pref_title_epg_description = 0x7f12012b;
        public static final int pref_title_epg_description_tv = 0x7f12012c;
        public static final int pref_title_favorites_edit = 0x7f12012d;
        public static final int pref_title_mode = 0x7f12012e;
        public static final int pref_title_player = 0x7f12012f;
        public static final int pref_title_required_pin = 0x7f120130;
        public static final int pref_title_required_pin_tv = 0x7f120131;
        public static final int pref_title_server = 0x7f120132;
        public static final int pref_title_show_epg = 0x7f120133;
        public static final int pref_title_start_group = 0x7f120134;
        public static final int pref_title_text_size = 0x7f120135;
        public static final int pref_title_time_format = 0x7f120136;
        public static final int pref_title_time_format_tv = 0x7f120137;
        public static final int pref_title_timezone = 0x7f120138;
        public static final int pref_title_timezone_source_tv = 0x7f120139;
        public static final int pref_title_track_lang = 0x7f12013a;
        public static final int pref_title_ui_lang = 0x7f12013b;
        public static final int pref_title_update = 0x7f12013c;
        public static final int profile_email = 0x7f12013e;
        public static final int profile_username = 0x7f12013f;
        public static final int profile_welcome = 0x7f120140;
        public static final int project_id = 0x7f120141;
        public static final int report_was_sent = 0x7f120142;
        public static final int search_archive = 0x7f120143;
        public static final int search_feature = 0x7f120144;
        public static final int search_format_date = 0x7f120145;
        public static final int search_format_title = 0x7f120146;
        public static final int search_hint = 0x7f120147;
        public static final int search_on_air = 0x7f120149;
        public static final int search_results_channels = 0x7f12014a;
        public static final int search_results_programs = 0x7f12014b;
        public static final int shoowroom_epg_not_found = 0x7f12014c;
        public static final int short_version_mask = 0x7f12014d;
        public static final int storage_permission_denied = 0x7f12014f;
        public static final int system_update_file_part = 0x7f120151;
        public static final int tag_fragment_vlc = 0x7f120152;
        public static final int text_pls_enter_pin1_code = 0x7f120153;
        public static final int text_select_player = 0x7f120154;
        public static final int text_service_will_be_expired = 0x7f120155;
        public static final int text_services = 0x7f120156;
        public static final int text_settings_default = 0x7f120157;
        public static final int title_activity_favorites = 0x7f120158;
        public static final int title_activity_profile = 0x7f120159;
        public static final int title_activity_schedule = 0x7f12015a;
        public static final int title_activity_search = 0x7f12015b;
        public static final int title_activity_security = 0x7f12015c;
        public static final int title_activity_settings = 0x7f12015d;
        public static final int title_activity_sign_in = 0x7f12015e;
        public static final int tv_sidebar_caption = 0x7f12015f;
        public static final int update_downloading = 0x7f120160;
        public static final int vlc_scale_16_9 = 0x7f120163;
        public static final int vlc_scale_4_3 = 0x7f120164;
        public static final int vlc_scale_best_fit = 0x7f120165;
        public static final int vlc_scale_fill = 0x7f120166;
        public static final int vlc_scale_fit_horizontal = 0x7f120167;
        public static final int vlc_scale_fit_vertical = 0x7f120168;
        public static final int vlc_scale_original_size = 0x7f120169;

        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme = 0x7f13000e;
        public static final int AppTheme_Transparent = 0x7f13000f;
        public static final int BaseButton = 0x7f1300db;
        public static final int BaseButton_Discard = 0x7f1300dc;
        public static final int BaseButton_Flat = 0x7f1300dd;
        public static final int BaseButton_Light = 0x7f1300de;
        public static final int BaseButton_Success = 0x7f1300df;
        public static final int BrandButton = 0x7f1300e1;
        public static final int CharacterCardStyle = 0x7f1300e5;
        public static final int DefaultCardImageStyle = 0x7f1300e6;
        public static final int DefaultCardStyle = 0x7f1300e7;
        public static final int DialogStyle = 0x7f1300e8;
        public static final int ExpandButton = 0x7f1300e9;
        public static final int FavoriteMediaItemDurationStyle = 0x7f1300ea;
        public static final int FavoriteMediaItemNameStyle = 0x7f1300eb;
        public static final int FavoriteMediaItemNumberStyle = 0x7f1300ec;
        public static final int FavoriteMediaItemTextStyle = 0x7f1300ed;
        public static final int FontSizeHuge = 0x7f1300ee;
        public static final int FontSizeLarge = 0x7f1300ef;
        public static final int FontSizeNormal = 0x7f1300f0;
        public static final int GameCardBadgeStyle = 0x7f1300f1;
        public static final int GameCardContentStyle = 0x7f1300f2;
        public static final int GridCardImageStyle = 0x7f1300f3;
        public static final int GridCardStyle = 0x7f1300f4;
        public static final int GridCardTheme = 0x7f1300f5;
        public static final int IconCardImageStyle = 0x7f1300f6;
        public static final int IconCardInfoAreaStyle = 0x7f1300f7;
        public static final int IconCardTheme = 0x7f1300f8;
        public static final int IconCardTitleStyle = 0x7f1300f9;
        public static final int IconCardViewStyle = 0x7f1300fa;
        public static final int LeanbackPreference_Tv2_Tele_Category = 0x7f130108;
        public static final int LeanbackPreference_Tv2_Tele_SwitchPreference = 0x7f130109;
        public static final int MediaListHeaderStyle = 0x7f130139;
        public static final int MobileTheme = 0x7f13013a;
        public static final int MobileTheme_Splash = 0x7f13013b;
        public static final int MobileTheme_Transparent = 0x7f13013c;
        public static final int MobileTheme_Video = 0x7f13013d;
        public static final int MovieCardCompleteStyle = 0x7f13013e;
        public static final int MovieCardContentGoneStyle = 0x7f13013f;
        public static final int MovieCardContentStyle = 0x7f130140;
        public static final int MovieCardImageStyle = 0x7f130141;
        public static final int MovieCardSimpleTheme = 0x7f130142;
        public static final int MovieCardTitleOnlyStyle = 0x7f130143;
        public static final int MovieCardTitleTwoLineStyle = 0x7f130144;
        public static final int PreferenceThemeOverlay_Tv2_Tele_Leanback = 0x7f130173;
        public static final int RegularMediaItemDurationStyle = 0x7f130179;
        public static final int RegularMediaItemNameStyle = 0x7f13017a;
        public static final int RegularMediaItemNumberStyle = 0x7f13017b;
        public static final int RegularMediaItemTextStyle = 0x7f13017c;
        public static final int SideInfoCardStyle = 0x7f13019a;
        public static final int SingleLineCardImageStyle = 0x7f13019b;
        public static final int SingleLineCardInfoAreaStyle = 0x7f13019c;
        public static final int SingleLineCardStyle = 0x7f13019d;
        public static final int SingleLineCardTheme = 0x7f13019e;
        public static final int SingleLineCardTitleStyle = 0x7f13019f;
        public static final int SpinnerAppTheme = 0x7f1301a0;
        public static final int SquareBigCard = 0x7f1301a1;
        public static final int SquareBigCardImageStyle = 0x7f1301a2;
        public static final int SquareBigCardTheme = 0x7f1301a3;
        public static final int TextCardStyle = 0x7f130219;
        public static final int TextView_Roboto_Default = 0x7f13021a;
        public static final int TextView_Roboto_Default_Inverse = 0x7f13021b;
        public static final int TextView_Roboto_Header = 0x7f13021c;
        public static final int TextView_Roboto_Header_Color = 0x7f13021d;
        public static final int TextView_Roboto_Header_Tile = 0x7f13021e;
        public static final int Theme_Example_Leanback_GuidedStep_Transparent = 0x7f130246;
        public static final int Theme_Tv2_Tele_Leanback = 0x7f13026d;
        public static final int Theme_Tv2_Tele_Leanback_Browse = 0x7f13026e;
        public static final int Theme_Tv2_Tele_Leanback_Preferences = 0x7f13026f;
        public static final int ToolBar_Bottom = 0x7f13028d;
        public static final int ToolBar_Top = 0x7f13028e;
        public static final int Toolbar_PopupTheme_Color = 0x7f13028f;
        public static final int TvTheme_Details = 0x7f130290;
        public static final int TvTheme_GuidedStep = 0x7f130291;
        public static final int UpdateDialog = 0x7f130292;
        public static final int VideoGridCardImageStyle = 0x7f130293;
        public static final int VideoGridCardTheme = 0x7f130294;
        public static final int Widget_AppCompat_Button_App = 0x7f1302a1;
        public static final int Widget_Example_Leanback_GuidanceIconStyle = 0x7f1302eb;

        private style() {
        }
    }

    public static final class styleable {
        public static final int AppTextSize_default_font_size = 0x00000000;
        public static final int AppTextSize_font_background = 0x00000001;
        public static final int AppTextSize_header_font_size = 0x00000002;
        public static final int AppTextSize_tele_header_font_size = 0x00000003;
        public static final int BottomLayout_device_mode = 0x00000000;
        public static final int IntermediateProgressBar_count = 0x00000000;
        public static final int IntermediateProgressBar_duration = 0x00000001;
        public static final int PendingChannelView_channel = 0x00000000;
        public static final int PendingChannelView_loading_progress = 0x00000001;
        public static final int SearchInputView_inputLayout = 0x00000000;
        public static final int[] AppTextSize = {
            0x7f04012c, 0x7f0401a3, 0x7f0401df, 0x7f0403cc
        };
        public static final int[] BottomLayout = {
            0x7f040135
        };
        public static final int[] IntermediateProgressBar = {
            0x7f04010d, 0x7f040158
        };
        public static final int[] PendingChannelView = {
            0x7f04009b, 0x7f040291
        };
        public static final int[] SearchInputView = {
            0x7f040218
        };

        private styleable() {
        }
    }

    public static final class xml {
        public static final int file_provider_paths = 0x7f160000;
        public static final int locales_config = 0x7f160001;
        public static final int settings = 0x7f160002;

        private xml() {
        }
    }
}
