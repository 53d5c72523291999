package it.evrovik.android.connequ;

public final class R {

  private R() {
  }

  public static final class array {

    private array() {
    }

    public static int add_product_sp_1 = 0x7f030000;

    public static int add_product_sp_2 = 0x7f030001;

    public static int add_product_sp_3 = 0x7f030002;

    public static int add_product_sp_4 = 0x7f030003;

    public static int eggtag_devices = 0x7f030004;

    public static int itrack_devices = 0x7f030005;
  }

  public static final class color {

    private color() {
    }

    public static int black = 0x7f060021;

    public static int black_200 = 0x7f060022;

    public static int black_800 = 0x7f060023;

    public static int box_shadow = 0x7f060024;

    public static int colorPrimary = 0x7f060031;

    public static int grey_200 = 0x7f06006b;

    public static int grey_card = 0x7f06006c;

    public static int grey_card_fake = 0x7f06006d;

    public static int grey_card_home = 0x7f06006e;

    public static int grey_card_home_trolley = 0x7f06006f;

    public static int ic_launcher_background = 0x7f060072;

    public static int purple_200 = 0x7f060285;

    public static int purple_500 = 0x7f060286;

    public static int purple_700 = 0x7f060287;

    public static int teal_200 = 0x7f060294;

    public static int teal_700 = 0x7f060295;

    public static int white = 0x7f060298;

    public static int white_100 = 0x7f060299;

    public static int white_200 = 0x7f06029a;

    public static int yellow = 0x7f06029b;
  }

  public static final class dimen {

    private dimen() {
    }

    public static int dp_10 = 0x7f070090;

    public static int dp_106 = 0x7f070091;

    public static int dp_12 = 0x7f070092;

    public static int dp_16 = 0x7f070093;

    public static int dp_160 = 0x7f070094;

    public static int dp_18 = 0x7f070095;

    public static int dp_180 = 0x7f070096;

    public static int dp_2 = 0x7f070097;

    public static int dp_20 = 0x7f070098;

    public static int dp_23 = 0x7f070099;

    public static int dp_24 = 0x7f07009a;

    public static int dp_25 = 0x7f07009b;

    public static int dp_28 = 0x7f07009c;

    public static int dp_3 = 0x7f07009d;

    public static int dp_30 = 0x7f07009e;

    public static int dp_36 = 0x7f07009f;

    public static int dp_38 = 0x7f0700a0;

    public static int dp_40 = 0x7f0700a1;

    public static int dp_46 = 0x7f0700a2;

    public static int dp_48 = 0x7f0700a3;

    public static int dp_5 = 0x7f0700a4;

    public static int dp_50 = 0x7f0700a5;

    public static int dp_60 = 0x7f0700a6;

    public static int dp_7 = 0x7f0700a7;

    public static int dp_70 = 0x7f0700a8;

    public static int dp_8 = 0x7f0700a9;

    public static int dp_80 = 0x7f0700aa;

    public static int dp_90 = 0x7f0700ab;

    public static int dp_92 = 0x7f0700ac;

    public static int loading_dimen = 0x7f0700ba;

    public static int margin_bottom_nav = 0x7f0701e1;

    public static int sp_14 = 0x7f0702da;

    public static int sp_16 = 0x7f0702db;

    public static int sp_18 = 0x7f0702dc;

    public static int sp_20 = 0x7f0702dd;

    public static int sp_24 = 0x7f0702de;

    public static int sp_26 = 0x7f0702df;

    public static int sp_28 = 0x7f0702e0;

    public static int sp_30 = 0x7f0702e1;
  }

  public static final class drawable {

    private drawable() {
    }

    public static int arrow_down = 0x7f080078;

    public static int arrow_left = 0x7f080079;

    public static int arrow_left_disable = 0x7f08007a;

    public static int arrow_right = 0x7f08007b;

    public static int arrow_right_disable = 0x7f08007c;

    public static int arrow_right_news = 0x7f08007d;

    public static int arrow_up = 0x7f08007e;

    public static int asset_battery_back = 0x7f08007f;

    public static int asset_borsa = 0x7f080080;

    public static int asset_cartella = 0x7f080081;

    public static int asset_keychain = 0x7f080082;

    public static int asset_zaino = 0x7f080083;

    public static int backpack_icon = 0x7f080086;

    public static int baseline_check_circle_outline_24 = 0x7f080087;

    public static int battery_pack_icon = 0x7f080088;

    public static int black_button_radius = 0x7f080089;

    public static int blue_led = 0x7f08008a;

    public static int bottom_nav_item_color = 0x7f08008b;

    public static int box_shadow = 0x7f08008c;

    public static int box_shadow_invert = 0x7f08008d;

    public static int briefcase_icon = 0x7f08008e;

    public static int button_radius_black_corner = 0x7f080097;

    public static int button_radius_white_corner = 0x7f080098;

    public static int card_fake = 0x7f080099;

    public static int connequ = 0x7f0800ad;

    public static int connequ_home = 0x7f0800ae;

    public static int connequ_scan_0 = 0x7f0800af;

    public static int connequ_scan_1 = 0x7f0800b0;

    public static int default_pager_dot = 0x7f0800b1;

    public static int eggtag_scan_0 = 0x7f0800b7;

    public static int faq_help_1 = 0x7f0800b8;

    public static int grey_led = 0x7f0800bb;

    public static int ic_dashboard_black_24dp = 0x7f0800bf;

    public static int ic_gradient = 0x7f0800c0;

    public static int ic_home_black_24dp = 0x7f0800c1;

    public static int ic_launcher_background = 0x7f0800c3;

    public static int ic_launcher_foreground = 0x7f0800c4;

    public static int ic_notifications_black_24dp = 0x7f0800cc;

    public static int ic_pencil = 0x7f0800cd;

    public static int icon_account = 0x7f0800cf;

    public static int icon_arrow = 0x7f0800d0;

    public static int icon_arrow_back = 0x7f0800d1;

    public static int icon_arrow_right = 0x7f0800d2;

    public static int icon_back = 0x7f0800d3;

    public static int icon_battery = 0x7f0800d4;

    public static int icon_battery_pack = 0x7f0800d5;

    public static int icon_ble = 0x7f0800d6;

    public static int icon_btn_profile = 0x7f0800d7;

    public static int icon_btn_psw = 0x7f0800d8;

    public static int icon_close = 0x7f0800d9;

    public static int icon_connequ = 0x7f0800da;

    public static int icon_device = 0x7f0800db;

    public static int icon_device_dist = 0x7f0800dc;

    public static int icon_device_eggtag = 0x7f0800dd;

    public static int icon_device_eggtag_dist = 0x7f0800de;

    public static int icon_error_eggtag_typ = 0x7f0800df;

    public static int icon_error_typ = 0x7f0800e0;

    public static int icon_eye = 0x7f0800e1;

    public static int icon_forward = 0x7f0800e2;

    public static int icon_gradient = 0x7f0800e3;

    public static int icon_location = 0x7f0800e4;

    public static int icon_logout = 0x7f0800e5;

    public static int icon_lucchetto_tsa = 0x7f0800e6;

    public static int icon_notifica = 0x7f0800e7;

    public static int icon_setting = 0x7f0800e8;

    public static int icon_shop = 0x7f0800e9;

    public static int icon_success_eggtag_typ = 0x7f0800ea;

    public static int icon_success_typ = 0x7f0800eb;

    public static int icon_x = 0x7f0800ec;

    public static int image_offine = 0x7f0800ed;

    public static int keychain_icon = 0x7f0800ee;

    public static int logo = 0x7f0800ef;

    public static int logo_orizzontale = 0x7f0800f0;

    public static int logo_orizzontale_white = 0x7f0800f1;

    public static int logo_trolley = 0x7f0800f2;

    public static int logo_verticale_black = 0x7f0800f3;

    public static int logo_verticale_white = 0x7f0800f4;

    public static int news_carbon = 0x7f080130;

    public static int news_corner = 0x7f080131;

    public static int news_corno_alle_scale = 0x7f080132;

    public static int news_travel = 0x7f080133;

    public static int pin_select = 0x7f080140;

    public static int pin_unselect = 0x7f080141;

    public static int plus = 0x7f080142;

    public static int primary_color_button_radius = 0x7f080143;

    public static int purse_icon = 0x7f080144;

    public static int selected_pager_dot = 0x7f080145;

    public static int splash_1 = 0x7f080146;

    public static int splash_2 = 0x7f080147;

    public static int splash_3 = 0x7f080148;

    public static int splash_gradient = 0x7f080149;

    public static int suitcase_icon = 0x7f08014a;

    public static int tab_pager_selector = 0x7f08014b;

    public static int trolley = 0x7f08014f;

    public static int vector_1 = 0x7f080150;

    public static int vector_2 = 0x7f080151;

    public static int white_botttom_nav_radius = 0x7f080152;

    public static int white_button_radius = 0x7f080153;
  }

  public static final class font {

    private font() {
    }

    public static int apex_new_bold = 0x7f090000;

    public static int apex_new_book = 0x7f090001;

    public static int apex_new_medium = 0x7f090002;
  }

  public static final class id {

    private id() {
    }

    public static int accountDetailFragment = 0x7f0a0030;

    public static int action_navigation_launcher_to_navigation_splash = 0x7f0a0044;

    public static int action_navigation_splash_to_navigation_login = 0x7f0a0045;

    public static int action_scanDeviceFragment_to_typConnectionFragment = 0x7f0a0046;

    public static int action_typConnectionFragment_to_saveDeviceFragment = 0x7f0a0048;

    public static int addDeviceFragment = 0x7f0a004c;

    public static int addDeviceTutorialFragment = 0x7f0a004d;

    public static int addProductsFragment = 0x7f0a004e;

    public static int animation_view = 0x7f0a0059;

    public static int background_1 = 0x7f0a0064;

    public static int background_2 = 0x7f0a0065;

    public static int background_3 = 0x7f0a0066;

    public static int bg_root = 0x7f0a006c;

    public static int box = 0x7f0a0073;

    public static int box_shadow = 0x7f0a0074;

    public static int btn_add_device = 0x7f0a0075;

    public static int btn_add_product = 0x7f0a0076;

    public static int btn_confirm_chenge_name = 0x7f0a0077;

    public static int btn_continue = 0x7f0a0078;

    public static int btn_delete_account = 0x7f0a0079;

    public static int btn_edit = 0x7f0a007a;

    public static int btn_history = 0x7f0a007b;

    public static int btn_localizza = 0x7f0a007c;

    public static int btn_login = 0x7f0a007d;

    public static int btn_logout = 0x7f0a007e;

    public static int btn_profile = 0x7f0a007f;

    public static int btn_psw = 0x7f0a0080;

    public static int btn_registration = 0x7f0a0081;

    public static int btn_reset = 0x7f0a0082;

    public static int btn_return = 0x7f0a0083;

    public static int btn_save = 0x7f0a0084;

    public static int btn_signin = 0x7f0a0085;

    public static int btn_start_scan = 0x7f0a0086;

    public static int btn_stop_scan = 0x7f0a0087;

    public static int btn_trovami = 0x7f0a0088;

    public static int btn_typ = 0x7f0a0089;

    public static int btn_web = 0x7f0a008a;

    public static int card = 0x7f0a008f;

    public static int card_fake = 0x7f0a0090;

    public static int carousel_view = 0x7f0a0091;

    public static int cb_no = 0x7f0a0093;

    public static int cb_yes = 0x7f0a0094;

    public static int change_name = 0x7f0a009d;

    public static int container = 0x7f0a00ab;

    public static int container_login = 0x7f0a00ac;

    public static int container_logo = 0x7f0a00ad;

    public static int container_settings = 0x7f0a00ae;

    public static int container_start = 0x7f0a00af;

    public static int container_toolbar = 0x7f0a00b0;

    public static int desc = 0x7f0a00c6;

    public static int detailPQClubFragment = 0x7f0a00cc;

    public static int details_root = 0x7f0a00cd;

    public static int deviceDetailFragment = 0x7f0a00ce;

    public static int deviceSettingsFragment = 0x7f0a00cf;

    public static int disconnetti = 0x7f0a00d7;

    public static int divider_1 = 0x7f0a00d9;

    public static int divider_club = 0x7f0a00da;

    public static int divider_faq = 0x7f0a00db;

    public static int divider_zd = 0x7f0a00dc;

    public static int editAccountFragment = 0x7f0a00ea;

    public static int editPasswordFragment = 0x7f0a00eb;

    public static int elimina = 0x7f0a00ee;

    public static int et_confirm_password = 0x7f0a00f4;

    public static int et_device_name = 0x7f0a00f5;

    public static int et_email = 0x7f0a00f6;

    public static int et_name = 0x7f0a00f7;

    public static int et_password = 0x7f0a00f8;

    public static int et_phone = 0x7f0a00f9;

    public static int et_prefix = 0x7f0a00fa;

    public static int et_surname = 0x7f0a00fb;

    public static int expandableListView = 0x7f0a00fe;

    public static int expandable_list_view = 0x7f0a00ff;

    public static int fqFragment = 0x7f0a010f;

    public static int group_billing_address = 0x7f0a0119;

    public static int group_shipping_address = 0x7f0a011b;

    public static int ib_left = 0x7f0a0126;

    public static int ib_right = 0x7f0a0127;

    public static int iv_arrow = 0x7f0a0137;

    public static int iv_arrow_left = 0x7f0a0138;

    public static int iv_arrow_right = 0x7f0a0139;

    public static int iv_arrow_right_club = 0x7f0a013a;

    public static int iv_arrow_right_faq = 0x7f0a013b;

    public static int iv_arrow_right_zd = 0x7f0a013c;

    public static int iv_battery = 0x7f0a013d;

    public static int iv_device = 0x7f0a013e;

    public static int iv_logo = 0x7f0a013f;

    public static int iv_news = 0x7f0a0140;

    public static int iv_next_step = 0x7f0a0141;

    public static int iv_pencil = 0x7f0a0142;

    public static int iv_scan_1 = 0x7f0a0143;

    public static int iv_scan_2 = 0x7f0a0144;

    public static int iv_start = 0x7f0a0145;

    public static int iv_step_logo = 0x7f0a0146;

    public static int iv_typ = 0x7f0a0147;

    public static int label_billing_address = 0x7f0a014a;

    public static int label_shipping_address = 0x7f0a014b;

    public static int led = 0x7f0a014e;

    public static int logo = 0x7f0a0159;

    public static int map = 0x7f0a015d;

    public static int mapFragment = 0x7f0a015e;

    public static int mobile_navigation = 0x7f0a017b;

    public static int nav_host_fragment_activity_main = 0x7f0a019c;

    public static int nav_host_fragment_activity_splash = 0x7f0a019d;

    public static int nav_view = 0x7f0a019f;

    public static int nav_view_web = 0x7f0a01a0;

    public static int navigation_account = 0x7f0a01a1;

    public static int navigation_back = 0x7f0a01a2;

    public static int navigation_device = 0x7f0a01a9;

    public static int navigation_exit = 0x7f0a01aa;

    public static int navigation_forward = 0x7f0a01ab;

    public static int navigation_launcher = 0x7f0a01ad;

    public static int navigation_login = 0x7f0a01ae;

    public static int navigation_news = 0x7f0a01af;

    public static int navigation_reset_psw = 0x7f0a01b0;

    public static int navigation_shop = 0x7f0a01b1;

    public static int navigation_splash = 0x7f0a01b2;

    public static int nested_scroll = 0x7f0a01b3;

    public static int newsDetailFragment = 0x7f0a01b7;

    public static int ordersHistoryFragment = 0x7f0a01c5;

    public static int pin = 0x7f0a01d4;

    public static int polling = 0x7f0a01d5;

    public static int returnRequestFragment = 0x7f0a01df;

    public static int root = 0x7f0a01e6;

    public static int rv = 0x7f0a01ea;

    public static int rv_news = 0x7f0a01eb;

    public static int rv_orders = 0x7f0a01ec;

    public static int saveDeviceFragment = 0x7f0a01ee;

    public static int scanDeviceFragment = 0x7f0a01f3;

    public static int separator = 0x7f0a0215;

    public static int separator_1 = 0x7f0a0216;

    public static int separator_2 = 0x7f0a0217;

    public static int separator_3 = 0x7f0a0218;

    public static int separator_4 = 0x7f0a0219;

    public static int skeleton = 0x7f0a0221;

    public static int sp_device_name = 0x7f0a022d;

    public static int splash_navigation = 0x7f0a0230;

    public static int splash_root = 0x7f0a0231;

    public static int subtitle = 0x7f0a0246;

    public static int sw_alarm = 0x7f0a0248;

    public static int sw_led = 0x7f0a0249;

    public static int sw_marketing_opt = 0x7f0a024a;

    public static int sw_polling = 0x7f0a024b;

    public static int sw_pq_club = 0x7f0a024c;

    public static int tab = 0x7f0a024d;

    public static int tab_layout = 0x7f0a024f;

    public static int title = 0x7f0a0270;

    public static int toolbar = 0x7f0a0274;

    public static int tv = 0x7f0a0280;

    public static int tv_action = 0x7f0a0281;

    public static int tv_alarm = 0x7f0a0282;

    public static int tv_battery = 0x7f0a0283;

    public static int tv_billing_address = 0x7f0a0284;

    public static int tv_condizioni = 0x7f0a0285;

    public static int tv_cookies = 0x7f0a0286;

    public static int tv_date = 0x7f0a0287;

    public static int tv_dati = 0x7f0a0288;

    public static int tv_desc_step = 0x7f0a0289;

    public static int tv_description = 0x7f0a028a;

    public static int tv_device_name = 0x7f0a028b;

    public static int tv_distance = 0x7f0a028c;

    public static int tv_email = 0x7f0a028d;

    public static int tv_empty_state = 0x7f0a028e;

    public static int tv_faq = 0x7f0a028f;

    public static int tv_faq_description = 0x7f0a0290;

    public static int tv_faq_footer_1 = 0x7f0a0291;

    public static int tv_faq_footer_2 = 0x7f0a0292;

    public static int tv_faq_footer_3 = 0x7f0a0293;

    public static int tv_faq_sub_titolo = 0x7f0a0294;

    public static int tv_faq_title = 0x7f0a0295;

    public static int tv_faq_titolo = 0x7f0a0296;

    public static int tv_fulfillment_state = 0x7f0a0297;

    public static int tv_group = 0x7f0a0298;

    public static int tv_hello = 0x7f0a0299;

    public static int tv_hours = 0x7f0a029a;

    public static int tv_info_pq_club = 0x7f0a029b;

    public static int tv_info_pq_club_dynamic = 0x7f0a029c;

    public static int tv_label_date = 0x7f0a029d;

    public static int tv_label_fulfillment = 0x7f0a029e;

    public static int tv_label_payment = 0x7f0a029f;

    public static int tv_last_position = 0x7f0a02a0;

    public static int tv_led = 0x7f0a02a1;

    public static int tv_marketing_opt = 0x7f0a02a2;

    public static int tv_name_surname = 0x7f0a02a3;

    public static int tv_new_device = 0x7f0a02a4;

    public static int tv_number = 0x7f0a02a5;

    public static int tv_payment_state = 0x7f0a02a6;

    public static int tv_phone = 0x7f0a02a7;

    public static int tv_pq_club = 0x7f0a02a8;

    public static int tv_prefix = 0x7f0a02a9;

    public static int tv_product_code = 0x7f0a02aa;

    public static int tv_product_date = 0x7f0a02ab;

    public static int tv_product_name = 0x7f0a02ac;

    public static int tv_rec_pass = 0x7f0a02ad;

    public static int tv_shipping_address = 0x7f0a02ae;

    public static int tv_shop_device = 0x7f0a02af;

    public static int tv_start_subtitle = 0x7f0a02b0;

    public static int tv_start_title = 0x7f0a02b1;

    public static int tv_status = 0x7f0a02b2;

    public static int tv_subtitle = 0x7f0a02b3;

    public static int tv_termini = 0x7f0a02b4;

    public static int tv_title = 0x7f0a02b5;

    public static int tv_total = 0x7f0a02b6;

    public static int tv_typ = 0x7f0a02b7;

    public static int tv_zd = 0x7f0a02b8;

    public static int typConnectionFragment = 0x7f0a02b9;

    public static int view_1 = 0x7f0a02c0;

    public static int view_2 = 0x7f0a02c1;

    public static int view_pager = 0x7f0a02c3;

    public static int vp_date = 0x7f0a02cb;

    public static int vp_tutorial = 0x7f0a02cc;

    public static int wallet = 0x7f0a02cd;

    public static int webView = 0x7f0a02ce;

    public static int web_view = 0x7f0a02cf;

    public static int web_view_zd = 0x7f0a02d0;

    public static int zenDeskFragment = 0x7f0a02db;
  }

  public static final class layout {

    private layout() {
    }

    public static int activity_main = 0x7f0d001c;

    public static int activity_splash = 0x7f0d001d;

    public static int add_device_item = 0x7f0d001e;

    public static int card_item_map = 0x7f0d001f;

    public static int card_item_wallet = 0x7f0d0020;

    public static int fragment_account = 0x7f0d0031;

    public static int fragment_account_detail = 0x7f0d0032;

    public static int fragment_add_device = 0x7f0d0033;

    public static int fragment_add_device_tutorial = 0x7f0d0034;

    public static int fragment_add_products = 0x7f0d0035;

    public static int fragment_detail_pq_club = 0x7f0d0036;

    public static int fragment_device_detail = 0x7f0d0037;

    public static int fragment_device_settings = 0x7f0d0038;

    public static int fragment_edit_account = 0x7f0d0039;

    public static int fragment_edit_password = 0x7f0d003a;

    public static int fragment_form_login = 0x7f0d003b;

    public static int fragment_fq = 0x7f0d003c;

    public static int fragment_home = 0x7f0d003d;

    public static int fragment_launcher_cookie = 0x7f0d003e;

    public static int fragment_login = 0x7f0d003f;

    public static int fragment_map = 0x7f0d0040;

    public static int fragment_marketing_dialog = 0x7f0d0041;

    public static int fragment_news = 0x7f0d0042;

    public static int fragment_news_detail = 0x7f0d0043;

    public static int fragment_orders_history = 0x7f0d0044;

    public static int fragment_registration = 0x7f0d0045;

    public static int fragment_reset_password = 0x7f0d0046;

    public static int fragment_return_request = 0x7f0d0047;

    public static int fragment_save_device = 0x7f0d0048;

    public static int fragment_scan = 0x7f0d0049;

    public static int fragment_shop = 0x7f0d004a;

    public static int fragment_splash = 0x7f0d004b;

    public static int fragment_step_tutorial = 0x7f0d004c;

    public static int fragment_typ_connection = 0x7f0d004d;

    public static int fragment_zen_desk = 0x7f0d004e;

    public static int list_child_faq = 0x7f0d004f;

    public static int list_child_marketing = 0x7f0d0050;

    public static int list_child_products = 0x7f0d0051;

    public static int list_child_settings = 0x7f0d0052;

    public static int list_group = 0x7f0d0053;

    public static int list_group_faq = 0x7f0d0054;

    public static int list_order_item = 0x7f0d0055;

    public static int list_product_item = 0x7f0d0056;

    public static int loading = 0x7f0d0057;

    public static int map_position_text = 0x7f0d005d;

    public static int map_position_text_selected = 0x7f0d005e;

    public static int news_item = 0x7f0d008d;

    public static int piquadro_toolbar = 0x7f0d0094;
  }

  public static final class menu {

    private menu() {
    }

    public static int bottom_nav_menu = 0x7f0f0000;

    public static int bottom_nav_web = 0x7f0f0001;
  }

  public static final class mipmap {

    private mipmap() {
    }

    public static int ic_launcher = 0x7f100000;

    public static int ic_launcher_foreground = 0x7f100001;

    public static int ic_launcher_round = 0x7f100002;
  }

  public static final class navigation {

    private navigation() {
    }

    public static int mobile_navigation = 0x7f110000;

    public static int splash_navigation = 0x7f110001;
  }

  public static final class raw {

    private raw() {
    }

    public static int animazione_logo_piquadro = 0x7f130000;
  }

  public static final class string {

    private string() {
    }

    public static int accedi = 0x7f14001b;

    public static int account_consent = 0x7f14001c;

    public static int account_settings = 0x7f14001d;

    public static int add_device = 0x7f14001e;

    public static int agg_nuovo_dispositivo = 0x7f14001f;

    public static int agg_prodotto = 0x7f140020;

    public static int aggiungi = 0x7f140021;

    public static int allarme_disconnessione = 0x7f140022;

    public static int allow = 0x7f140023;

    public static int annulla = 0x7f140025;

    public static int app_name = 0x7f140026;

    public static int app_running = 0x7f140027;

    public static int assegna_nome_prodotto = 0x7f140029;

    public static int associa_device = 0x7f14002a;

    public static int associa_i_tuoi_dispositivi = 0x7f14002b;

    public static int associa_i_tuoi_prodotti_piquadro = 0x7f14002c;

    public static int associazione_in_corso = 0x7f14002d;

    public static int attiva_led = 0x7f14002e;

    public static int avanti = 0x7f14002f;

    public static int avvia_procedura = 0x7f140030;

    public static int back = 0x7f140031;

    public static int background_location_permission = 0x7f140032;

    public static int battery_pack = 0x7f140033;

    public static int cambia_nome = 0x7f14003a;

    public static int category_not_valid = 0x7f14003b;

    public static int ciao = 0x7f14003f;

    public static int codice_ordine = 0x7f140041;

    public static int cognome = 0x7f140042;

    public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f140043;

    public static int condition_url = 0x7f140056;

    public static int condizioni_di_servizio = 0x7f140057;

    public static int conferma = 0x7f140058;

    public static int conferma_la_tua_password = 0x7f140059;

    public static int confirm_device_deleted = 0x7f14005a;

    public static int connect = 0x7f14005b;

    public static int connect_to = 0x7f14005c;

    public static int connequ = 0x7f14005d;

    public static int connetti = 0x7f14005e;

    public static int contact = 0x7f14005f;

    public static int continua = 0x7f140060;

    public static int cookie_url = 0x7f140061;

    public static int date = 0x7f140062;

    public static int default_web_client_id = 0x7f140063;

    public static int deny = 0x7f140064;

    public static int desc_delete_account = 0x7f140065;

    public static int desc_delete_account_1 = 0x7f140066;

    public static int desc_logout = 0x7f140067;

    public static int desc_news_1 = 0x7f140068;

    public static int desc_news_2 = 0x7f140069;

    public static int desc_news_3 = 0x7f14006a;

    public static int desc_news_4 = 0x7f14006b;

    public static int desc_start = 0x7f14006c;

    public static int desc_step_1 = 0x7f14006d;

    public static int desc_step_2 = 0x7f14006e;

    public static int desc_step_3 = 0x7f14006f;

    public static int desc_tracciamento_intensivo = 0x7f140070;

    public static int device_deleted = 0x7f140071;

    public static int device_disconnesso = 0x7f140072;

    public static int device_name = 0x7f140073;

    public static int disconnect = 0x7f140074;

    public static int disconnect_to = 0x7f140075;

    public static int disconnetti = 0x7f140076;

    public static int distance = 0x7f140077;

    public static int distanza_vicino = 0x7f140078;

    public static int edit_account_ok = 0x7f140079;

    public static int edit_password_success = 0x7f14007a;

    public static int elimina = 0x7f14007b;

    public static int elimina_account = 0x7f14007c;

    public static int email = 0x7f14007d;

    public static int email_already_registered = 0x7f14007e;

    public static int email_error = 0x7f14007f;

    public static int empty_orders = 0x7f140080;

    public static int empty_products = 0x7f140081;

    public static int error_connect_to = 0x7f140083;

    public static int error_typ = 0x7f140085;

    public static int error_typ_desc = 0x7f140086;

    public static int error_typ_desc_itrack = 0x7f140087;

    public static int exit = 0x7f140088;

    public static int faq = 0x7f14008c;

    public static int faq_1 = 0x7f14008d;

    public static int faq_2 = 0x7f14008e;

    public static int faq_domanda_1 = 0x7f14008f;

    public static int faq_domanda_10 = 0x7f140090;

    public static int faq_domanda_11 = 0x7f140091;

    public static int faq_domanda_11_B = 0x7f140092;

    public static int faq_domanda_12 = 0x7f140093;

    public static int faq_domanda_13 = 0x7f140094;

    public static int faq_domanda_14 = 0x7f140095;

    public static int faq_domanda_15 = 0x7f140096;

    public static int faq_domanda_16 = 0x7f140097;

    public static int faq_domanda_18 = 0x7f140098;

    public static int faq_domanda_19 = 0x7f140099;

    public static int faq_domanda_2 = 0x7f14009a;

    public static int faq_domanda_3 = 0x7f14009b;

    public static int faq_domanda_4 = 0x7f14009c;

    public static int faq_domanda_5 = 0x7f14009d;

    public static int faq_domanda_6 = 0x7f14009e;

    public static int faq_domanda_7 = 0x7f14009f;

    public static int faq_domanda_8 = 0x7f1400a0;

    public static int faq_domanda_9 = 0x7f1400a1;

    public static int faq_footer_1_text = 0x7f1400a2;

    public static int faq_footer_2_text = 0x7f1400a3;

    public static int faq_footer_3_text = 0x7f1400a4;

    public static int faq_risposta_1 = 0x7f1400a5;

    public static int faq_risposta_10 = 0x7f1400a6;

    public static int faq_risposta_11 = 0x7f1400a7;

    public static int faq_risposta_12 = 0x7f1400a8;

    public static int faq_risposta_13 = 0x7f1400a9;

    public static int faq_risposta_14 = 0x7f1400aa;

    public static int faq_risposta_15 = 0x7f1400ab;

    public static int faq_risposta_16 = 0x7f1400ac;

    public static int faq_risposta_19 = 0x7f1400ad;

    public static int faq_risposta_2 = 0x7f1400ae;

    public static int faq_risposta_3 = 0x7f1400af;

    public static int faq_risposta_4 = 0x7f1400b0;

    public static int faq_risposta_5 = 0x7f1400b1;

    public static int faq_risposta_6 = 0x7f1400b2;

    public static int faq_risposta_7 = 0x7f1400b3;

    public static int faq_risposta_8 = 0x7f1400b4;

    public static int faq_risposta_9 = 0x7f1400b5;

    public static int far = 0x7f1400b6;

    public static int forward = 0x7f1400b8;

    public static int gcm_defaultSenderId = 0x7f1400b9;

    public static int generic_error = 0x7f1400ba;

    public static int google_api_key = 0x7f1400bb;

    public static int google_app_id = 0x7f1400bc;

    public static int google_crash_reporting_api_key = 0x7f1400bd;

    public static int google_storage_bucket = 0x7f1400be;

    public static int i_miei_dati = 0x7f1400c0;

    public static int i_miei_prodotti = 0x7f1400c1;

    public static int indirizzo_di_fatturazione = 0x7f1400c3;

    public static int indirizzo_di_spedizione = 0x7f1400c4;

    public static int inizia_associazione = 0x7f1400c5;

    public static int inizia_ora_la_tua_esperienza = 0x7f1400c6;

    public static int interrompi_associazione = 0x7f1400c7;

    public static int launcher_desc = 0x7f1400cd;

    public static int localizza = 0x7f1400ce;

    public static int log_in = 0x7f1400cf;

    public static int login_error = 0x7f1400d0;

    public static int logo = 0x7f1400d1;

    public static int logout = 0x7f1400d2;

    public static int lucchetto_tsa = 0x7f1400d3;

    public static int marketing_desc = 0x7f1400df;

    public static int marketing_opt_in = 0x7f1400e0;

    public static int marketing_subtitle = 0x7f1400e1;

    public static int marketing_title = 0x7f1400e2;

    public static int menage_products = 0x7f1400f9;

    public static int middle = 0x7f1400fa;

    public static int modifica_password = 0x7f1400fb;

    public static int modifica_profilo = 0x7f1400fc;

    public static int name_error = 0x7f14013b;

    public static int name_surname = 0x7f14013c;

    public static int near = 0x7f14013f;

    public static int new_password = 0x7f140140;

    public static int no = 0x7f140141;

    public static int no_position = 0x7f140142;

    public static int nome = 0x7f140143;

    public static int nuovo_dispositivo = 0x7f140144;

    public static int ok = 0x7f140145;

    public static int online_shop_url = 0x7f140146;

    public static int ore_place_holder = 0x7f140147;

    public static int password = 0x7f140148;

    public static int password_error = 0x7f140149;

    public static int password_register_error = 0x7f14014a;

    public static int permission_needed = 0x7f140150;

    public static int phone = 0x7f140151;

    public static int piu_recente = 0x7f140152;

    public static int portachiavi = 0x7f140153;

    public static int pq_club_detail_info = 0x7f140154;

    public static int pq_club_off = 0x7f140155;

    public static int pq_club_on = 0x7f140156;

    public static int pqclub = 0x7f140157;

    public static int prefix = 0x7f140158;

    public static int prefix_error_1 = 0x7f140159;

    public static int prefix_error_2 = 0x7f14015a;

    public static int privacy = 0x7f14015b;

    public static int privacy_url = 0x7f14015c;

    public static int product_category = 0x7f14015d;

    public static int product_code = 0x7f14015e;

    public static int project_id = 0x7f14015f;

    public static int recover_customer_account_url = 0x7f140160;

    public static int recupera_password = 0x7f140161;

    public static int register_new_item = 0x7f140162;

    public static int registra_prodotti = 0x7f140163;

    public static int registra_prodotti_desc = 0x7f140164;

    public static int registrati = 0x7f140165;

    public static int registration_ok = 0x7f140166;

    public static int reset_password = 0x7f140167;

    public static int reset_password_ok = 0x7f140168;

    public static int reso_desc = 0x7f140169;

    public static int richiesta_reso = 0x7f14016a;

    public static int ripeti_associazione = 0x7f14016b;

    public static int scopri_di_piu = 0x7f14016c;

    public static int settings = 0x7f140171;

    public static int shipping_address = 0x7f140172;

    public static int shop_device = 0x7f140173;

    public static int si = 0x7f140174;

    public static int sign_in = 0x7f140177;

    public static int stato_del_pagamento = 0x7f140178;

    public static int stato_di_evasione = 0x7f140179;

    public static int stop_finding = 0x7f14017b;

    public static int storico_ordini = 0x7f14017c;

    public static int success_typ = 0x7f14017d;

    public static int surname_error = 0x7f14017e;

    public static int tab_title_accedi = 0x7f14017f;

    public static int tab_title_registrati = 0x7f140180;

    public static int termini_di_servizio = 0x7f140181;

    public static int ti_sei_disconnesso = 0x7f140182;

    public static int title_account = 0x7f140183;

    public static int title_add_device = 0x7f140184;

    public static int title_add_products = 0x7f140185;

    public static int title_detail_account = 0x7f140186;

    public static int title_detail_device = 0x7f140187;

    public static int title_detail_news = 0x7f140188;

    public static int title_device = 0x7f140189;

    public static int title_device_settings = 0x7f14018a;

    public static int title_dinamics = 0x7f14018b;

    public static int title_edit_account = 0x7f14018c;

    public static int title_edit_password = 0x7f14018d;

    public static int title_launcher_cookie = 0x7f14018e;

    public static int title_login = 0x7f14018f;

    public static int title_map = 0x7f140190;

    public static int title_menu = 0x7f140191;

    public static int title_news = 0x7f140192;

    public static int title_news_1 = 0x7f140193;

    public static int title_news_2 = 0x7f140194;

    public static int title_news_3 = 0x7f140195;

    public static int title_news_4 = 0x7f140196;

    public static int title_orders_history = 0x7f140197;

    public static int title_pq_club = 0x7f140198;

    public static int title_reset_psw = 0x7f140199;

    public static int title_return_request = 0x7f14019a;

    public static int title_save_device = 0x7f14019b;

    public static int title_scan = 0x7f14019c;

    public static int title_shop = 0x7f14019d;

    public static int title_splash = 0x7f14019e;

    public static int title_tutorial = 0x7f14019f;

    public static int title_typ = 0x7f1401a0;

    public static int title_zen_desk = 0x7f1401a1;

    public static int tracciamento_intensivo = 0x7f1401a2;

    public static int track_off = 0x7f1401a3;

    public static int track_on = 0x7f1401a4;

    public static int trolley = 0x7f1401a5;

    public static int trovami = 0x7f1401a6;

    public static int try_reconnect = 0x7f1401a7;

    public static int ultime_posizioni = 0x7f1401a8;

    public static int user_not_active = 0x7f1401a9;

    public static int very_close = 0x7f1401aa;

    public static int very_far = 0x7f1401ab;

    public static int zaino = 0x7f1401ac;
  }

  public static final class style {

    private style() {
    }

    public static int BlackButtonCorner = 0x7f150119;

    public static int BlackButtonCorner_Detail = 0x7f15011a;

    public static int BlackButtonWhiteCorner = 0x7f15011b;

    public static int EditTextCornerBlack = 0x7f15011f;

    public static int MyCustomTextAppearance = 0x7f150134;

    public static int Piquadro_ApexNewBold = 0x7f150135;

    public static int Piquadro_ApexNewBold_Black = 0x7f150136;

    public static int Piquadro_ApexNewBold_Black_14 = 0x7f150137;

    public static int Piquadro_ApexNewBold_Black_18 = 0x7f150138;

    public static int Piquadro_ApexNewBold_Black_28 = 0x7f150139;

    public static int Piquadro_ApexNewBold_White = 0x7f15013a;

    public static int Piquadro_ApexNewBold_White_18 = 0x7f15013b;

    public static int Piquadro_ApexNewBold_White_28 = 0x7f15013c;

    public static int Piquadro_ApexNewBook = 0x7f15013d;

    public static int Piquadro_ApexNewBook_Black = 0x7f15013e;

    public static int Piquadro_ApexNewBook_Black_14 = 0x7f15013f;

    public static int Piquadro_ApexNewBook_Black_18 = 0x7f150140;

    public static int Piquadro_ApexNewBook_Black_28 = 0x7f150141;

    public static int Piquadro_ApexNewBook_ColorPrimary = 0x7f150142;

    public static int Piquadro_ApexNewBook_ColorPrimary_14 = 0x7f150143;

    public static int Piquadro_ApexNewBook_White = 0x7f150144;

    public static int Piquadro_ApexNewBook_White_14 = 0x7f150145;

    public static int Piquadro_ApexNewBook_White_18 = 0x7f150146;

    public static int Piquadro_ApexNewBook_White_28 = 0x7f150147;

    public static int Piquadro_ApexNewMedium = 0x7f150148;

    public static int Piquadro_ApexNewMedium_Black = 0x7f150149;

    public static int Piquadro_ApexNewMedium_Black_14 = 0x7f15014a;

    public static int Piquadro_ApexNewMedium_Black_18 = 0x7f15014b;

    public static int Piquadro_ApexNewMedium_Black_20 = 0x7f15014c;

    public static int Piquadro_ApexNewMedium_Black_26 = 0x7f15014d;

    public static int Piquadro_ApexNewMedium_Black_28 = 0x7f15014e;

    public static int Piquadro_ApexNewMedium_Black_30 = 0x7f15014f;

    public static int Piquadro_ApexNewMedium_ColorPrimary = 0x7f150150;

    public static int Piquadro_ApexNewMedium_ColorPrimary_14 = 0x7f150151;

    public static int Piquadro_ApexNewMedium_ColorPrimary_30 = 0x7f150152;

    public static int Piquadro_ApexNewMedium_White = 0x7f150153;

    public static int Piquadro_ApexNewMedium_White_16 = 0x7f150154;

    public static int Piquadro_ApexNewMedium_White_18 = 0x7f150155;

    public static int Piquadro_ApexNewMedium_White_24 = 0x7f150156;

    public static int SwitchTheme = 0x7f1501ab;

    public static int TabLayoutStyle = 0x7f1501ac;

    public static int Theme_AppCompat_Light_NoActionBar_FullScreen = 0x7f15023a;

    public static int Theme_Piquadro = 0x7f15028c;

    public static int WhiteButtonCorner = 0x7f1502fc;

    public static int WhiteButtonStrokeCorner = 0x7f1502fd;

    public static int WhiteButtonStrokeCorner_Big = 0x7f1502fe;
  }

  public static final class xml {

    private xml() {
    }

    public static int backup_rules = 0x7f170000;

    public static int data_extraction_rules = 0x7f170001;
  }
}
