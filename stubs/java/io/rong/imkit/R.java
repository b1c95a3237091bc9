package io.rong.imkit;

/**
 * Stand-in for the Rong IM kit's resource class (no registry serves the kit). The kit's layouts
 * are the app's own here, so each kit id is the app's id of the same name, looked up in the app's
 * generated R when this class loads (0 when the app has no such id).
 */
public final class R {
    private static final String APP_R = "com.welmerex.shennongke.client.R";

    private static int appId(String name) {
        try {
            return Class.forName(APP_R + "$id").getField(name).getInt(null);
        } catch (Exception e) {
            return 0;
        }
    }

    public static final class id {
        public static final int avatar21 = appId("avatar21");
        public static final int avatar21_out = appId("avatar21_out");
        public static final int avatar22 = appId("avatar22");
        public static final int avatar22_out = appId("avatar22_out");
        public static final int avatar31 = appId("avatar31");
        public static final int avatar31_out = appId("avatar31_out");
        public static final int avatar32 = appId("avatar32");
        public static final int avatar32_out = appId("avatar32_out");
        public static final int avatar33 = appId("avatar33");
        public static final int avatar33_out = appId("avatar33_out");
        public static final int avatar41 = appId("avatar41");
        public static final int avatar41_out = appId("avatar41_out");
        public static final int avatar42 = appId("avatar42");
        public static final int avatar42_out = appId("avatar42_out");
        public static final int avatar43 = appId("avatar43");
        public static final int avatar43_out = appId("avatar43_out");
        public static final int avatar44 = appId("avatar44");
        public static final int avatar44_out = appId("avatar44_out");
        public static final int end = appId("end");
        public static final int icon = appId("icon");
        public static final int line1 = appId("line1");
        public static final int line3 = appId("line3");
        public static final int rc_group = appId("rc_group");
        public static final int rc_list = appId("rc_list");
        public static final int title = appId("title");
    }
}
