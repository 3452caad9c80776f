/*
 * Full-screen photo viewer that starts at the index in the launching intent's "id" extra and moves
 * through ImageAdapter's photos array by swipe or by the next and previous buttons. Each move
 * checks the bounds first and shows a toast at either end instead of moving. Share and download
 * both need external storage write access; without it they go through requestStoragePermission,
 * and a granted answer saves the current photo. saveCurrentPhoto writes that photo as a JPEG file
 * and asks the media scanner to index it.
 */
package com.torsara.lamborghiniphotos;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.listeners.DismissListener;
import app.listeners.GestureTouchListener;
import app.listeners.ImageAdapter;
import app.listeners.PermissionListener;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FullScreenActivity extends AppCompatActivity {
    public ImageView photoView;
    /**
     * Index into photoList.photos of the photo on screen; every navigation handler reads and
     * updates it.
     */
    public int currentIndex;
    public ImageAdapter photoList;
    public ImageButton shareButton;
    public ImageButton nextButton;
    public ImageButton previousButton;
    public ImageButton downloadButton;
    /**
     * One request code for every storage permission request, so onRequestPermissionsResult can
     * match the answer.
     */
    public int permissionRequestCode = 1;
    public static final int DEFAULT_INDEX = 0;

    @Override
    public void onBackPressed() {
        AdHelper.showAd();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen);

        photoView = findViewById(R.id.image_view_screen);
        nextButton = findViewById(R.id.imgBtnNext);
        previousButton = findViewById(R.id.imgBtnBefore);
        shareButton = findViewById(R.id.imgBtnShare);
        downloadButton = findViewById(R.id.imgBtnDownload);
        // The extras must exist and "id" must be a valid index; a missing "id" reads as 0.
        currentIndex = getIntent().getExtras().getInt("id");
        photoList = new ImageAdapter(this);
        // The first photo is loaded through Glide; later moves set the resource directly on the
        // view.
        Glide.with(this).load(photoList.photos[currentIndex]).into(photoView);

        //Touchlistener on Photo to Slide
        photoView.setOnTouchListener(new GestureTouchListener(this) {

            @Override
            public void onSwipeLeft() {
                // At index 0 there is nothing earlier, so only a toast is shown and the index
                // stays put.
                if (currentIndex == 0) {
                    Toast.makeText(FullScreenActivity.this, getString(R.string.Toast_NoPhotoBefore), Toast.LENGTH_SHORT).show();

                } else {
                    currentIndex--;
                    photoView.setImageResource(photoList.photos[currentIndex]);
                    // After moving back there is always a later photo, so the next button, which
                    // its own handler may have hidden at the end, is shown again.
                    nextButton.setVisibility(View.VISIBLE);
                    Animation anim = AnimationUtils.loadAnimation(FullScreenActivity.this, R.anim.slide_in_right);
                    photoView.startAnimation(anim);
                }
            }

            @Override
            public void onSwipeRight() {
                if (currentIndex == photoList.photos.length - 1) {
                    Toast.makeText(FullScreenActivity.this, getString(R.string.Toast_TheEnd), Toast.LENGTH_SHORT).show();

                } else {
                    currentIndex++;
                    photoView.setImageResource(photoList.photos[currentIndex]);
                    Animation anim = AnimationUtils.loadAnimation(FullScreenActivity.this, R.anim.slide_out_left);
                    photoView.startAnimation(anim);
                }
            }
        });

        //Work the Next button
        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Tapping next while already on the last photo shows the toast and hides the
                // button; moving back by button or swipe makes it visible again.
                if (currentIndex == photoList.photos.length - 1) {
                    Toast.makeText(FullScreenActivity.this, getString(R.string.Toast_TheEnd), Toast.LENGTH_SHORT).show();
                    nextButton.setVisibility(View.INVISIBLE);
                } else {
                    currentIndex++;
                    photoView.setImageResource(photoList.photos[currentIndex]);
                    nextButton.setVisibility(View.VISIBLE);
                    Animation anim = AnimationUtils.loadAnimation(FullScreenActivity.this, R.anim.slide_out_left);
                    photoView.startAnimation(anim);

                }
            }

        });

        //Work the Previous button
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentIndex == 0) {
                    Toast.makeText(FullScreenActivity.this, getString(R.string.Toast_NoPhotoBefore), Toast.LENGTH_SHORT).show();

                } else {
                    currentIndex--;
                    photoView.setImageResource(photoList.photos[currentIndex]);
                    nextButton.setVisibility(View.VISIBLE);
                    Animation anim = AnimationUtils.loadAnimation(FullScreenActivity.this, R.anim.slide_in_right);
                    photoView.startAnimation(anim);
                }
            }

        });

        //Work the share button
        shareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sharing inserts the image into the media store, so it is gated on the same
                // storage permission as download.
                if (ContextCompat.checkSelfPermission(FullScreenActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    // Shares the pixels currently on screen, taken from the view's drawable,
                    // rather than decoding the resource again as saveCurrentPhoto does.
                    Bitmap bitmap = ((BitmapDrawable) photoView.getDrawable()).getBitmap();
                    // insertImage returns a content URI string for the new media entry, which is
                    // sent as EXTRA_STREAM through a chooser.
                    Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "Cars Photos", null));
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/jpeg");
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(Intent.createChooser(share, "Share..."));
                } else {
                    // If permission is granted later, onRequestPermissionsResult saves the photo;
                    // the share itself is not retried.
                    requestStoragePermission(FullScreenActivity.this);
                }
            }

        });

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(FullScreenActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    saveCurrentPhoto();
                } else {
                    requestStoragePermission(FullScreenActivity.this);
                }
            }
        });
    }

    /**
     * Shows an explanation dialog first when the system says one should be shown, otherwise asks
     * at once. The SDK check comes first, so shouldShowRequestPermissionRationale is only called
     * on API 23 and above. The dialog's OK button makes the same request through
     * PermissionListener, while Cancel just dismisses it.
     */
    public static void requestStoragePermission( FullScreenActivity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && activity.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.Dialog_PermissionTitle);
            builder.setMessage(R.string.Dialog_PermissionMessage);
            PermissionListener permissionListener = new PermissionListener(activity);
            builder.setPositiveButton(R.string.Dialog_Ok, permissionListener);
            DismissListener cancelListener = new DismissListener(activity);
            builder.setNegativeButton(R.string.Dialog_Cancel, cancelListener);
            builder.create().show();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},activity.permissionRequestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode) {
            // Only one permission is requested, so the first result is the one that matters; an
            // empty array, as when the request is interrupted, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, getString(R.string.Toast_PermissionGranted),
                        Toast.LENGTH_LONG).show();
                //Now the photo will be saved
                saveCurrentPhoto();
            } else {
                Toast.makeText(this, getString(R.string.Toast_PermissionDenied),
                        Toast.LENGTH_SHORT).show();
            }
        }

    }


    /**
     * Decodes the current photo's resource at full size and writes it as a JPEG into a folder
     * under the external storage root. It then shows the path and asks the media scanner to index
     * the file. A write failure is only printed, with no toast.
     */
    public final void saveCurrentPhoto() {
        //Save the photo to external storage
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), photoList.photos[currentIndex]);
        File sdCard = Environment.getExternalStorageDirectory();
        File dir = new File(sdCard.getAbsolutePath() + "/lamborghiniPhotos/");
        // mkdir creates only the last folder and returns false if it already exists; that result
        // is ignored, and a folder that cannot be made shows up as FileNotFoundException below.
        dir.mkdir();
        // The name is a fixed prefix plus the index, so index 3 gives the prefix followed by
        // 3.jpg; saving the same photo again overwrites the earlier file.
        String photoName = String.format("lamborghini" + currentIndex + ".jpg");
        File photoFile = new File(dir, photoName);

        try {

            FileOutputStream fos = new FileOutputStream(photoFile);
            // Quality 100 is the highest JPEG setting; the stream is flushed and closed before the
            // file is announced.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // The toast appears only once the file is written.
            Toast.makeText(this, getString(R.string.Toast_SavePhoto) + sdCard.getAbsoluteFile() + "/lamborghiniPhotos/" + photoName, Toast.LENGTH_LONG).show();
            // The scan broadcast asks the media store to index this one file so it shows up as an
            // image.
            Intent mediaIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaIntent.setData(Uri.fromFile(photoFile));
            sendBroadcast(mediaIntent);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }




}
