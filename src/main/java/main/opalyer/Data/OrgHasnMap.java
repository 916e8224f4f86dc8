package main.opalyer.Data;

import java.util.HashMap;

/**
 * Request parameters built by chained put calls, handed to setParam through getHashMap.
 */
public class OrgHasnMap {
    private HashMap<String, String> hashMap = new HashMap<>();

    public OrgHasnMap put(String key, String value) {
        hashMap.put(key, value);
        return this;
    }

    public HashMap<String, String> getHashMap() {
        return hashMap;
    }
}
