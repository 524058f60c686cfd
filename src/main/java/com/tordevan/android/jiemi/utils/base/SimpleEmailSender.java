/*
 * Builds mail text for user feedback and for extra info, each paired with a fixed file count. Both
 * are handed to sendMail, whose body is empty, so no mail is sent.
 */
package com.tordevan.android.jiemi.utils.base;

/**
 * Simple email send.
 *
 */
public class SimpleEmailSender {
    public static final String KEY_SENDMOREINFOLOG="KEY_SENDMOREINFOLOG";
    private static final int FILE_COUNT_FEEDBACK = 4;
    private static final int FILE_COUNT_MOREINFO = 2;

    public static void sendFeedBackEmail(String feedBack, String email) {
        // Feedback and contact are joined with "-", e.g. "text" and "x" give "text-x".
        sendMail(new StringBuilder().append(feedBack).append("-")
                .append(email).toString(), FILE_COUNT_FEEDBACK);
    }

    public static void sendMoreInfoEmail(String moreInfoString) {
        // Wraps the info as "MoreInfo is:" + info + ".\n".
        sendMail(new StringBuilder().append("MoreInfo is:").append(moreInfoString).append(".\n").toString(), FILE_COUNT_MOREINFO);
    }

    private static void sendMail(String mailInfo, int fileCount) {

    }

}
