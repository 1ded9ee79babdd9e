package activity.splash.callbacks;

import com.dranotor.bookflight.models.version.VersionCheckResponse;

public interface OnSplashCheckLastVersionListener {

    void onCheckLastVersionSuccess(VersionCheckResponse versionCheckResponse);

    void onCheckLastVersionFailed(String message);

    void onCheckLastVersionServerError();
}
