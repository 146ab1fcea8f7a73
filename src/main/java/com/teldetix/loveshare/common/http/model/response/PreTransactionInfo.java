/*
 * Carries a transaction payload parsed by Gson. source and type also accept capitalised JSON keys
 * through alternate names, while each other field matches one exact key.
 */
package com.teldetix.loveshare.common.http.model.response;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class PreTransactionInfo {

	@SerializedName(value = "source", alternate = "Source")
	public String source;
	@SerializedName(value = "type", alternate = "Type")
	public String type;
	@SerializedName(value = "status")
	public String status;
	@SerializedName(value = "Target")
	public String Target;
	@SerializedName(value = "Money")
	public String Money;
	@SerializedName(value = "Data")
	public String Data;

}
