/*
 * Shows the passengers of a temporary booking as RecyclerView rows with names, age type, title,
 * birth dates and place, passport or document data, and prices. The constructor builds a country
 * code-to-name map from a JSON asset and loads the currency word from resources before any row is
 * bound. setDataSet stores a list of TransporterPassengersInfo, but only the first entry is used:
 * its passenger list supplies both the row count and each row's data.
 */
package com.dranotor.bookflight.activities.TempBooks.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.Country;
import com.dranotor.bookflight.models.bookModel.Passenger;
import com.dranotor.bookflight.models.bookModel.TransporterPassengersInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TempBookPassengerAdapter extends RecyclerView.Adapter<TempBookPassengerAdapter.TempBookPassenger_VH>{

    private Context context;
    /**
     * Maps country codes to country names. Filled once by createCountryDic and used for the birth
     * place and the passport place of issue.
     */
    private HashMap<String,String> countriesDic;
    private List<TransporterPassengersInfo> passengers;
    /**
     * Resource string R.string.toman, read once so price binding doesn't fetch it for every row.
     */
    private String tomanText;

    public TempBookPassengerAdapter(Context context) {
        this.context = context;
        passengers = new ArrayList<>();
        countriesDic = new HashMap<>();

        // Both loads need the context assigned above and run once per adapter.
        createCountryDic();

        extractStringResources();
    }

    private void extractStringResources() {

        tomanText = context.getString(R.string.toman);
    }

    /**
     * Copies the entries into the adapter's own list and redraws; getItemCount and
     * onBindViewHolder then read entry 0's passengers.
     */
    public void setDataSet(List<TransporterPassengersInfo> data){
        this.passengers.clear();
        this.passengers.addAll(data);
        notifyDataSetChanged();
    }


    /**
     * Unlike the airline asset, this one is parsed with Gson as a JSON array of Country objects.
     * Each code is put into countriesDic, so a code that appears twice keeps the later name.
     */
    private void createCountryDic() {
        try {
            InputStream is = context.getAssets().open("CountriesList.js");

            // We guarantee that the available method returns the total
            // size of the asset... of course, this does something
            // distinctly different from the C stdlib call of the same
            // method.
            int size = is.available();

            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            // Convert the buffer into a string.
            String text = new String(buffer, "UTF-8");
            // Writes the whole asset text to standard output.
            System.out.println(text);
            Gson gson = new Gson();

            // A TypeToken subclass keeps the generic ArrayList<Country> type that Gson needs to
            // build Country objects instead of plain maps.
            Type collectionType = new TypeToken<ArrayList<Country>>(){}.getType();

            List<Country> countries = gson.fromJson(text, collectionType);

            for (Country cnt : countries){
                countriesDic.put(cnt.getCountry_code(), cnt.getCountry_name());
            }

        } catch (IOException ex) {
            ex.printStackTrace();

        }
    }

    @Override
    public TempBookPassengerAdapter.TempBookPassenger_VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TempBookPassenger_VH(LayoutInflater.from(context).inflate(R.layout.temp_book_passenger_row, parent, false));
    }

    @Override
    public void onBindViewHolder(TempBookPassenger_VH holder, final int position) {

        // The position indexes only into the passenger list of the first
        // TransporterPassengersInfo, which is also what getItemCount counts.
        Passenger passenger = this.passengers.get(0).getPassengers().get(position);

        if (passenger != null){

            // Both name blocks use first plus last name, then whichever part is present, then
            // "---" when neither is.
            if (passenger.getPersianFirstName() != null && !TextUtils.isEmpty(passenger.getPersianFirstName())) {
                if (passenger.getPersianLastName() != null && !TextUtils.isEmpty(passenger.getPersianLastName()))
                    holder.persianName.setText(passenger.getPersianFirstName() + " " + passenger.getPersianLastName());
                else
                    holder.persianName.setText(passenger.getPersianFirstName());
            } else {
                if (passenger.getPersianLastName() != null && !TextUtils.isEmpty(passenger.getPersianLastName()))
                    holder.persianName.setText(passenger.getPersianLastName());
                else
                    holder.persianName.setText("---");
            }

            if (passenger.getEnglishFirstName() != null && !TextUtils.isEmpty(passenger.getEnglishFirstName())){
                if (passenger.getEnglishLastName() != null && !TextUtils.isEmpty(passenger.getEnglishLastName()))
                    holder.englishName.setText(passenger.getEnglishFirstName() + " " + passenger.getEnglishLastName());
                else
                    holder.englishName.setText(passenger.getEnglishFirstName());
            }else {
                if (passenger.getEnglishLastName() != null && !TextUtils.isEmpty(passenger.getEnglishLastName()))
                    holder.englishName.setText(passenger.getEnglishLastName());
                else
                    holder.englishName.setText("---");
            }

            // Age types 1, 2 and 3 map to three fixed Persian labels; any other value, or null,
            // leaves the view's previous text.
            if (passenger.getAgeType() != null){
                switch (passenger.getAgeType()){
                    case 1:
                        holder.ageKind.setText("بزرگسال");
                        break;
                    case 2:
                        holder.ageKind.setText("کودک");
                        break;
                    case 3:
                        holder.ageKind.setText("نوزاد");
                        break;
                }
            }

            // Titles 1 and 2 map to two fixed Persian labels; other values, or null, leave the
            // view unchanged.
            if (passenger.getTitle() != null){
                switch (passenger.getTitle()){
                    case 1:
                        holder.genderKind.setText("آقا");
                        break;
                    case 2:
                        holder.genderKind.setText("خانم");
                        break;
                }
            }

            if (passenger.getPersianBirthDate() != null)
                holder.persianDate.setText(passenger.getPersianBirthDate());
            else
                holder.persianDate.setText("---");

            // Keeps only the text before the first "T", so a date-time string shows as its date
            // part.
            if (passenger.getBirthDate() != null)
                holder.englishDate.setText(passenger.getBirthDate().split("T")[0]);
            else
                holder.englishDate.setText("---");

            // The birth place is stored as a country code and shown as the matching name from
            // countriesDic.
            if (passenger.getPlaceOfBirth() != null)
                holder.placeOfBirth.setText(countriesDic.get(passenger.getPlaceOfBirth()));
            else
                holder.placeOfBirth.setText("---");

            // The passport number is preferred. The document number is shown only when there is no
            // passport number, and "---" when neither exists.
            if (passenger.getPassportNumber() != null)
                holder.passportNumber.setText(passenger.getPassportNumber());
            else {
                if (passenger.getDocumentNumber() != null)
                    holder.passportNumber.setText(passenger.getDocumentNumber());
                else
                    holder.passportNumber.setText("---");
            }

            if (passenger.getPassportExpiryDate() != null){
                // A date-time value is cut to the text before "T"; any other non-null value is
                // shown as it is.
                if(passenger.getPassportExpiryDate().contains("T")){
                    holder.expirationDate.setText(passenger.getPassportExpiryDate().split("T")[0]);
                }else
                    holder.expirationDate.setText(passenger.getPassportExpiryDate());
            }
            else{
                holder.expirationDate.setText("---");
            }

            // Same country-code lookup as the place of birth.
            if (passenger.getPlaceOfIssue() != null)
                holder.passportPlaceOfIssue.setText(countriesDic.get(passenger.getPlaceOfIssue()));
            else
                holder.passportPlaceOfIssue.setText("---");

            bindTicketPrice(holder, passenger);
            bindDiscountPrice(holder, passenger);

        }

    }

    private void bindDiscountPrice(TempBookPassenger_VH holder, Passenger passenger) {

        // Discount and total both use Utils.formattedPrice followed by the currency word read in
        // the constructor.
        holder.discount.setText(Utils.formattedPrice(passenger.getDiscountPrice()) + " " + tomanText);
    }

    private void bindTicketPrice(TempBookPassenger_VH holder, Passenger passenger) {

        holder.ticketPrice.setText(Utils.formattedPrice(passenger.getTotalPrice()) + " " + tomanText);
    }

    /**
     * No rows until setDataSet has given at least one entry.
     */
    @Override
    public int getItemCount() {
        return this.passengers.isEmpty() ? 0 : this.passengers.get(0).getPassengers().size();
    }

    /**
     * Holds the twelve views of one passenger row, found once at inflation.
     */
    public class TempBookPassenger_VH extends RecyclerView.ViewHolder{

        private final TextView persianName;
        private final TextView englishName;
        private final TextView genderKind;
        private final TextView ageKind;
        private final TextView persianDate;
        private final TextView englishDate;
        private final TextView placeOfBirth;
        private final TextView passportNumber;
        private final TextView expirationDate;
        private final TextView passportPlaceOfIssue;
        private final TextView ticketPrice;
        private final TextView discount;

        public TempBookPassenger_VH(View itemView) {
            super(itemView);
            persianName = itemView.findViewById(R.id.txtPersianname);
            englishName = itemView.findViewById(R.id.txtEnglishName);
            genderKind = itemView.findViewById(R.id.txtGender);
            ageKind = itemView.findViewById(R.id.txtAgeType);
            persianDate = itemView.findViewById(R.id.txtPersianDate);
            englishDate = itemView.findViewById(R.id.txtEnglishDate);
            placeOfBirth = itemView.findViewById(R.id.txtBirthPlace);
            passportNumber = itemView.findViewById(R.id.txtPassportNumber);
            expirationDate = itemView.findViewById(R.id.txtPassportExpiration);
            passportPlaceOfIssue = itemView.findViewById(R.id.txtPassportPlaceOfIssue);
            ticketPrice = itemView.findViewById(R.id.txtTicketPrice);
            discount = itemView.findViewById(R.id.txtTicketDiscount);
        }
    }
}
