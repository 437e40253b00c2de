/*
 * Lists the PNG files in the editor's save folder and sorts them by modification time, newest
 * first. It shows them in a RecyclerView grid with spacing, where an inner adapter loads each file
 * into its cell with Picasso. The list is read once in onCreate, so files saved later appear only
 * when the activity is created again.
 */
package com.Alsalix.fear.cameraapp.editor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Alsalix.fear.cameraapp.editor.Ui.FilePath;
import com.Alsalix.fear.cameraapp.editor.sticker_item.Item_Decoration;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Shows the pictures saved by the editor, newest first, in a three-column grid.
 */
public class Work_Activity extends AppCompatActivity {

    /**
     * Public so other code can reach the adapter and its list through the view.
     */
    public RecyclerView workItemsView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity);

        ArrayList<File> pictures = new ArrayList<>();
        // Only the top level of the folder is read, and only names ending in ".png" are kept, with
        // lowercase matching, so ".PNG" files are skipped.
        for (File file : new File(FilePath.getPath(this)).listFiles()) {
            if (file.getName().endsWith(".png")) {
                pictures.add(file);
            }
        }
        Collections.sort(pictures, new Comparator<File>() {
            public int compare(File first, File second) {
                // The arguments are swapped to sort in descending order. For example, a file
                // modified at 2000 ms comes before one modified at 1000 ms. Files with equal times
                // keep their listing order, because Collections.sort is stable.
                return Long.compare(second.lastModified(), first.lastModified());
            }
        });

        workItemsView = (RecyclerView) findViewById(R.id.work_items_view);
        workItemsView.setLayoutManager(new GridLayoutManager(this, 3));
        // The spacing between cells is the _2sdp dimension, converted to whole pixels.
        workItemsView.addItemDecoration(new Item_Decoration(getResources().getDimensionPixelSize(R.dimen._2sdp)));
        workItemsView.setAdapter(new Work_adapter(pictures));
    }

    /**
     * Holds the sorted list it was given rather than a copy of it, so each cell's position indexes
     * straight into it.
     */
    public class Work_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public ArrayList<File> pictures;

        public Work_adapter(ArrayList<File> pictures) {
            this.pictures = pictures;
        }

        @Override
        public int getItemCount() {
            return pictures.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The cell layout of the sticker grid holds one ImageView, which is all a picture needs.
            View cell = LayoutInflater.from(Work_Activity.this).inflate(R.layout.stickers_cadre_view, parent, false);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough when
            // the cell is the only view needed.
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // itemView is cast directly, so the inflated cell's root must itself be an ImageView.
            // Picasso loads the file off the main thread and cancels the earlier request when a
            // recycled cell is bound again.
            Picasso.with(Work_Activity.this)
                    .load(pictures.get(position))
                    .into((ImageView) holder.itemView);
        }
    }
}
