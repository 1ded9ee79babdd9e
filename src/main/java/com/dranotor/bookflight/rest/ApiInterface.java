/*
 * Declares the flight API endpoints as Retrofit calls, each path resolved against the base URL
 * that ApiClient held when the Retrofit instance was built. Request bodies are typed models or
 * HashMaps that Gson turns into JSON objects, and replies are parsed into the matching response
 * types. Whether a call carries authorisation depends only on which ApiClient factory built the
 * instance that creates this interface.
 */
package com.dranotor.bookflight.rest;

import com.dranotor.bookflight.controller.HasUserCredit.HasUserCreditResponse;
import com.dranotor.bookflight.models.BookResponse.Result;
import com.dranotor.bookflight.models.CalculateResponse.CalculateDiscountResponse;
import com.dranotor.bookflight.models.FlightRequest;
import com.dranotor.bookflight.models.GetUpdateStatusRequest;
import com.dranotor.bookflight.models.InternationalCity.InternationalAirportsResponse;
import com.dranotor.bookflight.models.Refund_Models.GetPaymentTypeResponse;
import com.dranotor.bookflight.models.Refund_Models.GetRefundPassengersResponse;
import com.dranotor.bookflight.models.Refund_Models.RefundResponse;
import com.dranotor.bookflight.models.TempBook.ListOfTempBookResponse;
import com.dranotor.bookflight.models.TempBook.TempBookInfoResponse;
import com.dranotor.bookflight.models.TempBook.TempBookResponse;
import com.dranotor.bookflight.models.UpdatePreviousPaxResponse;
import com.dranotor.bookflight.models.UserLoginStatus.UserLoginStatusResponse;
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

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ApiInterface
{
    /**
     * Registration is a likely use of the token-less client, since the password-grant refresh
     * needs a saved email.
     */
    @POST("Register")
    Call<RegisterResponse> registeration(@Body RegisterRequest registerRequest);

    @POST("search")
    Call<Searches> getAvailableFlights(@Body FlightRequest flightRequest);

    /**
     * A GET on a .js file whose body Gson must parse as a JSON array of string-to-string objects;
     * anything else in the file fails conversion.
     */
    @GET("DomesticAirlinesListFa.js")
    Call<List<HashMap<String, String>>> getDomesticAirlineNames();

    /**
     * Shares its path with getInternationalAirports; only the body sent and the type the reply is
     * parsed into differ.
     */
    @POST("GetCityInfo")
    Call<DomesticAirportsResponse> getDomesticAirports(@Body GetCityRequest getCityRequest);

    /**
     * The map body lets callers send arbitrary keys, which Gson writes as a JSON object with the
     * same names.
     */
    @POST("GetCityInfo")
    Call<InternationalAirportsResponse> getInternationalAirports(@Body HashMap<String, Object> hashMap);

    @GET("InternationalAirlinesListFa.js")
    Call<List<HashMap<String, String>>> getInternationalAirlineNames();

    /**
     * A POST with no body whose reply must be a flat JSON object of string values.
     */
    @POST("GetAllLogoes")
    Call<HashMap<String, String>> getAllLogoes();

    @POST("GetAllDomesticLogoes")
    Call<HashMap<String, String>> getDomesticLogos();

    @POST("myreserves")
    Call<ListOfTempBookResponse> getTempBooks(@Body TicketRequest ticketRequest);

    /**
     * The map keys are sent as written, so callers must use the exact names the server expects.
     */
    @POST("MyReserve")
    Call<TempBookInfoResponse> getTempBookInfo(@Body HashMap<String, Object> tempBookid);

    @POST("CalculateDiscount")
    Call<CalculateDiscountResponse> calculateDiscountResponseCall(@Body BookRequest calculateDiscountRequest);

    @POST("usertransactions")
    Call<TransactionResponse> transaction(@Body TransactionRequest transactionRequest);

    @POST("VoiceBookFlight")
    Call<FlightVoiceResponse> voiceProcess(@Body ChangeVoiceMassageToDbModelRequestModel changeVoiceMassageToDbModelRequestModel);

    @POST("GetFareRules")
    Call<TicketRulesResponse> getTicketRules(@Body HashMap<String, Object> hashMap);

    @POST("usertickets")
    Call<TicketResponse> tickets(@Body TicketRequest ticketRequest);

    /**
     * No request body; the server has to tell which user's list to return from the request alone,
     * for example from its Authorization header.
     */
    @POST("GetPhoneBooks")
    Call<PeopleResponse> PreviousPassengers();

    @POST("AddPhoneBook")
    Call<UpdatePreviousPaxResponse> addPreviousPax(@Body SinglePerson singlePerson);

    @POST("EditPhoneBook")
    Call<UpdatePreviousPaxResponse> updatePreviousPax(@Body SinglePerson singlePerson);

    @POST("DeletePhoneBook")
    Call<DeletePreviousPaxResponse> deletePreviousPax(@Body DeletePreviousPaxRequest deletePreviousPaxRequest);


    @POST("QueueRead")
    Call<QueueReadResponse> getQueueReadData();

    /**
     * String-valued map, so every value, including any number, is sent as a JSON string.
     */
    @POST("QueueReadDetails")
    Call<QueueReadDetailsResponse> getQueueReadDetails(@Body HashMap<String, String> hashMap);

    @POST("QueueAction")
    Call<QueueActionResponse> sendQueueAction(@Body QueueActionRequest queueActionRequest);

    @POST("QueueCheckUnread")
    Call<QueueCheckUnreadResponse> getUnreadIssues();

    /**
     * bookFlight and tempBook post the same request to the same path; the caller chooses which
     * reply shape Gson fills.
     */
    @POST("book")
    Call<Result> bookFlight(@Body BookRequest bookRequest);

    @POST("book")
    Call<TempBookResponse> tempBook(@Body BookRequest bookRequest);

    @POST("CompleteIssueTicket")
    Call<PnrResponse> getPnr(@Body PnrRequest pnrRequest);

    @POST("GetUserTotalBalance")
    Call<BalanceResponse> TotalBalanceAction();

    @POST("ChargeBalance")
    Call<ChargeResponse> ChargeBalanceAction(@Body ChargeRequest chargeRequest);

    /**
     * Values are Long, so Gson writes them as JSON numbers rather than strings.
     */
    @POST("HasUserCredit")
    Call<HasUserCreditResponse> getHasUserCreditResponse(@Body HashMap<String, Long> hashMap);

    /**
     * The reply must be a bare JSON boolean for the converter to produce the Boolean.
     */
    @POST("CheckDiscountCode")
    Call<Boolean> checkDiscountTicketId(@Body BookRequest bookRequest);

    @POST("GetUserLoginStatus")
    Call<UserLoginStatusResponse> userLoginStatusResponse();

    /**
     * The reply must be a bare JSON number that fits in a Long.
     */
    @POST("GetUpdateStatus")
    Call<Long> getUpdateStatusTimeStamp(@Body GetUpdateStatusRequest getUpdateStatusRequest);

    /**
     * Sends the Device body with its fixed requester type and version strings.
     */
    @POST("GetLastDeviceVersion")
    Call<VersionCheckResponse> VersionControl(@Body Device version);

    @POST("GetPassengers")
    Call<GetRefundPassengersResponse> getRefundPassengers(@Body HashMap<String, String> hashMap);

    @POST("GetPaymentType")
    Call<GetPaymentTypeResponse> getPaymentTypeRefund(@Body HashMap<String, String> hashMap);

    /**
     * Takes an Object-valued map, so nested values and numbers are written with their own JSON
     * types.
     */
    @POST("Refund")
    Call<RefundResponse> refund(@Body HashMap<String, Object> hashMap);
}
