/*
 * Gathers sixty int constants in one final class and holds no state. Each is a compile-time
 * constant, so callers copy the number into their own compiled code, and a changed value reaches a
 * caller only when that caller is recompiled. No two constants here share a value. Every value
 * lies between 2130903077 and 2130903502, which is below AudioPageIds and all of ViewIds, so the
 * sets cannot collide. Because they are constants, the values can serve as switch case labels.
 */
package com.calnolix.apps.resources2;

public final class LayoutIds
{
	/**
	 * Declaration order follows no numeric order: capture at 2130903119 comes before
	 * bookmark_picker_list_item at 2130903117. A new entry can go anywhere, as long as its value
	 * differs from every other one.
	 */
	public static final int activity_shell 						  = 2130903084;
	public static final int capture									  = 2130903119;
	public static final int bookmark_picker_list_item 				  = 2130903117;
	public static final int horn_item 						  		  = 2130903318;

	public static final int enter_key_view 							  = 2130903255;
	public static final int dialog_warning1 						  = 2130903249;
	public static final int main                  					  = 2130903357;
	
	/**
	 * These two are one apart, base_single_choice_item at 2130903115 and base_singlechoice_view at
	 * 2130903116, and their names differ only by an underscore, so check the exact name when
	 * wiring them.
	 */
	public static final int base_singlechoice_view 					  = 2130903116;
	public static final int base_single_choice_item 				  = 2130903115;
	
	public static final int dialog_loading						  	  = 2130903246;
	public static final int download_dialog_view					  = 2130903250;
	public static final int download_notification					  = 2130903251;
	public static final int common_listview				 			  = 2130903141;
	 public static final int message_view					 			  = 2130903371;	
	public static final int ray_menu_root				 			  = 2130903404;
	public static final int ray_menu_item				 			  = 2130903403;
	
	public static final int text_item				 			  	= 2130903479;
	 public static final int thumb_item_h			 			  	= 2130903481;
	 public static final int thumb_item_p			 			  	= 2130903482;
	 public static final int textbox				 			  	= 2130903480;
	 
	 public static final int icon_view_body				 			= 2130903323;
	 
	 public static final int list_dialog						  = 2130903342;
	 
	 public static final int icon_text_check_item						  = 2130903320;
	 public static final int common_gridview						  = 2130903140;
	 public static final int import_list_item						  = 2130903331;
	 public static final int import_dialog						  = 2130903329;
	 
	 
	 public static final int activity_playback			 			  	= 2130903077;
	 public static final int imagebox			 			  	= 2130903327;
	 public static final int audiobox			 			  	= 2130903111;
	 public static final int shareplay_controler			 			  	= 2130903450;
	 public static final int volume_control_panel			 			  	= 2130903502;

	 /**
	  * activity_playback_p (2130903078) is a separate value from activity_playback (2130903077),
	  * and neither can stand in for the other.
	  */
	 public static final int activity_playback_p 	 				    = 2130903078;
	 
	 public static final int folder_view_body2					    = 2130903261;
	 
	 public static final int search_book_contents				      = 2130903443;
	 public static final int search_book_contents_header		      = 2130903444;
	 
	 
	 public static final int activity_slide							  = 2130903087;
	 /**
	  * activity_slide_p is 2130903089, two above activity_slide rather than one as with the
	  * playback pair, so no suffix rule turns one value into the other.
	  */
	 public static final int activity_slide_p							  = 2130903089;
	 public static final int media_controller							  = 2130903362;
	 
	 public static final int course 										  = 2130903210;

	 public static final int dialog_view 					  = 2130903247;


	 public static final int savecourse_view 					  = 2130903438;

	 public static final int share_popup_view 					  = 2130903449;
	 
	 public static final int image_picker 							= 2130903325;
	 
	 public static final int course_start_view 							= 2130903214;
	 public static final int audio_recorder_select_show_settings 		= 2130903109;
	 public static final int audio_recorder_view 						= 2130903110;
	 public static final int audiopicker 								= 2130903112;
	 public static final int audiorecorder_setting 						= 2130903113;
	 public static final int pen_setting_cmc							= 2130903391;
	 public static final int pen_clear_setting 							= 2130903388;
	 public static final int recorder_color_setting 					= 2130903408;
	 public static final int share 										= 2130903447;
	 public static final int share_item 								= 2130903448;
	 public static final int smarthub_select_view 						= 2130903458;
	 
	 
	 
	 public static final int pic_img_fragment 							= 2130903393;
	 public static final int upload_view2 								= 2130903495;
	 
	 public static final int common_title_bar 							= 2130903146;
	 public static final int resource_pic_grid_item 					= 2130903410;
	 public static final int search_book_contents_list_item 			= 2130903445;
	 public static final int video_play_view 							= 2130903499;

}
