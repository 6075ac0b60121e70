/*
 * Stores decoded query parameters by name, keeping names in insertion order. Each name keeps all
 * of its values under a running index, so a repeated key keeps every value while get returns the
 * first one added.
 */
package com.garrolia.dkw.deeplink;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class QueryParams {
    /**
     * The index is shared across all keys, so a=1&b=2&a=3 is stored as a:{0:1, 2:3} and b:{1:2}.
     */
    private final Map<String, Map<Integer, Object>> params = new LinkedHashMap<String, Map<Integer, Object>>();
    /**
     * -1 disables the limit, and no member of this class changes it.
     */
    private int maxCount = -1;
    private int count = 0;
    private int index = 0;

    /**
     * A null key is ignored before counting. A value that is not a boxed primitive or String
     * throws IllegalArgumentException, and a null value is stored as an empty string.
     */
    public void put(String key, Object value) throws IllegalStateException {
        if (key == null) {
            return;
        }
        if (!isPrimitive(value)) {
            throw new IllegalArgumentException(
                    "Please use value which is primitive type like: String,Integer,Long and so on. But not Collection !");
        }
        count++;
        if (maxCount > -1 && count > maxCount) {
            throw new IllegalStateException("parameters.maxCountFail: " + maxCount);
        }
        Map<Integer, Object> map = params.get(key);
        if (map == null) {
            map = new LinkedHashMap<Integer, Object>(1);
            params.put(key, map);
        }
        map.put(index++, value == null ? "" : value);
    }

    private boolean isPrimitive(Object object) {
        return object == null || (object instanceof String) ||
                (object instanceof Integer) ||
                (object instanceof Long) ||
                (object instanceof Boolean) ||
                (object instanceof Float) ||
                (object instanceof Double) ||
                (object instanceof Character) ||
                (object instanceof Byte) ||
                (object instanceof Short);
    }

    /**
     * 查询不到时返回空字符串。
     * 如果出现了key名称相同，那么取key名下面的第一个Object
     */
    public String get(String key) {
        Map<Integer, Object> map = params.get(key);
        if (map != null) {
            if (map.size() == 0) {
                return "";
            }

            // The first value added for the key wins. A value whose text is "null" comes back as
            // an empty string, so callers cannot tell a missing key from an empty or "null" value.
            Object value = map.values().iterator().next();
            String var = value.toString();
            if (var == null || "null".equals(var)) {
                return "";
            } else {
                return var;
            }
        }
        return "";
    }

    /**
     * Returns the keys stored in this mapping.
     *
     * @return set of keys
     */
    public Set<String> getKeys() {
        // The returned set is the map's live key view, not a copy.
        return params.keySet();
    }
}
