/*
 * Gathers int constants for image and background entries under readable names: pen colour
 * swatches, brush sizes, menu and toolbar icons, recorder states, navigation buttons, and list or
 * dialog backgrounds. Most carry an inline constant that javac copies into every class reading it,
 * so changing one means rebuilding those classes. Thirty-four are blank finals given their values
 * in the static initializer at the end, which makes them ordinary field reads that first run that
 * initializer.
 */
package com.calnolix.apps.resources;

/**
 * All members are static fields, so the class is never needed as an object.
 */
public final class ResDrawables {
    /** 错号 */
    public static final int error_lable;
    /**
     * The twelve shape swatches are numbered 0 to 11, but their values do not rise with the
     * suffix, because shape10 and shape11 fall between shape1 and shape2. So shape0 + 2 gives
     * 2130838186, which is shape10, and shape0 + 10 gives 2130838194, which is shape8. Pick a
     * swatch by its field, not by adding an index to shape0.
     */
    public static final int pen_color_shape0 = 2130838184;
    public static final int pen_color_shape1 = 2130838185;
    public static final int pen_color_shape2 = 2130838188;
    public static final int pen_color_shape3 = 2130838189;
    public static final int pen_color_shape4 = 2130838190;
    public static final int pen_color_shape5 = 2130838191;
    public static final int pen_color_shape6 = 2130838192;
    public static final int pen_color_shape7 = 2130838193;
    public static final int pen_color_shape8 = 2130838194;
    public static final int pen_color_shape9 = 2130838195;
    public static final int pen_color_shape10 = 2130838186;
    public static final int pen_color_shape11 = 2130838187;
    /** 对号 */
    public static final int right_lable;
    /**
     * Brush-size values run opposite to size: paint_big is lowest (2130838176) and paint_small
     * highest (2130838178), so comparing these ids says nothing about which brush is larger.
     */
    public static final int paint_small = 2130838178;
    public static final int paint_middle = 2130838177;
    public static final int paint_big = 2130838176;
    /** 相机 */
    public static final int camera = 2130837638;
    public static final int reduce_icon = 2130838280;
    /** 下载 icon */
    public static final int downloads = 2130837802;
    public static final int downloads_hl = 2130837803;
    /**
     * Normal and highlighted pairs are not always adjacent in value. downloads_hl is downloads +
     * 1, yet uploads_hl sits five above upload (2130838575 against 2130838570).
     */
    public static final int uploads_hl = 2130838575;
    /** 上传 icon */
    public static final int upload = 2130838570;
    /** 默认图片 */
    public static final int default_photo = 2130837786;
    public static final int speaker_enable = 2130838405;
    public static final int speaker_disable = 2130838404;
    public static final int video = 2130838577;
    /** 按钮背景 正常 */
    public static final int btn_bg = 2130837564;
    public static final int frame_bg = 2130837882;
    public static final int white_frame_bg = 2130838623;
    /** 账户 */
    public static final int account = 2130837504;
    /** 抬头背景 */
    public static final int bg_top_hl;
    public static final int choice_on = 2130837718;
    public static final int button_bg_nomal = 2130838637;
    public static final int close = 2130837721;
    public final static int new_dlg_bg = 2130838150;
    /** 删除按钮 */
    public static final int delete_recorder_btn;
    /**
     * These eight blank finals cover the recorder button in its plain, playing, toplay and
     * recording forms, once for teacher and once for student. Their values are set in the static
     * block below.
     */
    public static final int recorder_teacher;
    public static final int recorder_playing_teacher;
    public static final int recorder_toplay_teacher;
    public static final int recorder_recording_teacher;
    public static final int recorder_student;
    public static final int recorder_playing_student;
    public static final int recorder_toplay_student;
    public static final int recorder_recording_student;
    public static final int file_bg = 2130837873;
    /**
     * Each grey or green circle has a highlighted twin one above it in value, e.g.
     * shape_circle_gray 2130838364 and shape_circle_gray_hl 2130838365.
     */
    public static final int shape_circle_gray_hl = 2130838365;
    public static final int shape_circle_gray = 2130838364;
    public static final int shape_circle_green_hl = 2130838367;
    public static final int shape_circle_green = 2130838366;
    public static final int select = 2130838358;
    /** 项目列表项删除 */
    public static final int item_delete = 2130837952;
    /** 项目列表项drag */
    public static final int child_drag = 2130837715;
    /** 项目列表项删除 */
    public static final int child_delete = 2130837714;

    /**
     * menu_root and the seven menu icons below are blank finals. Like every blank final here, they
     * cannot appear as switch case labels, since they are not constant expressions.
     */
    public static final int menu_root;
    /** 图片 图标 */
    public static final int menu_image;
    /** 摄像头 图标 */
    public static final int menu_camera_slide;
    /** 白板 图标 */
    public static final int menu_whiteboard_slide;
    /** 画笔 图标 */
    public static final int menu_pen;
    /** 橡皮 图标 */
    public static final int menu_eraser;
    /** 录音 图标 */
    public static final int menu_recorder;
    /** 本地音频 图标 */
    public static final int menu_local_audio;
    /** 添加 图标 */
    public static final int add_icon = 2130837510;
    /** PDF 图标 */
    public static final int type_pdf;
    public static final int bt_gallery_ok = 2130837562;

    public static final int stroke_bg_selector;
    /** dialog_text_bg */
    public static final int dialog_text_bg = 2130837799;
    /** 选中按钮样式 */
    public static final int bt_gallery_selected = 2130837563;

    /** 加载时 默认图标 */
    public static final int icon_loading = 2130837937;

    public static final int bg_rt_rb_corner = 2130837554;
    public static final int top_btn_bg;
    public static final int shape_no_circle_normal = 2130838369;
    /** 播放按钮 */
    public static final int play_icon;

    /**
     * The btn_ group is declared as 'final static' rather than 'static final'. The modifier order
     * means the same, so the mix changes nothing.
     */
    public final static int btn_whiteboard = 2130837627;
    public final static int btn_text = 2130837617;
    public final static int btn_undo = 2130837620;
    public final static int btn_left_hw = 2130837599;
    public final static int btn_right_hw = 2130837608;
    public final static int btn_confirm = 2130837577;
    public final static int btn_clear_hw = 2130837576;
    public final static int btn_gray_bg = 2130837587;
    public final static int btn_bg_light = 2130837565;
    public final static int btn_share = 2130837611;
    public final static int btn_curve_hw = 2130837581;
    public final static int btn_open = 2130837603;
    public final static int btn_camera = 2130837570;
    public final static int btn_green_bg = 2130837591;
    public final static int undo_without_round = 2130838565;
    public final static int answer_card_btn = 2130837516;
    public final static int merge_addframe = 2130838063;

    public final static int btn_green_collect_large = 2130837592;
    public final static int icn_page_photo_disable;
    public static final int button_bg_hl = 2130838638;
    /**
     * Four menu icons have a _selected companion declared as blank finals. The pen, recorder and
     * local_audio companions are one above their base, while menu_eraser_selected is two above
     * menu_eraser (2130838039 against 2130838037).
     */
    public static final int menu_recorder_selected;
    public static final int menu_pen_selected;
    public static final int menu_eraser_selected;
    public static final int menu_local_audio_selected;
    public static final int jiaxiao_deit_colorarrow_ico;
    public final static int list_divider = 2130838001;
    public final static int new_item_bg = 2130838154;
    public final static int new_type_bg = 2130838155;
    public static final int new_type_bg_hl = 2130838156;
    /** 默认 文件夹 图标 */
    public static final int icon_folder;
    /** 默认 jpg 图标 */
    public static final int icon_jpg;
    /** 默认 pdf 图标 */
    public static final int icon_pdf;
    public static final int dialog_bg = 2130837798;

    public static final int brand_small = 2130837560;
    public static final int checkbox_bg = 2130837709;
    public static final int checkbox_checked = 2130837712;
    public static final int checkbox_normal = 2130837713;
    public static final int choice_off = 2130837717;
    /**
     * This is a separate entry from the blank final delete_recorder_btn, one above it in value
     * (2130837794 against 2130837793), not an alias of it.
     */
    public static final int delete_recorder_btn1 = 2130837794;
    /**
     * The favor_green icons do not follow the one-above pattern of the jiaxiao pairs:
     * favor_green_pre_ico is three above favor_green_ico, while the large pair differs by one.
     */
    public static final int favor_green_ico = 2130837865;
    public static final int favor_green_large_ico = 2130837866;
    public static final int favor_green_large_pre_ico = 2130837867;
    public static final int favor_green_pre_ico = 2130837868;
    public static final int handle = 2130837893;
    public static final int icon_add_folder = 2130837932;
    public static final int icon_list = 2130837936;
    /**
     * Each jiaxiao_deit *_ico from here on has a *_pre_ico partner exactly one higher, e.g.
     * jiaxiao_deit_left_ico 2130837968 and jiaxiao_deit_left_pre_ico 2130837969.
     * jiaxiao_deit_colorarrow_ico, declared earlier as a blank final, has no partner.
     */
    public static final int jiaxiao_deit_creatcamera_ico = 2130837958;
    public static final int jiaxiao_deit_creatcamera_pre_ico = 2130837959;
    public static final int jiaxiao_deit_creatnew_ico = 2130837960;
    public static final int jiaxiao_deit_creatnew_pre_ico = 2130837961;
    public static final int jiaxiao_deit_creatpdf_ico = 2130837962;
    public static final int jiaxiao_deit_creatpdf_pre_ico = 2130837963;
    public static final int jiaxiao_deit_creatpictures_ico = 2130837964;
    public static final int jiaxiao_deit_creatpictures_pre_ico = 2130837965;
    public static final int jiaxiao_deit_left_ico = 2130837968;
    public static final int jiaxiao_deit_left_pre_ico = 2130837969;
    public static final int jiaxiao_deit_pen1_ico = 2130837970;
    public static final int jiaxiao_deit_pen1_pre_ico = 2130837971;
    public static final int jiaxiao_deit_pen2_ico = 2130837972;
    public static final int jiaxiao_deit_pen2_pre_ico = 2130837973;
    public static final int jiaxiao_deit_pen3_ico = 2130837974;
    public static final int jiaxiao_deit_pen3_pre_ico = 2130837975;
    public static final int jiaxiao_deit_right_ico = 2130837976;
    public static final int jiaxiao_deit_right_pre_ico = 2130837977;
    public static final int jiaxiao_deit_rubber1_ico = 2130837978;
    public static final int jiaxiao_deit_rubber1_pre_ico = 2130837979;
    public static final int jiaxiao_deit_rubber2_ico = 2130837980;
    public static final int jiaxiao_deit_rubber2_pre_ico = 2130837981;
    public static final int jiaxiao_deit_rubber3_ico = 2130837982;
    public static final int jiaxiao_deit_rubber3_pre_ico = 2130837983;
    public static final int jiaxiao_deit_rubbercancel_ico = 2130837984;
    public static final int jiaxiao_deit_rubbercancel_pre_ico = 2130837985;
    public static final int jiaxiao_deit_rubberdelete_ico = 2130837986;
    public static final int jiaxiao_deit_rubberdelete_pre_ico = 2130837987;
    public static final int leftbar_clear = 2130837995;
    public static final int leftbar_undo = 2130837996;
    public static final int loading8 = 2130838011;
    public static final int localaudio_toolbar = 2130838012;
    public static final int menu_undo = 2130838059;
    public static final int merge_dialog_bg = 2130838640;
    /**
     * Navigation icons pair the same way, each pressed form one above its normal form, e.g.
     * nav_jiaxiao_deit_camera_ico 2130838115 and its _pre_ico 2130838116. nav_jiaxiao_deit_text
     * drops the _ico suffix but still has a _pre twin one above, and nav_cancel_hl is nav_cancel +
     * 1.
     */
    public static final int nav_backarrow_ico = 2130838107;
    public static final int nav_backarrow_pre_ico = 2130838108;
    public static final int nav_blank_ico = 2130838109;
    public static final int nav_button_bg = 2130838110;
    public static final int nav_cancel = 2130838112;
    public static final int nav_cancel_hl = 2130838113;
    public static final int nav_jiaxiao_deit_camera_ico = 2130838115;
    public static final int nav_jiaxiao_deit_camera_pre_ico = 2130838116;
    public static final int nav_jiaxiao_deit_new_ico = 2130838117;
    public static final int nav_jiaxiao_deit_new_pre_ico = 2130838118;
    public static final int nav_jiaxiao_deit_pen_ico = 2130838119;
    public static final int nav_jiaxiao_deit_pen_pre_ico = 2130838120;
    public static final int nav_jiaxiao_deit_pictures_ico = 2130838121;
    public static final int nav_jiaxiao_deit_pictures_pre_ico = 2130838122;
    public static final int nav_jiaxiao_deit_revoke_ico = 2130838123;
    public static final int nav_jiaxiao_deit_revoke_pre_ico = 2130838124;
    public static final int nav_jiaxiao_deit_rubber_ico = 2130838125;
    public static final int nav_jiaxiao_deit_rubber_pre_ico = 2130838126;
    public static final int nav_jiaxiao_deit_text = 2130838127;
    public static final int nav_jiaxiao_deit_text_pre = 2130838128;
    public static final int nav_jiaxiao_deit_voice_ico = 2130838129;
    public static final int nav_jiaxiao_deit_voice_pre_ico = 2130838130;
    public static final int nav_sound_ico = 2130838148;
    public static final int nav_sound_pre_ico = 2130838149;
    public static final int noti = 2130838163;
    /**
     * Unlike the shape series, pen_color_0 + n equals pen_color_n for each n from 0 to 8, since
     * the values run 2130838628 to 2130838636 in index order.
     */
    public static final int pen_color_0 = 2130838628;
    public static final int pen_color_1 = 2130838629;
    public static final int pen_color_2 = 2130838630;
    public static final int pen_color_3 = 2130838631;
    public static final int pen_color_4 = 2130838632;
    public static final int pen_color_5 = 2130838633;
    public static final int pen_color_6 = 2130838634;
    public static final int pen_color_7 = 2130838635;
    public static final int pen_color_8 = 2130838636;
    public static final int process_bar_green = 2130838214;
    public static final int process_bar_grey = 2130838215;
    /**
     * There are six ray_menu backgrounds: root, head with horizontal and vertical head variants,
     * body, and plain item. Sizes and radius for the same menu sit in ResDimens, and an item
     * colour sits in ResColors.ray_menu_item_bg_color.
     */
    public static final int ray_horizontal_menu_head_item_bg = 2130838241;
    public static final int ray_menu_body_item_bg = 2130838242;
    public static final int ray_menu_head_item_bg = 2130838243;
    public static final int ray_menu_item_bg = 2130838244;
    public static final int ray_menu_root_item_bg = 2130838245;
    public static final int ray_vertical_menu_head_item_bg = 2130838246;
    public static final int recorder_toolbar = 2130838274;
    public static final int sel_nav_backarrow = 2130838333;
    public static final int share_gray = 2130838372;
    public static final int share_green = 2130838373;
    public static final int slide_button;
    /**
     * thumnail_gallery_txt_color and txt_color_select are kept here rather than in ResColors, so a
     * text colour may need looking up in both classes.
     */
    public static final int thumnail_gallery_txt_color = 2130838493;
    public static final int toolbar_bg = 2130838498;
    public static final int toolbar_user_0 = 2130838502;
    public static final int toolbar_user_hl = 2130838503;
    public static final int transparent_background = 2130838627;
    public static final int txt_color_select = 2130838515;
    public static final int type_camera = 2130838517;
    public static final int type_image = 2130838519;
    public static final int type_whiteboard = 2130838524;
    public static final int unselect = 2130838567;

    static {
        // Assignments run in alphabetical order of name, not declaration order. None reads
        // another, so the order has no effect, but each blank final above must be assigned here
        // exactly once or the class does not compile.
        bg_top_hl = 2130838639;
        delete_recorder_btn = 2130837793;
        error_lable = 2130837864;
        icn_page_photo_disable = 2130837930;
        icon_folder = 2130837934;
        icon_jpg = 2130837935;
        icon_pdf = 2130837941;
        jiaxiao_deit_colorarrow_ico = 2130837957;
        menu_camera_slide = 2130838032;
        menu_eraser = 2130838037;
        menu_eraser_selected = 2130838039;
        menu_image = 2130838041;
        menu_local_audio = 2130838045;
        menu_local_audio_selected = 2130838046;
        menu_pen = 2130838050;
        menu_pen_selected = 2130838051;
        menu_recorder = 2130838055;
        menu_recorder_selected = 2130838056;
        menu_root = 2130838057;
        menu_whiteboard_slide = 2130838062;
        play_icon = 2130838208;
        recorder_playing_student = 2130838268;
        recorder_playing_teacher = 2130838269;
        recorder_recording_student = 2130838270;
        recorder_recording_teacher = 2130838271;
        recorder_student = 2130838272;
        recorder_teacher = 2130838273;
        recorder_toplay_student = 2130838275;
        recorder_toplay_teacher = 2130838276;
        right_lable = 2130838293;
        slide_button = 2130838393;
        stroke_bg_selector = 2130838416;
        top_btn_bg = 2130838505;
        type_pdf = 2130838520;
    }
}
