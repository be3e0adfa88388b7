/*
 * Fetches the job category names for one city from the server in the background and caches them in
 * the app's default shared preferences. The constructor gets the URL parts from UrlProvider and
 * starts a CategoryFetchTask at once, passing base URL, endpoint path and city in that order. The
 * task posts the city as a multipart form field and returns the reply body or an error text. Back
 * on the UI thread it parses the reply and stores a comma-joined name list plus a "have category"
 * flag. Callers get no return value and learn the outcome only by reading those preferences.
 */
package com.sytenex.jobs;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryFetcher {
    private String[] cities={"All India","Agartala","Agra","Ahmedabad","Ahmednagar","Aizawl","Ajmer","Aligarh","Allahabad","Aluva","Alwar","Amalapuram","Ambala","Amravati","Amritsar","Anand","Anantapur","Angamaly","Anjuna","Asansol","Aurangabad","Auroville","Baga","Bahadurgarh","Bahraich","Balasore","Bangalore","Bareilly","Belgaum","Bellary","Bhadohi","Bhagalpur","Bharuch","Bhatinda","Bhatpara","Bhavnagar","Bhilai","Bhilai Nagar","Bhilwara","Bhiwandi","Bhopal","Bhubaneswar","Bhuj","Bijapur","Bijnor","Bikaner","Bilaspur","Calangute","Calicut","Canacona","Chandigarh","Chengannur","Chennai","Chitradurga","Chittorgarh","Coimbatore","Cuttack","Dabolim","Daman","Davanagere","Dehradun","Delhi","Dhamtari","Dhanbad","Dhule","Dispur","Durg","Durgapur","Ernakulam","Erode","Faizabad","Faridabad","Gandhinagar ","Gangtok","Gaya","Ghaziabad","Gobindgarh","Gondia","Gorakhpur","Greater Noida","Gulbarga","Guna","Guntur","Gurgaon","Guwahati","Gwalior","Haldwani","Hamirpur","Hapur","Hardoi","Haridwar","Hisar","Hoshairpur","Hospet","Hosur","Howrah","Hubli-Dharwad","Hyderabad","Imphal","India","Indore","International","Itanagar","Itawa","Jabalpur","Jaipur","Jakhau","Jalandhar","Jalgaon","Jammu","Jamnagar","Jamshedpur","Jaypore","Jhansi","Jodhpur","Kalyan","Kancheepuram","Kangra","Kannur","Kanpur","Karnal","Kavaratti","Kharagpur","Khurja","Kochi","Kohima","Kolhapur","Kolkata","Kollam","Kota","Kottayam","Kozhikode","Krishna","Kullu-Manali","Kurukshetra","Ladakh","Lucknow","Ludhiana","Madgaon","Madurai","Malappuram","Malda","Mandi","Mangalore","Manipal","Mapusa","Matheran","Mathura","Mayiladuthurai","Meerut","Mira-Bhayandar","Mirzapur","Mohali","Moradabad","Morbi","Mount Abu","Mumbai","Mundra","Munnar","Mussoorie","Muzaffarnagar","Mysore","Nagpur","Nainital","Namakkal","Nanded","Nashik","Navi Mumbai","Nellore","New Town","Noida","Ooty","Other","Palakkad","Panaji","Panchkula","Panipat","Pantnagar","Paradip","Parwanoo","Pathankot","Patiala","Patna","Pilani","Pimpri Chinchwad","Ponda","Pondicherry","Porbandar","Port Blair","Porvorim","Pune","Raigarh","Raipur","Rajahmundry","Rajkot","Rajpura","Ramanathapuram","Ranchi","Rishikesh","Rohtak","Roorkee","Ropar","Rourkela","Saharanpur","Saharsa","Salem","Sambalpur","Sangli","Sangrur","Secunderabad","Shahjanpur","Shekhawati","Shillong","Shimla","Shimoga","Sijua","Silchar","Siliguri","Silvassa","Sivakasi","Solapur","Sonepat","South Dum Dum","Srinagar","Surat","Thane","Thanjavur","Thiruvanamalai","Thiruvananthapuram","Thrissur","Tiruchirapalli","Tirunelveli","Tirupati","Tiruppur","Tumkur","Tuticorin","Udaipur","Udupi","Ujjain","Vadodara","Vallabh Vidhyanagar","Valsad","Varanasi","Vasai","Vasco da gama","Vellore","Verna","Vijayawada","Visakhapatnam","Vizag","Vizianagaram","Vrindavan","Warangal","Wardha"};
    /**
     * Assigned in the constructor before the task starts, so it is ready when onPostExecute writes
     * the results.
     */
    SharedPreferences pref;
    String city;
    String baseUrl;
    String apiPath;
    public CategoryFetcher(Activity activity, String city){
        UrlProvider urlProvider = new UrlProvider();
        baseUrl = urlProvider.getBaseUrl();
        apiPath = urlProvider.getEndpointUrl();
        this.city=city;
        pref= PreferenceManager.getDefaultSharedPreferences(activity);
        // Must stay last, after pref is assigned. The argument order base URL, path, city matches
        // the indexes read in doInBackground.
        new CategoryFetchTask().execute(baseUrl,apiPath,city);
    }
    public class CategoryFetchTask extends AsyncTask<String, Integer, String>{
        String city;
        /**
         * Runs on the background thread and always returns a string. That string is the raw body
         * on HTTP 200, an error text with the status code otherwise, or the exception text on any
         * failure. A caller can only tell an error from a reply by trying to parse it.
         */
        private String requestCategories(String company_name,String api_name,String city){
            this.city=city;
            String result="";
            HttpClient httpClient=new DefaultHttpClient();
            // Every question mark in the endpoint path is removed before it is appended after the
            // fixed segment. For example, an api_name of "?k=v" contributes "k=v".
            HttpPost httpPost=new HttpPost(company_name+"ci_all_cat_v23"+api_name.replace("?",""));
            try {
                // The counting entity serves only as a form body here; its progress callback has
                // an empty body.
                ProgressMultipartEntity reqEntity = new ProgressMultipartEntity(new ProgressMultipartEntity.ProgressListener() {
                    @Override
                    public void onProgress(long transferred) {
                    }
                });
                reqEntity.addPart("city",new StringBody(city));
                httpPost.setEntity(reqEntity);
                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity resEntity = response.getEntity();
                final int statusCode = response.getStatusLine().getStatusCode();
                if (statusCode == HttpStatus.SC_OK) {
                    // The body must be read here, before the finally block shuts down the
                    // connection manager.
                    result = EntityUtils.toString(resEntity);
                } else {
                    result = "Error occurred! Http Status Code: " + statusCode;
                }
            }
            catch (final Exception e) {
                result=e.toString();
            }
            finally {
                // Runs on every path, so each request uses its own client, which is shut down
                // after one call.
                httpClient.getConnectionManager().shutdown();
            }
            return result;
        }
        @Override
        protected String doInBackground(String... strings) {
            return requestCategories(strings[0],strings[1],strings[2]);
        }
        @Override
        protected void onPostExecute(String result){
            super.onPostExecute(result);
            JSONArray cat_array=null;
            try{
                if(result!=null){
                    JSONObject jsonObject=new JSONObject(result);
                    try{
                        // A reply without a "data" array leaves cat_array null, which falls
                        // through to the "false" branch below.
                        cat_array=jsonObject.getJSONArray("data");
                    }catch (JSONException je){}
                    if(cat_array!=null && cat_array.length()>0){
                        StringBuilder catBuilder=new StringBuilder();
                        for(int i=0;i<cat_array.length();i++){
                            try{
                                JSONObject catObj=cat_array.getJSONObject(i);
                                // Each name gets a trailing comma, so names A and B are stored as
                                // "A,B,". Items lacking cat_name are skipped without notice.
                                catBuilder.append(catObj.getString("cat_name")).append(",");
                            }catch (JSONException ej){}
                        }
                        // Each commit writes synchronously on the UI thread; the name list is
                        // written before the flag is set to "true".
                        pref.edit().putString("cat_name_string",catBuilder.toString()).commit();
                        pref.edit().putString("have category","true").commit();
                    } else {
                        // An empty or missing array sets the flag to "false" but leaves any
                        // earlier cat_name_string in place.
                        pref.edit().putString("have category","false").commit();
                        Log.i("tagchkcity","have no result");
                    }
                }
            }catch (JSONException e){}
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
}
