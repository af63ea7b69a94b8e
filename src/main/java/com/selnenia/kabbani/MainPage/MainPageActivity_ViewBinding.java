/*
 * Connects the main page's user card views, progress bar and scroll view to the activity's fields,
 * and disconnects them again. The one-argument constructor searches the window's decor view; each
 * lookup throws if an id is missing or has the wrong view type, and the message names the quoted
 * field. unbind may run only once: it clears this class's fields, then lets the base binding
 * release its own.
 */
package com.selnenia.kabbani.MainPage;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.selnenia.kabbani.BaseActivity_ViewBinding;
import com.selnenia.kabbani.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainPageActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MainPageActivity target;

    public MainPageActivity_ViewBinding(MainPageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MainPageActivity_ViewBinding(MainPageActivity target, View source) {
        // The base binding connects its inherited views first, before the main page fields below
        // are set.
        super(target, source);

        this.target = target;

        target.ivUserThumbnail = Utils.findRequiredViewAsType(source, R.id.ivUser, "field 'ivUserThumbnail'", CircleImageView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvUserAddress, "field 'tvAddress'", TextView.class);
        target.tvDob = Utils.findRequiredViewAsType(source, R.id.tvUserDob, "field 'tvDob'", TextView.class);
        target.tvJob = Utils.findRequiredViewAsType(source, R.id.tvUserJob, "field 'tvJob'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvName'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    }

    @Override
    public void unbind() {
        MainPageActivity target = this.target;
        // A second unbind finds target already null and throws, which catches a double release.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // target is cleared before the fields, so even a failure further on leaves this binding
        // marked as released.
        this.target = null;

        target.ivUserThumbnail = null;
        target.tvAddress = null;
        target.tvDob = null;
        target.tvJob = null;
        target.tvName = null;
        target.progressBar = null;
        target.scrollView = null;

        super.unbind();
    }
}
