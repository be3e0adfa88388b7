/*
 * Lets an employer edit the company profile attached to a job ad. onCreate takes ad_id from the
 * intent, builds URL parts with UrlProvider, finds the views, reads the saved email and calls
 * loadProfile, which fetches the record with Volley and fills the form and logo. Tapping the photo
 * or logo offers gallery (request 1) or camera (request 2); onActivityResult hands the uri to
 * setPreview, which sets photoPath and shows a circular preview. Submit copies the form into
 * fields and runs SubmitTask, which posts them with the image as multipart data and, on a JSON
 * success reply, opens the candidate profile.
 */
package com.sytenex.jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.sytenex.jobs.AutoSearch.JobPostingEdit;
import com.sytenex.jobs.employer.Employer_Candidate_Profile;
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

// update company profile
public class company_profile extends Activity {

    /**
     * Holds the website scheme: loadProfile selects index 0 for http and 1 otherwise, and
     * submitProfile puts the selected text in front of the typed website.
     */
    Spinner protocolSpinner;
    /**
     * Read from saved preferences in onCreate and sent as the emailid part of the upload.
     */
    String email;
    EditText nameEdit;
    EditText addressEdit;
    EditText designationEdit;
    EditText websiteEdit;
    EditText sizeEdit;
    EditText descriptionEdit;
    ImageView photoView;
    Button submitButton;
    /**
     * Downsampled decode of photoPath; makeCircular recycles it, so after setPreview this field
     * refers to a recycled bitmap.
     */
    public Bitmap previewBitmap;
    /**
     * Camera output target or picked image; it is saved in onSaveInstanceState so it survives the
     * activity being recreated while the camera runs.
     */
    public Uri photoUri;
    /**
     * Set by setPreview; when non-null, SubmitTask decodes this file and uploads it as the image
     * part.
     */
    public String photoPath;
    /**
     * Last path segment of photoPath, used as the file name of the uploaded image.
     */
    public String imageFileName;
    // view showing the stored company logo
    CircularImageView logoView;
    /**
     * Server-relative path from co_logo, joined to the server host in loadLogo.
     */
    public String logoPath;
    // current record from the response.
    JSONObject currentRecord;
    // components of company profile
    String companyName;
    String companyAddress;
    String companySize;
    String designation;
    String website;
    String description;
    // job id
    String adId;
    // protocol of the website
    String protocol;
    String[] responseItems;
    // base url
    public String baseUrl;
    // suffix appended to endpoint names
    public String queryString;
    // ci folder for photos
    private static final String IMAGE_DIRECTORY_NAME = ".CIImages";

    // access the back layout
    LinearLayout editBackLayout;
    Tracker tracker;

    /**
     * Returns a power of two for BitmapFactory: it doubles while half the image size divided by
     * the factor still meets both requested sizes. Example: a 1600x1200 image with 100x100
     * requested gives halves 800 and 600; factors 2, 4 and 8 pass, 600/8 = 75 fails, so 8 is
     * returned and the decode is 200x150. An image no larger than requested gives 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int imgHeight = options.outHeight;
        final int imgWidth = options.outWidth;
        int inSampleSize = 1;

        if (imgHeight > reqHeight || imgWidth > reqWidth) {

            // Halve the dimensions of the image

            final int heightRatio = imgHeight / 2;
            final int widthRatio = imgWidth / 2;

            // Double inSampleSize while the halved dimensions divided by it
            // are still at least the requested height and width.
            while (heightRatio / inSampleSize >= reqHeight && widthRatio / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }

        }

        return inSampleSize;

    }

    // Crops a bitmap to a circle and recycles the source bitmap
    private Bitmap makeCircular(Bitmap bitmap) {

        // The output has the source's size and an alpha channel, so pixels outside the oval stay
        // transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);

        paint.setColor(Color.RED);
        canvas.drawOval(rectF, paint);

        // SRC_IN keeps source pixels only where the oval was drawn; the red paint just marks that
        // area and never shows in the result.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        // The bitmap passed in is unusable after this; setPreview passes previewBitmap.
        bitmap.recycle();

        return output;
    }

    /**
     * Two passes: the first, with inJustDecodeBounds, only fills the image size into options; the
     * second decodes pixels scaled down by the factor from calculateInSampleSize.
     */
    public static Bitmap decodeSampledBitmap(String imgPath, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(imgPath, options);
    }

    /**
     * Loads the logo asynchronously with Ion and sets it in the given view on completion, falling
     * back to the default user photo on any error; logoPath must already be set, which loadProfile
     * does before calling this.
     */
    private void loadLogo(final CircularImageView photoView) {
        // The fixed host goes through UrlProvider.host, so the jobs.server property redirects logo
        // loads as well.
        String photoUrl = UrlProvider.host("https://www.jobboard.example") + logoPath;
        Log.e("MyImage", photoUrl);

        ((com.koushikdutta.ion.builder.Builders.Any.B) com.koushikdutta.ion.Ion.with(this).load(photoUrl)).asBitmap().setCallback(new com.koushikdutta.async.future.FutureCallback<Bitmap>() {
            @Override
            public void onCompleted(Exception e, Bitmap bitmap) {

                if (e == null) {
                    photoView.setImageBitmap(bitmap);
                }
                // set to default icon
                else {
                    photoView.setImageResource(R.drawable.user_photo);
                }
            }
        });
    }

    /**
     * Returns a timestamped .jpg File in a hidden folder under the public Pictures directory for
     * type 1, or null for any other type or when the folder cannot be made; the file itself is not
     * created here. Two calls within the same second get the same name.
     */
    private static File createImageFile(int type) {
        File mediaFile = null;

        // Use the Pictures directory to store images
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), IMAGE_DIRECTORY_NAME);

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }

        // set up the timestamp as the file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        if (type == 1) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "Image_" + timeStamp + ".jpg");

        }
        return mediaFile;
    }
    private void showImageSourceDialog() {
        final CharSequence[] options = {"Gallery", "Camera", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Choose Your Photo");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Routes by the label tapped: Gallery starts request 1 and Camera request 2, both
                // answered in onActivityResult.
                if (options[item].equals("Gallery")) {
                    pickFromGallery();
                } else if (options[item].equals("Camera")) {
                    takePhoto();
                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }

        });
        builder.show();
    }
    private void pickFromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        // Request code 1 makes onActivityResult take the image uri from the returned intent's
        // data.
        startActivityForResult(intent, 1);

    }

    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes into this uri, so it is kept in photoUri for onActivityResult request
        // 2; null means the Pictures folder could not be made.
        photoUri = getOutputFileUri(1);
        if (photoUri == null) {
            Toast.makeText(this, "Sorry, Failed to capture image", Toast.LENGTH_SHORT).show();
            return;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, 2);
    }

    public Uri getOutputFileUri(int type) {

        File imageFile = createImageFile(type);
        return imageFile == null ? null : Uri.fromFile(imageFile);
    }

    /**
     * Queries the DATA column for the uri and returns the file path from the first row. If the
     * query yields no cursor, the final getString throws NullPointerException, which
     * onActivityResult catches.
     */
    public String getRealPathFromUri(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        int column_index = 0;

        try {
            column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
        } catch (NullPointerException e) {
            // ignored
        }

        return cursor.getString(column_index);
    }


    /**
     * Copies every form value into fields before the background task starts, so the task reads no
     * views; the selected protocol text is placed before the typed website.
     */
    public void submitProfile() {
        companyName = nameEdit.getText().toString();
        companyAddress = addressEdit.getText().toString();
        description = descriptionEdit.getText().toString();
        website = websiteEdit.getText().toString();
        protocol = protocolSpinner.getSelectedItem().toString();
        website = protocol + website;
        companySize = sizeEdit.getText().toString();
        designation = designationEdit.getText().toString();
        adId = adId;
        new SubmitTask().execute();

    }

    /**
     * Posts the profile off the main thread; a progress dialog covers the screen until
     * onPostExecute dismisses it.
     */
    private class SubmitTask extends AsyncTask<String, Void, String> {

        ProgressDialog pdialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // display the progress bar.
            pdialog = ProgressDialog.show(company_profile.this, null, null);
            ProgressBar pBar = new ProgressBar(company_profile.this, null,
                    android.R.attr.progressBarStyle);
            pBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#e3901a"),
                    android.graphics.PorterDuff.Mode.SRC_IN);
            // A transparent window background leaves only the tinted spinner visible.
            pdialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            pdialog.setContentView(pBar);
            // Not cancelable, so the dialog stays until the request returns.
            pdialog.setCancelable(false);
            pdialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            return uploadProfile();
        }

        private String uploadProfile() {
            HttpClient httpclient = new DefaultHttpClient();
            // The '?' is removed from the suffix because the fields travel in the multipart body,
            // not in the query string.
            HttpPost httppost = new HttpPost(baseUrl + getString(R.string.ci_jobs_company_profile) +  queryString.replace("?",""));
            String responseData;
            try {
                // Upload progress goes to this listener, which does nothing with it.
                ProgressMultipartEntity entity = new ProgressMultipartEntity(
                        new ProgressMultipartEntity.ProgressListener() {

                            @Override
                            public void onProgress(long progress) {
                            }

                        });

                // Without a chosen photo the request carries only the text parts.
                if (photoPath != null) {
                    // take the image path.
                    String [] filePathIndexes = photoPath.split("/");
                    // the file name is the last path segment.
                    imageFileName = filePathIndexes[filePathIndexes.length-1];

                    Bitmap image = BitmapFactory.decodeFile(photoPath);
                    if (image != null) {
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        // The whole file is decoded at full size and re-encoded as JPEG at quality
                        // 70 whatever its source format, then sent under the original file name.
                        image.compress(Bitmap.CompressFormat.JPEG, 70, bos);
                        byte[] data = bos.toByteArray();
                        ByteArrayBody fileBody = new ByteArrayBody(data, imageFileName);
                        entity.addPart("image", fileBody);
                    }

                }

                // add other details to be updated to the current records.
                try {

                    // All StringBody parts are built inside one try; an exception there stops the
                    // remaining parts from being added, but the post is still sent.
                    entity.addPart("emailid",new StringBody(email));
                    entity.addPart("ad_id",new StringBody(adId));
                    entity.addPart("co_name",new StringBody(companyName));
                    entity.addPart("co_add",new StringBody(companyAddress));
                    entity.addPart("co_designation",new StringBody(designation));
                    entity.addPart("co_website",new StringBody(website));
                    entity.addPart("co_size",new StringBody(companySize));
                    entity.addPart("co_desc",new StringBody(description));

                    Log.i("tagurl", baseUrl + getString(R.string.ci_jobs_company_profile) + queryString + "emailid=" + email + "&ad_id=" + adId + "&co_name=" + companyName + "&co_add=" + companyAddress + "&co_designation=" + designation + "&co_website=" + website + "&co_size=" + companySize + "&co_desc=" + description);

                } catch (Exception e) {
                }

                httppost.setEntity(entity);

                HttpResponse response = httpclient.execute(httppost);
                HttpEntity r_entity = response.getEntity();

                int statusCode = response.getStatusLine().getStatusCode();
                // Non-200 statuses and I/O exceptions both become plain text, not JSON.
                // onPostExecute's JSONException catch then shows a failure toast.
                if (statusCode == 200) {
                    responseData = EntityUtils.toString(r_entity);
                } else {
                    responseData = "Error occurred! Http Status Code: "
                            + statusCode;
                }


            } catch (ClientProtocolException e) {
                responseData = e.toString();

            } catch (IOException e) {
                responseData = e.toString();
            }
            return responseData;
        }

        @Override
        protected void onPostExecute(String Data) {
            super.onPostExecute(Data);
            if (Data != null) {
                Log.e("result", Data);
                // The dialog is dismissed only inside this null check.
                pdialog.dismiss();
                try {
                    JSONObject root = new JSONObject(Data);
                    // The reply must be a JSON object with a boolean error and a string message; a
                    // missing key throws JSONException and leads to the failure toast.
                    boolean error = root.getBoolean("error");
                    String message = root.getString("message");
                    if (!error) {
                        Toast toast = Toast.makeText(company_profile.this, message, Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER_HORIZONTAL,
                                0, 0);
                        toast.show();
                        // On success, opens the candidate profile for the same ad with position
                        // "1" and closes this screen.
                        Intent intent = new Intent(company_profile.this, Employer_Candidate_Profile.class);
                        intent.putExtra("ad_id", adId);
                        intent.putExtra("position", "1");
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(company_profile.this, message, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(company_profile.this, "Sorry! Failed to save profile", Toast.LENGTH_LONG).show();
                }


            }

        }

    }


    /**
     * Copies the whole file with one FileChannel.transferTo call from offset 0; the nested finally
     * closes the output even if closing the input throws. A null destFile makes FileOutputStream
     * throw NullPointerException, which the catch swallows, so nothing is copied.
     */
    public void copyFile(File sourceFile, File destFile) throws IOException {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(sourceFile);
            fos = new FileOutputStream(destFile);
            FileChannel source = fis.getChannel();
            FileChannel destination = fos.getChannel();

            long count = 0;
            long size = source.size();

            source.transferTo(count, size, destination);

        } catch (NullPointerException npe) {
            // ignored
        } finally {
            try {
                if (fis != null) fis.close();
            } finally {
                if (fos != null) fos.close();
            }
        }


    }

    /**
     * Requests the record for adId with edit=edit and fills the form from each object in the
     * returned array; a later object overwrites fields set by an earlier one.
     */
    public void loadProfile() {
        Log.i("tagdata", baseUrl + getString(R.string.ci_jobs_company_profile) + queryString.concat("ad_id=" + adId).concat("&edit=edit"));
        // concat returns a new string, so queryString keeps its trailing '?' for SubmitTask.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(baseUrl + getString(R.string.ci_jobs_company_profile) + queryString.concat("ad_id=" + adId).concat("&edit=edit"),
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray jsonArray) {
                        responseItems = new String[jsonArray.length()];

                        for (int i = 0; i < jsonArray.length(); i++) {

                            try {
                                // A JSONException abandons the rest of that object, so keys after
                                // the failing one stay unfilled.
                                currentRecord = jsonArray.getJSONObject(i);
                                Log.i("tagdata", String.valueOf(currentRecord));

                                // A JSON null reads back as the text "null" through getString, so
                                // each field is filled only when the value is not that text.
                                if (!currentRecord.getString("co_name").equals("null")) {
                                    nameEdit.setText(currentRecord.getString("co_name"));
                                }
                                if (!currentRecord.getString("co_add").equals("null")) {
                                    addressEdit.setText(currentRecord.getString("co_add"));
                                }
                                // A size of "0" also counts as unset and leaves the field empty.
                                if (!currentRecord.getString("co_size").equals("null") && !currentRecord.getString("co_size").equals("0")) {
                                    sizeEdit.setText(currentRecord.getString("co_size"));
                                }
                                if (!currentRecord.getString("co_website").equals("null")) {
                                    String[] tokens = currentRecord.getString("co_website").split("://");
                                    if (tokens[0].equals("http")) {
                                        protocolSpinner.setSelection(0);
                                    } else {
                                        protocolSpinner.setSelection(1);
                                    }
                                    websiteEdit.setText(currentRecord.getString("co_website").replace("http://", "").replace("https://", ""));
                                }
                                if (!currentRecord.getString("co_designation").equals("null")) {
                                    designationEdit.setText(currentRecord.getString("co_designation"));
                                }
                                if (!currentRecord.getString("co_desc").equals("null")) {
                                    descriptionEdit.setText(currentRecord.getString("co_desc"));
                                }
                                if (!currentRecord.getString("co_logo").equals("null")) {
                                    logoPath = currentRecord.getString("co_logo");
                                    Log.e("MyImagge", "https://www.jobboard.example" + logoPath);
                                    if (!logoPath.isEmpty()) {
                                        // With a logo present, the circular logo view replaces the
                                        // photo view and becomes the tap target for choosing a new
                                        // image.
                                        photoView.setVisibility(View.GONE);
                                        logoView.setVisibility(View.VISIBLE); // sets the image logo.

                                        // display the image
                                        loadLogo(logoView);
                                        logoView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                showImageSourceDialog();
                                            }
                                        });
                                    }
                                }
                            } catch (JSONException e) {

                            }
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.i("tagdata", String.valueOf(volleyError));
            }
        });

        // Queued on the app-wide request queue under the tag tag_json_arry.
        ApplicationSingleton.getInstance().addRequestWithTag(jsonArrayRequest, "tag_json_arry");
    }

    /**
     * Previews the file behind photoUri rather than the argument; both callers pass photoUri, so
     * the two match.
     */
    public void setPreview(Uri image) {
        String newPath = image.getPath();
        // Setting photoPath here is what makes SubmitTask upload the image.
        photoPath = photoUri.getPath();

        if (photoPath != null) {
            photoView.setVisibility(View.VISIBLE);
            logoView.setVisibility(View.GONE);
            // Decoded to roughly 100x100; decodeFile returns null for an unreadable file,
            // makeCircular then throws NullPointerException, and the catch leaves the photo view
            // unchanged.
            previewBitmap = decodeSampledBitmap(photoPath, 100, 100);
            try {
                photoView.setImageBitmap(makeCircular(previewBitmap));
            } catch (NullPointerException npe) {
                // ignored
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // The copy gives the picked image a file path in the app's Pictures folder, and
                // photoUri then points at that copy.
                photoUri = data.getData();
                try {
                    File sourceFile = new File(getRealPathFromUri(photoUri));
                    File destFile = createImageFile(1);
                    copyFile(sourceFile, destFile);
                    photoUri = Uri.fromFile(destFile);
                } catch (IOException iox) {
                    // ignored; the preview uses the picked uri
                } catch (NullPointerException npe) {
                    // ignored; the preview uses the picked uri
                }
                setPreview(photoUri);

            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(this, "User cancelled image loading", Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(this, "Sorry! Failed to load image", Toast.LENGTH_SHORT).show();
            }

        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                // The camera result carries no data; photoUri, set in takePhoto or restored in
                // onCreate, already names the file.
                setPreview(photoUri);
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(this, "User cancelled image capture", Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(this, "Sorry, Failed to capture image", Toast.LENGTH_SHORT).show();
            }

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the camera target, because the activity may be recreated while the camera
            // app is in front.
            photoUri = savedInstanceState.getParcelable("photoUri");
        }
        // set the layout.
        setContentView(R.layout.company_profile);
        // access the intent and get the job_id.
        Intent passedDetails = getIntent();
        adId = passedDetails.getStringExtra("ad_id");

        // generate base url
        UrlProvider url = new UrlProvider();
        // Both URL parts are built once here and reused by loadProfile and SubmitTask.
        baseUrl = url.getBaseUrl();
        queryString = url.getEndpointUrl();

        tracker = ((ApplicationSingleton) getApplication()).getTracker(
                ApplicationSingleton.TrackerType.APP_TRACKER);
        tracker.setScreenName("Company Profile");
        tracker.send(new HitBuilders.AppViewBuilder().build());
        tracker.enableAdvertisingIdCollection(true);

        protocolSpinner = (Spinner) findViewById(R.id.spinner);
        nameEdit = (EditText) findViewById(R.id.CoName);
        addressEdit = (EditText) findViewById(R.id.CoAddress);
        designationEdit = (EditText) findViewById(R.id.CoDesignation);
        websiteEdit = (EditText) findViewById(R.id.CoWebsite);
        sizeEdit = (EditText) findViewById(R.id.CoSize);
        photoView = (ImageView) findViewById(R.id.CoImage);
        descriptionEdit = (EditText) findViewById(R.id.CoDescription);
        submitButton = (Button) findViewById(R.id.btn_submit);

        // company logo view
        logoView = (CircularImageView) findViewById(R.id.imgNetwork);

        editBackLayout = (LinearLayout) findViewById(R.id.edit_back);
        // The back control returns to the job edit screen for the same ad and closes this one.
        editBackLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // go back to job edit activity.
                Intent backToEdit = new Intent(company_profile.this, JobPostingEdit.class);
                backToEdit.putExtra("ad_id", adId);
                startActivity(backToEdit);

                // finish this activity
                finish();

            }
        });

        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImageSourceDialog();
            }
        });

        // submitProfile reads the spinner again, so this value is replaced on submit.
        protocol = protocolSpinner.getSelectedItem().toString();


        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitProfile();
            }
        });

        // retrieve the email address -saved earlier
        email = EmailPrefs.getSavedEmail(getApplicationContext());
        // Runs last, after every view it fills has been found.
        loadProfile();



    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Paired with the restore in onCreate under the same key.
        outState.putParcelable("photoUri", photoUri);
    }

    /**
     * Reports the activity start to Google Analytics.
     */
    @Override
    public void onStart() {
        super.onStart();

        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    /**
     * Reports the activity stop to Google Analytics.
     */
    @Override
    public void onStop() {
        super.onStop();

        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

}
