/*
 * Collects a new user's phone, email and password, checks them locally and submits a registration
 * request, then either asks the user to confirm their email or logs in straight away. The register
 * button drives the flow: its click checks the agreements checkbox, registerationMethod validates
 * the fields and hands a RegisterRequest to RegisterProvider, and the provider calls back
 * onRegisterSuccess or onRegisterFailed on this activity. On success the entered details are saved
 * through SharedPrefManager. The screen then finishes with RESULT_OK either when the confirmation
 * dialog is acknowledged or when RawRequest reports a token.
 */
package com.dranotor.bookflight.activities;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.controller.RegisterProvider;
import com.dranotor.bookflight.dialogs.AlertDialogueBuilder;
import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.TokenModelGetter;
import com.dranotor.bookflight.models.registerModels.RegisterRequest;
import com.dranotor.bookflight.models.registerModels.RegisterResponse;
import com.dranotor.bookflight.requests.RawRequest;

/**
 * Implements the three listener interfaces so that the registration provider, the token request
 * and the confirmation dialog all report back into this activity.
 */
public class Registeration extends ParentActivity
        implements RegisterProvider.RegisterListener,
        RawRequest.TokenListener,
        AlertDialogueBuilder.OnAlertConfirmListener {

    private SharedPrefManager manager;
    CircularProgressButton register;
    TextView email, password, fName, lName, phoneNumber;
    private TextView txtAgreements;
    private CheckBox chkboxAgreements;
    /**
     * Mirrors the checkbox state: it stays false until the user ticks the box, and the click
     * handler forces it to true when the layout has no checkbox.
     */
    private boolean agreementsCheck = false;
    private final String TAG = "Registeration";
    private TextView textViewAccept;

    // for register
    private RegisterProvider provider;
    /**
     * Second password entry, compared with password before submitting and sent in the request
     * alongside it.
     */
    private TextView passwordRepeat;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registrantion2);
        overridePendingTransition(R.anim.in_right, R.anim.out_right);

        // Wires the back button and title of the included toolbar straight from the layout.
        View view = findViewById(R.id.toolbar);
        ImageButton backBtn = view.findViewById(R.id.toolbar_navigation_btn);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((TextView) view.findViewById(R.id.title)).setText(R.string.register);

        chkboxAgreements = findViewById(R.id.checkbox_agreements);
        // The null check lets layouts without this checkbox still register, because the click
        // handler then treats the terms as accepted.
        if (chkboxAgreements != null) {
            chkboxAgreements.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        agreementsCheck = isChecked;
                    } else {
                        agreementsCheck = isChecked;
                    }
                }
            });
        }

        // bindViews must run first, because setListeners attaches its click handler to the
        // register field that bindViews assigns.
        bindViews();
        setListeners();
    }


    private void bindViews() {
        password = findViewById(R.id.text_edit_password);
        passwordRepeat = findViewById(R.id.text_edit_repeat_password);
        fName = findViewById(R.id.text_edit_name);
        fName.setTypeface(Utils.getFontIranSans(this));
        lName = findViewById(R.id.text_edit_family);
        lName.setTypeface(Utils.getFontIranSans(this));
        phoneNumber = findViewById(R.id.text_edit_phone_number);
        phoneNumber.setTypeface(Utils.getFontIranSans(this));
        email = findViewById(R.id.text_edit_email);
        email.setTypeface(Utils.getFontIranSans(this));
        register = findViewById(R.id.btn_register);
        register.setTypeface(Utils.getFontIranSans(this));
        register.setTypeface(Utils.getBoldFont(this));
        register.setProgress(0);
        textViewAccept = findViewById(R.id.text_accept);
        textViewAccept.setText(Utils.setTextSize(getString(R.string.text_accept), 11, 26));
        TextInputLayout emailLayout = findViewById(R.id.emailLayout);
        emailLayout.setTypeface(Utils.getFontIranSans(this));
        TextInputLayout nameLyout = findViewById(R.id.lastNmeLayout);
        nameLyout.setTypeface(Utils.getFontIranSans(this));
        TextInputLayout phoneNumberLayout = findViewById(R.id.text_edit_phone_numberlayout);
        phoneNumberLayout.setTypeface(Utils.getFontIranSans(this));
        TextInputLayout emaillLayout = findViewById(R.id.text_edit_emailLayout);
        emaillLayout.setTypeface(Utils.getFontIranSans(this));
        TextInputLayout passLayout = findViewById(R.id.passLayout);
        passLayout.setTypeface(Utils.getFontIranSans(this));
        TextInputLayout repeatLayout = findViewById(R.id.repeatLayout);
        repeatLayout.setTypeface(Utils.getFontIranSans(this));

        TextView registerTitle = findViewById(R.id.register);
        registerTitle.setTypeface(Utils.getFontIranSans(this));

        TextView justNumber = findViewById(R.id.justNumber);
        justNumber.setTypeface(Utils.getFontIranSans(this));
        // This is the same view as register, so setting IranSans here replaces the bold font set
        // earlier; this is the typeface the button ends with.
        CircularProgressButton registerButton = findViewById(R.id.btn_register);
        registerButton.setTypeface(Utils.getFontIranSans(this));

        // Tapping the acceptance text opens RulesActivity on top of this screen.
        findViewById(R.id.text_accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Registeration.this,RulesActivity.class));
            }
        });

    }

    public void initialToolbar() {
        Toolbar myToolbar = findViewById(R.id.toolbar);
        TextView textView = myToolbar.findViewById(R.id.title);
        textView.setText(R.string.register);
        textView.setTypeface(Utils.getBoldFont(this));

        ImageButton moreBtn = myToolbar.findViewById(R.id.three_dots);
        ImageButton backBtn = myToolbar.findViewById(R.id.toolbar_navigation_btn);
        TextView toolbarTxt = myToolbar.findViewById(R.id.toolbar_txt);

        toolbarTxt.setVisibility(View.GONE);
        moreBtn.setVisibility(View.INVISIBLE);
        backBtn.setVisibility(View.VISIBLE);
        setSupportActionBar(myToolbar);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });
    }

    private void setListeners() {
        // The manager and provider are created here rather than in onCreate, so
        // registerationMethod and the callbacks only work after setListeners has run.
        manager = new SharedPrefManager(this);
        provider = new RegisterProvider();
        provider.setListener(this);
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The animation starts before the checks, so every branch below that rejects the
                // click must call revertAnimation to restore the button.
                register.startAnimation();
                if (chkboxAgreements == null) {
                    agreementsCheck = true;
                    registerationMethod();
                } else if (chkboxAgreements != null && !agreementsCheck) {
                    Toast.makeText(Registeration.this, "با قوانین موافقت کنید", Toast.LENGTH_SHORT).show();
                    register.revertAnimation();
                } else {
                    registerationMethod();
                }
            }

        });
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, marking that field with
     * an error, focusing it and reverting the button. For example, a valid phone with a bad email
     * flags only email. The phone check and the submitted phone both put "09" in front of the
     * trimmed input, so typing 123456789 is validated and sent as 09123456789.
     */
    public void registerationMethod() {
        if (!Utils.checkPhoneValidation("09" + phoneNumber.getText().toString().trim())) {
            phoneNumber.setError(getString(R.string.error_phone));
            phoneNumber.requestFocus();
            register.revertAnimation();
        } else if (!Utils.checkEmailValidation(email.getText().toString().trim())) {
            email.setError(getString(R.string.error_email));
            email.requestFocus();
            register.revertAnimation();
        } else if (!Utils.isPasswordValid(password.getText().toString().trim())) {
            password.setError(getString(R.string.error_password_length));
            password.requestFocus();
            register.revertAnimation();
        } else if (!Utils.checkPasswordRepeatValidation(password.getText().toString().trim(), passwordRepeat.getText().toString().trim())) {
            password.setError(getString(R.string.error_same_password));
            password.requestFocus();
            register.revertAnimation();
        } else {
            register.startAnimation();
            // The push token stored in preferences is sent along with the registration.
            String token = manager.getPushToken();
            String phone = "09" + phoneNumber.getText().toString().trim();
            // Email and passwords go into the request as typed, while the checks above used their
            // trimmed values.
            RegisterRequest registerRequest = new RegisterRequest(email.getText().toString(),
                    phone,
                    password.getText().toString(),
                    passwordRepeat.getText().toString(), token);

            // The outcome arrives later through onRegisterSuccess or onRegisterFailed, because
            // setListeners registered this activity with the provider.
            provider.RegisterAction(this, registerRequest);
        }
    }

    @Override
    public void onRegisterSuccess(RegisterResponse response) {
        if ("agencyalpha".equals("agencybeta")) {
            Toast.makeText(Registeration.this, getString(R.string.ads_motto_farous), Toast.LENGTH_LONG).show();
        }
        // Shows the done state with the primary colour and a check icon before deciding what
        // happens next.
        register.doneLoadingAnimation(getResources().getColor(R.color.colorPrimary), BitmapFactory.decodeResource(getResources(), R.drawable.ic_done_white_48dp));

        // Saves the entered details, password included, in preferences. The first and last name
        // are stored even though registerationMethod never checks them.
        manager.setEmail(email.getText().toString());
        manager.setPhone("09" + phoneNumber.getText().toString().trim());
        manager.setPassword(password.getText().toString());
        manager.setFirstName(fName.getText().toString());
        manager.setLastName(lName.getText().toString());

        // If the server requires email confirmation, there is no login here, and acknowledging the
        // dialog calls onAlertConfirmClicked, which closes the screen. Otherwise RawRequest logs
        // in with the same email and password and reports to onTokenSuccess or onTokenFailed.
        if (response.getEmailConfirmRequired()) {
            AlertDialogueBuilder dialogueBuilder = new AlertDialogueBuilder(Registeration.this, getString(R.string.account_confirmation_reuired), 3);
            dialogueBuilder.setOnAlertConfirmListener(Registeration.this, "");
            dialogueBuilder.show();
        } else {
            RawRequest rawRequest = new RawRequest(Registeration.this, email.getText().toString(), password.getText().toString());
            rawRequest.setListener(Registeration.this);
            rawRequest.execute();
        }
    }

    @Override
    public void onRegisterFailed(String errorMessage) {
        Toast.makeText(Registeration.this, errorMessage, Toast.LENGTH_SHORT).show();

        // Restores the button so the user can correct the form and try again.
        register.revertAnimation();
    }

    @Override
    public void onTokenSuccess(TokenModelGetter model) {
        // RESULT_OK tells the caller that registration and login both completed.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onTokenFailed(String errorMessage) {
        // Only shows the error: the activity stays open with the button in its done state and no
        // token is obtained.
        Toast.makeText(Registeration.this, errorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAlertConfirmClicked(String text) {
        Log.d(TAG, "onAlertConfirmClicked: ");
        // Returns the same result as a token success, although no login takes place on this path.
        setResult(RESULT_OK);
        finish();
    }
}
