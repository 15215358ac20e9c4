package com.zenlarex.weview.util;

public class AppConstants {

    // One API base under several names; the server root comes from the setting weview.server.
    public static final String stagingApiUrl = System.getProperty("weview.server", "http://127.0.0.1:8080") + "/api";
    public static final String url = stagingApiUrl;
    public static final String apiUrl = stagingApiUrl;
    public static final String API_URL = stagingApiUrl;

    // 客户端下载页
    public static final String installUrl = "https://www.gallery.example/download";
    public static final String APP_DOWNLOAD_URL = installUrl;

    // 不能为空：至少一个非空白字符
    public static final String wordsRegex = "(?s).*\\S.*";
    public static final String text200Regex = "(?s).{0,200}";
    public static final String text400Regex = "(?s).{0,400}";
    public static final String mobileRegex = "1\\d{10}";
    public static final String emailOrMobileRegex = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*|1\\d{10}";
    public static final String numberRegex = "\\d+(\\.\\d+)?";
    // 逗号分隔的词（可为空），不含特殊字符
    public static final String commaListRegex = "([\\w\\u4e00-\\u9fa5 ]+([,，][\\w\\u4e00-\\u9fa5 ]+)*)?";

    // 双击/双按返回的计时，全应用共用
    public static long startTime = 0;

    // 图片文件大小上限 10M
    public static final long MAX_IMAGE_SIZE = 10 * 1024 * 1024L;

    // Request/result codes; 10/11, 13/14, 15/16 are taken by the other screens.
    public static final int pickImageRequestCode = 12;
    public static final int COMMENT_REQUEST_CODE = 17;
    public static final int COMMENT_RESULT_CODE = 18;
}
