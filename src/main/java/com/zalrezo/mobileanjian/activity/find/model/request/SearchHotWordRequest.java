/*
 * Request data holding one long KeyType, set and read through a single accessor pair.
 */
package com.zalrezo.mobileanjian.activity.find.model.request;

import com.zalrezo.mobileanjian.model.request.BaseRequestInfo;

public class SearchHotWordRequest extends BaseRequestInfo {

    private long KeyType;

    public long getKeyType() {
        return KeyType;
    }

    public void setKeyType(long KeyType) {
        this.KeyType = KeyType;
    }
}
