/*
 * Binds CreateJobActivity's form views to its fields, on top of the views bound by
 * BaseActivity_ViewBinding. Three views, the image, the delete button and the save button, are
 * both fields and click sources, and each click goes to the activity's single onViewClicked.
 * unbind undoes the work in order: it clears the fields, removes the three listeners, then lets
 * the base class clear its own bindings.
 */
package com.selnenia.kabbani.jobs;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selnenia.kabbani.BaseActivity_ViewBinding;
import com.selnenia.kabbani.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class CreateJobActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CreateJobActivity target;

  private View viewImage;

  private View viewBtnDelete;

  private View viewSave;

  @UiThread
  public CreateJobActivity_ViewBinding(CreateJobActivity target) {
    // The decor view covers the whole window, so every id in the activity's layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateJobActivity_ViewBinding(final CreateJobActivity target, View source) {
    // The base class binds first, so its views are ready before any field below is set.
    super(target, source);

    this.target = target;

    View view;
    // The description names both the field and the method; it appears in the exception if the view
    // is missing.
    view = Utils.findRequiredView(source, R.id.image, "field 'mSimpleDraweeView' and method 'onViewClicked'");
    target.mSimpleDraweeView = Utils.castView(view, R.id.image, "field 'mSimpleDraweeView'", SimpleDraweeView.class);
    viewImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The text inputs and the four spinners are plain fields with no click handling; each lookup
    // throws if its id is absent or the view has a different type.
    target.etJobName = Utils.findRequiredViewAsType(source, R.id.job_name, "field 'etJobName'", EditText.class);
    target.etJobDetails = Utils.findRequiredViewAsType(source, R.id.job_details, "field 'etJobDetails'", EditText.class);
    target.etSalary = Utils.findRequiredViewAsType(source, R.id.salary, "field 'etSalary'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", EditText.class);
    target.etWebsite = Utils.findRequiredViewAsType(source, R.id.etWebsite, "field 'etWebsite'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.ivPlaceholder = Utils.findRequiredViewAsType(source, R.id.ivPlaceholder, "field 'ivPlaceholder'", ImageView.class);
    target.spinnerPosition = Utils.findRequiredViewAsType(source, R.id.spinnerPosition, "field 'spinnerPosition'", AppCompatSpinner.class);
    target.spinnerCountry = Utils.findRequiredViewAsType(source, R.id.spinnerCountry, "field 'spinnerCountry'", AppCompatSpinner.class);
    target.spinnerDepartment = Utils.findRequiredViewAsType(source, R.id.spinnerDepartment, "field 'spinnerDepartment'", AppCompatSpinner.class);
    target.spinnerExperience = Utils.findRequiredViewAsType(source, R.id.spinnerExperience, "field 'spinnerExperience'", AppCompatSpinner.class);
    view = Utils.findRequiredView(source, R.id.btnDelete, "field 'btnDelete' and method 'onViewClicked'");
    target.btnDelete = Utils.castView(view, R.id.btnDelete, "field 'btnDelete'", Button.class);
    viewBtnDelete = view;
    // Delete and save share one handler with the image, so onViewClicked has to branch on the
    // clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onViewClicked'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", AppCompatButton.class);
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // blueLine is bound as a plain View, so no cast check applies to it.
    target.blueLine = Utils.findRequiredView(source, R.id.blue_line, "field 'blueLine'");
    target.imageLayout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'imageLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CreateJobActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSimpleDraweeView = null;
    target.etJobName = null;
    target.etJobDetails = null;
    target.etSalary = null;
    target.etAddress = null;
    target.etWebsite = null;
    target.etEmail = null;
    target.ivPlaceholder = null;
    target.spinnerPosition = null;
    target.spinnerCountry = null;
    target.spinnerDepartment = null;
    target.spinnerExperience = null;
    target.btnDelete = null;
    target.save = null;
    target.blueLine = null;
    target.imageLayout = null;

    // Clearing the listeners drops the anonymous classes that hold the final target reference.
    viewImage.setOnClickListener(null);
    viewImage = null;
    viewBtnDelete.setOnClickListener(null);
    viewBtnDelete = null;
    viewSave.setOnClickListener(null);
    viewSave = null;

    // The base unbind runs last, after this class no longer references the target.
    super.unbind();
  }
}
