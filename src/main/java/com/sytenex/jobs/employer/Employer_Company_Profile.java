/*
 * Lets an employer edit their company profile and photo, then posts the changes to the server.
 * onCreate fills the form from the "EmpProfile" preferences and wires the buttons. A photo comes
 * from the camera or the gallery through onActivityResult, which leaves a file at imageUri;
 * showSelectedImage then decodes a small circular preview and sets imagePath. The submit button
 * starts UpdateProfileTask, which uploads the form values as multipart data, plus the full image
 * when imagePath is set, and on a success reply writes the returned profile back to the same
 * preferences. imageUri is saved across recreation so a camera result can still find its file.
 */
package com.sytenex.jobs.employer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sytenex.jobs.ApplicationSingleton;
import com.sytenex.jobs.EmailPrefs;
import com.sytenex.jobs.ProgressMultipartEntity;
import com.sytenex.jobs.R;
import com.sytenex.jobs.UrlProvider;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.pkmmte.view.CircularImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Employer_Company_Profile extends Activity {

    /**
     * Local path of the chosen photo. showSelectedImage sets it and clears it again when the file
     * can't be decoded; a non-null value is what makes the upload include an image part.
     */
    String imagePath;
    /**
     * Trimmed form values captured on submit and read by the background task. imageFileName is the
     * last path segment of imagePath, used as the upload file name.
     */
    String formName, formCompanyName, formAddress, formPhone, formWebsite, imageFileName;
    EditText nameInput, companyNameInput, addressInput, phoneInput, websiteInput;
    Button submitButton;
    ImageView backView, defaultPicView;
    CircularImageView profilePicView;
    /**
     * name holds the saved login email, which is sent as the "email" part; the other fields are
     * profile values read from the "EmpProfile" preferences in onCreate.
     */
    String name, userName, companyNameVal, phone, addressVal, websiteVal;
    TextView errorText, photoLabel;

    String imageUrl;
    /**
     * 100-pixel preview decoded from imagePath. makeCircular recycles it, so after
     * showSelectedImage it must not be drawn again.
     */
    Bitmap scaledBitmap;

    /**
     * Base URL and endpoint query string from UrlProvider, passed to the upload task as its two
     * parameters.
     */
    public String serverUrl, queryParams;
    /**
     * Uri of the photo file. For the camera it is chosen before the capture starts, and it
     * survives recreation through onSaveInstanceState.
     */
    public Uri imageUri;

    /**
     * Picks the largest power-of-two sample size that keeps both halved dimensions at or above the
     * request. For a 4000x3000 image and 100x100 it doubles through 1, 2, 4, 8 and 16, then stops
     * when 1500/16 = 93 drops below 100. It returns 16, which decodes to about 250x187. An image
     * no larger than the request keeps 1.
     */
    public static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Draws an oval filling the bitmap's bounds, then draws the bitmap with SRC_IN so only pixels
     * inside the oval remain and the corners turn transparent; the red paint serves only as the
     * mask. The input is recycled, so callers get a new bitmap and must drop the old one.
     */
    private Bitmap makeCircular(Bitmap bitmap) {

        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.RED);
        canvas.drawOval(rectF, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        bitmap.recycle();

        return output;
    }

    /**
     * Decodes in two passes. The first reads only the dimensions, which calculateSampleSize turns
     * into a power-of-two reduction; the second decodes the pixels at that reduced size. A null
     * return is treated by showSelectedImage as an unreadable file.
     */
    public static Bitmap decodeSampledBitmap(String pathName, int reqWidth, int reqHeight) {

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        options.inSampleSize = calculateSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(pathName, options);
    }

    /**
     * Fetches the saved image path, prefixed with the host, asynchronously through Ion. The image
     * is shown only when the download finished without an exception; otherwise the view keeps its
     * current picture.
     */
    private void loadProfileImage(final CircularImageView imageView) {

        String fullImagePath = UrlProvider.host("https://www.jobsportal.example") + imageUrl;

        // Trigger image download using Ion
        Ion.with(Employer_Company_Profile.this)
                .load(fullImagePath)
                .asBitmap()
                .setCallback(new FutureCallback<Bitmap>() {
                    @Override
                    public void onCompleted(Exception e, Bitmap result) {
                        if (e == null)
                            imageView.setImageBitmap(result);
                    }
                });
    }

    /**
     * Builds a timestamped JPEG path under the public Pictures/ProfileImages directory, creating
     * the directory first. Returns null when the directory can't be made or when val isn't 1.
     * Names have one-second resolution, so two files made in the same second share a path.
     */
    private static File createImageFile(int val) {

        File imageFile = null;
        File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "ProfileImages");

        // Create the storage directory if it does not exist
        if (imageStorageDir.exists() || imageStorageDir.mkdirs()) {

            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());

            if (val == 1) {
                // Create a media file name
                imageFile = new File(imageStorageDir.getPath() + File.separator + "Image_" + timeStamp + ".jpg");
            }
        }
        return imageFile;
    }

    /**
     * Request code 2 tells onActivityResult the result came from the camera. The camera app writes
     * the photo to the file named by imageUri instead of returning it in the intent.
     */
    private void launchCamera() {

        // Create the capture image intent
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Create a file to save the image
        imageUri = getImageUri(1);
        // Set the image file name
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // Start the image capture intent to take photo
        startActivityForResult(captureIntent, 2);
    }

    /**
     * Request code 1 marks a gallery pick; the chosen image comes back as a content Uri in the
     * result data.
     */
    private void pickFromGallery() {

        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        startActivityForResult(intent, 1);
    }

    public Uri getImageUri(int val) {
        return Uri.fromFile(createImageFile(val));
    }

    /**
     * Asks the media provider for the file-path column of a picked image. Returns null when the
     * column is absent or the cursor is empty, which makes the copy in the gallery branch of
     * onActivityResult throw.
     */
    public String getPathFromUri(Uri uri) {

        Cursor uriCursor = managedQuery(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        int column_index = uriCursor.getColumnIndex(MediaStore.Images.Media.DATA);
        if (column_index < 0 || !uriCursor.moveToFirst()) {
            return null;
        }
        return uriCursor.getString(column_index);

    }

    /**
     * Dispatches on the tapped item's text, so the labels in items must match the strings checked
     * in onClick. Cancel only closes the dialog.
     */
    public void showImageSourceDialog() {

        final CharSequence[] items = {"Camera", "Gallery", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Choose your photo");

        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                if (items[item].equals("Camera")) {
                    launchCamera();
                } else if (items[item].equals("Gallery")) {
                    pickFromGallery();
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Copies the file through channels in one transferTo call. The finally block closes both
     * streams even when opening the destination or copying throws.
     */
    public void copyFile(File source, File dest) throws IOException {

        InputStream sourceInputStream = new FileInputStream(source);
        OutputStream destOutputStream = null;
        try {
            destOutputStream = new FileOutputStream(dest);

            FileChannel sourceChannel = ((FileInputStream) sourceInputStream).getChannel();
            FileChannel destChannel = ((FileOutputStream) destOutputStream).getChannel();
            sourceChannel.transferTo(0, sourceChannel.size(), destChannel);
        } finally {
            sourceInputStream.close();
            if (destOutputStream != null) {
                destOutputStream.close();
            }
        }
    }

    /**
     * Takes the file path of imageUri, swaps the network picture for a local preview, and keeps
     * imagePath only if the file decodes. A null decode resets imagePath, so no image is uploaded.
     */
    public void showSelectedImage() {

        imagePath = imageUri.getPath();
        if (imagePath != null) {

            profilePicView.setVisibility(View.GONE);
            defaultPicView.setVisibility(View.VISIBLE);

            scaledBitmap = decodeSampledBitmap(imagePath, 100, 100);
            if (scaledBitmap != null) {
                Bitmap roundBitmap = makeCircular(scaledBitmap);

                defaultPicView.setImageBitmap(roundBitmap);
            } else {
                imagePath = null;
            }
        }
    }

    /**
     * Request code 2 is the camera, whose file is already at imageUri. Request code 1 is the
     * gallery, whose picked image is first copied into a new ProfileImages file.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 2) {

            if (resultCode == Activity.RESULT_OK) {
                showSelectedImage();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(this, "User cancelled image capture", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "Sorry! Failed to capture image", Toast.LENGTH_LONG).show();
            }

        } else if (requestCode == 1) {

            if (resultCode == Activity.RESULT_OK) {

                // When the path lookup returns null or the copy fails, the exception is caught and
                // imageUri keeps the picked Uri, so showSelectedImage then works from that Uri's
                // path.
                imageUri = data.getData();
                try {
                    File source = new File(getPathFromUri(imageUri));
                    File dest = createImageFile(1);
                    copyFile(source, dest);
                    imageUri = Uri.fromFile(dest);
                } catch (NullPointerException | IOException e) {
                }
                showSelectedImage();

            } else if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(this, "User cancelled image fetching", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "Sorry! Failed to image fetching", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Android can destroy this activity while the camera app is open. Saving imageUri lets
        // onCreate restore it before onActivityResult needs the file.
        outState.putParcelable("imageUri", imageUri);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
        }
        setContentView(R.layout.employer_profile_update);

        ApplicationSingleton application = (ApplicationSingleton) getApplication();
        Tracker mTracker = application.getTracker(ApplicationSingleton.TrackerType.APP_TRACKER);
        mTracker.setScreenName("Employer Company Profile");
        mTracker.send(new HitBuilders.AppViewBuilder().build());
        mTracker.enableAdvertisingIdCollection(true);

        //Generate serverUrl
        UrlProvider urlProvider = new UrlProvider();
        serverUrl = urlProvider.getBaseUrl();
        queryParams = urlProvider.getEndpointUrl();

        nameInput = (EditText) findViewById(R.id.emp_name_update);
        companyNameInput = (EditText) findViewById(R.id.comp_name_update);
        phoneInput = (EditText) findViewById(R.id.comp_phone_update);
        addressInput = (EditText) findViewById(R.id.comp_address_update);
        websiteInput = (EditText) findViewById(R.id.comp_website_update);

        photoLabel = (TextView) findViewById(R.id.user_t);
        defaultPicView = (ImageView) findViewById(R.id.emp_udefault_pic);
        profilePicView = (CircularImageView) findViewById(R.id.emp_update_profile_pic);

        errorText = (TextView) findViewById(R.id.emp_error);
        submitButton = (Button) findViewById(R.id.emp_submit_update);

        // Get Saved Company Phone
        phone = getSharedPreferences("EmpProfile", Context.MODE_PRIVATE).getString("e_phone", "");
        // Get Saved Profile Image Url
        imageUrl = getSharedPreferences("EmpProfile", Context.MODE_PRIVATE).getString("e_image", "");

        // An empty saved value or the text "null" means no photo is stored, and the label changes
        // to match.
        if ((imageUrl.isEmpty()) || (imageUrl.equals("null"))) {
            photoLabel.setText("Your profile photo (click to add)");
        } else {
            photoLabel.setText("Your profile photo (click to change)");
        }

        // Every value defaults to an empty string when never saved, so a fresh install reaches the
        // else branch below with empty fields. The first branch runs only when all six saved
        // values are the text "null".
        try {
            //Get User Info from Shared Preferences
            name = EmailPrefs.getSavedEmail(getApplicationContext());
            userName = getSharedPreferences("EmpProfile", Context.MODE_PRIVATE).getString("e_name", "");
            imageUrl = getSharedPreferences("EmpProfile", Context.MODE_PRIVATE).getString("e_image", "");
            companyNameVal = getSharedPreferences("EmpProfile", Context.MODE_PRIVATE).getString("e_cmpny", "");
            phone = getSharedPreferences("EmpProfile", Context.MODE_PRIVATE).getString("e_phone", "");
            addressVal = getSharedPreferences("EmpProfile", Context.MODE_PRIVATE).getString("e_address", "");
            websiteVal = getSharedPreferences("EmpProfile", Context.MODE_PRIVATE).getString("e_website", "");

            /*
             * Show saved data in the EditTexts if any exists, otherwise clear them
             * */
            if ((userName.equals("null")) && (companyNameVal.equals("null")) && (phone.equals("null")) && (addressVal.equals("null")) && (websiteVal.equals("null")) && (imageUrl.equals("null"))) {
                nameInput.setText("");
                companyNameInput.setText("");
                phoneInput.setText("");
                addressInput.setText("");
                websiteInput.setText("");
            } else {
                nameInput.setText(userName);
                nameInput.setSelection(userName.length());
                companyNameInput.setText(companyNameVal);
                phoneInput.setText(phone);
                addressInput.setText(addressVal);
                websiteInput.setText(websiteVal);

                defaultPicView.setVisibility(View.GONE);
                profilePicView.setVisibility(View.VISIBLE);
                loadProfileImage(profilePicView);

                // In this branch the network picture is the visible one, so it too must open the
                // photo chooser; defaultPicView gets its listener below in both branches.
                profilePicView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showImageSourceDialog();
                    }
                });
            }

            /* Clear fields holding empty or "null" values */
            if ((phone.equals("")) || (phone.equals("null"))) {
                phoneInput.setText("");
            }
            if ((companyNameVal.equals("")) || (companyNameVal.equals("null"))) {
                companyNameInput.setText("");
            }
            if ((addressVal.equals("")) || (addressVal.equals("null"))) {
                addressInput.setText("");
            }
            if ((websiteVal.equals("")) || (websiteVal.equals("null"))) {
                websiteInput.setText("");
            }
            defaultPicView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showImageSourceDialog();
                }
            });
        } catch (NullPointerException e) {}

        backView = (ImageView) findViewById(R.id.emp_loc_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Get User Info
                formName = nameInput.getText().toString().trim();
                formCompanyName = companyNameInput.getText().toString().trim();
                formPhone = phoneInput.getText().toString().trim();
                formAddress = addressInput.getText().toString().trim();
                formWebsite = websiteInput.getText().toString().trim();

                if (imagePath != null) {
                }
                // Only name and company name are required. The other fields may be blank and are
                // then left out of the upload; when a required field is blank, only the error text
                // is set.
                if (!formName.isEmpty() && !formCompanyName.isEmpty()) {
                    // The String array becomes the task's params array itself, which is why
                    // doInBackground can cast it back to String[].
                    new UpdateProfileTask().execute(new String[]{serverUrl, queryParams});
                } else {
                    errorText.setText("Please enter Name, Company Name");
                }
            }
        });

    }

    /**
     * Raw AsyncTask whose dialog is created by a field initializer when the task is constructed on
     * the UI thread. onPreExecute restyles the dialog, postProfileUpdate runs off the UI thread,
     * and handleResponse parses the reply and updates the preferences.
     */
    public class UpdateProfileTask extends AsyncTask {

        /**
         * Built and shown as soon as new UpdateProfileTask() runs, before execute; handleResponse
         * dismisses it.
         */
        final ProgressDialog progressDialog = ProgressDialog.show(Employer_Company_Profile.this, null, null);

        private String postProfileUpdate(String serverUrl, String queryParams) {

            HttpClient httpclient = new DefaultHttpClient();
            // Endpoint path from a string resource, followed by queryParams with every "?"
            // removed, so a question mark in the query string never reaches this URL.
            String postUrl = serverUrl + getString(R.string.em_edit_company_profile) + queryParams.replace("?", "");
            HttpPost httppost = new HttpPost(postUrl);
            String dataUrl;

            try {
                ProgressMultipartEntity entity = new ProgressMultipartEntity(new ProgressMultipartEntity.ProgressListener() {

                    @Override
                    public void onProgress(long num) {

                    }
                });
                // Adding image if selected
                if (imagePath != null) {

                    String[] img = imagePath.split("/");
                    imageFileName = img[img.length - 1];
                    Bitmap bm = BitmapFactory.decodeFile(imagePath);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bm.compress(Bitmap.CompressFormat.JPEG, 70, baos);
                    byte[] data = baos.toByteArray();
                    ByteArrayBody byteArrayBody = new ByteArrayBody(data, imageFileName);
                    entity.addPart("image", byteArrayBody);
                }
                // Optional fields are added only when non-empty, so a blank field is omitted
                // instead of sent as an empty value. The email part is always sent.
                if (!formName.isEmpty()) {
                    entity.addPart("name", new StringBody(formName));
                }
                entity.addPart("email", new StringBody(name));
                if (!formWebsite.isEmpty()) {
                    entity.addPart("website", new StringBody(formWebsite));
                }
                if (!formAddress.isEmpty()) {
                    entity.addPart("user_address", new StringBody(formAddress));
                }
                if (!formPhone.isEmpty()) {
                    entity.addPart("companyPhone", new StringBody(formPhone));
                }
                if (!formCompanyName.isEmpty()) {
                    entity.addPart("UserCompanyName", new StringBody(formCompanyName));
                }
                httppost.setEntity(entity);
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity resEntity = response.getEntity();
                // A non-200 status or a network exception becomes a plain message instead of a
                // body. That text is not a JSON array, so handleResponse fails to parse it and
                // saves nothing.
                int statusCode = response.getStatusLine().getStatusCode();
                if (statusCode == 200) {
                    dataUrl = EntityUtils.toString(resEntity);
                } else
                    dataUrl = "Error occurred! Http Status Code: " + statusCode;
            } catch (ClientProtocolException e) {
                dataUrl = e.toString();
            } catch (IOException e) {
                dataUrl = e.toString();
            }
            return dataUrl;
        }

        /**
         * The framework calls this with Object[]; casting to String[] and delegating keeps the
         * typed work in runInBackground.
         */
        @Override
        protected Object doInBackground(Object[] params) {

            return runInBackground((String[]) params);
        }

        /**
         * Posts the profile update on the background thread.
         *
         * @return the server response or an error description
         */
        protected String runInBackground(String... params) {

            // Index 0 is the base URL and index 1 the query string, in the order the submit button
            // passes them.
            String serverUrl = params[0];
            String queryParams = params[1];

            return postProfileUpdate(serverUrl, queryParams);
        }

        @Override
        protected void onPostExecute(Object result) {

            handleResponse((String) result);
        }

        /**
         * Handles the JSON response and saves the updated profile.
         *
         * @param response the server response
         */
        protected void handleResponse(String response) {

            // The dialog is dismissed before parsing, so it closes whatever the reply was.
            super.onPostExecute(response);
            progressDialog.dismiss();

            if (response != null) {
                try {

                    // Expects an array of objects, each with an "update_profile" status. Only the
                    // exact success text saves anything, and a missing key throws and stops the
                    // loop.
                    JSONArray json = new JSONArray(response);
                    for (int i = 0; i < json.length(); i++) {

                        JSONObject loginObject = json.getJSONObject(i);
                        String status = loginObject.getString("update_profile");

                        if (status.equals("Profile updated successfully")) {

                            Toast.makeText(Employer_Company_Profile.this, status, Toast.LENGTH_LONG).show();

                            String profileImage = loginObject.getString("user_image");
                            String companyName = loginObject.getString("company_name");
                            String userName = loginObject.getString("user_name");
                            String company = loginObject.getString("user_mobile");
                            String companyPhone = loginObject.getString("user_phone");
                            String address = loginObject.getString("user_street_address");
                            String companyWebsite = loginObject.getString("user_website");

                            /* Save to Shared Preferences */
                            SharedPreferences sharedPreferences = getSharedPreferences("EmpProfile", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("e_name", userName);
                            editor.putString("em", company);
                            editor.putString("e_image", profileImage);
                            editor.putString("e_cmpny", companyName);
                            editor.putString("e_phone", companyPhone);
                            editor.putString("e_address", address);
                            editor.putString("e_website", companyWebsite);

                            editor.apply();
                        }
                    }
                } catch (JSONException e) {

                }
            }
        }

        /**
         * Fills the dialog with a progress bar tinted in the primary color on a transparent
         * window. Cancelling is blocked until handleResponse dismisses it.
         */
        @Override
        protected void onPreExecute() {

            // Create a progress bar
            ProgressBar progressBar = new ProgressBar(Employer_Company_Profile.this, null, android.R.attr.progressBarStyle);
            progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorPrimary),
                    PorterDuff.Mode.SRC_IN);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            progressDialog.setContentView(progressBar);
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }
    }
}
