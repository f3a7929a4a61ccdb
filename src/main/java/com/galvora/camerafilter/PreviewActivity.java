/*
 * Plays back a recorded video and lets the user share or delete it. The file comes from the "path"
 * extra set by start, or, when that extra is absent or null, from the output directory. The screen
 * closes at once if neither source yields a file. Playback starts in onCreate; onStop stops and
 * resets the player, onRestart reloads the path, and onDestroy releases it.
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.ui.widget.EMVideoView;

import java.io.File;

public class PreviewActivity extends AppCompatActivity {
  /**
   * Set once in onCreate and then used by playback, sharing and deletion alike.
   */
  private String videoPath;

  @BindView(R.id.videoPlayer) EMVideoView videoPlayer;
  @BindView(R.id.loading) View loading;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_preview);
    ButterKnife.bind(this);

    // A "path" key whose value is null falls through to the directory lookup, the same as a
    // missing key.
    if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("path") && getIntent().getExtras().get("path") != null) {
      videoPath = getIntent().getExtras().getString("path");
    } else {
      File file = getVideoFile();
      // finish() alone does not end onCreate, so the return keeps the player from being given a
      // null path.
      if (file == null) {
        finish();
        return;
      }
      videoPath = file.getPath();
    }

    videoPlayer.setVideoPath(videoPath);
    videoPlayer.start();
    // After playback ends the player is reset and the same path is loaded again, so it does not
    // stay in the completed state.
    videoPlayer.setOnCompletionListener(new OnCompletionListener() {
      @Override
      public void onCompletion() {
        videoPlayer.reset();
        videoPlayer.setVideoPath(videoPath);
      }
    });
  }

  @Override
  protected void onRestart() {
    super.onRestart();
    // The player was reset on stop, so the same path is loaded again.
    videoPlayer.setVideoPath(videoPath);
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Playback stops and the player is reset on every stop. It is released when the screen is
    // destroyed.
    videoPlayer.stopPlayback();
    videoPlayer.reset();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    videoPlayer.release();
  }

  private File getVideoFile() {
    //  Last file listed in the output directory
    File mediaStorageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    File folder = new File(mediaStorageDir, getString(R.string.output_directory_name));

    // Returns null when the output directory does not exist, holds no file or cannot be listed.
    if (!folder.exists()) {
      return null;
    }

    File[] files = folder.listFiles();
    // listFiles gives null on an I/O error or when the path is not a directory, and its order is
    // unspecified, so the chosen file is whichever entry the platform lists last.
    return files == null || files.length == 0 ? null : files[files.length-1];
  }

  /**
   * The extra key must match the "path" key read in onCreate; passing a null path sends onCreate
   * to the directory fallback.
   */
  public static void start(Context context, String path) {
    Intent starter = new Intent(context, PreviewActivity.class);
    starter.putExtra("path", path);
    context.startActivity(starter);
  }

  @OnClick(R.id.share)
  public void shareClicked() {
    // initiateShareIntent only builds the intent, starts the chooser and returns, so the indicator
    // is hidden again within this same call.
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
    builder.setMessage(R.string.delete_explanation);
    builder.setPositiveButton(R.string.delete_confirmation, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // The player is stopped, reset and released before the file is deleted, so it is no longer
        // reading the file being removed.
        videoPlayer.stopPlayback();
        videoPlayer.reset();
        videoPlayer.release();

        // The toast appears only when delete reports success, but the screen closes whether or not
        // the file was removed.
        if (new File(videoPath).delete()) {
          Toast.makeText(PreviewActivity.this, R.string.delete_completed, Toast.LENGTH_LONG).show();
        }

        finish();
      }
    });
    // A null listener means cancel simply dismisses the dialog.
    builder.setNegativeButton(R.string.delete_cancel, null);
    builder.show();
  }

  private void initiateShareIntent() {
    Intent share = new Intent(Intent.ACTION_SEND);
    File file = new File(videoPath);
    // The receiver gets a file scheme URI built directly from the path.
    Uri fileUri = Uri.fromFile(file);

    share.setType("text/plain");
    share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.hashtag));
    share.putExtra(Intent.EXTRA_TEXT, getString(R.string.hashtag));

    //  Video
    share.setType("video/*");
    share.putExtra(Intent.EXTRA_STREAM, fileUri);
    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

    // The chooser lets the user pick the receiving app each time instead of using a default.
    startActivity(Intent.createChooser(share, getString(R.string.share)));
  }
}
