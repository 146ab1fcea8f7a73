/*
 * Holds an agreement record parsed by Gson from keys that match its field names. It carries the
 * text in Content, date strings kept as received, edit and remove permission flags, and an integer
 * Type.
 */
package com.teldetix.loveshare.common.http.model.response;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class UseCarServiceAgreementInfo {

	@SerializedName("Content")
	public String Content;

	@SerializedName("CreateDate")
	public String CreateDate;

	@SerializedName("EditDate")
	public String EditDate;

	@SerializedName("Index")
	public String Index;

	@SerializedName("IsEditAllowed")
	public boolean IsEditAllowed;

	@SerializedName("IsRemoveAllowed")
	public boolean IsRemoveAllowed;

	@SerializedName("Type")
	public int Type;

}
