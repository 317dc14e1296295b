package com.velsator.sprosecurity;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
	public static final class array {
		public static final int nav_drawer_items = 0x7f060000;
		public static final int relock_timeout_entries = 0x7f060001;
		public static final int relock_timeout_values = 0x7f060002;
	}
	public static final class anim {
		public static final int cycle_7 = 0x7f040000;
		public static final int fade = 0x7f040001;
		public static final int nod = 0x7f040002;
		public static final int shake = 0x7f040003;
		public static final int slide_left = 0x7f040004;
		public static final int slide_right = 0x7f040005;
		public static final int slide_top_to_bottom = 0x7f040006;
		public static final int wave_scale = 0x7f040007;
		public static final int zoom_enter = 0x7f040008;
		public static final int zoom_exit = 0x7f040009;
	}
	public static final class attr {
		public static final int swipeAnimationTime = 0x7f010001;
		public static final int swipeActionRight = 0x7f010009;
		public static final int swipeCloseAllItemsWhenMoveList = 0x7f010004;
		public static final int swipeDrawableUnchecked = 0x7f01000b;
		public static final int swipeActionLeft = 0x7f010008;
		public static final int swipeOffsetRight = 0x7f010003;
		public static final int swipeBackView = 0x7f010006;
		public static final int swipeOffsetLeft = 0x7f010002;
		public static final int swipeFrontView = 0x7f010005;
		public static final int swipeMode = 0x7f010007;
		public static final int swipeDrawableChecked = 0x7f01000a;
		public static final int swipeOpenOnLongPress = 0x7f010000;
	}
	public static final class styleable {
		public static final int[] SwipeListView = {
			0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005,
			0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b
		};
		public static final int SwipeListView_swipeActionLeft = 8;
		public static final int SwipeListView_swipeActionRight = 9;
		public static final int SwipeListView_swipeAnimationTime = 1;
		public static final int SwipeListView_swipeBackView = 6;
		public static final int SwipeListView_swipeCloseAllItemsWhenMoveList = 4;
		public static final int SwipeListView_swipeDrawableChecked = 10;
		public static final int SwipeListView_swipeDrawableUnchecked = 11;
		public static final int SwipeListView_swipeFrontView = 5;
		public static final int SwipeListView_swipeMode = 7;
		public static final int SwipeListView_swipeOffsetLeft = 2;
		public static final int SwipeListView_swipeOffsetRight = 3;
		public static final int SwipeListView_swipeOpenOnLongPress = 0;
	}
	public static final class color {
		public static final int actionbar_background_color = 0x7f070000;
		public static final int actionbar_text_color = 0x7f070001;
		public static final int application_background_color = 0x7f070002;
		public static final int application_foreground_back_color = 0x7f070003;
		public static final int application_name_underline_color = 0x7f070004;
		public static final int counter_text_bg = 0x7f070005;
		public static final int counter_text_color = 0x7f070006;
		public static final int foreground_text_level1 = 0x7f070007;
		public static final int foreground_text_level2 = 0x7f070008;
		public static final int list_background = 0x7f070009;
		public static final int list_background_pressed = 0x7f07000a;
		public static final int list_divider = 0x7f07000b;
		public static final int list_item_background = 0x7f07000c;
		public static final int list_item_background_pressed = 0x7f07000d;
		public static final int list_item_title = 0x7f07000e;
		public static final int white = 0x7f07000f;
	}
	public static final class string {
		public static final int action_search = 0x7f0a0000;
		public static final int action_settings = 0x7f0a0001;
		public static final int action_uninstall = 0x7f0a0002;
		public static final int activity_name_pattern = 0x7f0a0003;
		public static final int appLockerPreferenceActivityName = 0x7f0a0004;
		public static final int app_name = 0x7f0a0005;
		public static final int application_locked_message = 0x7f0a0006;
		public static final int chartTitle = 0x7f0a0007;
		public static final int default_validatedapp_title = 0x7f0a0008;
		public static final int desc_list_item_icon = 0x7f0a0009;
		public static final int drawer_close = 0x7f0a000a;
		public static final int drawer_open = 0x7f0a000b;
		public static final int email_hint = 0x7f0a000c;
		public static final int firstuse_setpassword_desc_message = 0x7f0a000d;
		public static final int firstuse_setpassword_message = 0x7f0a000e;
		public static final int firstuse_setpasswordreinput_desc_message = 0x7f0a000f;
		public static final int hello_world = 0x7f0a0010;
		public static final int lock_keypad_buttonlabel_0 = 0x7f0a0011;
		public static final int lock_keypad_buttonlabel_1 = 0x7f0a0012;
		public static final int lock_keypad_buttonlabel_2 = 0x7f0a0013;
		public static final int lock_keypad_buttonlabel_3 = 0x7f0a0014;
		public static final int lock_keypad_buttonlabel_4 = 0x7f0a0015;
		public static final int lock_keypad_buttonlabel_5 = 0x7f0a0016;
		public static final int lock_keypad_buttonlabel_6 = 0x7f0a0017;
		public static final int lock_keypad_buttonlabel_7 = 0x7f0a0018;
		public static final int lock_keypad_buttonlabel_8 = 0x7f0a0019;
		public static final int lock_keypad_buttonlabel_9 = 0x7f0a001a;
		public static final int lock_keypad_buttonlabel_clear = 0x7f0a001b;
		public static final int lock_keypad_buttonlabel_ok = 0x7f0a001c;
		public static final int logcat_clear_command = 0x7f0a001d;
		public static final int logcat_command = 0x7f0a001e;
		public static final int password_again = 0x7f0a001f;
		public static final int password_hint = 0x7f0a0020;
		public static final int preference_fingerprint_enable = 0x7f0a0021;
		public static final int preference_key_limit_quick_access = 0x7f0a0022;
		public static final int preference_key_lock_firstopen_only = 0x7f0a0023;
		public static final int preference_key_reverse_security = 0x7f0a0024;
		public static final int preference_key_security_enabled = 0x7f0a0025;
		public static final int preference_password = 0x7f0a0026;
		public static final int search_hint = 0x7f0a0027;
		public static final int service_running = 0x7f0a0028;
		public static final int setting = 0x7f0a0029;
		public static final int wizardsetup_starting_service_message = 0x7f0a002a;
	}
	public static final class style {
		public static final int AppBaseTheme = 0x7f0b0000;
		public static final int AppTheme = 0x7f0b0001;
		public static final int AppTheme_MyActionBar = 0x7f0b0002;
		public static final int Applock = 0x7f0b0003;
		public static final int HomeButton = 0x7f0b0004;
		public static final int KeyPadButtonTheme = 0x7f0b0005;
		public static final int MyTheme_ActionBar_TitleTextStyle = 0x7f0b0006;
		public static final int heading_text = 0x7f0b0007;
	}
	public static final class id {
		public static final int LinearLayout1 = 0x7f090008;
		public static final int RelativeLayout1 = 0x7f09000d;
		public static final int action_settings = 0x7f090032;
		public static final int action_uninstall = 0x7f090033;
		public static final int appDes = 0x7f090014;
		public static final int appListAdsBannerWrapper = 0x7f09000f;
		public static final int applicationList = 0x7f09000e;
		public static final int appName = 0x7f090012;
		public static final int both = 0x7f090001;
		public static final int button_start_service = 0x7f090000;
		public static final int choice = 0x7f090005;
		public static final int clear = 0x7f09002c;
		public static final int contentWrapper = 0x7f09001a;
		public static final int contextScrollview = 0x7f090019;
		public static final int counter = 0x7f090018;
		public static final int dismiss = 0x7f090006;
		public static final int drawer_layout = 0x7f09000a;
		public static final int eight = 0x7f090024;
		public static final int five = 0x7f090027;
		public static final int four = 0x7f090026;
		public static final int frame_container = 0x7f09000b;
		public static final int horizonLine = 0x7f090013;
		public static final int icon = 0x7f090011;
		public static final int iconWrapper = 0x7f090010;
		public static final int imageViewCharacterPreviewBoxBg = 0x7f090009;
		public static final int imglock = 0x7f090015;
		public static final int keypadTable = 0x7f090020;
		public static final int left = 0x7f090002;
		public static final int linearLayoutCharacterPreviewBox = 0x7f090016;
		public static final int list_slidermenu = 0x7f09000c;
		public static final int lockMessage = 0x7f09001f;
		public static final int lockScreenAdsBannerWrapper = 0x7f09002f;
		public static final int nine = 0x7f090025;
		public static final int none = 0x7f090003;
		public static final int one = 0x7f090029;
		public static final int passwordPreviewBox = 0x7f090021;
		public static final int reveal = 0x7f090007;
		public static final int right = 0x7f090004;
		public static final int seven = 0x7f090023;
		public static final int six = 0x7f090028;
		public static final int textView1 = 0x7f090030;
		public static final int textViewCountDown = 0x7f090031;
		public static final int three = 0x7f09002b;
		public static final int title = 0x7f090017;
		public static final int two = 0x7f09002a;
		public static final int validateAppWrapperFrameOutter = 0x7f09001b;
		public static final int validatedAppIcon = 0x7f09001d;
		public static final int validatedAppName = 0x7f09001e;
		public static final int validatedAppWrapper = 0x7f09001c;
		public static final int verify = 0x7f09002e;
		public static final int view1 = 0x7f090022;
		public static final int zero = 0x7f09002d;
	}
	public static final class drawable {
		public static final int bitmap_actionbar_bg = 0x7f020000;
		public static final int bitmap_application_bg = 0x7f020001;
		public static final int bitmap_lockscreen_bg = 0x7f020002;
		public static final int bitmap_lockscreen_forebg = 0x7f020003;
		public static final int counter_bg = 0x7f020004;
		public static final int elector_style = 0x7f020005;
		public static final int img_actionbar_bg = 0x7f020006;
		public static final int img_actionbar_logo = 0x7f020007;
		public static final int img_actionbar_logo_text = 0x7f020008;
		public static final int img_actionbar_menusticker = 0x7f020009;
		public static final int img_app_item_lockstatus = 0x7f02000a;
		public static final int img_app_item_lockstatus_off = 0x7f02000b;
		public static final int img_app_item_logopreview_bg = 0x7f02000c;
		public static final int img_application_bg = 0x7f02000d;
		public static final int img_launcher_logo = 0x7f02000e;
		public static final int img_lockscreen_bg = 0x7f02000f;
		public static final int img_lockscreen_forebg = 0x7f020010;
		public static final int img_lockscreen_passwordinput_bg = 0x7f020011;
		public static final int img_lockscreen_passwordinput_charactericon = 0x7f020012;
		public static final int img_lockscreen_passwordinput_charactericon_hasmore = 0x7f020013;
		public static final int img_lockscreen_startbutton_bg = 0x7f020014;
		public static final int inset_lockscreen_passinput_bg = 0x7f020015;
		public static final int list_item_bg_normal = 0x7f020016;
		public static final int list_item_bg_pressed = 0x7f020017;
		public static final int list_selector = 0x7f020018;
		public static final int lock = 0x7f020019;
		public static final int lock_open = 0x7f02001a;
		public static final int lockscreen_button_normal = 0x7f02001b;
		public static final int lockscreen_button_pressed = 0x7f02001c;
		public static final int raise_button = 0x7f02001d;
		public static final int selector_app_item_bg = 0x7f02001e;
		public static final int shape_lockscreen_keypadbutton_bg = 0x7f02001f;
		public static final int shape_lockscreen_passinput_bg = 0x7f020020;
		public static final int unlock = 0x7f020021;
		public static final int unlocked_icon = 0x7f020022;
	}
	public static final class xml {
		public static final int device_admin_sample = 0x7f050000;
		public static final int preferences = 0x7f050001;
	}
	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f080000;
		public static final int activity_vertical_margin = 0x7f080001;
		public static final int ad_app_height = 0x7f080002;
		public static final int text_size_large = 0x7f080003;
		public static final int text_size_medium = 0x7f080004;
		public static final int text_size_small = 0x7f080005;
		public static final int title_height = 0x7f080006;
	}
	public static final class menu {
		public static final int main = 0x7f0c0000;
		public static final int menu_main = 0x7f0c0001;
	}
	public static final class layout {
		public static final int actionbar_view = 0x7f030000;
		public static final int activity_main = 0x7f030001;
		public static final int application = 0x7f030002;
		public static final int application_item = 0x7f030003;
		public static final int diamond_passwordeditext = 0x7f030004;
		public static final int left_item = 0x7f030005;
		public static final int lockscreen = 0x7f030006;
		public static final int passwordcharacter_preview_mask = 0x7f030007;
		public static final int waiting_for_checking_service = 0x7f030008;
		public static final int waiting_layout = 0x7f030009;
	}
}
