/*
 * Keeps one lazily created shared LoginHelp. Its upLast enables tvLast only when phone, code and
 * role all hold non-blank text, and otherwise disables it with a different background.
 */
package com.taltetix.derun.login;

import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.taltetix.derun.R;

public class LoginHelp {

    public static LoginHelp loginHelp;

    public static LoginHelp getLoginHelp() {
        if (loginHelp == null) {
            loginHelp = new LoginHelp();
        }
        return loginHelp;
    }

    public void upLast(String phone, String code, String role,TextView tvLast) {
        // isSpace treats null, empty and whitespace-only text as blank. For example, any phone and
        // role with a code of "  " disable the button.
        if(StringUtils.isSpace(phone)||StringUtils.isSpace(code)
                ||StringUtils.isSpace(role)){
            tvLast.setBackgroundResource(R.drawable.login_last);
            tvLast.setEnabled(false);
        }else{
            tvLast.setBackgroundResource(R.drawable.message_submit);
            tvLast.setEnabled(true);
        }
    }
}
