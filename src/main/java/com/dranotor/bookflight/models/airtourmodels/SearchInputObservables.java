/*
 * Holds the domestic and one-way search choices as observable booleans for data binding. Each
 * field is created on first use by whichever accessor runs first. A getter that creates the field
 * starts it at true, while a setter creates it and stores the given value.
 */
package com.dranotor.bookflight.models.airtourmodels;

import android.databinding.ObservableBoolean;

public class SearchInputObservables {
    public ObservableBoolean isDomestic;
    public ObservableBoolean isOneWay;

    public void setIsDomestic(boolean domestic) {
        if (isDomestic == null) {
            isDomestic = new ObservableBoolean();
        }
        isDomestic.set(domestic);
    }

    public boolean isDomestic() {
        if(isDomestic==null){
            isDomestic=new ObservableBoolean();
            isDomestic.set(true);
        }
        return isDomestic.get();
    }


    public void setIsOneWay(boolean oneWay) {
        if (isOneWay == null) {
            isOneWay = new ObservableBoolean();

        }
        isOneWay.set(oneWay);
    }


    public boolean isOneWay() {
        if(isOneWay ==null){
            isOneWay =new ObservableBoolean();
            isOneWay.set(true);
        }
        return isOneWay.get();
    }

}
