/*
 * Concatenates the values of every child node of the first element in a NodeList and returns the
 * trimmed text. Returns null when there is no element or the joined text is empty.
 */
package com.tapjoy;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

// 解析XML的工具类
public final class XmlUtil {
	public static String getElementText(NodeList paramNodeList) {
		Element localElement = (Element) paramNodeList.item(0);
		if (localElement != null) {
			NodeList localNodeList = localElement.getChildNodes();
			int i = localNodeList.getLength();
			String str = "";
			for (int j = 0; j < i; j++) {
				Node localNode = localNodeList.item(j);
				if (localNode == null)
					continue;
				str = str + localNode.getNodeValue();
			}
			if ((str == null) || (str.equals("")))
				return null;
			return str.trim();
		}
		return null;
	}
}
