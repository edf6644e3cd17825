// Stand-in for the QQ open SDK (com.tencent.tauth): hears how a QQ sign-in or share went.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
