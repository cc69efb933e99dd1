// Stands in for the WeChat login: writes its result (prefs "share": openid, username, headimg) for a user the stub backend knows.
package stubs;

import android.content.Context;

public final class SignIn {
    public static Backend.User as(Context context, String openid) {
        Backend.User u = Backend.user(openid);
        if (u == null) throw new IllegalArgumentException("no such user in the stub backend: " + openid);
        context.getSharedPreferences("share", Context.MODE_PRIVATE).edit()
                .putString("openid", u.openid)
                .putString("username", u.name)
                .putString("headimg", u.headimg)
                .commit();
        return u;
    }
}
