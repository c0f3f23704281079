/*
 * Holds static state for redeeming gift codes tied to the device's first Google account.
 * initialize must run first: it picks the region's keys, builds the server URL and copies the
 * account name, and until it sets ready the other public methods return empty or zero. redeem
 * signs the normalized code with MD5 over keys and name, sends it, and stores the reply after a 0:
 * prefix in shared preferences; getGiftState later checks that stored value with the same keys and
 * name.
 */
package com.pelvaza.client;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

final public class GiftCodeManager {

	private static StringBuilder tempName = new StringBuilder(255);
	private static StringBuilder sign = new StringBuilder(255);
	private static StringBuilder response = new StringBuilder(255);
	private static String baseUrl = "";
	private static int region = -1;
	private static boolean ready = false;
	// Signing keys, three per region
	private static final int table[] = {
		1111, 2222, 3333, 4444, 5555, 6666
	};

	private static final int keys[] = new int[3];
	private static Random r = new Random(System.currentTimeMillis());
	private static Context context;

	public static boolean initialize(Context context) {
		region = 1;
		// The system property shakytower.giftcode.host points the requests at another server.
		baseUrl = "http://" + System.getProperty("shakytower.giftcode.host", "203.0.113.10") + "/auth_server/auther.php?";
		// region*3+i selects three consecutive table entries; region 1 yields indices 3, 4 and 5.
		for(int i=0; i<3; i++) {
			keys[i] = table[region*3+i] + 0;
		}
		try {   	
			GiftCodeManager.context = context;
			AccountManager accountManager = AccountManager.get(context);
			Account[] accounts = accountManager.getAccounts();
			// Cleared first so that with no com.google account the name stays empty.
			replaceText(tempName, "");

			// Only the first com.google account is used.
			for (int i = 0; i < accounts.length; i++) {
				if (accounts[i].type.equals("com.google")) {
					replaceText(tempName, accounts[i].name);
					break;
				}
			}
			ready = true;
		} catch (Exception e) {
			ready = false;
		}
		return ready;
	}

	public static int getGiftState() {
		int result = 0;
		if (ready) {
			SharedPreferences setting = GiftCodeManager.context.getSharedPreferences("giftcode", 0);
			// pow is 2 to 9, so every shifted value below is even.
			int pow = r.nextInt(8)+2;
			// The empty default also lands here, since a valid value needs a 32-character prefix.
			if(setting.getString("giftcode", "").length() < 32) {
				result = (pow << 1);
			} else {
				// Expected prefix is md5(md5(key0) + account name + md5(key1)) as 32 hex
				// characters.
				replaceText(response, md5Hex(md5Hex(Integer.toString(keys[0])).concat(tempName.toString()).concat(md5Hex(Integer.toString(keys[1])))));
				// After the prefix matches, the first character must also equal the first hex
				// digit of md5 of the text after character 32.
				if(!setting.getString("giftcode", "").substring(0,32).equals(response.toString())) {
					result = (pow << 2);
				} else if(!setting.getString("giftcode", "").substring(0,1).equals(
						md5Hex(setting.getString("giftcode", "").substring(32)).substring(0,1))) {
					result = (pow << 3);
				} else {
					// The last three hex digits of md5(suffix) give 0 to 4095, reduced modulo
					// keys[2].
					result = (pow << 4) + (Integer.parseInt(md5Hex(setting.getString("giftcode", "").substring(32)).substring(29,32),16) % keys[2]);
				}
			}
		}
		// Only parity is returned; with pow 3 and a modulo term of 5, 48+5=53 gives 1, while the
		// even branches give 0.
		return result % 2;
	}

	public static String getAccountName() {
		return !ready ? "" : tempName.toString();
	}

	private static void replaceText(StringBuilder buffer, String str) {
		// Clears and appends in place, reusing the shared builder.
		buffer.delete(0, buffer.length()).append(str);
	}

	private static String md5Hex(String value) {
		StringBuffer buf = new StringBuffer();
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(value.getBytes());
			byte data[] = md5.digest();
			for (int i = 0; i < data.length; i++) {
				// Each byte becomes two lowercase hex digits, high nibble then low, so 0x0A gives
				// 0a and a digest gives 32 characters.
				buf.append(Integer.toHexString((data[i] & 0xFF) / 16));
				buf.append(Integer.toHexString((data[i] & 0xFF) % 16));
			}
		} catch (NoSuchAlgorithmException e) {
			return "";
		}
		return buf.toString();
	}

	public static String redeem(String gc) {
		if (!ready) return "";

		// Null is treated as empty so the normalization below needs no check.
		if (gc == null) gc = "";

		// 1. 生成sign參數
		replaceText(sign, new StringBuilder(String.valueOf(tempName.toString().toLowerCase())).append(gc.trim().replace('O', '0').replaceFirst("-", "").toLowerCase()).toString());

		// 2.データ送信
		try {
			// Both sign and k trim, map letter O to digit zero and lowercase; only sign drops the
			// first hyphen, so " AB-CO " gives k "ab-c0" and sign suffix "abc0". s is the first
			// four hex characters of md5(md5(key0) + sign + md5(key1)).
			replaceText(response, httpGet( 
					baseUrl.concat("e=")
					.concat(URLEncoder.encode(tempName.toString().toLowerCase(), "UTF-8"))
					.concat("&k=" + URLEncoder.encode(gc.trim().replace('O', '0').toLowerCase(), "UTF-8"))
					.concat("&s=" + md5Hex(new StringBuilder(String.valueOf(md5Hex(Integer.toString(keys[0]))))
							.append(sign.toString()).append(md5Hex(Integer.toString(keys[1]))).toString()).substring(0, 4) ) ) );
		}
		catch (Exception e) { 
			// Any encoding or network failure leaves an empty response, returned as an empty
			// string.
			replaceText(response, "");
		}
		
		// 3. 处理信息
		if (response.toString().length() == 0) {
			return "";
		} else {
			// A 0: prefix means success and the rest is stored; otherwise the text from the third
			// character is returned as the message.
			if(response.toString().substring(0, 2).equals("0:")) {
				String gc2 = response.toString().substring(2);
				if (ready) {
					// 4. 存储giftcode
					try {
						SharedPreferences settings = GiftCodeManager.context.getSharedPreferences("giftcode", 0);
						SharedPreferences.Editor editor = settings.edit();
						editor.putString("giftcode", gc2);
						// commit writes synchronously; a failure while saving is ignored and OK is
						// still returned.
						editor.commit();
					} catch (Exception e) {} 
				}
				return "OK"; 
			} else {
				return response.toString().substring(2);
			}
		}
	}

	private static String httpGet(String url) {
		BasicHttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);
		HttpConnectionParams.setSoTimeout(httpParameters, 5000);
		DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);
		
		try {
			// RequestFactory builds a POST, so the query-string URL is posted with five-second
			// timeouts, and an IOException yields an empty string.
			return RequestFactory.create(url)
					.setClient(httpclient)
					.setCharset("UTF-8")
					.execute();
		} catch (IOException ex) {
			return  "";
		}
	}
}
