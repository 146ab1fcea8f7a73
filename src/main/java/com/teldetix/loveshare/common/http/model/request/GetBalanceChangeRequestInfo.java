/*
 * Adds no fields of its own and sends only the inherited page and count; the one-argument
 * constructor fills count with the current PAGE_SIZE.
 */
package com.teldetix.loveshare.common.http.model.request;

@Deprecated
public class GetBalanceChangeRequestInfo extends PageRequestInfo {

    public GetBalanceChangeRequestInfo(int pageIndex) {
        this(pageIndex, PAGE_SIZE);
    }

    public GetBalanceChangeRequestInfo(int pageIndex, int pageCount) {
        super(pageIndex, pageCount);
    }
}
