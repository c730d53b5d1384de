/*
 * Plain stand-in for the QQ sign-in SDK (com.tencent.tauth, com.tencent.connect), which no package
 * registry serves. The QQ service is not part of this build: sign-in ends as cancelled and user
 * info requests fail, so callers take their cancel or failure branch.
 */
package com.tencent.tauth;

/** Outcome of a QQ sign-in or request: the answer, a failure, or a cancel. */
public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
