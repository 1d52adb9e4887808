/*
 * Parses an XML string into nested maps: an element with children becomes a map from child name to
 * value, a leaf becomes its trimmed text, and same-named siblings collect into a list. The root's
 * own name and all attributes are dropped, so <r><a>1</a><a>2</a><b> x </b></r> gives {a=[1, 2],
 * b=x}.
 */
package com.quatavio.forhx.hxcsfw.tools;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class XmlUtils {

    @SuppressWarnings("unchecked")
    public static Map<String, Object> parseXmlToMap(final String xmlStr) {

        Map<String, Object> map = new HashMap<String, Object>();
        try {
            SAXReader reader = new SAXReader();
            // 不解析外部实体
            try {
                // Turning off external entities keeps the parser from reading outside files or
                // URLs; if the parser rejects a feature, parsing still goes on.
                reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (SAXException e) {
                e.printStackTrace();
            }
            Document doc = reader.read(new StringReader(xmlStr));
            Element el = doc.getRootElement();
            // A root without child elements yields a String, so this cast throws and the catch
            // returns the empty map, just as for malformed XML.
            map = (Map<String, Object>) elementToObject(el);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    private static Object elementToObject(Element el) {

        Map<String, Object> data = new HashMap<String, Object>();
        List<Element> eleChildrenList = el.elements();
        if (eleChildrenList.size() > 0) {
            for (Element e : eleChildrenList) {
                // A second occurrence wraps the earlier value and the new one in a fresh list;
                // later occurrences copy that list and append, keeping document order.
                if (data.containsKey(e.getName())) {
                    List<Object> list = new ArrayList<Object>();
                    if (data.get(e.getName()) instanceof List) {
                        list.addAll((List<Object>) data.get(e.getName()));
                    } else {
                        list.add(data.get(e.getName()));
                    }
                    list.add(elementToObject(e));
                    data.put(e.getName(), list);
                } else {
                    data.put(e.getName(), elementToObject(e));
                }
            }
            return data;
        } else {
            return el.getTextTrim();
        }
    }
}
