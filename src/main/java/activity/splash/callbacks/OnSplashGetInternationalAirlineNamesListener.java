package activity.splash.callbacks;

public interface OnSplashGetInternationalAirlineNamesListener {

    void onGetInternationalAirlineNameSuccess();

    void onGetInternationalAirlineNameFailed(String message);

    void onGetInternationalAirlineNameServerError();
}
