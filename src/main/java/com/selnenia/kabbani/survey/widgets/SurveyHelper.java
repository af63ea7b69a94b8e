package com.selnenia.kabbani.survey.widgets;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selnenia.kabbani.survey.data.schemas.Question;

public class SurveyHelper {
    /**
     * Returns the first details entry's title, or an empty string when there are none. Callers
     * skip the title view when the title is empty.
     */
    public static String getQuestionTitle(Question question) {
        return question.getQuestionDetails() != null && question.getQuestionDetails().size() > 0 ? question.getQuestionDetails().get(0).getTitle() : "";
    }

    /**
     * sets margins, given in dp, on a param
     *
     * @param params the layout params
     * @param l      left
     * @param t      top
     * @param r      right
     * @param b      bottom
     */
    public static LinearLayout.LayoutParams setMargins(LinearLayout.LayoutParams params, int l, int t, int r, int b) {
        params.setMargins(dpToPixel(l), dpToPixel(t), dpToPixel(r), dpToPixel(b));
        return params;
    }

    /**
     * Converts the dp values and mutates the given params in place. The same object is returned
     * for chaining.
     */
    public static RelativeLayout.LayoutParams setMargins(RelativeLayout.LayoutParams params, int l, int t, int r, int b) {
        params.setMargins(dpToPixel(l), dpToPixel(t), dpToPixel(r), dpToPixel(b));
        return params;
    }

    /**
     * Uses the system display density and truncates the result. For example, density 2.75 and 10
     * dp gives 27 px, not 28.
     */
    public static int dpToPixel(int dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return (int) (displayMetrics.density * dp);
    }
}
