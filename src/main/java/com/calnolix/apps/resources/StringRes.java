/*
 * Lists named int constants for text entries in a final class with no methods. Every value is
 * written in hex and starts with 0x7f08. Fields are grouped by topic and not sorted by value, so a
 * new entry's number cannot be inferred from its neighbors. Each is a compile-time constant copied
 * into users when they compile, and several simple names (cancel, save, crop, discard, confirm)
 * reappear in IdRes with other values.
 */
package com.calnolix.apps.resources;

public final class StringRes {
  /**
   * app_name holds 0x7f080000, the lowest value here, while the account block starts at
   * 0x7f08006a. Values in between are not declared in this class.
   */
  public static final int app_name = 0x7f080000;
  public static final int action_settings = 0x7f0800cd;
  public static final int weike = 0x7f08006a;
  public static final int weike_app_name = 0x7f08006b;
  public static final int account = 0x7f08006c;
  public static final int account_settings = 0x7f08006d;
  public static final int username = 0x7f08006e;
  public static final int new_username = 0x7f08006f;
  public static final int pls_enter_username = 0x7f080070;
  public static final int old_password = 0x7f080071;
  public static final int new_password = 0x7f080072;
  public static final int new_password_prompt = 0x7f080073;
  /**
   * confirm_new_password (0x7f080075) is declared before confirm_password (0x7f080074), so
   * declaration order does not follow value order.
   */
  public static final int confirm_new_password = 0x7f080075;
  public static final int confirm_password = 0x7f080074;
  public static final int confirm_login_password = 0x7f080076;
  public static final int pls_enter_password = 0x7f080077;
  /**
   * The email entries are also out of order: pls_enter_email is 0x7f08007a, enter_register_email
   * is 0x7f080079 and email_address is 0x7f080078, the last of them declared after 0x7f08007c.
   */
  public static final int pls_enter_email = 0x7f08007a;
  public static final int enter_register_email = 0x7f080079;
  public static final int login_what = 0x7f08007b;
  public static final int login_password_prompt = 0x7f08007c;
  public static final int email_address = 0x7f080078;
  public static final int logout_account = 0x7f08007d;
  public static final int register_new_account = 0x7f08007e;
  public static final int agree_and_register = 0x7f08007f;
  public static final int view_agreement = 0x7f080080;
  public static final int wrong_email_format = 0x7f080081;
  public static final int password_format_prompt = 0x7f080082;
  public static final int password_not_same = 0x7f080083;
  public static final int thanks_to_register_what = 0x7f080084;
  public static final int register_notify = 0x7f080085;
  public static final int change = 0x7f080086;
  public static final int change_account = 0x7f080087;
  public static final int change_username = 0x7f080088;
  public static final int change_username_success = 0x7f080089;
  public static final int get_back_password = 0x7f08008a;
  public static final int reset_password_prompt = 0x7f08008b;
  public static final int reset_password_notify = 0x7f08008c;
  public static final int reset_password = 0x7f08008d;
  public static final int reset_password_via_email = 0x7f08008e;
  public static final int account_not_login = 0x7f08008f;
  public static final int course_hall = 0x7f080090;
  public static final int latest_course = 0x7f080091;
  public static final int boutique_course = 0x7f080092;
  /**
   * hot_recommended (0x7f080096) comes before course_library (0x7f080095), and my_course and
   * today_course (0x93, 0x94) come after; the block still covers 0x90 to 0x96 with no gap.
   */
  public static final int hot_recommended = 0x7f080096;
  public static final int course_library = 0x7f080095;
  public static final int my_course = 0x7f080093;
  public static final int today_course = 0x7f080094;
  public static final int pls_enter_course_link = 0x7f080097;
  public static final int student = 0x7f080098;
  public static final int teacher = 0x7f080099;
  public static final int weike_info = 0x7f08009a;
  public static final int weike_name = 0x7f08009b;
  public static final int weike_discription = 0x7f08009d;
  public static final int upload_folder = 0x7f08009c;
  public static final int share_object = 0x7f08009e;
  public static final int course = 0x7f0800a0;
  public static final int unit = 0x7f0800a2;
  public static final int course_kind = 0x7f0800a1;
  public static final int textbook_fascicule = 0x7f08009f;
  public static final int course_type = 0x7f0800a3;
  public static final int knowledgeware = 0x7f0800a4;
  public static final int weike_author = 0x7f0800a5;
  public static final int school = 0x7f0800a6;
  public static final int grade = 0x7f0800a7;
  public static final int classes = 0x7f0800a8;
  public static final int grade_category = 0x7f0800a9;
  public static final int all_grade = 0x7f0800aa;
  public static final int subject = 0x7f0800ab;
  public static final int subject_category = 0x7f0800ad;
  public static final int all_subject = 0x7f0800ac;
  public static final int textbook_version = 0x7f0800ae;
  public static final int textbook_version_category = 0x7f0800af;
  public static final int all_textbook_version = 0x7f0800b0;
  public static final int course_content = 0x7f0800b1;
  public static final int course_content_category = 0x7f0800b2;
  public static final int all_course_content = 0x7f0800b3;
  public static final int pls_enter_search_keyword = 0x7f0800b4;
  public static final int search_history = 0x7f0800b5;
  public static final int sort = 0x7f0800b6;
  public static final int select_all = 0x7f0800b7;
  public static final int complete = 0x7f0800b8;
  public static final int clear_all = 0x7f0800b9;
  public static final int loading = 0x7f0800ba;
  public static final int no_data = 0x7f0800bb;
  /**
   * The six apk_ entries are consecutive, 0x7f0800bc through 0x7f0800c1, followed directly by the
   * file transfer entries from 0x7f0800c2.
   */
  public static final int apk_download_ticker_text = 0x7f0800bc;
  public static final int apk_downloading = 0x7f0800bd;
  public static final int apk_downloaded = 0x7f0800be;
  public static final int apk_download_cancelled = 0x7f0800bf;
  public static final int apk_download_failed = 0x7f0800c0;
  public static final int apk_install_prompt = 0x7f0800c1;
  public static final int downloading_file = 0x7f0800c2;
  public static final int uploading_file = 0x7f0800c3;
  public static final int download_file_sucess = 0x7f0800c4;
  public static final int download_file_failed = 0x7f0800c5;
  public static final int upload_file_sucess = 0x7f0800c6;
  public static final int upload_file_failed = 0x7f0800c7;
  public static final int file_not_download = 0x7f0800c8;
  public static final int no_network = 0x7f0800c9;
  public static final int setup_network = 0x7f0800ca;
  public static final int network_error = 0x7f0800cb;
  public static final int click_to_reload = 0x7f0800cc;
  /**
   * The import entries run from 0x7f0800ce to 0x7f0800d5 but skip 0x7f0800d4; that value belongs
   * to overwrite, declared further down next to rename (0x7f0800d6).
   */
  public static final int import_title = 0x7f0800ce;
  public static final int import_dialog_title = 0x7f0800cf;
  public static final int import_message = 0x7f0800d0;
  public static final int import_convert = 0x7f0800d1;
  public static final int import_exist = 0x7f0800d2;
  public static final int import_exist1 = 0x7f0800d3;
  public static final int importing = 0x7f0800d5;
  public static final int select_file = 0x7f0800d8;
  public static final int net_isonline_tip_msg = 0x7f0800d9;
  public static final int title_head = 0x7f0800de;
  public static final int upload = 0x7f0800df;
  public static final int discard = 0x7f0800e0;

  /**
   * name_empty_msg (0x7f0800e2) is listed before save_draft (0x7f0800e1), and close (0x7f0800db)
   * sits in this group too.
   */
  public static final int name_empty_msg = 0x7f0800e2;
  public static final int save_draft = 0x7f0800e1;
  public static final int close = 0x7f0800db;
  public static final int image_file_error = 0x7f0800ff;
  public static final int overwrite = 0x7f0800d4;
  public static final int rename = 0x7f0800d6;
  public static final int file_exist = 0x7f0800e3;

  public static final int pdf_alert_pass = 0x7f0800d7;
  public static final int crop = 0x7f0800ed;
  public static final int continu = 0x7f0800dc;
  public static final int edit_error = 0x7f0800e5;
  public static final int filename_error = 0x7f0800e4;
  public static final int start_pdf = 0x7f0800e6;
  public static final int start_whiteboard = 0x7f0800e7;
  public static final int start_image = 0x7f0800e8;
  public static final int start_camera = 0x7f0800e9;
  public static final int start_cancel = 0x7f0800ea;
  public static final int homework_name = 0x7f0800eb;
  public static final int publish_obj = 0x7f0800ec;
  /**
   * cancel's 0x7f080006 lies far below its neighbors (0x7f0800ea to 0x7f0800f1), which is one more
   * reason not to guess a value from where a field is declared.
   */
  public static final int cancel = 0x7f080006;
  public static final int goon = 0x7f0800f0;
  public static final int start_end_date = 0x7f0800f1;
  public static final int save_title = 0x7f0800dd;
  public static final int confirm = 0x7f0800da;
  /**
   * pic_num (0x7f080055) differs from IdRes.Pic_num (0x7f0b026d) both in case and in value.
   */
  public static final int pic_num = 0x7f080055;
  public static final int photolib = 0x7f080056;
  public static final int delete_query = 0x7f080100;
  public static final int delete_only_onepage= 0x7f080101;

 /**
  * The narrower indent has no effect. input_valid and input_max_len (0x7f080042, 0x7f080043) are
  * among the lowest values in the class.
  */
 public static final int input_valid=0x7f080042;
 public static final int input_max_len=0x7f080043;
 /**
  * save (0x7f08005a), save_draft (0x7f0800e1) and save_title (0x7f0800dd) are three separate
  * entries.
  */
 public static final int save=0x7f08005a;
 public static final int wait=0x7f080052;
 public static final int fromcam=0x7f080058;
 public static final int cancel_or_not=0x7f0800ee;
 public static final int to=0x7f0800f2;
 /**
  * question_number, right_answer, answer and choice_number take 0xf5, 0xf6, 0xf7 and 0xf8,
  * although answer is declared before right_answer.
  */
 public static final int question_number=0x7f0800f5;
 public static final int answer=0x7f0800f7;
 public static final int right_answer=0x7f0800f6;
 public static final int choice_number=0x7f0800f8;
 public static final int delete=0x7f0800f9;
 /**
  * The five bar_ entries fill 0x7f0800fa to 0x7f0800fe exactly. They are declared by name, so
  * bar_audio has the highest value (0xfe) and bar_recorder the lowest (0xfa).
  */
 public static final int bar_audio =0x7f0800fe;
 public static final int bar_eraser =0x7f0800fc;
 public static final int bar_pen =0x7f0800fb;
 public static final int bar_recorder =0x7f0800fa;
 public static final int bar_undo =0x7f0800fd;
 public static final int give_up =0x7f0800ef;
 public static final int edit_answer_card =0x7f0800f3;
 /**
  * This answer_card (0x7f0800f4) is unrelated to IdRes.answer_card (2131427569); the two share
  * only the name.
  */
 public static final int answer_card =0x7f0800f4;
}
