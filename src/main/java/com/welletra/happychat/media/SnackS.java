/*
 * Static helpers that show a snackbar over the given activity: alerts in white text on dark red,
 * and info bars in the default style, each with a short and a five-second version.
 */
package com.welletra.happychat.media;

import android.app.Activity;
import android.graphics.Color;

import com.welletra.happychat.xmpp.XmppService;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;

public class SnackS {

    /**
     * This is the only helper that builds the snackbar with the activity as its context; it uses
     * opaque white text on a dark red background and the default duration.
     */
    public static  void snackAlert(Activity activity, String message){
        SnackbarManager.show(
                Snackbar.with(activity) // context
                        .textColor(Color.parseColor("#ffffffff"))
                        .color(Color.parseColor("#ffb0111c"))
                        .text(message), activity);
    }

    /**
     * Uses the default colours and duration, built with the service's static context.
     */
    public static void snackInfo(Activity activity,String message){
        SnackbarManager.show(
                Snackbar.with(XmppService.context) // context
                        .text(message), activity);
    }

    /**
     * Same colours as snackAlert, kept on screen for 5000 ms.
     */
    public static void snackAlertLong(Activity activity, String message){
        SnackbarManager.show(
                Snackbar.with(XmppService.context) // context
                        .textColor(Color.parseColor("#ffffffff"))
                        .color(Color.parseColor("#ffb0111c"))
                        .duration(5000L)
                        .text(message), activity);
    }

    /**
     * Multi-line type, so long messages wrap, shown for 5000 ms.
     */
    public static void snackInfoLarge(Activity activity,String message){
        SnackbarManager.show(
                Snackbar.with(XmppService.context) // context
                        .type(SnackbarType.MULTI_LINE)
                        .duration(5000L)
                        .text(message), activity);
    }
}
