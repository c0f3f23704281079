/*
 * Mutable description of an HTTP request: create sets the base URL and defaults, setPath and
 * putParam fill in the path and query pairs, and buildUrl joins them into one URL string. The
 * query text is assembled here, while UrlBuilder adds the scheme and the '?' or '&' separator.
 */
package syvino.request;

import android.net.Uri;

import syvino.util.StringUtils;
import syvino.util.UrlBuilder;

import java.util.HashMap;
import java.util.Map;

public final class HttpRequest2 {
    private boolean active;
    private String baseUrl = "";
    private Map<String, String> params = new HashMap();
    private String path = "";
    private ResponseFormat format;
    private HttpMethod method;
    private boolean secure;

    public final void setPath(String newPath) {
        this.path = newPath;
    }

    public final String getPath() {
        return this.path;
    }

    public final void activate() {
        this.active = true;
    }

    public final String buildUrl() {
        String path = this.baseUrl;
        String url = this.path;
        // Joins base and path with exactly one slash: base "h/" with path "/p" drops the path's
        // slash, and base "h" with path "p" gains one, both giving "h/p".
        if (path.endsWith("/")) {
            if (url.startsWith("/")) {
                url = url.substring(1);
            }
        } else if (!url.startsWith("/")) {
            url = StringUtils.format2("%s%s", "/", url);
        }
        path = StringUtils.format2("%s%s", path, url);
        Map<String, String> parameters = this.params;
        StringBuilder paramsBuf = new StringBuilder();
        int index = 0;
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            int index2 = index + 1;
            // '&' goes only between pairs: {x=1, y=2} gives "x=1&y=2". Values are percent-encoded,
            // so {q="a b&c"} gives "q=a%20b%26c".
            if (index != 0) {
                paramsBuf.append('&');
            }
            // Keys are appended as given, without encoding, and a HashMap keeps no fixed order, so
            // the pairs may come out in any order.
            paramsBuf.append(entry.getKey().toString());
            paramsBuf.append('=');
            paramsBuf.append(Uri.encode(entry.getValue().toString()));
            index = index2;
        }
        url = paramsBuf.toString();
        return this.secure ? UrlBuilder.buildHttpsUrl(path, url) : UrlBuilder.buildHttpUrl(path, url);
    }

    public final void putParam(String key, String value) {
        // A null value is stored as the empty string, so buildUrl's toString on each value never
        // meets null from this method; ("k", null) yields "k=".
        if (value == null) {
            value = "";
        }
        this.params.put(key, value);
    }

    public final void putParam(String key, int value) {
        this.params.put(key, Integer.toString(value));
    }

    public final void putParam(String key, boolean value) {
        this.params.put(key, Boolean.toString(value));
    }

    public static HttpRequest2 create(String urlBase) {
        HttpRequest2 request = new HttpRequest2();
        request.active = true;
        request.secure = false;
        request.baseUrl = urlBase;
        request.format = ResponseFormat.JSON;
        request.method = HttpMethod.GET;
        return request;
    }
}
