package activity.splash.callbacks;

public interface OnSplashGetDomesticAirportsListener {

    void onGetDomesticAirportsSuccess();

    void onGetDomesticAirportsFailed(String message);

    void onGetDomesticAirportsServerError();
}
