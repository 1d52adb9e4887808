/*
 * Maps a code string to a two-digit kind. 12-character codes are checked against an exact list,
 * then by characters at fixed positions; 10-character codes are decided by one character. Any
 * other length, or no matching rule, gives "99", and a null code throws NullPointerException.
 */
package com.quatavio.forhx.hxcsfw.tools;

public class IdCodeResolver {

	String[] codes = {
			"144031539110", "131001570151", "133011501118", "111001571071" };

	public String resolveCode(String code) {
		String kind = "99";
		if (code.length() == 12) { //居住证

			String p1 = String.valueOf(code.charAt(0));
			// p1 is the first character, p2 the last two and p3 the eighth.
			String p2 = code.substring(10, 12);
			String p3 = code.substring(7, 8);
			for (int i = 0; i < codes.length; ++i) {

				if (codes[i].equals(code)) {
					kind = "10"; //市内居住证
					break;
				}
			}

			if ("99".equals(kind)) {
				if ("0".equals(p1) && "11".equals(p2)) {
					kind = "10"; //市内居住证						
				}
				// The "07" test sits outside the bracket, so "012345678907" and "912345678907"
				// both give "11".
				if (("0".equals(p1) && "06".equals(p2)) || "07".equals(p2)) {
					kind = "11"; //省内居住证
				}
			}
			// Only reached while still "99": "112345628899" has p1 "1" and p3 "2", so it gives
			// "03".
			if ("99".equals(kind) && "2".equals(p3) && !"0".equals(p1)) {
				kind = "03"; //港澳通行证
			}
		} else if (code.length() == 10) { //护照
			String p4 = code.substring(7, 8);
			if ("1".equals(p4) || "5".equals(p4)) {
				kind = "01"; //因私护照
			} else if ("6".equals(p4) || "3".equals(p4)) {
				kind = "04"; //国内旅行
			} else if ("7".equals(p4) || "2".equals(p4)) {
				kind = "02"; //因公护照
			} else {
				kind = "99";
			}
		}
		return kind;
	}
}
