/*
 * Holds a flat table of named int values and nothing else: there are no methods, no instance state
 * and nothing mutable. Callers read a field by name and use the int it holds, so each field's
 * value matters, not its position in the listing. Every field except can_not_separate has a
 * literal initializer, which makes it a constant variable that javac copies into each class using
 * it. can_not_separate is a blank final filled in by the static initializer at the end, so reading
 * it is a real field access that first needs this class initialized. The declarations are ordered
 * by name, and the values follow no such order.
 */
package com.galtalin.libs.resources;

/**
 * Declared final so it cannot be subclassed, and every field is public static final, so reading
 * one needs no instance. References to constant variables are resolved at compile time, so reading
 * any field other than can_not_separate does not trigger initialization of this class and runs no
 * code here.
 */
public final class ResourceIds {
    /**
     * Fields are listed by name, not by value: about holds 2131231074 yet sits above
     * action_settings, which holds the smaller 2131230925, and add_video below it holds
     * 2131230809. A new field can therefore go anywhere without renumbering others. What counts is
     * the number itself: two fields given the same int could not be told apart wherever that int
     * is compared, and the two could not both be case labels in one switch.
     */
    public static final int about = 2131231074;
    public static final int action_settings = 2131230925;
    public static final int add_folder = 2131231010;
    public static final int add_video = 2131230809;
    /**
     * Like every initialized field here, this is a compile-time constant. javac writes 2131230720
     * directly into each class that names app_name, so changing the value here has no effect on
     * such a class until that class is recompiled as well.
     */
    public static final int app_name = 2131230720;
    public static final int app_picker_name = 2131231122;
    public static final int audio_lib = 2131230807;
    public static final int auto_login = 2131230995;
    /**
     * back (2131230998), button_back (2131231126) and the back entry in the long prefixed block
     * further down (2131230734) are three different ints. Code that compares an id with == must
     * name the exact field it expects, because similar names carry unrelated values.
     */
    public static final int back = 2131230998;
    public static final int bad_extension_error = 2131231256;
    public static final int bar_audio = 2131230974;
    public static final int bar_clean = 2131231265;
    public static final int bar_curve = 2131231264;
    public static final int bar_image = 2131231261;
    public static final int bar_laser = 2131231263;
    public static final int bar_play = 2131231260;
    public static final int bar_recorder = 2131230970;
    public static final int bar_undo = 2131230973;
    public static final int bar_whiteboard = 2131231262;
    public static final int base_network_error = 2131231248;
    public static final int bluetooth_devices = 2131231050;
    public static final int bookmark_picker_name = 2131231123;
    public static final int btn_merge = 2131231057;
    /**
     * The 26 fields from button_add_calendar to button_wifi hold the consecutive values 2131231124
     * through 2131231149, one each. Within this run the listing order and the numeric order agree,
     * but that agreement is local and does not hold across the file.
     */
    public static final int button_add_calendar = 2131231124;
    public static final int button_add_contact = 2131231125;
    public static final int button_back = 2131231126;
    public static final int button_book_search = 2131231127;
    /**
     * button_cancel (2131231128) and cancel (2131230726) differ, as do button_ok (2131231136) and
     * confirm (2131230938). Swapping one for the other still compiles, because every field is a
     * plain int and no type tells them apart.
     */
    public static final int button_cancel = 2131231128;
    public static final int button_custom_product_search = 2131231129;
    public static final int button_dial = 2131231130;
    public static final int button_done = 2131231131;
    public static final int button_email = 2131231132;
    public static final int button_get_directions = 2131231133;
    public static final int button_google_shopper = 2131231134;
    public static final int button_mms = 2131231135;
    public static final int button_ok = 2131231136;
    public static final int button_open_browser = 2131231137;
    public static final int button_product_search = 2131231138;
    public static final int button_search_book_contents = 2131231139;
    public static final int button_share_app = 2131231140;
    public static final int button_share_bookmark = 2131231141;
    public static final int button_share_by_email = 2131231142;
    public static final int button_share_by_sms = 2131231143;
    public static final int button_share_clipboard = 2131231144;
    public static final int button_share_contact = 2131231145;
    public static final int button_show_map = 2131231146;
    public static final int button_sms = 2131231147;
    public static final int button_web_search = 2131231148;
    public static final int button_wifi = 2131231149;
    /**
     * This field has no initializer here. Other classes read it with a field access at run time
     * instead of copying a literal, so a new value takes effect in them without recompiling them.
     * For the same reason it cannot be a case label in a switch, where javac demands a constant
     * expression. Its value, 2131231249, falls between base_network_error (2131231248) and
     * no_connected_receiver_msg (2131231250).
     */
    public static final int can_not_separate;
    public static final int cancel = 2131230726;
    public static final int certificate_dlg_close = 2131231085;
    public static final int certificate_dlg_msg = 2131231083;
    public static final int certificate_dlg_submit = 2131231084;
    public static final int certificate_dlg_title = 2131231082;
    public static final int certificate_error_network = 2131231088;
    public static final int certificate_unlock_ok = 2131231087;
    public static final int certificate_wrong_key_msg = 2131231086;
    public static final int change_password = 2131231106;
    public static final int change_password_success = 2131231114;
    public static final int change_password_title = 2131231109;
    public static final int check_agree_question = 2131230999;
    public static final int check_agree_text = 2131230992;
    public static final int check_update = 2131231081;
    public static final int close = 2131230939;
    public static final int cloud_default_coursefolder = 2131231027;
    public static final int cloud_default_resourcefolder = 2131231028;
    public static final int confirm = 2131230938;
    public static final int connect_smarthub = 2131231252;
    public static final int contact = 2131231079;
    public static final int contact_us = 2131231078;
    public static final int contents_contact = 2131231150;
    public static final int contents_email = 2131231151;
    public static final int contents_location = 2131231152;
    public static final int contents_phone = 2131231153;
    public static final int contents_sms = 2131231154;
    public static final int contents_text = 2131231155;
    public static final int continu = 2131230940;
    /**
     * copy (2131231062), copy_msg (2131231063) and copy_to (2131231049) are separate values. The
     * first two happen to be adjacent, but copy_to sits 13 below copy, so adjacency is not a rule
     * to rely on when relating one field to another.
     */
    public static final int copy = 2131231062;
    public static final int copy_msg = 2131231063;
    public static final int copy_to = 2131231049;
    public static final int copyright = 2131231076;
    public static final int course_file_error = 2131231274;
    public static final int course_is_uploading = 2131231030;
    public static final int course_land = 2131231267;
    public static final int course_name = 2131231046;
    public static final int course_orientation_select_title = 2131231269;
    public static final int course_port = 2131231268;
    public static final int course_shareplay_notice = 2131231251;
    public static final int course_start = 2131231040;
    public static final int course_url = 2131231119;
    public static final int courseware = 2131230979;
    public static final int create_new = 2131230980;
    public static final int cur_version = 2131231091;
    public static final int default_coursefolder = 2131231048;
    public static final int default_merge_name = 2131231071;
    /**
     * delete (2131230969), delete_all (2131231245), delete_only_onepage (2131230977) and
     * delete_query (2131230976) share a prefix but not a numeric range. The four span 276 values,
     * and delete_query is one below delete_only_onepage even though it is listed after it.
     */
    public static final int delete = 2131230969;
    public static final int delete_all = 2131231245;
    public static final int delete_all_msg = 2131231246;
    public static final int delete_only_onepage = 2131230977;
    public static final int delete_query = 2131230976;
    public static final int dest_head = 2131231024;
    public static final int discard = 2131230944;
    public static final int download = 2131231036;
    public static final int download_error = 2131231039;
    public static final int download_error_summary = 2131231099;
    public static final int download_error_update = 2131231097;
    public static final int download_success = 2131231037;
    public static final int downloading = 2131231038;
    public static final int dscp_head = 2131231025;
    public static final int ecmp_app_upgrade = 2131231096;
    public static final int ecmp_forget_password = 2131230996;
    public static final int ecmp_upgrade_to = 2131231098;
    public static final int edit_error = 2131230949;
    public static final int editor = 2131231033;
    public static final int email = 2131231065;
    public static final int email_about = 2131231080;
    public static final int email_edit_hint = 2131230988;
    public static final int error_email = 2131231110;
    public static final int error_password = 2131231111;
    public static final int error_password_not_empty = 2131231112;
    /**
     * fileLarge breaks the lower-case naming of its neighbours, and Java names are case-sensitive,
     * so every reference must use this exact spelling. Its value, 2131231273, is one below
     * course_file_error (2131231274).
     */
    public static final int fileLarge = 2131231273;
    public static final int file_error = 2131231120;
    public static final int file_exist = 2131230947;
    public static final int file_exist_copy = 2131231115;
    public static final int filename_error = 2131230948;
    public static final int find_new_ver = 2131231095;
    public static final int folder_exist = 2131231045;
    public static final int folder_name = 2131231044;
    public static final int forget_password_hint = 2131231103;
    public static final int forget_password_title = 2131231102;
    public static final int fromcam = 2131230808;
    public static final int go_on = 2131231054;
    public static final int grid_tab_cloud = 2131231007;
    public static final int grid_tab_course = 2131231008;
    public static final int grid_tab_download = 2131231006;
    public static final int grid_tab_imported = 2131231004;
    public static final int grid_tab_local_course = 2131231005;
    public static final int grid_tab_resource = 2131231009;
    public static final int hello_world = 2131231121;
    public static final int hi = 2131231072;
    public static final int history_clear_one_history_text = 2131231157;
    public static final int history_clear_text = 2131231156;
    public static final int history_email_title = 2131231158;
    public static final int history_empty = 2131231159;
    public static final int history_empty_detail = 2131231160;
    public static final int history_send = 2131231161;
    public static final int history_title = 2131231162;
    public static final int horn_select_show_all = 2131231276;
    public static final int horn_select_show_title = 2131231275;
    public static final int import_dialog_title = 2131230927;
    public static final int import_exist = 2131230930;
    public static final int import_message = 2131230928;
    public static final int import_title = 2131230926;
    public static final int imported_pdf = 2131231041;
    public static final int importing = 2131230933;
    /**
     * input_valid (2131230786) is one below input_max_len (2131230787) although it is listed after
     * it, another case where the listing order follows names only.
     */
    public static final int input_max_len = 2131230787;
    public static final int input_valid = 2131230786;
    public static final int install = 2131231093;
    public static final int invalid_course = 2131231118;
    public static final int knowledge_point = 2131231032;
    public static final int lack_web_api = 2131231002;
    public static final int load_msg = 2131230986;
    public static final int load_page_error = 2131231278;
    public static final int local_mic = 2131231051;
    public static final int login = 2131231018;
    public static final int login_empty_alert = 2131231020;
    public static final int login_forget_password = 2131231017;
    public static final int login_msg = 2131230993;
    public static final int login_user_not_exist = 2131231021;
    public static final int login_username_password_wrong = 2131231022;
    public static final int logout = 2131230985;
    public static final int material = 2131230978;
    public static final int media_please_select = 2131231272;
    public static final int media_select_full_msg = 2131231270;
    public static final int media_show_count_msg = 2131231271;
    public static final int menu_encode_mecard = 2131231163;
    public static final int menu_encode_vcard = 2131231164;
    public static final int menu_help = 2131231165;
    public static final int menu_history = 2131231166;
    public static final int menu_settings = 2131231167;
    public static final int menu_share = 2131231168;
    /**
     * The merge-related fields are scattered through the listing but partly consecutive in value:
     * tip_merge 2131231056, btn_merge 2131231057, merge_dialog_title 2131231058 and
     * merge_activity_title 2131231059. tip_merging (2131231068) and default_merge_name
     * (2131231071) sit further up.
     */
    public static final int merge_activity_title = 2131231059;
    public static final int merge_dialog_title = 2131231058;
    public static final int message = 2131231064;
    public static final int move_to = 2131231047;
    public static final int msg_bulk_mode_scanned = 2131231169;
    public static final int msg_camera_framework_bug = 2131231170;
    public static final int msg_default_format = 2131231171;
    public static final int msg_default_meta = 2131231172;
    public static final int msg_default_mms_subject = 2131231173;
    public static final int msg_default_status = 2131231174;
    public static final int msg_default_time = 2131231175;
    public static final int msg_default_type = 2131231176;
    public static final int msg_encode_contents_failed = 2131231177;
    public static final int msg_google_books = 2131231178;
    public static final int msg_google_product = 2131231179;
    public static final int msg_google_shopper_missing = 2131231180;
    public static final int msg_install_google_shopper = 2131231181;
    public static final int msg_intent_failed = 2131231182;
    public static final int msg_redirect = 2131231183;
    public static final int msg_sbc_book_not_searchable = 2131231184;
    public static final int msg_sbc_failed = 2131231185;
    public static final int msg_sbc_no_page_returned = 2131231186;
    public static final int msg_sbc_page = 2131231187;
    public static final int msg_sbc_results = 2131231188;
    public static final int msg_sbc_searching_book = 2131231189;
    public static final int msg_sbc_snippet_unavailable = 2131231190;
    public static final int msg_sbc_unknown_page = 2131231191;
    public static final int msg_share_explanation = 2131231192;
    public static final int msg_share_subject_line = 2131231193;
    public static final int msg_share_text = 2131231194;
    public static final int msg_sure = 2131231195;
    public static final int msg_unmount_usb = 2131231196;
    public static final int name_edit_hint = 2131230989;
    public static final int name_empty_msg = 2131230946;
    public static final int net_isonline_tip_msg = 2131230937;
    /**
     * new_first_password (2131231107) and new_second_password (2131231108) are adjacent, with
     * change_password (2131231106) just below and change_password_title (2131231109) just above.
     * Even so, the four appear far apart in the listing.
     */
    public static final int new_first_password = 2131231107;
    public static final int new_folder = 2131231043;
    public static final int new_second_password = 2131231108;
    public static final int new_slide = 2131231247;
    public static final int new_version = 2131231092;
    public static final int no_connected_receiver_msg = 2131231250;
    public static final int no_new_version = 2131231094;
    public static final int no_space_error = 2131231259;
    public static final int no_useful_horn = 2131231279;
    public static final int not_login = 2131230987;
    public static final int overwrite = 2131230932;
    public static final int password = 2131231016;
    public static final int password_changed = 2131231116;
    public static final int password_edit_hint = 2131230990;
    public static final int password_repeat_hint = 2131230991;
    public static final int pdf_alert_pass = 2131230935;
    public static final int phone_isonline_tip_msg = 2131231001;
    public static final int photolib = 2131230806;
    public static final int pic_num = 2131230805;
    public static final int playback_bgmusic_complete_msg = 2131231255;
    public static final int playback_bgmusic_record_msg = 2131231254;
    public static final int player_pause_alert = 2131230982;
    public static final int preferences_actions_title = 2131231197;
    public static final int preferences_auto_focus_title = 2131231198;
    public static final int preferences_bulk_mode_summary = 2131231199;
    public static final int preferences_bulk_mode_title = 2131231200;
    public static final int preferences_copy_to_clipboard_title = 2131231201;
    public static final int preferences_custom_product_search_summary = 2131231202;
    public static final int preferences_custom_product_search_title = 2131231203;
    public static final int preferences_decode_1D_title = 2131231204;
    public static final int preferences_decode_Data_Matrix_title = 2131231205;
    public static final int preferences_decode_QR_title = 2131231206;
    public static final int preferences_device_bug_workarounds_title = 2131231207;
    public static final int preferences_disable_continuous_focus_summary = 2131231208;
    public static final int preferences_disable_continuous_focus_title = 2131231209;
    public static final int preferences_disable_exposure_title = 2131231210;
    /**
     * Inside the preferences run the numeric order departs from the listing. The three front_light
     * entries listed first hold 2131231213 to 2131231215, while the summary and title listed after
     * them hold 2131231211 and 2131231212.
     */
    public static final int preferences_front_light_auto = 2131231213;
    public static final int preferences_front_light_off = 2131231214;
    public static final int preferences_front_light_on = 2131231215;
    public static final int preferences_front_light_summary = 2131231211;
    public static final int preferences_front_light_title = 2131231212;
    public static final int preferences_general_title = 2131231216;
    public static final int preferences_name = 2131231217;
    public static final int preferences_play_beep_title = 2131231218;
    public static final int preferences_remember_duplicates_summary = 2131231219;
    public static final int preferences_remember_duplicates_title = 2131231220;
    public static final int preferences_result_title = 2131231221;
    public static final int preferences_scanning_title = 2131231222;
    public static final int preferences_search_country = 2131231223;
    /**
     * In the same way, supplemental_summary (2131231226) and supplemental_title (2131231227) are
     * listed before try_bsplus (2131231224) and try_bsplus_summary (2131231225).
     */
    public static final int preferences_supplemental_summary = 2131231226;
    public static final int preferences_supplemental_title = 2131231227;
    public static final int preferences_try_bsplus = 2131231224;
    public static final int preferences_try_bsplus_summary = 2131231225;
    public static final int preferences_vibrate_title = 2131231228;
    public static final int public_str = 2131231026;
    /**
     * These four hold 2131230727 to 2131230730. Sorted by name, refreshing (2131230729) comes
     * before release (2131230728), so their listed order does not match their values.
     */
    public static final int pull_to_refresh_pull_label = 2131230727;
    public static final int pull_to_refresh_refreshing_label = 2131230729;
    public static final int pull_to_refresh_release_label = 2131230728;
    public static final int pull_to_refresh_tap_label = 2131230730;
    public static final int push_msg = 2131230984;
    public static final int qq_friends = 2131230723;
    public static final int qrcode_image_scane = 2131231253;
    public static final int qzone = 2131230724;
    public static final int read_error = 2131231258;
    public static final int record_pause_alert = 2131230981;
    public static final int record_stop_alert = 2131230983;
    public static final int register = 2131231019;
    public static final int remember_password = 2131230994;
    public static final int rename = 2131230934;
    public static final int repeat_password_error = 2131231000;
    /**
     * The 11 result_ fields from result_address_book to result_wifi hold 2131231229 through
     * 2131231239 in listed order, one value each.
     */
    public static final int result_address_book = 2131231229;
    public static final int result_calendar = 2131231230;
    public static final int result_email_address = 2131231231;
    public static final int result_geo = 2131231232;
    public static final int result_isbn = 2131231233;
    public static final int result_product = 2131231234;
    public static final int result_sms = 2131231235;
    public static final int result_tel = 2131231236;
    public static final int result_text = 2131231237;
    public static final int result_uri = 2131231238;
    public static final int result_wifi = 2131231239;
    public static final int save = 2131230810;
    public static final int save_back = 2131231053;
    public static final int save_pages_title = 2131231117;
    public static final int save_slide_msg = 2131231266;
    public static final int save_title = 2131230941;
    public static final int sbc_name = 2131231240;
    public static final int sdcard_full = 2131230793;
    public static final int sdcard_mount = 2131230794;
    public static final int section_name = 2131230997;
    public static final int select_email = 2131231066;
    public static final int select_file = 2131230936;
    public static final int send_email_success = 2131231113;
    public static final int send_success = 2131231104;
    public static final int share_name = 2131231241;
    public static final int share_title = 2131231060;
    public static final int sharelink = 2131231061;
    public static final int sharelink_msg = 2131231073;
    public static final int shareplay_control_title = 2131231277;
    /**
     * smart_hub (2131231100) and smarthub (2131231280) differ only by an underscore but hold
     * values 180 apart. Picking the wrong one compiles and silently gives the other id, and
     * connect_smarthub (2131231252) is a third distinct value.
     */
    public static final int smart_hub = 2131231100;
    public static final int smarthub = 2131231280;
    public static final int sort_by_date = 2131231011;
    public static final int sort_by_name = 2131231012;
    public static final int success_text0 = 2131231105;
    public static final int tip_connecting = 2131231055;
    public static final int tip_copying = 2131231069;
    public static final int tip_loading = 2131231067;
    public static final int tip_merge = 2131231056;
    public static final int tip_merging = 2131231068;
    public static final int tip_msg = 2131231052;
    public static final int tip_overdue = 2131231101;
    public static final int tip_saving = 2131231070;
    public static final int title = 2131230811;
    public static final int title_head = 2131230942;
    public static final int total_time = 2131231035;
    /**
     * The 55 fields that share this field's prefix, down to the ucenter_login_title entries, fill
     * the range 2131230731 through 2131230785 with one value each. Their alphabetical listing
     * scrambles that order: this first entry holds 2131230779 and the next holds 2131230734.
     * Because the range is full, a new field in this group cannot take a value inside it without
     * reusing one already assigned.
     */
    public static final int umeng_example_home_btn_plus = 2131230779;
    public static final int umeng_socialize_back = 2131230734;
    public static final int umeng_socialize_cancel_btn_str = 2131230782;
    public static final int umeng_socialize_comment = 2131230732;
    public static final int umeng_socialize_comment_detail = 2131230733;
    public static final int umeng_socialize_content_hint = 2131230781;
    public static final int umeng_socialize_friends = 2131230736;
    public static final int umeng_socialize_img_des = 2131230784;
    public static final int umeng_socialize_login = 2131230747;
    public static final int umeng_socialize_login_qq = 2131230746;
    public static final int umeng_socialize_msg_hor = 2131230742;
    public static final int umeng_socialize_msg_min = 2131230741;
    public static final int umeng_socialize_msg_sec = 2131230740;
    public static final int umeng_socialize_near_At = 2131230735;
    /**
     * network_break_alert holds 2131230731, the lowest value of the prefixed group, even though it
     * is listed well into the group.
     */
    public static final int umeng_socialize_network_break_alert = 2131230731;
    public static final int umeng_socialize_send = 2131230737;
    public static final int umeng_socialize_send_btn_str = 2131230783;
    public static final int umeng_socialize_share = 2131230785;
    public static final int umeng_socialize_share_content = 2131230745;
    public static final int umeng_socialize_text_add_custom_platform = 2131230778;
    public static final int umeng_socialize_text_authorize = 2131230749;
    public static final int umeng_socialize_text_choose_account = 2131230748;
    public static final int umeng_socialize_text_comment_hint = 2131230753;
    public static final int umeng_socialize_text_douban_key = 2131230775;
    public static final int umeng_socialize_text_friend_list = 2131230754;
    public static final int umeng_socialize_text_loading_message = 2131230769;
    public static final int umeng_socialize_text_login_fail = 2131230752;
    public static final int umeng_socialize_text_qq_key = 2131230772;
    public static final int umeng_socialize_text_qq_zone_key = 2131230773;
    public static final int umeng_socialize_text_renren_key = 2131230774;
    public static final int umeng_socialize_text_sina_key = 2131230771;
    public static final int umeng_socialize_text_tencent_key = 2131230770;
    public static final int umeng_socialize_text_tencent_no_connection = 2131230756;
    public static final int umeng_socialize_text_tencent_no_install = 2131230759;
    public static final int umeng_socialize_text_tencent_oauth_login_fail = 2131230757;
    public static final int umeng_socialize_text_tencent_version_no_match = 2131230758;
    public static final int umeng_socialize_text_ucenter = 2131230751;
    public static final int umeng_socialize_text_unauthorize = 2131230750;
    public static final int umeng_socialize_text_visitor = 2131230755;
    public static final int umeng_socialize_text_waitting = 2131230760;
    public static final int umeng_socialize_text_waitting_message = 2131230768;
    public static final int umeng_socialize_text_waitting_qq = 2131230765;
    public static final int umeng_socialize_text_waitting_qzone = 2131230766;
    public static final int umeng_socialize_text_waitting_redirect = 2131230767;
    public static final int umeng_socialize_text_waitting_share = 2131230780;
    public static final int umeng_socialize_text_waitting_weixin = 2131230761;
    public static final int umeng_socialize_text_waitting_weixin_circle = 2131230762;
    public static final int umeng_socialize_text_waitting_yixin = 2131230763;
    public static final int umeng_socialize_text_waitting_yixin_circle = 2131230764;
    public static final int umeng_socialize_text_weixin_circle_key = 2131230777;
    public static final int umeng_socialize_text_weixin_key = 2131230776;
    public static final int umeng_socialize_tip_blacklist = 2131230738;
    public static final int umeng_socialize_tip_loginfailed = 2131230739;
    public static final int umeng_socialize_ucenter_login_title_guide = 2131230743;
    public static final int umeng_socialize_ucenter_login_title_platform = 2131230744;
    /**
     * upgrade (2131231089) is one below upgarde_size (2131231090). upgarde_size is spelled as
     * shown, and any reference to it must match that spelling exactly.
     */
    public static final int upgarde_size = 2131231090;
    public static final int upgrade = 2131231089;
    public static final int upload = 2131230943;
    public static final int upload_failed = 2131231029;
    public static final int upload_failed_summary = 2131231031;
    public static final int upload_time = 2131231034;
    public static final int upload_title = 2131231023;
    public static final int user_name = 2131231015;
    public static final int version = 2131231075;
    public static final int video_file_alert = 2131231003;
    public static final int view_grid = 2131231013;
    public static final int view_list = 2131231014;
    public static final int visit = 2131231077;
    public static final int wait = 2131230802;
    /**
     * This field and the two below it, together with the two fields listed earlier that hold
     * 2131230723 and 2131230724, form five consecutive values, 2131230721 to 2131230725. The
     * name-sorted listing splits that run between two places in the file.
     */
    public static final int wawachat = 2131230725;
    public static final int wechat_friends = 2131230721;
    public static final int whiteboard = 2131231042;
    public static final int wifi_changing_network = 2131231242;
    public static final int wifi_ssid_label = 2131231243;
    public static final int wifi_type_label = 2131231244;
    public static final int write_error = 2131231257;
    public static final int wxcircle = 2131230722;

    // Assigned at class initialization, so it is not a compile-time constant.
    static {
        // This is the single assignment the blank final needs: javac rejects the class if the line
        // is removed or a second assignment is added. It runs during class initialization, which
        // is triggered, for instance, by the first read of can_not_separate from another class;
        // reads of the other fields are compiled as literals and trigger nothing. The JVM's
        // class-initialization locking makes a reader in another thread wait until this assignment
        // is done rather than see the default 0.
        can_not_separate = 2131231249;
    }
}
