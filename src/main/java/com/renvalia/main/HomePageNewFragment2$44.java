/*
 * Login-check callback for the VIP entry. With an empty identity on the fragment it starts the
 * purchase flow tagged "source=C007"; otherwise it opens the page at C.vipBag with "vipId=" and
 * the fragment's vipId appended.
 */
package com.renvalia.main;

import android.text.TextUtils;

import com.renvalia.center.ui.message.JumpToPageH5;
import com.renvalia.connect.C;
import com.renvalia.startLogin.LoginSkipUtil;

class HomePageNewFragment2$44 implements LoginSkipUtil.LoginCheckListener {
    final HomePageNewFragment2 this$0;

    HomePageNewFragment2$44(HomePageNewFragment2 homePageNewFragment2) {
        this.this$0 = homePageNewFragment2;
    }

    @Override // com.renvalia.startLogin.LoginSkipUtil.LoginCheckListener
    public void alreadyLogin() {
        if (TextUtils.isEmpty(this.this$0.identity)) {
            this.this$0.toBuyVip("source=C007");
        } else {
            JumpToPageH5.jump2Normal(this.this$0.mContext, C.vipBag + "vipId=" + this.this$0.vipId);
        }
    }
}
