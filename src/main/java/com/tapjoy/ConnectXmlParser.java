/*
 * Parses a connect response from an XML stream into account updates and a flat list of strings.
 * Each UserAccountObject element updates the shared account in TJCVirtualGoods.userAccount, and
 * the tap points and currency name are also persisted through the Context. Each
 * TapjoyConnectReturnObject element adds three strings to the returned list. Parse and I/O
 * failures are logged and give null instead of throwing.
 */
package com.tapjoy;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

// 解析连接请求返回的XML，更新用户帐号余额
public final class ConnectXmlParser {
	/**
	 * The result holds three entries per return object, in the order message, success, error
	 * message. Two such elements give [msg0, succ0, err0, msg1, succ1, err1]. A document with none
	 * of them gives an empty list.
	 */
	public static ArrayList parse2(InputStream paramInputStream, Context paramContext)
	{
		DocumentBuilderFactory localDocumentBuilderFactory = DocumentBuilderFactory.newInstance();
		// 禁止DOCTYPE声明，防止外部实体注入；解析器不支持时照常继续
		try
		{
			localDocumentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException localFeatureException)
		{
		}
		bk.a(paramContext);
		try
		{
			Document localDocument = localDocumentBuilderFactory.newDocumentBuilder().parse(paramInputStream);
			ArrayList<Object> localArrayList1 = new ArrayList<Object>();
			NodeList localNodeList1 = localDocument.getElementsByTagName("UserAccountObject");
			// The account is shared static state, so it is created here if absent. Later readers
			// of TJCVirtualGoods.userAccount then see the parsed values.
			UserAccount localUserAccount = TJCVirtualGoods.userAccount;
			if (localUserAccount == null)
			{
				localUserAccount = new UserAccount();
				TJCVirtualGoods.userAccount = localUserAccount;
			}
			for (int i = 0; i < localNodeList1.getLength(); i++)
			{
				Node localNode2 = localNodeList1.item(i);
				// Node type 1 is ELEMENT_NODE. Other nodes are skipped before the cast.
				if (localNode2.getNodeType() != 1)
					continue;
				Element localElement2 = (Element)localNode2;
				// getElementsByTagName searches all descendants, and XmlUtil reads only the first
				// match in document order.
				NodeList localNodeList4 = localElement2.getElementsByTagName("TapPoints");
				String str9 = XmlUtil.getElementText(localNodeList4);
				// Integer.parseInt throws NumberFormatException on non-numeric text, and that
				// exception is not one of those caught below.
				if ((str9 != null) && (!str9.equals("")))
					localUserAccount.saveTapPoints(Integer.parseInt(str9), paramContext);
				NodeList localNodeList5 = localElement2.getElementsByTagName("PointsID");
				String str10 = XmlUtil.getElementText(localNodeList5);
				if ((str10 != null) && (!str10.equals("")))
					localUserAccount.setPointsId(str10);
				NodeList localNodeList6 = localElement2.getElementsByTagName("CurrencyName");
				String str11 = XmlUtil.getElementText(localNodeList6);
				if ((str11 != null) && (!str11.equals("")))
					localUserAccount.saveCurrencyName(str11, paramContext);
			}
			NodeList localNodeList2 = localDocument.getElementsByTagName("TapjoyConnectReturnObject");
			for (int j = 0; j < localNodeList2.getLength(); j++)
			{
				Node localNode1 = localNodeList2.item(j);
				if (localNode1.getNodeType() != 1)
					continue;
				Element localElement1 = (Element)localNode1;
				NodeList localNodeList3 = localElement1.getElementsByTagName("Message");
				String str3 = XmlUtil.getElementText(localNodeList3);
				// Missing or empty values are stored as "" so each return object always fills
				// exactly three positions.
				if ((str3 != null) && (!str3.equals("")))
				{
					localArrayList1.add(str3);
				} else
				{
					localArrayList1.add("");
				}
				NodeList localNodeList7 = localElement1.getElementsByTagName("Success");
				String str7 = XmlUtil.getElementText(localNodeList7);
				// Success is only null-checked, and XmlUtil returns null when text is absent, so
				// both branches still add one string.
				if (str7 != null)
				{
					localArrayList1.add(str7);
				} else
				{
					localArrayList1.add("");
				}
				NodeList localNodeList8 = localElement1.getElementsByTagName("ErrorMessage");
				String str5 = XmlUtil.getElementText(localNodeList8);
				if ((str5 != null) && (!str5.equals("")))
				{
					localArrayList1.add(str5);
				} else
				{
					localArrayList1.add("");
				}
			}
				return localArrayList1;
		} catch (ParserConfigurationException localParserConfigurationException)
		{

			// Parser setup and malformed XML both return null, so callers must handle a null list
			// as well as an empty one.
			DebugLog.error("Tapjoy", "Connect Handler fail to parse invalid xml.");
			return null;
		} catch (SAXException localSAXException)
		{
			DebugLog.error("Tapjoy", "Connect Handler fail to parse invalid xml.");
			return null;
		} catch (IOException localIOException)
		{
			// An I/O failure is logged and falls through to the final null return.
			DebugLog.error("Tapjoy", "Connect Handler fails.");
		}
		return null;
	}
}
