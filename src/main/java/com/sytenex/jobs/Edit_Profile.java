/*
 * Lets the user change their display name and profile photo, then posts both to the server.
 * onCreate fills the name field from the launching intent and loads the current photo from the
 * network. It also wires the photo views to a dialog that starts either a gallery pick (request 1)
 * or a camera capture (request 2). onActivityResult turns either result into a file path in
 * photoPath and shows a small circular preview; the shared imageUri field carries the camera
 * target across the round trip and is saved with instance state. Pressing update checks the name
 * and runs UploadProfileTask, which sends a multipart POST off the main thread, then stores the
 * returned name and image in the "MeriProfile" preferences and opens the next screen.
 */
package com.sytenex.jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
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
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sytenex.jobs.seeker.Own_detail;
import com.sytenex.jobs.seeker.create_profile.Seeker_Basic_Profile;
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
import org.json.JSONException;
import org.json.JSONObject;

public class Edit_Profile extends Activity {
	EditText nameInput;
	CircularImageView networkImage;
	ImageView photoView, backButton;
	Button updateButton;
	TextView errorText;
	public Uri imageUri;
	public Bitmap selectedBitmap;
	/**
	 * photoPath is set only by displaySelectedImage and read by the upload task; while it is null
	 * the POST carries no image part. newName and mobileNumber are likewise filled on the main
	 * thread before the task reads them.
	 */
	public String photoPath, newName, imageFileName, serverUrl, urlQuery, currentUserName, mobile, updatedImageName, mobileNumber, userImage;
	SharedPreferences preferences;
	/**
	 * Returns a power of two for inSampleSize from the bounds already read into o. For a 1600x1200
	 * image with 100x100 requested, the halves 800 and 600 pass the loop at 1, 2 and 4, then at 8
	 * 600/8 = 75 is below 100, so 8 is returned and the decode is 200x150. Images already within
	 * both bounds give 1.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options o, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = o.outHeight;
        final int width = o.outWidth;
        int r_Size = 1;

        if (height > reqHeight || width > reqWidth) {

            final int heightRatio = height / 2;
            final int widthRatio = width / 2;

            // Keep doubling the sample size while both halved dimensions
            // stay at or above the requested height and width.
            while (heightRatio / r_Size >= reqHeight
                    && widthRatio / r_Size >= reqWidth) {
            	r_Size *= 2;
            }
        }

        return r_Size;
    }
	/**
	 * Draws an opaque oval filling the bitmap's bounds, then paints the source with SRC_IN so only
	 * pixels inside the oval remain and the corners stay transparent; a non-square input gives an
	 * ellipse. The input is recycled before returning, so callers must not draw the argument
	 * again.
	 */
	private Bitmap toCircularBitmap(Bitmap bitmap) {

		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
		bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		// The red colour only supplies opaque alpha for the mask; SRC_IN replaces it with the
		// image pixels.
		paint.setColor(Color.RED);
		canvas.drawOval(rectF, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		bitmap.recycle();

		return output;
	}
	/**
	 * The first pass fills only outWidth and outHeight without allocating pixels; the second
	 * decodes scaled down by the computed power-of-two factor. Returns null when the file cannot
	 * be decoded.
	 */
	public static Bitmap decodeSampledBitmap(String Imagepath,
	        int reqWidth, int reqHeight) {

	    // First decode with inJustDecodeBounds=true to check dimensions
	    final BitmapFactory.Options options = new BitmapFactory.Options();
	 
	    options.inJustDecodeBounds = true;
	    BitmapFactory.decodeFile(Imagepath,options);
	    options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
	    // Must be reset, or the second call would again return only the bounds and no bitmap.
	    options.inJustDecodeBounds = false;
	    return BitmapFactory.decodeFile(Imagepath, options);
	}
	/**
	 * Choices are dispatched by comparing the tapped label, so renaming an entry in items means
	 * changing the matching equals check too.
	 */
	private void showImageSourceDialog(){
		final CharSequence[] items = {"Gallery", "Camera", "Cancel"};
		AlertDialog.Builder alert = new AlertDialog.Builder(Edit_Profile.this);
		alert.setTitle("Choose Your Photo");
		alert.setItems(items, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int item) {
				if(items[item].equals("Gallery")){
					openGallery();
				}else if(items[item].equals("Camera")){
					openCamera();
				}else if(items[item].equals("Cancel")){
				dialog.dismiss();
                        }
			}
		});
		alert.show();
	}
	/**
	 * Fetches the stored photo asynchronously with Ion; the callback puts the bitmap into the
	 * given view, or the bundled user_photo drawable on any load error. The URL is
	 * UrlProvider.host's result followed by the user_Image extra read in onCreate, so userImage
	 * must be set first.
	 */
	private void loadNetworkImage(final CircularImageView imageView) {
		String ImageURL = UrlProvider.host("https://www.jobs-portal.example") + userImage;
		com.koushikdutta.ion.Ion.with(this).load(ImageURL)
			.asBitmap()
			.setCallback(new com.koushikdutta.async.future.FutureCallback<Bitmap>() { 
          @Override
          public void onCompleted(Exception imageLoadException, Bitmap imageBitmap) {
          	if (imageLoadException == null) {
				imageView.setImageBitmap(imageBitmap);
          	}else{
          	     imageView.setImageResource(R.drawable.user_photo);
          	}
          }
		});
	}
	/**
	 * The trimmed name is kept in newName for the background upload; an empty name only shows an
	 * error and starts nothing. url and query become the task's two execute arguments.
	 */
	private void submitProfile(String url, String query){
		newName = nameInput.getText().toString().trim();
		if(newName.isEmpty()){
			errorText.setText("Please enter Name");
		}else{
			new UploadProfileTask().execute(url, query);
		}
	}
	/**
	 * Only type 1 yields a file; any other type, or a pictures folder that neither exists nor can
	 * be created, gives null. The name has one-second resolution, so two calls within the same
	 * second return the same path. The file itself is not created here.
	 */
	private static File createImageFile(int type) {
		File imagefile = null;
	    File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), ".CIImages");
	    if(storageDir.exists()||storageDir.mkdirs()){
			String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
				if(type == 1){
				imagefile = new File(storageDir.getPath() + File.separator + "Image_" + timeStamp + ".jpg");
			}
		}
	    return imagefile;
	}
	/**
	 * Request code 1 is what onActivityResult treats as a gallery pick.
	 */
	private void openGallery(){
		Intent imgintent = new Intent();
		imgintent.setType("image/*");
		imgintent.setAction(Intent.ACTION_PICK);
        startActivityForResult(imgintent, 1);
	}
	/**
	 * The camera writes its full-size image to imageUri under request code 2. The result intent is
	 * not read for the location, so that field, also saved in onSaveInstanceState, is the only
	 * link to the captured file.
	 */
	private void openCamera(){
		Intent capturecamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		imageUri = getOutputUri(1);
		if(imageUri == null){
			Toast.makeText(Edit_Profile.this, "Sorry, Failed to capture image", Toast.LENGTH_SHORT).show();
			return;
		}
		capturecamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(capturecamera, 2);
	}
	public Uri getOutputUri(int type){
		File imagefile = createImageFile(type);
		return imagefile == null ? null : Uri.fromFile(imagefile);
	}
	/**
	 * Reads the path from the imageUri field, not from its argument, so callers set the field
	 * first. The preview is sampled down to roughly 100x100 and shown in photoView, which replaces
	 * the network image. photoPath is set before decoding, so the upload uses the file even when
	 * no preview bitmap is produced.
	 */
	public void displaySelectedImage(Uri imgUri){
		photoPath = imageUri.getPath();
		if(photoPath != null){
			photoView.setVisibility(View.VISIBLE);
			networkImage.setVisibility(View.GONE);
			selectedBitmap = decodeSampledBitmap(photoPath, 100, 100);
			if(selectedBitmap != null){
	        photoView.setImageBitmap(toCircularBitmap(selectedBitmap));
			}
			}
	}
	/**
	 * Copies the whole file through FileChannel.transferTo from offset 0; dst is created or
	 * overwritten, and the try-with-resources block closes both streams.
	 */
	public void copyFile(File src, File dst) throws IOException {
	    try (FileInputStream inStream = new FileInputStream(src); 
	        FileOutputStream outStream = new FileOutputStream(dst)) {
	        FileChannel inChannel = inStream.getChannel();
	        FileChannel outChannel = outStream.getChannel();
	        inChannel.transferTo(0, inChannel.size(), outChannel);
	        inStream.close();
	        outStream.close();
	    } catch (NullPointerException e) {
	    }
	    
	}
	/**
	 * Looks up the MediaStore DATA column for the content URI returned by the gallery and returns
	 * the file path from the first row.
	 */
	public String getPathFromUri(Uri contentUri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(contentUri, proj, null, null, null);
		int columnIndex = 0;
		try {
		  columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		  cursor.moveToFirst();
		} catch (NullPointerException e) {
		    
		}
		return cursor.getString(columnIndex);
    }
	@Override
	public void onActivityResult(int requestcode, int resultcode, Intent data) {
		super.onActivityResult(requestcode, resultcode, data);
		// The picked image is copied into the app's picture folder so photoPath points at a plain
		// file. If the lookup or copy fails, a message is shown and the earlier photo stays.
		if(requestcode == 1){
			if(resultcode == RESULT_OK){
				imageUri = data.getData();
				try {
                    File original = new File(getPathFromUri(imageUri));
                    File destination = createImageFile(1); //path of the new file
                    copyFile(original, destination);
                    // From here imageUri points at the copy, which displaySelectedImage reads.
                    imageUri = Uri.fromFile(destination);
                } catch (IOException | NullPointerException e) {
                    Toast.makeText(Edit_Profile.this, "Sorry! Failed to load image", Toast.LENGTH_SHORT).show();
                    return;
                 }
				displaySelectedImage(imageUri);
			}else if(resultcode == RESULT_CANCELED){
				Toast.makeText(Edit_Profile.this, "User cancelled image loading", Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(Edit_Profile.this, "Sorry! Failed to load image", Toast.LENGTH_SHORT).show();
			}
		}else if(requestcode == 2){
			// Nothing is copied for a capture: imageUri must still hold the URI set in openCamera,
			// or the one restored in onCreate if the activity was recreated meanwhile.
			if(resultcode == RESULT_OK){
				displaySelectedImage(imageUri);
			}else if(resultcode == RESULT_CANCELED){
				Toast.makeText(Edit_Profile.this, "User cancelled image capture", Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(Edit_Profile.this, "Sorry, Failed to capture image", Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * imageUri is restored first so a pending camera result can still find its file. getExtras()
	 * is used directly, so the launching intent must carry the userName and user_Image extras. The
	 * network photo is shown and made clickable only when user_Image is non-empty; otherwise the
	 * local photoView stays in place with its own click handler.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(savedInstanceState != null){
			imageUri = savedInstanceState.getParcelable("imageUri");
		}
		setContentView(R.layout.az);
		ApplicationSingleton application = (ApplicationSingleton) getApplication();
		Tracker gaTracker = application.getTracker(ApplicationSingleton.TrackerType.APP_TRACKER);
		String screenName = "Edit_Profile";
		gaTracker.setScreenName(screenName);
		gaTracker.send(new HitBuilders.AppViewBuilder().build());
		gaTracker.enableAdvertisingIdCollection(true);
		// The base URL and endpoint query are read once here and later passed to the upload as its
		// two task arguments.
		UrlProvider serverurl = new UrlProvider();
		serverUrl = serverurl.getBaseUrl();
		urlQuery = serverurl.getEndpointUrl();
		preferences = PreferenceManager.getDefaultSharedPreferences(Edit_Profile.this);
		Intent nameInfo = getIntent();
		currentUserName = nameInfo.getExtras().getString("userName");
		userImage = nameInfo.getExtras().getString("user_Image");
		photoView = (ImageView) findViewById(R.id.up);
		nameInput = (EditText) findViewById(R.id.en);
		updateButton = (Button) findViewById(R.id.button_update);
		backButton = (ImageView) findViewById(R.id.chodd);
		networkImage = (CircularImageView) findViewById(R.id.imgNetwork1);
		nameInput.setText(currentUserName);
		if(!userImage.isEmpty()){
			photoView.setVisibility(View.GONE);
			networkImage.setVisibility(View.VISIBLE);
			loadNetworkImage(networkImage);
			networkImage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showImageSourceDialog();
				}
			});
		}
		errorText = (TextView) findViewById(R.id.updateerror);
		// The mobile is sent without the country code the sign-in stored before a "-": "+91-A"
		// becomes "A".
		SharedPreferences getPhoneNumber = getSharedPreferences("MeriProfile",0);
		mobile = getPhoneNumber.getString("u_mobile", "");
	    // With no "-" present, indexOf gives -1 and the whole stored value is sent; an empty
	    // preference sends an empty mobile.
	    mobileNumber = mobile.substring(mobile.indexOf("-") + 1);
		backButton.setOnClickListener(new View.OnClickListener() {
				@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		photoView.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
				showImageSourceDialog();
			}
		});
		updateButton.setOnClickListener(new View.OnClickListener() {
															
			@Override
			public void onClick(View v) {
				submitProfile(serverUrl, urlQuery);
			}
		});
	}
	/**
	 * Raw AsyncTask whose two Object arguments are the base URL and query; the upload runs in
	 * doInBackground and the reply is handled back on the main thread.
	 */
	private class UploadProfileTask extends AsyncTask{
		ProgressDialog progressdialog;
		/**
		 * The POST goes to url, then the ci_profile_edit string, then query with every "?"
		 * removed. Every path returns a string: the body on status 200, otherwise an error text or
		 * the exception text. Those non-JSON strings later fail parsing in handlePostExecute and
		 * show the failure toast.
		 */
		private String uploadProfile(String url, String query){
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(url + getString(R.string.ci_profile_edit) + query.replace("?",""));
			String responseString;
				try{
					// Progress callbacks are ignored; the dialog shows only an indeterminate
					// spinner.
					ProgressMultipartEntity entity = new ProgressMultipartEntity(new ProgressMultipartEntity.ProgressListener() {
                                            
							@Override
							public void onProgress(long num) {
								
							}
					});
					// The image part is added only when a photo was chosen and the file still
					// decodes. The full-size bitmap is re-encoded as JPEG at quality 70 and named
					// by the last path segment, so ".../Image_X.jpg" is sent as "Image_X.jpg".
					if(photoPath != null){
						String pathList[] = photoPath.split("/");
						imageFileName = pathList[pathList.length - 1];
						Bitmap uploadBitmap = BitmapFactory.decodeFile(photoPath);
						if(uploadBitmap != null){
		                ByteArrayOutputStream bos = new ByteArrayOutputStream();
						// Compress image to lower quality scale 1 - 100
		                uploadBitmap.compress(Bitmap.CompressFormat.JPEG, 70, bos);
						byte[] data = bos.toByteArray();
						entity.addPart("image", new ByteArrayBody(data, imageFileName));
						}
					}
					// name and mobile are sent on every request, with or without a photo.
					entity.addPart("name", new StringBody(newName));
                    entity.addPart("mobile", new StringBody(mobileNumber));
					httppost.setEntity(entity);
                                        
					// making server call
					HttpResponse serverresponse = httpclient.execute(httppost);
					HttpEntity resEntity = serverresponse.getEntity();
					int statusCode = serverresponse.getStatusLine().getStatusCode();
					if(statusCode == 200){
						responseString = EntityUtils.toString(resEntity);
                    }else{
						responseString = "Error occurred! Http Status Code: "+ statusCode;
	                }
                }catch(ClientProtocolException e){
					responseString = e.toString();
	            }catch(IOException e){
					responseString = e.toString();
                }
			return responseString;
		}
		@Override
		protected Object doInBackground(Object... arg) {
			return uploadProfile((String) arg[0], (String) arg[1]); 
		}
		@Override
		protected void onPostExecute(Object result) {
			handlePostExecute((String) result);
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shows a non-cancelable dialog holding only a spinner tinted with colorPrimary on a
			// transparent window, so the user cannot act until handlePostExecute dismisses it.
			progressdialog = ProgressDialog.show(Edit_Profile.this, null, null);
			ProgressBar progressBar = new ProgressBar(Edit_Profile.this, null, android.R.attr.progressBarStyle);
			progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
			progressdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			progressdialog.setContentView(progressBar);
			progressdialog.setCancelable(false);
			progressdialog.show();
		}
			/**
			 * The reply must be JSON with a boolean "error", a "message" and "Updated_name"; a
			 * missing key throws JSONException and shows the failure toast. Only when "error" is
			 * false are the returned name and image stored under u_name and u_image and the next
			 * screen opened: Own_detail if CheckForProfile is "avail", else Seeker_Basic_Profile.
			 */
			protected void handlePostExecute(String result){
				super.onPostExecute(result);
				// The dialog is dismissed only for a non-null result.
				if(result!=null){     					
					progressdialog.dismiss();
					try
					{
				    JSONObject json = new JSONObject(result);
				    boolean success = json.getBoolean("error");
				    String isSuccess= String.valueOf(success);
		             String message = json.getString("message");
				    String updatedName = json.getString("Updated_name");

					 // If the reply has no image name, updatedImageName keeps whatever the field
					 // already held, and that value is written to u_image.
					 if (!json.isNull("Updated_Img_name")) {
                updatedImageName = json.getString("Updated_Img_name");
			   }	
				    if(success == false){
					Toast toast = Toast.makeText(Edit_Profile.this, message, Toast.LENGTH_LONG);
              				toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
          				toast.show();
          				SharedPreferences updatedBasic = getSharedPreferences("MeriProfile", 0);
					SharedPreferences.Editor editor = updatedBasic.edit();
					editor.putString("u_name", updatedName);
					editor.putString("u_image", updatedImageName);
					editor.commit();
					if(preferences.getString("CheckForProfile", "0").equals("avail")){
					Intent ownDetailIntent = new Intent(Edit_Profile.this, Own_detail.class);
					startActivity(ownDetailIntent);
					finish();
					}else{
					Intent basicProfileIntent = new Intent(Edit_Profile.this, Seeker_Basic_Profile.class);
					startActivity(basicProfileIntent);
					finish();
					}
				    }else{
					Toast.makeText(Edit_Profile.this, "Your profile is not update", Toast.LENGTH_LONG).show();
				    }
					}catch(JSONException e)
					{
					Toast.makeText(Edit_Profile.this, "Your profile is not update", Toast.LENGTH_LONG).show();
					}
			}	
		}
	}
	/**
	 * Paired with onStop so Google Analytics sees this screen's start and stop.
	 */
	@Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }
    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }
    /**
     * Saves the camera target so onCreate can restore it when the activity is recreated while the
     * camera app is open.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("imageUri", imageUri);
    }
}
