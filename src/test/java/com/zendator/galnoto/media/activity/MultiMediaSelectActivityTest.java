/*
 * Tests the photo picker under Robolectric. OnePhotoStore is registered as the MediaStore
 * provider, so every query from the picker or MediaRepository sees one row built from the static
 * path and mime fields. The first test taps the composer's add-photo button to open the picker,
 * picks the last grid cell, confirms, and hands the picker's result back to the composer. The
 * second test loads the same page twice through one MediaRepository and switches the mime between
 * the two reads. The third test taps the back control. The statics outlive each test, so a test
 * sets them before it registers the provider or restores them in a finally.
 */
package com.zendator.galnoto.media.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import app.util.RateLimiter;
import backend.StandInAccounts;
import com.zendator.galnoto.R;
import com.zendator.galnoto.media.beans.Album;
import com.zendator.galnoto.media.beans.GifMedia;
import com.zendator.galnoto.media.repository.MediaRepository;
import com.zendator.galnoto.post.activity.AddPostActivityTest;
import com.zendator.library.tools.GlobalClickInterceptor;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The photo picker of the post composer: it lists the device's photos from the MediaStore, and the
 * photo picked there comes back to the composer, which shows it and lets the post be published; its
 * back closes it with no photo.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiMediaSelectActivityTest {

  /** The MediaStore of this device: one photo (a JPEG unless set), in every column that a query asks for. */
  public static class OnePhotoStore extends ContentProvider {
    /**
     * Read on each query rather than at registration, so it must be set before the picker queries.
     * SIZE is computed from this file on every query, so a null path makes new File(path) throw.
     */
    static String path;
    /**
     * Mutable so that a test can change the reported type between two queries. Because the static
     * value outlives the test, any change must be put back afterwards.
     */
    static String mime = "image/jpeg";

    @Override
    public boolean onCreate() {
      return true;
    }

    /**
     * Builds a one-row cursor whose columns follow the caller's projection order, so any
     * projection the repository asks for is filled. Selection, args and sortOrder are never read,
     * so no bucket or type filter can exclude the row.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
      MatrixCursor cursor = new MatrixCursor(projection);
      Object[] row = new Object[projection.length];
      for (int i = 0; i < projection.length; i++) {
        switch (projection[i]) {
          case MediaStore.MediaColumns._ID: row[i] = 7L; break;
          case MediaStore.MediaColumns.DATA: row[i] = path; break;
          // The size comes from the real file on disk, so it changes if a test writes different
          // bytes to the path.
          case MediaStore.MediaColumns.SIZE: row[i] = new File(path).length(); break;
          // Width and height both report 600, a square photo, whatever the file holds.
          case MediaStore.MediaColumns.WIDTH: case MediaStore.MediaColumns.HEIGHT: row[i] = 600; break;
          case MediaStore.MediaColumns.MIME_TYPE: row[i] = mime; break;
          case MediaStore.MediaColumns.BUCKET_ID: row[i] = 3L; break;
          case MediaStore.MediaColumns.BUCKET_DISPLAY_NAME: row[i] = "Camera"; break;
          case MediaStore.Files.FileColumns.MEDIA_TYPE: row[i] = MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE; break;
          // Any column not listed above gets 0L rather than null.
          default: row[i] = 0L;
        }
      }
      cursor.addRow(row);
      return cursor;
    }

    @Override
    public String getType(Uri uri) {
      return null;
    }

    /**
     * The store is read-only here: insert returns no uri, and delete and update report that zero
     * rows changed.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
      return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
      return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
      return 0;
    }
  }

  @Test
  public void aPickedPhotoComesBackToTheComposer() throws Exception {
    File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "walk.jpg");
    // The provider takes only this file's length; width, height and type come from its fixed
    // columns.
    Files.write(photo.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
    OnePhotoStore.path = photo.getPath();
    // Registered under MediaStore.AUTHORITY, so resolver queries on MediaStore uris reach
    // OnePhotoStore. It must be in place before the picker is built.
    Robolectric.setupContentProvider(OnePhotoStore.class, MediaStore.AUTHORITY);

    Intent add = new Intent(RuntimeEnvironment.getApplication(), AddPostActivityTest.class);
    // setup creates, starts and resumes the composer, so its button can take the tap below.
    AddPostActivityTest composer = Robolectric.buildActivity(AddPostActivityTest.class, add).setup().get();
    // Taps share app-wide rate-limit windows, kept in static fields that outlive each test while
    // the clock starts again: they are opened first.
    RateLimiter.instance.postpone(Long.MIN_VALUE / 2);
    GlobalClickInterceptor.INSTANCE.setNextClickTime(0);
    // The composer's "Add photo", tapped by a finger, opens the picker.
    StandInAccounts.tapInWindow(composer.getBinding().addPhotoButton);
    // The picker is started for a result, so Robolectric records its intent, and receiveResult
    // matches the reply to the request by that intent.
    ShadowActivity.IntentForResult pick = shadowOf(composer).getNextStartedActivityForResult();
    MultiMediaSelectActivity picker =
        Robolectric.buildActivity(MultiMediaSelectActivity.class, pick.intent).setup().get();
    // Returns null until a visible grid has at least one child, so the wait ends only once rows
    // are laid out.
    RecyclerView grid = StandInAccounts.await(() -> {
      RecyclerView shown = findGrid(picker.getWindow().getDecorView());
      return shown == null || shown.getChildCount() == 0 ? null : shown;
    });
    // The store holds one row, so the last adapter position is that photo's cell whatever comes
    // before it. The cell's holder exists because the wait above saw laid-out children.
    RecyclerView.ViewHolder cell = grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1);
    // The cell's select icon is clicked, not the whole cell. After this one pick, the done
    // button's label carries the count 1.
    cell.itemView.findViewById(R.id.select_icon).performClick();
    // The done button counts the picked photos.
    StandInAccounts.viewWithText(picker.getWindow().getDecorView(), "\u5b8c\u6210(1)").performClick();
    // Finishing shows that the picker has set its result. Robolectric does not pass results
    // between activities by itself, so the composer has not received it yet.
    assertTrue(picker.isFinishing());
    // Delivers the picker's code and data under the original request's intent, as the system would
    // when the picker closes.
    shadowOf(composer).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    // Runs whatever the composer posted while handling the result, so the assertions below see the
    // updated layout.
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(View.VISIBLE, composer.getBinding().photoLayout.getVisibility());
    assertTrue(composer.getBinding().publishButton.isEnabled());
  }

  /** The picker's store read again after its photo was rewritten as a GIF gives a GIF, not the cached photo. */
  @Test
  public void aPhotoRewrittenAsAGifLoadsAgainAsAGif() throws Exception {
    File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wave.gif");
    Files.write(photo.toPath(), new byte[] {'G', 'I', 'F', '8', '9', 'a'});
    OnePhotoStore.path = photo.getPath();
    Robolectric.setupContentProvider(OnePhotoStore.class, MediaStore.AUTHORITY);
    // Both loads use this one instance, so the second assertion fails if the instance serves media
    // objects built by the first load again.
    MediaRepository repository = new MediaRepository();
    Album all = new Album(-1L, "All", 0, null, null, 0L, 0);
    // At this point the type column reads image/jpeg, so the single item at index 0 must not be a
    // GifMedia.
    assertFalse(repository.loadPage(RuntimeEnvironment.getApplication(), all, null, 0, null).getData().get(0) instanceof GifMedia);
    // Only the type column changes; path, id and size stay the same, so the row differs from the
    // first load only in its mime.
    OnePhotoStore.mime = "image/gif";
    try {
      assertTrue(repository.loadPage(RuntimeEnvironment.getApplication(), all, null, 0, null).getData().get(0) instanceof GifMedia);
    } finally {
      // Restored even if the assertion fails, because the static would otherwise make later
      // queries in this run report a GIF.
      OnePhotoStore.mime = "image/jpeg";
    }
  }

  @Test
  public void theBackClosesThePickerWithNoPhoto() {
    // Built with no intent extras; only its back control is used.
    MultiMediaSelectActivity picker = Robolectric.buildActivity(MultiMediaSelectActivity.class).setup().get();
    ArrayList<View> back = new ArrayList<>();
    // The flag matches on content description, not visible text. If nothing matches, back stays
    // empty and get(0) throws.
    picker.getWindow().getDecorView().findViewsWithText(back, "\u8fd4\u56de", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
    StandInAccounts.tapInWindow(back.get(0));
    assertTrue(picker.isFinishing());
    // RESULT_CANCELED is 0, which is also the code an activity has by default, so this shows back
    // set no OK result.
    assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
  }

  /**
   * Searches depth-first, children in index order. Only the view's own visibility is checked, so a
   * VISIBLE RecyclerView inside a GONE parent is still returned. The children of an invisible
   * RecyclerView are searched further.
   */
  private static RecyclerView findGrid(View view) {
    if (view instanceof RecyclerView && view.getVisibility() == View.VISIBLE) {
      return (RecyclerView) view;
    }
    // The instanceof test in the loop condition ends the loop at once for a plain View, which then
    // falls through to null.
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      RecyclerView found = findGrid(((ViewGroup) view).getChildAt(i));
      if (found != null) {
        return found;
      }
    }
    return null;
  }
}
