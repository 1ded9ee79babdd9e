/*
 * Holds one eagerly created, process-wide list of City objects built from a fixed table of codes
 * and names. init must run before getListWithHeaders, because subList(0, 7) on an empty list
 * throws IndexOutOfBoundsException. Repeated init calls add nothing because of the isEmpty guard.
 * getCityName does a linear scan of the same list.
 */
package com.dranotor.bookflight.models;

import java.util.ArrayList;

/**
 * The domestic cities (type 1), most-flown ones first. init fills the shared list once;
 * getListWithHeaders adds the two section titles as String rows.
 */
public class ListOfCities extends ArrayList<City> {

    private static final ListOfCities ourInstance = new ListOfCities();
    /**
     * Matches the first seven table rows. Changing either the table order or this number changes
     * which cities land in the top section.
     */
    private static final int TOP_CITIES_COUNT = 7;

    private static final String[][] CITIES = {
            {"THR", "تهران"}, {"AWZ", "اهواز"}, {"SYZ", "شیراز"}, {"MHD", "مشهد"},
            {"BND", "بندرعباس"}, {"IFN", "اصفهان"}, {"TBZ", "تبریز"},
            {"ABD", "آبادان"}, {"ADU", "اردبیل"}, {"AJK", "اراک"}, {"OMH", "ارومیه"},
            {"IIL", "ایلام"}, {"IHR", "ایرانشهر"}, {"BUZ", "بوشهر"}, {"BJB", "بجنورد"},
            {"XBJ", "بیرجند"}, {"BXR", "بم"}, {"BDH", "بندر لنگه"}, {"PFQ", "پارس آباد"},
            {"JYR", "جیرفت"}, {"ZBR", "چابهار"}, {"KHK", "خارک"}, {"KHD", "خرم آباد"},
            {"KHY", "خوی"}, {"DEF", "دزفول"}, {"RZR", "رامسر"}, {"RAS", "رشت"},
            {"RJN", "رفسنجان"}, {"ACZ", "زابل"}, {"ZAH", "زاهدان"}, {"JWN", "زنجان"},
            {"SRY", "ساری"}, {"AFZ", "سبزوار"}, {"SDG", "سنندج"}, {"SYJ", "سیرجان"},
            {"CQD", "شهرکرد"}, {"TCX", "طبس"}, {"PGU", "عسلویه"}, {"GSM", "قشم"},
            {"KER", "کرمان"}, {"KSH", "کرمانشاه"}, {"KIH", "کیش"}, {"GCH", "گچساران"},
            {"GBT", "گرگان"}, {"LRR", "لار"}, {"LFM", "لامرد"}, {"MRX", "ماهشهر"},
            {"NSH", "نوشهر"}, {"HDM", "همدان"}, {"YES", "یاسوج"}, {"AZD", "یزد"}
    };

    private ListOfCities() {
    }

    public static void init() {
        if (ourInstance.isEmpty()) {
            for (String[] city : CITIES) {
                // Each row is {code, name}, but City takes the name first, hence city[1] before
                // city[0].
                ourInstance.add(new City(city[1], city[0], 1));
            }
        }
    }

    public static ListOfCities getInstance() {
        return ourInstance;
    }

    public ArrayList<Object> getListWithHeaders() {
        ArrayList<Object> list = new ArrayList<>();
        list.add("شهر های پر پرواز");
        // With the 51 table rows the result has 53 entries: a String at index 0, cities at 1..7, a
        // String at index 8, then the other 44 cities. Callers must tell the rows apart by their
        // type.
        list.addAll(subList(0, TOP_CITIES_COUNT));
        list.add("تمامی شهرها");
        list.addAll(subList(TOP_CITIES_COUNT, size()));
        return list;
    }

    /**
     * The name of the city with this code, or "---" when the code is not listed.
     */
    public String getCityName(String code) {
        // Returns the first match. A null code never matches because String.equals(null) is false,
        // so it ends at "---".
        for (City city : this) {
            if (city.getCode().equals(code)) {
                return city.getName();
            }
        }
        return "---";
    }
}
