/*
 * Adds a fixed block of seven top cities to the front of the domestic airport list and, while the
 * user is not typing, shows them under their own header row. The constructor lets the parent copy
 * both lists and then removes the matching top-city codes from the main list. It then rebuilds the
 * parent's main and filtered lists as the top cities followed by the rest. Binding maps
 * RecyclerView positions onto that combined list by skipping two header rows. While typing, the
 * headers are dropped and positions bind one to one against the filtered results.
 */
package com.dranotor.bookflight.adapters;

import android.content.Context;
import android.view.View;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.models.domesticcities.DomesticAirport;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CityAdapter extends CountryAdapter {

    /**
     * This combined list is handed to the parent: the seven top cities first, then every remaining
     * city in its original order.
     */
    List<DomesticAirport> allCities=new ArrayList<>();
    List<DomesticAirport> topCities =new ArrayList<>();
    private Context context;

    public CityAdapter(Context context, List<DomesticAirport> domesticAirports, List<DomesticAirport>
            domesticAirportsFilter) {
        super(context, domesticAirports,domesticAirportsFilter);
        this.context = context;
        // Must run before the removal step, because that step appends these entries to the
        // combined list.
        addTopTopCitiesToMainListInOrder();
        removeTopCitiesFromMainList();
    }

    private void addTopTopCitiesToMainListInOrder() {
        topCities.add(createDomesticAirport("THR","تهران","Tehran"));
        topCities.add(createDomesticAirport("AWZ","اهواز","AHWAZ"));
        topCities.add(createDomesticAirport("SYZ","\u0634\u06cc\u0631\u0627\u0632","SHIRAZ"));
        topCities.add(createDomesticAirport("MHD","مشهد","MASHHAD"));
        topCities.add(createDomesticAirport("BND","بندرعباس","BANDAR ABBAS"));
        topCities.add(createDomesticAirport("IFN","اصفهان","ISFAHAN"));
        topCities.add(createDomesticAirport("TBZ","\u062a\u0628\u0631\u06cc\u0632","TABRIZ"));
    }

    /**
     * Builds a city entry that carries only a code, a Persian name and an English name; other
     * fields keep whatever defaults DomesticAirport has.
     */
    private DomesticAirport createDomesticAirport(String code, String persianName, String englishName) {
        DomesticAirport dom=new DomesticAirport();
        dom.setCityName(persianName);
        dom.setId(code);
        dom.setEnglishCityName(englishName);
        return dom;
    }

    private void removeTopCitiesFromMainList() {
        // Works on the parent's copy of the list, not the caller's, and stops after eight removals
        // or at the end of the list.
        Iterator<DomesticAirport> itr = domesticAirports.iterator();
        int i=0;
        while (itr.hasNext() && i!=8) {
            DomesticAirport city = itr.next();
            if (isCurrentDomesticAirportInListOfTopCities(city.getDomesticAirportCode()))
            {
                itr.remove();
                i++;
            }
        }
        insertTopCitiesToTheBeginingOfTheList();
        allCities.addAll(domesticAirports);
        // Replaces both the parent's master list and its filtered list, so later filtering also
        // searches the top cities.
        refreshDomesticDataSet(allCities);
        }

    private void insertTopCitiesToTheBeginingOfTheList() {
        allCities.addAll(topCities);
    }

    private boolean isCurrentDomesticAirportInListOfTopCities(String city) {
        return city.equals("THR") || city.equals("AWZ") || city.equals("SYZ")
                || city.equals("MHD") || city.equals("BND") || city.equals("IFN") || city.equals("TBZ");
    }

    @Override
    public void onBindViewHolder(CountryViewHolder holder, int position) {
         // While typing, the list holds filter results with no headers, so each position maps
         // straight to an item.
         if ((isTyping()))
        {
            bindCityViewType(holder, position);
        }
        // positions 0 and 8 hold the section headers
        else if(position==0 || position ==8)
        {
            if (position==0)
            {
                bindTopCitiesHeader(holder);
            }
            else
            {
                bindAllCitiesHeader(holder);
            }
        } else
            {
            // Skips the headers before the position. For example, position 1 binds item 0 and
            // position 9 binds item 7.
            bindCityViewType(holder, position < 8 ? position-1 : position-2);
        }
    }

    /**
     * The two header rows come on top of the cities while not typing.
     */
    @Override
    public int getItemCount() {
        // Example: 20 cities give 22 rows when not typing and 20 while typing.
        return isTyping() ? super.getItemCount() : super.getItemCount() + 2;
    }



    private void bindAllCitiesHeader(CountryViewHolder holder) {
        // Hides the code and the English name; bindCityViewType makes the code visible again when
        // this holder is reused for a city row.
        holder.airportCode.setVisibility(View.GONE);
        holder.airportEnglishName.setVisibility(View.GONE);

        holder.airportPersianName.setText("تمامی شهرها");
        holder.airportPersianName.setTextSize(20);
        holder.parent.setBackgroundColor(context.getResources().getColor(R.color.airtour_gray));
    }

    private void bindTopCitiesHeader(CountryViewHolder holder) {
        holder.airportCode.setVisibility(View.GONE);
        holder.airportEnglishName.setVisibility(View.GONE);

        holder.airportPersianName.setText("شهر های پر پرواز");
        holder.airportPersianName.setTextSize(20);
        holder.parent.setBackgroundColor(context.getResources().getColor(R.color.airtour_gray));
    }

    /**
     * Unlike the parent's binding, it shows only the code and the Persian city name and hides the
     * English name. It also resets the white background, which a reused header row may have set to
     * gray.
     */
    private void bindCityViewType(CountryViewHolder holder, int position) {
        DomesticAirport domesticAirport = domesticAirportsFilter.get(position);
        holder.domesticAirport = domesticAirport;
        holder.airportCode.setVisibility(View.VISIBLE);
        holder.airportEnglishName.setVisibility(View.GONE);

        holder.airportCode.setText(domesticAirport.getDomesticAirportCode());
        holder.airportPersianName.setText(domesticAirport.getAirportPersianCityName());
        holder.airportPersianName.setTextSize(16);
        holder.parent.setBackgroundColor(context.getResources().getColor(R.color.white));

        holder.airportPersianName.setTextSize(12);

    }
}
