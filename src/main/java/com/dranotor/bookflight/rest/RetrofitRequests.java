/*
 * Wraps one Retrofit ApiInterface behind a single shared object. A caller first gets the instance
 * from one of the static factories, which rebuild the static apiService from an ApiClient, then
 * calls a request method that builds a request, enqueues it and returns at once. Each callback
 * sorts the outcome into success, HTTP error status or thrown exception, and hands the body or a
 * fixed message string to a static controller method or to a listener passed in. Because
 * apiService is static and overwritten by every factory call, each request uses whichever client
 * the last factory installed. Only flight searches are kept in a field, so a newer search or
 * cancelFlight can cancel the pending one.
 */
package com.dranotor.bookflight.rest;

import android.content.Context;
import android.util.Log;

import com.dranotor.bookflight.activities.FlightDetails.OnGetTicketRulesListener;
import com.dranotor.bookflight.activities.Refund.Listeners.OnFinalRefundListener;
import com.dranotor.bookflight.activities.Refund.Listeners.OnGetPaymentResponseListener;
import com.dranotor.bookflight.activities.Refund.Listeners.OnGetRefundPassengersListener;
import com.dranotor.bookflight.controller.BalanceController;
import com.dranotor.bookflight.controller.BookController;
import com.dranotor.bookflight.controller.CalculateDiscountController;
import com.dranotor.bookflight.controller.ChargeController;
import com.dranotor.bookflight.controller.FlightListController;
import com.dranotor.bookflight.controller.HasUserCredit.HasUserAccountController;
import com.dranotor.bookflight.controller.HasUserCredit.HasUserCreditResponse;
import com.dranotor.bookflight.controller.LoginStatus.LoginStatusController;
import com.dranotor.bookflight.controller.LogoController.LogoController;
import com.dranotor.bookflight.controller.PeopleController;
import com.dranotor.bookflight.controller.PnrController;
import com.dranotor.bookflight.controller.RegisterController;
import com.dranotor.bookflight.controller.TicketController;
import com.dranotor.bookflight.controller.TransactionController;
import com.dranotor.bookflight.controller.VersionController;
import com.dranotor.bookflight.controller.VoiceController;
import com.dranotor.bookflight.controller.deletepreviouspax.DeletePreviousPaxController;
import com.dranotor.bookflight.controller.domesticcities.GetDomesticAirlineNameController;
import com.dranotor.bookflight.controller.domesticcities.GetDomesticAirportsController;
import com.dranotor.bookflight.controller.internationalairports.GetInternationalAirlineNameController;
import com.dranotor.bookflight.controller.internationalairports.GetInternationalAirportsController;
import com.dranotor.bookflight.controller.updatepreviouspax.UpdatePreviousPaxController;
import com.dranotor.bookflight.dialogs.OnCheckDiscountListener;
import com.dranotor.bookflight.models.BookResponse.Result;
import com.dranotor.bookflight.models.CalculateResponse.CalculateDiscountResponse;
import com.dranotor.bookflight.models.FlightRequest;
import com.dranotor.bookflight.models.GetUpdateStatusRequest;
import com.dranotor.bookflight.models.InternationalCity.InternationalAirportsResponse;
import com.dranotor.bookflight.models.Refund_Models.GetPaymentTypeResponse;
import com.dranotor.bookflight.models.Refund_Models.GetRefundPassengersResponse;
import com.dranotor.bookflight.models.Refund_Models.RefundRequest;
import com.dranotor.bookflight.models.Refund_Models.RefundResponse;
import com.dranotor.bookflight.models.TempBook.ListOfTempBookResponse;
import com.dranotor.bookflight.models.TempBook.TempBookController;
import com.dranotor.bookflight.models.TempBook.TempBookInfoController;
import com.dranotor.bookflight.models.TempBook.TempBookInfoResponse;
import com.dranotor.bookflight.models.TempBook.TempBookResponse;
import com.dranotor.bookflight.models.UpdatePreviousPaxResponse;
import com.dranotor.bookflight.models.UserLoginStatus.UserLoginStatusResponse;
import com.dranotor.bookflight.models.airtourmodels.controller.QueueActionController;
import com.dranotor.bookflight.models.airtourmodels.controller.QueueCheckUnreadController;
import com.dranotor.bookflight.models.airtourmodels.controller.QueueReadController;
import com.dranotor.bookflight.models.airtourmodels.controller.QueueReadDetailsController;
import com.dranotor.bookflight.models.airtourmodels.queue.QueueActionRequest;
import com.dranotor.bookflight.models.airtourmodels.queue.QueueActionResponse;
import com.dranotor.bookflight.models.airtourmodels.queue.QueueCheckUnreadResponse;
import com.dranotor.bookflight.models.airtourmodels.queue.QueueReadDetailsResponse;
import com.dranotor.bookflight.models.airtourmodels.queue.QueueReadResponse;
import com.dranotor.bookflight.models.balance.BalanceResponse;
import com.dranotor.bookflight.models.bookModel.BookRequest;
import com.dranotor.bookflight.models.chargeBalance.ChargeRequest;
import com.dranotor.bookflight.models.chargeBalance.ChargeResponse;
import com.dranotor.bookflight.models.deletepreviouspax.DeletePreviousPaxRequest;
import com.dranotor.bookflight.models.deletepreviouspax.DeletePreviousPaxResponse;
import com.dranotor.bookflight.models.domesticcities.DomesticAirportsResponse;
import com.dranotor.bookflight.models.domesticcities.GetCityRequest;
import com.dranotor.bookflight.models.passengers.PeopleResponse;
import com.dranotor.bookflight.models.passengers.SinglePerson;
import com.dranotor.bookflight.models.pnr.PnrRequest;
import com.dranotor.bookflight.models.pnr.PnrResponse;
import com.dranotor.bookflight.models.registerModels.RegisterRequest;
import com.dranotor.bookflight.models.registerModels.RegisterResponse;
import com.dranotor.bookflight.models.searchModel.Searches;
import com.dranotor.bookflight.models.ticket.TicketRequest;
import com.dranotor.bookflight.models.ticket.TicketResponse;
import com.dranotor.bookflight.models.ticket.TicketRules.TicketRulesResponse;
import com.dranotor.bookflight.models.transactions.TransactionRequest;
import com.dranotor.bookflight.models.transactions.TransactionResponse;
import com.dranotor.bookflight.models.version.Device;
import com.dranotor.bookflight.models.version.VersionCheckResponse;
import com.dranotor.bookflight.models.voice.ChangeVoiceMassageToDbModelRequestModel;
import com.dranotor.bookflight.models.voice.FlightVoiceResponse;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The private constructor and the eagerly created ourInstance make this a process-wide singleton.
 * The factories all return the same object and differ only in which client, if any, they store in
 * the static services.
 */
public class RetrofitRequests {

    public static ApiInterface headerLessApiService;
    /**
     * Shared by every request method, including the static refund and getTicketRules. It is null
     * until getInstance or getRefundInstance has run, and cancelFlight can set it back to null, so
     * one of those factories must be called again before the next request.
     */
    public static ApiInterface apiService;
    /**
     * Created during class initialization, so every factory returns this one object and its
     * callFlight is shared by all callers.
     */
    private static RetrofitRequests ourInstance = new RetrofitRequests();
    private static final String TAG = "RetrofitRequests";
    /**
     * Holds the latest flight-search call. FlightListProcedure cancels it before replacing it and
     * cancelFlight cancels it, so only the newest search from this object stays uncancelled.
     */
    private Call<Searches> callFlight;
    private Response<VersionCheckResponse> versionCheckResponse;

    private RetrofitRequests() {
    }

    /**
     * Builds a fresh token-less ApiInterface on every call and leaves apiService alone. Requests
     * made through the returned instance therefore still use whichever client apiService last
     * held, not the one built here.
     */
    public static RetrofitRequests getHeaderLessInstance(Context context) {
        headerLessApiService = ApiClient.getTokenLessClient(context).create(ApiInterface.class);
        return ourInstance;
    }

    /**
     * Replaces the shared apiService on each call. A Call already enqueued keeps the service it
     * was created from, so only requests started after this pick up the new client.
     */
    public static RetrofitRequests getInstance(Context context) {
        apiService = ApiClient.getClient(context, 100).create(ApiInterface.class);
        return ourInstance;
    }

    /**
     * Installs the refund client in the same static apiService. After this, every request method,
     * not only the refund ones, goes through the refund client until getInstance runs again.
     */
    public static RetrofitRequests getRefundInstance(Context context) {
        apiService = ApiClient.getRefundClient(context).create(ApiInterface.class);
        return ourInstance;
    }

    /**
     * Returns the singleton without touching apiService. This lets a caller without a Context
     * reach the pending callFlight and cancel it.
     */
    public static RetrofitRequests getInstanceForCancel() {
        return ourInstance;
    }


    /**
     * Starts a flight search and reports only to FlightListController: the parsed body on success,
     * flightsFailed(500) on a 5xx status, flightsNotReceived on socket-level exceptions and
     * flightsFailed(600) on any other exception. The numeric argument is therefore the only thing
     * that tells the controller whether an HTTP error or an exception occurred.
     */
    public void FlightListProcedure(FlightRequest flightRequestObject) {

        // Cancelling the earlier search first makes its callback arrive in onFailure with
        // isCanceled true, where it is dropped. Without this, a slow older search could deliver
        // its list after a newer one and overwrite it.
        if (callFlight != null) {
            callFlight.cancel();
            callFlight = null;
        }

        // apiService must be non-null at this point. After cancelFlight has run it is null until
        // getInstance or getRefundInstance is called again.
        callFlight = apiService.getAvailableFlights(flightRequestObject);

        // enqueue returns immediately. For each call, exactly one of the two callbacks below runs
        // later with the outcome.
        callFlight.enqueue(new Callback<Searches>() {
            @Override
            public void onResponse(Call<Searches> call, Response<Searches> response) {
                // isSuccessful covers statuses 200 to 299. The body is read only in that branch
                // because Retrofit leaves it null for error statuses and puts their payload in
                // errorBody instead.
                if (response.isSuccessful()) {
                    FlightListController.analyzeFlightList(response.body());
                } else if (response.code() >= 500) {
                    // Example: a 503 status becomes flightsFailed(500). A 404 falls through both
                    // branches, so the controller hears nothing for it.
                    FlightListController.flightsFailed(500);
                }
            }

            @Override
            public void onFailure(Call<Searches> call, Throwable t) {
                // A search cancelled by a newer one or by cancelFlight ends here too; it reports
                // nothing, so no failure shows over the newer search.
                if (call.isCanceled()) {
                    return;
                }
                // ConnectException is itself a subclass of SocketException, so the SocketException
                // test already covers refused connections, while SocketTimeoutException needs its
                // own test. Anything else, such as a body the converter cannot parse, goes to
                // flightsFailed(600).
                if (t instanceof ConnectException || t instanceof SocketException || t instanceof SocketTimeoutException) {
                    FlightListController.flightsNotReceived();
                } else {
                    FlightListController.flightsFailed(600);
                }
            }
        });

    }

    /**
     * Acts only when a search exists and is not already cancelled, and only in that case also
     * clears apiService. If there is nothing to cancel, apiService keeps its value.
     */
    public void cancelFlight() {
        if (callFlight != null && !callFlight.isCanceled()) {
            callFlight.cancel();
            apiService = null;
        }
    }

    /**
     * Sends the booking and routes the outcome to BookController. Only 401 counts as an expired
     * session; every other non-2xx status, 4xx included, goes to errorBook. Example: 401 gives
     * unauthorizedMessage, while 403 or 500 give errorBook.
     */
    public void bookProcedure(BookRequest bookRequest) {

        // The call is a local variable, so unlike a flight search a booking cannot be cancelled
        // through this class once it is enqueued.
        Call<Result> call = apiService.bookFlight(bookRequest);
        call.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                if (response.isSuccessful()) {
                    BookController.analyzeBook(response.body());
                } else if (response.code() == 401) {
                    BookController.unauthorizedMessage("لطفا دوباره وارد شوید.");
                } else {
                    BookController.errorBook("سرور در حال حاضر قادر به پاسخگویی نیست. در صورت نیاز با پشتیبانی تماس بگیرید.");
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                // Socket-level failures go to bookTimeOut. Any other exception, typically a
                // response body the converter rejects, is treated as a parsing error and is
                // reported without a message.
                if (t instanceof SocketTimeoutException || t instanceof ConnectException || t instanceof SocketException) {
                    BookController.bookTimeOut("عدم برقراری ارتباط با سرور");
                } else {
                    BookController.parsingErrorException();
                }
            }
        });
    }

    /**
     * Unlike bookProcedure, every 4xx status here, not only 401, becomes unauthorizedMessage, and
     * the remaining non-2xx statuses go to FailedPNR. Example: 404 gives unauthorizedMessage and
     * 502 gives FailedPNR. Every exception also goes to FailedPNR, with a different fixed string,
     * so the message text is the only way the controller can tell the two cases apart.
     */
    public void PnrProcedure(PnrRequest pnrRequest) {
        Call<PnrResponse> call = apiService.getPnr(pnrRequest);
        call.enqueue(new Callback<PnrResponse>() {
            @Override
            public void onResponse(Call<PnrResponse> call, Response<PnrResponse> response) {
                if (response.isSuccessful()) {
                    PnrController.AnalyzePNR(response.body());
                } else if (response.code() >= 400 && response.code() < 500) {
                    PnrController.unauthorizedMessage("لطفا دوباره وارد شوید.");
                } else {
                    PnrController.FailedPNR("با عرض پوزش، مشکلی پیش آمده است.");
                }
            }

            @Override
            public void onFailure(Call<PnrResponse> call, Throwable t) {
                PnrController.FailedPNR("عدم برقراری ارتباط با سرور");
            }
        });
    }

    /**
     * Only two outcomes reach RegisterController: the parsed body on a 2xx status, or
     * RegisterFailed. RegisterFailed gets one fixed message for any non-2xx status and another for
     * any exception, including conversion failures.
     */
    public void RegisterProcedure(RegisterRequest registerRequest) {

        Call<RegisterResponse> call = apiService.registeration(registerRequest);
        call.enqueue(new Callback<RegisterResponse>() {
            @Override
            public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                if (response.isSuccessful()) {
                    RegisterController.AnalyzeRegister(response.body());
                } else {
                    RegisterController.RegisterFailed("با عرض پوزش، مشکلی پیش آمده است.");
                }
            }

            @Override
            public void onFailure(Call<RegisterResponse> call, Throwable t) {
                RegisterController.RegisterFailed("عدم برقراری ارتباط با سرور");
            }
        });
    }

    /**
     * Routes like TicketProcedure. The 2xx body goes to transactionAnalyze and any 4xx to
     * unauthorizedMessage. Any other non-2xx status goes to transactionFailed(500), not only 5xx,
     * while exceptions split into transactionNotReceived for socket-level ones and
     * transactionFailed(600) for the rest.
     */
    public void TransactionProcedure(TransactionRequest transactionRequestModel) {

        Call<TransactionResponse> call = apiService.transaction(transactionRequestModel);
        call.enqueue(new Callback<TransactionResponse>() {
            @Override
            public void onResponse(Call<TransactionResponse> call, Response<TransactionResponse> response) {
                if (response.isSuccessful()) {
                    TransactionController.transactionAnalyze(response.body());
                } else if (response.code() >= 400 && response.code() < 500) {
                    TransactionController.unauthorizedMessage("لطفا دوباره وارد شوید.");
                } else {
                    TransactionController.transactionFailed(500);
                }
            }

            @Override
            public void onFailure(Call<TransactionResponse> call, Throwable t) {

                if (t instanceof SocketException || t instanceof ConnectException || t instanceof SocketTimeoutException) {
                    TransactionController.transactionNotReceived();
                } else {
                    TransactionController.transactionFailed(600);
                }
            }
        });

    }

    /**
     * Same routing as TransactionProcedure, toward TicketController. The integer handed to
     * ticketFailed is 500 for an HTTP error status and 600 for a non-socket exception, which is
     * how the controller tells them apart.
     */
    public void TicketProcedure(TicketRequest ticketRequest) {

        Call<TicketResponse> call = apiService.tickets(ticketRequest);
        call.enqueue(new Callback<TicketResponse>() {
            @Override
            public void onResponse(Call<TicketResponse> call, Response<TicketResponse> response) {

                if (response.isSuccessful()) {
                    TicketController.ticketAnalyzer(response.body());
                } else if (response.code() >= 400 && response.code() < 500) {
                    TicketController.unauthorizedMessage("لطفا دوباره وارد شوید.");
                } else {
                    TicketController.ticketFailed(500);
                }

            }

            @Override
            public void onFailure(Call<TicketResponse> call, Throwable t) {

                if (t instanceof SocketException || t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    TicketController.ticketNotReceivedHandler();
                } else {
                    TicketController.ticketFailed(600);
                }
            }
        });
    }

    /**
     * Reports to VersionController. A 4xx status produces no call at all. Socket-level exceptions
     * and other exceptions both go to analyzeVersionFailed, with different fixed messages.
     */
    public void VersionControl(Device deviceId) {
        Call<VersionCheckResponse> call = apiService.VersionControl(deviceId);
        call.enqueue(new Callback<VersionCheckResponse>() {
            @Override
            public void onResponse(Call<VersionCheckResponse> call, Response<VersionCheckResponse> response) {
                if (response.isSuccessful())
                    VersionController.analyzeVersionResponse(response.body());
                else if (response.code() >= 500) {
                    VersionController.analyzeVersionServerError();
                }
            }

            @Override
            public void onFailure(Call<VersionCheckResponse> call, Throwable t) {
                if (t instanceof SocketTimeoutException || t instanceof SocketException || t instanceof ConnectException) {
                    VersionController.analyzeVersionFailed("پاسخی از سرور دریافت نشد.  لطفا مجدد تلاش کنید");
                } else {
                    VersionController.analyzeVersionFailed("با عرض پوزش، مشکلی پیش آمده است.");
                }
            }
        });
    }

    /**
     * Fetches the saved passengers with no request argument. It uses the same split as the flight
     * search: 4xx is not reported, 5xx gives peopleFailed(500) and non-socket exceptions give
     * peopleFailed(600).
     */
    public void peopleGetProcedure() {
        Call<PeopleResponse> call = apiService.PreviousPassengers();
        call.enqueue(new Callback<PeopleResponse>() {
            @Override
            public void onResponse(Call<PeopleResponse> call, Response<PeopleResponse> response) {

                if (response.isSuccessful()) {
                    PeopleController.analyzePeople(response.body());
                } else if (response.code() >= 500) {
                    PeopleController.peopleFailed(500);
                }
            }

            @Override
            public void onFailure(Call<PeopleResponse> call, Throwable t) {

                if (t instanceof SocketTimeoutException || t instanceof ConnectException || t instanceof SocketException) {
                    PeopleController.peopleNotReceived();
                } else {
                    PeopleController.peopleFailed(600);
                }
            }
        });

    }

    /**
     * Asks for the account balance. Any 4xx status becomes unauthorizedMessage, and every other
     * non-2xx status becomes BalanceFailed with its own fixed message, separate from the one used
     * for exceptions.
     */
    public void BalanceProcedure() {

        Call<BalanceResponse> call = apiService.TotalBalanceAction();
        call.enqueue(new Callback<BalanceResponse>() {
            @Override
            public void onResponse(Call<BalanceResponse> call, Response<BalanceResponse> response) {
                if (response.isSuccessful()) {
                    BalanceController.BalanceSuccess(response.body());
                } else if (response.code() >= 400 && response.code() < 500) {
                    BalanceController.unauthorizedMessage("لطفا دوباره وارد شوید.");
                } else {
                    BalanceController.BalanceFailed("عدم برقراری ارتباط با سرور");
                }
            }

            @Override
            public void onFailure(Call<BalanceResponse> call, Throwable t) {

                // Network failures are not reported here
                if (!(t instanceof SocketException) && !(t instanceof ConnectException) && !(t instanceof SocketTimeoutException)) {
                    BalanceController.BalanceFailed("با عرض پوزش، مشکلی پیش آمده است.");
                }


            }
        });

    }

    /**
     * Any 4xx status maps to unauthorizedMessage. Other non-2xx statuses and every exception,
     * socket-level or not, map to ChargeFailed, with two different fixed messages.
     */
    public void ChargeProcedure(ChargeRequest chargeRequest) {

        Call<ChargeResponse> call = apiService.ChargeBalanceAction(chargeRequest);
        call.enqueue(new Callback<ChargeResponse>() {
            @Override
            public void onResponse(Call<ChargeResponse> call, Response<ChargeResponse> response) {

                if (response.isSuccessful()) {
                    ChargeController.ChargeSuccess(response.body());
                } else if(response.code() >= 400 && response.code() < 500){
                    ChargeController.unauthorizedMessage("لطفا دوباره وارد شوید.");
            }
                else {
                    ChargeController.ChargeFailed("با عرض پوزش، مشکلی پیش آمده است.");
                }
            }

            @Override
            public void onFailure(Call<ChargeResponse> call, Throwable t) {
                ChargeController.ChargeFailed("عدم برقراری ارتباط با سرور");
            }
        });

    }

    /**
     * Returns the parsed FlightVoiceResponse to VoiceController on success. Any non-2xx status and
     * any exception both end in failedVoiceResponse, distinguished only by the message string.
     */
    public void voiceProcess(ChangeVoiceMassageToDbModelRequestModel model) {
        Call<FlightVoiceResponse> call = apiService.voiceProcess(model);
        call.enqueue(new Callback<FlightVoiceResponse>() {
            @Override
            public void onResponse(Call<FlightVoiceResponse> call, Response<FlightVoiceResponse> response) {
                if (response.isSuccessful()) {
                    VoiceController.analyzeVoiceResponse(response.body());
                } else {
                    VoiceController.failedVoiceResponse("با عرض پوزش، مشکلی پیش آمده است.");
                }
            }

            @Override
            public void onFailure(Call<FlightVoiceResponse> call, Throwable t) {
                VoiceController.failedVoiceResponse("عدم برقراری ارتباط با سرور");
            }
        });


    }


    /**
     * Reuses the BookRequest type to ask for a discount calculation. A 4xx status is reported as
     * an expired session; other non-2xx statuses and all exceptions go to failedCalculateResponse.
     */
    public void calculateDiscountRequest(BookRequest bookRequest) {
        Call<CalculateDiscountResponse> call = apiService.calculateDiscountResponseCall(bookRequest);
        call.enqueue(new Callback<CalculateDiscountResponse>() {
            @Override
            public void onResponse(Call<CalculateDiscountResponse> call, Response<CalculateDiscountResponse> response) {
                if (response.isSuccessful()) {
                    CalculateDiscountController.succeededCalculateResponse(response.body());
                } else if(response.code() >= 400 && response.code() < 500){
                    CalculateDiscountController.unauthorizedMessage("لطفا دوباره وارد شوید.");
            }else {
                    CalculateDiscountController.failedCalculateResponse("با عرض پوزش، مشکلی پیش آمده است.");
                }
            }

            @Override
            public void onFailure(Call<CalculateDiscountResponse> call, Throwable t) {
                CalculateDiscountController.failedCalculateResponse("عدم برقراری ارتباط با سرور");
            }
        });


    }

    /**
     * An HTTP error status and a thrown exception pass the identical message to
     * failedLoginStatusResponse, so LoginStatusController cannot tell which one occurred.
     */
    public void getUserLoginStatus() {
        Call<UserLoginStatusResponse> call = apiService.userLoginStatusResponse();
        call.enqueue(new Callback<UserLoginStatusResponse>() {
            @Override
            public void onResponse(Call<UserLoginStatusResponse> call, Response<UserLoginStatusResponse> response) {
                if (response.isSuccessful()) {
                    LoginStatusController.succeededLoginStatusResponse(response.body());
                } else {
                    LoginStatusController.failedLoginStatusResponse("عدم برقراری ارتباط با سرور");
                }
            }

            @Override
            public void onFailure(Call<UserLoginStatusResponse> call, Throwable t) {
                LoginStatusController.failedLoginStatusResponse("عدم برقراری ارتباط با سرور");
            }
        });


    }

    /**
     * The context is captured by the callback and handed to the controller along with the body, so
     * it stays referenced until the call completes. A 4xx status produces no controller call.
     */
    public void getInternationalAirports(Context context) {
        // The map holds Strings for both flags, not a number and a boolean. getTempBookInfo, by
        // contrast, puts ReservationType as an Integer.
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("ReservationType", "2");
        parameters.put("GetAllData", "true");
        parameters.put("CityName", "");
        Call<InternationalAirportsResponse> call = apiService.getInternationalAirports(parameters);
        call.enqueue(new Callback<InternationalAirportsResponse>() {
            @Override
            public void onResponse(Call<InternationalAirportsResponse> call, Response<InternationalAirportsResponse> response) {
                if (response.isSuccessful()) {
                    GetInternationalAirportsController.analyzeGetInternationalAirportsResponse(response.body(), context);
                } else if (response.code() >= 500) {
                    GetInternationalAirportsController.analyzeGetInternationalAirportsServerError();
                }
            }

            @Override
            public void onFailure(Call<InternationalAirportsResponse> call, Throwable t) {
                if (t instanceof SocketException || t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    GetInternationalAirportsController.analyzeGetInternationalAirportsFailed("پاسخی از سرور دریافت نشد.  لطفا مجدد تلاش کنید");
                } else {
                    GetInternationalAirportsController.analyzeGetInternationalAirportsFailed("با عرض پوزش، مشکلی پیش آمده است.");
                }
            }
        });
    }

    /**
     * Domestic counterpart of getInternationalAirports. It builds a GetCityRequest object from
     * fixed arguments instead of a map, and follows the same routing pattern toward
     * GetDomesticAirportsController.
     */
    public void getDomesticCities(Context context) {
        GetCityRequest getCityRequest = new GetCityRequest("1", true, "");
        Call<DomesticAirportsResponse> call = apiService.getDomesticAirports(getCityRequest);
        call.enqueue(new Callback<DomesticAirportsResponse>() {
            @Override
            public void onResponse(Call<DomesticAirportsResponse> call, Response<DomesticAirportsResponse> response) {
                if (response.isSuccessful()) {
                    GetDomesticAirportsController.analyzeGetDomesticAirportsResponse(response.body(), context);
                } else if (response.code() >= 500) {
                    GetDomesticAirportsController.analyzeGetDomesticAirportsServerError();
                }
            }

            @Override
            public void onFailure(Call<DomesticAirportsResponse> call, Throwable t) {
                if (t instanceof SocketException || t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    GetDomesticAirportsController.analyzeGetDomesticAirportsFailed("پاسخی از سرور دریافت نشد.  لطفا مجدد تلاش کنید");
                } else {
                    GetDomesticAirportsController.analyzeGetDomesticAirportsFailed("با عرض پوزش، مشکلی پیش آمده است.");
                }
            }
        });
    }

    /**
     * This method and getDomesticLogoes both feed LogoController.analyzeLogoRecieved with the same
     * map type, so the controller gets no sign of which endpoint answered. Any non-2xx status or
     * exception goes to analyzeLogoFailure.
     */
    public void getAllLogoes() {
        Call<HashMap<String, String>> call = apiService.getAllLogoes();
        call.enqueue(new Callback<HashMap<String, String>>() {
            @Override
            public void onResponse(Call<HashMap<String, String>> call, Response<HashMap<String, String>> response) {
                if (response.isSuccessful()) {
                    LogoController.analyzeLogoRecieved(response.body());
                } else {
                    LogoController.analyzeLogoFailure();
                }
            }

            @Override
            public void onFailure(Call<HashMap<String, String>> call, Throwable t) {
                LogoController.analyzeLogoFailure();
            }
        });
    }

    public void getDomesticLogoes() {
        Call<HashMap<String, String>> call = apiService.getDomesticLogos();
        call.enqueue(new Callback<HashMap<String, String>>() {
            @Override
            public void onResponse(Call<HashMap<String, String>> call, Response<HashMap<String, String>> response) {
                if (response.isSuccessful()) {
                    LogoController.analyzeLogoRecieved(response.body());
                } else {
                    LogoController.analyzeLogoFailure();
                }
            }

            @Override
            public void onFailure(Call<HashMap<String, String>> call, Throwable t) {
                LogoController.analyzeLogoFailure();
            }
        });
    }


    /**
     * Fetches payment types for a refund request id. Results go to the listener passed in rather
     * than to a static controller, so the callback holds that listener until the call ends. Every
     * failure, HTTP or exception, calls the same onGetPaymentFailure with no detail.
     */
    public void getPaymentTypeRefund(String requestId, OnGetPaymentResponseListener listener) {
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("id", requestId);
        Call<GetPaymentTypeResponse> call = apiService.getPaymentTypeRefund(parameters);
        call.enqueue(new Callback<GetPaymentTypeResponse>() {
            @Override
            public void onResponse(Call<GetPaymentTypeResponse> call, Response<GetPaymentTypeResponse> response) {
                if (response.isSuccessful()) {
                    listener.onGetPaymentSuccess(response.body());
                } else {
                    listener.onGetPaymentFailure();
                }
            }

            @Override
            public void onFailure(Call<GetPaymentTypeResponse> call, Throwable t) {
                listener.onGetPaymentFailure();
            }
        });
    }

    /**
     * Same shape as getPaymentTypeRefund, keyed by the same "id" parameter. The console prints in
     * both callbacks are diagnostic output only and do not change what the listener receives.
     */
    public void getRefundPassengers(String requestId, OnGetRefundPassengersListener listener) {
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("id", requestId);
        Call<GetRefundPassengersResponse> call = apiService.getRefundPassengers(parameters);
        call.enqueue(new Callback<GetRefundPassengersResponse>() {
            @Override
            public void onResponse(Call<GetRefundPassengersResponse> call, Response<GetRefundPassengersResponse> response) {
                System.out.println("RetrofitRequests.onGetLogoesResponse");
                if (response.isSuccessful()) {
                    listener.onGetRefundPassengersSuccess(response.body());
                } else {
                    listener.onGetRefundPassengersFailure();
                }
            }

            @Override
            public void onFailure(Call<GetRefundPassengersResponse> call, Throwable t) {
                System.out.println("RetrofitRequests.onGetLogoesFailure");
                listener.onGetRefundPassengersFailure();
            }
        });
    }

    /**
     * Static, so it uses whichever apiService the last factory call installed and cannot run
     * before one. It copies the RefundRequest fields into a map whose keys are the field names the
     * endpoint receives.
     */
    public static void refund(RefundRequest refundRequest , OnFinalRefundListener listener) {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("RefundType", refundRequest.getRefundType());
        parameters.put("RequestId", refundRequest.getRequestId());
        parameters.put("ReservationType", refundRequest.getReservationType());
        parameters.put("UserTicketId", refundRequest.getUserTicketId());
        parameters.put("Reference", refundRequest.getReference());
        parameters.put("PaymentType", refundRequest.getPaymentType());
        parameters.put("DomesticRefundItemType", refundRequest.getDomesticRefundItemType());
        // These two keys are always present with null values rather than absent. Whether a null is
        // written into the request body depends on how the converter treats nulls.
        parameters.put("OpratorRefundId", null);
        parameters.put("CancellationDateTime", null);
        parameters.put("DomesticRefundItems",refundRequest.getDomesticRefundItems());
        // Any non-2xx status and any exception both end in onFinalRefundError, which carries no
        // detail about the cause.
        Call<RefundResponse> call = apiService.refund(parameters);
        call.enqueue(new Callback<RefundResponse>() {
            @Override
            public void onResponse(Call<RefundResponse> call, Response<RefundResponse> response) {
                System.out.println("RetrofitRequests.onGetLogoesResponse");
                if (response.isSuccessful()) {
                    listener.onFinalRefundSuccess(response.body());
                } else {
                    listener.onFinalRefundError();
                }
            }

            @Override
            public void onFailure(Call<RefundResponse> call, Throwable t) {
                System.out.println("RetrofitRequests.onGetLogoesFailure");
                listener.onFinalRefundError();
            }
        });
    }

    /**
     * Static like refund, so it likewise depends on a factory having set apiService. A 2xx status
     * goes to onGetTicketRulesSuccess, a 5xx to onGetTicketRulesServerError and any exception to
     * onGetTicketRulesFailure. A 4xx status reaches none of them.
     */
    public static void getTicketRules(String fareRuleId , OnGetTicketRulesListener listener){
        // The passenger-type list is always the same three values, 0, 1 and 2, in that order,
        // independent of fareRuleId.
        List<Integer> passengerTypes = new ArrayList<>();
        passengerTypes.add(0);
        passengerTypes.add(1);
        passengerTypes.add(2);
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("FareRuleRequestId",fareRuleId);
        parameters.put("PassengerTypes",passengerTypes);
        Call<TicketRulesResponse> call = apiService.getTicketRules(parameters);
        call.enqueue(new Callback<TicketRulesResponse>() {
            @Override
            public void onResponse(Call<TicketRulesResponse> call, Response<TicketRulesResponse> response) {
                if (response.isSuccessful()){
                    listener.onGetTicketRulesSuccess(response.body());
                }else if (response.code() >= 500){
                    listener.onGetTicketRulesServerError();
                }
            }

            @Override
            public void onFailure(Call<TicketRulesResponse> call, Throwable t) {
                listener.onGetTicketRulesFailure();
            }
        });
    }

    /**
     * Sends a TicketRequest to list temporary bookings. A 5xx status and a thrown exception go to
     * separate TempBookController methods, and a 4xx status is not reported.
     */
    public void getTempBooks(TicketRequest ticketRequest) {
        Call<ListOfTempBookResponse> call = apiService.getTempBooks(ticketRequest);
        call.enqueue(new Callback<ListOfTempBookResponse>() {
            @Override
            public void onResponse(Call<ListOfTempBookResponse> call, Response<ListOfTempBookResponse> response) {
                if (response.isSuccessful()){
                    TempBookController.analyzeListOfTempBooksResponse(response.body());
                }else if (response.code() >= 500){
                    TempBookController.analyzeListOfTempServerError();
                }
            }

            @Override
            public void onFailure(Call<ListOfTempBookResponse> call, Throwable t) {
                TempBookController.analyzeListOfTempErrorResponse();
            }
        });
    }

    /**
     * Creates a temporary booking from the same BookRequest type that bookProcedure sends, but
     * handles errors differently. There is no 401 case: a 5xx status goes to
     * analyzeTempBookServerError, any exception goes to analyzeTempBookErrorResponse, and a 4xx
     * status is not reported.
     */
    public void tempBook(BookRequest bookRequest) {
        Call<TempBookResponse> call = apiService.tempBook(bookRequest);
        call.enqueue(new Callback<TempBookResponse>() {
            @Override
            public void onResponse(Call<TempBookResponse> call, Response<TempBookResponse> response) {
                if (response.isSuccessful()){
                    TempBookController.analyzeTempBookSuccess(response.body());
                }else if (response.code() >= 500){
                    TempBookController.analyzeTempBookServerError();
                }
            }

            @Override
            public void onFailure(Call<TempBookResponse> call, Throwable t) {
                TempBookController.analyzeTempBookErrorResponse();
            }
        });
    }

    /**
     * Looks up one temporary booking by its website request id, with ReservationType fixed at the
     * Integer 2. Routing follows tempBook: a 5xx status and an exception go to separate
     * TempBookInfoController methods, and a 4xx status is not reported.
     */
    public void getTempBookInfo(String webSiteRequestId) {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("WebsiteRequestId", webSiteRequestId);
        parameters.put("ReservationType", 2);
        Call<TempBookInfoResponse> call = apiService.getTempBookInfo(parameters);
        call.enqueue(new Callback<TempBookInfoResponse>() {
            @Override
            public void onResponse(Call<TempBookInfoResponse> call, Response<TempBookInfoResponse> response) {
                if (response.isSuccessful()){
                    TempBookInfoController.anylyzeResponseSuccess(response.body());
                }else if (response.code() >= 500){
                    TempBookInfoController.analyzeServerError();
                }
            }

            @Override
            public void onFailure(Call<TempBookInfoResponse> call, Throwable t) {
                TempBookInfoController.analyseResponseFailure();
            }
        });
    }

    /**
     * totalPrice is autoboxed into the map as a Long under the key totalPrice. Every non-2xx
     * status, 4xx included, goes to hasUserCreditServerError, and every exception goes to
     * hasUserCreditResponseException.
     */
    public void hasUserCredit(long totalPrice){
        HashMap<String  , Long> parameters   = new HashMap<>();
        parameters.put("totalPrice"       ,totalPrice);

        Call<HasUserCreditResponse> call = apiService.getHasUserCreditResponse(parameters);
        call.enqueue(new Callback<HasUserCreditResponse>() {
            @Override
            public void onResponse(Call<HasUserCreditResponse> call, Response<HasUserCreditResponse> response) {
                if (response.isSuccessful()){
                    HasUserAccountController.analyzeUserCredit(response.body());
                }else {
                    HasUserAccountController.hasUserCreditServerError();
                }
            }

            @Override
            public void onFailure(Call<HasUserCreditResponse> call, Throwable t) {
                HasUserAccountController.hasUserCreditResponseException();
            }
        });
    }

    /**
     * A 4xx status is not reported. Socket-level and other exceptions both go to
     * analyzeDeletePreviousPaxFailed, with message strings that differ.
     */
    public void deletePreviousPax(DeletePreviousPaxRequest deletePreviousPaxRequest) {
        Call<DeletePreviousPaxResponse> call = apiService.deletePreviousPax(deletePreviousPaxRequest);
        call.enqueue(new Callback<DeletePreviousPaxResponse>() {
            @Override
            public void onResponse(Call<DeletePreviousPaxResponse> call, Response<DeletePreviousPaxResponse> response) {
                if (response.isSuccessful()){
                    DeletePreviousPaxController.analyzeDeletePreviousPaxResponse(response.body());
                }else if (response.code() >= 500){
                    DeletePreviousPaxController.analyzeDeletePreviousPaxServerError();
                }
            }

            @Override
            public void onFailure(Call<DeletePreviousPaxResponse> call, Throwable t) {
                if (t instanceof SocketException || t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    DeletePreviousPaxController.analyzeDeletePreviousPaxFailed("مشکلی پیش آمده است! لطفا مجددا تلاش کنید");
                } else {
                    DeletePreviousPaxController.analyzeDeletePreviousPaxFailed("مشکلی پیش آمده است! لطفا بعدا مجددا تلاش کنید");
                }
            }
        });
    }

    /**
     * Sends the edited passenger. This method and addPreviousPax report to
     * UpdatePreviousPaxController through the same three methods, so the controller receives
     * identical calls whether a passenger was added or updated.
     */
    public void updatePreviousPax(Context context, SinglePerson singlePerson){
        Log.d(TAG, "updatePreviousPax ");
        Call<UpdatePreviousPaxResponse> call = apiService.updatePreviousPax(singlePerson);
        call.enqueue(new Callback<UpdatePreviousPaxResponse>() {
            @Override
            public void onResponse(Call<UpdatePreviousPaxResponse> call, Response<UpdatePreviousPaxResponse> response) {
                if (response.isSuccessful()) {
                    UpdatePreviousPaxController.analyzeUpdatePreviousPaxResponse(response.body());
                } else if (response.code() >= 500) {
                    UpdatePreviousPaxController.analyzeUpdatePreviousPaxServerError();
                }
            }

            @Override
            public void onFailure(Call<UpdatePreviousPaxResponse> call, Throwable t) {
                if (t instanceof SocketException || t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    UpdatePreviousPaxController.analyzeUpdatePreviousPaxFailed("پاسخی از سرور دریافت نشد.  لطفا مجدد تلاش کنید");
                } else {
                    UpdatePreviousPaxController.analyzeUpdatePreviousPaxFailed("با عرض پوزش، مشکلی پیش آمده است.");
                }
            }
        });
    }

    /**
     * Same routing as updatePreviousPax; only the ApiInterface endpoint differs.
     */
    public void addPreviousPax(Context context, SinglePerson singlePerson){
        Log.d(TAG, "addPreviousPax ");
        Call<UpdatePreviousPaxResponse> call = apiService.addPreviousPax(singlePerson);
        call.enqueue(new Callback<UpdatePreviousPaxResponse>() {
            @Override
            public void onResponse(Call<UpdatePreviousPaxResponse> call, Response<UpdatePreviousPaxResponse> response) {
                if (response.isSuccessful()) {
                    UpdatePreviousPaxController.analyzeUpdatePreviousPaxResponse(response.body());
                } else if (response.code() >= 500) {
                    UpdatePreviousPaxController.analyzeUpdatePreviousPaxServerError();
                }
            }

            @Override
            public void onFailure(Call<UpdatePreviousPaxResponse> call, Throwable t) {
                if (t instanceof SocketException || t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    UpdatePreviousPaxController.analyzeUpdatePreviousPaxFailed("پاسخی از سرور دریافت نشد.  لطفا مجدد تلاش کنید");
                } else {
                    UpdatePreviousPaxController.analyzeUpdatePreviousPaxFailed("با عرض پوزش، مشکلی پیش آمده است.");
                }
            }
        });
    }

    /**
     * Fetches a server timestamp and routes it by two request fields. The international flag picks
     * the controller family; update type 0 goes to the airline-name controller and type 1 to the
     * airports controller. Example: international with type 1 reaches
     * GetInternationalAirportsController.checkForLatestTimeStamp. Any other type, any non-2xx
     * status and any exception produce no call at all.
     */
    public void getUpdateStatusTimeStamp(Context context, GetUpdateStatusRequest updateStatusRequest){
        Log.d(TAG, "getUpdateStatusTimeStamp ");
        Call<Long> call = apiService.getUpdateStatusTimeStamp(updateStatusRequest);
        call.enqueue(new Callback<Long>() {
            @Override
            public void onResponse(Call<Long> call, Response<Long> response) {
                // Retrofit can deliver a null body on a 2xx response with no content, and that
                // null Long is passed on unchanged.
                if(response.isSuccessful()){
                    // updateStatusRequest is read when the response arrives, not when the request
                    // is sent. Any change a caller makes to it in between alters which controller
                    // receives the timestamp.
                    if (updateStatusRequest.getIsInternational()){
                        if (updateStatusRequest.getUpdateRequestType() == 0){
                            GetInternationalAirlineNameController.checkForLatestTimeStamp(context , response.body());
                        }else if(updateStatusRequest.getUpdateRequestType() == 1){
                            GetInternationalAirportsController.checkForLatestTimeStamp(context , response.body());
                        }
                    }else {
                        if (updateStatusRequest.getUpdateRequestType() == 0){
                            GetDomesticAirlineNameController.checkForLatestTimeStamp(context , response.body());
                        }else if(updateStatusRequest.getUpdateRequestType() == 1){
                            GetDomesticAirportsController.checkForLatestTimeSTamp(context , response.body());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Long> call, Throwable t) {

            }
        });
    }

    /**
     * Unlike the other listener-based methods, both callbacks check the listener for null, so
     * passing null just sends the request and discards the outcome. A 2xx status passes the
     * Boolean body and a 5xx goes to onDiscountServerError. A 4xx status is not reported, and
     * exceptions go to onDiscountFailed with one of two messages.
     */
    public void checkDiscountId(BookRequest bookRequest ,OnCheckDiscountListener onCheckDiscountListener){
        Log.d(TAG, "checkDiscountId ");
        Call<Boolean> call = apiService.checkDiscountTicketId(bookRequest);
        call.enqueue(new Callback<Boolean>() {
            @Override
            public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                if (onCheckDiscountListener != null) {
                    if (response.isSuccessful()) {
                        onCheckDiscountListener.onDiscountSuccess(response.body());
                    } else if (response.code() >= 500) {
                        onCheckDiscountListener.onDiscountServerError();
                    }
                }
            }

            @Override
            public void onFailure(Call<Boolean> call, Throwable t) {
                if (onCheckDiscountListener != null) {
                    if (t instanceof SocketException || t instanceof SocketTimeoutException || t instanceof ConnectException) {
                        onCheckDiscountListener.onDiscountFailed("پاسخی از سرور دریافت نشد.  لطفا مجدد تلاش کنید");
                    } else {
                        onCheckDiscountListener.onDiscountFailed("با عرض پوزش، مشکلی پیش آمده است.");
                    }
                }
            }
        });
    }

    /**
     * The body is a list of string maps, passed with the context to
     * GetDomesticAirlineNameController. Here any non-2xx status, not only 5xx, counts as a server
     * error.
     */
    public void getDomesticAirlineNames(Context context){
        Call<List<HashMap<String, String>>> call = apiService.getDomesticAirlineNames();
        call.enqueue(new Callback<List<HashMap<String, String>>>() {
            @Override
            public void onResponse(Call<List<HashMap<String, String>>> call, Response<List<HashMap<String, String>>> response) {
                if (response.isSuccessful()){
                    GetDomesticAirlineNameController.analyzeGetDomesticAirlineNameResponse(response.body() , context);
                }else {
                    GetDomesticAirlineNameController.analyzeGetDomesticAirlineNameServerError();
                }
            }

            @Override
            public void onFailure(Call<List<HashMap<String, String>>> call, Throwable t) {
                if (t instanceof SocketException || t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    GetDomesticAirlineNameController.analyzeGetDomesticAirlineNameFailed("پاسخی از سرور دریافت نشد.  لطفا مجدد تلاش کنید");
                } else {
                    GetDomesticAirlineNameController.analyzeGetDomesticAirlineNameFailed("با عرض پوزش، مشکلی پیش آمده است.");
                }
            }
        });
    }

    /**
     * International twin of getDomesticAirlineNames, with identical routing toward
     * GetInternationalAirlineNameController.
     */
    public void getInternationalAirlineNames(Context context){
        Call<List<HashMap<String, String>>> call = apiService.getInternationalAirlineNames();
        call.enqueue(new Callback<List<HashMap<String, String>>>() {
            @Override
            public void onResponse(Call<List<HashMap<String, String>>> call, Response<List<HashMap<String, String>>> response) {
                if (response.isSuccessful()){
                    GetInternationalAirlineNameController.analyzeGetInternationalAirlineNameResponse(response.body() , context);
                }else {
                    GetInternationalAirlineNameController.analyzeGetInternationalAirlineNameServerError();
                }
            }

            @Override
            public void onFailure(Call<List<HashMap<String, String>>> call, Throwable t) {
                if (t instanceof SocketException || t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    GetInternationalAirlineNameController.analyzeGetInternationalAirlineNameFailed("پاسخی از سرور دریافت نشد.  لطفا مجدد تلاش کنید");
                } else {
                    GetInternationalAirlineNameController.analyzeGetInternationalAirlineNameFailed("با عرض پوزش، مشکلی پیش آمده است.");
                }
            }
        });
    }

    /**
     * The queue requests from here to the end share one pattern. The 2xx body goes to the matching
     * queue controller and a 5xx to its server-error method. A 4xx status is not reported, and
     * exceptions go to its failed method with either a socket-level or a generic message.
     */
    public void getUnreadIssues(Context context){
        Call<QueueCheckUnreadResponse> call = apiService.getUnreadIssues();
        call.enqueue(new Callback<QueueCheckUnreadResponse>() {
            @Override
            public void onResponse(Call<QueueCheckUnreadResponse> call, Response<QueueCheckUnreadResponse> response) {
                if (response.isSuccessful()){
                    QueueCheckUnreadController.analyzeQueueCheckUnreadResponse(response.body() , context);
                } else if(response.code() >= 500){
                    QueueCheckUnreadController.analyzeQueueCheckUnreadServerError();
                }
            }

            @Override
            public void onFailure(Call<QueueCheckUnreadResponse> call, Throwable t) {
                if (t instanceof SocketException || t instanceof SocketTimeoutException || t instanceof ConnectException){
                    QueueCheckUnreadController.analyzeQueueCheckUnreadFailed("پاسخی از سرور دریافت نشد.  لطفا مجدد تلاش کنید");
                }else {
                    QueueCheckUnreadController.analyzeQueueCheckUnreadFailed("با عرض پوزش، مشکلی پیش آمده است.");
                }
            }
        });
    }

    /**
     * The context is forwarded with the body to QueueReadController, as in getUnreadIssues, and
     * stays referenced by the callback until the call completes.
     */
    public void getQueueReadData(Context context){
        Call<QueueReadResponse> call = apiService.getQueueReadData();
        call.enqueue(new Callback<QueueReadResponse>() {
            @Override
            public void onResponse(Call<QueueReadResponse> call, Response<QueueReadResponse> response) {
                if (response.isSuccessful()){
                    QueueReadController.analyzeQueueReadResponse(response.body() , context);
                }else if (response.code() >= 500){
                    QueueReadController.analyzeQueueReadServerError();
                }
            }

            @Override
            public void onFailure(Call<QueueReadResponse> call, Throwable t) {
                if (t instanceof SocketException || t instanceof SocketTimeoutException || t instanceof ConnectException){
                    QueueReadController.analyzeQueueReadFailed("پاسخی از سرور دریافت نشد.  لطفا مجدد تلاش کنید");
                }else {
                    QueueReadController.analyzeQueueReadFailed("با عرض پوزش، مشکلی پیش آمده است.");
                }
            }
        });
    }

    /**
     * The queue id is sent as a String. String.valueOf on a null Integer yields the text "null"
     * rather than throwing, so a missing id is still sent. Example: 42 becomes "42".
     */
    public void getQueueReadDetails(Integer queueId){
        HashMap<String , String> parameters   = new HashMap<>();
        parameters.put("QueueId"    ,String.valueOf(queueId));
        Call<QueueReadDetailsResponse> call = apiService.getQueueReadDetails(parameters);
        call.enqueue(new Callback<QueueReadDetailsResponse>() {
            @Override
            public void onResponse(Call<QueueReadDetailsResponse> call, Response<QueueReadDetailsResponse> response) {
                if (response.isSuccessful()){
                    QueueReadDetailsController.analyzeQueueReadDetailsResponse(response.body());
                }else if (response.code() >= 500){
                    QueueReadDetailsController.analyzeQueueReadDetailsServerError();
                }
            }

            @Override
            public void onFailure(Call<QueueReadDetailsResponse> call, Throwable t) {
                if (t instanceof SocketException || t instanceof SocketTimeoutException || t instanceof ConnectException){
                    QueueReadDetailsController.analyzeQueueReadDetailsFailed("پاسخی از سرور دریافت نشد.  لطفا مجدد تلاش کنید");
                }else {
                    QueueReadDetailsController.analyzeQueueReadDetailsFailed("با عرض پوزش، مشکلی پیش آمده است.");
                }
            }
        });
    }

    /**
     * Posts a queue action and reports to QueueActionController, following the same pattern as the
     * other queue requests.
     */
    public void sendQueueActionRequest(QueueActionRequest actionRequest){
        Log.d(TAG, "sendQueueActionRequest: ");
        Call<QueueActionResponse> call = apiService.sendQueueAction(actionRequest);
        call.enqueue(new Callback<QueueActionResponse>() {
            @Override
            public void onResponse(Call<QueueActionResponse> call, Response<QueueActionResponse> response) {
                if (response.isSuccessful()){
                    QueueActionController.analyzeQueueActionResponse(response.body());
                }else if (response.code() >= 500){
                    QueueActionController.analyzeQueueActionServerError();
                }
            }

            @Override
            public void onFailure(Call<QueueActionResponse> call, Throwable t) {
                if (t instanceof SocketException || t instanceof SocketTimeoutException || t instanceof ConnectException){
                    QueueActionController.analyzeQueueActionFailed("پاسخی از سرور دریافت نشد.  لطفا مجدد تلاش کنید");
                }else {
                    QueueActionController.analyzeQueueActionFailed("با عرض پوزش، مشکلی پیش آمده است.");
                }
            }
        });
    }
}
