/*
 * Lets the user pick a city through a Google Places autocomplete field and returns its name to the
 * caller. On a selection, the place's coordinates are parsed and reverse geocoded into address
 * fields. The place name is then sent back as the "glocation" extra with RESULT_OK before the
 * screen closes; the back icon closes it with no result set. onCreate also copies stored location
 * values from LocationService, records a screen view, and reads the dur_pass and glocation extras
 * from the launching intent.
 */
package com.sytenex.jobs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocompleteFragment;
import com.google.android.gms.location.places.ui.PlaceSelectionListener;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class Filter_Location extends Activity {
	ImageView backButton;
	Geocoder geocoder;
	/**
	 * addressLine, locality, adminArea and countryName are set only by a successful reverse
	 * geocode and otherwise stay null.
	 */
	String addressLine, locality, adminArea, countryName,durationPass, googleLocation,
            savedCity,//latitude
            savedRegion,//longitude
            savedLocale;
	ArrayAdapter<String> cityAdapter;
	List<Address> addresses = null;
    /**
     * Parsed from the selected place; both stay 0.0 until a place is chosen.
     */
    public Double latitude = 0.0;
    public Double longitude = 0.0;
    String[] latLngParts;
	Tracker tracker;
	String screenName = "Filter Location";
	/**
	 * Fixed city list behind cityAdapter; each entry becomes one row of the activity_cat_city
	 * layout.
	 */
	private String[] cities = {"Agartala", "Agra", "Ahmedabad", "Ahmednagar", "Aizawl", "Ajmer",
            "Aligarh", "Allahabad", "Aluva", "Alwar", "Amalapuram", "Ambala", "Amravati", "Amritsar",
            "Anand", "Anantapur", "Angamaly", "Anjuna", "Asansol", "Aurangabad", "Auroville", "Baga",
            "Bahadurgarh", "Bahraich", "Balasore", "Bangalore", "Bareilly", "Belgaum", "Bellary",
            "Bhadohi", "Bhagalpur", "Bharuch", "Bhatinda", "Bhatpara", "Bhavnagar", "Bhilai",
            "Bhilai Nagar", "Bhilwara", "Bhiwandi", "Bhopal", "Bhubaneswar", "Bhuj", "Bijapur",
            "Bijnor", "Bikaner", "Bilaspur", "Calangute", "Calicut", "Canacona", "Chandigarh",
            "Chengannur", "Chennai", "Chitradurga", "Chittorgarh", "Coimbatore", "Cuttack", "Dabolim",
            "Daman", "Davanagere", "Dehradun", "Delhi", "Dhamtari", "Dhanbad", "Dhule", "Dispur",
            "Durg", "Durgapur", "Ernakulam", "Erode", "Faizabad", "Faridabad", "Gandhinagar ",
            "Gangtok", "Gaya", "Ghaziabad", "Gobindgarh", "Gondia", "Gorakhpur", "Greater Noida",
            "Gulbarga", "Guna", "Guntur", "Gurgaon", "Guwahati", "Gwalior", "Haldwani", "Hamirpur",
            "Hapur", "Hardoi", "Haridwar", "Hisar", "Hoshairpur", "Hospet", "Hosur", "Howrah",
            "Hubli-Dharwad", "Hyderabad", "Imphal", "India", "Indore", "International", "Itanagar",
            "Itawa", "Jabalpur", "Jaipur", "Jakhau", "Jalandhar", "Jalgaon", "Jammu", "Jamnagar",
            "Jamshedpur", "Jaypore", "Jhansi", "Jodhpur", "Kalyan", "Kancheepuram", "Kangra", "Kannur",
            "Kanpur", "Karnal", "Kavaratti", "Kharagpur", "Khurja", "Kochi", "Kohima", "Kolhapur",
            "Kolkata", "Kollam", "Kota", "Kottayam", "Kozhikode", "Krishna", "Kullu-Manali",
            "Kurukshetra", "Ladakh", "Lucknow", "Ludhiana", "Madgaon", "Madurai", "Malappuram",
            "Malda", "Mandi", "Mangalore", "Manipal", "Mapusa", "Matheran", "Mathura", "Mayiladuthurai",
            "Meerut", "Mira-Bhayandar", "Mirzapur", "Mohali", "Moradabad", "Morbi", "Mount Abu",
            "Mumbai", "Mundra", "Munnar", "Mussoorie", "Muzaffarnagar", "Mysore", "Nagpur", "Nainital",
            "Namakkal", "Nanded", "Nashik", "Navi Mumbai", "Nellore", "New Town", "Noida", "Ooty",
            "Other", "Palakkad", "Panaji", "Panchkula", "Panipat", "Pantnagar", "Paradip", "Parwanoo",
            "Pathankot", "Patiala", "Patna", "Pilani", "Pimpri Chinchwad", "Ponda", "Pondicherry",
            "Porbandar", "Port Blair", "Porvorim", "Pune", "Raigarh", "Raipur", "Rajahmundry", "Rajkot",
            "Rajpura", "Ramanathapuram", "Ranchi", "Rishikesh", "Rohtak", "Roorkee", "Ropar", "Rourkela",
            "Saharanpur", "Saharsa", "Salem", "Sambalpur", "Sangli", "Sangrur", "Secunderabad",
            "Shahjanpur", "Shekhawati", "Shillong", "Shimla", "Shimoga", "Sijua", "Silchar", "Siliguri",
            "Silvassa", "Sivakasi", "Solapur", "Sonepat", "South Dum Dum", "Srinagar", "Surat", "Thane",
            "Thanjavur", "Thiruvanamalai", "Thiruvananthapuram", "Thrissur", "Tiruchirapalli",
            "Tirunelveli", "Tirupati", "Tiruppur", "Tumkur", "Tuticorin", "Udaipur", "Udupi", "Ujjain",
            "Vadodara", "Vallabh Vidhyanagar", "Valsad", "Varanasi", "Vasai", "Vasco da gama", "Vellore",
            "Verna", "Vijayawada", "Visakhapatnam", "Vizag", "Vizianagaram", "Vrindavan", "Warangal",
            "Wardha"};
	private LocationService locationStore;
	/**
	 * Refreshes LocationService first, then copies its values only if canGetLocation reports a
	 * location; otherwise the three saved fields stay null. savedCity receives getLatitude() and
	 * savedRegion getLongitude().
	 */
	private void loadSavedLocation(){
		locationStore.updateAddress();
		if(locationStore.canGetLocation()){
			savedCity = locationStore.getLatitude();
		    savedRegion = locationStore.getLongitude();
			savedLocale = locationStore.getCity();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filter_location_1);
		// Must exist before loadSavedLocation, which uses it immediately.
		locationStore = new LocationService(this);
		loadSavedLocation();
		ApplicationSingleton application = (ApplicationSingleton) getApplication();
		tracker = application.getTracker(ApplicationSingleton.TrackerType.APP_TRACKER);
		tracker.setScreenName(screenName);
		tracker.send(new HitBuilders.AppViewBuilder().build());
		tracker.enableAdvertisingIdCollection(true);
		backButton = (ImageView) findViewById(R.id.filter_loc_back);
		PlaceAutocompleteFragment autocompleteFragment = (PlaceAutocompleteFragment) getFragmentManager().findFragmentById(R.id.place_autocomplete_fragment);
		// The fragment's inner search EditText is restyled directly through its
		// place_autocomplete_search_input id: 18sp text, the googlePlace colour and a light
		// sans-serif face.
		autocompleteFragment.setHint("Enter your city");
		((EditText) autocompleteFragment.getView().findViewById(R.id.place_autocomplete_search_input)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		((EditText) autocompleteFragment.getView().findViewById(R.id.place_autocomplete_search_input)).setTextColor(getResources().getColor(R.color.googlePlace));
		((EditText) autocompleteFragment.getView().findViewById(R.id.place_autocomplete_search_input)).setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
		geocoder = new Geocoder(this, Locale.getDefault());
		autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {

		    @Override
		    public void onPlaceSelected(Place place) {
				String allInfo = new StringBuilder().append(place.getName()).append("\n")
				.append(place.getId()).append("\n").append(place.getLatLng().toString()).append("\n")
				.append(place.getAddress()).append("\n").append(place.getPlaceTypes()).append("\n")
				.append(place.getLocale()).append("\n").append(place.getAttributions()).toString();
				// Coordinates come from LatLng's text form. "lat/lng: (12.97,77.59)" splits at the
				// comma into "lat/lng: (12.97" and "77.59)", and stripping the prefix and the
				// closing bracket leaves 12.97 and 77.59.
				latLngParts = place.getLatLng().toString().split(",");
				latitude = Double.parseDouble(latLngParts[0].replace("lat/lng: (", ""));
				longitude = Double.parseDouble(latLngParts[1].replace(")", ""));
				try {
		            
		            // Asks for at most one address; getAddressLine(1) is its second line. If the
		            // lookup fails or returns no address, the catch leaves the address fields as
		            // they were and the result is still returned.
		            addresses = geocoder.getFromLocation(latitude, longitude, 1);
		            addressLine = addresses.get(0).getAddressLine(1);
		            locality = addresses.get(0).getLocality();
		            adminArea = addresses.get(0).getAdminArea();
		            countryName = addresses.get(0).getCountryName();
							
		        }catch (IOException | IndexOutOfBoundsException e) {
							
		        }
				// The caller receives only the place name; the coordinates and geocoded fields are
				// not put in the result.
				setResult(RESULT_OK, new Intent().putExtra("glocation", String.valueOf(place.getName())));
				finish();
		    }

		    @Override
		    public void onError(Status status) {
		        // Autocomplete errors are only logged under the screen name, and the screen stays
		        // open.
		        Log.i(screenName, "An error occurred: " + status);
		    }
		});
		backButton.setOnClickListener(new View.OnClickListener() {
											
			@Override
			public void onClick(View v) {
				// Back records a Filters/Location/Back event; with no setResult the caller gets
				// RESULT_CANCELED.
				tracker.send(new HitBuilders.EventBuilder().setCategory("Filters").setAction("Location").setLabel("Back").build());
				finish();
				}
		});
		// Either extra may be absent, in which case its field is null.
		Intent durationnumber = getIntent();
        durationPass = durationnumber.getStringExtra("dur_pass");
        googleLocation = durationnumber.getStringExtra("glocation");
		// Built from cities, with R.id.textViewrandom as the text view in each row.
		cityAdapter = new ArrayAdapter<String>(this,R.layout.activity_cat_city,R.id.textViewrandom,cities);
	}
}
