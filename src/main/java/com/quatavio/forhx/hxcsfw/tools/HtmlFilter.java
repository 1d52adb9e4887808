/*
 * Removes tags of one name while keeping the text between them.
 */
package com.quatavio.forhx.hxcsfw.tools;

public class HtmlFilter {

    /**
     * 去掉html中名为tag的标签（开始、结束和自闭合标签），如 filter(content, "img") 去掉所有图片标签。
     */
    public static String filter(String html, String tag) {
        if (html == null) {
            return null;
        }
        // The match ignores case and \b stops a tag such as "i" from matching <img>; the tag name
        // goes into the regex unescaped.
        return html.replaceAll("(?i)<\\s*/?\\s*" + tag + "\\b[^>]*>", "");
    }
}
