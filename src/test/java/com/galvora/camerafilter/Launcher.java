/*
 * Launches the app through Device, with every permission granted and a preview surface given, then
 * prints its first screen. That screen is the strip's titles, with the selected one in brackets,
 * the renderer's filter and shader asset, whether a camera is open and whether the record button
 * is shown. Nothing is asserted.
 */
package com.galvora.camerafilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as a device would (README: the start command) and prints its first screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        MainActivity activity = Device.startWithCamera().get();
        FiltersAdapter adapter = (FiltersAdapter) activity.filters.getAdapter();
        StringBuilder screen = new StringBuilder("Filter strip:\n");
        for (int i = 0; i < adapter.getItemCount(); i++) {
            String title = adapter.filters.get(i).getShaderName();
            // At start, the selected index is 1, so the bracketed title is the entry after
            // Original.
            screen.append(i == adapter.getSelectedFilterIndex() ? "  [" + title + "]\n" : "   " + title + "\n");
        }
        SuperAwesomeRenderer renderer = Device.renderer(activity);
        screen.append("Renderer: ").append(renderer.getFilter().getShaderName())
                .append(" with ").append(renderer.getFilter().getShader()).append('\n')
                .append("Camera open: ").append(Device.camera(activity) != null).append('\n')
                .append("Record button: ").append(activity.recordingButton.isShown() ? "shown" : "hidden");
        System.out.println(screen);
    }
}
