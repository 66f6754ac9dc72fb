/*
 * Holds the views of two different form layouts in one set of fields; each constructor serves one
 * layout and assigns every field. Fields whose widgets differ between the layouts are declared as
 * View or ViewGroup. Code that needs the concrete widget must therefore know which constructor
 * built the object before casting.
 */
package app.layout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorsanex.xau.ui.common.NavBar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FormScreenBinding {
    public final Button submitButton;
    public final TextInputEditText nameInput;
    /**
     * In the first constructor nameLayout and emailLayout are TextInputLayouts; in the second they
     * are RadioButtons.
     */
    public final View nameLayout;
    public final TextInputEditText emailInput;
    public final View emailLayout;
    public final TextInputEditText phoneInput;
    /**
     * passwordContainer is a CardView from the first constructor and a Spinner from the second;
     * passwordHint is a plain View or a Spinner.
     */
    public final ViewGroup passwordContainer;
    public final View passwordHint;
    public final TextInputEditText passwordInput;
    public final ViewGroup confirmLayout;
    public final View confirmInput;
    /**
     * addressInput is a TextInputLayout or an ImageView, and addressHint a TextInputEditText or a
     * LinearLayout.
     */
    public final View addressInput;
    public final View addressHint;
    public final ViewGroup countryLayout;
    public final Button cancelButton;
    /**
     * A CheckBox from the first constructor but a NavBar from the second, so a cast to CheckBox
     * only works for the first.
     */
    public final View agreeCheckBox;

    public FormScreenBinding(ConstraintLayout rootView, Button submitButton,
            TextInputEditText nameInput, TextInputLayout nameLayout, TextInputEditText emailInput,
            TextInputLayout emailLayout, TextInputEditText phoneInput, CardView passwordContainer, View passwordHint,
            TextInputEditText passwordInput, TextInputLayout confirmLayout, TextInputEditText confirmInput,
            TextInputLayout addressInput, TextInputEditText addressHint, TextInputLayout countryLayout,
            Button cancelButton, CheckBox agreeCheckBox) {
        this.submitButton = submitButton;
        this.nameInput = nameInput;
        this.nameLayout = nameLayout;
        this.emailInput = emailInput;
        this.emailLayout = emailLayout;
        this.phoneInput = phoneInput;
        this.passwordContainer = passwordContainer;
        this.passwordHint = passwordHint;
        this.passwordInput = passwordInput;
        this.confirmLayout = confirmLayout;
        this.confirmInput = confirmInput;
        this.addressInput = addressInput;
        this.addressHint = addressHint;
        this.countryLayout = countryLayout;
        this.cancelButton = cancelButton;
        this.agreeCheckBox = agreeCheckBox;
    }

    /**
     * Second layout: parameters arrive in a different order from the first constructor, but each
     * is stored in the field of the same name. The TextInputEditText and Button fields keep their
     * types across both layouts, while confirmLayout and confirmInput are Spinners here.
     */
    public FormScreenBinding(ConstraintLayout rootView, RadioButton nameLayout,
            RadioButton emailLayout, Button submitButton, Button cancelButton, TextInputEditText nameInput,
            TextInputEditText emailInput, Spinner passwordContainer, Spinner passwordHint, TextInputEditText phoneInput,
            Spinner confirmLayout, TextInputEditText passwordInput, Spinner confirmInput, ImageView addressInput,
            LinearLayout addressHint, FrameLayout countryLayout, NavBar agreeCheckBox, TextView hintText) {
        this.nameLayout = nameLayout;
        this.emailLayout = emailLayout;
        this.submitButton = submitButton;
        this.cancelButton = cancelButton;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.passwordContainer = passwordContainer;
        this.passwordHint = passwordHint;
        this.phoneInput = phoneInput;
        this.confirmLayout = confirmLayout;
        this.passwordInput = passwordInput;
        this.confirmInput = confirmInput;
        this.addressInput = addressInput;
        this.addressHint = addressHint;
        this.countryLayout = countryLayout;
        this.agreeCheckBox = agreeCheckBox;
    }
}
