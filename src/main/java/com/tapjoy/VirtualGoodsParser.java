/*
 * Turns a store XML response into StoreItem objects. parseVirtualGoods parses the stream and may
 * refresh the shared account from UserAccountObject elements. It converts each
 * VGStoreItemReturnClass element through parseStoreItem and records the MoreDataAvailable count in
 * one of two static StoreItem fields. parseStoreItem copies the child fields and attribute list,
 * then writes the owned count back into two database tables. The boolean passed to both methods
 * turns off the account, paging-flag and database updates together.
 */
package com.tapjoy;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

// 解析对服务器请求返回的XML数据
public final class VirtualGoodsParser {
	// paramIS是XML流对象，paramInt为0或1时记录对应的“更多数据”标志，paramContext表示调用它的上下文
	public static ArrayList<StoreItem> parseVirtualGoods(InputStream paramIS, int paramInt,
			Context paramContext, boolean paramBoolean) //paramBoolean为true时不更新帐号信息和数据库
	throws CodedException {
		// Parser configuration, malformed XML and I/O failures are rethrown as CodedException with
		// codes 14, 15 and 13. The returned list has one entry per VGStoreItemReturnClass element,
		// in document order.
		DocumentBuilderFactory localDocumentBuilderFactory = DocumentBuilderFactory.newInstance();
		// 禁止DOCTYPE声明，防止外部实体注入；解析器不支持时照常继续
		try {
			localDocumentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException localFeatureException) {
		}
		try {
			DocumentBuilder localDocumentBuilder = localDocumentBuilderFactory.newDocumentBuilder();
			Document localDocument = localDocumentBuilder.parse(paramIS);
			ArrayList<StoreItem> localArrayList1 = new ArrayList<StoreItem>();
			if (!paramBoolean) { 
				NodeList localNodeList1 = localDocument.getElementsByTagName("UserAccountObject");
				// The shared account is created on first use so the values parsed below have a
				// place to live.
				UserAccount localUserAccount = TJCVirtualGoods.userAccount;
				if (localUserAccount == null) {
					localUserAccount = new UserAccount();
					TJCVirtualGoods.userAccount = localUserAccount;
				}
				for (int i = 0; i < localNodeList1.getLength(); i++) {
					Node localNode2 = localNodeList1.item(i);
					if (localNode2.getNodeType() != 1)
						continue;
					Element localElement2 = (Element) localNode2;
					NodeList localNodeList3 = localElement2.getElementsByTagName("TapPoints");
					String str5 = XmlUtil.getElementText(localNodeList3);
					if ((str5 != null) && (!str5.equals(""))) {
						DebugLog.info("Virtual Goods", "Virtual Currency: " + str5);
						// With a null Context, tap points are only logged, but the points id below
						// is still set in memory.
						if (paramContext != null) {
							localUserAccount.saveTapPoints(Integer.parseInt(str5), paramContext);
						}
					}
					NodeList localNodeList4 = localElement2.getElementsByTagName("PointsID");
					String str6 = XmlUtil.getElementText(localNodeList4);
					if ((str6 != null) && (!str6.equals("")) && (!paramBoolean)) {
						localUserAccount.setPointsId(str6);
					}
					NodeList localNodeList5 = localElement2.getElementsByTagName("CurrencyName");
					String str7 = XmlUtil.getElementText(localNodeList5);
					if ((str7 != null) && (!str7.equals("")) && (paramContext != null)) {
						localUserAccount.saveCurrencyName(str7, paramContext);
					}
				}
			}
			// getElementsByTagName matches at any depth, so nested VGStoreItemReturnClass elements
			// are listed too.
			NodeList localNodeList2 = localDocument.getElementsByTagName("VGStoreItemReturnClass");
			for (int j = 0; j < localNodeList2.getLength(); j++) {
				Node localNode1 = localNodeList2.item(j);
				// parseStoreItem returns null for a non-element node, and that null is still added
				// to the list.
				StoreItem localStoreItem = parseStoreItem(localNode1, paramBoolean);
				localArrayList1.add(localStoreItem);
			}
			if (!paramBoolean) { 
				// The count defaults to 0 when the tag is absent or has no text.
				NodeList localNodeList6 = localDocument.getElementsByTagName("MoreDataAvailable");
				int k = 0;
				if (localNodeList6.getLength() > 0) {
					String str9 = XmlUtil.getElementText(localNodeList6);
					if ((str9 != null) && (!str9.equals(""))) {
						k = Integer.parseInt(str9);
					}
				}
				// paramInt selects the target field: 0 writes the primary flag, 1 writes the
				// secondary flag, and any other value stores nothing. For example,
				// <MoreDataAvailable>25</MoreDataAvailable> with paramInt 1 sets
				// secondaryMoreDataAvailable to 25.
				if (paramInt == 0) {
					StoreItem.primaryMoreDataAvailable = k;
				} else if (paramInt == 1) {
					StoreItem.secondaryMoreDataAvailable = k;
				}
			}
			return localArrayList1;
		} catch (ParserConfigurationException localParserConfigurationException) {
			throw new CodedException(localParserConfigurationException
					.getMessage(), 14);
		} catch (SAXException localSAXException) {
			throw new CodedException(localSAXException.getMessage(), 15);
		} catch (IOException localIOException) {
			throw new CodedException(localIOException.getMessage(), 13);
		}
	}

	/**
	 * Builds one StoreItem from an element, leaving fields at their StoreItem defaults when the
	 * text is missing or empty. Returns null when the node is null or not an element, and then
	 * makes no database update.
	 */
	private static StoreItem parseStoreItem(Node paramNode, boolean paramBoolean) {
		StoreItem localStoreItem = null;
		if ((paramNode != null) && (paramNode.getNodeType() == 1)) {
			localStoreItem = new StoreItem();
			Element localElement1 = (Element) paramNode;
			// Each lookup takes the first descendant with that tag in document order, wherever it
			// is nested.
			NodeList localNodeList3 = localElement1.getElementsByTagName("VGStoreItemID");
			String str3 = XmlUtil.getElementText(localNodeList3);
			if ((str3 != null) && (!str3.equals("")))
				localStoreItem.setId(str3);
			NodeList localNodeList4 = localElement1.getElementsByTagName("AppleProductID");
			String str4 = XmlUtil.getElementText(localNodeList4);
			if ((str4 != null) && (!str4.equals("")))
				localStoreItem.setAppleProductId(str4);
			NodeList localNodeList5 = localElement1.getElementsByTagName("Price");
			String str5 = XmlUtil.getElementText(localNodeList5);
			// Integer.parseInt throws NumberFormatException on non-numeric text, and neither
			// method here catches it.
			if ((str5 != null) && (!str5.equals("")))
				localStoreItem.setPrice(Integer.parseInt(str5));
			NodeList localNodeList6 = localElement1.getElementsByTagName("Name");
			String str6 = XmlUtil.getElementText(localNodeList6);
			if ((str6 != null) && (!str6.equals("")))
				localStoreItem.setName(str6);
			NodeList localNodeList7 = localElement1.getElementsByTagName("Description");
			String str7 = XmlUtil.getElementText(localNodeList7);
			if ((str7 != null) && (!str7.equals("")))
				localStoreItem.setDescription(str7);
			NodeList localNodeList8 = localElement1.getElementsByTagName("VGStoreItemTypeName");
			String str8 = XmlUtil.getElementText(localNodeList8);
			if ((str8 != null) && (!str8.equals("")))
				localStoreItem.setTypeName(str8);
			NodeList localNodeList9 = localElement1.getElementsByTagName("NumberOwned");
			String str9 = XmlUtil.getElementText(localNodeList9);
			if ((str9 != null) && (!str9.equals("")))
				localStoreItem.setNumberOwned(Integer.parseInt(str9));
			NodeList localNodeList10 = localElement1.getElementsByTagName("ThumbImageURL");
			String str10 = XmlUtil.getElementText(localNodeList10);
			if ((str10 != null) && (!str10.equals("")))
				localStoreItem.setThumbImageUrl(str10);
			NodeList localNodeList11 = localElement1.getElementsByTagName("FullImageURL");
			String str11 = XmlUtil.getElementText(localNodeList11);
			if ((str11 != null) && (!str11.equals("")))
				localStoreItem.setFullImageUrl(str11);
			NodeList localNodeList12 = localElement1.getElementsByTagName("DatafileURL");
			String str12 = XmlUtil.getElementText(localNodeList12);
			if ((str12 != null) && (!str12.equals("")))
				localStoreItem.setDatafileUrl(str12);
			Element localElement2 = (Element) paramNode;
			ArrayList<StoreItemAttribute> localArrayList = new ArrayList<StoreItemAttribute>();
			NodeList localNodeList2 = localElement2
					.getElementsByTagName("VGStoreItemAttributeValueReturnClass");
			// Attributes keep document order. An attribute's type and value are set only when
			// their text is non-empty.
			for (int i = 0; i < localNodeList2.getLength(); i++) {
				Node localNode = localNodeList2.item(i);
				StoreItemAttribute localStoreItemAttribute = null;
				if ((localNode != null) && (localNode.getNodeType() == 1)) {
					localStoreItemAttribute = new StoreItemAttribute();
					Element localElement = (Element) localNode;
					NodeList localNodeList13 = localElement
							.getElementsByTagName("AttributeType");
					String str13 = XmlUtil.getElementText(localNodeList13);
					if ((str13 != null) && (!str13.equals(""))) {
						localStoreItemAttribute.setAttributeType(str13);
					}
					NodeList localNodeList14 = localElement
							.getElementsByTagName("AttributeValue");
					String str14 = XmlUtil.getElementText(localNodeList14);
					if ((str14 != null) && (!str14.equals(""))) {
						localStoreItemAttribute.setAttributeValue(str14);
					}
				}
				// The entry is appended even when it stayed null, so the list length equals the
				// number of matched nodes.
				localArrayList.add(localStoreItemAttribute);
			}
			localStoreItem.setAttributes(localArrayList);
		}
		// The database write happens only when updates are enabled and an item was actually built.
		if (!paramBoolean && localStoreItem != null)
			try {
				int j = localStoreItem.getNumberOwned();
				// The database comes from the static TJCVirtualGoods.context, not from a
				// parameter. If this is the first database access, the shared helper is created
				// from that context.
				SQLiteDatabase localSQLiteDatabase = DatabaseHolder.getDatabase(TJCVirtualGoods.context);
				String str1 = "UPDATE tapjoy_VGStoreItems SET ItemsOwned=? ";
				String str2 = "WHERE VGStoreItemID=?";
				// The owned count is written both to ItemsOwned and to the 'quantity' attribute,
				// so both tables agree for this item id. Values are bound through the argument
				// array, and an id with no row updates nothing.
				localSQLiteDatabase.execSQL(str1 + str2,
						new Object[] { String.valueOf(j), String.valueOf(localStoreItem.getId()) });
				String str3 = "UPDATE tapjoy_VGStoreItemAttribute SET AttributeValue=? ";
				String str4 = "WHERE VGStoreItemID=? AND AttributeName='quantity'";
				localSQLiteDatabase.execSQL(str3 + str4,
						new Object[] { String.valueOf(j), String.valueOf(localStoreItem.getId()) });
			} catch (Exception localException) {
				DebugLog.info("Virtual Goods", "Failed to update owned count: " + localException);
			}
		return localStoreItem;
	}
}
