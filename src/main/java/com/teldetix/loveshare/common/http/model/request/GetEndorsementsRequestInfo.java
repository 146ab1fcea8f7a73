/*
 * Sends only the inherited page and count; the one-argument constructor fills count with the
 * current PAGE_SIZE.
 */
package com.teldetix.loveshare.common.http.model.request;

@Deprecated
public class GetEndorsementsRequestInfo extends PageRequestInfo {

    public GetEndorsementsRequestInfo(int pageIndex) {
        this(pageIndex, PAGE_SIZE);
    }

    public GetEndorsementsRequestInfo(int pageIndex, int pageCount) {
        super(pageIndex, pageCount);
    }
}
