/*
 * Binds the nine form views of RequestJobActivity by id from a root view: five text fields, two
 * spinners and the send and delete buttons. unbind nulls them again. The one-argument constructor
 * roots the lookups at the activity window's decor view. The base binding is built before these
 * lookups and is unbound after these fields are cleared.
 */
package com.selnenia.kabbani.jobs;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.internal.Utils;

import com.selnenia.kabbani.BaseActivity_ViewBinding;
import com.selnenia.kabbani.R;

public class RequestJobActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RequestJobActivity target;

  @UiThread
  public RequestJobActivity_ViewBinding(RequestJobActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RequestJobActivity_ViewBinding(RequestJobActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name goes into the message.
    target.etFullName = Utils.findRequiredViewAsType(source, R.id.etFullName, "field 'etFullName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.etDescription = Utils.findRequiredViewAsType(source, R.id.etDescription, "field 'etDescription'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", EditText.class);
    target.spinnerCountry = Utils.findRequiredViewAsType(source, R.id.spinnerCountry, "field 'spinnerCountry'", AppCompatSpinner.class);
    target.spinnerExperience = Utils.findRequiredViewAsType(source, R.id.spinnerExperience, "field 'spinnerExperience'", AppCompatSpinner.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btnSend, "field 'btnSend'", Button.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btnDelete, "field 'btnDelete'", Button.class);
  }

  @Override
  public void unbind() {
    RequestJobActivity target = this.target;
    // Clearing target before the fields makes a repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the activity keeps no bound views
    // after unbind.
    target.etFullName = null;
    target.etPhone = null;
    target.etEmail = null;
    target.etDescription = null;
    target.etAddress = null;
    target.spinnerCountry = null;
    target.spinnerExperience = null;
    target.btnSend = null;
    target.btnDelete = null;

    super.unbind();
  }
}
