package cn.ixtero.libs;

public final class R {
    public static final class anim {
        public static final int h_fragment_enter = 2131034129;
        public static final int h_fragment_exit = 2131034130;
        public static final int h_fragment_pop_enter = 2131034131;
        public static final int h_fragment_pop_exit = 2131034132;
        public static final int no_anim = 2131034133;
        public static final int pop_exit_no_anim = 2131034134;
        public static final int v_fragment_enter = 2131034139;
        public static final int v_fragment_exit = 2131034140;
        public static final int v_fragment_pop_enter = 2131034141;
        public static final int v_fragment_pop_exit = 2131034142;
    }

    public static final class attr {
        public static final int layoutManager = 2130772350;
        public static final int reverseLayout = 2130772352;
        public static final int spanCount = 2130772351;
        public static final int stackFromEnd = 2130772353;
    }

    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131296387;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131296388;
        public static final int item_touch_helper_swipe_escape_velocity = 2131296389;
    }

    public static final class drawable {
        public static final int bg_shape_blue = 2130837598;
        public static final int shadow_bottom = 2130837732;
        public static final int shadow_left = 2130837733;
        public static final int shadow_right = 2130837734;
    }

    public static final class id {
        public static final int hierarchy = 2131623943;
        public static final int isexpand = 2131623945;
        public static final int item_touch_helper_previous_elevation = 2131623946;
        public static final int net_error_image = 2131624668;
        public static final int net_error_refresh = 2131624670;
        public static final int net_error_text = 2131624669;
        public static final int net_error_view = 2131624667;
    }

    public static final class layout {
        public static final int net_error_layout = 2130968754;
    }

    public static final class mipmap {
        public static final int img_jzsb = 2130903090;
        public static final int img_kong = 2130903091;
        public static final int img_ljcs = 2130903092;
        public static final int img_wlyc = 2130903093;
    }

    public static final class styleable {
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_stackFromEnd = 5;

        public static final int[] RecyclerView = new int[]{
                16842948,
                16842993,
                2130772350,
                2130772351,
                2130772352,
                2130772353
        };
    }
}
