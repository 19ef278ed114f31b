/*
 * Lets the user take or pick one photo and shows it repeated in a grid of mirrored cells, with
 * tools to save or share the result and to set a wallpaper. onCreate sizes a square canvas from
 * the screen width, builds every page template with buildPages and starts the camera or the
 * picker. onActivityResult loads the returned image into originalBitmap, and reloadBitmap hands it
 * on to a PageLoadTask. Each template is a PageItem of ViewItems whose ids, layout params and
 * mirror modes addPageViews turns into PhotoItemView children of mainLayout, with pageIndex naming
 * the template in use. Those views report moves and drags back here, and the activity forwards
 * each one to the other cells so they move together.
 */
package com.galnolor.Cute.Mirror.Photo.Editor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.galnolor.Cute.Mirror.Photo.Editor.utils.AdHelper;
import com.galnolor.Cute.Mirror.Photo.Editor.utils.BitmapLoader;
import com.galnolor.Cute.Mirror.Photo.Editor.utils.BitmapRotator;
import com.galnolor.Cute.Mirror.Photo.Editor.utils.ImageFileStore;
import com.galnolor.Cute.Mirror.Photo.Editor.utils.ImageFileStoreImpl;
import com.galnolor.Cute.Mirror.Photo.Editor.utils.MediaScanner;
import com.galnolor.Cute.Mirror.Photo.Editor.adapters.HorizontalListAdapter;
import com.galnolor.Cute.Mirror.Photo.Editor.models.PageItem;
import com.galnolor.Cute.Mirror.Photo.Editor.models.ViewItem;
import com.galnolor.Cute.Mirror.Photo.Editor.customComponents.HorizontalListView;
import com.galnolor.Cute.Mirror.Photo.Editor.customComponents.PhotoItemView;
import com.galnolor.Cute.Mirror.Photo.Editor.customComponents.PhotoSortrView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is the touch and move listener of its PhotoItemView cells, because addPageViews
 * passes it into each one. Every cell's drag and move events therefore arrive here and are fanned
 * out to the other cells of the current page.
 */
public class EditorActivity extends Activity
        implements com.galnolor.Cute.Mirror.Photo.Editor.customComponents.OnItemTouchListener,
        com.galnolor.Cute.Mirror.Photo.Editor.customComponents.OnItemMoveListener {

    /**
     * Request code for the picker launched in onCreate. onActivityResult tells requests apart by
     * this value, so it must differ from cameraRequestCode, 100 and 555.
     */
    private static int pickRequestCode = 1;
    /**
     * Request code for the camera capture. It must stay distinct from 1, 100 and 555, the other
     * codes that onActivityResult compares against.
     */
    private static int cameraRequestCode = 0;
    /**
     * Shows an ad after the share chooser returns and when the back button leaves a non-edit
     * panel; it is built in onCreate.
     */
    AdHelper adHelper;
    /**
     * The four list adapters are HorizontalListAdapter instances built in onCreate with mode
     * numbers 0 to 3: mode here, resolution 1, sticker 2 and effect 3. bgListView starts on the
     * sticker one.
     */
    BaseAdapter modeAdapter;
    BaseAdapter resolutionAdapter;
    BaseAdapter stickerAdapter;
    BaseAdapter effectAdapter;
    /**
     * Working bitmap that every PhotoItemView receives through setImage. reloadBitmap rebuilds it
     * from originalBitmap and onDestroy recycles it, so no view may draw it after destruction.
     */
    Bitmap editBitmap;
    AdView adView;
    /**
     * Holds the bottom strip with bgListView. It is visible at start, INVISIBLE while a page loads
     * and GONE once showEditor runs.
     */
    RelativeLayout bgsContainer;
    HorizontalListView bgListView;
    /**
     * Name of the file inside imageFileStore that the camera writes to and that onActivityResult
     * reads back. The same name is used on every capture, so each capture replaces the previous
     * one.
     */
    String cameraFileName = ".savecamera.jpg";
    /**
     * When true, onBackPressed finishes at once instead of showing the exit dialog.
     */
    boolean canExit = false;
    /**
     * Given an empty image list in onCreate, and asked to unload its images in onDestroy.
     */
    PhotoSortrView photoView;
    RelativeLayout containerLayout;
    /**
     * The view that captureView renders when saving or sharing, so its content is what ends up in
     * the JPEG.
     */
    RelativeLayout saveLayout;
    /**
     * Parent of the PhotoItemView cells added by addPageViews; the RIGHT_OF and BELOW rules
     * between cells are resolved inside it.
     */
    RelativeLayout mainLayout;
    /**
     * Scratch slots for buildPages. After it returns they point at the last page built and at that
     * page's last cell.
     */
    PageItem currentPage;
    ViewItem currentItem;
    /**
     * Screen metrics read in onCreate. widthPixels sets the canvas size and bounds both sides of
     * every picked or captured image.
     */
    DisplayMetrics displayMetrics;
    /**
     * Display density scaled by screen size: doubled when the diagonal measure computed in
     * onCreate exceeds 9, and times 1.5 when it exceeds 6.
     */
    float densityScale;
    Bitmap originalBitmap; // original bitmap
    /**
     * Assigned only when onCreate launches the camera. The camera branch of onActivityResult
     * relies on it, while the picker path leaves it null.
     */
    ImageFileStore imageFileStore;
    /**
     * Path of the image being edited: either the picker's "single_path" extra or the camera output
     * file's absolute path, which is set before the camera starts.
     */
    String imagePath;
    /**
     * True while the editor controls are shown. onBackPressed uses it to choose between the exit
     * dialog and a return to the editor.
     */
    boolean inEditMode = true;
    int savedScrollX = 0;
    ProgressBar progressBar;
    /**
     * Capture made by saveBitmapFile. It is recycled and cleared once compressed, and again in
     * onDestroy if a save stopped partway.
     */
    Bitmap savedBitmap;
    /**
     * File to delete when the share chooser returns with request code 100; null means there is
     * nothing to remove.
     */
    File pendingShareFile;
    int pageCounter = 0;
    /**
     * Page templates built by buildPages, 18 in all, with index 0 a single full-canvas cell.
     * pageIndex selects the one on screen.
     */
    ArrayList<PageItem> pages = new ArrayList<PageItem>();
    ImageView removeButton;
    ImageView modeButton;
    ImageView closeButton;
    ImageView pinsButton;
    ImageView resoButton;
    ImageView saveButton;
    ImageView shareButton;
    ImageView effectButton;
    HorizontalScrollView horizontalScroll;
    /**
     * Latest PageLoadTask. reloadBitmap cancels it before starting another, so an earlier load is
     * asked to stop.
     */
    PageLoadTask loadTask;
    WallpaperManager wallpaperManager;

    /**
     * Index into pages of the layout on screen. Every cell loop here reads pages.get(pageIndex),
     * so it must stay within 0 to pages.size() - 1.
     */
    int pageIndex = 0;
    int viewMode = 1;

    /**
     * Page id counter. buildPages never resets it, so a second call numbers its pages 18 to 35.
     */
    int nextPageId = 0;
    /**
     * Cell id counter. Each id serves both as a view id for findViewById and as the anchor of
     * RIGHT_OF and BELOW rules. Values only grow, so no two cells ever share one.
     */
    int nextViewId = 100001;

    /**
     * Canvas size in pixels. onCreate sets both values to the screen width before calling
     * buildPages; if they were still 0, every cell would be sized 0 by 0.
     */
    int canvasWidth = 0;
    int canvasHeight = 0;
    int gridSize = 20;

    /**
     * Last point passed to onItemMoved or onItemDragged.
     */
    public float touchX;
    public float touchY;

    /**
     * Returns a new bitmap copied from view's drawing cache, or null when the cache cannot be
     * built. The method clears focus and pressed state first so neither shows in the capture, and
     * afterwards puts back the view's caching flag and cache background color.
     */
    Bitmap captureView(View view)
    {
        view.clearFocus();
        view.setPressed(false);
        // buildDrawingCache needs caching enabled, so the old setting is saved before caching is
        // forced on.
        boolean willNotCacheDrawing = view.willNotCacheDrawing();
        view.setWillNotCacheDrawing(false);
        // A background color of 0 leaves transparent areas transparent in the capture.
        int color = view.getDrawingCacheBackgroundColor();
        view.setDrawingCacheBackgroundColor(0);
        // A cache built under a nonzero background color would still carry that color, so it is
        // discarded to make buildDrawingCache render from scratch.
        if (color != 0) {
            view.destroyDrawingCache();
        }
        view.buildDrawingCache();
        Bitmap cacheBitmap = view.getDrawingCache();
        // getDrawingCache yields null when the cache cannot be built, for instance for a view with
        // zero width or height.
        if (cacheBitmap == null) {
            return null;
        }
        // The cache bitmap belongs to the view and is freed by destroyDrawingCache just below, so
        // a separate bitmap is made first.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);

        // Frees the cache and puts back both saved settings, leaving the view as it was apart from
        // focus and pressed state.
        view.destroyDrawingCache();
        view.setWillNotCacheDrawing(willNotCacheDrawing);
        view.setDrawingCacheBackgroundColor(color);
        return bitmap;
    }

    /**
     * Wraps the file from getBackgroundFile. Null when external storage is not mounted.
     */
    final Uri getBackgroundUri() {
        File bgFile = getBackgroundFile();
        return bgFile == null ? null : Uri.fromFile(bgFile);
    }

    /**
     * Returns the file Background.jpg in a folder named after the package on external storage,
     * creating the folder and an empty file when needed, or null when storage is not mounted.
     * Request code 555 in onActivityResult reads the same path back.
     */
    private File getBackgroundFile()
    {
        File bgFile = null;
        if (isExternalStorageMounted()) {
            String absPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator +
                    getPackageName() + File.separator;
            File bgDir = new File(absPath);
            // The result of mkdirs is not checked. If the folder cannot be made, createNewFile
            // below fails, its IOException is ignored, and the returned File may not exist.
            if (!bgDir.exists())
                bgDir.mkdirs();
            bgFile = new File(absPath, "Background.jpg");
            try {
                // createNewFile leaves an existing file untouched and returns false, so an earlier
                // background stays in place until it is overwritten.
                bgFile.createNewFile();
            } catch (IOException ioException) {
            }
        }
        else {
            bgFile = null;
        }
        return bgFile;
    }

    private boolean isExternalStorageMounted() {
        // MEDIA_MOUNTED means the storage is present with read and write access.
        String externalStorageState = Environment.getExternalStorageState();
        // Any other state, such as read-only or removed storage, returns false.
        if (externalStorageState.equals(Environment.MEDIA_MOUNTED))
            return true;
        return false;
    }

    /**
     * Adds one PhotoItemView to mainLayout for each cell of the current page. Each view gets the
     * cell's id, layout params and mirror mode, then editBitmap sized to the cell. The method
     * never removes views already in mainLayout.
     */
    public void addPageViews() {
        for (int i = 0; i < pages.get(pageIndex).getItems().size(); i++) {

            PhotoItemView pageView = new PhotoItemView(this,
                    this, pages.get(pageIndex).getItems().get(i).getMirrorMode());
            // The view id must equal the cell id. onItemMoved, onItemDragged and refreshPageViews
            // find views by it, and the RIGHT_OF and BELOW rules of later cells point at it.
            pageView.setId(pages.get(pageIndex).getItems().get(i).getId());
            if (pages.get(pageIndex).getItems().get(i).getLayoutParams() != null) {
                pageView.setLayoutParams(pages.get(pageIndex).getItems().get(i).getLayoutParams());
            }

            // Example: in layout 9 on a 1080-pixel canvas, each view gets editBitmap at 540 by
            // 540. The last argument is true here and false in refreshPageViews, which updates
            // views that already exist.
            pageView.setImage(editBitmap, pages.get(pageIndex).getItems().get(i).getLayoutParams().width,
                    pages.get(pageIndex).getItems().get(i).getLayoutParams().height, true);

            // Views are added in the cell order of the page.
            mainLayout.addView(pageView);

        }
    }

    @Override
    public void onSelectionCleared(int id) {
    }

    @Override
    public void onItemMoved(int id, float x, float y) {
        touchX = x;
        touchY = y;

        //translate cells
        for (int i = 0; i < pages.get(pageIndex).getItems().size(); i++) {
            if (id != pages.get(pageIndex).getItems().get(i).getId()) {
                // findViewById returns null for a cell whose view has not been added, for example
                // before addPageViews runs, and such cells are skipped.
                PhotoItemView pageView = (PhotoItemView) findViewById(pages.get(pageIndex).getItems().get(i).getId());
                if (pageView != null)
                    pageView.followMove(x, y);
            }
        }
    }

    @Override
    public void onItemDragged(int selId, float x, float y) {
        touchX = x;
        touchY = y;

        //translate cells
        for (int i = 0; i < pages.get(pageIndex).getItems().size(); i++) {
            if (selId != pages.get(pageIndex).getItems().get(i).getId()) {
                PhotoItemView pageView = (PhotoItemView) findViewById(pages.get(pageIndex).getItems().get(i).getId());
                if (pageView != null)
                    pageView.followDrag(x, y);
            }
        }
    }

    @Override
    public void updateRemoveIcon(final int id) {
        if(id == -1)
            this.removeButton.setImageResource(R.drawable.remove_btnsel);
        else
            this.removeButton.setImageResource(R.drawable.remove_btn);
    }

    /**
     * Opens a chooser limited to ACTION_SEND image/jpeg handlers whose lowercased package or
     * activity name contains namePart. Only the names are lowercased, so namePart must already be
     * lowercase to match. Each target gets extra_text and path as a file Uri. Request code 100
     * brings control back to onActivityResult, which deletes pendingShareFile.
     */
    public void shareImage(String namePart, File path, String extra_text) {
        List<Intent> targetedShareIntents = new ArrayList<Intent>();
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        // Asks the package manager for every activity that handles ACTION_SEND of image/jpeg.
        List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(share, 0);
        // If no handler exists at all, nothing is started and no chooser appears.
        if (!resInfo.isEmpty()) {
            for (ResolveInfo info : resInfo) {
                // Each match gets a fresh intent, so each one carries its own setPackage target.
                Intent targetedShare = new Intent(Intent.ACTION_SEND);
                targetedShare.setType("image/jpeg");
                // Example: with namePart "twi", a package named com.example.TwiApp lowercases to
                // com.example.twiapp and matches, while passing "Twi" would match neither name.
                if (info.activityInfo.packageName.toLowerCase().contains(namePart) ||
                        info.activityInfo.name.toLowerCase().contains(namePart)) {
                    targetedShare.putExtra(Intent.EXTRA_TEXT, extra_text);
                    targetedShare.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(path));
                    targetedShare.setPackage(info.activityInfo.packageName);
                    targetedShareIntents.add(targetedShare);
                }
            }
            // The first match becomes the chooser's main intent, and the rest are offered through
            // EXTRA_INITIAL_INTENTS. remove(0) throws IndexOutOfBoundsException when nothing
            // matched, so namePart must be known to match at least one handler, as hasTwitter
            // checks for "twi".
            Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Select app to share");
            // toArray with a zero-length array creates a new array of the right size holding the
            // remaining matches.
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[] {}));
            // Code 100 sends the result to the first branch of onActivityResult.
            startActivityForResult(chooserIntent, 100);
        }
    }

    /**
     * True when any image/jpeg ACTION_SEND handler has "twi" in its lowercased package or activity
     * name. This is the same test shareImage applies, so a true result means shareImage with "twi"
     * finds at least one target. The loop continues after a match, which does not change the
     * result.
     */
    boolean hasTwitter(Context context) {
        boolean hasTwitter = false;
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(share, 0);

        for (ResolveInfo info : resInfo) {
            if (info.activityInfo.packageName.toLowerCase().contains("twi") ||
                    info.activityInfo.name.toLowerCase().contains("twi")) {
                hasTwitter = true;
            }
        }
        return hasTwitter;
    }

    /**
     * True when the package named in the call is installed, since getApplicationInfo throws
     * NameNotFoundException for an absent package. It says nothing about whether that app accepts
     * shared images.
     */
    boolean isInstagramInstalled(Context context) {
        try {
            context.getPackageManager().getApplicationInfo("com.instagram.android", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {

        }
        return false;
    }

    /**
     * Same installed-package check, for the package named in this call.
     */
    boolean isFacebookInstalled(Context context) {
        try {
            context.getPackageManager().getApplicationInfo("com.facebook.katana", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {

        }
        return false;
    }

    /**
     * Pushes editBitmap into the current page's views that already exist, for use after editBitmap
     * changes. Cells without a view are skipped, and no view is added.
     */
    public void refreshPageViews() {
        for (int i = 0; i < pages.get(pageIndex).getItems().size(); i++) {
            PhotoItemView pageView = (PhotoItemView) findViewById(pages.get(pageIndex).getItems().get(i).getId());
            if (pageView != null) {
                // Sizes come from the cell's layout params, as in addPageViews.
                pageView.setImage(editBitmap, pages.get(pageIndex).getItems().get(i).getLayoutParams().width,
                        pages.get(pageIndex).getItems().get(i).getLayoutParams().height, false);
            }
        }
    }

    /**
     * Rebuilds pages as 18 fixed templates: page 0 is one full cell, followed by layouts 1 to 17.
     * Each cell is a ViewItem with a fresh id, a mirror mode and its own
     * RelativeLayout.LayoutParams, sized as a fraction of canvasWidth and canvasHeight. Positions
     * come from RIGHT_OF and BELOW rules naming ids of cells made earlier on the same page, so
     * these ids must match the view ids set in addPageViews. The locals item1 and root hold such
     * anchor ids across several cells.
     */
    public void buildPages() {
        // Only the list is cleared; both id counters carry on, so ids from an earlier call are not
        // reused.
        pages.clear();

        currentPage = new PageItem();
        currentPage.setId(nextPageId++);

        // Page 0 is one cell the full size of the canvas, for example 1080 by 1080.
        RelativeLayout.LayoutParams itemLayout = new RelativeLayout.LayoutParams(canvasWidth, canvasHeight);
        currentItem = new ViewItem();
        // Here nextViewId is bumped right after use. The layouts below instead bump it just before
        // making their next cell and once more after it, so ids keep increasing and never repeat.
        currentItem.setId(nextViewId);
        nextViewId++;
        currentItem.setMirrorMode(0);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        pages.add(currentPage);

        currentPage = new PageItem();
        currentPage.setId(nextPageId++);

        //layout 1
        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 2, canvasHeight);
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        currentItem.setMirrorMode(0);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 2, canvasHeight);
        // The anchor id is read from currentItem before currentItem is replaced, so the rule
        // points at the first cell.
        itemLayout.addRule(RelativeLayout.RIGHT_OF, currentItem.getId());
        // Example for a first call: page 0 took 100001, so the first cell holds 100002. This bump
        // gives 100003 to the second cell, and the next bump leaves 100004 for layout 2.
        nextViewId++;
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        nextViewId++;

        // Mode 1 goes on the right cell against 0 on the left; PhotoItemView interprets the
        // values.
        currentItem.setMirrorMode(1);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        pages.add(currentPage);

        //layout 2
        currentPage = new PageItem();
        currentPage.setId(nextPageId++);

        // Layout 2 puts mode 1 on the left and 0 on the right, swapped relative to layout 1.
        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 2, canvasHeight);
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        currentItem.setMirrorMode(1);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 2, canvasHeight);
        itemLayout.addRule(RelativeLayout.RIGHT_OF, currentItem.getId());
        nextViewId++;
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        nextViewId++;

        currentItem.setMirrorMode(0);

        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);
        pages.add(currentPage);

        //layout 3
        currentPage = new PageItem();
        currentPage.setId(nextPageId++);

        // Layout 3 pairs mode 0 on the left with mode 4 on the right.
        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 2, canvasHeight);
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        currentItem.setMirrorMode(0);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 2, canvasHeight);
        itemLayout.addRule(RelativeLayout.RIGHT_OF, currentItem.getId());
        nextViewId++;
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        nextViewId++;

        currentItem.setMirrorMode(4);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        pages.add(currentPage);

        //layout 4
        currentPage = new PageItem();
        currentPage.setId(nextPageId++);

        // Layout 4 uses mode 0 in both cells.
        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 2, canvasHeight);
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        currentItem.setMirrorMode(0);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 2, canvasHeight);
        itemLayout.addRule(RelativeLayout.RIGHT_OF, currentItem.getId());
        nextViewId++;
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        nextViewId++;

        currentItem.setMirrorMode(0);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        pages.add(currentPage);

        //layout 5
        currentPage = new PageItem();
        currentPage.setId(nextPageId++);

        // Layouts 5 to 8 have two full-width, half-height cells stacked, for example 1080 by 540,
        // with the second BELOW the first. Their modes are 0 and 0, 0 and 4, 2 and 0, then 0 and
        // 2.
        itemLayout = new RelativeLayout.LayoutParams(canvasWidth, canvasHeight / 2);
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        currentItem.setMirrorMode(0);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth, canvasHeight / 2);
        itemLayout.addRule(RelativeLayout.BELOW, currentItem.getId());
        nextViewId++;
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        nextViewId++;

        currentItem.setMirrorMode(0);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        pages.add(currentPage);

        //layout 6
        currentPage = new PageItem();
        currentPage.setId(nextPageId++);

        // Layout 6 gives the lower cell mode 4.
        itemLayout = new RelativeLayout.LayoutParams(canvasWidth, canvasHeight / 2);
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        currentItem.setMirrorMode(0);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth, canvasHeight / 2);
        itemLayout.addRule(RelativeLayout.BELOW, currentItem.getId());
        nextViewId++;
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        nextViewId++;

        currentItem.setMirrorMode(4);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        pages.add(currentPage);

        //layout 7
        currentPage = new PageItem();
        currentPage.setId(nextPageId++);

        // Layout 7 gives the upper cell mode 2.
        itemLayout = new RelativeLayout.LayoutParams(canvasWidth, canvasHeight / 2);
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        currentItem.setMirrorMode(2);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth, canvasHeight / 2);
        itemLayout.addRule(RelativeLayout.BELOW, currentItem.getId());
        nextViewId++;
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        nextViewId++;

        currentItem.setMirrorMode(0);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        pages.add(currentPage);

        //layout 8
        currentPage = new PageItem();
        currentPage.setId(nextPageId++);

        // Layout 8 gives the lower cell mode 2.
        itemLayout = new RelativeLayout.LayoutParams(canvasWidth, canvasHeight / 2);
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        currentItem.setMirrorMode(0);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth, canvasHeight / 2);
        itemLayout.addRule(RelativeLayout.BELOW, currentItem.getId());
        nextViewId++;
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        nextViewId++;

        currentItem.setMirrorMode(2);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        pages.add(currentPage);

        //layout 9
        currentPage = new PageItem();
        currentPage.setId(nextPageId++);

        // Layouts 9 to 12 form a 2 by 2 grid of quarter cells, for example 540 by 540. item1 holds
        // the top-left id: cell 2 goes BELOW it and cell 3 RIGHT_OF it, while cell 4 goes BELOW
        // cell 3 and RIGHT_OF item1. The order is therefore top-left, bottom-left, top-right,
        // bottom-right; layout 9 uses mode 0 everywhere.
        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 2, canvasHeight / 2);
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        currentItem.setMirrorMode(0);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);
        int item1 = currentItem.getId();

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 2, canvasHeight / 2);
        itemLayout.addRule(RelativeLayout.BELOW, item1);
        nextViewId++;
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        nextViewId++;
        currentItem.setMirrorMode(0);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 2, canvasHeight / 2);
        itemLayout.addRule(RelativeLayout.RIGHT_OF, item1);
        // On a first call layout 9 gets ids 100018, 100019, 100021 and 100023. The bump after cell
        // 2 and this one both run, so 100020 is never used.
        nextViewId++;
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        nextViewId++;
        currentItem.setMirrorMode(0);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 2, canvasHeight / 2);
        // currentItem is cell 3 at this point, so the new cell sits under the top-right cell.
        itemLayout.addRule(RelativeLayout.BELOW, currentItem.getId());
        itemLayout.addRule(RelativeLayout.RIGHT_OF, item1);
        nextViewId++;
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        nextViewId++;
        currentItem.setMirrorMode(0);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        pages.add(currentPage);

        //layout 10

        currentPage = new PageItem();
        currentPage.setId(nextPageId++);

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 2, canvasHeight / 2);
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        // Layout 10 modes: top-left 1, bottom-left 3, top-right 0, bottom-right 2.
        currentItem.setMirrorMode(1);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);
        item1 = currentItem.getId();

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 2, canvasHeight / 2);
        itemLayout.addRule(RelativeLayout.BELOW, item1);
        nextViewId++;
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        nextViewId++;
        currentItem.setMirrorMode(3);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 2, canvasHeight / 2);
        itemLayout.addRule(RelativeLayout.RIGHT_OF, item1);
        nextViewId++;
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        nextViewId++;
        currentItem.setMirrorMode(0);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 2, canvasHeight / 2);
        itemLayout.addRule(RelativeLayout.BELOW, currentItem.getId());
        itemLayout.addRule(RelativeLayout.RIGHT_OF, item1);
        nextViewId++;
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        nextViewId++;
        currentItem.setMirrorMode(2);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);
        pages.add(currentPage);

        //layout 11
        currentPage = new PageItem();
        currentPage.setId(nextPageId++);

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 2, canvasHeight / 2);
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        // Layout 11 modes: top-left 0, bottom-left 2, top-right 1, bottom-right 3.
        currentItem.setMirrorMode(0);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);
        item1 = currentItem.getId();

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 2, canvasHeight / 2);
        itemLayout.addRule(RelativeLayout.BELOW, item1);
        nextViewId++;
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        nextViewId++;
        currentItem.setMirrorMode(2);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 2, canvasHeight / 2);
        itemLayout.addRule(RelativeLayout.RIGHT_OF, item1);
        nextViewId++;
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        nextViewId++;
        currentItem.setMirrorMode(1);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 2, canvasHeight / 2);
        itemLayout.addRule(RelativeLayout.BELOW, currentItem.getId());
        itemLayout.addRule(RelativeLayout.RIGHT_OF, item1);
        nextViewId++;
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        nextViewId++;
        currentItem.setMirrorMode(3);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);
        pages.add(currentPage);

        //layout 12
        currentPage = new PageItem();
        currentPage.setId(nextPageId++);

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 2, canvasHeight / 2);
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        // Layout 12 modes: top-left 2, bottom-left 0, top-right 3, bottom-right 1.
        currentItem.setMirrorMode(2);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);
        item1 = currentItem.getId();

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 2, canvasHeight / 2);
        itemLayout.addRule(RelativeLayout.BELOW, item1);
        nextViewId++;
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        nextViewId++;
        currentItem.setMirrorMode(0);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 2, canvasHeight / 2);
        itemLayout.addRule(RelativeLayout.RIGHT_OF, item1);
        nextViewId++;
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        nextViewId++;
        currentItem.setMirrorMode(3);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 2, canvasHeight / 2);
        itemLayout.addRule(RelativeLayout.BELOW, currentItem.getId());
        itemLayout.addRule(RelativeLayout.RIGHT_OF, item1);
        nextViewId++;
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        nextViewId++;
        currentItem.setMirrorMode(1);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);
        pages.add(currentPage);

        //layout 13
        currentPage = new PageItem();
        currentPage.setId(nextPageId++);

        // Layout 13 has two columns of three rows, for example 540 by 360 each, all mode 0. Cells
        // 1 and 2 fill the top two rows of the left column, and cell 3 is the top-right.
        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 2, canvasHeight / 3);
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        currentItem.setMirrorMode(0);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);
        item1 = currentItem.getId();

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 2, canvasHeight / 3);
        itemLayout.addRule(RelativeLayout.BELOW, item1);
        nextViewId++;
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        nextViewId++;
        currentItem.setMirrorMode(0);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 2, canvasHeight / 3);
        itemLayout.addRule(RelativeLayout.RIGHT_OF, item1);
        nextViewId++;
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        nextViewId++;
        currentItem.setMirrorMode(0);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 2, canvasHeight / 3);
        itemLayout.addRule(RelativeLayout.BELOW, currentItem.getId());
        itemLayout.addRule(RelativeLayout.RIGHT_OF, item1);
        nextViewId++;
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        // item1 moves to this middle-right cell so the bottom row can be placed BELOW it.
        item1 = currentItem.getId();
        nextViewId++;
        currentItem.setMirrorMode(0);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 2, canvasHeight / 3);
        itemLayout.addRule(RelativeLayout.BELOW, currentItem.getId());
        // Cell 5 sits under the middle-right cell, but ALIGN_PARENT_LEFT puts it in the left
        // column. Because all rows share one height, the bottom of the middle-right cell matches
        // that of the middle-left.
        itemLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        nextViewId++;
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        nextViewId++;
        currentItem.setMirrorMode(0);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 2, canvasHeight / 3);
        itemLayout.addRule(RelativeLayout.BELOW, item1);
        // Cell 6 sits under the middle-right cell and RIGHT_OF cell 5, filling the bottom-right.
        itemLayout.addRule(RelativeLayout.RIGHT_OF, currentItem.getId());
        nextViewId++;
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        nextViewId++;
        currentItem.setMirrorMode(0);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        pages.add(currentPage);

        //layout 14
        currentPage = new PageItem();
        currentPage.setId(nextPageId++);

        // Layout 14 has three columns of two rows, for example 360 by 540, all mode 0. The top row
        // chains RIGHT_OF; each bottom cell goes BELOW the first cell and RIGHT_OF its left
        // neighbour.
        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 3, canvasHeight / 2);
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        currentItem.setMirrorMode(0);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);
        item1 = currentItem.getId();

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 3, canvasHeight / 2);
        itemLayout.addRule(RelativeLayout.RIGHT_OF, currentItem.getId());
        nextViewId++;
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        nextViewId++;
        currentItem.setMirrorMode(0);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 3, canvasHeight / 2);
        itemLayout.addRule(RelativeLayout.RIGHT_OF, currentItem.getId());
        nextViewId++;
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        nextViewId++;
        currentItem.setMirrorMode(0);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 3, canvasHeight / 2);
        // Any top cell works as the BELOW anchor, since all top cells share one height.
        itemLayout.addRule(RelativeLayout.BELOW, item1);
        nextViewId++;
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        nextViewId++;
        currentItem.setMirrorMode(0);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 3, canvasHeight / 2);
        itemLayout.addRule(RelativeLayout.BELOW, item1);
        itemLayout.addRule(RelativeLayout.RIGHT_OF, currentItem.getId());
        nextViewId++;
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        nextViewId++;
        currentItem.setMirrorMode(0);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 3, canvasHeight / 2);
        itemLayout.addRule(RelativeLayout.BELOW, item1);
        itemLayout.addRule(RelativeLayout.RIGHT_OF, currentItem.getId());
        nextViewId++;
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        nextViewId++;
        currentItem.setMirrorMode(0);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        pages.add(currentPage);

        //layout 15
        currentPage = new PageItem();
        currentPage.setId(nextPageId++);

        // Layout 15 is a 3 by 3 grid, for example 360 by 360, all mode 0. Integer division drops
        // remainders, so a 1000-pixel canvas gives 333-pixel cells and leaves a 1-pixel strip at
        // the right and bottom.
        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 3, canvasHeight / 3);
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        currentItem.setMirrorMode(0);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);
        item1 = currentItem.getId();

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 3, canvasHeight / 3);
        itemLayout.addRule(RelativeLayout.RIGHT_OF, currentItem.getId());
        nextViewId++;
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        nextViewId++;
        currentItem.setMirrorMode(0);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 3, canvasHeight / 3);
        itemLayout.addRule(RelativeLayout.RIGHT_OF, currentItem.getId());
        nextViewId++;
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        nextViewId++;
        currentItem.setMirrorMode(0);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 3, canvasHeight / 3);
        itemLayout.addRule(RelativeLayout.BELOW, item1);
        nextViewId++;
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        nextViewId++;
        currentItem.setMirrorMode(0);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 3, canvasHeight / 3);
        itemLayout.addRule(RelativeLayout.BELOW, item1);
        itemLayout.addRule(RelativeLayout.RIGHT_OF, currentItem.getId());
        nextViewId++;
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        nextViewId++;
        currentItem.setMirrorMode(0);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 3, canvasHeight / 3);
        itemLayout.addRule(RelativeLayout.BELOW, item1);
        itemLayout.addRule(RelativeLayout.RIGHT_OF, currentItem.getId());
        nextViewId++;
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        // item1 moves to the last cell of row 2 to anchor row 3.
        item1 = currentItem.getId();
        nextViewId++;
        currentItem.setMirrorMode(0);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 3, canvasHeight / 3);
        itemLayout.addRule(RelativeLayout.BELOW, item1);
        nextViewId++;
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        nextViewId++;
        currentItem.setMirrorMode(0);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 3, canvasHeight / 3);
        itemLayout.addRule(RelativeLayout.BELOW, item1);
        itemLayout.addRule(RelativeLayout.RIGHT_OF, currentItem.getId());
        nextViewId++;
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        nextViewId++;
        currentItem.setMirrorMode(0);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 3, canvasHeight / 3);
        itemLayout.addRule(RelativeLayout.BELOW, item1);
        itemLayout.addRule(RelativeLayout.RIGHT_OF, currentItem.getId());
        nextViewId++;
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        nextViewId++;
        currentItem.setMirrorMode(0);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        pages.add(currentPage);

        //layout 16
        currentPage = new PageItem();
        currentPage.setId(nextPageId++);

        // Layout 16 is a 4 by 4 grid, for example 270 by 270 on a 1080 canvas, all mode 0. root
        // anchors each row: it starts at the top-left cell and moves to the last cell of each
        // finished row.
        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 4, canvasHeight / 4);
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        currentItem.setMirrorMode(0);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);
        int root = currentItem.getId();

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 4, canvasHeight / 4);
        itemLayout.addRule(RelativeLayout.RIGHT_OF, currentItem.getId());
        nextViewId++;
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        nextViewId++;
        currentItem.setMirrorMode(0);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 4, canvasHeight / 4);
        itemLayout.addRule(RelativeLayout.RIGHT_OF, currentItem.getId());
        nextViewId++;
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        nextViewId++;
        currentItem.setMirrorMode(0);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 4, canvasHeight / 4);
        itemLayout.addRule(RelativeLayout.RIGHT_OF, currentItem.getId());
        nextViewId++;
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        nextViewId++;
        currentItem.setMirrorMode(0);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 4, canvasHeight / 4);
        itemLayout.addRule(RelativeLayout.BELOW, root);
        nextViewId++;
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        nextViewId++;
        currentItem.setMirrorMode(0);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 4, canvasHeight / 4);
        itemLayout.addRule(RelativeLayout.BELOW, root);
        itemLayout.addRule(RelativeLayout.RIGHT_OF, currentItem.getId());
        nextViewId++;
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        nextViewId++;
        currentItem.setMirrorMode(0);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 4, canvasHeight / 4);
        itemLayout.addRule(RelativeLayout.BELOW, root);
        itemLayout.addRule(RelativeLayout.RIGHT_OF, currentItem.getId());
        nextViewId++;
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        nextViewId++;
        currentItem.setMirrorMode(0);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 4, canvasHeight / 4);
        itemLayout.addRule(RelativeLayout.BELOW, root);
        itemLayout.addRule(RelativeLayout.RIGHT_OF, currentItem.getId());
        nextViewId++;
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        // root moves to the end of row 2 so that row 3 goes under it.
        root = currentItem.getId();
        nextViewId++;
        currentItem.setMirrorMode(0);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 4, canvasHeight / 4);
        itemLayout.addRule(RelativeLayout.BELOW, root);
        nextViewId++;
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        nextViewId++;
        currentItem.setMirrorMode(0);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 4, canvasHeight / 4);
        itemLayout.addRule(RelativeLayout.BELOW, root);
        itemLayout.addRule(RelativeLayout.RIGHT_OF, currentItem.getId());
        nextViewId++;
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        nextViewId++;
        currentItem.setMirrorMode(0);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 4, canvasHeight / 4);
        itemLayout.addRule(RelativeLayout.BELOW, root);
        itemLayout.addRule(RelativeLayout.RIGHT_OF, currentItem.getId());
        nextViewId++;
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        nextViewId++;
        currentItem.setMirrorMode(0);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 4, canvasHeight / 4);
        itemLayout.addRule(RelativeLayout.BELOW, root);
        itemLayout.addRule(RelativeLayout.RIGHT_OF, currentItem.getId());
        nextViewId++;
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        // root moves to the end of row 3 so that row 4 goes under it.
        root = currentItem.getId();
        nextViewId++;
        currentItem.setMirrorMode(0);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 4, canvasHeight / 4);
        itemLayout.addRule(RelativeLayout.BELOW, root);
        nextViewId++;
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        nextViewId++;
        currentItem.setMirrorMode(0);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 4, canvasHeight / 4);
        itemLayout.addRule(RelativeLayout.BELOW, root);
        itemLayout.addRule(RelativeLayout.RIGHT_OF, currentItem.getId());
        nextViewId++;
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        nextViewId++;
        currentItem.setMirrorMode(0);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 4, canvasHeight / 4);
        itemLayout.addRule(RelativeLayout.BELOW, root);
        itemLayout.addRule(RelativeLayout.RIGHT_OF, currentItem.getId());
        nextViewId++;
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        nextViewId++;
        currentItem.setMirrorMode(0);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 4, canvasHeight / 4);
        itemLayout.addRule(RelativeLayout.BELOW, root);
        itemLayout.addRule(RelativeLayout.RIGHT_OF, currentItem.getId());
        nextViewId++;
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        nextViewId++;
        currentItem.setMirrorMode(0);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        pages.add(currentPage);

        //layout 17
        currentPage = new PageItem();
        currentPage.setId(nextPageId++);

        // Layout 17 repeats the 4 by 4 geometry with modes 0, 1, 0, 1 in rows 1 and 3 and 2, 3, 2,
        // 3 in rows 2 and 4. Each 2 by 2 block thus has modes 0 and 1 above 2 and 3.
        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 4, canvasHeight / 4);
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        currentItem.setMirrorMode(0);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);
        root = currentItem.getId();

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 4, canvasHeight / 4);
        itemLayout.addRule(RelativeLayout.RIGHT_OF, currentItem.getId());
        nextViewId++;
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        nextViewId++;
        currentItem.setMirrorMode(1);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 4, canvasHeight / 4);
        itemLayout.addRule(RelativeLayout.RIGHT_OF, currentItem.getId());
        nextViewId++;
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        nextViewId++;
        currentItem.setMirrorMode(0);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 4, canvasHeight / 4);
        itemLayout.addRule(RelativeLayout.RIGHT_OF, currentItem.getId());
        nextViewId++;
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        nextViewId++;
        currentItem.setMirrorMode(1);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 4, canvasHeight / 4);
        itemLayout.addRule(RelativeLayout.BELOW, root);
        nextViewId++;
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        nextViewId++;
        currentItem.setMirrorMode(2);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 4, canvasHeight / 4);
        itemLayout.addRule(RelativeLayout.BELOW, root);
        itemLayout.addRule(RelativeLayout.RIGHT_OF, currentItem.getId());
        nextViewId++;
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        nextViewId++;
        currentItem.setMirrorMode(3);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 4, canvasHeight / 4);
        itemLayout.addRule(RelativeLayout.BELOW, root);
        itemLayout.addRule(RelativeLayout.RIGHT_OF, currentItem.getId());
        nextViewId++;
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        nextViewId++;
        currentItem.setMirrorMode(2);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 4, canvasHeight / 4);
        itemLayout.addRule(RelativeLayout.BELOW, root);
        itemLayout.addRule(RelativeLayout.RIGHT_OF, currentItem.getId());
        nextViewId++;
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        // root steps to the end of row 2.
        root = currentItem.getId();
        nextViewId++;
        currentItem.setMirrorMode(3);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 4, canvasHeight / 4);
        itemLayout.addRule(RelativeLayout.BELOW, root);
        nextViewId++;
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        nextViewId++;
        currentItem.setMirrorMode(0);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 4, canvasHeight / 4);
        itemLayout.addRule(RelativeLayout.BELOW, root);
        itemLayout.addRule(RelativeLayout.RIGHT_OF, currentItem.getId());
        nextViewId++;
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        nextViewId++;
        currentItem.setMirrorMode(1);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 4, canvasHeight / 4);
        itemLayout.addRule(RelativeLayout.BELOW, root);
        itemLayout.addRule(RelativeLayout.RIGHT_OF, currentItem.getId());
        nextViewId++;
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        nextViewId++;
        currentItem.setMirrorMode(0);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 4, canvasHeight / 4);
        itemLayout.addRule(RelativeLayout.BELOW, root);
        itemLayout.addRule(RelativeLayout.RIGHT_OF, currentItem.getId());
        nextViewId++;
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        // root steps to the end of row 3.
        root = currentItem.getId();
        nextViewId++;
        currentItem.setMirrorMode(1);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 4, canvasHeight / 4);
        itemLayout.addRule(RelativeLayout.BELOW, root);
        nextViewId++;
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        nextViewId++;
        currentItem.setMirrorMode(2);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 4, canvasHeight / 4);
        itemLayout.addRule(RelativeLayout.BELOW, root);
        itemLayout.addRule(RelativeLayout.RIGHT_OF, currentItem.getId());
        nextViewId++;
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        nextViewId++;
        currentItem.setMirrorMode(3);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 4, canvasHeight / 4);
        itemLayout.addRule(RelativeLayout.BELOW, root);
        itemLayout.addRule(RelativeLayout.RIGHT_OF, currentItem.getId());
        nextViewId++;
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        nextViewId++;
        currentItem.setMirrorMode(2);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        itemLayout = new RelativeLayout.LayoutParams(canvasWidth / 4, canvasHeight / 4);
        itemLayout.addRule(RelativeLayout.BELOW, root);
        itemLayout.addRule(RelativeLayout.RIGHT_OF, currentItem.getId());
        nextViewId++;
        currentItem = new ViewItem();
        currentItem.setId(nextViewId);
        nextViewId++;
        currentItem.setMirrorMode(3);
        currentPage.addItem(currentItem);
        currentItem.setLayoutParams(itemLayout);

        pages.add(currentPage);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (pendingShareFile != null) {
                // The temporary share file is deleted once the chooser returns and is then handed
                // to MediaScanner; the progress bar is hidden as well.
                pendingShareFile.delete();
                new MediaScanner(this, pendingShareFile);
                progressBar.setVisibility(View.GONE);
            }

            adHelper.showAd(MainActivity.getAdConfig());
        }
        else if (requestCode == pickRequestCode && resultCode == RESULT_OK) {
            if (data != null) {
                // The picker reply carries the path in "single_path" and whether it is a file on
                // the card in "single_isOnSdCard"; a missing flag counts as false.
                imagePath = data.getStringExtra("single_path");
                boolean isOnSdCard = data.getBooleanExtra("single_isOnSdCard", false);
                if (isOnSdCard) {
                    // widthPixels is passed for both bounds, the same square used for the canvas.
                    originalBitmap = BitmapLoader.loadFromPath(imagePath, displayMetrics.widthPixels,
                            displayMetrics.widthPixels);
                    // Rotation runs only in the on-card branch and only when a bitmap loaded;
                    // BitmapRotator receives the file path along with the bitmap.
                    if (originalBitmap != null)
                        originalBitmap = BitmapRotator.rotate(imagePath, originalBitmap);
                } else {
                    // Paths not on the card are loaded with this activity as context.
                    originalBitmap = BitmapLoader.loadFromContext(this, imagePath,
                            displayMetrics.widthPixels, displayMetrics.widthPixels);
                }
                if (originalBitmap != null) {
                    // reloadBitmap takes the new original and starts the page load.
                    reloadBitmap();
                } else {
                    // A failed load shows loadImageError and leaves the editor, since there is
                    // nothing to edit.
                    Toast.makeText(this, getString(R.string.loadImageError), Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
            else {
                // RESULT_OK with no data is treated like a cancelled pick.
                finish();
            }

        } else if (requestCode == cameraRequestCode && resultCode == RESULT_OK) {
            // onCreate set imagePath to this file's path before the camera started, so the loads
            // below read the same file.
            new MediaScanner(this,
                    imageFileStore.getFile(cameraFileName));
            originalBitmap = BitmapLoader.loadFromPath(imagePath,
                    displayMetrics.widthPixels,
                    displayMetrics.widthPixels);
            originalBitmap = BitmapRotator.rotate(imagePath, originalBitmap);
            reloadBitmap();
        } else if (requestCode == 555 && resultCode == RESULT_OK) {
            // Same path as getBackgroundFile, built again here without creating anything.
            String bgPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator +
                    getPackageName() + File.separator;
            bgPath += "Background.jpg";
            // The extras gate the work: a reply with no data or no extras does nothing.
            Bundle extras = data == null ? null : data.getExtras();
            if (extras != null) {
                // Here the bounds are the full screen width and height, unlike the square bound
                // used for edited photos.
                Bitmap wallpaper = BitmapLoader.loadFromPath(bgPath, displayMetrics.widthPixels,
                        displayMetrics.heightPixels);
                try {
                    // setBitmap throws IOException on failure, which shows wallpaperNotSet in
                    // place of the success toast.
                    wallpaperManager.setBitmap(wallpaper);
                    Toast.makeText(this, getString(R.string.wallpaperSuccessfullySet), Toast.LENGTH_SHORT).show();
                    if (wallpaper != null) {
                        // The wallpaper bitmap is recycled only after setBitmap returns without
                        // throwing.
                        wallpaper.recycle();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, getString(R.string.wallpaperNotSet), Toast.LENGTH_SHORT).show();
                }
            }

        } else {
            finish();
        }
    }

    /**
     * Renders saveLayout to a JPEG at quality 100 through a new ImageFileStoreImpl and returns the
     * File. For sharing the name is always ".share.jpg", so each share overwrites the last;
     * otherwise the current millisecond count plus ".jpg" makes a new file per save. The returned
     * File is built from the name even if writing failed.
     */
    public File saveBitmapFile(boolean isForSharing) {
        // Requests a collection before the full-size capture bitmap is allocated.
        System.gc();
        savedBitmap = captureView(saveLayout);
        // This local hides the field of the same name, so saving works even when the camera path
        // never set that field.
        ImageFileStore imageFileStore = new ImageFileStoreImpl(this);
        String fileName = "";
        OutputStream outStream = null;
        try {
            if (isForSharing) {
                fileName = ".share.jpg";
            } else {
                fileName = String.valueOf(System.currentTimeMillis()) + ".jpg";
            }
            outStream = imageFileStore.openOutputStream(fileName);
            savedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.flush();
            outStream.close();
            // MediaScanner is given the finished file only after the stream is flushed and closed.
            new MediaScanner(this, imageFileStore.getFile(fileName));
            // Recycled at once so the capture's memory is not held between saves.
            savedBitmap.recycle();
            savedBitmap = null;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            try {
                outStream.close();
            } catch (IOException closeException) {
            }
        }
        return imageFileStore.getFile(fileName);
    }

    /**
     * Brings back the editing controls: save and share become visible and the list strip is
     * hidden. The refresh is posted, so it runs on the UI thread after the current event has been
     * handled.
     */
    public void showEditor() {
        saveButton.setVisibility(View.VISIBLE);
        shareButton.setVisibility(View.VISIBLE);
        bgsContainer.setVisibility(View.GONE);
        bgListView.post(new BgListRefreshTask(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        adHelper = new AdHelper(this);

        progressBar = (ProgressBar) findViewById(R.id.progress);
        wallpaperManager = WallpaperManager.getInstance(this);

        saveLayout = (RelativeLayout) findViewById(R.id.imageForSaveR);
        mainLayout = (RelativeLayout) findViewById(R.id.mainR);
        containerLayout = (RelativeLayout) findViewById(R.id.mainContainerR);
        adView = (AdView) findViewById(R.id.adView);
        // The ad is requested only when Google Play services reports SUCCESS; otherwise the AdView
        // stays empty.
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext()) == ConnectionResult.SUCCESS) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

        displayMetrics = getResources().getDisplayMetrics();
        // Screen diagonal in pixels divided by dpi, roughly the diagonal in inches. Example: 1080
        // by 1920 at 480 dpi gives about 2203 / 480 = 4.6, so densityScale stays equal to density.
        // 1600 by 2560 at 320 dpi gives about 3019 / 320 = 9.4, so it doubles.
        double tabletFactor = Math.sqrt(displayMetrics.widthPixels * displayMetrics.widthPixels
                + displayMetrics.heightPixels * displayMetrics.heightPixels)
                / displayMetrics.densityDpi;
        densityScale = displayMetrics.density;
        if (tabletFactor > 9)
            densityScale *= 2;
        else if (tabletFactor > 6)
            densityScale *= 1.5;

        // The canvas is square, one screen width on each side, matching the width-only bounds used
        // when images are loaded.
        canvasWidth = displayMetrics.widthPixels;
        canvasHeight = displayMetrics.widthPixels;

        shareButton = (ImageView) findViewById(R.id.shareI);
        shareButton.setOnClickListener(new ShareClickListener(this));
        saveButton = (ImageView) findViewById(R.id.saveI);
        saveButton.setOnClickListener(new SaveOptionsClickListener(this));
        horizontalScroll = (HorizontalScrollView) findViewById(R.id.horizontalScrollView1);


        bgsContainer = (RelativeLayout) findViewById(R.id.bgsContainerR);
        bgsContainer.setVisibility(View.VISIBLE);
        stickerAdapter = new HorizontalListAdapter(this, 2);
        resolutionAdapter = new HorizontalListAdapter(this, 1);
        modeAdapter = new HorizontalListAdapter(this, 0);
        effectAdapter = new HorizontalListAdapter(this, 3);
        bgListView = (HorizontalListView) findViewById(R.id.bgListViewH);
        removeButton = (ImageView) findViewById(R.id.removeI);
        removeButton.setOnClickListener(new OptionalEditClickListener(this));
        effectButton = (ImageView) findViewById(R.id.effectI);
        effectButton.setOnClickListener(new EffectModeClickListener(this));
        pinsButton = (ImageView) findViewById(R.id.pinsI);
        pinsButton.setOnClickListener(new StickerModeClickListener(this));
        modeButton = (ImageView) findViewById(R.id.modeI);
        modeButton.setOnClickListener(new FilterModeClickListener(this));
        resoButton = (ImageView) findViewById(R.id.resoI);
        resoButton.setOnClickListener(new ResolutionModeClickListener(this));
        closeButton = (ImageView) findViewById(R.id.closeI);
        closeButton.setOnClickListener(new ScrollPanelClickListener(this));

        // bgListView starts on the sticker list, and a single ListItemClickListener handles clicks
        // whichever adapter is set.
        bgListView.setAdapter(stickerAdapter);
        bgListView.setOnItemClickListener(new ListItemClickListener(this));

        // photoView starts with an empty image list.
        ArrayList images = new ArrayList();

        photoView = (PhotoSortrView) findViewById(R.id.imageI);
        photoView.setListener(this);
        photoView.setImages(images);
        photoView.loadImages();

        // Pages must exist before any PageLoadTask runs, and buildPages must come after
        // canvasWidth and canvasHeight are set above.
        buildPages();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A true "camera" extra starts a capture; an absent or false one falls through to the
            // picker.
            boolean isCameraMode = extras.getBoolean("camera", false);
            if (isCameraMode) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                imageFileStore = new ImageFileStoreImpl(this);
                // imagePath is recorded before launch because the camera branch of
                // onActivityResult reads it. EXTRA_OUTPUT tells the camera to write the full image
                // to that file.
                imagePath = imageFileStore.getFile(cameraFileName).getAbsolutePath();
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(imageFileStore.getFile(cameraFileName)));
                // start camera, and wait for it to finish
                startActivityForResult(intent, cameraRequestCode);
            }
            else {
                // The action is a custom string, so the activity started is whichever one declares
                // it.
                Intent intent = new Intent("mirror.ACTION_PICK");
                startActivityForResult(intent, pickRequestCode);
            }
        }
        else {
            // With no extras at all, the picker is launched as well.
            Intent intent = new Intent("mirror.ACTION_PICK");
            startActivityForResult(intent, pickRequestCode);
        }
    }

    /**
     * A null originalBitmap ends the activity. Otherwise the bitmap is copied into editBitmap and
     * a new PageLoadTask is started, after cancelling any earlier task still held in loadTask.
     */
    public void reloadBitmap() {
        if (originalBitmap == null) {
            finish();
            return;
        }
        editBitmap = Bitmap.createBitmap(originalBitmap);
        // INVISIBLE keeps the strip's space in the layout while pages load, whereas GONE would let
        // the views around it shift.
        bgsContainer.setVisibility(View.INVISIBLE);
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        loadTask = new PageLoadTask(this);
        loadTask.execute(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (photoView != null)
            photoView.unloadImages();

        if (savedBitmap != null) {
            savedBitmap.recycle();
            savedBitmap = null;
        }
        if (originalBitmap != null) {
            originalBitmap.recycle();
            originalBitmap = null;
        }
        if (editBitmap != null) {
            editBitmap.recycle();
            editBitmap = null;
        }

    }

    @Override
    public void onBackPressed() {
        if (inEditMode) {
            if (canExit)
                finish();
            else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // setCancelable(false) stops back or an outside touch from dismissing the dialog,
                // so the user must answer yes or no.
                builder.setMessage(getString(R.string.exitDialog))
                        .setCancelable(false)
                        .setPositiveButton(R.string.yes, new ExitConfirmListener(this))
                        .setNegativeButton(R.string.no, new DialogDismissListener(this));
                AlertDialog alert = builder.create();
                alert.show();
            }
        }
        else {
            inEditMode = true;
            showEditor();
            // The scroll restore is posted, so it runs after the visibility changes made by
            // showEditor.
            horizontalScroll.post(new ScrollRestoreTask(this));
            // An ad is shown each time back leaves a panel for the editor.
            adHelper.showAd(MainActivity.getAdConfig());
        }

    }


}
