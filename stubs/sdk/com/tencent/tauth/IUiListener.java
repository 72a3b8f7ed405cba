/*
 * Stand-in for the Tencent QQ open SDK (com.tencent.tauth / com.tencent.connect): not the real SDK, only the members the app calls.
 */
package com.tencent.tauth;

/** Receives the outcome of a QQ login or share. */
public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
