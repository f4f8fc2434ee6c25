/*
 * Process-wide holder whose context stays null until some caller assigns it.
 */
package web.omid;

import android.annotation.SuppressLint;
import android.content.Context;

public class ContextHolder {
    @SuppressLint("StaticFieldLeak")
    public static ContextHolder instance = new ContextHolder();
    public Context context;
}
