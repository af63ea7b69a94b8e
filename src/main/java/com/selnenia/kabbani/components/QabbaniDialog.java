/*
 * A custom dialog with a title, an optional logo, a description and up to two text buttons, built
 * from the qabbani_dialog layout. Every constructor runs initialize, which prepares the window and
 * binds the views; the setters then fill in text and the logo. A click on either button reports to
 * the QabbaniDialogInterface and then dismisses the dialog.
 */
package com.selnenia.kabbani.components;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnenia.kabbani.R;

public class QabbaniDialog extends Dialog {



    QabbaniDialogInterface mtnDialogInterface;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.description)
    TextView description;


    @BindView(R.id.left_btn)
    TextView leftBtn;
    @BindView(R.id.rigth_btn)
    TextView rigthBtn;

    public QabbaniDialog(Context context, QabbaniDialogInterface qabbaniDialogInterface) {
        super(context);
        initialize(qabbaniDialogInterface);
    }

    public QabbaniDialog(Context context, int themeResId, QabbaniDialogInterface qabbaniDialogInterface) {
        super(context, themeResId);
        initialize(qabbaniDialogInterface);
    }

    protected QabbaniDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener, QabbaniDialogInterface qabbaniDialogInterface) {
        super(context, cancelable, cancelListener);
        initialize(qabbaniDialogInterface);
    }

    void initialize(QabbaniDialogInterface qabbaniDialogInterface)
    {
        // ColorDrawable(0) is fully transparent, so only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // The no-title feature must be requested before setContentView, because requesting it
        // after content is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.qabbani_dialog);
        // Binding must follow setContentView so the annotated views can be found.
        ButterKnife.bind(this);
        this.mtnDialogInterface = qabbaniDialogInterface;
        // The logo starts hidden and appears only after setLogo.
        logo.setVisibility(View.GONE);
        rigthBtn.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        leftBtn.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);


    }


    /**
     * Empty text hides the button entirely instead of leaving a blank button.
     */
    public void setRightText(String text)
    {
        rigthBtn.setText(text);
        if(text.isEmpty())
        {
            rigthBtn.setVisibility(View.GONE);
        }
    }
    public void setLeftText(String text)
    {
        leftBtn.setText(text);
        if(text.isEmpty())
        {
            leftBtn.setVisibility(View.GONE);
        }
    }

    public void setLogo(int resourceID)
    {
        logo.setImageResource(resourceID);
        logo.setVisibility(View.VISIBLE);
    }

    public void setDescription(String desc) {
        description.setText(desc);

    }


    /**
     * The callback runs before dismiss. These two buttons are the only path to the
     * QabbaniDialogInterface, so cancelling the dialog any other way calls neither method.
     */
    @OnClick({R.id.left_btn, R.id.rigth_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                mtnDialogInterface.onLeftClicked();
                dismiss();
                break;
            case R.id.rigth_btn:
                mtnDialogInterface.onRightClicked();
                dismiss();
                break;
        }
    }

    public interface  QabbaniDialogInterface
    {
        void onRightClicked();
        void onLeftClicked();
    }
}
