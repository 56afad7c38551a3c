package com.ab;

public final class R {
    public static final class layout {
        public static final int choose_avator = 0x7f040059;
    }
    public static final class id {
        public static final int choose_album = 0x7f0e0107;
        public static final int choose_cam = 0x7f0e0108;
        public static final int choose_cancel = 0x7f0e0109;
    }
}
