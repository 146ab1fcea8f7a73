/*
 * Gson target holding the single TypeName string from the JSON key of that name.
 */
package com.teldetix.loveshare.common.http.model.response;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class UserRechargRecordTypeInfo {

	@SerializedName(value = "TypeName")
	public String TypeName;

}
