package activity.splash;

import activity.splash.callbacks.OnSplashCheckLastVersionListener;
import activity.splash.callbacks.OnSplashGetDomesticAirlineNamesListener;
import activity.splash.callbacks.OnSplashGetDomesticAirportsListener;
import activity.splash.callbacks.OnSplashGetInternationalAirlineNamesListener;
import activity.splash.callbacks.OnSplashGetInternationalAirportListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.activities.ParentActivity;
import com.dranotor.bookflight.activities.UpdateActivity;
import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.version.Device;
import com.dranotor.bookflight.models.version.ResultObjectVersion;
import com.dranotor.bookflight.models.version.VersionCheckResponse;

/**
 * Launcher screen. Checks the app version first: a forced update goes straight to UpdateActivity.
 * Then it makes sure the airports and airline names are stored: a list that is missing is
 * downloaded and waited for, a stored one is only checked against the server's timestamp (its
 * controller downloads it again in the background when it is out of date). When nothing is left
 * to wait for, the main screen opens, or UpdateActivity when a newer optional version exists.
 */
public class SplashActivity extends ParentActivity implements OnSplashCheckLastVersionListener,
        OnSplashGetDomesticAirportsListener, OnSplashGetInternationalAirportListener,
        OnSplashGetDomesticAirlineNamesListener, OnSplashGetInternationalAirlineNamesListener {

    private SplashNetworkUtils splashNetworkUtils;
    private SharedPrefManager manager;
    private ResultObjectVersion optionalUpdate;
    private int pendingDownloads;
    private TextView statusText;
    private ProgressBar progressBar;
    private Button retryButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        statusText = findViewById(R.id.txtSplashStatus);
        statusText.setTypeface(Utils.getFont(this));
        progressBar = findViewById(R.id.splashProgress);
        retryButton = findViewById(R.id.btnSplashRetry);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkVersion();
            }
        });
        manager = new SharedPrefManager(this);
        splashNetworkUtils = new SplashNetworkUtils(this);
        splashNetworkUtils.setOnCheckLastVersionListener(this);
        splashNetworkUtils.setOnGetDomesticAirportsListener(this);
        splashNetworkUtils.setOnGetInternationalAirportListener(this);
        splashNetworkUtils.setOnGetDomesticAirlineNamesListener(this);
        splashNetworkUtils.setOnGetInternationalAirlineNamesListener(this);
        checkVersion();
    }

    private void checkVersion() {
        retryButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        statusText.setText(R.string.wait_str);
        splashNetworkUtils.getLastDeviceVersion();
    }

    @Override
    public void onCheckLastVersionSuccess(VersionCheckResponse versionCheckResponse) {
        ResultObjectVersion version = versionCheckResponse.getResultObject();
        optionalUpdate = null;
        if (version != null && version.getLastVersion() != null
                && version.getLastVersion() > Integer.parseInt(new Device().CurrentVersion)) {
            if (version.getForceUpdate()) {
                openNext(version);
                return;
            }
            optionalUpdate = version;
        }
        loadReferenceData();
    }

    private void loadReferenceData() {
        pendingDownloads = 0;
        if (manager.getDomesticAirports().equals("DOMESTIC_AIRPORT_IS_EMPTY")) {
            pendingDownloads++;
            splashNetworkUtils.getDomesticAirports();
        } else {
            splashNetworkUtils.getDomesticAirportsTimeStamp();
        }
        if (manager.getInternationalAirports().equals("DOMESTIC_AIRLINE_NAME_IS_EMPTY")) {
            pendingDownloads++;
            splashNetworkUtils.getInternationalAirports();
        } else {
            splashNetworkUtils.getInternationalAirportsTimeStamp();
        }
        if (!manager.isDomesticAirlineNameExisted()) {
            pendingDownloads++;
            splashNetworkUtils.getDomesticAirlineNames();
        } else {
            splashNetworkUtils.getDomesticAirlineNamesTimeStamp();
        }
        if (!manager.isInternationalAirlineNameExisted()) {
            pendingDownloads++;
            splashNetworkUtils.getInternationalAirlineNames();
        } else {
            splashNetworkUtils.getInternationalAirlineNamesTimeStamp();
        }
        if (pendingDownloads == 0) {
            openNext(optionalUpdate);
        }
    }

    private void onDownloadFinished() {
        if (--pendingDownloads == 0) {
            openNext(optionalUpdate);
        }
    }

    private void openNext(ResultObjectVersion update) {
        splashNetworkUtils.setListenersToNull();
        Intent intent;
        if (update != null) {
            intent = new Intent(this, UpdateActivity.class);
            intent.putExtra("update_key", update);
        } else {
            intent = new Intent(this, activity.MainActivity.class);
        }
        startActivity(intent);
        finish();
    }

    private void showError(String message) {
        progressBar.setVisibility(View.GONE);
        statusText.setText(message);
        retryButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCheckLastVersionFailed(String message) {
        showError(message);
    }

    @Override
    public void onCheckLastVersionServerError() {
        showError(getString(R.string.please_try_again));
    }

    @Override
    public void onGetDomesticAirportsSuccess() {
        onDownloadFinished();
    }

    @Override
    public void onGetDomesticAirportsFailed(String message) {
        showError(message);
    }

    @Override
    public void onGetDomesticAirportsServerError() {
        showError(getString(R.string.please_try_again));
    }

    @Override
    public void onGetInternationalAirportsSuccess() {
        onDownloadFinished();
    }

    @Override
    public void onGetInternationalAirportsFailed(String message) {
        showError(message);
    }

    @Override
    public void onGetInternationalAirportsServerError() {
        showError(getString(R.string.please_try_again));
    }

    @Override
    public void onGetDomesticAirlineNameSuccess() {
        onDownloadFinished();
    }

    @Override
    public void onGetDomesticAirlineNameFailed(String message) {
        showError(message);
    }

    @Override
    public void onGetDomesticAirlineNameServerError() {
        showError(getString(R.string.please_try_again));
    }

    @Override
    public void onGetInternationalAirlineNameSuccess() {
        onDownloadFinished();
    }

    @Override
    public void onGetInternationalAirlineNameFailed(String message) {
        showError(message);
    }

    @Override
    public void onGetInternationalAirlineNameServerError() {
        showError(getString(R.string.please_try_again));
    }

    @Override
    protected void onDestroy() {
        splashNetworkUtils.setListenersToNull();
        super.onDestroy();
    }
}
