// Stand-in for the video player module's QueryConstants, which reads the user agent that the app sets.
package com.videolan.vlc.util;

public class QueryConstants {
    public static String userAgent;
}
