/*
 * Scans text for emoji-like characters.
 */
package com.quatavio.forhx.hxcsfw.tools;

public class EmojiFilter {

    /**
     * 是否含有Emoji表情符号
     */
    public static boolean containsEmoji(String source) {
        // The loop steps by code point, so a surrogate pair such as U+1F600 is tested as one
        // value; null input throws.
        for (int i = 0; i < source.length(); ) {
            int cp = source.codePointAt(i);
            // The checks cover the main emoji and symbol blocks, plus the zero-width joiner and
            // the variation selector that join or style emoji sequences.
            if ((cp >= 0x1F000 && cp <= 0x1FAFF) || (cp >= 0x2600 && cp <= 0x27BF)
                    || cp == 0x200D || cp == 0xFE0F) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }
}
