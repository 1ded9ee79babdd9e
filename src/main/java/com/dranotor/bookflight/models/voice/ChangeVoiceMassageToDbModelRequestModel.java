/*
 * Gson turns it into a JSON object whose only key is Message, holding the recognised text.
 */
package com.dranotor.bookflight.models.voice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of VoiceBookFlight: the text recognised from the user's voice message, which the voice
 * server turns into a flight request.
 */
public class ChangeVoiceMassageToDbModelRequestModel {

    /**
     * The JSON key comes from the annotation, not from the Java field name.
     */
    @SerializedName("Message")
    @Expose
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
