/*
 * Maps a long list of names to int compile-time constants, all between 2131427328 and 2131428612,
 * a band that no LayoutIds or AudioPageIds value reaches. Callers embed the number itself, can use
 * it as a switch case label, and see a changed value only after they are recompiled. Related names
 * often hold consecutive numbers yet are scattered through the file. Near-identical names can hold
 * unrelated numbers, as the notes below show, so each constant must be referenced by its exact
 * name.
 */
package com.calnolix.apps.resources2;

public final class ViewIds
{
	/**
	 * action_settings (2131428612) is the largest value here even though it is declared first, so
	 * placement carries no meaning.
	 */
	public static final int action_settings           = 2131428612;
	
	/**
	 * tag_dragsortlist (2131427328) is the smallest value. With video_btn further down at
	 * 2131427329 and decode through video_bg at 2131427330 to 2131427337, it forms one unbroken
	 * run of ten numbers spread across the file.
	 */
	public static final int tag_dragsortlist		  = 2131427328;

	public static final int decode 					  = 2131427330;
	public static final int decode_failed 			  = 2131427331;
	public static final int decode_succeeded 		  = 2131427332;
	public static final int launch_product_query 	  = 2131427333;
	public static final int quit 					  = 2131427334;
	public static final int restart_preview 		  = 2131427335;
	public static final int return_scan_result 		  = 2131427336;
	public static final int video_bg 				  = 2131427337;
	public static final int viewfinder_view 		  = 2131427383;
	public static final int status_view 			  = 2131427384;
	
	public static final int title_bar				  = 2131427524;
	
	public static final int back_base_title			  = 2131427709;
	
	/**
	 * This class mixes public final static and public static final, which mean the same in Java
	 * because modifier order has no effect.
	 */
	public final static int base_layout		      	  = 2131427401;
	public final static int title_edit				  = 2131427405;
	public final static int pgr				 	      = 2131427494;
	public final static int prev_btn			      = 2131427495;
	/**
	 * last_view, duration and delete hold 2131427834 to 2131427836, with continer just below at
	 * 2131427833. continer is not container, which holds 2131427388.
	 */
	public final static int last_view				  = 2131427834;
	public final static int duration 			      = 2131427835;
	public final static int delete 				      = 2131427836;
	public final static int next_btn			      = 2131427496;
	public final static int continer			 	  = 2131427833;
	public final static int preview_view			  = 2131427382;
	public final static int back_base_back			  = 2131427363;
	public final static int name 	                  = 2131427360;
	public final static int title					  = 2131427354;
	
	public final static int slide_left	 			  = 2131428496;
	public final static int forward					  = 2131428450;
	public final static int slide_right	 			  = 2131428497;
	public final static int thumb					  = 2131428270;
	public final static int page					  = 2131428498;
	
	
	/**
	 * IconViewBody (2131427946) is followed by FolderView_icon, FolderView_name and Pic_num at
	 * 2131427947 to 2131427949, but IconView_icon jumps to 2131428179, so it cannot be derived
	 * from the body id.
	 */
	public static final int IconViewBody     		  = 2131427946;
	public static final int IconView_icon     		  = 2131428179;
	
	public static final int Pic_num 				  = 2131427949;

	public static final int folder_list				  = 2131428185;
	
	
	public static final int FolderView_icon	 		  = 2131427947;
	public static final int FolderView_name 		  = 2131427948;
	public static final int flag 			  		  = 2131427944;
	public static final int name_txt 			  	  = 2131427943;
	
	/**
	 * The run goes landscape 2131428325, land_checkbox 2131428326, portrait 2131428329,
	 * port_checkbox 2131428330, so each checkbox is one above its landscape or portrait constant.
	 * orientation_select sits apart, at 2131428423.
	 */
	public static final int orientation_select 		  = 2131428423;
	public static final int land_checkbox 		  	  = 2131428326;
	public static final int port_checkbox			  = 2131428330;
	public static final int landscape			  	  = 2131428325;
	public static final int portrait			  	  = 2131428329;
	
	public static final int forbbiden				  = 2131428174;
	
	public static final int dialog_list = 2131428229;
	
	public final static int video_btn		 		  = 2131427329;
	public final static int title_txt 				  = 2131427847;
	public static final int pdf_btn			  = 2131427848;
	public static final int whiteboard_btn			  = 2131427849;
	
	public static final int touch_view				  = 2131427461;
	
	public final static int confirm_btn			  = 2131427565;
	public final static int save_btn			  = 2131427477;
	
	public static final int save_icon				  = 2131427478;
	public final static int thumb_img 			  	  = 2131427462;
	
	public final static int image			 		  = 2131427510;
	
	public static final int slide_left_bar			  = 2131427476;
	
	
	public static final int dest_spinner		  	  = 2131428422;
	
	public static final int photolist				  = 2131428186;
	
	public static final int listview 			 	  = 2131427539;
	
	public static final int content 			 	  = 2131427908;
	public static final int dialog_title 			  = 2131428200;
	
	public static final int top_bar 			 	  = 2131427379;
	public static final int menu_layout 			  = 2131427497;
	public static final int control_bar 			  = 2131427487;
	
	public static final int fileIcon 				  = 2131428203;
	public static final int fileName 				  = 2131428204;
	
	public static final int total_time 				  = 2131427493;
	
	public static final int viewswitcher 			  = 2131428184;
	
	public static final int listtype				  = 2131428201;
	public static final int back_btn 				  = 2131427391;
	public static final int sub_title 				  = 2131428294;
	
	public static final int spinner_title		 	  = 2131428421;
	/**
	 * check_all, cancel and confirm hold 2131427595 to 2131427597, while cancel_btn is 2131427619
	 * and confirm_btn is 2131427565, so each bare name and its _btn variant differ.
	 */
	public final static int check_all				  = 2131427595;
	public final static int cancel				 	  = 2131427596;
	public final static int confirm				      = 2131427597;
	public final static int root					  = 2131427514;
	public final static int cancel_btn				  = 2131427619;
	public final static int delete_btn				  = 2131427571;
	
	public static final int clear					  = 2131428338;
	

	public static final int msg						  = 2131427912;
	public static final int negative_btn			  = 2131427913;
	public static final int positive_btn			  = 2131427914;
	
	public final static int duration_txt		      = 2131427519;
	public final static int pause_btn	 			  = 2131427520;
	public final static int record_btn	 			  = 2131427517;
	public final static int sharebox_btn	 		  = 2131427516;
	
	
	/**
	 * Two control sets are interleaved here. The bare names rewind, playpause, forward,
	 * volumedown, stop and volumeup run 2131428448 to 2131428453, while the _btn names lie
	 * elsewhere; for example, forward is 2131428450 but forward_btn is 2131427490.
	 */
	public final static int volumedown			      = 2131428451;
	public final static int rewind		 			  = 2131428448;
	/**
	 * playback_btn (2131427480) and play_btn (2131427488) are distinct, and both sit in the
	 * unbroken run 2131427475 to 2131427502, which also covers save_btn, close_btn, seekbar_view,
	 * time and thumnails_list_h.
	 */
	public final static int playback_btn			  = 2131427480;
	public final static int play_btn			 	  = 2131427488;
	public final static int stop	 				  = 2131428452;
	public final static int playpause	 			  = 2131428449;
	public final static int forward_btn			      = 2131427490;
	public final static int volumeup		 		  = 2131428453;
	
	public final static int thumb_list				  = 2131427479;
	
	public final static int shareplay_btn			  = 2131427483;
	public final static int close_btn				  = 2131427482;
	public final static int thumb_list_grp			  = 2131427501;
	
	public final static int horn 					  = 2131428173;
	
	public final static int touch_parent			  = 2131427481;
	
	public final static int volume_bar		 		  = 2131428566;
	
	public final static int state_button		 	  = 2131427499;
	public final static int toolbarContainer		  = 2131427498;
	
	public final static int thumnails_list_h		  = 2131427502;
	
	public final static int menu_item_icon		      = 2131428363;
	public final static int menu_item_title		      = 2131428364;
	
	public static final int pull_to_refresh			  = 2131427636;
	
	public static final int back			  		  = 2131428181;

	public static final int gridview			  	  = 2131427421;
	
	/**
	 * currentTime, seekbar and totalTime run 2131428267 to 2131428269, with pauseBtn at
	 * 2131428266. totalTime is not total_time (2131427493), and pauseBtn is not pause_btn
	 * (2131427520).
	 */
	public final static int currentTime				  = 2131428267;
	public final static int totalTime 			      = 2131428269;
	
	public final static int seekbar				  	  = 2131428268;
	public static final int seekbar_view			  = 2131427491;
	public final static int shopper_button			  = 2131427635;
	public final static int contents_text_view		  = 2131427632;
	
	public final static int contents_supplement_text_view		  = 2131427633;
	
	
	
	public final static int progress_bar		      = 2131427917;
	public static final int foldername			  	  = 2131428182;
	
	public final static int playback_root_layout	  = 2131427475;
	
	public final static int drag_btn 				  = 2131428191;
	
	/**
	 * The doubled semicolons on this line and on later ones are empty class-body declarations,
	 * which Java accepts and ignores; the constants are unaffected.
	 */
	public final static int horn_scroll             = 2131427602;; 
	public final static int edit                    = 2131427560;; 
	public final static int share_btn               = 2131427484;;
	public final static int imageViewLoading        = 2131427910;;
	public final static int load_content            = 2131427911;;
	
	public final static int text                    = 2131427891;;
	 
	 public final static int path						= 2131428041;;
	 public final static int tabname						= 2131427600;
	 
	 /**
	  * knowledge_edit and dscp_edit are each one above the knowledge_head and dscp_head constants
	  * declared lower down, which together fill 2131428425 to 2131428428.
	  */
	 public final static int knowledge_edit					 = 2131428426;
	 public final static int dscp_edit					 = 2131428428;
	 
	 public final static int share_root_layout					 = 2131428444;
	 public final static int share_pop_layout				 = 2131428445;
	 public final static int share_gridView				 = 2131428446;
	 public final static int share_cancel				 = 2131428447;
	 
	 /**
	  * These four hold 2131428437 to 2131428440. With share_text_view, imageView1, textView1 and
	  * the share_ layout constants above, they fill 2131428437 to 2131428447 without gaps.
	  */
	 public final static int share_app_button				 = 2131428437;
	 public final static int share_bookmark_button				 = 2131428438;
	 public final static int share_contact_button				 = 2131428439;
	 public final static int share_clipboard_button				 = 2131428440;
	 
	 
	 public static final int back_icon							= 2131427515;;
	 
	 public final static int share_text_view				  = 2131428441;
	 
	 public static final int view_content								= 2131428180;
	 
	 public static final int page_number_view		  = 2131428435;
	 public static final int result_button_view			= 2131427634;
	 
	 
	 public static final int imageView1		  = 2131428442;
	 public static final int textView1			 	  = 2131428443;
	 
	 /**
	  * The values 2131427912 to 2131427919 belong, in order, to msg, negative_btn, positive_btn,
	  * line_p, progress_percent, progress_bar, progress_detail_text and progress_text, which are
	  * declared in separate places.
	  */
	 public static final int progress_percent     = 2131427916;
	 public static final int line_p				  = 2131427915;
	 
	 public static final int progress_detail_text     = 2131427918;
	 public static final int progress_text     		  = 2131427919;
	 
	 public static final int mediaController 			   = 2131428564;
	 
	 public static final int container 			   = 2131427388;
	 
	 
	 public static final int duration_grp 			   = 2131427518;
	 
	 
	 /**
	  * color0 to color5 hold 2131427603 to 2131427608, but color6 to color11 hold 2131428343 to
	  * 2131428348. color0 plus N therefore fails: for color7 it gives 2131427610, not 2131428344.
	  */
	 public static final int color0			 = 2131427603;
	 public static final int color1			 = 2131427604;
	 public static final int color2			 = 2131427605;
	 public static final int color3			 = 2131427606;
	 public static final int color4			 = 2131427607;
	 public static final int color5			 = 2131427608;
	 public static final int color6			 = 2131428343;
	 public static final int color7			 = 2131428344;
	 public static final int color8			 = 2131428345;
	 public static final int color9			 = 2131428346;
	 public static final int color10			 = 2131428347;
	 public static final int color11			 = 2131428348;

	 /**
	  * The eraser widths rise with their suffix (2131428335 to 2131428337), while pen_width0 to
	  * pen_width2 below fall (2131428342 to 2131428340).
	  */
	 public static final int eraser_width0			 = 2131428335;
	 public static final int eraser_width1			 = 2131428336;
	 public static final int eraser_width2			 = 2131428337;
	 public static final int pensetting_undo_btn	 = 2131428349;

	 public static final int audio_recorder_del_button 	 = 2131427598;
	 public static final int audio_list 	 = 2131427601;
	 
	 public static final int audio_recorder_button 	 = 2131427599;

	 /**
	  * From here to the end the entries are sorted by name rather than by value. Several of them
	  * join earlier runs: attached_bar (2131427500), collect_btn, praise_btn and rewind_btn join
	  * the player run, and pauseBtn joins currentTime.
	  */
	 public static final int attached_bar			 = 2131427500;
	 public static final int barcode_image_view		 = 2131427626;
	 public static final int bookmark_title			 = 2131427620;
	 public static final int bookmark_url			 = 2131427621;
	 public static final int btn_pick_camera		 = 2131428183;
	 public static final int check					 = 2131427664;
	 public static final int collect_btn			 = 2131427485;
	 public static final int course_grp				 = 2131428424;
	 public static final int course_title			 = 2131427641;
	 public static final int discard_btn			 = 2131428420;
	 public static final int dscp_head				 = 2131428427;
	 public static final int editLayout				 = 2131428495;
	 public static final int format_text_view		 = 2131427627;
	 public static final int icon					 = 2131427663;
	 public static final int knowledge_head			 = 2131428425;
	 public static final int meta_text_view			 = 2131427631;
	 public static final int meta_text_view_label	 = 2131427630;
	 public static final int pauseBtn				 = 2131428266;
	 public static final int pen_width0				 = 2131428342;
	 public static final int pen_width1				 = 2131428341;
	 public static final int pen_width2				 = 2131428340;
	 public static final int penclear_close_btn		 = 2131428339;
	 public static final int pensetting_close_btn	 = 2131427609;
	 public static final int play_icon				 = 2131427640;
	 public static final int praise_btn				 = 2131427486;
	 public static final int qrcode_btn				 = 2131428457;
	 public static final int query_button			 = 2131428433;
	 public static final int query_text_view		 = 2131428432;
	 public static final int result_list_view		 = 2131428434;
	 public static final int result_view			 = 2131427625;
	 public static final int rewind_btn				 = 2131427489;
	 public static final int right_btn				 = 2131427366;
	 public static final int snippet_view			 = 2131428436;
	 public static final int time					 = 2131427492;
	 public static final int time_text_view			 = 2131427629;
	 public static final int type_text_view			 = 2131427628;
	 /**
	  * undo_btn (2131427536) is a different value from pensetting_undo_btn (2131428349).
	  */
	 public static final int undo_btn				 = 2131427536;
}
