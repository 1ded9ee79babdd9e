/*
 * Connects a splash screen to five data providers (app version, domestic and international
 * airports, domestic and international airline names) and to four update-status timestamp
 * requests. Each fetch method creates a new provider, registers this object as its listener and
 * starts it with the stored context. The provider's callbacks come back here, are logged, and are
 * passed on to the matching splash listener, or dropped if none is set. Timestamp methods only
 * build a request and send it through RetrofitRequests, so their results never return through this
 * class. setListenersToNull detaches everything, so listeners should be set before a fetch starts
 * and cleared when the screen no longer wants results.
 */
package activity.splash;

import activity.splash.callbacks.OnSplashCheckLastVersionListener;
import activity.splash.callbacks.OnSplashGetDomesticAirlineNamesListener;
import activity.splash.callbacks.OnSplashGetDomesticAirportsListener;
import activity.splash.callbacks.OnSplashGetInternationalAirlineNamesListener;
import activity.splash.callbacks.OnSplashGetInternationalAirportListener;

import android.content.Context;
import android.util.Log;

import com.dranotor.bookflight.controller.VersionProvider;
import com.dranotor.bookflight.controller.domesticcities.GetDomesticAirlineNameProvider;
import com.dranotor.bookflight.controller.domesticcities.GetDomesticAirportsProvider;
import com.dranotor.bookflight.controller.internationalairports.GetInternationalAirlineNameProvider;
import com.dranotor.bookflight.controller.internationalairports.GetInternationalAirportsProvider;
import com.dranotor.bookflight.models.GetUpdateStatusRequest;
import com.dranotor.bookflight.models.version.VersionCheckResponse;
import com.dranotor.bookflight.rest.ApiClient;
import com.dranotor.bookflight.rest.RetrofitRequests;

public class SplashNetworkUtils implements
        VersionProvider.OnGetLastDeviceVersionListener,
        GetInternationalAirportsProvider.OnGetInternationalAirportsListener,
        GetDomesticAirportsProvider.OnGetDomesticAirportsListener,
        GetDomesticAirlineNameProvider.GetDomesticAirlineNameListener,
        GetInternationalAirlineNameProvider.GetInternationalAirlineNameListener {
    private final String TAG = "SplashNetworkUtils";
    /**
     * Given by the constructor and passed unchanged to every provider action and to
     * RetrofitRequests, so it must stay usable for as long as requests may run.
     */
    private Context context;
    /**
     * Splash-side receivers, one per data kind; each may be null, and a null receiver makes the
     * matching callbacks do nothing beyond logging.
     */
    private OnSplashGetDomesticAirportsListener onGetDomesticAirportsListener;
    private OnSplashGetInternationalAirportListener onGetInternationalAirportListener;
    private OnSplashCheckLastVersionListener onCheckLastVersionListener;

    private OnSplashGetDomesticAirlineNamesListener onGetDomesticAirlineNamesListener;
    private OnSplashGetInternationalAirlineNamesListener onGetInternationalAirlineNamesListener;

    /**
     * Only the most recently created provider of each kind is kept here, because each fetch call
     * replaces the field with a new instance; setListenersToNull can only reach these kept
     * instances.
     */
    private VersionProvider versionProvider;
    private GetDomesticAirportsProvider getDomesticAirportsProvider;
    private GetInternationalAirportsProvider getInternationalAirportsProvider;
    private GetInternationalAirlineNameProvider getInternationalAirlineNameProvider;
    private GetDomesticAirlineNameProvider getDomesticAirlineNameProvider;

    /**
     * Values written into GetUpdateStatusRequest.updateRequestType to choose what the update
     * status is asked about: 1 for airports, 0 for airline names.
     */
    final int AIRPORT_UPDATE_REQUEST_TYPE = 1;
    final int AIRLINE_NAME_UPDATE_REQUEST_TYPE = 0;

    /**
     * Only stores the context; no provider exists and no request is made until one of the get
     * methods is called.
     */
    public SplashNetworkUtils(Context context) {
        this.context = context;
    }

    /**
     * Passing null here stops domestic airline-name results from being forwarded, just as
     * setListenersToNull does for all kinds at once.
     */
    public void setOnGetDomesticAirlineNamesListener(OnSplashGetDomesticAirlineNamesListener onGetDomesticAirlineNamesListener) {
        this.onGetDomesticAirlineNamesListener = onGetDomesticAirlineNamesListener;
    }

    public void setOnGetInternationalAirlineNamesListener(OnSplashGetInternationalAirlineNamesListener onGetInternationalAirlineNamesListener) {
        this.onGetInternationalAirlineNamesListener = onGetInternationalAirlineNamesListener;
    }

    public void setOnGetInternationalAirportListener(OnSplashGetInternationalAirportListener onGetInternationalAirportListener) {
        this.onGetInternationalAirportListener = onGetInternationalAirportListener;
    }

    public void setOnGetDomesticAirportsListener(OnSplashGetDomesticAirportsListener onGetDomesticAirportsListener) {
        this.onGetDomesticAirportsListener = onGetDomesticAirportsListener;
    }

    public void setOnCheckLastVersionListener(OnSplashCheckLastVersionListener onCheckLastVersionListener) {
        this.onCheckLastVersionListener = onCheckLastVersionListener;
    }

    /**
     * Creates a new VersionProvider on every call, registers this object to receive its outcome
     * and starts it; the result arrives through exactly one of the three version callbacks below.
     */
    public void getLastDeviceVersion() {
        versionProvider = new VersionProvider();
        versionProvider.setOnGetLastDeviceVersionListener(this);
        versionProvider.getLastDeviceVersionAction(context);
    }

    @Override
    public void OnVersionReceived(VersionCheckResponse versionCheckResponse) {
        Log.d(TAG, "OnVersionReceived ");
        if (onCheckLastVersionListener != null) {
            onCheckLastVersionListener.onCheckLastVersionSuccess(versionCheckResponse);
        }
    }

    @Override
    public void onGetLastDeviceVersionFailed(String message) {
        Log.d(TAG, "onGetLastDeviceVersionFailed ");
        if (onCheckLastVersionListener != null) {
            onCheckLastVersionListener.onCheckLastVersionFailed(message);
        }
    }

    @Override
    public void onGetLastDeviceVersionServerError() {
        Log.d(TAG, "onGetLastDeviceVersionServerError ");
        if (onCheckLastVersionListener != null) {
            onCheckLastVersionListener.onCheckLastVersionServerError();
        }
    }

    /**
     * Same create, register, start order as the version check; registering before starting means a
     * result cannot arrive before this object is its listener.
     */
    public void getDomesticAirports() {
        getDomesticAirportsProvider = new GetDomesticAirportsProvider();
        getDomesticAirportsProvider.setOnGetDomesticAirportsListener(this);
        getDomesticAirportsProvider.getDomesticAirportsAction(context);
    }

    public void getInternationalAirports() {
        getInternationalAirportsProvider = new GetInternationalAirportsProvider();
        getInternationalAirportsProvider.setOnGetInternationalAirportsListener(this);
        getInternationalAirportsProvider.getGetInternationalAirportsAction(context);
    }

    @Override
    public void onGetInternationalAirportsSuccess() {
        Log.d(TAG, "onGetInternationalAirportsSuccess ");
        if (onGetInternationalAirportListener != null) {
            onGetInternationalAirportListener.onGetInternationalAirportsSuccess();
        }
    }

    @Override
    public void onGetInternationalAirportsFailed(String error) {
        Log.d(TAG, "onGetInternationalAirportsFailed ");
        if (onGetInternationalAirportListener != null) {
            onGetInternationalAirportListener.onGetInternationalAirportsFailed(error);
        }
    }

    @Override
    public void onGetInternationalAirportsServerError() {
        Log.d(TAG, "onGetInternationalAirportsServerError ");
        if (onGetInternationalAirportListener != null) {
            onGetInternationalAirportListener.onGetInternationalAirportsServerError();
        }
    }

    @Override
    public void onGetDomesticAirportsSuccess() {
        Log.d(TAG, "onGetDomesticAirportsSuccess ");
        if (onGetDomesticAirportsListener != null) {
            onGetDomesticAirportsListener.onGetDomesticAirportsSuccess();
        }
    }

    @Override
    public void onGetDomesticAirportsFailed(String message) {
        Log.d(TAG, "onGetDomesticAirportsFailed ");
        if (onGetDomesticAirportsListener != null) {
            onGetDomesticAirportsListener.onGetDomesticAirportsFailed(message);
        }
    }

    @Override
    public void onGetDomesticAirportsServerError() {
        Log.d(TAG, "onGetDomesticAirportsServerError ");
        if (onGetDomesticAirportsListener != null) {
            onGetDomesticAirportsListener.onGetDomesticAirportsServerError();
        }
    }

    /**
     * Nulls all five splash listeners first, so any callback still in flight is logged and then
     * ignored. It then detaches each provider that has been created; a provider whose field is
     * still null was never started and is skipped.
     */
    public void setListenersToNull() {
        onGetInternationalAirportListener = null;
        onGetDomesticAirportsListener = null;
        onCheckLastVersionListener = null;
        onGetDomesticAirlineNamesListener = null;
        onGetInternationalAirlineNamesListener = null;

        // The version provider is given this object rather than null, so its callbacks still land
        // here, where the now-null onCheckLastVersionListener makes them stop after the log line.
        if (versionProvider != null) {
            versionProvider.setOnGetLastDeviceVersionListener(this);
        }
        if (getDomesticAirportsProvider != null) {
            getDomesticAirportsProvider.setOnGetDomesticAirportsListener(null);
        }
        if (getInternationalAirportsProvider != null) {
            getInternationalAirportsProvider.setOnGetInternationalAirportsListener(null);
        }
        if (getInternationalAirlineNameProvider != null) {
            getInternationalAirlineNameProvider.setGetInternationalAirlineNameListener(null);
        }
        if (getDomesticAirlineNameProvider != null) {
            getDomesticAirlineNameProvider.setGetDomesticAirlineNameListener(null);
        }
    }

    /**
     * Asks for the domestic airline-name update status: createUpdateStatusRequest(false, 0) gives
     * isInternational false and updateRequestType 0.
     */
    public void getDomesticAirlineNamesTimeStamp() {
        Log.d(TAG, "getDomesticAirlineNamesTimeStamp: ");
        GetUpdateStatusRequest request = createUpdateStatusRequest(false, AIRLINE_NAME_UPDATE_REQUEST_TYPE);
        // The URL path is set right before each timestamp request, so all four timestamp methods
        // send their request after this same change.
        ApiClient.changeUrl("api/UserData/");
        RetrofitRequests.getInstance(context).getUpdateStatusTimeStamp(context, request);
    }

    /**
     * Like the airport fetch, but the outcome comes back through the three
     * onGetDomesticAirlineName callbacks.
     */
    public void getDomesticAirlineNames() {
        Log.d(TAG, "getDomesticAirlineNames: ");
        getDomesticAirlineNameProvider = new GetDomesticAirlineNameProvider();
        getDomesticAirlineNameProvider.setGetDomesticAirlineNameListener(this);
        getDomesticAirlineNameProvider.getDomesticAirlineNameAction(context);
    }

    /**
     * International airline names: createUpdateStatusRequest(true, 0) gives isInternational true
     * and updateRequestType 0.
     */
    public void getInternationalAirlineNamesTimeStamp() {
        Log.d(TAG, "getInternationalAirlineNamesTimeStamp: ");
        GetUpdateStatusRequest request = createUpdateStatusRequest(true, AIRLINE_NAME_UPDATE_REQUEST_TYPE);
        ApiClient.changeUrl("api/UserData/");
        RetrofitRequests.getInstance(context).getUpdateStatusTimeStamp(context, request);
    }

    /**
     * Replaces any earlier international airline-name provider; results come back through the
     * onGetInternationalAirlineName callbacks.
     */
    public void getInternationalAirlineNames() {
        Log.d(TAG, "getInternationalAirlineNames: ");
        getInternationalAirlineNameProvider = new GetInternationalAirlineNameProvider();
        getInternationalAirlineNameProvider.setGetInternationalAirlineNameListener(this);
        getInternationalAirlineNameProvider.getInternationalAirlineNameAction(context);
    }

    /**
     * Domestic airports: createUpdateStatusRequest(false, 1) gives isInternational false and
     * updateRequestType 1.
     */
    public void getDomesticAirportsTimeStamp() {
        Log.d(TAG, "getDomesticAirportsTimeStamp: ");
        GetUpdateStatusRequest request = createUpdateStatusRequest(false, AIRPORT_UPDATE_REQUEST_TYPE);
        ApiClient.changeUrl("api/UserData/");
        RetrofitRequests.getInstance(context).getUpdateStatusTimeStamp(context, request);
    }

    /**
     * Shared by the four timestamp methods; the flag and the type can be combined freely, which
     * gives four requests from two booleans and two type values.
     */
    private GetUpdateStatusRequest createUpdateStatusRequest(boolean isInternational, int updateRequestType) {
        GetUpdateStatusRequest request = new GetUpdateStatusRequest();
        request.setIsInternational(isInternational);
        request.setUpdateRequestType(updateRequestType);
        return request;
    }

    /**
     * International airports: createUpdateStatusRequest(true, 1) gives isInternational true and
     * updateRequestType 1, the only combination with both set.
     */
    public void getInternationalAirportsTimeStamp() {
        Log.d(TAG, "getInternationalAirportsTimeStamp: ");
        GetUpdateStatusRequest request = createUpdateStatusRequest(true, AIRPORT_UPDATE_REQUEST_TYPE);
        ApiClient.changeUrl("api/UserData/");
        RetrofitRequests.getInstance(context).getUpdateStatusTimeStamp(context, request);
    }

    /**
     * Each airline-name callback follows the same pattern as the airport ones: log, then forward
     * only when a splash listener is set.
     */
    @Override
    public void onGetDomesticAirlineNameSuccess() {
        Log.d(TAG, "onGetDomesticAirlineNameSuccess: ");
        if (onGetDomesticAirlineNamesListener != null) {
            onGetDomesticAirlineNamesListener.onGetDomesticAirlineNameSuccess();
        }
    }

    @Override
    public void onGetDomesticAirlineNameFailed(String message) {
        Log.d(TAG, "onGetDomesticAirlineNameFailed: ");
        if (onGetDomesticAirlineNamesListener != null) {
            onGetDomesticAirlineNamesListener.onGetDomesticAirlineNameFailed(message);
        }
    }

    @Override
    public void onGetDomesticAirlineNameServerError() {
        Log.d(TAG, "onGetDomesticAirlineNameServerError: ");
        if (onGetDomesticAirlineNamesListener != null) {
            onGetDomesticAirlineNamesListener.onGetDomesticAirlineNameServerError();
        }
    }

    @Override
    public void onGetInternationalAirlineNameSuccess() {
        Log.d(TAG, "onGetInternationalAirlineNameSuccess: ");
        if (onGetInternationalAirlineNamesListener != null) {
            onGetInternationalAirlineNamesListener.onGetInternationalAirlineNameSuccess();
        }
    }

    @Override
    public void onGetInternationalAirlineNameFailed(String message) {
        Log.d(TAG, "onGetInternationalAirlineNameFailed: ");
        if (onGetInternationalAirlineNamesListener != null) {
            onGetInternationalAirlineNamesListener.onGetInternationalAirlineNameFailed(message);
        }
    }

    /**
     * Last of the three international airline-name outcomes; like every callback here, it is
     * dropped after logging once setListenersToNull has run.
     */
    @Override
    public void onGetInternationalAirlineNameServerError() {
        Log.d(TAG, "onGetInternationalAirlineNameServerError: ");
        if (onGetInternationalAirlineNamesListener != null) {
            onGetInternationalAirlineNamesListener.onGetInternationalAirlineNameServerError();
        }
    }
}
