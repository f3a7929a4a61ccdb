/*
 * Builds the list of camera filters shown in a RecyclerView and tracks which one is selected. The
 * constructor fills the list from remote config flags. onBindViewHolder passes each position to an
 * inner holder, which reads the shared filters list and selectedFilterIndex directly to draw its
 * circle, preview and title. A click on a holder's wrapper moves the selection, has the adapter
 * redraw the old and new rows, then passes the clicked filter to the optional
 * OnFilterClickedListener.
 */
package com.galvora.camerafilter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.galvora.camerafilter.filter.AsciiArtFilter;
import com.galvora.camerafilter.filter.AsciiArtSteroidsFilter;
import com.galvora.camerafilter.filter.AsciiNoisFilter;
import com.galvora.camerafilter.filter.BasicDeformFilter;
import com.galvora.camerafilter.filter.BilboardFilter;
import com.galvora.camerafilter.filter.BlackNWhite;
import com.galvora.camerafilter.filter.BlueorangeFilter;
import com.galvora.camerafilter.filter.BrokenTv;
import com.galvora.camerafilter.filter.Cartoonify;
import com.galvora.camerafilter.filter.ChromaticAberrationFilter;
import com.galvora.camerafilter.filter.ContrastFilter;
import com.galvora.camerafilter.filter.CrackedFilter;
import com.galvora.camerafilter.filter.CrosshatchFilter;
import com.galvora.camerafilter.filter.EMInterferenceFilter;
import com.galvora.camerafilter.filter.EdgeDetectionFilter;
import com.galvora.camerafilter.filter.Greenify;
import com.galvora.camerafilter.filter.Halftone;
import com.galvora.camerafilter.filter.InverseEffect2;
import com.galvora.camerafilter.filter.Kaleidoscope;
import com.galvora.camerafilter.filter.LegofiedFilter;
import com.galvora.camerafilter.filter.MoneyFilter;
import com.galvora.camerafilter.filter.NoiseWarpFilter;
import com.galvora.camerafilter.filter.OriginalFilter;
import com.galvora.camerafilter.filter.PixelizeFilter;
import com.galvora.camerafilter.filter.Shifted;
import com.galvora.camerafilter.filter.ThermalVision;
import com.galvora.camerafilter.filter.TileMosaicFilter;
import com.galvora.camerafilter.filter.TrianglesMosaicFilter;
import com.galvora.camerafilter.filter.TvSnowFilter;
import com.galvora.camerafilter.filter.Vectorize;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class FiltersAdapter extends RecyclerView.Adapter<FiltersAdapter.FilterViewHolder> {



    /**
     * List order is display order, and adapter positions index straight into it; OriginalFilter is
     * always element 0, so the list never has fewer than one entry.
     */
    ArrayList<CameraFilter> filters = new ArrayList<>();
    /**
     * Starts at 0, which selects OriginalFilter until a click or setSelectedFilterIndex changes
     * it.
     */
    private int selectedFilterIndex = 0;
    private OnFilterClickedListener onFilterClickedListener;

    /**
     * Each flag that reads true appends its filter in the fixed order below; a false flag skips
     * it, so a filter's position depends on the config. Example: with only KaleidoscopeEnabled and
     * HalftoneEnabled true, the list is OriginalFilter at 0, Kaleidoscope at 1 and Halftone at 2.
     */
    public FiltersAdapter(Context context, FirebaseRemoteConfig remoteConfig) {
        // Added without a flag, so index 0 is valid and getSelectedFilter works before any
        // selection is made.
        filters.add(new OriginalFilter(context));

        if (remoteConfig.getBoolean("KaleidoscopeEnabled")) {
            filters.add(new Kaleidoscope(context));
        }
        if (remoteConfig.getBoolean("BilboardFilterEnabled")) {
            filters.add(new BilboardFilter(context));
        }
        if (remoteConfig.getBoolean("ChromaticAberrationFilterEnabled")) {
            filters.add(new ChromaticAberrationFilter(context));
        }
        if (remoteConfig.getBoolean("CrackedFilterEnabled")) {
            filters.add(new CrackedFilter(context));
        }
        if (remoteConfig.getBoolean("EdgeDetectionFilterEnabled")) {
            filters.add(new EdgeDetectionFilter(context));
        }
        if (remoteConfig.getBoolean("EMInterferenceFilterEnabled")) {
            filters.add(new EMInterferenceFilter(context));
        }
        if (remoteConfig.getBoolean("MoneyFilterEnabled")) {
            filters.add(new MoneyFilter(context));
        }
        if (remoteConfig.getBoolean("TvSnowFilterEnabled")) {
            filters.add(new TvSnowFilter(context));
        }
        if (remoteConfig.getBoolean("HalftoneEnabled")) {
            filters.add(new Halftone(context));
        }
        if (remoteConfig.getBoolean("CartoonifyEnabled")) {
            filters.add(new Cartoonify(context));
        }
        if (remoteConfig.getBoolean("ThermalVisionEnabled")) {
            filters.add(new ThermalVision(context));
        }
        if (remoteConfig.getBoolean("BrokenTvEnabled")) {
            filters.add(new BrokenTv(context));
        }
        if (remoteConfig.getBoolean("GreenifyEnabled")) {
            filters.add(new Greenify(context));
        }
        if (remoteConfig.getBoolean("BlackNWhiteEnabled")) {
            filters.add(new BlackNWhite(context));
        }
        if (remoteConfig.getBoolean("VectorizeEnabled")) {
            filters.add(new Vectorize(context));
        }
        if (remoteConfig.getBoolean("AsciiArtFilterEnabled")) {
            filters.add(new AsciiArtFilter(context));
        }
        if (remoteConfig.getBoolean("AsciiArtSteroidsFilterEnabled")) {
            filters.add(new AsciiArtSteroidsFilter(context));
        }
        if (remoteConfig.getBoolean("AsciiNoisFilterEnabled")) {
            filters.add(new AsciiNoisFilter(context));
        }
        if (remoteConfig.getBoolean("BasicDeformFilterEnabled")) {
            filters.add(new BasicDeformFilter(context));
        }
        if (remoteConfig.getBoolean("BlueorangeFilterEnabled")) {
            filters.add(new BlueorangeFilter(context));
        }
        if (remoteConfig.getBoolean("ContrastFilterEnabled")) {
            filters.add(new ContrastFilter(context));
        }
        if (remoteConfig.getBoolean("ShiftedEnabled")) {
            filters.add(new Shifted(context));
        }
        if (remoteConfig.getBoolean("CrosshatchFilterEnabled")) {
            filters.add(new CrosshatchFilter(context));
        }
        if (remoteConfig.getBoolean("InverseEffect2Enabled")) {
            filters.add(new InverseEffect2(context));
        }
        if (remoteConfig.getBoolean("LegofiedFilterEnabled")) {
            filters.add(new LegofiedFilter(context));
        }
        if (remoteConfig.getBoolean("NoiseWarpFilterEnabled")) {
            filters.add(new NoiseWarpFilter(context));
        }
        if (remoteConfig.getBoolean("PixelizeFilterEnabled")) {
            filters.add(new PixelizeFilter(context));
        }
        if (remoteConfig.getBoolean("TileMosaicFilterEnabled")) {
            filters.add(new TileMosaicFilter(context));
        }
        if (remoteConfig.getBoolean("TrianglesMosaicFilterEnabled")) {
            filters.add(new TrianglesMosaicFilter(context));
        }
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false: the parent supplies layout params, and the RecyclerView attaches
        // the view itself.
        View view = inflater.inflate(R.layout.filters_item, parent, false);
        return new FilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        // All drawing happens in the holder, which looks up the filter and the selection state
        // from this adapter.
        holder.setPosition(position);
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    public int getSelectedFilterIndex() {
        return selectedFilterIndex;
    }

    /**
     * Works only while selectedFilterIndex lies in 0..size-1; ArrayList.get throws
     * IndexOutOfBoundsException otherwise.
     */
    public CameraFilter getSelectedFilter() {
        return filters.get(selectedFilterIndex);
    }

    public int indexOfFilter(CameraFilter filter) {
        // Returns -1 when the filter is not in the list; matching uses equals on the filter
        // objects.
        return filters.indexOf(filter);
    }

    public OnFilterClickedListener getOnFilterClickedListener() {
        return onFilterClickedListener;
    }

    public void setOnFilterClickedListener(OnFilterClickedListener onFilterClickedListener) {
        this.onFilterClickedListener = onFilterClickedListener;
    }

    public void setSelectedFilterIndex(int index) {
        // Stores the index only and does not notify the adapter, so rows show the new highlight
        // only after they are rebound.
        this.selectedFilterIndex = index;
    }

    /**
     * Inner class, so it reads the adapter's filters and selectedFilterIndex directly.
     */
    public class FilterViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.background)
        ImageView background;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.wrapper)
        FrameLayout wrapper;
        /**
         * Cached at bind time so itemClicked reports the filter shown in this row.
         */
        private CameraFilter filter;

        public FilterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Set on every bind; itemClicked uses it as the new selected index.
         */
        private int position;
        public void setPosition(int position) {
            this.position = position;
            filter = filters.get(position);
            title.setText(filter.getShaderName());
            // The selected row gets the selected circle, a dimmed preview at 0.4 alpha and a
            // visible title. Other rows get full alpha, the plain circle and an INVISIBLE title,
            // which keeps its layout space so items stay the same size. Both branches set all
            // three views, because recycled holders carry state from their earlier position.
            if (position == selectedFilterIndex) {
                wrapper.setBackgroundResource(R.drawable.circle_gray_selected);
                background.setAlpha(0.4f);
                title.setVisibility(View.VISIBLE);
            } else {
                background.setAlpha(1f);
                title.setVisibility(View.INVISIBLE);
                wrapper.setBackgroundResource(R.drawable.circle_gray);
            }
            // Loads the filter's preview image, cropped to a circle with Glide's shared bitmap
            // pool, into background; this runs on every bind, so a recycled holder picks up the
            // new image.
            Glide.with(itemView.getContext())
                    .load(filter.getPreviewResource())
                    .bitmapTransform(new CropCircleTransformation(Glide.get(itemView.getContext()).getBitmapPool()))
                    .into(background);
        }

        @OnClick(R.id.wrapper)
        public void itemClicked() {
            // The old index is saved before it is overwritten so both rows can be redrawn.
            // Example: moving from 0 to 3 calls notifyItemChanged(0) and notifyItemChanged(3), and
            // each rebind sets that row's highlight. Clicking the row already selected notifies
            // the same position twice.
            int oldSelectedIndex = selectedFilterIndex;
            selectedFilterIndex = position;
            FiltersAdapter.this.notifyItemChanged(oldSelectedIndex);
            FiltersAdapter.this.notifyItemChanged(selectedFilterIndex);

            // The listener is optional; when it is null the selection still moves but no one is
            // told.
            if (getOnFilterClickedListener() != null) {
                getOnFilterClickedListener().filterClicked(filter);
            }
        }
    }


    /**
     * Callback for the host, which receives the CameraFilter object from the list rather than its
     * index.
     */
    public interface OnFilterClickedListener {
        void filterClicked(CameraFilter filter);
    }
}
