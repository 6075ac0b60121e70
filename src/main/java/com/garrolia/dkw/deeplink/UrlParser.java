/*
 * Extracts the text between the first '?' and the next '#' and decodes it into QueryParams. A null
 * URL, or one without '?', gives an empty QueryParams rather than null.
 */
package com.garrolia.dkw.deeplink;

import java.net.URLDecoder;

public class UrlParser {
    /**
     * 从一个目标中解析查询参数
     *
     * @param theURL 一个有效的URL
     * @return map包含每个参数和他的值
     */
    public static QueryParams parseUrl(String theURL) {
        QueryParams params = null;
        if (theURL != null && theURL.indexOf('?') > -1) {
            String query = theURL.substring(theURL.indexOf('?') + 1);
            int i = query.indexOf('#');
            if (i > -1) {
                params = parseQuery(query.substring(0, i));
            } else {
                params = parseQuery(query);
            }
        }

        if (params == null) {
            params = new QueryParams();
        }
        return params;
    }

    /**
     * 从一个查询串中解析查询参数
     *
     * @param query 一个有效的查询串
     * @return map包含每个参数和他的值
     */
    public static QueryParams parseQuery(String query) {
        QueryParams params = new QueryParams();
        // Items without '=' are skipped. Splitting with limit 2 keeps later '=' signs in the
        // value, so a=b=c gives a → b=c, and a= keeps an empty value.
        String[] items = query.split("&");
        if (items != null && items.length > 0) {
            for (String item : items) {
                String[] pairs = item.split("=", 2);
                if (pairs != null && pairs.length == 2) {
                    try {
                        // URLDecoder turns '+' into a space and %XX escapes into characters. A
                        // malformed escape throws IllegalArgumentException, and only that pair is
                        // dropped.
                        params.put(URLDecoder.decode(pairs[0]), URLDecoder.decode(pairs[1]));
                    } catch (IllegalArgumentException e) {
                        // 跳过无法解码的参数
                    }
                }
            }
        }
        return params;
    }
}
