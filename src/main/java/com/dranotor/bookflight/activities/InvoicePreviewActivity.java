/*
 * Shows the final invoice for the picked flights, prices it with the server, and lets the user
 * pay, pay from balance or hold a temporary booking. onCreate takes the BookRequest from the
 * sticky PickedFlight event and the legs from FlightController. setCalculateDiscountListener fills
 * the request and asks CalculateDiscountProvider for discounted passengers.
 * onSuccessCalculateDiscount builds the tabbed preview from them. The pay button leads through
 * BuyDialogueBuilder to buyAction, which books through BookProvider. Its callbacks open the bank
 * page or AfterPayment, show a price-change dialog that re-runs the discount and booking, or show
 * support dialogs. The mutable request, the issuseMode flag and SharedPrefManager are shared
 * across these steps.
 */
package com.dranotor.bookflight.activities;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dranotor.bookflight.BuildConfig;
import com.dranotor.bookflight.R;
import com.dranotor.bookflight.activities.TempBooks.CurrentTempActivity;
import com.dranotor.bookflight.activities.TempBooks.ListOfTempsActivity;
import com.dranotor.bookflight.adapters.FlightPreviewAdapter;
import com.dranotor.bookflight.controller.BookProvider;
import com.dranotor.bookflight.controller.CalculateDiscountProvider;
import com.dranotor.bookflight.controller.ChargeProvider;
import com.dranotor.bookflight.controller.FlightController;
import com.dranotor.bookflight.controller.HasUserCredit.HasUserCreditProvider;
import com.dranotor.bookflight.dialogs.AlertDialogueBuilder;
import com.dranotor.bookflight.dialogs.BuyDialogueBuilder;
import com.dranotor.bookflight.dialogs.CallSupportDialogueBuilder;
import com.dranotor.bookflight.dialogs.LowCreditDialogueBuilder;
import com.dranotor.bookflight.dialogs.PriceChangedDialogueBuilder;
import com.dranotor.bookflight.dialogs.TBSDialogBuilder;
import com.dranotor.bookflight.essetials.AccountManagerUtils;
import com.dranotor.bookflight.essetials.PickedFlight;
import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.essetials.UserData;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.fragments.FlightFragment;
import com.dranotor.bookflight.fragments.GeneralLoadingFragment;
import com.dranotor.bookflight.fragments.LoadingFragment;
import com.dranotor.bookflight.models.BookResponse.NewPricing;
import com.dranotor.bookflight.models.BookResponse.Result;
import com.dranotor.bookflight.models.BookResponse.ResultObject;
import com.dranotor.bookflight.models.CalculateResponse.CalculateDiscountResponse;
import com.dranotor.bookflight.models.TempBook.TempBookProvider;
import com.dranotor.bookflight.models.TempBook.TempBookResponse;
import com.dranotor.bookflight.models.TokenModelGetter;
import com.dranotor.bookflight.models.bookModel.BookRequest;
import com.dranotor.bookflight.models.bookModel.Passenger;
import com.dranotor.bookflight.models.bookModel.TransporterPassengersInfo;
import com.dranotor.bookflight.models.chargeBalance.ChargeRequest;
import com.dranotor.bookflight.models.chargeBalance.ChargeResultObject;
import com.dranotor.bookflight.models.searchModel.FlightProposal;
import com.dranotor.bookflight.requests.RawRequest;
import com.dranotor.bookflight.serviceutils.services.TimerService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Each provider and dialog created here gets this activity as its listener, so every asynchronous
 * result comes back through one of the overridden callbacks below.
 */
public class InvoicePreviewActivity extends ParentActivity implements
        BookProvider.BookListener, CalculateDiscountProvider.CalculateDiscountListener,
        FlightFragment.AgreementListener, RawRequest.TokenListener,
        BuyDialogueBuilder.OnBuyClickListener, TBSDialogBuilder.OnTempBookSuccessListener,
        TempBookProvider.OnTemBookListener, PriceChangedDialogueBuilder.OnPriceChangedListener,
        GeneralLoadingFragment.OnGeneralLoadingFragmentListener, AlertDialogueBuilder.OnAlertConfirmListener,
        CallSupportDialogueBuilder.OnSupportDialogueListener, HasUserCreditProvider.OnHasUserCreditListener,
        LowCreditDialogueBuilder.OnLowCreditDialogueListener, ChargeProvider.ChargeListener {


    private final String TAG = InvoicePreviewActivity.class.getSimpleName();
    Toolbar myToolbar;
    public static final String RECIEVER_INTETN = "RecieverIntent";
    /**
     * Payment codes written to the request and to SharedPrefManager as the purchase type.
     * onBookSuccess sends BUY_CREDIT to AfterPayment and any other value to the bank page.
     */
    private final int BUY_CREDIT = 2;
    private final int BUY_CASH = 1;
    /**
     * Used both as leg identifiers and as indexes into getTransporterPassengersInfoes() and the
     * discount response list: depart is entry 0, return is entry 1.
     */
    private final int DEPART_FLIGHT = 0;
    private final int RETURN_FLIGHT = 1;
    private final int ADULT_TYPE = 0;
    private final int CHILD_TYPE = 0;
    private final int INFANT_TYPE = 0;
    /**
     * Trip type values that setViewPager writes into the request: 2 when a return leg exists,
     * otherwise 1.
     */
    private final Integer SINGLE_TRIP_TYPE = 1;
    private final Integer ROUND_TRIP_TYPE = 2;
    /**
     * Mode code passed to PriceChangedDialogueBuilder when new prices were applied.
     */
    private final int PRICE_CHANGED_SUCCEED = 1;
    private final int PRICE_CHANGED_FAILED = 2;
    /**
     * Set by buyAction while a booking is under way. It keeps the loading frame visible and
     * changes onBackPressed. Failure, timeout, low credit and price-change callbacks clear it.
     */
    private boolean issuseMode = false;
    /**
     * Guards unregisterReceiver in onPause; it is cleared before unregistering, so a second pause
     * does not unregister again.
     */
    private boolean isRegisteredReciever = false;
    /**
     * Gates the pay button. It is written by the checkbox, by FlightFragment through onChecked,
     * and forced true for one build flavor.
     */
    private boolean isAgreementChecked = false;
    /**
     * Remembered from buyAction so that onBookSuccess can choose between the credit and bank
     * routes.
     */
    private int payType = 0;
    private UserData mUserData;
    private Button lastOk;
    private FrameLayout frameLayoutLoading;
    private AppCompatCheckBox checkBox;
    private TextView agreements;
    private FlightProposal mFlight;
    /**
     * Taken from the sticky PickedFlight. It is mutated in place with fares, keys, passengers,
     * payment type and flags, and the same object is sent to the discount, booking and
     * temp-booking providers.
     */
    private BookRequest request;
    private LoadingFragment loadingFragment;
    private BookProvider provider;
    /**
     * Read from preferences in bindItems. Value 1 makes the return leg fill entry 1 of the
     * request; values 1 and 2 both select the preview adapter.
     */
    private int kindReservationType;
    private View content;
    private FlightProposal returnFlight;
    /**
     * Created once a picked flight is found and recreated in onBookChangePrice. It holds purchase
     * type, reservation ids, token expiry and credentials.
     */
    private SharedPrefManager manager;
    private BroadcastReceiver signInReciever;
    private CalculateDiscountProvider calculateDiscountProvider;
    /**
     * True between openGeneralLoadingFragment and closeGeneralLoadingFragment; onBackPressed reads
     * it while in issue mode.
     */
    private boolean isGeneralLoadingFragmentAdded = false;
    private HasUserCreditProvider hasUserCreditProvider;
    /**
     * Reference id of the last successful temporary booking, passed to CurrentTempActivity.
     */
    private String request_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            issuseMode = false;
        }
        setContentView(R.layout.activity_invoice_preview);
        overridePendingTransition(R.anim.in_right, R.anim.out_right);
        content = findViewById(R.id.relative_top);
        checkBox = content.findViewById(R.id.checkbox_agreements);
        // Mirrors the checkbox into isAgreementChecked, which the pay button reads.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isAgreementChecked = b;
            }
        });
        agreements = content.findViewById(R.id.txtAgreements);
        // build flavor check
        if (BuildConfig.FLAVOR.equals("rahbaal")) {
            agreements.setText(getString(R.string.rahbaal_agreement_text));
            checkBox.setVisibility(View.GONE);
            isAgreementChecked = true;
        }
        // The agreement text opens RulesActivity; it does not change the checked state.
        agreements.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(InvoicePreviewActivity.this, RulesActivity.class));
            }
        });
        // goToMainActivity calls finish(), which only schedules teardown, so the setup calls below
        // still run.
        if (UserData.getInstance().isNullObj())
            goToMainActivity();
        // bindItems must run before checkForPickedFlightValidation, because the discount request
        // reads kindReservationType and the booking later uses the provider created there.
        initialToolbar();
        bindItems();
        checkForPickedFlightValidation();
    }

    private void checkForPickedFlightValidation() {
        // getStickyEvent reads the last posted PickedFlight without removing it, so re-creating
        // the activity finds it again.
        PickedFlight pickedFlight = EventBus.getDefault().getStickyEvent(PickedFlight.class);
        if (pickedFlight != null) {
            // bindData must set mFlight and returnFlight before setCalculateDiscountListener reads
            // them.
            request = pickedFlight.getRequest();
            bindData();
            setCalculateDiscountListener();
            manager=new SharedPrefManager(this);
        } else {
            // With no picked flight the alert carries an empty message and request code
            // "onRestartBooking". Confirming it clears the task and opens activity.MainActivity.
            AlertDialogueBuilder alertDialog = new AlertDialogueBuilder(InvoicePreviewActivity.this, "", 3);
            alertDialog.setOnAlertConfirmListener(InvoicePreviewActivity.this, "onRestartBooking");
            alertDialog.show();
        }
    }

    /**
     * Fills entry 0 with fares, system key, refund method and reservation method from mFlight
     * before the discount request is sent. Entry 1 is filled from returnFlight, only for a return
     * flight when kindReservationType is 1. Requires that bindData has already set mFlight and that
     * the request has at least one transporter entry.
     */
    private void setCalculateDiscountListener() {
        // Index 0 and DEPART_FLIGHT name the same entry.
        setFare(request.getTransporterPassengersInfoes().get(0).getPassengers(), mFlight);
        bindFlightSystemKey(DEPART_FLIGHT);
        request.getTransporterPassengersInfoes().get(DEPART_FLIGHT).setRefundMethodType(mFlight.getRefundMethod());
        bindFlightReservationMethodType(DEPART_FLIGHT);
        // The return leg's fields are written only for reservation kind 1. For other kinds
        // onSuccessCalculateDiscount also skips the return key binding.
        if (returnFlight != null && kindReservationType ==
                1) {
            setFare(request.getTransporterPassengersInfoes().get(1).getPassengers(), returnFlight);
            request.getTransporterPassengersInfoes().get(1).setRefundMethodType(returnFlight.getRefundMethod());
            request.getTransporterPassengersInfoes().get(1).setSystemKey(returnFlight.getSystem());
            request.getTransporterPassengersInfoes().get(1).setReservationMethodType(returnFlight.getReservationMethodType());
        }
        // Kept in a field so that onPriceChangedConfirm can re-run the same calculation.
        calculateDiscountProvider = new CalculateDiscountProvider();
        calculateDiscountProvider.setListener(this);
        calculateDiscountProvider.calculateDiscount(request, this);
        // The full-screen loader is closed by either onSuccessCalculateDiscount or
        // onFailureCalculateDiscount.
        openGeneralLoadingFragment();
    }


    private void openGeneralLoadingFragment() {
        isGeneralLoadingFragmentAdded = true;
        // commitNow runs the transaction at once, so the fragment is findable by tag as soon as
        // this returns and closeGeneralLoadingFragment can remove it.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.in_right, R.anim.out_right)
                .add(R.id.activity_invoice_preview, new GeneralLoadingFragment(), GeneralLoadingFragment.TAG)
                .commitNow();
    }


    private void closeGeneralLoadingFragment() {
        // When the activity is finishing, for example after bindData called goToMainActivity, the
        // removal is skipped and the flag keeps its value.
        if (isFinishing())
            return;
        isGeneralLoadingFragmentAdded = false;
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.in_right, R.anim.out_right)
                .remove(getSupportFragmentManager().findFragmentByTag(GeneralLoadingFragment.TAG))
                .commitNow();
    }

    /**
     * Age types 1, 2 and 3 read the leg's pricing entries 0, 1 and 2. The pricing list must
     * therefore have an entry for the highest age type present, or get() throws. Passengers with
     * any other age type keep their current fare.
     */
    private void setFare(List<Passenger> passengers, FlightProposal flight) {
        for (Passenger passenger : passengers) {
            switch (passenger.getAgeType()) {
                // Example: an adult (1) and an infant (3) on the same leg take the fares of
                // pricing entries 0 and 2.
                case 1:
                    passenger.setFare(flight.getPricing().get(0).getFare());
                    break;
                case 2:
                    passenger.setFare(flight.getPricing().get(1).getFare());
                    break;
                case 3:
                    passenger.setFare(flight.getPricing().get(2).getFare());
                    break;
            }
        }
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Intents delivered to this running instance are handed to checkIfFromBank.
        checkIfFromBank(intent);
    }


    private void checkIfFromBank(final Intent intent) {
    }

    private void bindData() {
        // Also called again from onSuccessCalculateDiscount, which re-reads both legs from the
        // FlightController singleton.
        mUserData = UserData.getInstance();
        FlightController controller = FlightController.getOurInstance();
        mFlight = controller.getOutBound();
        returnFlight = controller.getReturnFlight();
        if (mFlight == null)
            goToMainActivity();
        // A round trip in UserData without a return leg counts as invalid state, the same as a
        // missing outbound leg.
        if (returnFlight == null && mUserData.isRounded())
            goToMainActivity();
    }

    @Override
    protected void onPause() {
        if (isRegisteredReciever) {
            isRegisteredReciever = false;
            unregisterReceiver(signInReciever);
        }
        super.onPause();
    }


    public void initialToolbar() {
        // Hides the generic toolbar text and menu and shows the bold invoice title instead.
        myToolbar = findViewById(R.id.toolbar);
        TextView toolBarText = myToolbar.findViewById(R.id.toolbar_txt);
        toolBarText.setVisibility(View.GONE);
        findViewById(R.id.three_dots).setVisibility(View.GONE);
        TextView title = myToolbar.findViewById(R.id.title);
        title.setTypeface(Utils.getBoldFont(this));
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.final_factor);
        ImageButton button = myToolbar.findViewById(R.id.toolbar_navigation_btn);
        button.setImageResource(R.drawable.ic_back);
        button.setVisibility(View.VISIBLE);
        setSupportActionBar(myToolbar);

        // The toolbar back button goes through onBackPressed, so the issue-mode rules apply to it
        // as well.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InvoicePreviewActivity.this.onBackPressed();
            }
        });

    }


    public void bindItems() {
        // One BookProvider serves every booking attempt, including those from the token and credit
        // callbacks.
        provider = new BookProvider();
        kindReservationType = new SharedPrefManager(this).getReservationType();
        provider.setListener(this);
        frameLayoutLoading = findViewById(R.id.loaging_fragment);
        lastOk = findViewById(R.id.last_Ok);
        lastOk.setTypeface(Utils.getBoldFont(this));
        // The checks run in order: the availability timeout first, then the agreement; the buy
        // dialog opens only if both pass.
        lastOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isAvailableTimeOutReached()) {
                    if (isAgreementChecked)
                        makeBuyDialog();
                    else
                        Toast.makeText(InvoicePreviewActivity.this, "با شرایط پرداخت موافقت کنید", Toast.LENGTH_SHORT).show();
                } else
                    showAvailableTimeoutDialog();
            }
        });
        // Sets the loading frame from issuseMode, which is false on a fresh start, so the frame is
        // hidden.
        bindLoadingFragment();
    }

    private void showAvailableTimeoutDialog() {
        this.startActivity(new Intent(this, AvailableTimeOutActivity.class));
    }

    private boolean isAvailableTimeOutReached() {
        SharedPrefManager manager = new SharedPrefManager(this);
        long currentTime = Calendar.getInstance().getTimeInMillis();
        long savedTime = manager.getAvailableTimeStamp();
        // 600000 ms is ten minutes. Example: a timestamp saved 9 minutes ago gives 540000, which
        // is not reached; 11 minutes gives 660000, which opens AvailableTimeOutActivity.
        return currentTime - savedTime > 600000L;
    }

    private void setViewPager(List<TransporterPassengersInfo> resultObjects) {
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        TabLayout.Tab depart;
        TabLayout.Tab returned;
        // The trip type is decided here from the presence of a return leg, not from
        // kindReservationType.
        if (returnFlight != null) {
            request.setTripType(ROUND_TRIP_TYPE);
            depart = tabLayout.newTab().setText(getString(R.string.depart_flight));
            returned = tabLayout.newTab().setText(R.string.return_flight);
            tabLayout.addTab(depart);
            tabLayout.addTab(returned);
            tabLayout.setVisibility(View.VISIBLE);
        } else {
            request.setTripType(SINGLE_TRIP_TYPE);
            tabLayout.setVisibility(View.GONE);
            // A single trip still gets one hidden tab, so getTabAt(0) below has a tab to customise
            // and select.
            depart = tabLayout.newTab().setText("");
            tabLayout.addTab(depart);
        }
        final ViewPager viewPager = findViewById(R.id.viewPager);
        setViewPagerAdapter(resultObjects, viewPager);
        // The page listener and the tab listener keep pager and tabs in step in both directions.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Replaces each tab's view with an inflated TextView in the app font, copying the tab's
        // text. It expects a tab for every adapter page.
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            TextView textView = (TextView) getLayoutInflater().inflate(R.layout.text_tab_layout, null);
            textView.setTypeface(Utils.getFont(this));
            textView.setText(tabLayout.getTabAt(i).getText());
            tabLayout.getTabAt(i).setCustomView(textView);
        }
        tabLayout.getTabAt(0).select();
        viewPager.setRotation(180);
    }

    private void setViewPagerAdapter(List<TransporterPassengersInfo> resultObjects, ViewPager viewPager) {
        // Both cases build the same adapter and pass kindReservationType on, so any difference
        // between the kinds is handled inside FlightPreviewAdapter.
        switch (kindReservationType) {
            case 1:
                viewPager.setAdapter(new FlightPreviewAdapter(getSupportFragmentManager()
                        , mFlight, returnFlight, resultObjects, kindReservationType));
                break;
            case 2:
                viewPager.setAdapter(new FlightPreviewAdapter(getSupportFragmentManager()
                        , mFlight, returnFlight, resultObjects, kindReservationType));
                break;
        }
    }

    private void bindLoadingFragment() {
        // The loading frame is visible only while a booking is in progress.
        if (!issuseMode) {
            frameLayoutLoading.setVisibility(View.INVISIBLE);
        } else
            frameLayoutLoading.setVisibility(View.VISIBLE);
    }


    private void setButtonVisibilityStatus(int visibilityStatus) {
        findViewById(R.id.ripple).setVisibility(visibilityStatus);
    }


    private void goToMainActivity() {
        Intent intent = new Intent(InvoicePreviewActivity.this, activity.MainActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity of the task, so the main screen becomes
        // the only one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        InvoicePreviewActivity.this.startActivity(intent);
        finish();
    }

    private void openLoadingFragment() {
        frameLayoutLoading.setVisibility(View.VISIBLE);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // One LoadingFragment instance is created lazily and reused across attempts. replace()
        // puts it back into the frame after closeLoadingFragment removed it.
        if (loadingFragment == null)
            loadingFragment = LoadingFragment.newInstance();
        // commitAllowingStateLoss lets the loader change even when a provider callback arrives
        // after the state was saved.
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.in_right, R.anim.out_right)
                .replace(R.id.loaging_fragment, loadingFragment,
                        "LoadingFragment").commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // Outside issue mode back works normally.
        if (!issuseMode) {
            super.onBackPressed();
        } else {
            // During a booking, back works only while the general loader is present; otherwise the
            // press is ignored and the booking screen stays.
            if (isGeneralLoadingFragmentAdded) {
                closeLoadingFragment();
                super.onBackPressed();
            }
        }
    }

    private void closeLoadingFragment() {
        // Only hides and removes the fragment; the instance stays in the field for the next
        // openLoadingFragment.
        frameLayoutLoading.setVisibility(View.INVISIBLE);
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (loadingFragment != null)
            fragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.in_right, R.anim.out_right)
                    .remove(loadingFragment)
                    .commitAllowingStateLoss();
    }

    private void makeBuyDialog() {
        // The dialog answers through onByCreditClicked, onByCashClicked or onTempBookClicked.
        BuyDialogueBuilder dialogueBuilder = new BuyDialogueBuilder(this);
        dialogueBuilder.setOnBuyClickListener(this);
        dialogueBuilder.show();
    }

    private void buyAction(int payType) {
        // Issue mode and the loader are set before any request, so the back rules apply at once.
        issuseMode = true;
        openLoadingFragment();
        this.payType = payType;
        if (request != null) {
            request.setPaymentType(payType);
            // Reservation id and type are stored in preferences before the request goes out.
            manager.setReservationID(request.getReservationId());
            manager.setReservationType(request.getReservationType());
            // With a valid token the booking is sent at once. Cash and credit send the same
            // request, which differs only in the payment type set above.
            if (!manager.isExpired())
                switch (payType) {
                    case BUY_CASH:
                        request.setJustBooking(false);
                        provider.bookAction(InvoicePreviewActivity.this, request);
                        break;
                    case BUY_CREDIT:
                        request.setJustBooking(false);
                        provider.bookAction(InvoicePreviewActivity.this, request);
                        break;
                }
            else {
                // With an expired token the stored credentials fetch a new one first, and
                // onTokenSuccess then sends the booking.
                RawRequest rawRequest = new RawRequest(this,
                        manager.getEmail(), manager.getPassword());
                rawRequest.setListener(this);
                rawRequest.execute();
            }
        } else {
            // Without a request, every activity in the task is finished and the main screen is
            // started fresh.
            ActivityCompat.finishAffinity(InvoicePreviewActivity.this);
            startActivity(new Intent(InvoicePreviewActivity.this, activity.MainActivity.class));
        }
    }

    private void checkForUserCredit(long Price) {
        // The answer arrives in one of the onHasUserCredit callbacks below.
        hasUserCreditProvider = new HasUserCreditProvider();
        hasUserCreditProvider.setOnHasUserCreditListener(this);
        hasUserCreditProvider.hasUserCreditAction(this, Price);
    }

    @Override
    public void onTempBookSuccess(TempBookResponse response) {
        Log.d(TAG, "onTempBookSuccess: ");
        // Stored so that onCurrentTempBook can open this booking.
        request_id = response.getResultObject().getRequestId();
        // A non-cancelable dialog shows the booking reference; it then calls onTempBooks or
        // onCurrentTempBook.
        TBSDialogBuilder builder = new TBSDialogBuilder(this, response.getResultObject().getReference());
        builder.setCancelable(false);
        builder.setOnTempBookSuccessListener(this);
        builder.show();
    }

    @Override
    public void onTempBookServerError() {
        Log.d(TAG, "onTempBookServerError: ");
        closeLoadingFragment();
        Toast.makeText(this, "عدم برقراری ارتباط با سرور", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTempBookFailure(String message) {
        Log.d(TAG, "onTempBookHasError: ");
        closeLoadingFragment();
        // Request code "onTempBookHasError" makes the confirm button start a dial intent to the
        // support number.
        AlertDialogueBuilder alertDialog = new AlertDialogueBuilder(this, message, 3);
        alertDialog.setOnAlertConfirmListener(this, "onTempBookHasError");
        alertDialog.show();

    }

    @Override
    public void onBookSuccess(ResultObject resultObject) {

        // The loader is looked up by LoadingFragment.TAG and made to show its back-to-main
        // control, because the user leaves for payment from here.
        LoadingFragment loadingFragment = (LoadingFragment) getSupportFragmentManager()
                .findFragmentByTag(LoadingFragment.TAG);
        loadingFragment.setBackToMainVisibilityStatus(View.VISIBLE);
        // A successful booking stops the availability timer service and saves the server request
        // id.
        stopAvailableTimeoutService();
        manager.setRequestID(resultObject.getRequestId());
        // Credit payments are settled on the server, so AfterPayment follows; cash payments open
        // the bank gateway page in a browser, with the bank transaction id appended to the path.
        if (payType == BUY_CREDIT) {
            this.startActivity(new Intent(this, AfterPayment.class));
        } else {
            String URL_ADDRESS;
            URL_ADDRESS = "https://booking.example//Financial/GotoBank/";
            URL_ADDRESS = URL_ADDRESS + resultObject.getBankTransactionId();
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(URL_ADDRESS)));
        }
    }

    @Override
    public void onBookFailed(String errorMessage) {
        Log.d(TAG, "onBookFailed ");
        closeLoadingFragment();
        // Issue mode is cleared, so back works again behind the non-cancelable support dialog;
        // cancelling it goes to the main screen.
        issuseMode = false;
        CallSupportDialogueBuilder builder = new CallSupportDialogueBuilder(this, errorMessage);
        builder.setCancelable(false);
        builder.setOnSupportDialogueListener(this);
        builder.show();
    }

    @Override
    public void onBookChangePrice(Result result) {
        ResultObject resultObject = result.getResultObject();
        // The old total is read before any prices are refreshed, so the dialog can show before and
        // after.
        String oldPrice = getTotalCost();
        issuseMode = false;
        closeLoadingFragment();
        // Preferences are recreated and given the request's reservation id and type again.
        manager = new SharedPrefManager(InvoicePreviewActivity.this);
        manager.setReservationID(request.getReservationId());
        manager.setReservationType(request.getReservationType());
        // Cases: both legs changed with new pricing, so both are refreshed; only depart changed,
        // so depart is refreshed; only return changed, so return is refreshed; neither leg has
        // usable new pricing, so the fare is treated as invalid. Example: the depart leg reports a
        // change with pricing and the return result is null, which takes the second branch.
        if (resultObject.isPriceChanged() && resultObject.getNewPricing() != null) {
            if (resultObject.getReturnDomesticFlightBookResult() != null &&
                    resultObject.getReturnDomesticFlightBookResult().isPriceChanged() &&
                    resultObject.getReturnDomesticFlightBookResult().getNewPricing() != null) {
                refreshPassengersPrices(resultObject, DEPART_FLIGHT);
                refreshPassengersPrices(resultObject, RETURN_FLIGHT);
                preparePriceChangeDialog(oldPrice);
            } else {
                refreshPassengersPrices(resultObject, DEPART_FLIGHT);
                preparePriceChangeDialog(oldPrice);
            }
        } else if (resultObject.getReturnDomesticFlightBookResult() != null &&
                resultObject.getReturnDomesticFlightBookResult().isPriceChanged() &&
                resultObject.getReturnDomesticFlightBookResult().getNewPricing() != null) {
            refreshPassengersPrices(resultObject, RETURN_FLIGHT);
            preparePriceChangeDialog(oldPrice);
        } else {
            onInvalidFare(result);
        }
    }

    private void preparePriceChangeDialog(String oldPrice) {
        Log.d(TAG, "preparePriceChangeDialog ");
        // Computed after refreshPassengersPrices, so it reflects the new totals. Confirming goes
        // to onPriceChangedConfirm and cancelling goes to onPriceChangedCancel.
        String newPrice = getTotalCost();
        PriceChangedDialogueBuilder builder = new PriceChangedDialogueBuilder
                (this, oldPrice, newPrice, PRICE_CHANGED_SUCCEED);
        builder.setOnPriceChangedListener(this);
        builder.setCancelable(false);
        builder.show();
    }

    private boolean checkForPriceChangedInReturnFlight(Result result) {
        Log.d(TAG, "checkForPriceChangedInReturnFlight ");
        // Returns false only when the return leg reports a change without new pricing. A change
        // with pricing is applied here and returns true, and so does the case with no change.
        boolean isOk = true;
        if (result.getResultObject().getReturnDomesticFlightBookResult() != null
                && result.getResultObject().getReturnDomesticFlightBookResult().isPriceChanged()) {
            if (result.getResultObject().getReturnDomesticFlightBookResult().getNewPricing() != null) {
                refreshPassengersPrices(result.getResultObject(), RETURN_FLIGHT);
            } else {
                isOk = false;
            }
        }
        return isOk;
    }


    /**
     * Sums totalPrice minus discountPrice for every passenger of entry 0, and of entry 1 when
     * there are exactly two entries. The sum is divided by ten with integer division. Example: two
     * passengers at 1,200,000 with 50,000 discount each give 2,300,000, shown as "230000". This
     * factor of ten matches the zero that onBalanceChargeClicked appends.
     */
    private String getTotalCost() {
        long totalPrice = 0;
        if (request.getTransporterPassengersInfoes().size() == 2) {
            int departFlightSize = request.getTransporterPassengersInfoes().get(0).getPassengers().size();
            for (int i = 0; i < departFlightSize; i++)
                totalPrice = totalPrice + request.getTransporterPassengersInfoes().get(0).getPassengers()
                        .get(i).getTotalPrice() - request.getTransporterPassengersInfoes()
                        .get(0).getPassengers().get(i).getDiscountPrice();
            for (int i = 0; i < request.getTransporterPassengersInfoes().get(1).getPassengers().size(); i++)
                totalPrice = totalPrice + request.getTransporterPassengersInfoes().get(1).getPassengers()
                        .get(i).getTotalPrice() - request.getTransporterPassengersInfoes()
                        .get(1).getPassengers().get(i).getDiscountPrice();
        } else {
            for (int i = 0; i < request.getTransporterPassengersInfoes().get(0).getPassengers().size(); i++)
                totalPrice = totalPrice + request.getTransporterPassengersInfoes().get(0).getPassengers()
                        .get(i).getTotalPrice()   - request.getTransporterPassengersInfoes()
                        .get(0).getPassengers().get(i).getDiscountPrice();
        }
        return String.valueOf(totalPrice / 10);
    }

    private void refreshPassengersPrices(ResultObject resultObject, int flightType) {
        List<NewPricing> pricing;
        if (flightType == DEPART_FLIGHT) {
            // The leg also takes the reservation id returned with its new pricing, so the retried
            // booking refers to the new reservation.
            request.getTransporterPassengersInfoes().get(0).setReservationId(resultObject.getReservationId());
            pricing = resultObject.getNewPricing();
        } else {
            request.getTransporterPassengersInfoes().get(1).setReservationId(resultObject.getReturnDomesticFlightBookResult()
                    .getReservationId());
            pricing = resultObject.getReturnDomesticFlightBookResult().getNewPricing();
        }
        // flightType doubles as the entry index. As in setFare, age types 1 to 3 map to pricing
        // entries 0 to 2, and other age types keep their total.
        for (Passenger passenger : request.getTransporterPassengersInfoes().get(flightType).getPassengers()) {
            switch (passenger.getAgeType()) {
                case 1:
                    passenger.setTotalPrice(pricing.get(0).getTotal().intValue());
                    break;
                case 2:
                    passenger.setTotalPrice(pricing.get(1).getTotal().intValue());
                    break;
                case 3:
                    passenger.setTotalPrice(pricing.get(2).getTotal().intValue());
                    break;
            }
        }
    }


    @Override
    public void onUnauthorizedUser(String errorMessage) {
        // This activity stays on the stack under LogIn.
        Toast.makeText(InvoicePreviewActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
        startActivity(new Intent(this, LogIn.class));
    }

    @Override
    public void onInvalidFare(Result result) {
        closeLoadingFragment();
        String errorMessage;
        // The server's text is preferred; otherwise Utils supplies the text for error code
        // "200005".
        if (result.getMessageText() != null) {
            errorMessage = result.getMessageText();
        } else
            errorMessage = Utils.getErrorText("200005");
        CallSupportDialogueBuilder builder = new CallSupportDialogueBuilder(this, errorMessage);
        builder.setCancelable(false);
        builder.setOnSupportDialogueListener(this);
        builder.show();
    }

    @Override
    public void onRestartBooking(String message) {
        // Non-cancelable; confirming clears the task and opens the main screen.
        AlertDialogueBuilder alertDialog = new AlertDialogueBuilder(InvoicePreviewActivity.this, message, 3);
        alertDialog.setOnAlertConfirmListener(InvoicePreviewActivity.this, "onRestartBooking");
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    @Override
    public void onParsingErrorException() {
        closeLoadingFragment();
        // Parse errors reuse the support dialog with the text Utils gives for code "-20".
        CallSupportDialogueBuilder builder = new CallSupportDialogueBuilder(this, Utils.getErrorText("-20"));
        builder.setCancelable(false);
        builder.setOnSupportDialogueListener(this);
        builder.show();
    }

    @Override
    public void onBookTimeout(String failedReason) {
        closeLoadingFragment();
        // Issue mode is cleared, so the user can press pay again after the toast.
        issuseMode = false;
        Toast.makeText(this, getString(R.string.try_again), Toast.LENGTH_SHORT).show();
    }

    /**
     * Offers charging the balance or paying through the bank; this activity gets the choice.
     */
    @Override
    public void onLowCredit(String value) {
        // Closing the loader and clearing issue mode let the user act on the dialog's choices.
        closeLoadingFragment();
        issuseMode = false;
        LowCreditDialogueBuilder lowCreditDialog = new LowCreditDialogueBuilder(InvoicePreviewActivity.this);
        lowCreditDialog.setOnLowCreditDialogueListener(InvoicePreviewActivity.this);
        lowCreditDialog.show();
    }

    @Override
    public void onSuccessCalculateDiscount(CalculateDiscountResponse model) {
        // The general loader is closed before the content appears, for the first calculation as
        // well as a re-run after a price change.
        closeGeneralLoadingFragment();
        content.setVisibility(View.VISIBLE);
        // Passenger lists are replaced by the server's discounted ones. The return leg is read
        // only when the response has more than one entry.
        bindFlightPax(model, DEPART_FLIGHT);
        if (model.getResultObject().size() > 1) {
            bindFlightPax(model, RETURN_FLIGHT);
        }
        // Keys and reservation methods are bound again after the passengers are replaced.
        bindFlightSystemKey(DEPART_FLIGHT);
        bindFlightReservationMethodType(DEPART_FLIGHT);
        if (returnFlight != null && kindReservationType == 1) {
            bindFlightSystemKey(RETURN_FLIGHT);
            bindFlightReservationMethodType(RETURN_FLIGHT);
        }
        bindData();
        // This flag is set only by onPriceChangedConfirm. After a confirmed price change the
        // booking resumes here automatically with the purchase type saved in preferences.
        if (request.getAcceptPriceChanged())
            buyAction(manager.getPurchaseType());
        // bindData may have called goToMainActivity; in that case the preview is not built.
        if (!isFinishing())
            setViewPager(model.getResultObject());
    }

    private void bindFlightReservationMethodType(int flightType) {
        // flightType picks both the request entry and the leg: RETURN_FLIGHT uses returnFlight,
        // any other value uses mFlight.
        request.getTransporterPassengersInfoes().get(flightType).setReservationMethodType((flightType == RETURN_FLIGHT ? returnFlight : mFlight).getReservationMethodType());
    }

    private void bindFlightSystemKey(int flightType) {
        request.getTransporterPassengersInfoes().get(flightType).setSystemKey((flightType == RETURN_FLIGHT ? returnFlight : mFlight).getSystem());
    }

    private void bindFlightPax(CalculateDiscountResponse model, int flightType) {
        // The server's passengers are copied into a fresh list, so the request does not hold the
        // response's own list object.
        List<Passenger> passengers = new ArrayList<>();
        for (Passenger passenger : model.getResultObject().get(flightType).getPassengers()) {
            passengers.add(passenger);
        }
        request.getTransporterPassengersInfoes().get(flightType).getPassengers().clear();
        request.getTransporterPassengersInfoes().get(flightType).setPassengers(passengers);
    }

    @Override
    public void onFailureCalculateDiscount(String errorMessage) {
        closeGeneralLoadingFragment();
        AlertDialogueBuilder alertDialog = new AlertDialogueBuilder(InvoicePreviewActivity.this, errorMessage, 3);
        // Confirming this alert finishes the activity and returns to the previous screen.
        alertDialog.setOnAlertConfirmListener(InvoicePreviewActivity.this, "onFailureCalculateDiscount");
        alertDialog.show();
    }

    @Override
    public void onChecked(boolean isChecked) {
        // Called from FlightFragment, so agreeing there counts the same as the checkbox here.
        isAgreementChecked = isChecked;
    }

    @Override
    public void onDestroyStartOver() {
        Log.d(TAG, "onDestroyStartOver ");
        goToMainActivity();
    }

    @Override
    public void onTokenSuccess(TokenModelGetter token) {
        // After a refresh the booking is sent only if preferences no longer report the token as
        // expired.
        if (!manager.isExpired()) {
            request.setJustBooking(false);
            provider.bookAction(this, request);
        }
    }

    @Override
    public void onTokenFailed(String failureMessage) {
        // The failure message is passed to AccountManagerUtils to decide whether stored
        // credentials changed.
        AccountManagerUtils.checkIsUsernameAndPasswordIsChanged(failureMessage, InvoicePreviewActivity.this);
    }

    @Override
    public void onByCreditClicked() {
        Log.d(TAG, "onByCreditClicked ");
        // The purchase type is saved before booking, so a later price-change confirmation repeats
        // the same payment method.
        manager.setPurchaseType(BUY_CREDIT);
        buyAction(BUY_CREDIT);
    }

    private void stopAvailableTimeoutService() {
        // build flavor check
        if (BuildConfig.FLAVOR.equals("onlinebooking"))
            stopService(new Intent(this, TimerService.class));
    }

    @Override
    public void onByCashClicked() {
        Log.d(TAG, "onByCashClicked: ");
        manager.setPurchaseType(BUY_CASH);
        buyAction(BUY_CASH);
    }

    @Override
    public void onTempBookClicked() {
        Log.d(TAG, "onTempBookClicked ");
        openLoadingFragment();
        // justBooking true marks the request as a temporary hold. The local provider shadows the
        // BookProvider field.
        request.setJustBooking(true);
        TempBookProvider provider = new TempBookProvider();
        provider.setOnTemBookListener(this);
        provider.setTempBook(this, request);
    }

    @Override
    public void onTempBooks() {
        Log.d(TAG, "onTempBooks: ");
        closeLoadingFragment();
        Intent intent = new Intent(this,ListOfTempsActivity.class);
        // finishAffinity closes this task's activities before the temp-booking screen opens, so
        // back cannot return to the invoice.
        ActivityCompat.finishAffinity(InvoicePreviewActivity.this);
        this.startActivity(intent);
    }

    @Override
    public void onCurrentTempBook() {
        Log.d(TAG, "onCurrentTempBook ");
        closeLoadingFragment();
        Intent intent = new Intent(this,CurrentTempActivity.class);
        // The extra key "Request_Id" carries the id saved in onTempBookSuccess.
        intent.putExtra("Request_Id",request_id);
        ActivityCompat.finishAffinity(InvoicePreviewActivity.this);
        this.startActivity(intent);
    }

    @Override
    public void onPriceChangedConfirm() {
        Log.d(TAG, "onPriceChangedConfirm ");
        // The accepted flag makes onSuccessCalculateDiscount call buyAction once the new discount
        // arrives.
        request.setAcceptPriceChanged(true);
        openGeneralLoadingFragment();
        calculateDiscountProvider.calculateDiscount(request, this);
    }

    @Override
    public void onPriceChangedCancel() {
        Log.d(TAG, "onPriceChangedCancel ");
        Intent intent = new Intent(InvoicePreviewActivity.this, activity.MainActivity.class);
        ActivityCompat.finishAffinity(InvoicePreviewActivity.this);
        InvoicePreviewActivity.this.startActivity(intent);
    }

    @Override
    public void onGeneralLoading() {
        Log.d(TAG, "onGeneralLoading");
        Intent intent = new Intent(InvoicePreviewActivity.this, activity.MainActivity.class);
        // Leaving the general loader restarts the flow from the main screen.
        ActivityCompat.finishAffinity(InvoicePreviewActivity.this);
        InvoicePreviewActivity.this.startActivity(intent);
    }

    @Override
    public void onAlertConfirmClicked(String requestCode) {
        // Dispatches on the request code given to setOnAlertConfirmListener.
        // "onParsingErrorException" and "" fall through and do nothing.
        switch (requestCode) {
            case "onRestartBooking":
                Intent intent = new Intent(InvoicePreviewActivity.this, activity.MainActivity.class);
                ActivityCompat.finishAffinity(InvoicePreviewActivity.this);
                InvoicePreviewActivity.this.startActivity(intent);
                break;
            case "onInvalidFare":
                Intent invalidFareIntent = new Intent(InvoicePreviewActivity.this, activity.MainActivity.class);
                ActivityCompat.finishAffinity(InvoicePreviewActivity.this);
                InvoicePreviewActivity.this.startActivity(invalidFareIntent);
                break;
            case "onFailureCalculateDiscount":
                finish();
                break;
            case "onTempBookHasError":
                Intent callUs = new Intent(Intent.ACTION_VIEW);
                callUs.setData(Uri.parse("tel:09000000000"));
                startActivity(callUs);
                break;
            case "onBookFailed":
                Intent bookFailedIntent = new Intent(InvoicePreviewActivity.this, activity.MainActivity.class);
                ActivityCompat.finishAffinity(InvoicePreviewActivity.this);
                InvoicePreviewActivity.this.startActivity(bookFailedIntent);
                break;
            case "onParsingErrorException":
            case "":

        }
    }

    @Override
    public void onCancelSupportClicked() {
        Intent intent = new Intent(InvoicePreviewActivity.this, activity.MainActivity.class);
        ActivityCompat.finishAffinity(InvoicePreviewActivity.this);
        InvoicePreviewActivity.this.startActivity(intent);
    }

    @Override
    public void onHasUserCredit() {
        // With enough credit the booking is sent with justBooking false.
        request.setJustBooking(false);
        provider.bookAction(this, request);
    }

    @Override
    public void onHasNotGotUserCredit() {
        // Only an explicit no-credit answer stops here. Check failures, server errors and response
        // exceptions below go ahead with the booking anyway.
        closeLoadingFragment();
        Toast.makeText(this, "اعتبار ناکافی", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onHasUserCreditFailure() {
        Log.d(TAG, "onHasUserCreditFailure ");
        request.setJustBooking(false);
        provider.bookAction(this, request);
    }

    @Override
    public void onHasUserCreditServerError() {
        Log.d(TAG, "onHasUserCreditServerError ");
        request.setJustBooking(false);
        provider.bookAction(this, request);
    }

    @Override
    public void onHasUserCreditResponseException() {
        Log.d(TAG, "onHasUserCreditResponseException ");
        request.setJustBooking(false);
        provider.bookAction(this, request);
    }

    @Override
    public void onBalanceChargeClicked() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).setView(R.layout.charge_dialog).create();
        // Views from setView exist only after show(), so the lookups below must follow it.
        alertDialog.show();
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (v.getId() == R.id.okCharge) {
                    ChargeRequest chargeRequest = new ChargeRequest();
                    TextView valueET = alertDialog.findViewById(R.id.priceCharge);
                    String value = valueET.getText().toString();
                    // Empty input or zero is ignored. A positive amount gets a "0" appended, which
                    // multiplies it by ten: "5000" is sent as "50000", matching the division in
                    // getTotalCost.
                    if (value.length() > 0 && Integer.parseInt(value) > 0) {
                        chargeRequest.setPrice(value + "0");
                        ChargeProvider chargeProvider = new ChargeProvider();
                        chargeProvider.setListener(InvoicePreviewActivity.this);
                        chargeProvider.ChargeAction(InvoicePreviewActivity.this, chargeRequest);
                        // The charge flag is saved to preferences as soon as the request goes out.
                        manager.setIsCharge(true);
                    }
                }
            }
        };
        alertDialog.findViewById(R.id.okCharge).setOnClickListener(onClickListener);
        alertDialog.findViewById(R.id.cancelCharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    @Override
    public void onCashBuyClicked() {
        // The low-credit dialog's bank option takes the same path as choosing cash in the buy
        // dialog.
        onByCashClicked();
    }

    @Override
    public void onChargeSuccess(ChargeResultObject resultObject) {
        String URL_ADDRESS;
        URL_ADDRESS = "https://booking.example//Financial/GotoBank/";
        // The same gateway page as a cash booking, keyed by the charge's bank transaction id.
        URL_ADDRESS = URL_ADDRESS + resultObject.getBankTransactionId();
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(URL_ADDRESS)));
    }

    @Override
    public void onChargeFailed(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onChargeListenerUnauthorizedUser(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        // As in onUnauthorizedUser, login opens above this activity.
        startActivity(new Intent(this, LogIn.class));
    }
}
