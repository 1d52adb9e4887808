package com.quatavio.forhx.hxcsfw.tools;

public class StringReplacer {
    /**
     * <p>Replaces all occurrences of Strings within another String.</p>
     * <p/>
     * <p>A <code>null</code> reference passed to this method is a no-op.</p>
     * <p/>
     * <pre>
     * StringReplacer.replaceAll(null, *, *)       = null
     * StringReplacer.replaceAll("", *, *)         = ""
     * StringReplacer.replaceAll("aba", new String[0], null) = "aba"
     * StringReplacer.replaceAll("aba", null, null) = "aba"
     * StringReplacer.replaceAll("aba", new String[]{"a"}, null) = "aba"
     * StringReplacer.replaceAll("aba", new String[]{"a"}, new String[]{""}) = "b"
     * StringReplacer.replaceAll("aba", new String[]{null}, new String[]{"a"}) = "aba"
     * StringReplacer.replaceAll("abcde", new String[]{"a", "b", "c"}, new String[]{"z", "y", "x"}) = "zyxde"
     * StringReplacer.replaceAll("abcdeabcde", new String[]{"a"}, new String[]{"z"}) = "zbcdezbcde"
     * StringReplacer.replaceAll("abcdeabcde", new String[]{"ab"}, new String[]{"z"}) = "zcdezcde"
     * </pre>
     *
     * @param text          the text to search and replace in, may be null
     * @param searchStrings the Strings to search for, no-op if null
     * @param replaceStrings the Strings to replace them with, no-op if null
     * @return the text with any replacements processed,
     *  <code>null</code> if null String input
     */
    public static String replaceAll(String text, String[] searchStrings, String[] replaceStrings) {
        // A single pass: text produced by a replacement is not searched again, so timeToLive is
        // unused.
        return replaceRecursive(text, searchStrings, replaceStrings, false, 0);
    }


    /**
     * 辅助方法，供replaceAll()使用（includeReplacedValues为false时）；includeReplacedValues为true时对结果递归替换
     */
    private static String replaceRecursive(String text, String[] searchStrings, String[] replaceStrings, boolean includeReplacedValues, int timeToLive) {
        // These early returns come before the length check, so mismatched arrays do not throw for
        // null or empty text.
        if(text == null || text.length() == 0 || searchStrings == null || searchStrings.length == 0 || replaceStrings == null || replaceStrings.length == 0) {
            return text;
        }

        // Only reachable in recursive mode. A replacement that keeps producing a match, such as
        // "a" to "ab", recurses until timeToLive drops below 0 and then throws.
        if(timeToLive < 0) {
            throw new IllegalStateException("TimeToLive of " + timeToLive + " is less than 0: " + text);
        }

        int searchLength = searchStrings.length;
        int replacementLength = replaceStrings.length;
        if(searchLength != replacementLength) {
            throw new IllegalArgumentException("Search and Replace array lengths don't match: " + searchLength + " vs " + replacementLength);
        }

        // Once a search string is not found from some position it cannot be found later, because
        // start only moves forward. Marking it saves repeated indexOf calls.
        boolean[] noMoreMatchesForReplIndex = new boolean[searchLength];

        int textIndex = -1;
        int replaceIndex = -1;
        int tempIndex = -1;

        for(int i=0; i < searchLength; i++) {

            if(noMoreMatchesForReplIndex[i] || searchStrings[i] == null || searchStrings[i].length() == 0 || replaceStrings[i] == null) {
                continue;
            }
            tempIndex = text.indexOf(searchStrings[i]);

            if(tempIndex == -1) {
                noMoreMatchesForReplIndex[i] = true;
            }else {
                // The earliest match wins, and on a tie the lower index wins because the test is
                // strict. For "abc" with search {"ab", "a"}, "ab" is replaced.
                if(textIndex == -1 || tempIndex < textIndex) {
                    textIndex = tempIndex;
                    replaceIndex = i;
                }
            }
        }

        // no search strings found, we are done
        if(textIndex == -1) {
            return text;
        }

        int start = 0;

        // get a good guess on the size of the result buffer so it doesn't have to double if it goes over a bit
        int increase = 0;

        // compute the increase in byte size - there might be multiple increases so compute them all
        for(int i=0; i < searchStrings.length; i++) {
            if(searchStrings[i] == null || replaceStrings[i] == null) {
                continue;
            }

            int greater = replaceStrings[i].length() - searchStrings[i].length();
            if(greater > 0) {
                // Capacity guess: each growing pair adds three times its growth, capped at a fifth
                // of the text length. For 100 chars with "a" to "xyz": 3 * 2 = 6, under the cap of
                // 20, so the capacity is 106.
                increase += 3 * greater;
            }
        }

        // have upper-bound at 20% increase, then let Java take over
        // in case of multiple increases we add them up, which practically seems to require a very large increase
        increase = Math.min(increase, text.length() / 5);
        StringBuffer buf = new StringBuffer(text.length() + increase);

        // going forward: if any text is found, it is first appended to the StringBuffer, then the replacement
        // then set the start to the end of the search string so when the loop continues, textIndex is greater or -1
        // then the end of the string will be appended
        while(textIndex != -1) {

            for(int i=start; i < textIndex; i++) {
                buf.append(text.charAt(i));
            }
            buf.append(replaceStrings[replaceIndex]);

            // Scanning resumes after the matched text, so a replacement is never rescanned in this
            // pass: "aa" with "a" to "aa" gives "aaaa".
            start = textIndex + searchStrings[replaceIndex].length();

            textIndex = -1;
            replaceIndex = -1;
            tempIndex = -1;
            // find the next occurrence of any search string
            for(int i=0; i < searchLength; i++) {
                if(noMoreMatchesForReplIndex[i] || searchStrings[i] == null || searchStrings[i].length() == 0 || replaceStrings[i] == null) {
                    continue;
                }
                // the next occurrence of the current search string
                tempIndex = text.indexOf(searchStrings[i], start);

                // nope, no occurrence - don't look at it anymore
                if(tempIndex == -1) {
                    noMoreMatchesForReplIndex[i] = true;
                }else {
                    // is the occurrence closer than any others we've found so far?
                    if(textIndex == -1 || tempIndex < textIndex) {
                        textIndex = tempIndex;
                        replaceIndex = i;
                    }
                }
            }
        }

        int textLength = text.length();
        for(int i=start; i < textLength; i++) {
            buf.append(text.charAt(i));
        }
        String result = buf.toString();

        if(!includeReplacedValues) {
            return result;
        }

        // recurse on the replaced text; timeToLive bounds the depth
        return replaceRecursive(result, searchStrings, replaceStrings, includeReplacedValues, timeToLive - 1);
    }

}
