package com.quatalia.sentinexvault;

public final class R {

    private R() {
        // Generated resource constants are not instantiated.
    }

    public static final class id {
        private id() {
            // Resource identifier constants are not instantiated.
        }

        public static int bottomNavigation = 2131296358;
        public static int btnAudioPlayPause = 2131296375;
        public static int btnAddVaultFile = 2131296374;
        public static int btnCloseVaultPreview = 2131296376;
        public static int btnExportVaultFile = 2131296382;
        public static int btnDeleteForever = 2131296379;
        public static int btnRestore = 2131296389;
        public static int btnContinue = 2131296377;
        public static int btn0 = 2131296363;
        public static int btnDialogCancel = 2131296380;
        public static int btnDialogDelete = 2131296381;
        public static int btn1 = 2131296364;
        public static int btn2 = 2131296365;
        public static int btn3 = 2131296366;
        public static int btn4 = 2131296367;
        public static int btn5 = 2131296368;
        public static int btn6 = 2131296369;
        public static int btn7 = 2131296370;
        public static int btn8 = 2131296371;
        public static int btn9 = 2131296372;
        public static int btnAddPhotos = 2131296373;
        public static int btnDelete = 2131296378;
        public static int imagePhoto = 2131296539;
        public static int imageVaultPreview = 2131296540;
        public static int imageViewer = 2131296541;
        public static int progressPreviewLoading = 2131296707;
        public static int progressBar = 2131296706;
        public static int audioProgressContainer = 2131296341;
        public static int emptyTrashState = 2131296483;
        public static int recyclerTrash = 2131296715;
        public static int selectionToolbar = 2131296755;
        public static int layoutTrashActions = 2131296559;
        public static int ivLock = 2131296553;
        public static int logoContainer = 2131296568;
        public static int scrollTextPreview = 2131296739;
        public static int btnGetStarted = 2131296383;
        public static int btnOk = 2131296384;
        public static int dashboardContainer = 2131296443;
        public static int btnSelectionDelete = 2131296391;
        public static int btnSelectionBack = 2131296390;
        public static int cardAddPhotos = 2131296396;
        public static int cardAudio = 2131296397;
        public static int cardDocuments = 2131296398;
        public static int cardEmptyPhotos = 2131296399;
        public static int cardFiles = 2131296400;
        public static int cardIdentity = 2131296401;
        public static int cardPhotos = 2131296402;
        public static int cardProtection = 2131296403;
        public static int cardRecent = 2131296404;
        public static int cardSettingsTip = 2131296405;
        public static int cardTrashItem = 2131296406;
        public static int cardVideos = 2131296407;
        public static int emptyVaultState = 2131296484;
        public static int imgTrashThumbnail = 2131296542;
        public static int keypad = 2131296556;
        public static int nav_files = 2131296633;
        public static int nav_home = 2131296634;
        public static int nav_photos = 2131296635;
        public static int nav_settings = 2131296636;
        public static int pinContainer = 2131296700;
        public static int pin1 = 2131296696;
        public static int pin2 = 2131296697;
        public static int pin3 = 2131296698;
        public static int pin4 = 2131296699;
        public static int previewFrame = 2131296705;
        public static int recyclerPhotos = 2131296714;
        public static int recyclerVaultFiles = 2131296716;
        public static int pdfControls = 2131296692;
        public static int btnPdfPrevious = 2131296386;
        public static int btnPdfZoomOut = 2131296388;
        public static int tvPdfPageLabel = 2131296861;
        public static int btnPdfZoomIn = 2131296387;
        public static int btnPdfNext = 2131296385;
        public static int videoVaultPreview = 2131296888;
        public static int rowSecurity = 2131296728;
        public static int rowTrash = 2131296729;
        public static int rowAppearance = 2131296726;
        public static int rowBackup = 2131296727;
        public static int rowAbout = 2131296725;
        public static int tvAudioDuration = 2131296851;
        public static int seekAudioProgress = 2131296752;
        public static int tvAudioElapsed = 2131296852;
        public static int tvAudioPreviewStatus = 2131296854;
        public static int tvAudioPreviewIcon = 2131296853;
        public static int tvDialogMessage = 2131296855;
        public static int tvDialogTitle = 2131296856;
        public static int tvGreeting = 2131296860;
        public static int tvTagline = 2131296870;
        public static int tvTitle = 2131296872;
        public static int tvVaultListSubtitle = 2131296877;
        public static int tvSubtitle = 2131296869;
        public static int tvFileIcon = 2131296857;
        public static int tvFileName = 2131296859;
        public static int tvPreviewFileInfo = 2131296862;
        public static int tvPreviewFileName = 2131296863;
        public static int tvSelectedCheck = 2131296867;
        public static int tvSelectedCount = 2131296868;
        public static int tvTrashTitle = 2131296876;
        public static int tvTrashFileInfo = 2131296873;
        public static int tvTrashFileName = 2131296874;
        public static int tvTextDocument = 2131296871;
        public static int tvFileMetadata = 2131296858;
        public static int tvVaultListTip = 2131296878;
        public static int tvRecent = 2131296866;
        public static int tvProtectionStatus = 2131296865;
        public static int tvProtectionDetail = 2131296864;
        public static int trashHeaderBarrier = 2131296849;
        public static int topContainer = 2131296835;
        public static int tvTrashSubtitle = 2131296875;
        public static int tvVaultListTitle = 2131296879;
        public static int vaultPreviewRoot = 2131296885;
    }

    public static final class color {
        private color() {
            // Resource colour constants are not instantiated.
        }

        public static int card_stroke = 2131099695;
        public static int error = 2131099742;
        public static int bottom_nav_color = 2131099684;
        public static int icon_tile = 2131099749;
        public static int nav_ripple = 2131100592;
        public static int nav_indicator = 2131100591;
        public static int nav_inactive = 2131100590;
        public static int nav_stroke = 2131100593;
        public static int nav_surface = 2131100594;
        public static int protection_surface = 2131100609;
        public static int protection_stroke = 2131100608;
        public static int secondary = 2131100612;
        public static int surface = 2131100618;
        public static int text_primary = 2131100625;
        public static int success = 2131100617;
        public static int trash_selected = 2131100630;
        public static int trash_card = 2131100629;
        public static int warning = 2131100631;
        public static int white = 2131100632;

        public static int black = 2131099683;
        public static int primary_dark = 2131100599;
        public static int primary = 2131100598;
        public static int background = 2131099677;
        public static int on_primary = 2131100597;
        public static int text_secondary = 2131100626;
    }

    public static final class dimen {
        private dimen() {
            // Resource dimension constants are not instantiated.
        }

        public static int page_horizontal_margin = 2131166301;
        public static int page_top_margin = 2131166302;
    }

    public static final class drawable {
        private drawable() {
            // Resource drawable constants are not instantiated.
        }

        public static int bg_bottom_nav = 2131230842;
        public static int bg_dialog = 2131230843;
        public static int bg_icon_tile = 2131230844;
        public static int bg_preview_frame = 2131230845;
        public static int bg_selection_toolbar = 2131230846;
        public static int bg_trash_thumbnail = 2131230847;
        public static int dot_empty = 2131230863;
        public static int dot_filled = 2131230864;
        public static int ic_document = 2131230876;
        public static int ic_home = 2131230879;
        public static int ic_launcher_background = 2131230881;
        public static int ic_launcher_foreground = 2131230882;
        public static int ic_sentinex_splash = 2131230893;
        public static int ic_photo = 2131230891;
        public static int ic_settings = 2131230894;
        public static int ic_video = 2131230895;
        public static int keypad_button = 2131230897;
        public static int screen_bg = 2131231030;
    }

    public static final class layout {
        private layout() {
            // Resource layout constants are not instantiated.
        }

        public static int activity_photo_viewer = 2131492894;
        public static int activity_permission = 2131492893;
        public static int activity_splash = 2131492896;
        public static int item_trash = 2131492929;
        public static int dialog_delete_forever = 2131492916;
        public static int activity_dashboard = 2131492892;
        public static int activity_pin_setup = 2131492895;
        public static int fragment_audio = 2131492918;
        public static int activity_vault_preview = 2131492898;
        public static int fragment_settings = 2131492922;
        public static int activity_unlock = 2131492897;
        public static int fragment_vault_list = 2131492924;
        public static int fragment_trash = 2131492923;
        public static int fragment_documents = 2131492919;
        public static int fragment_photos = 2131492921;
        public static int fragment_videos = 2131492925;
        public static int activity_welcome = 2131492899;
        public static int item_vault_file = 2131492930;
        public static int fragment_home = 2131492920;
        public static int item_photo = 2131492928;
    }

    public static final class menu {
        private menu() {
            // Resource menu constants are not instantiated.
        }

        public static int dashboard_bottom_nav = 2131623936;
    }

    public static final class mipmap {
        private mipmap() {
            // Resource mipmap constants are not instantiated.
        }

        public static int ic_launcher_round = 2131689473;
        public static int ic_launcher = 2131689472;
    }

    public static final class plurals {
        private plurals() {
            // Plural resource constants are not instantiated.
        }

        public static int deleted_items_count = 2131755008;
        public static int selected_items = 2131755010;
    }

    public static final class string {
        private string() {
            // String resource constants are not instantiated.
        }

        public static int delete = 2131820623;
        public static int delete_failed = 2131820624;
        public static int delete_forever_description = 2131820625;
        public static int delete_permanently_message = 2131820626;
        public static int delete_permanently_title = 2131820627;
        public static int delete_selected_items = 2131820628;
        public static int delete_selected_message = 2131820629;
        public static int delete_selected_title = 2131820630;
        public static int choose_secure_pin = 2131820612;
        public static int close_preview = 2131820615;
        public static int clear_selection = 2131820613;
        public static int change_pin = 2131820607;
        public static int confirm_pin = 2131820618;
        public static int choose_new_pin = 2131820611;
        public static int confirm_new_pin = 2131820617;
        public static int file_secured = 2131820649;
        public static int file_restored = 2131820648;
        public static int dashboard_storage_summary = 2131820620;
        public static int create_pin = 2131820619;
        public static int decrypt_failed = 2131820621;
        public static int deleted_item_size = 2131820631;
        public static int enter_four_digit_pin = 2131820637;
        public static int encryption_status = 2131820636;
        public static int encryption_detail = 2131820635;
        public static int file_unavailable = 2131820650;
        public static int loading_text = 2131820683;
        public static int loading_pdf_page = 2131820682;
        public static int loading_pdf = 2131820681;
        public static int loading_image = 2131820680;
        public static int image_preview_unavailable = 2131820670;
        public static int import_videos = 2131820675;
        public static int identity_import_hint = 2131820669;
        public static int incorrect_pin = 2131820676;
        public static int load_failed = 2131820678;
        public static int local_only = 2131820684;
        public static int load_trash_failed = 2131820679;
        public static int import_failed = 2131820673;
        public static int local_only_detail = 2131820685;
        public static int move_to_trash = 2131820732;
        public static int move_to_trash_message = 2131820733;
        public static int move_to_trash_title = 2131820734;
        public static int greeting_evening = 2131820665;
        public static int greeting_afternoon = 2131820664;
        public static int greeting_morning = 2131820666;
        public static int preparing_audio = 2131820833;
        public static int preparing_preview = 2131820834;
        public static int moved_to_trash = 2131820735;
        public static int nav_settings = 2131820813;
        public static int nav_files = 2131820808;
        public static int nav_photos = 2131820810;
        public static int nav_home = 2131820809;
        public static int document_preview_hint = 2131820632;
        public static int documents_subtitle = 2131820633;
        public static int documents_title = 2131820634;
        public static int export_complete = 2131820640;
        public static int import_cancelled = 2131820672;
        public static int open_file_description = 2131820814;
        public static int operation_failed = 2131820815;
        public static int appearance_title = 2131820576;
        public static int app_name = 2131820574;
        public static int backup_title = 2131820585;
        public static int about_title = 2131820572;
        public static int about_message = 2131820571;
        public static int file_deleted_forever = 2131820647;
        public static int cancel = 2131820606;
        public static int pdf_previous_page = 2131820826;
        public static int pdf_page_unavailable = 2131820825;
        public static int pdf_zoom_out = 2131820828;
        public static int pdf_zoom_in = 2131820827;
        public static int audio_could_not_play = 2131820577;
        public static int audio_paused = 2131820578;
        public static int audio_playing = 2131820579;
        public static int audio_ready = 2131820580;
        public static int audio_seekbar_description = 2131820581;
        public static int audio_subtitle = 2131820582;
        public static int audio_title = 2131820583;
        public static int backup_notice = 2131820584;
        public static int export_failed = 2131820641;
        public static int import_audio = 2131820671;
        public static int import_files = 2131820674;
        public static int pause_audio = 2131820821;
        public static int pdf_next_page = 2131820822;
        public static int pdf_page_count = 2131820823;
        public static int pdf_page_load_failed = 2131820824;
        public static int pin_locked_out_minutes = 2131820829;
        public static int pin_locked_out_seconds = 2131820830;
        public static int pin_saved = 2131820831;
        public static int play_audio = 2131820832;
        public static int preview_screen_missing = 2131820835;
        public static int private_image_preview = 2131820836;
        public static int private_photo_description = 2131820837;
        public static int reenter_pin = 2131820838;
        public static int restore_failed = 2131820839;
        public static int restore_item_description = 2131820840;
        public static int security_description = 2131820846;
        public static int security_title = 2131820847;
        public static int splash_logo_description = 2131820850;
        public static int splash_tagline = 2131820851;
        public static int text_preview_truncated = 2131820853;
        public static int text_preview_unavailable = 2131820854;
        public static int theme_dark = 2131820855;
        public static int theme_light = 2131820856;
        public static int theme_system = 2131820857;
        public static int ui_1_2_mb_image_jpeg = 2131820858;
        public static int ui_1_create_a_private_four_digit_pin_n_n2_sel = 2131820859;
        public static int ui_1_selected = 2131820860;
        public static int ui_248_kb_pdf = 2131820861;
        public static int ui_about_this_app = 2131820862;
        public static int ui_add = 2131820863;
        public static int ui_add_more_photos = 2131820864;
        public static int ui_change_your_vault_pin = 2131820865;
        public static int ui_choose_appearance = 2131820866;
        public static int ui_dark_light_or_system_theme = 2131820867;
        public static int ui_delete = 2131820868;
        public static int ui_delete_permanently = 2131820869;
        public static int ui_deleted_250_kb = 2131820870;
        public static int ui_deleted_item_icon = 2131820871;
        public static int ui_encrypt_imported_photos_and_videos = 2131820872;
        public static int ui_enter_your_4_digit_pin = 2131820873;
        public static int ui_export_a_copy = 2131820874;
        public static int ui_export_individual_files_safely = 2131820875;
        public static int ui_file = 2131820876;
        public static int ui_file_list_tip = 2131820877;
        public static int ui_file_name = 2131820878;
        public static int ui_files_docs = 2131820879;
        public static int ui_files_you_import_are_encrypted_locally_not = 2131820880;
        public static int ui_get_started = 2131820881;
        public static int ui_how_it_works = 2131820882;
        public static int ui_i = 2131820883;
        public static int ui_id = 2131820884;
        public static int ui_import_a_file_to_encrypt_it_and_keep_it_in = 2131820885;
        public static int ui_import_images_to_encrypt_them_and_keep_the = 2131820886;
        public static int ui_important_uninstalling_or_clearing_app_dat = 2131820887;
        public static int ui_items_you_move_here_can_be_restored_later = 2131820888;
        public static int ui_keep_encrypted_files_on_your_device = 2131820889;
        public static int ui_manage_how_your_vault_looks_and_stays_prot = 2131820890;
        public static int ui_no_account_required_no_cloud_upload = 2131820891;
        public static int ui_open_backup_information = 2131820892;
        public static int ui_open_or_export_files_only_when_you_choose = 2131820893;
        public static int ui_open_security_settings = 2131820894;
        public static int ui_open_trash = 2131820895;
        public static int ui_personalization = 2131820896;
        public static int ui_photo_usage_tip = 2131820897;
        public static int ui_preview = 2131820898;
        public static int ui_privacy_by_design = 2131820899;
        public static int ui_privacy_security = 2131820900;
        public static int ui_private_file = 2131820901;
        public static int ui_private_file_name_pdf = 2131820902;
        public static int ui_private_images_encrypted_on_this_device = 2131820903;
        public static int ui_private_vault_photo = 2131820904;
        public static int ui_protect_documents_and_audio_files = 2131820905;
        public static int ui_protection_status = 2131820906;
        public static int ui_quick_access = 2131820907;
        public static int ui_restore_items_or_permanently_remove_them = 2131820908;
        public static int ui_restore_or_permanently_delete_items = 2131820909;
        public static int ui_sentinex_vault_uses_android_s_secure_file = 2131820910;
        public static int ui_set_up_my_vault = 2131820911;
        public static int ui_settings_security_tip = 2131820912;
        public static int ui_this_cannot_be_undone = 2131820913;
        public static int ui_trash = 2131820914;
        public static int ui_trash_is_empty = 2131820915;
        public static int ui_unlock_vault = 2131820916;
        public static int ui_vault_overview = 2131820917;
        public static int ui_version_and_privacy_information = 2131820918;
        public static int ui_welcome_to = 2131820919;
        public static int ui_you_choose_what_to_protect = 2131820920;
        public static int ui_your_encrypted_files_stay_on_this_device = 2131820921;
        public static int ui_your_files_stay_on_this_device_unless_you = 2131820922;
        public static int ui_your_personal_privacy_space = 2131820923;
        public static int ui_your_photo_vault_is_empty = 2131820924;
        public static int ui_your_private_files_are_encrypted_on_this_d = 2131820925;
        public static int ui_your_private_space_made_simple = 2131820926;
        public static int ui_your_vault = 2131820927;
        public static int ui_your_vault_is_ready = 2131820928;
        public static int videos_subtitle = 2131820936;
        public static int videos_title = 2131820937;
    }

    public static final class style {
        private style() {
            // Style resource constants are not instantiated.
        }

        public static int Theme_SentinexVault_Splash = 2131886939;
        public static int Base_Theme_SentinexVault = 2131886207;
        public static int TextAppearance_SentinexVault_BottomNavigation_Active = 2131886742;
        public static int TextAppearance_SentinexVault_BottomNavigation_Inactive = 2131886743;
        public static int Theme_SentinexVault = 2131886938;
    }

    public static final class xml {
        private xml() {
            // Resource xml constants are not instantiated.
        }

        public static int backup_rules = 2132017152;
        public static int data_extraction_rules = 2132017153;
    }
}
