// Stand-in for the Mobfox SDK (com.mobfox.sdk.networking.MobfoxRequestParams): named request params.
package com.mobfox.sdk.networking;

import java.util.HashMap;
import java.util.Map;

public class MobfoxRequestParams {
    private final Map<String, Integer> params = new HashMap<>();

    public void setParam(String name, int value) {
        params.put(name, value);
    }

    public Integer getParam(String name) {
        return params.get(name);
    }
}
