/*
 * Plain stand-in for the QQ sign-in SDK (com.tencent.tauth, com.tencent.connect), which no package
 * registry serves. The QQ service is not part of this build: sign-in ends as cancelled and user
 * info requests fail, so callers take their cancel or failure branch.
 */
package com.tencent.tauth;

/** A failed QQ request. */
public class UiError {

	public int errorCode;
	public String errorMessage;
	public String errorDetail;

	public UiError(int errorCode, String errorMessage, String errorDetail) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
		this.errorDetail = errorDetail;
	}
}
