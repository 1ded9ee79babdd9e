/*
 * Gson reply model holding a list of rule groups, each with its own list of TicketRule, alongside
 * the inherited BaseResponse fields.
 */
package com.dranotor.bookflight.models.ticket.TicketRules;

import com.dranotor.bookflight.models.tempmodels.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of GetFareRules; the rule tabs read the rules of the first result. Serializable because
 * the tab fragments take it as an argument.
 */
public class TicketRulesResponse extends BaseResponse implements Serializable {

    /**
     * Null when the key is missing and possibly empty otherwise, so check for both before reading
     * the first group.
     */
    @SerializedName("ResultObject")
    @Expose
    private List<ResultObject> resultObject;

    public List<ResultObject> getResultObject() {
        return resultObject;
    }

    public void setResultObject(List<ResultObject> resultObject) {
        this.resultObject = resultObject;
    }

    /**
     * Static and Serializable, because Java serialization of the outer response walks into this
     * list and would otherwise throw NotSerializableException.
     */
    public static class ResultObject implements Serializable {

        @SerializedName("Rules")
        @Expose
        private List<TicketRule> rules;

        public List<TicketRule> getRules() {
            return rules;
        }

        public void setRules(List<TicketRule> rules) {
            this.rules = rules;
        }
    }
}
