/*
 * Checks the filter strip that FiltersAdapter builds against remote_config_defaults.xml, and
 * checks the assets behind every filter. The first test collects the keys whose value is true, in
 * file order, and compares them with the shown filters' simple class names plus Enabled. It then
 * uses a stub config to show that one false flag removes exactly one entry. The second test links
 * each fragment shader with default.vert.glsl through the external glslangValidator tool, which
 * must be on the PATH.
 */
package com.galvora.camerafilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.galvora.camerafilter.filter.OriginalFilter;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class FiltersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private FiltersAdapter strip() {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        // setDefaults loads the XML resource without a fetch, so getBoolean answers from the
        // defaults file.
        config.setDefaults(R.xml.remote_config_defaults);
        return new FiltersAdapter(context, config);
    }

    @Test
    public void stripShowsOriginalAndExactlyTheFiltersWhoseFlagIsTrue() throws Exception {
        String defaults = new String(Files.readAllBytes(new File("src/main/res/xml/remote_config_defaults.xml").toPath()));
        // Key and value must follow each other with no whitespace between the tags; otherwise a
        // flag is missed and the count of 29 fails.
        Matcher entry = Pattern.compile("<key>(\\w+)</key><value>true</value>").matcher(defaults);
        List<String> enabled = new ArrayList<>();
        while (entry.find()) {
            enabled.add(entry.group(1));
        }
        FiltersAdapter adapter = strip();
        List<String> shown = new ArrayList<>();
        // The sublist starts at 1 because index 0 is the Original entry, which has no flag.
        for (CameraFilter filter : adapter.filters.subList(1, adapter.getItemCount())) {
            shown.add(filter.getClass().getSimpleName() + "Enabled");
        }
        assertTrue(adapter.filters.get(0) instanceof OriginalFilter);
        // 29 flagged filters plus Original give the 30 items that MainActivityTest expects.
        assertEquals(29, enabled.size());
        assertEquals(enabled, shown);

        // This config answers true for every key except KaleidoscopeEnabled, so 30 items become
        // 29.
        FiltersAdapter withoutOne = new FiltersAdapter(context, new FirebaseRemoteConfig() {
            @Override
            public boolean getBoolean(String key) {
                return !key.equals("KaleidoscopeEnabled");
            }
        });
        assertEquals(29, withoutOne.getItemCount());
        assertFalse(withoutOne.filters.get(1).getShader().startsWith("kaleidoscope"));
    }

    @Test
    public void everyFilterHasTitlePreviewAndAShaderThatLinksWithTheVertexShader() throws Exception {
        // A fresh temporary directory keeps files from earlier runs out of the link.
        File dir = Files.createTempDirectory("shaders").toFile();
        File vertex = new File(dir, "default.vert");
        copyAsset("default.vert.glsl", vertex);
        for (CameraFilter filter : strip().filters) {
            assertFalse(filter.getShaderName().isEmpty());
            assertNotNull(BitmapFactory.decodeResource(context.getResources(), filter.getPreviewResource()));
            // glslangValidator picks the shader stage from the file extension, so .vert and .frag
            // mark the vertex and fragment stages.
            File fragment = new File(dir, filter.getShader() + ".frag");
            copyAsset(filter.getShader(), fragment);
            // This is a plain substring match, so the declaration's spacing must match exactly.
            assertTrue(new String(Files.readAllBytes(fragment.toPath())).contains("uniform samplerExternalOES camTexture;"));
            // -l links both stages into one program, so mismatched varyings fail as well as syntax
            // errors; stderr is merged into the output so that it is read too.
            Process glslang = new ProcessBuilder("glslangValidator", "-l", vertex.getPath(), fragment.getPath())
                    .redirectErrorStream(true).start();
            String output = new String(glslang.getInputStream().readAllBytes());
            // Exit code 0 means the shaders compiled and linked; on failure, the message names the
            // asset and includes the tool's output.
            assertEquals(filter.getShader() + ": " + output, 0, glslang.waitFor());
        }
    }

    /**
     * Try-with-resources closes the asset stream, and REPLACE_EXISTING lets a repeated name
     * overwrite the earlier copy.
     */
    private void copyAsset(String name, File to) throws Exception {
        try (InputStream in = context.getAssets().open(name)) {
            Files.copy(in, to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
