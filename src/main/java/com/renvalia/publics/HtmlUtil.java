package com.renvalia.publics;

/**
 * 富文本(HTML 片段)处理
 */
public class HtmlUtil {

    /**
     * 把 HTML 片段包成整页：适配手机宽度，图片不超过屏宽
     */
    public static String getHtmlData(String bodyHTML) {
        String head = "<head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\"> "
                + "<style>img{max-width: 100%; width:auto; height:auto;}*{margin:0px;}</style>"
                + "</head>";
        // A null body gives an empty page.
        return "<html>" + head + "<body>" + (bodyHTML == null ? "" : bodyHTML) + "</body></html>";
    }

    /**
     * 去掉 HTML 标签(连同 script、style 的内容)，得到纯文本
     */
    public static String delHTMLTag(String htmlStr) {
        if (htmlStr == null) {
            return "";
        }
        // script and style blocks go first together with their contents, which the plain tag pass
        // would leave behind. (?is) ignores case and lets . cross line breaks.
        String s = htmlStr.replaceAll("(?is)<script[^>]*?>.*?</script>", "");
        s = s.replaceAll("(?is)<style[^>]*?>.*?</style>", "");
        s = s.replaceAll("(?s)<[^>]+>", "");
        // Only &nbsp; is decoded; other entities stay as written.
        s = s.replace("&nbsp;", " ");
        return s.trim();
    }
}
