package activity.splash.callbacks;

public interface OnSplashGetInternationalAirportListener {

    void onGetInternationalAirportsSuccess();

    void onGetInternationalAirportsFailed(String error);

    void onGetInternationalAirportsServerError();
}
