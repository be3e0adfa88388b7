/*
 * Runs a sign-up and sign-in screen. On creation it looks up any account for the device email to
 * fill in the form, stores the device's IP address in preferences, and lets the user choose a
 * profile photo from the gallery or camera. A non-empty name starts phone verification with
 * Account Kit. Once the verified account is read, the user is registered with the server, along
 * with the chosen photo if there is one, and the returned profile is saved to preferences. The
 * launching intent's secretid extra then picks the next screen. The AsyncTask classes read the
 * activity's fields directly, so those fields must be set before each task starts.
 */
package com.sytenex.jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sytenex.jobs.seeker.Job_Detail;
import com.sytenex.jobs.seeker.Own_detail;
import com.sytenex.jobs.seeker.Seeker_Candidate_Profile;
import com.sytenex.jobs.seeker.create_profile.Seeker_Basic_Profile;
import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.accountkit.ui.LoginType;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.pkmmte.view.CircularImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class Login_Page extends Activity{
    ImageView closeButton, userPhotoView;
    CircularImageView networkImageView;
    EditText nameEdit, mobileEdit;
    TextView countryCodeText, headingText, mobileErrorText, termsLinkOne, termsLinkTwo,photoHintText;
    Button submitButton;
    SessionManager session;
    /**
     * Points at the photo to display. Before a capture it is the camera's output file; after a
     * gallery pick it is the private copy. loadSelectedImage reads this field rather than its
     * argument, so every caller sets it first.
     */
    public Uri imageUri;
    /**
     * Local file path of the chosen photo, set by loadSelectedImage. When it is non-null,
     * RegisterUserTask decodes this file again and uploads it with the registration.
     */
    public String imagePath;
    public Bitmap imageBitmap;
    public String serverUrl;
    public  String serverPath;
    /**
     * Server-relative path of the existing profile photo. It is filled from the lookup response
     * and appended to the host in loadProfileImage.
     */
    public static String userImagePath;
    SharedPreferences prefs;
    /**
     * category, city, email and leadPost come from the launching intent and are only sent by
     * AlertSubscribeTask. userName is the trimmed name field. mobileNumber is set from the
     * verified account just before registration starts.
     */
    String city, email, category, leadPost, userName, userIp, mobileNumber;
    String deviceEmail;
    /**
     * Copied from the intent's secretid extra. It picks the heading shown to a new user and the
     * screen opened after a successful registration.
     */
    String secretId;
    String selectedItem;
    String gcmRegId;
    String imageFileName;
    /**
     * Request code for the verification activity. It is kept apart from 1 (gallery) and 2 (camera)
     * so onActivityResult can tell the three results apart.
     */
    int accountKitRequestCode = 12;
    LinearLayout nameLayout, picLayout;
    String mobileDigits, fullNumber;
    /**
     * countryCode starts as the calling code detected from the SIM, with no plus sign. It is
     * overwritten with a plus-prefixed code from the verified account, and that later form is
     * joined to the returned mobile number before it is saved.
     */
    String countryCode, countryPrefix;
    /**
     * Picks a power-of-two sampling factor by doubling it while half the image, divided by the
     * current factor, still covers the target in both directions. For a 4000 by 3000 image and a
     * 100 by 100 target the halves are 2000 and 1500; the factor goes 1, 2, 4, 8, 16 and stops at
     * 16 because 1500 / 16 is 93, below 100. The decode is then about 250 by 187. An image already
     * within the target keeps factor 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int inHeight = options.outHeight;
        final int inWidth = options.outWidth;
        int inSampleSize = 1;

        if (inHeight > reqHeight || inWidth > reqWidth) {
            final int halfHeight = inHeight / 2;
            final int halfWidth = inWidth / 2;

            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
    /**
     * Clips a bitmap to the ellipse inscribed in its bounds. An opaque oval is drawn on a fully
     * transparent canvas, then the SRC_IN transfer mode keeps the bitmap's pixels only where the
     * oval has alpha. The red paint never shows, since SRC_IN takes colour from the source and
     * only coverage from the destination. The input bitmap is recycled here, so callers must use
     * only the returned copy afterwards.
     */
    private Bitmap makeCircular(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        final int color = Color.RED;
        final Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        // Clears every pixel to transparent so everything outside the oval stays see-through after
        // compositing.
        canvas.drawARGB(0,0,0,0);
        paint.setColor(color);
        canvas.drawOval(rectF,paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        bitmap.recycle();
        return output;
    }
    /**
     * Decodes in two passes. The first pass, with inJustDecodeBounds, only fills the image's width
     * and height into options without allocating pixels. Those sizes feed calculateInSampleSize,
     * and the second pass decodes at the reduced size. Because sampling moves only in powers of
     * two, the result can still be larger than requested. BitmapFactory.decodeFile returns null
     * for a file it cannot decode.
     */
    public static Bitmap decodeSampledFile(String imageFile, int requiredWidth, int requiredHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile, options);
        options.inSampleSize = calculateInSampleSize(options, requiredWidth, requiredHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(imageFile, options);
    }
    /**
     * Loads the existing profile photo asynchronously with Ion. The callback shows the downloaded
     * bitmap, or the bundled placeholder when the load reports an exception.
     */
    private void loadProfileImage(final CircularImageView imgProfile){
        String strImageUrl = UrlProvider.host("https://www.jobsite.example") + userImagePath;
        com.koushikdutta.ion.Ion.with(this).load(strImageUrl).asBitmap().setCallback(new com.koushikdutta.async.future.FutureCallback<Bitmap>() {
            @Override
            public void onCompleted(Exception e, Bitmap bitmap) {
                if (e == null) {
                    imgProfile.setImageBitmap(bitmap);
                }
                else {
                    imgProfile.setImageResource(R.drawable.user_photo);
                }
            }
        });
    }
    /**
     * Builds a timestamped file in a dot-prefixed folder under the public Pictures directory,
     * creating the folder on first use. Only type 1 produces a file; any other type, or a folder
     * that cannot be created, gives null. Names have one-second resolution, so two calls within
     * the same second return the same path.
     */
    private static File createImageFile(int type) {
        File storageDir = new File(Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                ".CIImages");
        // exists() is tested first so mkdirs() only runs when the folder is absent; mkdirs()
        // returns false when it creates nothing.
        if (storageDir.exists() || storageDir.mkdirs()) {
            // Create an image file name
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            File mediaFile = null;
            if(type == 1){
                mediaFile = new File(storageDir.getPath() + File.separator + "Image_" + timeStamp + ".jpg");
            }
            return mediaFile;
            }
        return null;
    }
    /**
     * The chosen action is decided by comparing the label text. Renaming an entry in this array
     * also requires changing the matching comparison in the listener.
     */
    private void showImageChooser(){
        final CharSequence[] options = { "Gallery", "Camera","Cancel" };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Choose Your Photo");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // An ActivityNotFoundException, thrown when no app can pick an image, is
                // swallowed, so the dialog just closes with nothing loaded.
                if (options[item].equals("Gallery")) {
                    try{
                        pickFromGallery();
                    }catch(ActivityNotFoundException e){}
                } else if (options[item].equals("Camera")) {
                    captureFromCamera();
                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }
    /**
     * Asks for any image type with ACTION_PICK. The result returns to onActivityResult under
     * request code 1, where the picked item is copied before it is shown.
     */
    private void pickFromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        startActivityForResult(intent,1);
    }
    /**
     * Creates the destination file and stores its URI in imageUri before launching the camera. The
     * camera writes the photo to that location and returns no path, so onActivityResult for
     * request code 2 relies on this same field.
     */
    private void captureFromCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        imageUri = createOutputUri(1);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent,2);
    }
    /**
     * Reads the verified account's phone number and registers the user with it.
     */
    private void onAccountVerified() {
        // The account is fetched asynchronously. Everything that follows runs in the callback once
        // the verification flow has finished successfully.
        com.facebook.accountkit.AccountKit.getCurrentAccount(new com.facebook.accountkit.AccountKitCallback<Account>() {
            @Override
            public void onSuccess(final Account account) {

                account.getId();
                // Stores the calling code with a leading plus, replacing the SIM-detected value.
                // RegisterUserTask later saves the mobile as this code, a hyphen, and the number
                // the server returns.
                countryCode = "+"+account.getPhoneNumber().getCountryCode();
                String regex = account.getPhoneNumber().toString();
                String regex1 = regex.replace("+","-");
                String[] parts = regex1.split("-"+countryCode);
                try {
                    String resultantMObileNumber = parts[1];
                    } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                    }
                // This value, not the mobile field on screen, is what both tasks below send as the
                // mobile number.
                mobileNumber = account.getPhoneNumber().getPhoneNumber();

                // Both tasks take the base URL and path from the array and read userName,
                // mobileNumber and deviceEmail from fields, so those must be set before this
                // point. Only the registration task shows a spinner and moves to another screen.
                new RegisterUserTask().execute(new String[]{serverUrl,serverPath});
                new OtpVerifyTask().execute(new String[]{serverUrl,serverPath});
            }
            @Override
            public void onError(final AccountKitError error) {
                // A failure to read the account is only logged. No spinner has been shown yet, so
                // the user stays on the form and can submit again.
                Log.e("AccountKit", error.toString());

            }
        });
    }
    /**
     * Validates the entered name and starts phone verification when a network is available.
     */
    private void onSubmit() {

        // Only the name is checked. The phone number is collected and verified by the verification
        // screen, so the mobile field does not gate submission.
        userName = nameEdit.getText().toString().trim();
        countryPrefix = countryCodeText.getText().toString();
        fullNumber = countryPrefix + mobileDigits;

        if (userName.isEmpty()){
            mobileErrorText.setText("Please enter Name & Mobile");
        }
        else {

            // With no connection the verification screen never opens, so no registration can start
            // from this tap.
            if (GcmServerRegistrar.isNetworkAvailable(Login_Page.this)) {
                startAccountKitLogin();
            }
            else {
                Toast.makeText(Login_Page.this, "No Network Connection!!!", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Wraps createImageFile's result in a file URI for the camera intent's output extra.
     */
    public Uri createOutputUri(int type){
        return Uri.fromFile(createImageFile(type));
    }
    /***Task to fetch userprofile starts***/
    private class FetchUserTask extends AsyncTask {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        private String postUserLookup(String serverURL, String serverPath) {
            HttpClient httpClient = new DefaultHttpClient();
            // Builds the URL from the base URL, the register resource string and the path with its
            // question mark removed. It is the same URL RegisterUserTask posts to, but this
            // request carries only email and status.
            HttpPost httpPost = new HttpPost(serverURL + getString(R.string.ci_user_register) + serverPath.replace("?", ""));
            String getServerResponse = null;

            try {
                ProgressMultipartEntity reqEntity = new ProgressMultipartEntity(new ProgressMultipartEntity.ProgressListener() {
                    @Override
                    public void onProgress(long num) {
                    }
                });

                // Sends the saved device email and a status of 1, with no name or mobile number.
                reqEntity.addPart("email", new StringBody(deviceEmail));
                reqEntity.addPart("status", new StringBody("1"));

                httpPost.setEntity(reqEntity);

                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity resEntity = response.getEntity();
                final int statusCode = response.getStatusLine().getStatusCode();
                // A non-200 status or a thrown exception is returned as plain text, not JSON.
                // handleUserResult then fails to parse it and leaves the form as laid out.
                if (statusCode == org.apache.http.HttpStatus.SC_OK) {
                    getServerResponse = EntityUtils.toString(resEntity);
                } else {
                    getServerResponse = "Error occurred! Http Status Code: "
                            + statusCode;
                }

            } catch (final ClientProtocolException e) {
                getServerResponse = e.toString();
            } catch (final IOException e) {
                getServerResponse = e.toString();
            }
            return getServerResponse;
        }
        protected String postUserLookupArgs(String... strings) {
            return postUserLookup(strings[0], strings[1]);
        }
        protected void handleUserResult(String result) {
            super.onPostExecute(result);
            String username =null,usermobile=null;
            JSONObject jsonResult;
            try {
                if (result != null) {
                    jsonResult = new JSONObject(result);
                    username = jsonResult.getString("log_user_name");
                    usermobile = jsonResult.getString("log_user_mobile");
                    // org.json's getString turns a JSON null into the text "null". Both fields
                    // coming back that way means the email has no account, so the fields are
                    // cleared and the heading depends on secretId.
                    if (username.equals("null") && usermobile.equals("null")) {
                        nameEdit.setText("");
                        mobileEdit.setText("");
                        // secretId values 1 and 2 both get the "need an account" heading; other
                        // values get "Create account".
                        if (secretId.matches("1")) {
                            headingText.setText("You need to have an account");
                        } else if (secretId.matches("2")) {
                            headingText.setText("You need to have an account");
                        }
                        else {
                            headingText.setText("Create account");
                        }
                    } else {
                        headingText.setText("Sign In");
                        nameEdit.setText(username);
                        mobileEdit.setText(usermobile);
                    }

                    // isNull catches an absent key or a JSON null, and the following equals check
                    // catches the text "null". The network photo is shown only when both tests
                    // pass.
                    if(!jsonResult.isNull("log_user_image")) {
                        userImagePath = jsonResult.getString("log_user_image");
                        if(!userImagePath.equals("null")){
                            // Swaps the local image view for the circular network view. Both views
                            // open the same chooser, so the user can still replace the photo.
                            userPhotoView.setVisibility(View.GONE);
                            networkImageView.setVisibility(View.VISIBLE);
                            photoHintText.setText("Your profile photo (sign in to change)");
                            loadProfileImage(networkImageView);
                        }
                        else{
                            photoHintText.setText("Use your real photo");
                        }
                    }
                    else{
                        photoHintText.setText("Use your real photo");
                    }
                }
            }catch(JSONException e)
            {
            }
        }
        @Override
        protected Object doInBackground(Object[] params) {
            // The raw AsyncTask passes its varargs as Object[], and the cast recovers the String
            // array from the caller. Element 0 is the base URL and element 1 the path.
            return postUserLookupArgs((String[])params);
        }
        @Override
        protected void onPostExecute(Object result) {
            handleUserResult((String)result);
        }
    }
    /***Task to fetch userprofile ends***/
    /***Task to retrieve user ip address starts***/
    private class FindIpTask extends AsyncTask{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        private String fetchIp() {
            HttpClient httpClient = new DefaultHttpClient();
            // Unlike the other tasks, this one strips ".php?" from the path and appends its own
            // script name, with no resource string in between.
            HttpPost httpPost = new HttpPost(serverUrl + serverPath.replace(".php?","") + "find_user_ip.php");
            String getServerResponse = null;

            try {
                ProgressMultipartEntity reqEntity = new ProgressMultipartEntity(new ProgressMultipartEntity.ProgressListener() {
                    @Override
                    public void onProgress(long num) {


                    }
                });
                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity resEntity = response.getEntity();
                final int statusCode = response.getStatusLine().getStatusCode();
                if (statusCode == HttpStatus.SC_OK) {
                    getServerResponse = EntityUtils.toString(resEntity);
                } else {
                    // Every failure yields null rather than an error text, so handleIpResult keeps
                    // any address stored by an earlier run.
                    getServerResponse = null;
                }

            } catch (final ClientProtocolException e) {
                getServerResponse = null;
            } catch (final IOException e) {
                getServerResponse = null;
            }
            return getServerResponse;
        }
        protected String fetchIpArgs(String... strings) {
            return  fetchIp();
        }
        protected void handleIpResult(String result) {
            super.onPostExecute(result);
            if (result != null) {
                userIp = result;
                SharedPreferences  sharedPreferences = getSharedPreferences("Proxy", Context.MODE_PRIVATE);
                SharedPreferences.Editor ed = sharedPreferences.edit();
                ed.putString("ip", userIp);
                // commit() writes the preference synchronously before returning.
                ed.commit();
            }
        }
        @Override
        protected Object doInBackground(Object[] params) {
            return fetchIpArgs((String[])params);
        }
        @Override
        protected void onPostExecute(Object result) {
            handleIpResult((String)result);
        }
    }
    /***Task to retrieve user ip address ends***/
    /***Task to register user starts***/
    private class RegisterUserTask extends AsyncTask{
        ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // ProgressDialog.show creates an empty dialog. Its content is then replaced with a
            // bare ProgressBar tinted in the primary colour, on a transparent window, leaving just
            // a spinner. setCancelable(false) stops the back key from dismissing it, so only
            // handleRegisterResult closes it.
            progressDialog = ProgressDialog.show(Login_Page.this, null, null);
            ProgressBar progressBar = new ProgressBar(Login_Page.this, null, android.R.attr.progressBarStyle);
            progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorPrimary), android.graphics.PorterDuff.Mode.SRC_IN);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(progressBar);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        private String postRegistration(String serverURL,String serverPath) {
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(serverURL + getString(R.string.ci_user_register) + serverPath.replace("?", ""));
            Log.i("taglogin",serverURL + getString(R.string.ci_user_register) + serverPath.replace("?", ""));
            String getServerResponse = null;
            try {
                ProgressMultipartEntity reqEntity = new ProgressMultipartEntity(new ProgressMultipartEntity.ProgressListener() {
                    @Override
                    public void onProgress(long num) {


                    }
                });
                if (imagePath != null) {
                    // The upload's file name is the last path segment; for example,
                    // "/a/b/Image_x.jpg" gives "Image_x.jpg".
                    String sp[] = imagePath.split("/");
                    imageFileName = sp[sp.length - 1];
                    // This decodes the full-size file, not the 100 by 100 sample shown on screen.
                    // It is then recompressed as JPEG at quality 70 into memory and attached as
                    // the "image" part.
                    Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
                    reqEntity.addPart("image", new ByteArrayBody(stream.toByteArray(),imageFileName));
                }
                // If any StringBody throws IllegalArgumentException, the entity is never set and
                // the POST goes out without the form fields.
                try {
                    reqEntity.addPart("name", new StringBody(userName));
                    reqEntity.addPart("mobile", new StringBody(mobileNumber));
                    reqEntity.addPart("mobileverified", new StringBody("Mobile verified successfully"));
                    reqEntity.addPart("email", new StringBody(deviceEmail));
                    reqEntity.addPart("status", new StringBody("1"));
                    httpPost.setEntity(reqEntity);
                } catch (IllegalArgumentException e) {

                }
                // Logs the submitted fields in query-string form. This string is only logged and
                // plays no part in the request.
                Log.i("tagurlvalue","&name="+userName+
                        "&mobile="+mobileNumber+
                        "&mobileverified="+"Mobile verified successfully"+
                        "&email="+deviceEmail+
                        "&status=" + "1");
                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity resEntity = response.getEntity();
                final int statusCode = response.getStatusLine().getStatusCode();
                // As in the lookup, a non-200 status or an exception becomes plain text. That text
                // fails JSON parsing in handleRegisterResult and shows the registration-failed
                // toast.
                if (statusCode == HttpStatus.SC_OK) {
                    getServerResponse = EntityUtils.toString(resEntity);
                } else {
                    getServerResponse = "Error occurred! Http Status Code: "
                            + statusCode;
                }
            } catch (final ClientProtocolException e) {
                getServerResponse = e.toString();
            } catch (final IOException e) {
                getServerResponse = e.toString();
            }
            return getServerResponse;
        }

        protected String postRegistrationArgs(String... strings) {
            return postRegistration(strings[0],strings[1]);
        }
        protected void handleRegisterResult(String result) {
            super.onPostExecute(result);
            JSONObject jsonResult;
            // The spinner is dismissed only inside this check, once some text has come back.
            if(result != null) {
                progressDialog.dismiss();
                try {
                    jsonResult = new JSONObject(result);

                    // All four keys are read with getters that throw. If u_name, u_mobile, u_image
                    // or error is absent, a JSONException follows and the failure toast appears.
                    String user_name = jsonResult.getString("u_name");
                    String user_mobile = jsonResult.getString("u_mobile");
                    String user_image = jsonResult.getString("u_image");
                    boolean error = jsonResult.getBoolean("error");
                    String errorString = String.valueOf(error);
                    // error false means success. error true shows the "Empty Response" toast and
                    // leaves the user on the form with the spinner gone.
                    if(!error){
                        // Builds the stored mobile from the plus-prefixed code set in
                        // onAccountVerified; for example, "+91" and "9876543210" give
                        // "+91-9876543210".
                        String usermobile = countryCode+"-"+user_mobile;
                        // The session is marked logged in and the seeker role recorded in
                        // "CheckLogin" before any navigation, so the next screen already sees the
                        // login.
                        session.setLoggedIn(true);
                        SharedPreferences sharedPreferences = Login_Page.this.getSharedPreferences("CheckLogin", MODE_PRIVATE);
                        SharedPreferences.Editor ed = sharedPreferences.edit();
                        ed.putString("seeker", "seeker");
                        ed.commit();
                        // The returned name, the formatted mobile and the image path are saved in
                        // "MeriProfile" under the same keys the server used.
                        SharedPreferences sharedPreferences1 = Login_Page.this.getSharedPreferences("MeriProfile", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences1.edit();
                        editor.putString("u_name", user_name);
                        editor.putString("u_mobile", usermobile);
                        editor.putString("u_image",user_image);
                        editor.commit();
                        // Each branch tests secretId with String.matches. These patterns are plain
                        // digits, so each matches only the identical string, and "1" does not
                        // match "11". Values 1, 11, 9, 31 and 32 first read CheckForProfile from
                        // the default preferences. "avail" leads to Own_detail; otherwise they go
                        // to Seeker_Basic_Profile with a BackSecret extra such as "prof", "Re",
                        // "Aa" or "prof2".
                        if (secretId.matches("1")) {
                            String checking = prefs.getString("CheckForProfile", "0");
                            if (checking.equals("avail")) {
                                Intent intent = new Intent(Login_Page.this, Own_detail.class);
                                intent.putExtra("finish", "finish");
                                startActivity(intent);
                                finish();
                            } else {
                                Intent intent = new Intent(Login_Page.this, Seeker_Basic_Profile.class);
                                intent.putExtra("BackSecret", "prof");
                                startActivity(intent);
                                finish();
                            }
                        }
                        else if(secretId.matches("11")){
                            String checking = prefs.getString("CheckForProfile", "0");
                            if (checking.equals("avail")) {
                                Intent intent = new Intent(Login_Page.this, Own_detail.class);
                                intent.putExtra("finish", "finish");
                                startActivity(intent);
                                finish();
                            } else {
                                Intent intent = new Intent(Login_Page.this, Seeker_Basic_Profile.class);
                                intent.putExtra("BackSecret", "Re");
                                startActivity(intent);
                                finish();
                            }
                        }
                        else if (secretId.matches("2")) {
                            // Value 2 leaves through onBackPressed, which either finishes or
                            // returns to the splash screen, depending on the "S" preference.
                            onBackPressed();
                        }
                        else if (secretId.matches("5")) {
                            // Value 5 chains the alert subscription. That task does its own
                            // navigation, so this activity stays open until it finishes.
                            new AlertSubscribeTask().execute(new String[]{serverUrl, serverPath});
                        }
                        else if (secretId.matches("6")) {
                            // Values 6 and 61 to 64 pass the intent's item extra on to the
                            // candidate profile. Values 61 to 64 also pass a position from "1" to
                            // "4".
                            Intent in = getIntent();
                            selectedItem = in.getStringExtra("item");
                            Intent intent = new Intent(Login_Page.this, Seeker_Candidate_Profile.class);
                            intent.putExtra("item", selectedItem);
                            startActivity(intent);
                            finish();
                        }
                        else if (secretId.matches("624")) {
                            // Value 624 passes the job id and its keyId, latit and longit extras,
                            // as received, to the job detail screen.
                            Intent in = getIntent();
                            selectedItem = in.getStringExtra("item");
                            String keyId = in.getStringExtra("keyId");
                            String latit = in.getStringExtra("latit");
                            String longit = in.getStringExtra("longit");
                            Intent intent = new Intent(Login_Page.this, Job_Detail.class);
                            intent.putExtra("id", selectedItem);
                            intent.putExtra("keyId", keyId);
                            intent.putExtra("latit", latit);
                            intent.putExtra("longit", longit);
                            startActivity(intent);
                            finish();
                        }
                        else if (secretId.matches("61")) {
                            Intent in = getIntent();
                            selectedItem = in.getStringExtra("item");
                            Intent intent = new Intent(Login_Page.this, Seeker_Candidate_Profile.class);
                            intent.putExtra("item", selectedItem);
                            intent.putExtra("position", "1");
                            startActivity(intent);
                            finish();
                        }
                        else if (secretId.matches("62")) {
                            Intent in = getIntent();
                            selectedItem = in.getStringExtra("item");
                            Intent intent = new Intent(Login_Page.this, Seeker_Candidate_Profile.class);
                            intent.putExtra("item", selectedItem);
                            intent.putExtra("position", "2");
                            startActivity(intent);
                            finish();
                        }
                        else if (secretId.matches("63")) {
                            Intent in = getIntent();
                            selectedItem = in.getStringExtra("item");
                            Intent intent = new Intent(Login_Page.this, Seeker_Candidate_Profile.class);
                            intent.putExtra("item", selectedItem);
                            intent.putExtra("position", "3");
                            startActivity(intent);
                            finish();
                        }
                        else if (secretId.matches("64")) {
                            Intent in = getIntent();
                            selectedItem = in.getStringExtra("item");
                            Intent intent = new Intent(Login_Page.this, Seeker_Candidate_Profile.class);
                            intent.putExtra("item", selectedItem);
                            intent.putExtra("position", "4");
                            startActivity(intent);
                            finish();
                        }
                        else if (secretId.matches("8")) {
                            // Value 8 opens the alert page with the secret extra set to PP.
                            Intent intent = new Intent(Login_Page.this, Alert_Page.class);
                            intent.putExtra("secret", "PP");
                            startActivity(intent);
                            finish();
                        }
                        else if(secretId.matches("9")){
                            String checking = prefs.getString("CheckForProfile", "0");
                            if (checking.equals("avail")) {
                                Intent intent = new Intent(Login_Page.this, Own_detail.class);
                                intent.putExtra("finish", "finish");
                                startActivity(intent);
                            } else {
                                Intent in = getIntent();
                                selectedItem = in.getStringExtra("item");
                                Intent intent = new Intent(Login_Page.this, Seeker_Basic_Profile.class);
                                intent.putExtra("item", selectedItem);
                                intent.putExtra("category_name", selectedItem);
                                intent.putExtra("BackSecret", "Aa");
                                startActivity(intent);
                                finish();
                            }
                        }
                        else if(secretId.matches("31")){
                            String checking = prefs.getString("CheckForProfile", "0");
                            if (checking.equals("avail")) {
                                Intent intent = new Intent(Login_Page.this, Own_detail.class);
                                intent.putExtra("finish", "finish");
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(Login_Page.this, Seeker_Basic_Profile.class);
                                intent.putExtra("BackSecret", "prof");
                                startActivity(intent);
                                finish();
                            }
                        }
                        else if(secretId.matches("32")){
                            String checking = prefs.getString("CheckForProfile", "0");
                            if (checking.equals("avail")) {
                                Intent intent = new Intent(Login_Page.this, Own_detail.class);
                                intent.putExtra("finish", "finish");
                                startActivity(intent);
                                finish();
                            } else {
                                Intent intent = new Intent(Login_Page.this, Seeker_Basic_Profile.class);
                                intent.putExtra("BackSecret", "prof2");
                                startActivity(intent);
                                finish();
                            }
                        }
                        else if(secretId.matches("33")){
                            // Values 33, 34 and 35 start their screen with NEW_TASK and
                            // CLEAR_TASK. This replaces the whole task, so back does not return to
                            // earlier screens.
                            Intent intent = new Intent(Login_Page.this, Home_Page.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        }
                        else if(secretId.matches("34")){
                            Intent intent = new Intent(Login_Page.this, Seeker_Candidate_Profile.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        }
                        else if(secretId.matches("35")){
                            Intent intent = new Intent(Login_Page.this, Help.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        }
                        else {
                            // Other values end on the candidate profile screen with no extras.
                            Intent intent = new Intent(Login_Page.this, Seeker_Candidate_Profile.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                    else {
                        Toast.makeText(Login_Page.this, "Empty Response", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // Also reached for the error text produced by postRegistration, since that
                    // text is not JSON.
                    Toast.makeText(Login_Page.this, "Registration failed, please try again", Toast.LENGTH_LONG).show();
                }
            }
        }
        @Override
        protected Object doInBackground(Object[] params) {
            return postRegistrationArgs((String[])params);
        }
        @Override
        protected void onPostExecute(Object result) {
            handleRegisterResult((String)result);
        }
    }
    /***Task to register user ends***/
    /***Task to verify user otp starts***/
    private class OtpVerifyTask extends AsyncTask{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        private String postOtp(String serverURL, String serverPath) {
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(serverURL + getString(R.string.ci_jobs_otp_verified) + serverPath.replace("?", ""));
            String getServerResponse = null;
            try {
                ProgressMultipartEntity reqEntity = new ProgressMultipartEntity(new ProgressMultipartEntity.ProgressListener() {
                    @Override
                    public void onProgress(long num) {
                    }
                });
                reqEntity.addPart("mobile",new StringBody(mobileNumber));
                reqEntity.addPart("email",new StringBody(deviceEmail));
                reqEntity.addPart("fb_otp",new StringBody("123456"));
                httpPost.setEntity(reqEntity);
                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity resEntity = response.getEntity();
                final int statusCode = response.getStatusLine().getStatusCode();
                if (statusCode == HttpStatus.SC_OK) {
                    getServerResponse = EntityUtils.toString(resEntity);
                } else {
                    getServerResponse = "Error occurred! Http Status Code: "
                            + statusCode;
                }
            } catch (final ClientProtocolException e) {
                getServerResponse = e.toString();
            } catch (final IOException e) {
                getServerResponse = e.toString();
            }
            return getServerResponse;
        }
        protected String postOtpArgs(String... strings) {
            return postOtp(strings[0], strings[1]);
        }
        protected void handleOtpResult(String result) {
            super.onPostExecute(result);
        }
        @Override
        protected Object doInBackground(Object[] params) {
            return postOtpArgs((String[])params);
        }
        @Override
        protected void onPostExecute(Object result) {
            handleOtpResult((String)result);
        }
    }
    /***Task to verify user otp ends***/
    /***Task to subscribe user alert on alert subscription page starts***/
    private class AlertSubscribeTask extends AsyncTask{
        private ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(Login_Page.this, null, null);
            ProgressBar progressBar = new ProgressBar(Login_Page.this, null, android.R.attr.progressBarStyle);
            progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorPrimary), android.graphics.PorterDuff.Mode.SRC_IN);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setContentView(progressBar);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        private String postSubscription(String serverUrl, String serverPath) {
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(serverUrl + getString(R.string.jobs_cat_alert) + serverPath.replace("?", ""));
            String getServerResponse = null;

            try {
                ProgressMultipartEntity reqEntity = new ProgressMultipartEntity(new ProgressMultipartEntity.ProgressListener() {
                    @Override
                    public void onProgress(long num) {


                    }
                });

                reqEntity.addPart("category", new StringBody(category));
                reqEntity.addPart("city", new StringBody(city));
                reqEntity.addPart("email", new StringBody(email));
                reqEntity.addPart("lead_post", new StringBody(leadPost));
                httpPost.setEntity(reqEntity);

                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity resEntity = response.getEntity();
                final int statusCode = response.getStatusLine().getStatusCode();
                if (statusCode == HttpStatus.SC_OK) {
                    getServerResponse = EntityUtils.toString(resEntity);
                } else {
                    getServerResponse = "Error occurred! Http Status Code: "
                            + statusCode;
                }

            } catch (final ClientProtocolException e) {
                getServerResponse = e.toString();
            } catch (final IOException e) {
                getServerResponse = e.toString();
            }
            return getServerResponse;
        }
        protected String postSubscriptionArgs(String... strings) {
            return postSubscription(strings[0], strings[1]);
        }
        protected void handleSubscribeResult(String result) {
            super.onPostExecute(result);
            // The spinner is dismissed before parsing, so it goes away even when the reply is
            // error text.
            progressDialog.dismiss();
            JSONObject jsonResult;
            try {
                if (result != null) {

                    jsonResult = new JSONObject(result);
                    // error false means success: the toast names the category and city, and the
                    // user is sent to the home screen. error true, or a reply that is not JSON,
                    // keeps the user here with a failure toast.
                    boolean status = jsonResult.getBoolean("error");
                    if(!status) {
                        Toast toast = Toast.makeText(Login_Page.this, "Alert subscribed for " + category + " in " + city, Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
                        toast.show();
                        Intent intent = new Intent(Login_Page.this, Home_Page.class);
                        startActivity(intent);
                        finish();
                    }
                    else{
                        Toast toast = Toast.makeText(Login_Page.this, "Alert not subscribed", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
                        toast.show();
                    }
                }
            } catch (JSONException e) {
                Toast.makeText(Login_Page.this, "Alert not subscribed", Toast.LENGTH_LONG).show();
            }

        }
        @Override
        protected Object doInBackground(Object[] params) {
            return postSubscriptionArgs((String[])params);
        }
        @Override
        protected void onPostExecute(Object result) {
            handleSubscribeResult((String)result);
        }
    }
    /***Task to subscribe user alert on alert subscription page ends***/
    public void copyFile(File sourceFile, File destFile) throws IOException {
        FileInputStream fileInputStream = new FileInputStream(sourceFile);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(destFile);
            FileChannel input = fileInputStream.getChannel();
            FileChannel output = fileOutputStream.getChannel();
            input.transferTo(0, input.size(), output);
        } finally {
            fileInputStream.close();
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
        }
    }
    /**
     * Queries the media store for the DATA column of the picked item and returns the first row's
     * value as a file-system path. managedQuery ties the cursor to the activity's lifecycle, so it
     * is not closed here. A null path makes the caller's new File throw NullPointerException,
     * which is handled there.
     */
    public String getRealPathFromUri(Uri contentUri) {
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(columnIndex);
    }
    /**
     * Sets imagePath from imageUri, then decodes a sample of about 100 by 100 pixels for display
     * only; the upload later re-reads the full file from imagePath.
     */
    public void loadSelectedImage(Uri uri){
        imagePath = imageUri.getPath();
        // If the file cannot be decoded, the bitmap is null. makeCircular then throws inside the
        // try below, the catch swallows it, and the previous image stays on screen.
        imageBitmap = decodeSampledFile(imagePath, 100, 100);

        try {
             // A network photo from the lookup is hidden in favour of the local view, so the newly
             // chosen photo is the one shown.
             if(networkImageView.getVisibility() == View.VISIBLE){
                 networkImageView.setVisibility(View.GONE);
                 userPhotoView.setVisibility(View.VISIBLE);
             }
             userPhotoView.setImageBitmap(makeCircular(imageBitmap));
        }
        catch (Exception e){
        }
    }
    /***String array for Country code starts***/
    private String countries[] = {
            "  +93 - Afghanistan",
            "  +355 - Albania",
            "  +213 - Algeria",
            "  +1684 - American Samoa",
            "  +376 - Andorra",
            "  +244 - Angola",
            "  +1264 - Anguilla",
            "  +1268 - Antigua & Barbuda",
            "  +54 - Argentina",
            "  +374 - Armenia",
            "  +297 - Aruba",
            "  +247 - Ascension Island",
            "  +61 - Australia",
            "  +43 - Austria",
            "  +994 - Azerbaijan",
            "  +1242 - Bahamas",
            "  +973 - Bahrain",
            "  +880 - Bangladesh",
            "  +1246 - Barbados",
            "  +375 - Belarus",
            "  +32 - Belgium",
            "  +501 - Belize",
            "  +229 - Benin",
            "  +1441 - Bermuda",
            "  +975 - Bhutan",
            "  +591 - Bolivia",
            "  +387 - Bosnia & Herzegovina",
            "  +267 - Botswana",
            "  +55 - Brazil",
            "  +246 - British Indian Ocean Territory",
            "  +1284 - British Virgin Islands",
            "  +673 - Brunei",
            "  +359 - Bulgaria",
            "  +226 - Burkina Faso",
            "  +257 - Burundi (Uburundi)",
            "  +855 - Cambodia",
            "  +237 - Cameroon (Comeroun)",
            "  +1 - Canada",
            "  +238 - Cape Verde (Kabu Verdi)",
            "  +599 - Caribbean Netherlands",
            "  +1345 - Cayman Islands",
            "  +236 - Central African Republic",
            "  +235 - Chad",
            "  +56 - Chile",
            "  +86 - China",
            "  +57 - Colombia",
            "  +269 - Comoros",
            "  +243 - Congo (DRC) Jamhuri Ya KidimoKrasia ya Kongo",
            "  +242 - Congo (Republic)(Congo Brazzaville)",
            "  +682 - Cook Islands",
            "  +506 - Costa Rica",
            "  +225 - C\u00f4te d'Ivoire",
            "  +385 - Croatia (Hrvatska)",
            "  +53 - Cuba",
            "  +599 - Cura\u00e7ao",
            "  +357 - Cyprus",
            "  +420 - Czech Republic",
            "  +45 - Denmark (Danmark)",
            "  +253 - Djibouti",
            "  +1767 - Dominica",
            "  +1809 - Dominican Republic",
            "  +593 - Ecuador",
            "  +20 - Egypt",
            "  +503 - El Salvador",
            "  +240 - Equatorial Guinea",
            "  +291 - Eritrea",
            "  +372 - Estonia",
            "  +251 - Ethiopia",
            "  +500 - Falkland Islands",
            "  +298 - Faroe Islands",
            "  +679 - Fiji",
            "  +358 - Finland Suomi",
            "  +33 - France",
            "  +594 -\u00a0French Guiana",
            "  +689 - French Polynesia",
            "  +241 - Gabon",
            "  +220 - Gambia",
            "  +995 - Georgia",
            "  +49 - Germany",
            "  +233 - Ghana",
            "  +350 - Gibraltar",
            "  +30 - Greece",
            "  +299 - Greenland",
            "  +1473 - Grenada",
            "  +590 - Guadeloupe",
            "  +1671 - Guam",
            "  +502 - Guatemala",
            "  +224 - Guinea",
            "  +245 - Guinea-Bissau",
            "  +592 - Guyana",
            "  +509 - Haiti",
            "  +504 - Honduras",
            "  +852 - Hong Kong",
            "  +36 - Hungary",
            "  +354 - Iceland\u00a0",
            "  +91 - India",
            "  +62 - Indonesia",
            "  +98 - Iran",
            "  +964 - Iraq",
            "  +353 - Ireland",
            "  +972 - Israel",
            "  +39 - Italy",
            "  +1876 - Jamaica\u00a0",
            "  +81 - Japan",
            "  +962 - Jordan",
            "  +7 - Kazakhstan",
            "  +254 - Kenya",
            "  +686 - Kiribati",
            "  +965 - Kuwait",
            "  +996 - Kyrgyzstan",
            "  +856 - Laos",
            "  +371 - Latvia",
            "  +961 - Lebanon",
            "  +266 -Lesotho",
            "  +231 - Liberia",
            "  +218 - Libya",
            "  +423 - Liechtenstein",
            "  +370 - Lithuania",
            "  +352 - Luxembourg",
            "  +853 - Macao",
            "  +389 - Macedonia",
            "  +261 - Madagascar",
            "  +265 - Malawi",
            "  +60 - Malaysia",
            "  +960 - Maldives",
            "  +223 - Mali",
            "  +356 - Malta",
            "  +692 - Marshall Islands",
            "  +596 - Martinique",
            "  +222 - Mauritania",
            "  +230 - Mauritius",
            "  +52 - Mexico",
            "  +691 - Micronesia",
            "  +373 - Moldova (Republic Moldova)",
            "  +377 - Monaco",
            "  +976 - Mongolia",
            "  +382 - Montenegro",
            "  +1664 - Montserrat",
            "  +212 - Morocco",
            "  +258 - Mozambique",
            "  +95 - Myanmar",
            "  +264 - Namibia",
            "  +674 - Nauru",
            "  +977 - Nepal",
            "  +31 - Netherlands",
            "  +687 - New Caledonia",
            "  +64 - New Zealand",
            "  +505 - Nicaragua",
            "  +227 - Niger",
            "  +234 -Nigeria",
            "  +683 - Niue",
            "  +6723 - Norfolk Island",
            "  +1 - Northern Mariana Inlands",
            "  +850 - North Korea",
            "  +47 - Norway (Norge)",
            "  +968 - Oman",
            "  +92 - Pakistan",
            "  +680 - Palau",
            "  +970 - Palestinian",
            "  +507 - Panama",
            "  +675 - Papua New Guinea",
            "  +595 - Paraguay",
            "  +51 - Peru",
            "  +63 - Philippines",
            "  +48 - Poland",
            "  +351 - Portugal",
            "  +1787 - Puerto Rico",
            "  +974 - Qatar",
            "  +262 - Reunion",
            "  +40 - Romania",
            "  +7 - Russia",
            "  +250 - Rwanda",
            "  +685 - Samoa",
            "  +378 - San Marino",
            "  +239 - Sao Tome and Principe",
            "  +966 - Saudi Arabia",
            "  +221 - Senegal",
            "  +381 - Serbia",
            "  +248 - Seychelles",
            "  +232 - Sierra Leone",
            "  +65 - Singapore",
            "  +1721 - Sint Maarten",
            "  +421 - Slovakia",
            "  +386 - Slovenia",
            "  +677 - Solomon Islands",
            "  +252 - Somalia",
            "  +27 - South Africa",
            "  +82 - South Korea",
            "  +211 - South Sudan",
            "  +34 - Spain",
            "  +94 - Sri Lanka",
            "  +590 - Saint Barthelemy",
            "  +290 - Saint Helena",
            "  +1869 - Saint Kitts and Nevis",
            "  +1758 -Saint Lucia",
            "  +590 - Saint Martin",
            "  +508 -Saint Pierre and Miquelon",
            "  +1784 - Saint Vincent & Grenadines",
            "  +249 - Sudan",
            "  +597 - Suriname",
            "  +268 - Swaziland",
            "  +46 - Sweden",
            "  +41 - Switzerland",
            "  +963 -Syria",
            "  +886 - Taiwan",
            "  +992 - Tajikistan",
            "  +255 - Tanzania",
            "  +66 - Thailand",
            "  +670 - Timor Leste",
            "  +228 - Togo",
            "  +690 - Tokelau",
            "  +676 - Tonga",
            "  +1868 - Trinidad and Tobago",
            "  +216 - Tunisia",
            "  +90 - Turkey",
            "  +993 - Turkmenistan",
            "  +1649 - Turks and Caicos Islands",
            "  +688 - Tuvalu",
            "  +1340 - US Virgin Islands",
            "  +256 - Uganda",
            "  +380 - Ukraine",
            "  +971 - United Arab Emirates",
            "  +44 - United Kingdom",
            "  +1 - United States",
            "  +598 - Uruguay",
            "  +998 - Uzbekistan",
            "  +678 - Vanuatu",
            "  +379 - Vatican City",
            "  +58 - Venezuela",
            "  +84 - Vietnam",
            "  +681 - Wallis and Futuna",
            "  +967 - Yemen",
            "  +260 - Zambia",
            "  +263 - Zimbabwe",
    };
    /***String array for Country code ends***/
    @Override
    public void onCreate(Bundle savedInstanceState){
        // Account Kit is initialised before the layout is inflated and before any verification can
        // be started from this screen.
        super.onCreate(savedInstanceState);
        com.facebook.accountkit.AccountKit.initialize(getApplicationContext());
        setContentView(R.layout.abc_user_signup);
        // Reports a screen view for this page and enables advertising-ID collection on the app
        // tracker.
        Tracker mTracker = ((ApplicationSingleton)getApplication()).getTracker(ApplicationSingleton.TrackerType.APP_TRACKER);
        mTracker.setScreenName("Login_Page");
        mTracker.send(new HitBuilders.AppViewBuilder().build());
        mTracker.enableAdvertisingIdCollection(true);

        // serverUrl and serverPath are read once here. Every task builds its request URL from
        // them, so they must be set before the first execute.
        UrlProvider urlProvider = new UrlProvider();
        serverUrl = urlProvider.getBaseUrl();
        serverPath = urlProvider.getEndpointUrl();
        prefs = PreferenceManager.getDefaultSharedPreferences(Login_Page.this);
        closeButton = (ImageView) this.findViewById(R.id.cross);
        userPhotoView = (ImageView) this.findViewById(R.id.userpic);
        networkImageView = (CircularImageView) this.findViewById(R.id.imgNetwork);
        nameEdit = (EditText) this.findViewById(R.id.name);
        mobileEdit = (EditText) this.findViewById(R.id.m_number);
        countryCodeText = (TextView) this.findViewById(R.id.spinner1);
        headingText = (TextView) this.findViewById(R.id.text_hed01);
        submitButton = (Button) this.findViewById(R.id.button_submit);
        mobileErrorText = (TextView) this.findViewById(R.id.mobileerror);
        picLayout = (LinearLayout)this.findViewById(R.id.upic);
        nameLayout= (LinearLayout)this.findViewById(R.id.uname);
        termsLinkOne = (TextView) this.findViewById(R.id.text_tc1);
        termsLinkTwo = (TextView)this.findViewById(R.id.text_tc3);
        photoHintText = (TextView)this.findViewById(R.id.user_t);
        // These extras decide the heading, the post-registration route and the alert fields. They
        // are read once at creation, not on later intents.
        Intent intent = getIntent();
        secretId = intent.getStringExtra("secretid");
        category = intent.getStringExtra("category");
        city = intent.getStringExtra("city");
        email = intent.getStringExtra("email");
        leadPost = intent.getStringExtra("buy_l");
        // The saved device email identifies the user in the lookup, registration and OTP requests.
        deviceEmail = EmailPrefs.getSavedEmail(getApplicationContext());
        SharedPreferences sharedPreferences = getSharedPreferences("GCMRegTable", MODE_PRIVATE);
        gcmRegId = sharedPreferences.getString("regId", "");
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The lookup starts before the session is created. The session is only used by
        // RegisterUserTask, which cannot run until verification has finished.
        FetchUserTask fetchUserTask = new FetchUserTask();
        fetchUserTask.execute(new String[] { serverUrl, serverPath });
        session = new SessionManager(getApplication());
        userPhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImageChooser();
            }
        });
        networkImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImageChooser();
            }
        });
        FindIpTask findIpTask = new FindIpTask();
        // An empty array is passed because fetchIp reads serverUrl and serverPath itself.
        findIpTask.execute(new String[0]);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSubmit();
            }
        });

        detectCountryCode();
        // The SIM-derived code is shown with a plus. It stays in countryCode until a verified
        // account replaces it with the account's own code.
        countryCode = detectCountryCode();
        countryCodeText.setText("+"+countryCode);
        // Input type 0 means tapping the code field opens the picker below instead of a keyboard.
        countryCodeText.setInputType(0);
        SharedPreferences sharedPref = getSharedPreferences("GCMRegTable", Context.MODE_PRIVATE);
        final String regId = sharedPref.getString("regId", "");
        final String versionCode;
        // Looks up this app's own version code; the checked lookup exception is rethrown
        // unchecked.
        try {
            versionCode = String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
        // Passes the saved email, the stored registration id and this build's version code to
        // GcmServerRegistrar.
        GcmServerRegistrar.register(getApplicationContext(), deviceEmail, regId, versionCode);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_dropdown_item,countries);
        countryCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new AlertDialog.Builder(Login_Page.this)
                        .setAdapter(adapter, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int item) {
                                    // Each entry has the form "  +code - name". The tokenizer
                                    // splits on '-', and the first token, for example "  +91 "
                                    // from "  +91 - India", is shown as the code with its padding.
                                    // The second nextToken call needs at least one '-' in the
                                    // entry, which every entry has.
                                    String city = countries[item].toString();
                                    StringTokenizer tokens = new StringTokenizer(city,"-");
                                    String first = tokens.nextToken();
                                    tokens.nextToken();
                                    countryCodeText.setText(first);
                                    dialog.dismiss();
                            }
                        }).create().show();
            }
        });

        // Both terms links open the Help screen with multi set to 2. They differ only in
        // confidentialid, 1 or 2.
        termsLinkOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Login_Page.this, Help.class);
                intent.putExtra("confidentialid", "1");
                intent.putExtra("multi","2");
                startActivity(intent);
            }
        });
        termsLinkTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Login_Page.this, Help.class);
                intent.putExtra("confidentialid", "2");
                intent.putExtra("multi","2");
                startActivity(intent);
            }
        });
    }
    /**
     * Compares the SIM's country ISO, uppercased, with the second comma-separated field of each
     * resource entry, both trimmed, and returns the first field of the first match. For example,
     * an entry "91,IN" with SIM ISO "in" returns "91". When no entry matches, it returns an empty
     * string and the field shows only a plus.
     */
    public String detectCountryCode(){
        /***To detect country code***/
        TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        String networkCountryCO = manager.getSimCountryIso().toUpperCase();
        String[] countryCoodes =  this.getResources().getStringArray(R.array.CountryCodes);
        for (int i=0; i<countryCoodes.length; i++) {
            String[] countryCode = countryCoodes[i].split(",");
            if (countryCode[1].trim().equals(networkCountryCO.trim())) {
                return countryCode[0];
            }
        }
        return "";
    }
    /***To detect country code ends***/
    @Override
    public void onBackPressed() {
        // A non-empty "s" value in the "S" preferences sends back navigation to the splash screen
        // without animation before this activity finishes. Otherwise the activity simply finishes.
        SharedPreferences shared = getSharedPreferences("S",MODE_PRIVATE);
        String sharestr = shared.getString("s", "");
        if(!sharestr.equals("")){
            Intent intent = new Intent(Login_Page.this, SplashScreen.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            finish();
        }
        else {
            finish();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery result. The picked item's real path is copied into a new file in the app's own
        // Pictures folder, and that copy becomes imageUri and, through loadSelectedImage,
        // imagePath for the upload.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                imageUri = data.getData();
                try {
                    File source = new File(getRealPathFromUri(imageUri));
                    File desFile = createImageFile(1);
                    copyFile(source,desFile);
                    imageUri = Uri.fromFile(desFile);
                    loadSelectedImage(imageUri);
                }
                catch(NullPointerException e){
                    Toast.makeText(Login_Page.this, "Sorry! Failed to load image", Toast.LENGTH_SHORT).show();
                }catch(IOException e) {
                    Toast.makeText(Login_Page.this, "Sorry! Failed to load image", Toast.LENGTH_SHORT).show();
                }
            }
            else if (resultCode == RESULT_CANCELED){
                Toast.makeText(Login_Page.this, "User cancelled image loading", Toast.LENGTH_SHORT).show();
            }
            else{
                Toast.makeText(Login_Page.this, "Sorry! Failed to load image", Toast.LENGTH_SHORT).show();
            }
        }
        else if (requestCode == 2) {
            // Camera result. The photo is already at the imageUri stored before the capture, so it
            // is shown without any copying.
            if (resultCode == RESULT_OK) {
                try {
                    loadSelectedImage(imageUri);
                }
                catch(NullPointerException e){

                }
            }
            else if (resultCode == RESULT_CANCELED){
                Toast.makeText(Login_Page.this, "User cancelled image capture", Toast.LENGTH_SHORT).show();
            }
            else{
                Toast.makeText(Login_Page.this, "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
            }
        }
        else if (requestCode == accountKitRequestCode) {
            AccountKitLoginResult loginResult = data.getParcelableExtra("account_kit_log_in_result");

            if (loginResult.getError() != null) {
                Toast.makeText(Login_Page.this, loginResult.getError().getErrorType().getMessage(), Toast.LENGTH_LONG).show();
            } else if (!loginResult.wasCancelled() && loginResult.getAccessToken() != null) {
                String toastMessage = "Success:" + loginResult.getAccessToken().getAccountId();
                onAccountVerified();
            }
        }
    }
    /**
     * Configures a phone-number login that returns an access token and lets the SDK read the SMS
     * code. The configuration goes into the extra Account Kit expects, and the result returns
     * under accountKitRequestCode.
     */
    public void startAccountKitLogin() {
        final Intent intent = new Intent(this, AccountKitActivity.class);
        AccountKitConfiguration.AccountKitConfigurationBuilder configurationBuilder =
                new AccountKitConfiguration.AccountKitConfigurationBuilder(
                        LoginType.PHONE,
                        AccountKitActivity.ResponseType.TOKEN);
        configurationBuilder.setReceiveSMS(true);
        intent.putExtra("com.facebook.accountkit.sdk.ACCOUNT_KIT_ACTIVITY_CONFIGURATION",configurationBuilder.build());
        startActivityForResult(intent,accountKitRequestCode);
    }
    @Override
    protected void onStart() {
        super.onStart();
        // onStart and onStop report this activity's start and stop to Google Analytics as a pair.
        GoogleAnalytics.getInstance(Login_Page.this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(Login_Page.this).reportActivityStop(this);
    }
}
