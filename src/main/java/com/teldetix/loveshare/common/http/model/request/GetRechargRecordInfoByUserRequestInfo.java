/*
 * Paged request with no fields of its own; passing only a page index sets count to the current
 * PAGE_SIZE value.
 */
package com.teldetix.loveshare.common.http.model.request;

@Deprecated
public class GetRechargRecordInfoByUserRequestInfo extends PageRequestInfo {

    public GetRechargRecordInfoByUserRequestInfo(int pageIndex) {
        this(pageIndex, PAGE_SIZE);
    }

    public GetRechargRecordInfoByUserRequestInfo(int pageIndex, int pageCount) {
        super(pageIndex, pageCount);
    }
}
