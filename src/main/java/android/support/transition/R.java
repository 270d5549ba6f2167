package android.support.transition;

public final class R {
    public static final class id {
        public final static int action_container = 0x7f090010;
        public final static int action_divider = 0x7f090012;
        public final static int action_image = 0x7f090015;
        public final static int action_text = 0x7f09001e;
        public final static int actions = 0x7f09001f;
        public final static int async = 0x7f09002a;
        public final static int blocking = 0x7f090031;
        public final static int chronometer = 0x7f090041;
        public final static int forever = 0x7f090091;
        public final static int ghost_view = 0x7f090094;
        public final static int icon = 0x7f09009a;
        public final static int icon_group = 0x7f09009b;
        public final static int info = 0x7f0900a2;
        public final static int italic = 0x7f0900a5;
        public final static int line1 = 0x7f0900b8;
        public final static int line3 = 0x7f0900b9;
        public final static int normal = 0x7f0900e9;
        public final static int notification_background = 0x7f0900ea;
        public final static int notification_main_column = 0x7f0900eb;
        public final static int notification_main_column_container = 0x7f0900ec;
        public final static int parent_matrix = 0x7f0900f6;
        public final static int right_icon = 0x7f09010c;
        public final static int right_side = 0x7f09010d;
        public final static int save_image_matrix = 0x7f090112;
        public final static int save_non_transition_alpha = 0x7f090113;
        public final static int save_scale_type = 0x7f090114;
        public final static int tag_transition_group = 0x7f090141;
        public final static int text = 0x7f090142;
        public final static int text2 = 0x7f090143;
        public final static int time = 0x7f09014f;
        public final static int title = 0x7f090150;
        public final static int transition_current_scene = 0x7f090157;
        public final static int transition_layout_save = 0x7f090158;
        public final static int transition_position = 0x7f090159;
        public final static int transition_scene_layoutid_cache = 0x7f09015a;
        public final static int transition_transform = 0x7f09015b;
    }
}
