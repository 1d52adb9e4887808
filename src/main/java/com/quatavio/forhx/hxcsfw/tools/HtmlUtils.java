/*
 * Regex-based helpers for article HTML. stripHtml reduces a page to plain text that breaks lines
 * only at br and closing p tags. buildHtmlPage chains three steps: cleanImageTags removes image
 * sizing and copies each img src into the caller's list; cleanInlineStyles strips font, colour and
 * size property names from span, p, font and table tags and rewrites link targets; the result is
 * then wrapped in a complete page with fixed CSS. extractImageUrls only collects src values and
 * leaves the text as it is.
 */
package com.quatavio.forhx.hxcsfw.tools;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlUtils {

	/*
	 * 去掉HTML标签
	 */
	public static String stripHtml(String content) {

		// The lazy [\s\S]*? crosses line breaks and stops at the nearest closing tag, so two head
		// blocks are removed separately, not together with the text between them.
		content = content.replaceAll("(?i)\\<head>[\\s\\S]*?</head>", ""); //去掉head及里面的内容  
		// Comments go before the shorter <! pattern, which would otherwise end at the first '>'
		// inside a comment and leave the rest as text.
		content = content.replaceAll("\\<!--[\\s\\S]*?-->", ""); //去掉注释  
		content = content.replaceAll("\\<![\\s\\S]*?>", ""); //去掉 <!DOCTYPE> 头  
		content = content.replaceAll("(?i)\\<style[^>]*>[\\s\\S]*?</style>", ""); //去掉样式  
		content = content.replaceAll("(?i)\\<script[^>]*>[\\s\\S]*?</script>", ""); //去掉js  
		content = content.replaceAll("(?i)\\<w:[^>]+>[\\s\\S]*?</w:[^>]+>", ""); //去掉word标签  
		content = content.replaceAll("(?i)\\<xml>[\\s\\S]*?</xml>", ""); //去掉xml标签  
		content = content.replaceAll("(?i)\\<html[^>]*>|<body[^>]*>|</html>|</body>", ""); //去掉html标签  

		// Source line breaks become spaces before br tags become newlines, so the output breaks
		// lines only where br or closing p tags stood.
		content = content.replaceAll("\\\r\n|\n|\r", " ");

		content = content.replaceAll("(?i)\\<br[^>]*>", "\n");

		List<String> valtags = new ArrayList<String>();
		List<String> tags = new ArrayList<String>();
		String[] vtags = { "img", "table", "thead", "th", "tr", "td" };

		Arrays.asList(vtags);

		content = StringReplacer.replaceAll(content, (String[]) valtags.toArray(new String[valtags
				.size()]), (String[]) tags.toArray(new String[tags.size()]));
		content = content.replaceAll("\\</p>(?i)", "\n");
		// 去掉其它的<>之间的东西  
		content = content.replaceAll("\\<[^>]+>", "");

		content = StringReplacer.replaceAll(content, (String[]) tags.toArray(new String[tags.size()]),
				(String[]) valtags.toArray(new String[valtags.size()]));
		content = content.replaceAll("\\ ", " ");

		// trim drops the whitespace left at either end, such as the newline from a final closing
		// p.
		return content.trim();
	}

	/**
	 * Adds each double-quoted img src to imagesources, with any "_ctitle" text taken out. It
	 * returns biz with sizing removed: the whole style attribute when the tag has one, otherwise
	 * the text "width:" and "height:". String.replace removes that text wherever it occurs in biz.
	 * m_script keeps scanning the string it was first given, so the replacements never shift its
	 * matches.
	 */
	public static String cleanImageTags(String biz, ArrayList<String> imagesources) {
		// The alternation lets a quoted attribute value contain '>' without ending the tag; *?
		// stops at the first unquoted '>'.
		String p_html = "<\\s*img\\s*([^\"']|\"[^\"]*\"|'[^']*')*?>";// 定义HTML标签的正则表达式
		Pattern p_script = Pattern.compile(p_html);
		Matcher m_script = p_script.matcher(biz);
		while (m_script.find()) {
			Matcher data_matcher = Pattern.compile("src\\s*=\\s*\"[^\"]*\"").matcher(m_script.group());
			while (data_matcher.find()) {
				imagesources.add(data_matcher.group().replace("src=\"", "")
						.replace("\"", "").replace("_ctitle", ""));
			}
			boolean isfind = false;
			data_matcher = Pattern.compile("style\\s*=\\s*\"[^\"]*\"").matcher(m_script.group());
			while (data_matcher.find()) {
				isfind = true;
				biz = biz.replace(data_matcher.group(), "");
			}
			// For example, <img src="a.png" width:10> has no style attribute, so " width:" is
			// removed and the tag becomes <img src="a.png"10>.
			if (!isfind) {
				data_matcher = Pattern.compile("\\s*width\\s*:").matcher(m_script.group());
				while (data_matcher.find()) {
					biz = biz.replace(data_matcher.group(), "");
				}
				Matcher height_matcher = Pattern.compile("\\s*height\\s*:").matcher(m_script.group());
				while (height_matcher.find()) {
					biz = biz.replace(height_matcher.group(), "");
				}
			}
		}
		return biz;
	}

	/**
	 * Returns a new list of each double-quoted img src in document order, empty when there is
	 * none; single-quoted or unquoted src values are not matched.
	 */
	public static ArrayList<String> extractImageUrls(String biz) {
		ArrayList<String> imagesources = new ArrayList<String>();
		String p_html = "<\\s*img\\s*([^\"']|\"[^\"]*\"|'[^']*')*?>";// 定义HTML标签的正则表达式
		Pattern p_script = Pattern.compile(p_html);
		Matcher m_script = p_script.matcher(biz);
		while (m_script.find()) {
			Matcher data_matcher = Pattern.compile("src\\s*=\\s*\"[^\"]*\"").matcher(m_script.group());
			while (data_matcher.find()) {
				imagesources.add(data_matcher.group().replace("src=\"", "")
						.replace("\"", ""));
			}
		}
		return imagesources;
	}

	/**
	 * Runs five passes in turn, over span, p, font, a and table tags. Inside a matched tag's
	 * double-quoted style attribute, each listed property name is removed with its colon and
	 * leading whitespace, and the value stays: style="font-size:12px" becomes style="12px".
	 * String.replace acts on all of biz, so every occurrence of the matched text is removed.
	 */
	public static String cleanInlineStyles(String biz) {
		//font和a标签按传入的原始内容匹配
		final String original = biz;
		String p_html = "<\\s*span\\s*([^\"']|\"[^\"]*\"|'[^']*')*?>";// 定义HTML标签的正则表达式
		Pattern p_script = Pattern.compile(p_html);
		Matcher m_script = p_script.matcher(biz);
		while (m_script.find()) {
			Matcher data_matcher = Pattern.compile("style\\s*=\\s*\"[^\"]*\"").matcher(
					m_script.group());
			while (data_matcher.find()) {
				Matcher data_matcher2 = Pattern.compile("\\s*font-size\\s*:").matcher(
						data_matcher.group());
				while (data_matcher2.find()) {
					biz = biz.replace(data_matcher2.group(), "");
				}
				data_matcher2 = Pattern.compile("\\s*font-color\\s*:").matcher(
						data_matcher.group());
				while (data_matcher2.find()) {
					biz = biz.replace(data_matcher2.group(), "");
				}
				data_matcher2 = Pattern.compile("\\s*font\\s*:").matcher(data_matcher.group());
				while (data_matcher2.find()) {
					biz = biz.replace(data_matcher2.group(), "");
				}
				data_matcher2 = Pattern.compile("\\s*color\\s*:").matcher(
						data_matcher.group());
				while (data_matcher2.find()) {
					biz = biz.replace(data_matcher2.group(), "");
				}
				data_matcher2 = Pattern.compile("\\s*background-color\\s*:").matcher(
						data_matcher.group());
				while (data_matcher2.find()) {
					biz = biz.replace(data_matcher2.group(), "");
				}
			}
		}

		p_html = "<\\s*p\\s*([^\"']|\"[^\"]*\"|'[^']*')*?>";// 定义HTML标签的正则表达式
		p_script = Pattern.compile(p_html);
		m_script = p_script.matcher(biz);
		while (m_script.find()) {
			Matcher data_matcher = Pattern.compile("style\\s*=\\s*\"[^\"]*\"").matcher(
					m_script.group());
			while (data_matcher.find()) {
				Matcher data_matcher2 = Pattern.compile("\\s*font-size\\s*:").matcher(
						data_matcher.group());
				while (data_matcher2.find()) {
					biz = biz.replace(data_matcher2.group(), "");
				}
				data_matcher2 = Pattern.compile("\\s*font-color\\s*:").matcher(
						data_matcher.group());
				while (data_matcher2.find()) {
					biz = biz.replace(data_matcher2.group(), "");
				}
				data_matcher2 = Pattern.compile("\\s*font\\s*:").matcher(data_matcher.group());
				while (data_matcher2.find()) {
					biz = biz.replace(data_matcher2.group(), "");
				}
				data_matcher2 = Pattern.compile("\\s*color\\s*:").matcher(
						data_matcher.group());
				while (data_matcher2.find()) {
					biz = biz.replace(data_matcher2.group(), "");
				}
				data_matcher2 = Pattern.compile("\\s*background-color\\s*:").matcher(
						data_matcher.group());
				while (data_matcher2.find()) {
					biz = biz.replace(data_matcher2.group(), "");
				}
				// Only the p pass also removes text-indent.
				data_matcher2 = Pattern.compile("\\s*text-indent\\s*:").matcher(
						data_matcher.group());
				while (data_matcher2.find()) {
					biz = biz.replace(data_matcher2.group(), "");
				}
			}
		}

		//font
		p_html = "<\\s*font\\s*([^\"']|\"[^\"]*\"|'[^']*')*?>";// 定义HTML标签的正则表达式
		p_script = Pattern.compile(p_html);
		m_script = p_script.matcher(original);
		while (m_script.find()) {

			Matcher data_matcher = Pattern.compile("\\s*font-size\\s*:").matcher(
					m_script.group());
			while (data_matcher.find()) {
				biz = biz.replace(data_matcher.group(), "");
			}
			data_matcher = Pattern.compile("\\s*font-color\\s*:").matcher(
					m_script.group());
			while (data_matcher.find()) {
				biz = biz.replace(data_matcher.group(), "");
			}
			// font tags are searched as a whole rather than inside a style attribute, so size and
			// color attribute names go with their '=' and leading space: <font size="5"> becomes
			// <font"5">.
			data_matcher = Pattern.compile("\\s*size\\s*=").matcher(m_script.group());
			while (data_matcher.find()) {
				biz = biz.replace(data_matcher.group(), "");
			}
			data_matcher = Pattern.compile("\\s*color\\s*=").matcher(m_script.group());
			while (data_matcher.find()) {
				biz = biz.replace(data_matcher.group(), "");
			}

			data_matcher = Pattern.compile("\\s*background-color\\s*=").matcher(
					m_script.group());
			while (data_matcher.find()) {
				biz = biz.replace(data_matcher.group(), "");
			}
		}

		p_html = "<\\s*a\\s*([^\"']|\"[^\"]*\"|'[^']*')*?>";
		p_script = Pattern.compile(p_html);
		m_script = p_script.matcher(original);
		while (m_script.find()) {
			Matcher data_matcher = Pattern.compile("href\\s*=\\s*\"[^\"]*\"").matcher(
					m_script.group());
			while (data_matcher.find()) {
				String temp = data_matcher.group();
				// An href whose text contains ".jpg" is removed entirely, leaving the a tag with
				// no link target.
				if (temp.contains(".jpg")) {
					biz = biz.replace(temp, "");
				}

				// Root-relative links get the fixed site origin put in front, so href="/a.html"
				// points to that origin's /a.html; this needs no whitespace between href, '=' and
				// the quote.
				if (temp.startsWith("href=\"/")) {
					biz = biz.replace(temp, "href=\"http://www.tax-service.example".concat(temp
							.replace("href=\"", "")));
				}
			}
		}

		p_html = "<\\s*table\\s*([^\"']|\"[^\"]*\"|'[^']*')*?>";
		p_script = Pattern.compile(p_html);
		m_script = p_script.matcher(biz);
		while (m_script.find()) {
			Matcher data_matcher = Pattern.compile("style\\s*=\\s*\"[^\"]*\"").matcher(
					m_script.group());
			while (data_matcher.find()) {
				Matcher data_matcher2 = Pattern.compile("\\s*width\\s*:").matcher(
						data_matcher.group());
				while (data_matcher2.find()) {
					biz = biz.replace(data_matcher2.group(), "");
				}
				data_matcher2 = Pattern.compile("\\s*font-size\\s*:").matcher(
						data_matcher.group());
				while (data_matcher2.find()) {
					biz = biz.replace(data_matcher2.group(), "");
				}
				data_matcher2 = Pattern.compile("\\s*font-color\\s*:").matcher(
						data_matcher.group());
				while (data_matcher2.find()) {
					biz = biz.replace(data_matcher2.group(), "");
				}
				data_matcher2 = Pattern.compile("\\s*font\\s*:").matcher(data_matcher.group());
				while (data_matcher2.find()) {
					biz = biz.replace(data_matcher2.group(), "");
				}
				data_matcher2 = Pattern.compile("\\s*color\\s*:").matcher(
						data_matcher.group());
				while (data_matcher2.find()) {
					biz = biz.replace(data_matcher2.group(), "");
				}
				data_matcher2 = Pattern.compile("\\s*background-color\\s*:").matcher(
						data_matcher.group());
				while (data_matcher2.find()) {
					biz = biz.replace(data_matcher2.group(), "");
				}
			}

			// Besides style properties, the table pass removes width= and height= attribute names
			// from the tag itself, keeping their values.
			Matcher data_matcher2 = Pattern.compile("\\s*width\\s*=").matcher(m_script.group());
			while (data_matcher2.find()) {
				biz = biz.replace(data_matcher2.group(), "");
			}
			data_matcher2 = Pattern.compile("\\s*height\\s*=").matcher(m_script.group());
			while (data_matcher2.find()) {
				biz = biz.replace(data_matcher2.group(), "");
			}
		}
		return biz;
	}

	public static String buildHtmlPage(String data, ArrayList<String> imagesources) {
		// Image cleaning runs first, so imagesources is filled before any style is stripped.
		// Afterwards every '=' in the content gets a space before it, so src="a" becomes src ="a".
		data = cleanInlineStyles(cleanImageTags(data, imagesources)).replace("=", " =");
		int newsfontsize = 15;
		String fontcolor = "#333333";
		String backgroundcolor = "#ffffff";
		StringBuilder dhtml = new StringBuilder();
		dhtml.append("<!DOCTYPE HTML> <html>");
		// The viewport fixes the scale at 1 and disables user zoom; the inline rules come after
		// the asset stylesheet, so they win over its rules of equal specificity.
		dhtml.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1, minimum-scale=1, maximum-scale=1, user-scalable=no\">");
		dhtml.append("<head><link rel=\"stylesheet\" href=\"file:///android_asset/css/newsdetails.css\" type=\"text/css\">");
		dhtml.append("<style>");
		// With newsfontsize 15, body and section get 15px text and a 30px line-height, while p
		// gets 15px text and no line-height of its own.
		dhtml.append("body").append("{font-size: ").append(newsfontsize)
				.append("px;letter-spacing:1px; color:").append(fontcolor).append(";background-color:")
				.append(backgroundcolor).append(";line-height:").append(newsfontsize * 2).append("px;}");

		dhtml.append("section").append("{font-size: ").append(newsfontsize)
				.append("px;letter-spacing:1px; color:").append(fontcolor).append(";background-color:")
				.append(backgroundcolor).append(";line-height:").append(newsfontsize * 2).append("px;}");

		dhtml.append("p{font-size: ").append(newsfontsize)
				.append("px;letter-spacing:1px; color:").append(fontcolor)
				.append(";margin-top:3px;padding:0px;text-align:justify;}");

		dhtml.append("div{margin-top:10px;}");

		// Images fill the page width, and auto height keeps their aspect ratio.
		dhtml.append("img {width:").append("100%;").append("height:auto;padding:0px;margin:0px;}");
		dhtml.append("</style>");
		dhtml.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">");
		dhtml.append("</head><body>");
		dhtml.append(data);
		dhtml.append("</body></html>");
		String dhcontent = dhtml.toString();
		Log.i("content:", dhcontent);
		return dhcontent;
	}
}
