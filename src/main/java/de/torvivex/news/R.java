package de.torvivex.news;

public final class R {
    public static final class string {
        public static final int common_google_play_services_unknown_issue = 0x7f070008;
        public static final int DEFAULT_NEWS_URL = 0x7f07008b;
    }
    public static final class integer {
        public static final int google_play_services_version = 0x7f0c0000;
    }
}
