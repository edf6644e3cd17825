/*
 * Login-check callback that opens the VIP purchase flow tagged "source=C005" once alreadyLogin
 * fires.
 */
package com.renvalia.main;

import com.renvalia.startLogin.LoginSkipUtil;

class HomePageNewFragment2$43 implements LoginSkipUtil.LoginCheckListener {
    final HomePageNewFragment2 this$0;

    HomePageNewFragment2$43(HomePageNewFragment2 homePageNewFragment2) {
        this.this$0 = homePageNewFragment2;
    }

    @Override // com.renvalia.startLogin.LoginSkipUtil.LoginCheckListener
    public void alreadyLogin() {
        this.this$0.toBuyVip("source=C005");
    }
}
