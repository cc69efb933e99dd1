// Stand-in for the ad SDK's FilterWord (com.bytedance.sdk.openadsdk, not served): a reason to dislike an ad.
package com.bytedance.sdk.openadsdk;

public class FilterWord {
    public String id;
    public String name;

    public FilterWord(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
