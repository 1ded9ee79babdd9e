/*
 * Static holder for values read across screens: the mutable class filter and fragment tag, spinner
 * label arrays whose indexes map to server ids, and a country table of code and name pairs. A
 * static initializer copies the table's names into countries when the class loads, and
 * getCountryCode maps a picked name back to its two-letter code by a linear search. Being static,
 * every value lasts as long as the process and returns to these defaults when the process
 * restarts, so a filter chosen earlier is not kept across restarts.
 */
package com.dranotor.bookflight.essetials;

/**
 * Process-wide values shared by the screens: the chosen class filter, the results fragment on top,
 * and the fixed lists shown in the passenger forms.
 */
public class Constants {

    /**
     * Class chosen in FlightClassDialogBuilder (0 all, 1 economy, 2 business, 3 first, 4 premium),
     * sent with every flight search.
     */
    public static int FILTER_SEARCH_CLASS_TYPE = 0;

    /**
     * TAG of the Filter or Available fragment that was shown last.
     */
    public static String filter_or_available_fragment;

    /**
     * Spinner items; index 0 is nationality type 1 (Iranian), index 1 type 2.
     */
    public static String[] nationalities = {"Iranian", "Non-Iranian"};

    /**
     * Spinner items; index 0 is title id 1 (Mr), index 1 title id 2 (Ms).
     */
    public static String[] genders = {"Male", "Female"};

    /**
     * Spinner items; index i is passenger type id i + 1 (ADL, CHD, INF).
     */
    public static String[] AGE_TYPES = {"Adult", "Child", "Infant"};

    /**
     * ISO 3166-1 alpha-2 code and English name of every country, in name order. The asset
     * CountriesList.js holds the same pairs.
     */
    private static final String[][] COUNTRY_CODES_AND_NAMES = {
            {"AF", "Afghanistan"}, {"AX", "Aland Islands"}, {"AL", "Albania"}, {"DZ", "Algeria"},
            {"AS", "American Samoa"}, {"AD", "Andorra"}, {"AO", "Angola"}, {"AI", "Anguilla"},
            {"AQ", "Antarctica"}, {"AG", "Antigua & Barbuda"}, {"AR", "Argentina"},
            {"AM", "Armenia"}, {"AW", "Aruba"}, {"AU", "Australia"}, {"AT", "Austria"},
            {"AZ", "Azerbaijan"}, {"BS", "Bahamas"}, {"BH", "Bahrain"}, {"BD", "Bangladesh"},
            {"BB", "Barbados"}, {"BY", "Belarus"}, {"BE", "Belgium"}, {"BZ", "Belize"},
            {"BJ", "Benin"}, {"BM", "Bermuda"}, {"BT", "Bhutan"}, {"BO", "Bolivia"},
            {"BA", "Bosnia & Herzegovina"}, {"BW", "Botswana"}, {"BV", "Bouvet Island"},
            {"BR", "Brazil"}, {"IO", "British Indian Ocean Territory"},
            {"VG", "British Virgin Islands"}, {"BN", "Brunei"}, {"BG", "Bulgaria"},
            {"BF", "Burkina Faso"}, {"BI", "Burundi"}, {"KH", "Cambodia"}, {"CM", "Cameroon"},
            {"CA", "Canada"}, {"CV", "Cape Verde"}, {"BQ", "Caribbean Netherlands"},
            {"KY", "Cayman Islands"}, {"CF", "Central African Republic"}, {"TD", "Chad"},
            {"CL", "Chile"}, {"CN", "China"}, {"CX", "Christmas Island"},
            {"CC", "Cocos (Keeling) Islands"}, {"CO", "Colombia"}, {"KM", "Comoros"},
            {"CG", "Congo - Brazzaville"}, {"CD", "Congo - Kinshasa"}, {"CK", "Cook Islands"},
            {"CR", "Costa Rica"}, {"CI", "Cote d'Ivoire"}, {"HR", "Croatia"}, {"CU", "Cuba"},
            {"CW", "Curacao"}, {"CY", "Cyprus"}, {"CZ", "Czechia"}, {"DK", "Denmark"},
            {"DJ", "Djibouti"}, {"DM", "Dominica"}, {"DO", "Dominican Republic"},
            {"EC", "Ecuador"}, {"EG", "Egypt"}, {"SV", "El Salvador"}, {"GQ", "Equatorial Guinea"},
            {"ER", "Eritrea"}, {"EE", "Estonia"}, {"SZ", "Eswatini"}, {"ET", "Ethiopia"},
            {"FK", "Falkland Islands"}, {"FO", "Faroe Islands"}, {"FJ", "Fiji"}, {"FI", "Finland"},
            {"FR", "France"}, {"GF", "French Guiana"}, {"PF", "French Polynesia"},
            {"TF", "French Southern Territories"}, {"GA", "Gabon"}, {"GM", "Gambia"},
            {"GE", "Georgia"}, {"DE", "Germany"}, {"GH", "Ghana"}, {"GI", "Gibraltar"},
            {"GR", "Greece"}, {"GL", "Greenland"}, {"GD", "Grenada"}, {"GP", "Guadeloupe"},
            {"GU", "Guam"}, {"GT", "Guatemala"}, {"GG", "Guernsey"}, {"GN", "Guinea"},
            {"GW", "Guinea-Bissau"}, {"GY", "Guyana"}, {"HT", "Haiti"},
            {"HM", "Heard & McDonald Islands"}, {"HN", "Honduras"}, {"HK", "Hong Kong SAR China"},
            {"HU", "Hungary"}, {"IS", "Iceland"}, {"IN", "India"}, {"ID", "Indonesia"},
            {"IR", "Iran"}, {"IQ", "Iraq"}, {"IE", "Ireland"}, {"IM", "Isle of Man"},
            {"IL", "Israel"}, {"IT", "Italy"}, {"JM", "Jamaica"}, {"JP", "Japan"},
            {"JE", "Jersey"}, {"JO", "Jordan"}, {"KZ", "Kazakhstan"}, {"KE", "Kenya"},
            {"KI", "Kiribati"}, {"KW", "Kuwait"}, {"KG", "Kyrgyzstan"}, {"LA", "Laos"},
            {"LV", "Latvia"}, {"LB", "Lebanon"}, {"LS", "Lesotho"}, {"LR", "Liberia"},
            {"LY", "Libya"}, {"LI", "Liechtenstein"}, {"LT", "Lithuania"}, {"LU", "Luxembourg"},
            {"MO", "Macao SAR China"}, {"MG", "Madagascar"}, {"MW", "Malawi"}, {"MY", "Malaysia"},
            {"MV", "Maldives"}, {"ML", "Mali"}, {"MT", "Malta"}, {"MH", "Marshall Islands"},
            {"MQ", "Martinique"}, {"MR", "Mauritania"}, {"MU", "Mauritius"}, {"YT", "Mayotte"},
            {"MX", "Mexico"}, {"FM", "Micronesia"}, {"MD", "Moldova"}, {"MC", "Monaco"},
            {"MN", "Mongolia"}, {"ME", "Montenegro"}, {"MS", "Montserrat"}, {"MA", "Morocco"},
            {"MZ", "Mozambique"}, {"MM", "Myanmar (Burma)"}, {"NA", "Namibia"}, {"NR", "Nauru"},
            {"NP", "Nepal"}, {"NL", "Netherlands"}, {"NC", "New Caledonia"}, {"NZ", "New Zealand"},
            {"NI", "Nicaragua"}, {"NE", "Niger"}, {"NG", "Nigeria"}, {"NU", "Niue"},
            {"NF", "Norfolk Island"}, {"KP", "North Korea"}, {"MK", "North Macedonia"},
            {"MP", "Northern Mariana Islands"}, {"NO", "Norway"}, {"OM", "Oman"},
            {"PK", "Pakistan"}, {"PW", "Palau"}, {"PS", "Palestinian Territories"},
            {"PA", "Panama"}, {"PG", "Papua New Guinea"}, {"PY", "Paraguay"}, {"PE", "Peru"},
            {"PH", "Philippines"}, {"PN", "Pitcairn Islands"}, {"PL", "Poland"},
            {"PT", "Portugal"}, {"PR", "Puerto Rico"}, {"QA", "Qatar"}, {"RE", "Reunion"},
            {"RO", "Romania"}, {"RU", "Russia"}, {"RW", "Rwanda"}, {"WS", "Samoa"},
            {"SM", "San Marino"}, {"ST", "Sao Tome & Principe"}, {"SA", "Saudi Arabia"},
            {"SN", "Senegal"}, {"RS", "Serbia"}, {"SC", "Seychelles"}, {"SL", "Sierra Leone"},
            {"SG", "Singapore"}, {"SX", "Sint Maarten"}, {"SK", "Slovakia"}, {"SI", "Slovenia"},
            {"SB", "Solomon Islands"}, {"SO", "Somalia"}, {"ZA", "South Africa"},
            {"GS", "South Georgia & South Sandwich Islands"}, {"KR", "South Korea"},
            {"SS", "South Sudan"}, {"ES", "Spain"}, {"LK", "Sri Lanka"}, {"BL", "St. Barthelemy"},
            {"SH", "St. Helena"}, {"KN", "St. Kitts & Nevis"}, {"LC", "St. Lucia"},
            {"MF", "St. Martin"}, {"PM", "St. Pierre & Miquelon"},
            {"VC", "St. Vincent & Grenadines"}, {"SD", "Sudan"}, {"SR", "Suriname"},
            {"SJ", "Svalbard & Jan Mayen"}, {"SE", "Sweden"}, {"CH", "Switzerland"},
            {"SY", "Syria"}, {"TW", "Taiwan"}, {"TJ", "Tajikistan"}, {"TZ", "Tanzania"},
            {"TH", "Thailand"}, {"TL", "Timor-Leste"}, {"TG", "Togo"}, {"TK", "Tokelau"},
            {"TO", "Tonga"}, {"TT", "Trinidad & Tobago"}, {"TN", "Tunisia"}, {"TR", "Turkey"},
            {"TM", "Turkmenistan"}, {"TC", "Turks & Caicos Islands"}, {"TV", "Tuvalu"},
            {"UM", "U.S. Outlying Islands"}, {"VI", "U.S. Virgin Islands"}, {"UG", "Uganda"},
            {"UA", "Ukraine"}, {"AE", "United Arab Emirates"}, {"GB", "United Kingdom"},
            {"US", "United States"}, {"UY", "Uruguay"}, {"UZ", "Uzbekistan"}, {"VU", "Vanuatu"},
            {"VA", "Vatican City"}, {"VE", "Venezuela"}, {"VN", "Vietnam"},
            {"WF", "Wallis & Futuna"}, {"EH", "Western Sahara"}, {"YE", "Yemen"}, {"ZM", "Zambia"},
            {"ZW", "Zimbabwe"}
    };

    /**
     * Country names shown by the country pickers, in the order of COUNTRY_CODES_AND_NAMES.
     */
    public static String[] countries = new String[COUNTRY_CODES_AND_NAMES.length];

    static {
        // Runs once, when the class is first initialized, before any code can read countries.
        // Index i of countries is always the name in row i of the table, so a spinner position
        // maps straight back to a table row; for example row 0, {"AF", "Afghanistan"}, gives
        // countries[0] = "Afghanistan".
        for (int i = 0; i < COUNTRY_CODES_AND_NAMES.length; i++) {
            // Column 1 holds the name and column 0 the code; the array was sized to the table
            // length, so every slot is filled and none stays null.
            countries[i] = COUNTRY_CODES_AND_NAMES[i][1];
        }
    }

    /**
     * Plain two-value enum with no fields or behaviour, compared with == or used in a switch.
     */
    public enum TICKET_VIEW_TYPE {
        /**
         * Declaration order fixes values() and ordinal(): MY_TICKETS_TYPE is 0 and REFUND_TYPE is
         * 1, so reordering changes any logic that relies on ordinal().
         */
        MY_TICKETS_TYPE, REFUND_TYPE
    }

    /**
     * Returns the ISO code of a name from countries, or null for an unknown name.
     */
    public static String getCountryCode(String countryName) {
        // Scans the whole table row by row and stops at the first exact match. The compare is
        // case- and whitespace-sensitive, so "iran" or "Iran " finds nothing, while "Iran" matches
        // {"IR", "Iran"} and returns "IR". A name taken from countries always matches, because
        // both come from the same table.
        for (String[] country : COUNTRY_CODES_AND_NAMES) {
            // equals is called on the table entry, never on the argument, so a null countryName
            // does not throw; it matches no row and falls through to null.
            if (country[1].equals(countryName)) {
                // Column 0 of the matching row is the two-letter code.
                return country[0];
            }
        }
        // Reached for any name not in the table, including null, an empty string or a name with
        // different case or spacing.
        return null;
    }
}
