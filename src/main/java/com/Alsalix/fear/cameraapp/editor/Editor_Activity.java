/*
 * Runs the picture editing screen: it loads a picture named by an "imageUri" extra, lets the user
 * replace it through a gallery picker and cropper, lays bitmap stickers over it, and saves the
 * composed frame as a PNG before opening the result screen. showOpacityDialog opens
 * Opacity_dialogue for a bitmap, and its done button renders the preview into a new bitmap and
 * hands it to addSticker. stickerViews keeps the stickers' order and activeSticker the one in edit
 * mode, with edit mode switched off before saving. Interstitials go through the shared
 * ApplicationController, on every second gallery or done click as counted by a static counter.
 */
package com.Alsalix.fear.cameraapp.editor;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.Alsalix.fear.cameraapp.editor.Ui.FilePath;
import com.Alsalix.fear.cameraapp.editor.sticker_item.load_stickers_View;
import com.Alsalix.fear.cameraapp.editor.stickerview.AdjustBitmap;
import com.Alsalix.fear.cameraapp.editor.stickerview.StickerView;
import com.sangcomz.fishbun.FishBun;
import com.sangcomz.fishbun.FishBunCreator;
import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class Editor_Activity extends AppCompatActivity {


    /**
     * Frame that stickers are added to; captureEditedFile draws this whole frame into the saved
     * file.
     */
    public FrameLayout stickerContainer;
    public ImageView mainImage;
    public LinearLayout toolBar;

    public RelativeLayout stickerPanel;

    public ViewPager viewPager;
    public String stickerTag = "";

    public ImageView galleryButton, saveButton, stickerButton, myWorkButton, homeButton;
    /**
     * Sticker in edit mode; null until the first sticker is added.
     */
    public StickerView activeSticker;
    /**
     * Stickers in the order they were added, with onTop moving one to the end; this list is kept
     * apart from the frame's child order.
     */
    public ArrayList<View> stickerViews;

    /**
     * Mutable ARGB_8888 copy of the loaded picture shown in mainImage; each successful load
     * replaces it and recycles the old one.
     */
    public Bitmap currentBitmap;
    /**
     * Static, so the count survives across instances of this screen and is shared by the gallery
     * button and the opacity done button.
     */
    public static int clickCount;
    /**
     * Set once per screen from the current time in milliseconds, e.g. 12345 gives
     * "image12345.png", so every save from the same screen writes to the same file name.
     */
    public String outputFileName;

    public ApplicationController appController;

    /**
     * Measured size of mainImage, recorded once just before its first draw.
     */
    public int viewHeight;
    public int viewWidth;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_activity);

        // The cast holds only when the manifest names ApplicationController as the application
        // class.
        appController = (ApplicationController) getApplicationContext();

        stickerContainer = (FrameLayout) findViewById(R.id.flood_edit);
        mainImage = (ImageView) findViewById(R.id.image_on_edit);
        toolBar = (LinearLayout) findViewById(R.id.bar_item);

        viewPager = (ViewPager) findViewById(R.id.wiew_pager);

        stickerPanel = (RelativeLayout) findViewById(R.id.view_all_stickers);
        galleryButton = (ImageView) findViewById(R.id.gallery_btn);
        saveButton = (ImageView) findViewById(R.id.save_image);
        stickerButton = (ImageView) findViewById(R.id.sticker_btn);
        myWorkButton = (ImageView) findViewById(R.id.go_mywork);
        homeButton = (ImageView) findViewById(R.id.go_home);

        homeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showExitDialog();

            }
        });
        stickerButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showStickerPage();
            }
        });

        galleryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openGalleryPicker();
                // Two-step counter: the first click raises 0 to 1, the second resets it to 0 and
                // asks for an interstitial, so an ad is tried on every second click.
                if (clickCount < 1) {
                    clickCount = clickCount + 1;
                } else {
                    clickCount = 0;
                    showInterstitialAd();
                }
            }
        });
        myWorkButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openMyWork();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                saveImage();
            }
        });

        // A click that reaches the frame itself ends edit mode on the active sticker.
        stickerContainer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (activeSticker != null) {
                    activeSticker.setInEdit(false);
                }
            }
        });
        mainImage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {
                // Removed first so the size is recorded only once; returning true lets the draw go
                // on.
                mainImage.getViewTreeObserver().removeOnPreDrawListener(this);
                viewHeight = mainImage.getMeasuredHeight();
                viewWidth = mainImage.getMeasuredWidth();
                return true;
            }
        });

        // Null when the extra is absent; loadImage then keeps currentBitmap, which is still null
        // on a new screen, so the view is cleared.
        String originalImagePath = getIntent().getStringExtra("imageUri");


        loadImage(originalImagePath, mainImage);

        outputFileName = "image" + Calendar.getInstance().getTimeInMillis() + ".png";
        stickerViews = new ArrayList<>();

    }

    public final void hideStickerPanel() {
        stickerPanel.setVisibility(View.GONE);

    }


    public void openMyWork() {

        Intent intent = new Intent(getApplicationContext(), Work_Activity.class);
        startActivity(intent);


    }

    /**
     * Opens the FishBun album with Glide thumbnails, allowing at most one picture.
     */
    public void openGalleryPicker() {

        FishBunCreator fishBunCreator = FishBun.with(this).setImageAdapter(new GlideAdapter());
        fishBunCreator.setActionBarColor(getResources().getColor(R.color.album_actionbar_color));
        fishBunCreator.setAlbumThumbnailSize(150);
        fishBunCreator.setMaxCount(1);
        fishBunCreator.a(false);
        fishBunCreator.textOnImagesSelectionLimitReached("Opps..you must selecte one Pic!");
        fishBunCreator.textOnNothingSelected("Opps..Nothing Selected");
        fishBunCreator.b(false);
        fishBunCreator.startAlbum();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 27) {

            if (resultCode == Activity.RESULT_OK) {
                ArrayList<Uri> arrayList = data.getParcelableArrayListExtra("intent_path");
                // Only the first Uri is used, so the list must hold at least one.
                CropImage.ActivityBuilder cropActivity = CropImage.activity(arrayList.get(0));
                cropActivity.setGuidelines(CropImageView.Guidelines.ON);
                cropActivity.setActivityTitle("Crop Image");
                cropActivity.start(this);
            }
        }
        if (requestCode == 203) {
            CropImageView.CropResult result = CropImage.getActivityResult(data);

            if (resultCode == RESULT_OK) {

                // Replacing the picture leaves the stickers already on the frame in place.
                loadImage(result.getUri().toString(), mainImage);
                Intent imageIntent = new Intent(getApplicationContext(), Editor_Activity.class);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {

                Toast.makeText(Editor_Activity.this, result.getError().getMessage(), Toast.LENGTH_SHORT).show();

            }
        }


    }

    @Override
    public void onBackPressed() {

        // Back asks for confirmation instead of leaving at once; setCancelable(false) means only
        // Yes, which finishes the screen and then asks for an interstitial, or No closes the
        // dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(Editor_Activity.this);
        builder.setMessage("Are you sure you want to exit?");
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                finish();
                showInterstitialAd();

            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.show();


    }

    /**
     * Shows an interstitial only if the chosen network has one loaded; see
     * ApplicationController.showInterstitial.
     */
    public void showInterstitialAd() {

        appController.showInterstitial(getApplicationContext());
    }

    public void closeStickerPage() {
        showToolBar();
        hideStickerPanel();
    }


    /**
     * The interstitial is asked for even when openResultScreen could not save.
     */
    public void saveImage() {
        if (activeSticker != null) {
            this.activeSticker.setInEdit(false);
        }
        // Remove edit frame before saving edited image
        openResultScreen();
        showInterstitialAd();
    }


    public final void showStickerPanel() {
        stickerPanel.setVisibility(View.VISIBLE);
    }


    public void hideToolBar() {
        toolBar.setVisibility(View.GONE);
    }

    public void showToolBar() {
        toolBar.setVisibility(View.VISIBLE);

    }


    /**
     * A new adapter is set on every open, so the pager rebuilds its single sticker page; the panel
     * replaces the tool bar until closeStickerPage.
     */
    public void showStickerPage() {

        sticker_page sticker_page = new sticker_page(getSupportFragmentManager(), stickerTag);
        viewPager.setAdapter(sticker_page);

        showStickerPanel();
        hideToolBar();

    }

    public static StickerView getStickerView(Editor_Activity editorActivity) {
        return editorActivity.activeSticker;
    }


    public static ArrayList getStickerViews(Editor_Activity editorActivity) {
        return editorActivity.stickerViews;
    }

    public static FrameLayout getStickerContainer(Editor_Activity editorActivity) {
        return editorActivity.stickerContainer;
    }

    /**
     * Sets activeSticker directly without changing edit mode, unlike setActiveSticker, and returns
     * the same view.
     */
    public static StickerView setStickerView(Editor_Activity editorActivity, StickerView stickerView) {
        editorActivity.activeSticker = stickerView;
        return stickerView;
    }

    /**
     * Unlike back, Yes here starts Main_Activity without finishing this screen and then asks for
     * an interstitial.
     */
    public void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Editor_Activity.this);
        builder.setMessage("Are you sure you want to exit?");
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                startActivity(new Intent(getApplicationContext(), Main_Activity.class));
                showInterstitialAd();

            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.show();
    }


    /**
     * Closes the sticker panel and brings back the tool bar before opening the opacity dialog for
     * the bitmap.
     */
    public void showOpacityDialog(Bitmap bitmap) {
        hideStickerPanel();
        showToolBar();
        new Opacity_dialogue(Editor_Activity.this, bitmap).show();
    }


    public static void addStickerFromBitmap(Editor_Activity editorActivity, Bitmap bitmap) {
        editorActivity.addSticker(bitmap);
    }

    /**
     * Creates a sticker view for the bitmap, wires its delete, top and edit callbacks to the frame
     * and stickerViews, adds it on top of the frame and makes it the one in edit mode.
     */
    public final void addSticker(Bitmap bitmap) {

        final StickerView sticker = new StickerView(this);
        sticker.setBitmap(bitmap);


        sticker.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Removed from both the list and the frame so the two stay in step.
                stickerViews.remove(sticker);
                stickerContainer.removeView(sticker);
            }


            @Override
            public void onTop(StickerView stickerView) {

                // Moves the sticker to the end of stickerViews; e.g. with [A, B, C] and B sent to
                // top, B is taken from index 1 and appended, giving [A, C, B]. A sticker already
                // last is left alone, and only the list changes, not the frame's child order.
                int currentIndex = stickerViews.indexOf(stickerView);
                if (currentIndex == stickerViews.size() - 1) {
                    return;
                }
                StickerView BottomSticker = (StickerView) stickerViews.remove(currentIndex);
                stickerViews.add(stickerViews.size(), BottomSticker);
            }


            @Override
            public void onEdit(StickerView stickerView) {
                // Relies on activeSticker being set, which addSticker ensures by making each new
                // sticker active.
                activeSticker.setInEdit(false);
                activeSticker = stickerView;
                activeSticker.setInEdit(true);
            }
        });
        // MATCH_PARENT for both sides, so each sticker covers the whole container.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        stickerContainer.addView(sticker, layoutParams);
        stickerViews.add(sticker);
        setActiveSticker(sticker);
    }

    /**
     * Keeps one sticker in edit mode: the previous one is switched off before the new one is
     * switched on; the argument must not be null.
     */
    public final void setActiveSticker(StickerView stickerView) {
        if (this.activeSticker != null) {
            this.activeSticker.setInEdit(false);
        }
        this.activeSticker = stickerView;
        this.activeSticker.setInEdit(true);

    }

    /**
     * Pager adapter with exactly one page, a load_stickers_View given an empty argument bundle.
     */
    public class sticker_page extends FragmentStatePagerAdapter {

        public sticker_page(FragmentManager childFragmentManager, String tag) {
            super(childFragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            Fragment fragment = new load_stickers_View();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return 1;
        }


    }

    /**
     * Reads the picture scaled by AdjustBitmap.getScaledBitmap with the screen height in pixels,
     * keeps a mutable ARGB_8888 copy in currentBitmap and shows it; on a null path or an
     * IOException the view gets whatever currentBitmap already held.
     */
    public final void loadImage(String image, ImageView imageView) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int h = displayMetrics.heightPixels;
        if (image != null) {
            try {
                Bitmap scaledBitmap = AdjustBitmap.getScaledBitmap(getApplicationContext(), Uri.parse(image), h);
                if (currentBitmap != null) {
                    // The old bitmap is recycled only once the new one is read, so it must no
                    // longer be used anywhere else; a picture that can't be read leaves it shown.
                    currentBitmap.recycle();
                }
                currentBitmap = scaledBitmap;
                int w = currentBitmap.getWidth();
                int h1 = currentBitmap.getHeight();
                currentBitmap = Bitmap.createScaledBitmap(currentBitmap, w, h1, false);
                // Passing true returns a mutable bitmap, so later drawing into it is allowed.
                currentBitmap = currentBitmap.copy(Bitmap.Config.ARGB_8888, true);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        imageView.setImageBitmap(currentBitmap);

    }


    public final void openResultScreen() {
        File savedFile = captureEditedFile();
        if (savedFile == null) {
            Toast.makeText(Editor_Activity.this, "The picture could not be saved", Toast.LENGTH_SHORT).show();
            return;
        }
        String path = savedFile.getAbsolutePath();

        Intent intent = new Intent(Editor_Activity.this, Result_Activity.class);
        intent.putExtra("imageUri", "file://" + path);
        startActivity(intent);
    }


    /**
     * Draws the sticker frame at its current size into a new ARGB_8888 bitmap, writes it as PNG
     * into FilePath's directory under outputFileName, and asks the media scanner to index it. The
     * frame must already be laid out, because createBitmap rejects a zero width or height and runs
     * before the try.
     */
    public final File captureEditedFile() {

        Calendar calendar = Calendar.getInstance();
        Bitmap bitmap = Bitmap.createBitmap(stickerContainer.getWidth(), stickerContainer.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        stickerContainer.draw(canvas);
        File fileToSave = new File(getSaveDirectory(), getOutputFileName());

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(fileToSave);
            // PNG is lossless, so the quality value has no effect; a false return becomes an
            // IOException so the catch returns null.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                throw new IOException("Cannot write " + fileToSave);
            }
            fos.flush();
            // Closed here and again in finally; closing a FileOutputStream a second time has no
            // effect.
            fos.close();
            // Scanning lets gallery apps find the new file; the completion callback does nothing.
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{fileToSave.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {
                }
            });
            return fileToSave;
        } catch (Exception e) {
            e.printStackTrace();
            // Nothing is returned when writing failed, so no screen opens on a missing or partial
            // image.
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public String getSaveDirectory() {
        return FilePath.getPath(this);
    }

    public String getOutputFileName() {
        return outputFileName;
    }


    /**
     * Dialog that previews a sticker bitmap with adjustable opacity; Done renders the preview
     * layout into a new bitmap and adds it as a sticker, and Cancel just dismisses.
     */
    public class Opacity_dialogue extends Dialog implements View.OnClickListener {

        public TextView doneButton, cancelButton;
        public DiscreteSeekBar opacitySeekBar;
        public ImageView previewImage;
        public RelativeLayout previewLayout;


        public Bitmap bitmap;

        /**
         * Static accessor the seek bar listener uses to reach previewImage.
         */
        public static ImageView getPreviewImage(Opacity_dialogue opacitySeekBarDialog) {
            return opacitySeekBarDialog.previewImage;
        }

        public Opacity_dialogue(Editor_Activity activity, Bitmap bitmap) {
            super(activity);

            this.bitmap = bitmap;

        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Requested before setContentView, as the platform requires.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.opacity_dialogue);
            previewImage = (ImageView) findViewById(R.id.Image_stickers_apply);
            previewLayout = (RelativeLayout) findViewById(R.id.cadre);
            doneButton = (TextView) findViewById(R.id.done_btn);
            cancelButton = (TextView) findViewById(R.id.cancell_btn);
            opacitySeekBar = (DiscreteSeekBar) findViewById(R.id.seekbarbrightness);

            doneButton.setOnClickListener(this);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Opacity_dialogue.this.dismiss();
                }
            });

            previewImage.setImageBitmap(bitmap);
            opacitySeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
                public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
                }

                public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                }

                public void onProgressChanged(DiscreteSeekBar seekBar, int progress, boolean fromUser) {
                    // Below API 16 setAlpha(int) is used, from 16 on setImageAlpha; the progress
                    // goes straight in as alpha on a 0 to 255 scale, e.g. 128 draws the preview
                    // about half opaque.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        getPreviewImage(Opacity_dialogue.this).setAlpha(progress);
                    } else {
                        getPreviewImage(Opacity_dialogue.this).setImageAlpha(progress);
                    }
                }
            });

        }

        public void onClick(View v) {
            if (v.getId() == R.id.done_btn) {
                // Same two-click counter as the gallery button, shared through the static field.
                if (clickCount < 1) {
                    clickCount = clickCount + 1;
                } else {
                    clickCount = 0;
                    showInterstitialAd();
                }

                // The bitmap takes the layout's current size and everything drawn in it, so the
                // chosen opacity is baked into the new sticker.
                Bitmap b = Bitmap.createBitmap(previewLayout.getWidth(), previewLayout.getHeight(), Bitmap.Config.ARGB_8888);
                previewLayout.draw(new Canvas(b));
                addStickerFromBitmap(Editor_Activity.this, b);
                dismiss();

            }
        }
    }
}
