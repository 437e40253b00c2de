/*
 * Shows a sticker picker with four category tabs and a back button that returns to the editor.
 * Each tab fills a three-column grid with numbered PNG names from one asset folder. onCreateView
 * must run first, because it binds every view field and sets up the grid whose adapter each load
 * method replaces. Tapping a tab swaps in a fresh adapter and makes that tab's pressed marker
 * visible. Tapping a grid cell loads that image again through Picasso as a Bitmap and passes it to
 * the host Editor_Activity's showOpacityDialog, so the host must be an Editor_Activity for the
 * casts to succeed.
 */
package com.Alsalix.fear.cameraapp.editor.sticker_item;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Alsalix.fear.cameraapp.editor.Editor_Activity;
import com.Alsalix.fear.cameraapp.editor.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;

public class load_stickers_View extends Fragment {

    /**
     * Tab n pairs with pressedStickerButtonn, a load method and adapter Stickers_cat_n: 1 is face,
     * 2 is blood, 3 is eyes and 4 is scary.
     */
    public ImageView stickerButton1;
    public ImageView stickerButton2;
    public ImageView stickerButton3;
    public ImageView stickerButton4;

    /**
     * Overlays that mark the selected tab. Each tab handler shows its own overlay and sets the
     * other three to GONE.
     */
    public ImageView pressedStickerButton1;
    public ImageView pressedStickerButton2;
    public ImageView pressedStickerButton3;
    public ImageView pressedStickerButton4;

    /**
     * Grid for the current category. Every tab tap gives it a new adapter.
     */
    public RecyclerView stickerItemsView;
    public ImageView backToEditButton;

    /**
     * Added after the number when a file name is built. For example, faceFolder + 3 +
     * imageExtension gives granny_face3.png.
     */
    public String imageExtension = ".png";

    public String faceFolder = "granny_face";
    public int faceCount = 21;

    public String bloodFolder = "granny_blood";
    /**
     * With 3 columns, 68 blood stickers fill 23 rows, and the last row holds 2.
     */
    public int bloodCount = 68;

    public String eyesFolder = "granny_eyes";
    public int eyesCount = 20;

    public String scaryFolder = "granny_scary";
    public int scaryCount = 30;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.load_sticker, container, false);

        // Initialize sticker buttons
        stickerButton1 = view.findViewById(R.id.sticker1);
        stickerButton2 = view.findViewById(R.id.sticker2);
        stickerButton3 = view.findViewById(R.id.sticker3);
        stickerButton4 = view.findViewById(R.id.sticker4);

        pressedStickerButton1 = view.findViewById(R.id.sticker1_pressed);
        pressedStickerButton2 = view.findViewById(R.id.sticker2_pressed);
        pressedStickerButton3 = view.findViewById(R.id.sticker3_pressed);
        pressedStickerButton4 = view.findViewById(R.id.sticker4_pressed);

        backToEditButton = view.findViewById(R.id.backto_edit);

        // Set click listeners for sticker buttons
        stickerButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler loads the category first, then shows this tab's marker and hides the
                // other three, which clears any marker left from an earlier tap. The three
                // handlers below follow the same pattern.
                loadFaceStickers();
                showPressedSticker1();
                hidePressedSticker2();
                hidePressedSticker3();
                hidePressedSticker4();
            }
        });

        stickerButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadBloodStickers();
                showPressedSticker2();
                hidePressedSticker1();
                hidePressedSticker3();
                hidePressedSticker4();
            }
        });

        stickerButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadEyesStickers();
                showPressedSticker3();
                hidePressedSticker1();
                hidePressedSticker2();
                hidePressedSticker4();
            }
        });

        stickerButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadScaryStickers();
                showPressedSticker4();
                hidePressedSticker1();
                hidePressedSticker2();
                hidePressedSticker3();
            }
        });

        backToEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBackToEditor();
            }
        });

        // Initialize the RecyclerView for stickers
        stickerItemsView = view.findViewById(R.id.sticker_itmes_view);
        // Three equal columns, and every cell uses the stickers_cadre_view layout.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        stickerItemsView.setLayoutManager(layoutManager);

        // The _2sdp size is applied to all four sides of each cell, so neighbouring stickers end
        // up two of these sizes apart.
        Item_Decoration decoration = new Item_Decoration(getResources().getDimensionPixelSize(R.dimen._2sdp));
        stickerItemsView.addItemDecoration(decoration);

        // The page opens on the face category. Only the first marker is set visible here; the
        // other markers keep the visibility the layout gives them.
        loadFaceStickers();
        showPressedSticker1();

        return view;
    }

    // Show and hide the pressed states of the sticker buttons
    public void showPressedSticker1() {
        pressedStickerButton1.setVisibility(View.VISIBLE);
    }

    public void showPressedSticker2() {
        pressedStickerButton2.setVisibility(View.VISIBLE);
    }

    public void showPressedSticker3() {
        pressedStickerButton3.setVisibility(View.VISIBLE);
    }

    public void showPressedSticker4() {
        pressedStickerButton4.setVisibility(View.VISIBLE);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden marker gives up its layout space.
     */
    public void hidePressedSticker1() {
        pressedStickerButton1.setVisibility(View.GONE);
    }

    public void hidePressedSticker2() {
        pressedStickerButton2.setVisibility(View.GONE);
    }

    public void hidePressedSticker3() {
        pressedStickerButton3.setVisibility(View.GONE);
    }

    public void hidePressedSticker4() {
        pressedStickerButton4.setVisibility(View.GONE);
    }

    /**
     * Asks the host to close the sticker page; the fragment does not remove itself. It must be
     * called while the fragment is attached to an Editor_Activity.
     */
    public void goBackToEditor() {
        Editor_Activity editorActivity = (Editor_Activity) getActivity();
        editorActivity.closeStickerPage();
    }

    /**
     * Builds the names granny_face1.png through granny_face21.png in order, so list position p
     * holds number p+1. The adapter adds the folder path when it loads each image. Every call
     * makes a new list and a new adapter, and setAdapter replaces the previous one.
     */
    public final void loadFaceStickers() {
        ArrayList<String> imagePaths = new ArrayList<>();
        for (int i = 1; i <= faceCount; i++) {
            String fileName = faceFolder + i + imageExtension;
            imagePaths.add(fileName);
        }
        Stickers_cat_1 adapter = new Stickers_cat_1(imagePaths);
        stickerItemsView.setAdapter(adapter);
    }

    /**
     * Uses the same scheme for the blood folder: position 0 is granny_blood1.png and position 67
     * is granny_blood68.png.
     */
    public final void loadBloodStickers() {
        ArrayList<String> imagePaths = new ArrayList<>();
        for (int i = 1; i <= bloodCount; i++) {
            String fileName = bloodFolder + i + imageExtension;
            imagePaths.add(fileName);
        }
        Stickers_cat_2 adapter = new Stickers_cat_2(imagePaths);
        stickerItemsView.setAdapter(adapter);
    }

    /**
     * Uses the same scheme for the eyes folder, with 20 names from granny_eyes1.png to
     * granny_eyes20.png.
     */
    public final void loadEyesStickers() {
        ArrayList<String> imagePaths = new ArrayList<>();
        for (int i = 1; i <= eyesCount; i++) {
            String fileName = eyesFolder + i + imageExtension;
            imagePaths.add(fileName);
        }
        Stickers_cat_3 adapter = new Stickers_cat_3(imagePaths);
        stickerItemsView.setAdapter(adapter);
    }

    /**
     * Uses the same scheme for the scary folder, with 30 names from granny_scary1.png to
     * granny_scary30.png.
     */
    public final void loadScaryStickers() {
        ArrayList<String> imagePaths = new ArrayList<>();
        for (int i = 1; i <= scaryCount; i++) {
            String fileName = scaryFolder + i + imageExtension;
            imagePaths.add(fileName);
        }
        Stickers_cat_4 adapter = new Stickers_cat_4(imagePaths);
        stickerItemsView.setAdapter(adapter);
    }

    /**
     * Adapter for the face category. It reads faceFolder from the fragment at bind time and at tap
     * time, so the folder in the URL follows the field's current value while the names in paths
     * stay as they were built.
     */
    public class Stickers_cat_1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Holds file names only, without the folder, and keeps the caller's list itself rather
         * than a copy.
         */
        public ArrayList<String> paths = null;

        public Stickers_cat_1(ArrayList<String> paths) {
            this.paths = paths;
        }

        @Override
        public int getItemCount() {
            return paths.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // All cells share one layout and one holder type, so viewType is not used.
            return new ImageHolder(LayoutInflater.from(load_stickers_View.this.getContext()).inflate(R.layout.stickers_cadre_view, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ImageHolder imageHolder = (ImageHolder) holder;

            // Picasso loads the asset into the recycled cell's ImageView. A new request for a
            // reused view replaces that view's pending request, so a cell does not end up showing
            // the sticker from its earlier position.
            Picasso.with(load_stickers_View.this.getActivity())
                    .load("file:///android_asset/sd_stickers/" + faceFolder + "/" + paths.get(position))
                    .into(imageHolder.imageView);
        }

        /**
         * Each holder sets its click listener once, when it is created. The listener looks up the
         * sticker by the holder's current adapter position at tap time, so it still picks the
         * right file after the holder is recycled.
         */
        public class ImageHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            /** Picasso holds a target only weakly, so the holder keeps the last one until it loads. */
            public Target stickerTarget;

            public ImageHolder(@NonNull View itemView) {
                super(itemView);
                // The sticker_cadre_view ImageView inside the stickers_cadre_view layout is used
                // both for showing the sticker and for catching taps.
                imageView = itemView.findViewById(R.id.sticker_cadre_view);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Loads the tapped sticker a second time, this time as a Bitmap rather
                        // than into the ImageView, so the editor receives a bitmap it can use.
                        // Picasso calls the Target back on the main thread.
                        Picasso.with(load_stickers_View.this.getActivity())
                                .load("file:///android_asset/sd_stickers/" + faceFolder + "/" + getAdapter().paths.get(getAdapterPosition()))
                                .into(stickerTarget = new Target() {
                                    @Override
                                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                        // The activity is looked up again when the bitmap arrives,
                                        // which can be after the tap. The host must still be an
                                        // Editor_Activity at that point.
                                        Editor_Activity editActivity = (Editor_Activity) load_stickers_View.this.getActivity();
                                        editActivity.showOpacityDialog(bitmap);
                                    }

                                    @Override
                                    public void onBitmapFailed(Drawable errorDrawable) {
                                    }
                                    @Override
                                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                                    }
                                });
                    }
                });
            }

            /**
             * Lets the anonymous listener reach this adapter's paths list.
             */
            final Stickers_cat_1 getAdapter() {
                return Stickers_cat_1.this;
            }
        }
    }

    /**
     * Blood category adapter. It works like Stickers_cat_1, except that every URL is built with
     * bloodFolder.
     */
    public class Stickers_cat_2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public ArrayList<String> paths = null;

        public Stickers_cat_2(ArrayList<String> paths) {
            this.paths = paths;
        }

        @Override
        public int getItemCount() {
            return paths.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ImageHolder(LayoutInflater.from(load_stickers_View.this.getContext()).inflate(R.layout.stickers_cadre_view, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ImageHolder imageHolder = (ImageHolder) holder;

            Picasso.with(load_stickers_View.this.getActivity())
                    .load("file:///android_asset/sd_stickers/" + bloodFolder + "/" + paths.get(position))
                    .into(imageHolder.imageView);
        }

        public class ImageHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            /**
             * Serves the same purpose as the face holder's stickerTarget. Each tap overwrites it,
             * so only the latest request is held.
             */
            public Target stickerTarget;

            public ImageHolder(@NonNull View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.sticker_cadre_view);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Follows the same flow as the face holder: the bitmap goes to
                        // showOpacityDialog and failures are ignored.
                        Picasso.with(load_stickers_View.this.getActivity())
                                .load("file:///android_asset/sd_stickers/" + bloodFolder + "/" + getAdapter().paths.get(getAdapterPosition()))
                                .into(stickerTarget = new Target() {
                                    @Override
                                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                        Editor_Activity editActivity = (Editor_Activity) load_stickers_View.this.getActivity();
                                        editActivity.showOpacityDialog(bitmap);
                                    }

                                    @Override
                                    public void onBitmapFailed(Drawable errorDrawable) {
                                    }
                                    @Override
                                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                                    }
                                });
                    }
                });
            }

            final Stickers_cat_2 getAdapter() {
                return Stickers_cat_2.this;
            }
        }
    }

    /**
     * Eyes category adapter. It works like Stickers_cat_1, except that every URL is built with
     * eyesFolder.
     */
    public class Stickers_cat_3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public ArrayList<String> paths = null;

        public Stickers_cat_3(ArrayList<String> paths) {
            this.paths = paths;
        }

        @Override
        public int getItemCount() {
            return paths.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ImageHolder(LayoutInflater.from(load_stickers_View.this.getContext()).inflate(R.layout.stickers_cadre_view, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ImageHolder imageHolder = (ImageHolder) holder;

            // The last position, 19, loads granny_eyes/granny_eyes20.png.
            Picasso.with(load_stickers_View.this.getActivity())
                    .load("file:///android_asset/sd_stickers/" + eyesFolder + "/" + paths.get(position))
                    .into(imageHolder.imageView);
        }

        public class ImageHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            /**
             * Each tap overwrites this field, so only the latest request is held.
             */
            public Target stickerTarget;

            public ImageHolder(@NonNull View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.sticker_cadre_view);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tapped eyes sticker is sent to showOpacityDialog once it loads.
                        Picasso.with(load_stickers_View.this.getActivity())
                                .load("file:///android_asset/sd_stickers/" + eyesFolder + "/" + getAdapter().paths.get(getAdapterPosition()))
                                .into(stickerTarget = new Target() {
                                    @Override
                                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                        Editor_Activity editActivity = (Editor_Activity) load_stickers_View.this.getActivity();
                                        editActivity.showOpacityDialog(bitmap);
                                    }

                                    @Override
                                    public void onBitmapFailed(Drawable errorDrawable) {
                                    }
                                    @Override
                                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                                    }
                                });
                    }
                });
            }

            final Stickers_cat_3 getAdapter() {
                return Stickers_cat_3.this;
            }
        }
    }

    /**
     * Scary category adapter. It works like Stickers_cat_1, except that every URL is built with
     * scaryFolder.
     */
    public class Stickers_cat_4 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public ArrayList<String> paths = null;

        public Stickers_cat_4(ArrayList<String> paths) {
            this.paths = paths;
        }

        @Override
        public int getItemCount() {
            return paths.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ImageHolder(LayoutInflater.from(load_stickers_View.this.getContext()).inflate(R.layout.stickers_cadre_view, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ImageHolder imageHolder = (ImageHolder) holder;

            // Position 0 loads granny_scary/granny_scary1.png.
            Picasso.with(load_stickers_View.this.getActivity())
                    .load("file:///android_asset/sd_stickers/" + scaryFolder + "/" + paths.get(position))
                    .into(imageHolder.imageView);
        }

        public class ImageHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            /**
             * Each tap overwrites this field, so only the latest request is held.
             */
            public Target stickerTarget;

            public ImageHolder(@NonNull View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.sticker_cadre_view);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tapped scary sticker is sent to showOpacityDialog once it loads, and
                        // failures are ignored.
                        Picasso.with(load_stickers_View.this.getActivity())
                                .load("file:///android_asset/sd_stickers/" + scaryFolder + "/" + getAdapter().paths.get(getAdapterPosition()))
                                .into(stickerTarget = new Target() {
                                    @Override
                                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                        Editor_Activity editActivity = (Editor_Activity) load_stickers_View.this.getActivity();
                                        editActivity.showOpacityDialog(bitmap);
                                    }

                                    @Override
                                    public void onBitmapFailed(Drawable errorDrawable) {
                                    }
                                    @Override
                                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                                    }
                                });
                    }
                });
            }

            final Stickers_cat_4 getAdapter() {
                return Stickers_cat_4.this;
            }
        }
    }
}
