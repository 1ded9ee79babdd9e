/*
 * Holds the three version fields Gson reads from the version check reply, and because it is
 * Serializable it can travel whole inside an Intent extra.
 */
package com.dranotor.bookflight.models.version;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The latest published version as the server reports it. Passed to UpdateActivity as the
 * "update_key" extra.
 */
public class ResultObjectVersion implements Serializable {

    /**
     * Boxed, so it is null when the reply omits LastVersion, and unboxing it into an int then
     * throws a NullPointerException.
     */
    @SerializedName("LastVersion")
    @Expose
    private Integer lastVersion;
    /**
     * Primitive, so a missing ForceUpdate reads as false.
     */
    @SerializedName("ForceUpdate")
    @Expose
    private boolean forceUpdate;
    @SerializedName("MessageText")
    @Expose
    private String messageText;

    public Integer getLastVersion() {
        return lastVersion;
    }

    public void setLastVersion(Integer lastVersion) {
        this.lastVersion = lastVersion;
    }

    public boolean getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getMessageText() {
        return messageText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }
}
