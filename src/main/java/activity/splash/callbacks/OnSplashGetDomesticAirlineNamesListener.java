package activity.splash.callbacks;

public interface OnSplashGetDomesticAirlineNamesListener {

    void onGetDomesticAirlineNameSuccess();

    void onGetDomesticAirlineNameFailed(String message);

    void onGetDomesticAirlineNameServerError();
}
