package fm.jiecao.jcvideoplayer_lib;

public final class R {
    public static final class id {
        public static final int back = 2131493105;
        public static final int cover = 2131493102;
        public static final int current = 2131493095;
        public static final int duration_image_tip = 2131493106;
        public static final int fullscreen = 2131493098;
        public static final int layout_bottom = 2131493094;
        public static final int layout_top = 2131493099;
        public static final int loading = 2131493100;
        public static final int start = 2131493101;
        public static final int surface_container = 2131493093;
        public static final int title = 2131492930;
        public static final int total = 2131493097;
        public static final int thumb = 2131493103;
        public static final int bottom_progressbar = 2131493104;
        public static final int tv_current = 2131493107;
        public static final int tv_duration = 2131493108;
        public static final int duration_progressbar = 2131493109;
        public static final int progress = 2131493096;
        public static final int volume_progressbar = 2131493110;
    }
    
    public static final class layout {
        public static final int jc_layout_base = 2130903100;
        public static final int jc_layout_standard = 2130903101;
        public static final int jc_progress_dialog = 2130903102;
        public static final int jc_volume_dialog = 2130903103;
    }
    
    public static final class drawable {
        public static final int jc_back = 2130837683;
        public static final int jc_backward_icon = 2130837684;
        public static final int jc_click_error_selector = 2130837685;
        public static final int jc_click_pause_selector = 2130837686;
        public static final int jc_click_play_selector = 2130837687;
        public static final int jc_dialog_progress = 2130837688;
        public static final int jc_dialog_progress_bg = 2130837689;
        public static final int jc_enlarge = 2130837690;
        public static final int jc_error_normal = 2130837691;
        public static final int jc_error_pressed = 2130837692;
        public static final int jc_forward_icon = 2130837693;
        public static final int jc_loading = 2130837694;
        public static final int jc_loading_bg = 2130837695;
        public static final int jc_pause_normal = 2130837696;
        public static final int jc_pause_pressed = 2130837697;
        public static final int jc_play_normal = 2130837698;
        public static final int jc_play_pressed = 2130837699;
        public static final int jc_progress = 2130837700;
        public static final int jc_seek_progress = 2130837701;
        public static final int jc_seek_thumb = 2130837702;
        public static final int jc_seek_thumb_normal = 2130837703;
        public static final int jc_seek_thumb_pressed = 2130837704;
        public static final int jc_shrink = 2130837705;
        public static final int jc_title_bg = 2130837706;
        public static final int jc_volume_icon = 2130837707;
        public static final int jc_volume_progress_bg = 2130837708;
    }
    
    public static final class string {
        public static final int app_name = 2131099825;
    }
    
    public static final class dimen {
        public static final int jc_progress_dialog_margin_top = 2131165280;
        public static final int jc_volume_dialog_margin_left = 2131165281;
    }
    
    public static final class style {
        public static final int jc_popup_toast_anim = 2131362054;
        public static final int jc_style_dialog_progress = 2131362055;
        public static final int jc_vertical_progressBar = 2131362056;
    }
    
}
