package syvino.util;

public final class UrlBuilder {
    private static String schemeFor(boolean secureConnection) {
        return secureConnection ? "https://" : "http://";
    }

    public static String buildHttpUrl(String baseUrl, String query) {
        return appendQuery(schemeFor(false), baseUrl, query);
    }

    public static String buildHttpsUrl(String baseUrl, String query) {
        return appendQuery(schemeFor(true), baseUrl, query);
    }

    private static String appendQuery(String scheme, String baseUrl, String query) {
        String trimmedBaseUrl = baseUrl.trim();
        String trimmedQuery = query == null ? null : query.trim();
        StringBuilder sb = new StringBuilder();
        if (!StringUtils.startsWithIgnoreCase(trimmedBaseUrl, scheme)) {
            sb.append(scheme);
        }
        sb.append(trimmedBaseUrl);
        // If the query is null or empty, the base is returned with no '?'.
        if (com.calnodor.util.Strings.isNullOrEmpty(trimmedQuery)) {
            return sb.toString();
        }
        // A base that already has '?' gets '&' unless it ends in '?': "a?x=1" plus "y=2" gives
        // "a?x=1&y=2".
        if (trimmedBaseUrl.contains("?")) {
            if (!trimmedBaseUrl.endsWith("?")) {
                sb.append("&");
            }
        } else {
            sb.append("?");
        }
        sb.append(trimmedQuery);
        return sb.toString();
    }
}
