/*
 * Shows a saved picture and lets the user share or delete it. The path comes from the "path" extra
 * set by start, or, when that extra is missing or null, from the last entry listed in the output
 * directory. With neither, the screen finishes right away. Glide loads the image into the view,
 * and sharing and deleting both work on that same path.
 */
package com.galvora.camerafilter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import java.io.File;

public class PreviewPictureActivity extends AppCompatActivity {
  private String picturePath;

  @BindView(R.id.imageView) ImageView imageView;
  @BindView(R.id.loading) View loading;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_preview_picture);
    ButterKnife.bind(this);

    // A key present with a null value is handled like a missing key and triggers the directory
    // lookup.
    if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("path") && getIntent().getExtras().get("path") != null) {
      picturePath = getIntent().getExtras().getString("path");
    } else {
      File file = getPictureFile();
      if (file == null) {
        // The return matters: finish() does not end onCreate, and Glide would otherwise be given a
        // null path.
        finish();
        return;
      }
      picturePath = file.getPath();
    }

    // Glide loads and decodes the file off the main thread and ties the request to this activity's
    // lifecycle.
    Glide.with(this).load(picturePath).into(imageView);
  }

  private File getPictureFile() {
    //  Last file listed in the output directory
    File mediaStorageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    File folder = new File(mediaStorageDir, getString(R.string.output_directory_name));

    // Returns null when the output directory does not exist, holds no file or cannot be listed.
    if (!folder.exists()) {
      return null;
    }

    File[] files = folder.listFiles();
    // listFiles gives null when the folder is not a directory or cannot be read, and its order is
    // unspecified.
    return files == null || files.length == 0 ? null : files[files.length-1];
  }

  public static void start(Context context, String path) {
    Intent starter = new Intent(context, PreviewPictureActivity.class);
    starter.putExtra("path", path);
    context.startActivity(starter);
  }

  @OnClick(R.id.share)
  public void shareClicked() {
    // Show and hide run in the same call because initiateShareIntent returns as soon as the
    // chooser is started.
    showLoadingIndicator();
    initiateShareIntent();
    hideLoadingIndicator();
  }

  private void hideLoadingIndicator() {
    loading.setVisibility(View.GONE);
  }

  private void showLoadingIndicator() {
    loading.setVisibility(View.VISIBLE);
  }

  @OnClick(R.id.delete)
  public void deleteClicked() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(getString(R.string.delete));
    builder.setMessage(R.string.delete_explanation_picture);
    builder.setPositiveButton(R.string.delete_confirmation, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // No player holds the file here, so it is deleted directly; the toast needs a successful
        // delete, but finish runs either way.
        if (new File(picturePath).delete()) {
          Toast.makeText(PreviewPictureActivity.this, R.string.delete_completed_picture, Toast.LENGTH_LONG).show();
        }

        finish();
      }
    });
    builder.setNegativeButton(R.string.delete_cancel, null);
    builder.show();
  }

  private void initiateShareIntent() {
    Intent share = new Intent(Intent.ACTION_SEND);
    File file = new File(picturePath);
    Uri fileUri = Uri.fromFile(file);

    share.setType("text/plain");
    share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.hashtag));
    share.putExtra(Intent.EXTRA_TEXT, getString(R.string.hashtag));

    //  Image
    share.setType("image/*");
    share.putExtra(Intent.EXTRA_STREAM, fileUri);
    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

    startActivity(Intent.createChooser(share, getString(R.string.share)));
  }
}
