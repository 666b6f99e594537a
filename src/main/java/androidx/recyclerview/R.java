package androidx.recyclerview;

public final class R {
    private R() {}

    public static final class attr {
        public static final int fastScrollEnabled = 0x7f0401d8;
        public static final int fastScrollHorizontalThumbDrawable = 0x7f0401d9;
        public static final int fastScrollHorizontalTrackDrawable = 0x7f0401da;
        public static final int fastScrollVerticalThumbDrawable = 0x7f0401db;
        public static final int fastScrollVerticalTrackDrawable = 0x7f0401dc;
        public static final int layoutManager = 0x7f040275;
        public static final int reverseLayout = 0x7f0403a1;
        public static final int recyclerViewStyle = 0x7f040396;
        public static final int spanCount = 0x7f0403eb;
        public static final int stackFromEnd = 0x7f0403f1;

        private attr() {}
    }

    public static final class dimen {
        public static final int fastscroll_default_thickness = 0x7f0700c1;
        public static final int fastscroll_margin = 0x7f0700c2;
        public static final int fastscroll_minimum_range = 0x7f0700c3;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0700cb;
        public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f0700cc;
        public static final int item_touch_helper_swipe_escape_velocity = 0x7f0700cd;

        private dimen() {}
    }

    public static final class id {
        public static final int item_touch_helper_previous_elevation = 0x7f0a026a;

        private id() {}
    }

    public static final class styleable {
        public static final int[] RecyclerView = {
                android.R.attr.orientation,
                android.R.attr.clipToPadding,
                android.R.attr.descendantFocusability,
                0x7f0401d8,
                0x7f0401d9,
                0x7f0401da,
                0x7f0401db,
                0x7f0401dc,
                0x7f040275,
                0x7f0403a1,
                0x7f0403eb,
                0x7f0403f1
        };
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_android_clipToPadding = 1;
        public static final int RecyclerView_android_descendantFocusability = 2;
        public static final int RecyclerView_fastScrollEnabled = 3;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 6;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 7;
        public static final int RecyclerView_layoutManager = 8;
        public static final int RecyclerView_reverseLayout = 9;
        public static final int RecyclerView_spanCount = 10;
        public static final int RecyclerView_stackFromEnd = 11;

        private styleable() {}
    }
}
