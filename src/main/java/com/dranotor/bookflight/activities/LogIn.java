/*
 * Runs the sign-in screen: the login button checks the typed email or phone number and password,
 * then asks RawRequest for a token with this activity as its listener. A token success marks the
 * result RESULT_OK and starts a LoginStatusProvider lookup, which also reports back here. The
 * lookup's success stores the user's phone and account balance in SharedPrefManager, then either
 * opens the main screen or closes this one. Registration is started for a result, and a RESULT_OK
 * coming back is passed on to this screen's caller.
 */
package com.dranotor.bookflight.activities;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.controller.LoginStatus.LoginStatusProvider;
import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.TokenModelGetter;
import com.dranotor.bookflight.models.UserLoginStatus.UserLoginStatusResponse;
import com.dranotor.bookflight.requests.RawRequest;

/**
 * This activity is for log in
 */
public class LogIn extends ParentActivity implements RawRequest.TokenListener, LoginStatusProvider.LoginStatusListener {


    public final int IS_SIGNED_IN = 1;
    public final int NO_SIGNED_IN = 0;
    public final int PERMISSION_SIGNED_IN = -1;
    String emails;
    private TextView txtPassword, txtUserName;
    private TextView txtForgotPassword;
    private TextInputLayout emailLayout, passwordLayout;
    private CircularProgressButton btnOk;
    /**
     * Handles the login button. It hides the keyboard, reads both fields, validates them and only
     * then starts the token request.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            Utils.hideSoftKeyBoard(view);
            txtPassword = findViewById(R.id.password);
            txtUserName = findViewById(R.id.email);
            // Both values are trimmed, so leading and trailing spaces never reach validation or
            // the token request.
            String email = txtUserName.getText().toString().trim();
            String password = txtPassword.getText().toString().trim();

            // The email format is tried first and the phone format second, with the same password
            // rule for both. Input that matches neither falls through both branches, so no request
            // starts and no error is set.
            if (Utils.checkEmailValidation(email)) {
                if (!Utils.isStringValid(password)) {
                    // The error stays visible until a later attempt passes validation, because
                    // only updateUIForGetTokenNetwork disables the layout errors.
                    passwordLayout.setError(getResources().getString(R.string.empty_password));
                    return;
                }
                // The button animation starts before the request so that it runs for the whole
                // network call. onTokenFailed reverts it and onTokenSuccess finishes it.
                updateUIForGetTokenNetwork();
                getToken(email, password);
            } else if (Utils.checkPhoneValidation(email)) {
                if (!Utils.isStringValid(password)) {
                    passwordLayout.setError(getResources().getString(R.string.empty_password));
                    return;
                }
                updateUIForGetTokenNetwork();
                getToken(email, password);
            }
        }
    };
    private View view;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.log_in2);
        overridePendingTransition(R.anim.in_right, R.anim.out_right);
        btnOk = findViewById(R.id.btnLogin);
        btnOk.setTypeface(Utils.getBoldFont(this));
        // The listener uses emailLayout and passwordLayout, which setViews assigns at the end of
        // onCreate. Clicks only arrive after onCreate returns, so those fields are set by then.
        btnOk.setOnClickListener(clickListener);

        view = findViewById(R.id.toolbar);
        ImageButton btn = view.findViewById(R.id.toolbar_navigation_btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });

        TextView tx = view.findViewById(R.id.title);
        tx.setText(getResources().getString(R.string.enter));

        findViewById(R.id.text_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request code is 2000, but onActivityResult does not check it. Any RESULT_OK
                // returned to this activity is treated the same way.
                startActivityForResult(new Intent(LogIn.this, Registeration.class), 2000);
            }
        });


        setViews();
    }



    private void setViews() {

        ((TextView) findViewById(R.id.title_bar)).setTypeface(Utils.getFontIranSans(this));
        ((TextView) findViewById(R.id.text_register)).setTypeface(Utils.getFontIranSans(this));
        ((TextInputLayout) findViewById(R.id.emailLayout)).setTypeface(Utils.getFontIranSans(this));
        ((TextInputLayout) findViewById(R.id.passLayout)).setTypeface(Utils.getFontIranSans(this));
        // These two layouts are where the click listener shows password errors and where
        // updateUIForGetTokenNetwork clears them.
        emailLayout = findViewById(R.id.emailLayout);
        passwordLayout = findViewById(R.id.passLayout);
        ((TextInputEditText) findViewById(R.id.email)).setTypeface(Utils.getFontIranSans(this));
        ((TextInputEditText) findViewById(R.id.password)).setTypeface(Utils.getFontIranSans(this));
        txtForgotPassword = findViewById(R.id.text_forget_password);
        txtForgotPassword.setTypeface(Utils.getFont(this));
        txtForgotPassword.setOnClickListener(new OnForgetPasswordClickListener());


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // app label check
        if ("brandone".equals("brandtwo")) {
            return;
        }

        // A successful child screen, such as registration, is passed upward as RESULT_OK and
        // closes login. The screen that opened login therefore sees success without a token
        // request made here.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }


    /**
     * Clears any earlier field errors and turns the button into a progress spinner while the token
     * request runs.
     */
    private void updateUIForGetTokenNetwork() {

        emailLayout.setErrorEnabled(false);
        passwordLayout.setErrorEnabled(false);
        btnOk.startAnimation();

    }

    /**
     * A new RawRequest is built for every attempt. Its outcome comes back through onTokenSuccess
     * or onTokenFailed because this activity is registered as the listener.
     */
    private void getToken(String username, String password) {
        RawRequest requst = new RawRequest(LogIn.this, username, password);
        requst.setListener(LogIn.this);
        requst.execute();

    }

    @Override
    public void onTokenSuccess(TokenModelGetter resualt) {
        btnOk.doneLoadingAnimation(getResources().getColor(R.color.colorPrimary),
                BitmapFactory.decodeResource(getResources(), R.drawable.ic_done_white_48dp));
        // The result is set before the status lookup. The caller therefore receives RESULT_OK
        // whenever this screen later finishes, even if the lookup fails.
        setResult(RESULT_OK);
        // The second network step starts only after a token exists. Its outcome arrives in
        // onSuccessLoginStatus or onFailedLoginStatus.
        LoginStatusProvider loginStatusProvider = new LoginStatusProvider();
        loginStatusProvider.setListener(this);
        loginStatusProvider.getUserLoginStatus(this);
    }

    @Override
    public void onTokenFailed(String error) {
        Toast.makeText(this, error, Toast.LENGTH_LONG).show();
        // Reverting the button from the spinner back to its clickable state lets the user correct
        // the input and try again.
        btnOk.revertAnimation();
    }

    @Override
    public void onSuccessLoginStatus(UserLoginStatusResponse response) {
        SharedPrefManager sharedPrefManager = new SharedPrefManager(this);
        // Phone number and balance are read from the response's result object and saved for other
        // screens through SharedPrefManager.
        sharedPrefManager.setPhone(response.getResultObject().getUser().getPhoneNumber());
        sharedPrefManager.setUserAccountBalance(response.getResultObject().getUserAccountBalance());
        // When the starting intent carries a "sender context" extra, the main screen is opened and
        // this activity is not finished. Otherwise finish returns to the caller with the RESULT_OK
        // set earlier.
        if (getIntent() != null && getIntent().getStringExtra("sender context") != null)
            startActivity(new Intent(this, activity.MainActivity.class));
        else
            finish();
    }

    @Override
    public void onFailedLoginStatus(String error) {
        // Only a toast is shown here. The button keeps its finished state and the activity stays
        // open.
        Toast.makeText(this, error, Toast.LENGTH_LONG).show();
    }

    /**
     * Opens the account's forgot-password web page in an external browser through an ACTION_VIEW
     * intent instead of handling the reset in the app.
     */
    private class OnForgetPasswordClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            String uri;
            if ("brandone".equals("brandthree")) {
                uri = "https://airline-portal.example/Account/ForgotPassword";
            } else {
                uri = "http://ticket-market.example/Account/ForgotPassword";
            }
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            startActivity(browserIntent);
        }

    }


}
