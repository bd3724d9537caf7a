package gss.Simplest.Speedometr;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int simplest_speedometer_ico=0x7f020000;
    }
    public static final class id {
        public static final int TextView01=0x7f050000;
        public static final int ll_change_color=0x7f050002;
        public static final int tv=0x7f050005;
        public static final int tv1=0x7f050003;
        public static final int tvr=0x7f050001;
        public static final int tvs=0x7f050004;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f040001;
        public static final int colors=0x7f040005;
        public static final int hello=0x7f040000;
        public static final int kmh=0x7f040006;
        public static final int min=0x7f040009;
        public static final int mlh=0x7f040007;
        public static final int stringEn=0x7f040008;
        public static final int start=0x7f040002;
        public static final int stop=0x7f040003;
        public static final int tap_to_reset=0x7f040004;
    }
}
